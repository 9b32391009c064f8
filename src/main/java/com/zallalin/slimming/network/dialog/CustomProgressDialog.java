/*
 * A Dialog whose only content is a ProgressBar, created through Builder so callers choose the
 * theme.
 */
package com.zallalin.slimming.network.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 网络请求时的加载框（转圈）
 */
public class CustomProgressDialog extends Dialog {

    /**
     * Private, so only Builder creates it; touches outside do not close it.
     */
    private CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Stays 0 unless setTheme is called, and Dialog then uses the context's default dialog
         * theme.
         */
        private int mTheme;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTheme(int theme) {
            mTheme = theme;
            return this;
        }

        public CustomProgressDialog build() {
            return new CustomProgressDialog(mContext, mTheme);
        }
    }
}
