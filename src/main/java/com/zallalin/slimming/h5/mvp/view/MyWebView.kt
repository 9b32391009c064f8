/*
 * View contract for the web page that adds nothing to BaseView.
 */
package com.zallalin.slimming.h5.mvp.view

import com.miteria.common.baseUI.BaseView

interface MyWebView : BaseView
