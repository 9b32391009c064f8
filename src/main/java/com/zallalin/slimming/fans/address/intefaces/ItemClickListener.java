/*
 * Callback that receives the clicked view and its row's adapter position.
 */
package com.zallalin.slimming.fans.address.intefaces;

import android.view.View;

public interface ItemClickListener {
    public void itemclick(View view, int position);
}
