/*
 * Wraps a root view; getView finds a child by id and returns it as the View type the caller
 * expects.
 */
package com.zallalin.slimming.base;

import android.view.View;

/**
 * TDialog 的 View 持有者，bindView 为对话框的根布局
 */
public class BindViewHolder {
    public final View bindView;

    public BindViewHolder(View view) {
        bindView = view;
    }

    public <T extends View> T getView(int viewId) {
        return bindView.findViewById(viewId);
    }
}
