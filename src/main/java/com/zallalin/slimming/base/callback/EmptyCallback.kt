/*
 * Supplies the layout_empty view that LoadSir shows as the empty-state placeholder.
 */
package com.zallalin.slimming.base.callback

import com.kingja.loadsir.callback.Callback
import com.zallalin.slimming.R

/**
 * 空白缺省 Callback
 */
class EmptyCallback: Callback() {
    override fun onCreateView(): Int = R.layout.layout_empty
}
