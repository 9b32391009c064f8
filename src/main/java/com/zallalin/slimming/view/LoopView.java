/*
 * A hand-drawn wheel picker. Its position is initPosition, the settled row, plus totalScrollY
 * pixels. Rows are drawn at itemHeight spacing around the centre line, and selectedIndex rounds
 * the offset to the nearest row. Drags change the offset directly, and flings run an OverScroller
 * bounded by the first and last rows. When motion stops, settle animates the rest of the offset to
 * a row boundary, folds it into initPosition, resets the offset to 0 and reports the row. The
 * moving flag marks scroller-driven motion so touch-up and computeScroll don't both settle.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: a vertical wheel of text rows. Dragging or flinging moves it, it then snaps to the
 * row nearest the centre and reports that row's 0-based index to the LoopScrollListener.
 */
public class LoopView extends View {
    /**
     * This row count only sets the preferred height in onMeasure.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private final GestureDetector detector;

    private List<String> dataList = new ArrayList<>();
    private LoopScrollListener loopListener;
    private int maxTextHeight;
    private int itemHeight;
    private int initPosition;//当前选中的位置
    private int totalScrollY;//相对 initPosition 的滚动距离
    /**
     * moving is true while the scroller runs a fling or snap animation, and computeScroll calls
     * settle when that animation ends.
     */
    private boolean moving;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#FFE5E5E5"));
        scroller = new OverScroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap in progress, so the wheel can be caught
                // mid-motion. Clearing moving lets the lift of that touch settle the wheel.
                scroller.forceFinished(true);
                moving = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises the offset and
                // brings later rows to the centre. The clamp stops the centre beyond the first or
                // last row.
                totalScrollY = clamp(totalScrollY + (int) distanceY, minScrollY(), maxScrollY());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // velocityY is negative for an upward fling, so it is negated to move the same way
                // as a drag. The scroller is bounded by the same limits.
                scroller.fling(0, totalScrollY, 0, (int) -velocityY, 0, 0, minScrollY(), maxScrollY());
                moving = true;
                invalidate();
                return true;
            }
        });
        setMaxTextHeight((int) (25 * getResources().getDisplayMetrics().density));
    }

    public void setLoopListener(LoopScrollListener loopListener) {
        this.loopListener = loopListener;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        // Keeps the settled row valid for the new list, and an empty list gives 0.
        initPosition = clamp(initPosition, 0, Math.max(dataList.size() - 1, 0));
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = clamp(initPosition, 0, Math.max(dataList.size() - 1, 0));
        invalidate();
    }

    public void setMaxTextHeight(int maxTextHeight) {
        this.maxTextHeight = maxTextHeight;
        // Rows are 1.6 times the text height, and the text size is 0.7 times it. The default 25 dp
        // at density 3 gives 75 px, 120 px rows and 52.5 px text.
        itemHeight = maxTextHeight * 8 / 5;
        paint.setTextSize(maxTextHeight * 0.7f);
        requestLayout();
        invalidate();
    }

    public void resetTotalScroollY() {
        scroller.forceFinished(true);
        moving = false;
        // Only the scroll offset is dropped here, and initPosition stays unchanged.
        totalScrollY = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 4 text heights wide and 7 rows tall, which is 300 x 840 px at the
        // sizes above.
        setMeasuredDimension(resolveSize(maxTextHeight * 4, widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector runs first, so a fling on this same up event has already set moving, and
        // the scroller's end will settle instead.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !moving) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            totalScrollY = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (moving) {
            moving = false;
            settle();
        }
    }

    /**
     * 停止后对齐到最近的一项, 对齐完成后回调选中位置
     */
    private void settle() {
        // An empty list has no row to settle on, and a zero itemHeight would divide by zero in
        // selectedIndex.
        if (dataList.isEmpty() || itemHeight == 0) return;
        int target = selectedIndex();
        // With itemHeight 120, initPosition 2 and an offset of 250, round(2.08) gives target 4.
        // Then dy = 240 - 250 = -10, a 150 ms scroll back by 10 px.
        int dy = (target - initPosition) * itemHeight - totalScrollY;
        if (dy != 0) {
            scroller.startScroll(0, totalScrollY, 0, dy, 150);
            moving = true;
            invalidate();
            return;
        }
        // Folding the offset into initPosition keeps totalScrollY small and makes the scroll
        // bounds relative to the new row.
        initPosition = target;
        totalScrollY = 0;
        invalidate();
        // The listener is called after every settle, even when the same row is chosen again.
        if (loopListener != null) loopListener.onItemSelect(target);
    }

    private int selectedIndex() {
        return clamp(initPosition + Math.round((float) totalScrollY / itemHeight), 0, dataList.size() - 1);
    }

    private int minScrollY() {
        // With initPosition 2 and 5 rows, the offset ranges from -240 to 240 at 120 px rows,
        // reaching exactly the first and last row.
        return -initPosition * itemHeight;
    }

    private int maxScrollY() {
        return (dataList.size() - 1 - initPosition) * itemHeight;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList.isEmpty() || itemHeight == 0) return;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int selected = selectedIndex();
        // Shifting the baseline by half of ascent plus descent centres each row's text on its y.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < dataList.size(); i++) {
            // Row i's centre: with the numbers above, row 4 sits 240 - 250 = -10 px from the
            // centre line before the snap.
            float y = centerY + (i - initPosition) * itemHeight - totalScrollY;
            // Rows more than one row height outside the view are skipped, since they cannot show.
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            paint.setColor(i == selected ? Color.parseColor("#FF333333") : Color.parseColor("#FFAFAFAF"));
            canvas.drawText(dataList.get(i), getWidth() / 2f, y - textOffset, paint);
        }
    }
}
