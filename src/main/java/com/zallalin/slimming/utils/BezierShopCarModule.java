/*
 * Flies a Glide-loaded image from one view to another along a quadratic Bezier curve inside a
 * shared parent layout, then pulses the target's scale. The constructor fixes the three views.
 * Each bezierCurveAnimation call adds a temporary ImageView to the layout and moves it with a
 * ValueAnimator driven by BezierTypeEvaluator. It removes the image when the flight ends, after
 * which the target scales from 0.8 to 1.
 */
package com.zallalin.slimming.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BezierShopCarModule {
    /*原始view*/
    private View startView;
    /*到达view*/
    private View endView;
    /*动画控制区域*/
    private ViewGroup layout;

    public BezierShopCarModule(ViewGroup layout, View startView, View endView) {
        this.layout = layout;
        this.startView = startView;
        this.endView = endView;
    }

    /**
     * Always returns true. animationTime is given to every animator in the set, so the flight and
     * the scale pulse each last that long, one after the other.
     */
    public boolean bezierCurveAnimation(final Context context, int animationTime, String imageViewResource, int imageWidth, int imageHeight) {
        int[] startPoint = new int[2];
        int[] endPoint = new int[2];
        int[] constraintLayoutPoint = new int[2];
        layout.getLocationInWindow(constraintLayoutPoint);
        startView.getLocationInWindow(startPoint);
        endView.getLocationInWindow(endPoint);
        PointF startF = new PointF();
        PointF endF = new PointF();
        PointF controllF = new PointF();
        startF.x = startPoint[0] - constraintLayoutPoint[0];
        // X and Y values become layout-relative by subtracting the layout's window X and Y, as
        // setX and setY place the image within layout.
        startF.y = startPoint[1] - constraintLayoutPoint[1];
        // Centres the image horizontally over the target: with a target 100 wide and imageWidth
        // 40, 30 is added to the target's left edge.
        endF.x = endPoint[0] - constraintLayoutPoint[0] + (endView.getWidth() - imageWidth) / 2;
        endF.y = endPoint[1] - constraintLayoutPoint[1];
        // The control point is level with the start and in line with the end, so the path leaves
        // horizontally and arrives vertically.
        controllF.x = endF.x;
        controllF.y = startF.y;
        final ImageView imageView = new ImageView(context);
        layout.addView(imageView);
        Glide.with(context).load(imageViewResource).into(imageView);
        // A new ImageView has layout params only after addView, which is why the size is set here.
        imageView.getLayoutParams().width = imageWidth;
        imageView.getLayoutParams().height = imageHeight;
        imageView.setVisibility(View.VISIBLE);
        imageView.setX(startF.x);
        imageView.setY(startF.y);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(controllF), startF, endF);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PointF pointF = (PointF) valueAnimator.getAnimatedValue();
                imageView.setX(pointF.x);
                imageView.setY(pointF.y);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes the flying image as soon as the curve finishes, before the scale pulse
                // starts.
                layout.removeView(imageView);
            }
        });


        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(endView, "scaleX", 0.8f, 1.0f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(endView, "scaleY", 0.8f, 1.0f);
        objectAnimatorX.setInterpolator(new AccelerateInterpolator());
        objectAnimatorY.setInterpolator(new AccelerateInterpolator());
        //合并动画
        AnimatorSet animatorSet = new AnimatorSet();
        // after makes both scale animators wait for the curve, and with runs them together.
        animatorSet.play(objectAnimatorX).with(objectAnimatorY).after(valueAnimator);
        animatorSet.setDuration(animationTime);
        animatorSet.start();
        return true;
    }

    public class BezierTypeEvaluator implements TypeEvaluator<PointF> {

        private PointF controllPoint;

        public BezierTypeEvaluator(PointF controllPoint) {
            this.controllPoint = controllPoint;
        }

        @Override
        public PointF evaluate(float v, PointF startValue, PointF endValue) {
            PointF pointCur = new PointF();
            // Quadratic Bezier: at v 0.5 with start (0,100), control (200,100) and end (200,0), x
            // is 0.25*0+0.5*200+0.25*200=150 and y is 0.25*100+0.5*100+0=75.
            pointCur.x = (1 - v) * (1 - v) * startValue.x + 2 * v * (1 - v) * controllPoint.x + v * v * endValue.x;
            pointCur.y = (1 - v) * (1 - v) * startValue.y + 2 * v * (1 - v) * controllPoint.y + v * v * endValue.y;
            return pointCur;
        }
    }
}
