/*
 * Draws a horizontal ruler with one labelled tick per integer from min to max and a fixed
 * indicator line at the view's horizontal centre, and lets the user drag or fling the ruler to
 * pick a value. The ruler's placement is held as two x positions, minX for the first tick and midX
 * for the ruler's centre. Touch, fling and snap code shift both, then calculateCurrentScale turns
 * midX's offset from originMidX into currentValue and posts it to the listener through mHandler.
 * setRange must be called before the first measure, because onMeasure lays the ruler out only
 * once; reset redoes that layout later.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.zallalin.slimming.R;
import com.zallalin.slimming.utils.JGDensityUtils;

import java.math.BigDecimal;

/**
 * 按周显示的横向刻度尺
 */
public class HorizontalSingleScaleView extends View {

    private final int SCALE_WIDTH_BIG = 4;
    private final int SCALE_WIDTH_SMALL = 2;
    /**
     * X of the last down event seen by dispatchTouchEvent, used for the 24 px drag threshold.
     */
    private float mInterceptX;
    private Context context;
    private Paint paint;
    private int width;
    private int height;
    private float minX;//尺子首个数字刻度的位置
    private float midX;//尺子中点的位置
    /**
     * 刻度表的实际高度
     */
    private int ruleHeight;
    /**
     * 指示器的实际长度
     */
    private int positionLength;
    /**
     * 指示器刻度表的描绘宽度
     */
    private int positionWidth = 6;
    /**
     * 边界
     */
    private int borderLeft;
    /**
     * confirmBorder keeps midX between borderLeft and borderRight; at borderLeft the value under
     * the indicator is max, and at borderRight it is min.
     */
    private int borderRight;
    /**
     * 尺子上起始到结束的值
     */
    private float max;
    private float min;
    /**
     * 当前值
     */
    private float currentValue;
    /**
     * 最大刻度线长度
     */
    private int maxScaleLength;
    /**
     * 相邻两个刻度的间距
     */
    private int scaleSpace;
    /**
     * 相邻两个数字刻度的间距
     */
    private int scaleSpaceUnit;
    /**
     * 滑动速度
     */
    private float velocity;
    /**
     * Makes onMeasure compute the layout only on its first pass; later changes go through reset.
     */
    private boolean isMeasured;
    private float lastX;
    /**
     * True while a fling or snap animation runs; a down event clears it, which stops the posted
     * Runnable at its next step.
     */
    private boolean continueScroll;
    /**
     * 显示文本刻度值颜色
     */
    private int textColor;
    /**
     * 刻度线颜色
     */
    private int scaleColor;
    /**
     * 指示线颜色
     */
    private int positionColor;
    /**
     * 字体大小
     */
    private int scaleTextSize;
    private VelocityTracker velocityTracker;
    /**
     * midX when the value under the indicator equals originValue; calculateCurrentScale measures
     * from here.
     */
    private float originMidX;
    /**
     * Position and fraction saved by calculateData when a snap starts; scrollToSpecified uses them
     * to set the final position exactly, whatever the 10 px steps overshot.
     */
    private float mMemoryMinX;
    private float mMemoryMidX;
    private float mMemoryValueFloat;
    private float mMoveValue;
    /**
     * 惯性滑动的衰减系数
     */
    private float flingFactor = 1000_000;


    private OnValueChangeListener onValueChangeListener;
    /**
     * Midpoint of the range, set by setRange.
     */
    private float originValue;

