/*
 * Draws a horizontal ruler that the user drags or flings to pick a value between min and max, and
 * reports that value through OnValueChangeListener. setRange and setOriginValue store the range
 * and the starting value. The first onMeasure then derives every length from the view height and
 * the pixel span per unit, scaleSpaceUnit, and places the ruler so the starting value sits under
 * the centre. Touch moves shift minX and midX together. calculateCurrentScale turns midX's offset
 * from originMidX into currentValue, and confirmBorder clamps midX to the ruler's ends. Updates
 * reach the listener through mHandler, and message 100 marks the end of a drag or fling.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.zallalin.slimming.R;
import com.zallalin.slimming.utils.JGDensityUtils;

import java.math.BigDecimal;

/**
 * 水平坐标的刻尺
 **/
public class HorizontalBottomScaleView extends View {

    /**
     * 大长刻度宽度
     */
    private final int SCALE_WIDTH_BIG = 4;
    /**
     * 小长刻度宽度
     */
    private final int SCALE_WIDTH_SMALL = 2;
    /**
     * 刻尺视图的宽度
     */
    private int width;
    /**
     * 刻尺视图的高度
     */
    private int height;
    /**
     * 刻尺中每个刻度之间的距离
     */
    private int scaleSpace;
    /**
     * 显示的真实的数字每改变 1 时 对应的刻度的改变量（像素）
     */
    private int scaleSpaceUnit;
    private int textColor;
    private int scaleColor;
    /**
     * 刻尺下面指示线的色值
     */
    private int positionColor;
    /**
     * 刻尺上字体的大小
     */
    private int scaleTextSize;
    /**
     * 尺子的高度
     */
    private int ruleHeight;
    /**
     * 刻尺上面刻度线的长度
     */
    private int maxScaleLength;
    /**
     * 刻尺上中间刻度线的长度
     */
    private int midScaleLength;
    /**
     * 刻尺上小刻度的长度
     */
    private int minScaleLength;
    /**
     * 刻尺下面指示线的长度
     */
    private int positionLength;
    /**
     * 刻尺下面指示线宽度
     */
    private int positionWidth = 6;
    /**
     * 刻尺上刻度的开始值,单位是 mMultipleRange 的倍数
     */
    private float min;
    /**
     * 刻尺上刻度的结束值,单位是 mMultipleRange 的倍数
     */
    private float max;
    /**
     * 刻尺左侧刻度开始的View的X坐标
     */
    private float minX;
    /**
     * ScaleView中点的X坐标
     */
    private float midX;
    /**
     * 刻度尺起始位置的坐标值
     */
    private float originMidX;
    /**
     * 刻度尺初始显示的数字
     */
    private float originValue;
    /**
     * Value in ruler units, where a tick is labeled mMultipleRange times its unit.
     * calculateCurrentScale clamps it to [min, max], and it is the value passed to the listener.
     */
    private float currentValue;
    /**
     * Pixel limits for midX. They lie symmetrically around width / 2, half the range in unit spans
     * on each side.
     */
    private int borderLeft;
    private int borderRight;
    private String unit = "";
    private Paint paint;
    /**
     * X of the previous touch event, used to turn each move into a pixel delta.
     */
    private float lastX;
    /**
     * Motion down 点击点的X坐标
     */
    private float mInterceptX;
    /**
     * Set after the first onMeasure so later measure passes keep the scroll position; reset()
     * places the ruler again from the stored width.
     */
    private boolean isMeasured;
    private Context context;
    private VelocityTracker velocityTracker;
    private float velocity;
    private boolean continueScroll;
    /**
     * Velocity squared is divided by this value to get each fling frame's pixel step, so a larger
     * value gives a shorter fling.
     */
    private float flingFactor = 1000000;

    private OnValueChangeListener onValueChangeListener;

