/*
 * Callback that receives a BindViewHolder so a caller can bind its views.
 */
package com.zallalin.slimming.dialog.listener;

import com.zallalin.slimming.base.BindViewHolder;

public interface OnBindViewListener {

    /**
     * 绑定holder
     * @param holder
     */
    void bindView(BindViewHolder holder);
}
