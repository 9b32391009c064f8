/*
 * Holds one eagerly created singleton, which keeps the warmed WebView in mWebView for the app's
 * lifetime.
 */
package com.zallalin.slimming.h5;

import android.content.MutableContextWrapper;
import android.os.Looper;
import android.webkit.WebView;

import com.brasanix.tools.ToolsConfig;

/**
 * WebView 预热：主线程空闲时先创建一个 WebView，让内核提前加载，之后打开 H5 页面更快
 */
public class CacheWebView {
    private static final CacheWebView INSTANCE = new CacheWebView();
    private WebView mWebView;

    public static CacheWebView getInstance() {
        return INSTANCE;
    }

    /**
     * 在主线程调用，只创建一次
     */
    public void preload() {
        if (mWebView != null) return;
        // The idle handler checks mWebView again because several preload calls can queue handlers
        // before the first runs; returning false removes it after one run.
        Looper.myQueue().addIdleHandler(() -> {
            if (mWebView == null) mWebView = new WebView(new MutableContextWrapper(ToolsConfig.mContext));
            return false;
        });
    }
}
