/*
 * Wires model, view and presenter before the base onCreate runs: model and presenter come from
 * TUtils.getT with indices 0 and 2, and the activity itself is the view.
 */
package com.miteria.common.baseUI

import android.os.Bundle

import com.miteria.common.utils.TUtils

abstract class BluetoothBaseMVPActivity<M:BaseModel<*>,V: BaseView,P: BasePresenter<M,V>>: BluetoothBaseActivity(), BaseView {
    @JvmField
    protected var mPresenter:P?=null
    protected var mModel:M?=null
    protected var mView:V?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        mModel= TUtils.getT(this, 0)
        mView=this as V
        mPresenter= TUtils.getT(this, 2)
        mPresenter?.setMV(mModel, mView)
        mPresenter?.setContext(applicationContext)
        // Called last, so initView and initData already see the presenter wired.
        super.onCreate(savedInstanceState)
    }



    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }
}
