/*
 * Reusable dialog fragment configured entirely through its Builder, which writes straight into the
 * fields of one TDialog instance and hands it back from create(). show() relies on the
 * FragmentManager given to the Builder. When the view is created, the layout is inflated, wrapped
 * in a BindViewHolder and passed to the bind listener, then each requested id is wired to the
 * single click listener. onStart then applies outside-touch cancelling, a transparent background,
 * width and gravity to the window.
 */
package com.zallalin.slimming.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zallalin.slimming.base.BindViewHolder;
import com.zallalin.slimming.dialog.listener.OnBindViewListener;
import com.zallalin.slimming.dialog.listener.OnViewClickListener;

/**
 * 通用弹窗：布局、绑定、点击回调由 Builder 设置
 */
public class TDialog extends DialogFragment {
    /**
     * Set only by the Builder constructor, so show() needs no arguments.
     */
    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    /**
     * Pixel width; 0 or less falls back to wrap content in onStart.
     */
    private int mWidth;
    private int mGravity = Gravity.CENTER;
    private boolean mCancelableOutside = true;
    private String mTag;
    private int[] mClickIds;
    private OnBindViewListener mBindViewListener;
    private OnViewClickListener mViewClickListener;

    public TDialog() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLayoutRes must have run first, since mLayoutRes otherwise stays 0.
        View view = inflater.inflate(mLayoutRes, container, false);
        final BindViewHolder holder = new BindViewHolder(view);
        if (mBindViewListener != null) {
            // Binding runs before click wiring, and both use this one holder.
            mBindViewListener.bindView(holder);
        }
        if (mClickIds != null) {
            for (int id : mClickIds) {
                View child = holder.getView(id);
                // Ids absent from the inflated layout are skipped rather than failing.
                if (child == null) continue;
                child.setOnClickListener(v -> {
                    // The listener field is read at click time and receives the holder, the tapped
                    // view and this dialog.
                    if (mViewClickListener != null) mViewClickListener.onViewClick(holder, v, this);
                });
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(mCancelableOutside);
        Window window = getDialog().getWindow();
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, aspect 0.8 on a 1080-pixel-wide screen stores 864 as the width; the default
        // of 0 gives WRAP_CONTENT.
        params.width = mWidth > 0 ? mWidth : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = mGravity;
        window.setAttributes(params);
    }

    public void show() {
        show(mFragmentManager, mTag);
    }

    public static class Builder {
        /**
         * Each setter writes into this one instance, so create() returns the same object on every
         * call.
         */
        private final TDialog mDialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            mDialog.mFragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            mDialog.mLayoutRes = layoutRes;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            mDialog.mBindViewListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            // Replaces any earlier id list rather than adding to it.
            mDialog.mClickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            mDialog.mViewClickListener = listener;
            return this;
        }

        public Builder setTag(String tag) {
            mDialog.mTag = tag;
            return this;
        }

        /**
         * 弹窗宽度 = 屏幕宽度 * aspect
         */
        public Builder setScreenWidthAspect(Activity activity, float aspect) {
            // The screen width is read when this is called, not when the dialog shows.
            mDialog.mWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * aspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            mDialog.mGravity = gravity;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            mDialog.mCancelableOutside = cancelableOutside;
            return this;
        }

        public TDialog create() {
            return mDialog;
        }
    }
}
