/*
 * Draws a ring whose stroke and radius scale with the view's smaller side, and animates progress
 * changes with a ValueAnimator that writes mProgress and redraws on each frame. onDraw turns
 * mProgress into a sweep angle and places the end dot on the circle at that angle.
 */
package com.zallalin.slimming.fans.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 圆环进度: a ring track, a progress arc from the top clockwise and a dot at the arc's end. The
 * colour setters take colour resource ids; progress is a percentage, drawn up to 100.
 */
public class CircularProgressView extends View {
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Drawn value from 0 to 100, written only by the animator's update listener.
     */
    private float mProgress;
    /**
     * Kept so a later setProgress can cancel an animation still running.
     */
    private ValueAnimator mAnimator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOuterPaint.setStyle(Paint.Style.STROKE);
        mOuterPaint.setColor(Color.parseColor("#FFECFFFF"));
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setColor(Color.parseColor("#FF00D1C1"));
        mIndicatorPaint.setColor(Color.parseColor("#FF00D1C1"));
    }

    public void setProgColor(int colorRes) {
        mProgPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setOuterIndicatorColor(int colorRes) {
        mIndicatorPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setOuterColor(int colorRes) {
        mOuterPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /**
     * Animates from the current progress to progress over animTime ms.
     */
    public void setProgress(int progress, long animTime) {
        // Cancelling first stops two animators from writing mProgress at once; the new one starts
        // from whatever value was reached.
        if (mAnimator != null) mAnimator.cancel();
        // Targets are clamped, so 130 animates to 100 and -5 to 0.
        mAnimator = ValueAnimator.ofFloat(mProgress, Math.max(0, Math.min(100, progress)));
        mAnimator.setDuration(animTime);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 240x300 view gives size 240, stroke 20 and radius 100, so the end dot, whose
        // radius equals the stroke, just reaches the 120 half-size.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float radius = (size - stroke * 2) / 2;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        mOuterPaint.setStrokeWidth(stroke);
        mProgPaint.setStrokeWidth(stroke);
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, mOuterPaint);
        // At progress 25 the sweep is 90 degrees; the -90 start puts the arc's origin at twelve
        // o'clock.
        float sweep = 360 * mProgress / 100;
        canvas.drawArc(mRect, -90, sweep, false, mProgPaint);
        // Shifting by -90 matches drawArc's start, so a sweep of 90 gives angle 0 and the dot sits
        // at (cx + radius, cy).
        double angle = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + radius * (float) Math.cos(angle), cy + radius * (float) Math.sin(angle), stroke, mIndicatorPaint);
    }
}
