// Stand-in for Banner 1.x (com.youth.banner.Banner), which no registry serves: shows one page per
// item of the list through the ImageLoader, turns to the next page every delay while attached, and
// reports a click on a page as OnBannerClick(position).
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class Banner extends FrameLayout {
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mDelayTime = 2000, mCurrent;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) showPage((mCurrent + 1) % getChildCount());
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** No effect: this stand-in draws no indicator or title. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    /** No effect: this stand-in draws no indicator. */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /** Replaces the pages with the given items and starts from the first. */
    public void update(List<?> imageUrls) {
        removeCallbacks(mTurn);
        removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = mImageLoader.createImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mImageLoader.displayImage(getContext(), imageUrls.get(i), imageView);
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.OnBannerClick(position);
                }
            });
        }
        showPage(0);
        postDelayed(mTurn, mDelayTime);
    }

    private void showPage(int position) {
        mCurrent = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mTurn);
        if (getChildCount() > 1) postDelayed(mTurn, mDelayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
