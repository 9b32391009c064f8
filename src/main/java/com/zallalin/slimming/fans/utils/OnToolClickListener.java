/*
 * Base click listener that records the clicked view's id and resets it to -1 when the shared 500
 * ms throttle rejects the click.
 */
package com.zallalin.slimming.fans.utils;

import android.view.View;

public class OnToolClickListener implements View.OnClickListener {
    protected boolean isControl = true;
    protected int id_2;

    @Override
    public void onClick(View v) {
        id_2 = v.getId();
        if (this.isControl && !ToolClickPointUtils.isAllowClick()) {//双击
            this.id_2 = -1;
            return;
        }
    }
}
