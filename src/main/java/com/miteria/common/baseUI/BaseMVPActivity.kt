/*
 * Wires model, view and presenter before BaseActivity.onCreate, so they already exist in
 * initMustData, initView and initData. The model and presenter come from TUtils.getT with indexes
 * 0 and 2, the positions of M and P. The view is this activity.
 */
package com.miteria.common.baseUI

import android.os.Bundle

import com.miteria.common.utils.TUtils

import kotlin.jvm.JvmField

abstract class BaseMVPActivity<M: BaseModel<*>,V: BaseView,P: BasePresenter<M,V>>  : BaseActivity(),BaseView{

    protected var mModel: M? = null
    @JvmField
    protected var mPresenter: P? = null
    protected var mView: V? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        mModel = TUtils.getT(this, 0)
        mView = this as V?
        mPresenter = TUtils.getT(this,2)
        mPresenter?.setMV(mModel,mView)
        mPresenter?.setContext(applicationContext)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Notifies the presenter once the activity itself has been destroyed.
        mPresenter?.onDestroy()
    }

}
