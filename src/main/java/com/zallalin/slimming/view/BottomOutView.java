/*
 * Draws a white panel whose top edge is an arch, with a thin light grey stroke tracing a second
 * arch above it. Both curves are quadratic with their control points at the horizontal centre.
 * heightY, centerHeight, lineHeightY and lineWidth are pixel values, and each setter triggers a
 * redraw. onMeasure stores the measured size that onDraw uses for the right and bottom edges.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zallalin.slimming.R;

public class BottomOutView extends View {
    private Paint paint;//主画笔
    private Path path;//画笔轨迹

    private Paint outlinePaint;//边栏画笔
    private Path outlinePath;//边栏轨迹

    private float width;//底部控件宽度
    private float height;//底部控件高度
    private float heightY = 10;//三角形的起始高度(影响整体高度)
    private float centerHeight = 30;//三角形底部突出高度(影响整体高度)
    private float lineHeightY = 30;//边栏的突出高度(不影响整体高度，自适应)
    private float lineWidth = 9;//边栏的起点离左右两边的距离(不影响整体高度，自适应)


    public BottomOutView(Context context) {
        super(context);
        init(context);
    }

    public BottomOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);//防抖设置
        path = new Path();

        outlinePath = new Path();

        paint.setStyle(Paint.Style.FILL);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//防抖设置
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.parseColor("#FFF6F6F6"));
        outlinePaint.setStrokeWidth(2);
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);

    }

    public void setSatart(int heightY) {
        this.heightY = heightY;
        invalidate();
    }

    public void setCenterHeight(int centerHeight) {
        this.centerHeight = centerHeight;
        invalidate();
    }

    public void setLineHeightY(int lineHeightY) {
        this.lineHeightY = lineHeightY;
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public int getSatart() {
        return (int) heightY;
    }

    public int getCenterHeight() {
        return (int) centerHeight;
    }

    public int getLineHeightY() {
        return (int) lineHeightY;
    }

    public int getLineWidth() {
        return (int) lineWidth;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec sizes are taken whatever their mode, so the view fills the space it is offered.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);

    }


    @Override
    protected void onDraw(Canvas canvas) {

        //第一个界面的半圆形
        paint.setColor(getResources().getColor(R.color.white));
        path.reset();
        path.moveTo(0, this.heightY);
        // The arch's top is at (heightY - centerHeight) / 2; with the defaults 10 and 30 that is
        // -10, above the view's top edge.
        path.quadTo((width) / 2, -centerHeight, width, heightY);//第一个圆形
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.lineTo(0, this.heightY);
        path.close();
        canvas.drawPath(path, paint);


        outlinePath.reset();
        // Raising both the ends and the control point by lineHeightY keeps the apex where the
        // fill's apex is: with the defaults the ends sit at -20, the control point at 0, and the
        // midpoint again at -10. The stroke starts lineWidth in from the left.
        outlinePath.moveTo(lineWidth, this.heightY - (lineHeightY));
        outlinePath.quadTo((width) / 2, -centerHeight + lineHeightY, width - lineWidth, this.heightY - lineHeightY);//第一个圆形
        // A short straight piece carries the stroke from the curve's end to the right edge.
        outlinePath.lineTo(width, this.heightY - lineHeightY);
        canvas.drawPath(outlinePath, outlinePaint);
        super.onDraw(canvas);

    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }
}
