/*
 * Fills the view with one solid colour, from the top down to a bottom edge that is a quadratic
 * curve whose depth animates. startTake runs mOffsetX from 0 to 1 and startFree runs it from 1 to
 * 0, each linearly over 200 ms. Every frame stores the value and invalidates, so onDraw rebuilds
 * the path from the current size.
 */
package com.zallalin.slimming.view;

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
 * desc : theWave
 */

public class BezierView extends View {
    private Paint paint;
    private Path mPath;
    //代表贝塞尔曲线转折点的Y坐标
    private float mOffsetX;
    private ValueAnimator mFreeAnimator;
    private ValueAnimator mTakeAnimator;
    private int BH;
    private int mHeight;
    private int mWidth;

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
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mOffsetX = (float) valueAnimator.getAnimatedValue();
                Log.d("BezierView", mOffsetX + "");
                invalidate();
            }
        });
        mFreeAnimator.setInterpolator(new LinearInterpolator());
        mFreeAnimator.setDuration(200);
        mTakeAnimator = ValueAnimator.ofFloat(0, 1);
        mTakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mOffsetX = (float) valueAnimator.getAnimatedValue();
                Log.d("BezierView", mOffsetX + "");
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
        mWidth = getWidth();
        mHeight = getHeight();
        // BH is a sixth of the height, and the curve's ends sit at height - BH. For a height of
        // 600, BH is 100: mOffsetX 0 puts the control point at y 600 and the curve's middle sags
        // to 550, while mOffsetX 1 lifts the control point to 500 and gives a straight edge.
        BH = mHeight / 6;
        int QH = (int) (mOffsetX * BH);

        mPath.moveTo(0, mHeight - BH);
        mPath.lineTo(0, 0);
        mPath.lineTo(mWidth, 0);
        mPath.lineTo(mWidth, 0);
        mPath.lineTo(mWidth, mHeight - BH);

        // Curves from the right side back to the start point, so the outline closes along the
        // bottom.
        mPath.quadTo(mWidth / 2, mHeight - QH, 0, mHeight - BH);

        // Both gradient stops use the same colour, so the fill is uniform.
        Shader mShader = new LinearGradient(0, 0, mWidth, mHeight,
                getContext().getResources().getColor(R.color.color_00d1c1),
                getContext().getResources().getColor(R.color.color_00d1c1),
                Shader.TileMode.CLAMP);
        mPath.close();
        paint.setShader(mShader);
        canvas.drawPath(mPath, paint);
    }


    public void startFree() {
        mFreeAnimator.start();
    }

    public void startTake() {
        mTakeAnimator.start();
    }

}
