/*
 * Draws one light-grey horizontal line along the top edge of the view, across its full width.
 * onMeasure records the width, and onDraw later uses it as the line's end point, so the line
 * follows the last measured size.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {

    private Path outlinePath;  // 外层轮廓路径
    private Paint outlinePaint;  // 外层轮廓画笔

    private float width,height;

    public LineView(Context context) {
        super(context);
        init(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        outlinePath = new Path();
        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.parseColor("#FFEEEEEE"));
        outlinePaint.setShadowLayer(10f, 0, -3, Color.parseColor("#FFEEEEEE"));


        outlinePaint.setStrokeWidth(10);
        setWillNotDraw(false);  // 用于绘制布局的时候调用onDraw()

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The spec size is taken whatever its mode, so under wrap_content the view still fills the
        // space its parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = heightSize;
        setMeasuredDimension((int) width,  heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {


        // Reset on each pass so the path holds only this segment instead of piling up lines.
        outlinePath.reset();
        outlinePath.moveTo(0, 0);
        outlinePath.lineTo(width, 0);
        // The 10 px stroke is centred on y 0, so only its lower 5 px fall inside the view.
        canvas.drawPath(outlinePath, outlinePaint);
        super.onDraw(canvas);
    }


}
