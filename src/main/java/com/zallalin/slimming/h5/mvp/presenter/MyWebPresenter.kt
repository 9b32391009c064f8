/*
 * Ties MyWebModel to MyWebView through BasePresenter and declares no methods of its own.
 */
package com.zallalin.slimming.h5.mvp.presenter

import com.miteria.common.baseUI.BasePresenter
import com.zallalin.slimming.h5.mvp.model.MyWebModel
import com.zallalin.slimming.h5.mvp.view.MyWebView

class MyWebPresenter : BasePresenter<MyWebModel, MyWebView>()