    public HorizontalBottomScaleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HorizontalBottomScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HorizontalBottomScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /**
     * Also makes the range midpoint the origin value that calculateCurrentScale measures offsets
     * from; for example, min 4 and max 10 give an origin of 7. Call this before the first measure,
     * because onMeasure reads min and max only once.
     */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        originValue = (min + max) / 2;
        setOriginValue(originValue);
    }

    /**
     * 设置刻尺的单位
     *
     * @param unit
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }


    /**
     * 设置初始显示的数值
     *
     * @param fitOriginValue
     */
    public void setOriginValue(float fitOriginValue) {
        // Only stores the value; the ruler moves to it at the first onMeasure or on reset().
        currentValue = fitOriginValue;
    }

    /**
     * 刻度尺复位
     */
    public void reset() {
        // Repeats the placement from onMeasure and also stops any running fling, whose loop checks
        // continueScroll on each frame.
        borderLeft = (int) (width / 2 - scaleSpaceUnit * ((max + min) / 2 - min));
        borderRight = (int) (width / 2 + scaleSpaceUnit * ((max + min) / 2 - min));
        originMidX = (borderLeft + borderRight) / 2;
        minX = borderLeft;
        midX = originMidX + scaleSpaceUnit * (((max + min) / 2) - currentValue);
        minX = minX + scaleSpaceUnit * (((max + min) / 2) - currentValue);
        continueScroll = false;
        invalidate();
    }

    /**
     * 刻度尺显示的值的精度
     */
    private int mValuePrecisionCount = 0;

    /**
     * 设置刻度尺的精度
     *
     * @param valuePrecision 精度
     */
    public void setValuePrecision(int valuePrecision) {
        mValuePrecisionCount = valuePrecision;
    }

    /**
     * 刻度尺的放大倍数
     */
    private int mMultipleRange = 10;

    /**
     * 设置刻度尺放大显示的倍数
     *
     * @param multipleRange 放大的倍数
     */
    public void setMultipleRange(int multipleRange) {
        this.mMultipleRange = multipleRange;
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isMeasured) {
            this.width = this.getMeasuredWidth();
            this.height = this.getMeasuredHeight();
            this.ruleHeight = this.height;
            //动态计算尺子部分中刻度线，字体，指示线 需要宽度的参数
            int len = this.height;
            // All tick and indicator lengths scale with the view height against a base of 73. For
            // example, a height of 146 px gives a factor of 2, which makes the ticks 48, 34 and 24
            // px long and the indicator length 72 px.
            float factors = len / 73.0f;
            maxScaleLength = (int) (24.0f * factors);
            midScaleLength = (int) (17.0f * factors);
            minScaleLength = (int) (12.0f * factors);
            positionLength = (int) (36.0f * factors);
            // 指示线宽度
            positionWidth = JGDensityUtils.dip2px(context, 3.0f);
            scaleSpace = JGDensityUtils.dip2px(context, 9.0f);
            // 刻尺上数字的文字大小
            scaleTextSize = JGDensityUtils.spToPx(12, context);
            textColor = getResources().getColor(R.color.color_4D546D);
            // 刻尺部分的刻线颜色
            scaleColor = getResources().getColor(R.color.color_00d1c1);
            positionColor = getResources().getColor(R.color.color_00d1c1);
            // Pixel span of one labeled unit: ten gaps plus one big and nine small tick widths.
            // For example, scaleSpace 27 px gives 270 + 4 + 18 = 292.
            scaleSpaceUnit = scaleSpace * 10 + SCALE_WIDTH_BIG + SCALE_WIDTH_SMALL * 9;
            // For example, width 1000, a span of 100, min 4 and max 10 give borders 200 and 800
            // and originMidX 500. With a currentValue of 6, which is one unit below the midpoint
            // 7, midX becomes 600 and minX 300.
            borderLeft = (int) (width / 2 - scaleSpaceUnit * ((max + min) / 2 - min));
            borderRight = (int) (width / 2 + scaleSpaceUnit * ((max + min) / 2 - min));
            originMidX = (borderLeft + borderRight) / 2;
            minX = borderLeft;
            midX = originMidX + scaleSpaceUnit * (((max + min) / 2) - currentValue);
            minX = minX + scaleSpaceUnit * (((max + min) / 2) - currentValue);
            isMeasured = true;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws one labeled big tick per whole value from (int) min up to max, each at minX plus
        // its distance from min in unit spans. Between two big ticks it adds a mid tick at half a
        // span and eight small ticks at steps of scaleSpace + SCALE_WIDTH_SMALL, skipping j = 5
        // next to the mid tick.
        int initPosition = (int) min;
        // 绘制刻尺
        for (int i = initPosition; i <= max; i++) {
            Rect rect = new Rect();
            // 真实显示的刻度值是根据mMultipleRange进行计算确定的
            String text = String.valueOf(mMultipleRange * i);
            float temporaryStartX = minX + (i - min) * scaleSpaceUnit;
            paint.setColor(textColor);
            paint.setTextSize(scaleTextSize);
            paint.getTextBounds(text + unit, 0, (text + unit).length(), rect);
            int baseX = rect.width();
            int baseY = rect.height();
            // The label is shifted left by half its measured width to sit under its tick. Its
            // baseline is at positionLength plus the text height plus 20.
            canvas.drawText(text + unit, temporaryStartX - baseX / 2 - 2, positionLength + baseY + 20, paint);
            // 绘制大刻度
            paint.setColor(scaleColor);
            paint.setStrokeWidth(SCALE_WIDTH_BIG);
            canvas.drawLine(minX + (i - min) * scaleSpaceUnit,
                    0, minX + (i - min) * scaleSpaceUnit, maxScaleLength, paint);
            // 绘制最大刻度值的时候不用绘制小刻度
            if (i != max) {
                // 绘制中刻度
                paint.setStrokeWidth(SCALE_WIDTH_SMALL);
                canvas.drawLine(minX + (i - min) * scaleSpaceUnit + scaleSpaceUnit / 2,
                        0, minX + (i - min) * scaleSpaceUnit + scaleSpaceUnit / 2, midScaleLength, paint);
                // 绘制小刻度
                for (int j = 1; j < 10; j++) {
                    if (j == 5) {
                        continue;
                    }
                    canvas.drawLine((j * (scaleSpace + SCALE_WIDTH_SMALL) + (minX + (i - min) * scaleSpaceUnit)),
                            0,
                            minX + (i - min) * scaleSpaceUnit + j * (scaleSpace + SCALE_WIDTH_SMALL),
                            minScaleLength, paint);
                }

            }


        }
    }

    /**
     * 通知监听器当前刻度值的变化，what 为 100 时表示停止滚动
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (onValueChangeListener != null) {
                onValueChangeListener.onValueChanged(currentValue);
                if (msg.what == 100) {
                    onValueChangeListener.onStopChanged(currentValue);
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                continueScroll = false;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The tracker exists here only because ACTION_DOWN created or cleared it. The down
                // event is not added, so the velocity comes from move events only.
                velocityTracker.addMovement(event);
                // The delta is truncated to whole pixels. Dragging left gives a positive dx, which
                // moves the ruler left and lowers midX, so the value rises.
                int dx = (int) (lastX - x);
                minX -= dx;
                midX -= dx;
                calculateCurrentScale();
                invalidate();
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                // Clamps first, then measures speed in px per second. Above the system's minimum
                // fling speed, the inertial scroll takes over and sends the stop itself; otherwise
                // the stop (message 100) is sent now and the tracker is recycled.
                confirmBorder();
                //根据手势的速度来做惯性滚动
                velocityTracker.computeCurrentVelocity(1000);
                velocity = velocityTracker.getXVelocity();
                int minimumVelocity = ViewConfiguration.get(context).
                        getScaledMinimumFlingVelocity();
                if (Math.abs(velocity) > minimumVelocity) {
                    continueScroll = true;
                    continueScroll();
                } else {
                    mHandler.sendEmptyMessage(100);
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInterceptX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved more than 24 px horizontally from the down point, the
                // parent is asked not to intercept, so a scrolling container does not take over
                // the drag.
                if (Math.abs(event.getX() - mInterceptX) > 24) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 惯性滚动
     */
    private void continueScroll() {
        // Every step runs on the UI thread, the first one posted here and each later one by
        // post(this). Each step slows the speed by 50 px/s and moves v*v/flingFactor px. For example,
        // v = 2000 becomes 1950 and moves about 3.8 px.
        post(new Runnable() {
            private float temporaryV;

            @Override
            public void run() {
                // Because the step uses v squared, its direction comes from the branch chosen by
                // the sign. If a step carries the speed past zero, for example 30 becoming -20,
                // temporaryV is not positive and the loop ends.
                if (velocity > 0 && continueScroll) {
                    velocity -= 50;
                    minX += velocity * velocity / flingFactor;
                    midX += velocity * velocity / flingFactor;
                    temporaryV = velocity;
                } else if (velocity < 0 && continueScroll) {
                    velocity += 50;
                    minX -= velocity * velocity / flingFactor;
                    midX -= velocity * velocity / flingFactor;
                    temporaryV = -velocity;
                } else {
                    temporaryV = 0;
                }
                calculateCurrentScale();
                confirmBorder();
                postInvalidate();
                // A new ACTION_DOWN or reset() clears continueScroll, which ends the loop on its
                // next frame.
                if (continueScroll && temporaryV > 0) {
                    post(this);
                } else {

                    mHandler.sendEmptyMessage(100);
                    continueScroll = false;
                }
            }
        });
    }

    /**
     * 计算刻尺当前刻线数值
     */
    private void calculateCurrentScale() {
        // Splits midX's offset from originMidX into whole unit spans and a remainder, then counts
        // the remainder in small-tick steps rounded half up to mValuePrecisionCount decimals, a
        // tenth per step. For example, with step 29 and span 292, an offset of -350 px gives -1
        // span plus -58 px, which is -2 steps. That makes an offset of -1.2, so an origin of 7
        // yields about 8.2 before clamping.
        float medium = midX - originMidX;
        int temporaryBig = (int) (medium / scaleSpaceUnit);
        float temporarySmall = medium % scaleSpaceUnit;
        float tempS;
        if (mValuePrecisionCount == 0) {
            tempS = new BigDecimal(temporarySmall / (scaleSpace + SCALE_WIDTH_SMALL)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } else {
            tempS = new BigDecimal(temporarySmall / (scaleSpace + SCALE_WIDTH_SMALL)).setScale(mValuePrecisionCount, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        float offset = temporaryBig + 0.1f * tempS;
        Log.i("offset", "" + offset);
        if (originValue - offset > max) {
            currentValue = max;
        } else if (originValue - offset < min) {
            currentValue = min;
        } else {
            currentValue = originValue - offset;
        }
        // Each recalculation queues message 0, so the listener hears every intermediate value
        // during drags and flings.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Clamps midX to [borderLeft, borderRight] and keeps the gap of (borderRight - borderLeft) / 2
     * that placement set between minX and midX. For example, with borders 200 and 800, passing the
     * left end gives midX 200 and minX -100.
     */
    private void confirmBorder() {
        if (midX < borderLeft) {
            midX = borderLeft;
            minX = borderLeft - (borderRight - borderLeft) / 2;
            postInvalidate();
        } else if (midX > borderRight) {
            midX = borderRight;
            minX = borderLeft + (borderRight - borderLeft) / 2;
            postInvalidate();
        }
        // Every call reports the value again; the stop is reported once, by the release or by the
        // fling's end.
        mHandler.sendEmptyMessage(0);
    }

}
