/*
 * Draws a horizontal level bar across the view's vertical middle. The bar is split into parts
 * coloured segments, with boundary values above it, segment labels below it and a ringed marker at
 * the current value's position. setData supplies the lists, sets parts from the label count and
 * invalidates, and onMeasure caches the size that onDraw lays everything out in. onDraw reads
 * colors and strBottoms once per segment and numBottoms once per inner boundary, so they need at
 * least parts and parts - 1 entries. The value range stays at startNum to endNum, 0 to 100, and
 * the marker takes the colour of the segment whose span holds currentNum.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zallalin.slimming.utils.UIUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：身体水平state view
 */

public class BalanceLevelView extends View{
    public BalanceLevelView(Context context) {
        super(context);
    }

    // 画笔
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPainText = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mHeight;
    private float mWidth;
    //分部
    private int parts = 4;

    private List<String> colors = new ArrayList<>();
    // 底部文字
    private List<String> strBottoms = new ArrayList<>();
    /**
     * Numeric strings drawn above the bar; entry i - 1 labels the boundary at the left edge of
     * segment i.
     */
    private List<String> numBottoms = new ArrayList<>();

    // 当前值，最小值，最大值
    private float startNum = 0;
    private float endNum = 100;
    private float currentNum = 50;
    private Context mContext;
    /**
     * Keeps one decimal place, so a label of "24" is drawn as 24.0.
     */
    private DecimalFormat df = new DecimalFormat("#0.0");
    // 线条
    private float mLineWidth = UIUtil.dp2pxF(6);
    /**
     * Half the stroke width; the end cap circles use this radius so they match the bar's
     * thickness.
     */
    private float mRadiusLine = mLineWidth/2;

    public BalanceLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint.setAntiAlias(true);
        mPainText.setAntiAlias(true);
        // 默认字体尺寸
        mPainText.setTextSize(UIUtil.dp2pxF(12));
        mPaint.setColor(0xff4d546d);
    }

    public BalanceLevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here because onDraw positions every element from these fields.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制分部区间
        //每一块的宽度和有多少个数字
        float itemWidth = mWidth / parts;
        float allNum = endNum - startNum;
        // Value span per segment; with the default 0 to 100 range and four parts, each segment
        // covers 25.
        float itemNum = allNum / parts;
        int topColor = Color.parseColor("#ffffff");
        float allLineLen = 0;
        for (int i = 0; i < parts; i++) {
            mPaint.setStrokeWidth(mLineWidth);
            mPaint.setColor(Color.parseColor(colors.get(i)));
            mPaint.setStyle(Paint.Style.FILL);
            float startIndex = i * itemWidth;
            if (i == 0) {
                // A filled circle one stroke wide at the left edge rounds the bar's start, and the
                // line then begins at its centre.
                RectF oval = new RectF(0, mHeight / 2 - mRadiusLine, mLineWidth, mHeight / 2 + mRadiusLine);
                canvas.drawArc(oval, 0, 360, false, mPaint);
                canvas.drawLine(mRadiusLine, mHeight / 2, startIndex + itemWidth, mHeight / 2, mPaint);
            } else if (i == parts - 1) {
                // Mirrors the first segment: a circle sits at the right edge, and the line stops
                // at its centre.
                RectF oval = new RectF(mWidth - mLineWidth, mHeight / 2 - mRadiusLine, mWidth, mHeight / 2 + mRadiusLine);
                canvas.drawArc(oval, 0, 360, false, mPaint);
                canvas.drawLine(startIndex, mHeight / 2, startIndex + itemWidth - mRadiusLine, mHeight / 2, mPaint);
            } else {
                canvas.drawLine(startIndex, mHeight / 2, startIndex + itemWidth, mHeight / 2, mPaint);
            }

            // 文字和线条颜色一致,顶部值
            if (i != 0) {
                Float currentNum = Float.parseFloat(numBottoms.get(i - 1));
                String strCurrentNum = df.format(currentNum);
                int strTopWidth = UIUtil.getTextWidth(mPainText, strCurrentNum);
                canvas.drawText(strCurrentNum, startIndex - strTopWidth / 2.0f, mHeight / 2 - UIUtil.dp2pxF(20), mPainText);
            }
            // 底部值
            String strBottom = strBottoms.get(i);
            int strBottomWidth = UIUtil.getTextWidth(mPainText, strBottom);
            // Centred under its segment, 30dp below the bar.
            canvas.drawText(strBottom, startIndex + itemWidth / 2 - strBottomWidth / 2.0f, mHeight / 2 + UIUtil.dp2pxF(30), mPainText);
            // 计算当前值,什么区间
            float currentLen = startNum + i * itemNum;
            float currentMaxLen = currentLen + itemNum;
            // This reads the field currentNum, because the parsed label above is scoped to its own
            // block. Lower bounds are exclusive: with 0 to 100 and four parts, 60 lands in segment
            // 2 (50 < 60 <= 75) and allLineLen becomes 0.6 of the width, while exactly 0 matches
            // no segment and leaves the marker at x = 0 in white.
            if (currentNum > currentLen && currentNum <= currentMaxLen) {
                allLineLen = mWidth / (endNum - startNum) * (currentNum - startNum);
                topColor = Color.parseColor(colors.get(i));
            }
        }
        // 绘制外层大圆
        float circleRadius = UIUtil.dp2pxF(7);
        mPaint.setColor(topColor);
        // Clamping keeps the oval inside the view, so near either end it narrows instead of
        // overflowing; at allLineLen 0 it spans 0 to 7dp, half its normal width.
        float leftX = allLineLen - circleRadius;
        if(leftX < 0) leftX = 0f;
        float rightX = allLineLen + circleRadius;
        if(rightX > mWidth) rightX = mWidth;
        RectF oval = new RectF(leftX, mHeight / 2 - circleRadius, rightX, mHeight / 2 + circleRadius);
        canvas.drawArc(oval, 0, 360, false, mPaint);
        // 绘制中间小圆
        circleRadius = UIUtil.dp2pxF(4);
        mPaint.setColor(0xffffffff);
        leftX = allLineLen - circleRadius;
        if(leftX < 0) leftX = 0f;
        rightX = allLineLen + circleRadius;
        if(rightX > mWidth) rightX = mWidth;
        oval = new RectF(leftX, mHeight / 2 - circleRadius, rightX, mHeight / 2 + circleRadius);
        canvas.drawArc(oval, 0, 360, false, mPaint);
    }

    public void setData(List<String> num, float currentNum, List<String> strBottoms,
                        List<String> colors) {
        // parts follows the bottom labels, so the other lists must be sized to match.
        parts = strBottoms.size();
        this.numBottoms = num;
        this.currentNum = currentNum;
        this.strBottoms = strBottoms;
        this.colors = colors;
        invalidate();
    }

    public void setData(List<String> num, float currentNum, List<String> strBottoms) {
        // Keeps whatever colour list was set before.
        setData(num,currentNum,strBottoms,colors);
    }
}
