package com.zallalin.slimming.view;

/**
 * 拦截tab
 */
public interface OnTabInterceptListener {
    /**
     * tab拦截条件
     */
    boolean isIntercept(int index);

    /**
     * tab拦截动作
     */
    void onIntercept();
}
