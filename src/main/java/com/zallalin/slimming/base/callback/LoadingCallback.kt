/*
 * A LoadSir state whose view is inflated from R.layout.layout_loading.
 */
package com.zallalin.slimming.base.callback

import com.kingja.loadsir.callback.Callback
import com.zallalin.slimming.R

/**
 * 加载中 Callback
 */
class LoadingCallback: Callback() {
    override fun onCreateView(): Int = R.layout.layout_loading
}