    /**
     * Bound to the looper of the thread that builds the view, so listener calls run there; the
     * value is rounded to one decimal, e.g. 3.46 becomes 3.5.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (onValueChangeListener != null) {
                float value = Math.round(currentValue * 10) / 10f;
                onValueChangeListener.onValueChanged(value);
            }

        }
    };

    public HorizontalSingleScaleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HorizontalSingleScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HorizontalSingleScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * One anti-aliased paint serves all drawing; onDraw changes its colour, stroke width and text
     * size for each element.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        // Puts the range midpoint under the indicator: for min 1 and max 5, both originValue and
        // currentValue become 3.
        originValue = (max + min) / 2f;
        setOriginValue((max + min) / 2f);
    }

    public void setOriginValue(float value) {
        // Only stores the value; the layout uses it at the first onMeasure or the next reset.
        currentValue = value;
    }

    public void reset() {
        // Repeats onMeasure's layout math with the current width, so a range or value set after
        // the first measure takes effect.
        borderLeft = (int) (width / 2 - scaleSpaceUnit * ((max + min) / 2f - min));
        borderRight = (int) (width / 2 + scaleSpaceUnit * ((max + min) / 2f - min));
        minX = borderLeft;
        midX = (borderLeft + borderRight) / 2;
        originMidX = midX;
        midX = midX + ((max + min) / 2f - currentValue) * scaleSpaceUnit;
        minX = minX + ((max + min) / 2f - currentValue) * scaleSpaceUnit;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isMeasured) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            ruleHeight = height;

            //计数刻度
            maxScaleLength = (int) (height / 60f * 24);
            // Tick lines take 24/60 of the height and the indicator 36/60; at a height of 120 px
            // these are 48 and 72.
            positionLength = (int) (height / 60f * 36);

            //指示线宽度
            positionWidth = JGDensityUtils.dip2px(context, 3);
            //小刻度间距
            scaleSpace = JGDensityUtils.dip2px(context, 5);

            //字体大小
            scaleTextSize = JGDensityUtils.spToPx(16, context);

            textColor = getResources().getColor(R.color.color_252525);
            scaleColor = getResources().getColor(R.color.color_979797);
            positionColor = getResources().getColor(R.color.color_ff9e9c);

            //数字刻度间距
            scaleSpaceUnit = SCALE_WIDTH_BIG + scaleSpace * 10 + 4 + 14;

            // The ruler spans (max - min) * scaleSpaceUnit pixels centred on the view, so each end
            // lies half that distance from width / 2.
            borderLeft = (int) (width / 2 - scaleSpaceUnit * ((max + min) / 2f - min));
            borderRight = (int) (width / 2 + scaleSpaceUnit * ((max + min) / 2f - min));
            minX = borderLeft;
            midX = (borderLeft + borderRight) / 2;
            originMidX = midX;
            // Shifts the ruler so currentValue sits under the indicator: with min 1, max 5 and
            // currentValue 4, both x values move left by one unit, putting tick 4 at borderLeft -
            // unit + 3 * unit = width / 2.
            midX = midX + ((max + min) / 2f - currentValue) * scaleSpaceUnit;
            minX = minX + ((max + min) / 2f - currentValue) * scaleSpaceUnit;

            isMeasured = true;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each integer i gets a tick at minX + (i - min) * scaleSpaceUnit and a label such as 3周
        // centred under it, its top about 20 px below the indicator's end.
        float temporaryStartX = minX;
        for (int i = (int) min; i <= max; i++) {
            Rect rect = new Rect();
            String s = String.format("%d周", i);

            float someDis = (i - min) * scaleSpaceUnit;

            float baseLineY = positionLength;
            paint.setColor(textColor);
            paint.setTextSize(scaleTextSize);
            paint.getTextBounds(s, 0, s.length(), rect);
            int w = rect.width();
            int h = rect.height();
            canvas.drawText(s, temporaryStartX + someDis - w / 2 - 2, baseLineY + h + 20, paint);

            //绘制所有刻度
            paint.setColor(scaleColor);
            paint.setStrokeWidth(SCALE_WIDTH_BIG);
            canvas.drawLine(temporaryStartX + someDis, 0, temporaryStartX + someDis, maxScaleLength, paint);

        }

        paint.setColor(positionColor);
        paint.setStrokeWidth(positionWidth);
        // The indicator stays at the view's centre; only the ruler moves.
        canvas.drawLine(width / 2, 0, width / 2, positionLength, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view receives the whole gesture.
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                // A new touch stops any running fling or snap.
                continueScroll = false;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // lastX - x is positive when the finger moves left; subtracting it moves the ruler
                // with the finger. The cast drops fractions of a pixel on every event.
                int dis = (int) (lastX - x);
                minX -= dis;
                midX -= dis;
                calculateCurrentScale();
                invalidate();
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                // Clamps the drag before a fling or snap starts.
                confirmBorder();
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                velocity = velocityTracker.getXVelocity();
                float minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
                if (Math.abs(velocity) > minVelocity) {
                    continueScroll = true;
                    continueScroll();
                } else {
                    // On a fling the tracker is kept, and the next down clears it instead.
                    velocityTracker.recycle();
                    velocityTracker = null;
                    scrollSpecified();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInterceptX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mInterceptX;
                // Once the finger has moved more than 24 px sideways since the down event, the
                // parent is told not to intercept, so an enclosing scrolling container does not
                // take the drag.
                if (Math.abs(dx) > 24) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 计算当前定位值与显示值
     */
    private void calculateCurrentScale() {
        // Whole units of scaleSpaceUnit become whole steps of value, and the remainder counts
        // small spacings of scaleSpace + 2 px at 0.1 each. With scaleSpace 10 px, scaleSpaceUnit
        // is 122; midX 134 px right of originMidX gives dx 1, remainder 12, pointValue 1 and
        // offset 1.1, so from originValue 3 the value is 1.9, then clamped to min..max.
        float originDx = midX - originMidX;
        int dx = (int) (originDx / scaleSpaceUnit);//取整
        float modeX = originDx % scaleSpaceUnit;
        double percent = modeX / (scaleSpace + SCALE_WIDTH_SMALL);
        float pointValue = new BigDecimal(percent).setScale(5, BigDecimal.ROUND_HALF_UP).floatValue();
        float offset = dx + (0.1f * pointValue);
        if (originValue - offset > max) {
            currentValue = max;
        } else if ((originValue - offset) < min) {
            currentValue = min;
        } else {
            currentValue = originValue - offset;
        }
        // Every recalculation posts a message, so the listener is called on each move and each
        // animation step.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 边界 修正
     */
    private void confirmBorder() {
        // Holds midX inside the borders and puts minX half the ruler's length to its left, so the
        // ruler stops with max or min under the indicator.
        if (midX < borderLeft) {
            midX = borderLeft;
            minX = midX - (borderRight - borderLeft) / 2;
            postInvalidate();
        } else if (midX > borderRight) {
            midX = borderRight;
            minX = borderLeft + (borderRight - borderLeft) / 2;
            postInvalidate();
        }

    }

    private void continueScroll() {
        // The first step is posted here and post(this) posts each later one, so all run on the UI
        // thread.
        post(new Runnable() {
            @Override
            public void run() {

                float scrollValue;
                // Each step first cuts the speed by 50 toward zero, then moves the ruler by
                // velocity squared over flingFactor; from 2000 px/s the first step is 1950² /
                // 1000000 ≈ 3.8 px. It ends once the speed reaches zero or changes sign, and then
                // snaps.
                if (velocity > 0 && continueScroll) {
                    velocity -= 50;
                    minX += (velocity * velocity / flingFactor);
                    midX += (velocity * velocity / flingFactor);
                    scrollValue = velocity;
                } else if (velocity < 0 && continueScroll) {
                    velocity += 50;
                    minX -= (velocity * velocity / flingFactor);
                    midX -= (velocity * velocity / flingFactor);
                    scrollValue = -velocity;
                } else {
                    scrollValue = 0;
                }
                calculateCurrentScale();
                confirmBorder();
                postInvalidate();

                if (continueScroll && scrollValue > 0) {
                    post(this);
                } else if (continueScroll) { //滚动结束, unless a touch stopped it
                    continueScroll = false;
                    scrollSpecified();
                }
            }
        });
    }

    private void calculateData() {
        // Takes the fractional digits from the value's text: 3.25 gives 0.25, and with
        // scaleSpaceUnit 122 mMoveValue is 30.5 px; a whole value such as 3.0 gives 0.
        String[] split = String.valueOf(currentValue).split("\\.");
        mMemoryValueFloat = Float.valueOf(String.format("0.%s", split[1]));
        mMoveValue = mMemoryValueFloat * scaleSpaceUnit;

        // Start position for scrollToSpecified's final placement.
        mMemoryMinX = minX;
        mMemoryMidX = midX;
    }

    private void scrollSpecified() {
        calculateData();

        // Set before posting so that the first step runs; a touch that clears it ends the snap
        // without the final placement.
        continueScroll = true;
        // Fractions above 0.5 move the ruler left by the rest of a unit; the others move it right
        // by the fraction's share of a unit. Steps are 10 px, so from 30.5 the remaining distance
        // goes 20.5, 10.5, 0.5, -9.5, and the ruler moves 40 px before scrollToSpecified corrects
        // it.
        if (mMemoryValueFloat > 0.5) {
            velocity = -(scaleSpaceUnit - mMoveValue);
        } else {
            velocity = mMoveValue;
        }

        post(new Runnable() {
            @Override
            public void run() {

                float scrollValue;
                if (velocity > 0 && continueScroll) {
                    velocity -= 10;
                    minX += 10;
                    midX += 10;
                    scrollValue = velocity;
                } else if (velocity < 0 && continueScroll) {
                    velocity += 10;
                    minX -= 10;
                    midX -= 10;
                    scrollValue = -velocity;
                } else {
                    scrollValue = 0;
                }
                calculateCurrentScale();
                confirmBorder();
                postInvalidate();

                if (continueScroll && scrollValue > 0) {
                    post(this);
                } else if (continueScroll) { //滚动结束, unless a touch stopped it
                    continueScroll = false;
                    scrollToSpecified();
                }
            }
        });
    }

    private void scrollToSpecified() {
        // Places the ruler exactly at the saved start plus the snap distance, undoing the
        // overshoot of the 10 px steps; in the scrollSpecified example the ruler ends 30.5 px
        // right of where it began.
        if (mMemoryValueFloat > 0.5) {
            mMemoryMinX -= (scaleSpaceUnit - mMoveValue);
            mMemoryMidX -= (scaleSpaceUnit - mMoveValue);

        } else {
            mMemoryMinX += mMoveValue;
            mMemoryMidX += mMoveValue;
        }

        minX = mMemoryMinX;
        midX = mMemoryMidX;
        calculateCurrentScale();
        confirmBorder();
        postInvalidate();
    }
}
