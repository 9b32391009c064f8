/*
 * Fills the view with a solid shape whose bottom edge is a quadratic curve that sags below the
 * side edges. mOffsetX, from 0 to 1, sets how far the curve's control point has risen from the
 * bottom: 0 gives the deepest sag and 1 a flat edge. startFree animates it from 1 to 0 and
 * startTake from 0 to 1, each linearly over 200 ms. Every animation frame calls invalidate, so
 * onDraw rebuilds the path at the new offset.
 */
package com.zallalin.slimming.fans.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zallalin.slimming.R;

/**
 * 贝塞尔
 */
public class BezierView extends View {
    private Paint paint;
    private Path mPath;
    private int mWidth, mHeight;
    private int BH;
    /**
     * Starts at 0, so before any animation the curve is drawn at its deepest sag.
     */
    private float mOffsetX;
    private ValueAnimator mFreeAnimator;
    private ValueAnimator mTakeAnimator;

    public BezierView(Context context) {
        this(context, null);
    }

    public BezierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        mPath = new Path();
        mFreeAnimator = ValueAnimator.ofFloat(1, 0);
        mFreeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffsetX = (float) animation.getAnimatedValue();
                Log.d("BezierView", "" + mOffsetX);
                invalidate();
            }
        });
        mFreeAnimator.setInterpolator(new LinearInterpolator());
        mFreeAnimator.setDuration(200);

        mTakeAnimator = ValueAnimator.ofFloat(0, 1);
        // Both animators write the same mOffsetX, so starting one while the other runs leaves two
        // sources updating the value frame by frame.
        mTakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffsetX = (float) animation.getAnimatedValue();
                Log.d("BezierView", "" + mOffsetX);
                invalidate();
            }
        });
        mTakeAnimator.setInterpolator(new LinearInterpolator());
        mTakeAnimator.setDuration(200);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();

        // Size is read on every draw, so the shape follows layout changes without overriding
        // onSizeChanged.
        mWidth = getWidth();
        mHeight = getHeight();

        //底部控制点的高度
        BH = mHeight / 6;

        //浮动控制点已到达的高度
        int QH = (int)(BH * mOffsetX);

        //初始起始位置（底部左边）
        mPath.moveTo(0, mHeight - BH);
        //辅助线，绘制四个角
        mPath.lineTo(0, 0);
        mPath.lineTo(mWidth, 0);
        mPath.lineTo(mWidth, 0);

        //结合上一个点，绘制辅助线（底线的右边）
        mPath.lineTo(mWidth, mHeight - BH);
        //参考二次贝塞尔曲线的画法，曲线部分是绘制的重点
        mPath.quadTo(mWidth / 2, mHeight - QH, 0, mHeight - BH);
        // Both gradient stops use the same color, so the fill is a single solid color. The shader
        // is rebuilt on every frame.
        Shader mShader = new LinearGradient(0,0,mWidth,mHeight, getContext().getResources().getColor(R.color.color_2f8dff),
                getContext().getResources().getColor(R.color.color_2f8dff), Shader.TileMode.CLAMP);
        mPath.close();
        paint.setShader(mShader);
        canvas.drawPath(mPath,paint);
    }

    public void startFree() {
        mFreeAnimator.start();
    }

    public void startTake() {
        mTakeAnimator.start();
    }
}
