/*
 * Glide target that shows a loaded Bitmap as the background of any View instead of as an image
 * source; the transition argument is ignored, so no animation runs.
 */
package com.brasanix.tools.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * @Description 将加载完成的图片设置为View的背景
 */
public class BitmapViewTarget extends ViewTarget<View, Bitmap> {
    public BitmapViewTarget(View view) {
        super(view);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
        view.setBackground(new BitmapDrawable(resource));
    }
}
