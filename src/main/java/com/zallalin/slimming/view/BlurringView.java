package com.zallalin.slimming.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 毛玻璃背景: draws the given view shrunk to 1/8 and stretched back with filtering, which blurs it,
 * under a light white veil.
 */
public class BlurringView extends View {
    private static final int SCALE = 8;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View mBlurredView;
    private int mHeight;
    private Bitmap mBitmap;

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * height: the height of blurredView that is blurred, from its top; -1 takes the whole view.
     */
    public void setBlurredView(View blurredView, int height) {
        mBlurredView = blurredView;
        mHeight = height;
        mBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredView == null) return;
        int w = mBlurredView.getWidth();
        int h = mHeight == -1 ? mBlurredView.getHeight() : Math.min(mHeight, mBlurredView.getHeight());
        if (mBitmap == null && w >= SCALE && h >= SCALE) {
            mBitmap = Bitmap.createBitmap(w / SCALE, h / SCALE, Bitmap.Config.ARGB_8888);
            Canvas small = new Canvas(mBitmap);
            small.scale(1f / SCALE, 1f / SCALE);
            mBlurredView.draw(small);
        }
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
        canvas.drawColor(Color.parseColor("#B3FFFFFF"));
    }
}
