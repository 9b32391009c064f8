/*
 * Draws its own horizontal progress bar: a rounded track, a filled part up to x, and a bubble with
 * a tail above x that shows getProgress() followed by "%". The measured height is built from the
 * bubble height, bar thickness and bottom padding, which setBitmapHeight updates together before
 * re-measuring. The track is inset by the bubble's half-width on both sides, so the bubble stays
 * inside the view at 0 and at max.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 带数字的水平进度条: a rounded bar, and above its progress end a bubble that shows the percentage.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private int mCenter = 34;//气泡半宽
    private int mBarWidth = 12;//进度条粗细
    private int mBitmapHeight = 83;//气泡高度(含尖角)
    private int mTextOffset = 8;//文字上移量
    private int mBarBottomPadding = 45;//进度条离底部的距离

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * All five values are pixels. Both requestLayout and invalidate are needed, because the
     * measured height depends on these values.
     */
    public void setBitmapHeight(int center, int width, int bitmapHeight, int textOffset, int bottomPadding) {
        mCenter = center;
        mBarWidth = width;
        mBitmapHeight = bitmapHeight;
        mTextOffset = textOffset;
        mBarBottomPadding = bottomPadding;
        requestLayout();
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the defaults and no padding, the height is 83 + 12 + 45 = 140 px.
        int height = getPaddingTop() + mBitmapHeight + mBarWidth + mBarBottomPadding + getPaddingBottom();
        // The width is simply whatever the parent offers, and the height respects the parent's
        // limits through resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + mCenter;
        float right = getWidth() - getPaddingRight() - mCenter;
        float barTop = getHeight() - mBarBottomPadding - mBarWidth;
        // The ratio is capped at 1, and a max of 0 gives 0 instead of a division by zero. Progress
        // 30 of 100 on a track from 34 to 1046 puts x at 34 + 1012 x 0.3 = 337.6.
        float ratio = getMax() == 0 ? 0 : Math.min(1f, (float) getProgress() / getMax());
        float x = left + (right - left) * ratio;
        // 底条和进度
        paint.setColor(Color.parseColor("#FFECECEC"));
        rect.set(left, barTop, right, barTop + mBarWidth);
        canvas.drawRoundRect(rect, mBarWidth / 2f, mBarWidth / 2f, paint);
        paint.setColor(Color.parseColor("#FF00D1C1"));
        // The filled part shares the track's rounded ends and has zero width at a ratio of 0.
        rect.set(left, barTop, x, barTop + mBarWidth);
        canvas.drawRoundRect(rect, mBarWidth / 2f, mBarWidth / 2f, paint);
        // 气泡: a rounded box with a small tail that points at the progress end
        float tail = mBitmapHeight / 5f;
        // The tail is a fifth of the bubble height, 16.6 px by default. Its tip at bubbleBottom +
        // tail lands half a bar thickness above the bar.
        float bubbleBottom = barTop - mBarWidth / 2f - tail;
        // The box is 2 x mCenter wide, centred on x, and as tall as the bubble height minus the
        // tail.
        rect.set(x - mCenter, bubbleBottom - (mBitmapHeight - tail), x + mCenter, bubbleBottom);
        canvas.drawRoundRect(rect, mCenter / 3f, mCenter / 3f, paint);
        path.reset();
        path.moveTo(x - tail / 2, bubbleBottom);
        path.lineTo(x + tail / 2, bubbleBottom);
        path.lineTo(x, bubbleBottom + tail);
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(mCenter * 0.7f);
        // Subtracting half of ascent plus descent centres the text vertically in the box, and
        // mTextOffset then lifts it further.
        canvas.drawText(getProgress() + "%", x, rect.centerY() - (paint.descent() + paint.ascent()) / 2 - mTextOffset, paint);
    }
}
