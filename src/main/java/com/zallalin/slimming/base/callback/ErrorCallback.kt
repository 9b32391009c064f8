/*
 * Supplies the layout_error view that LoadSir shows as the error-state placeholder.
 */
package com.zallalin.slimming.base.callback

import com.kingja.loadsir.callback.Callback
import com.zallalin.slimming.R

/**
 * 错误缺省 Callback
 */
class ErrorCallback: Callback() {
    override fun onCreateView(): Int = R.layout.layout_error
}
