package com.zallalin.slimming.dialog.listener;

import android.view.View;

import com.zallalin.slimming.base.BindViewHolder;
import com.zallalin.slimming.dialog.TDialog;

/**
 * Click callback that also hands over the dialog, so the listener can dismiss it.
 */
public interface OnViewClickListener {

    /**
     * 回调dialog 和 整个View
     * bindHolder能取到所有的控件
     * @param holder
     * @param view
     * @param dialog
     */
    void onViewClick(BindViewHolder holder, View view, TDialog dialog);
}
