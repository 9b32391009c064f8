/*
 * Wires model, view and presenter before BaseFragment.onCreate, as BaseMVPActivity does. The
 * fragment itself is the view, and its context is the host activity's application context, which
 * is null if no activity is attached.
 */
package com.miteria.common.baseUI

import android.os.Bundle

import com.miteria.common.utils.TUtils

abstract class BaseMVPFragment<M : BaseModel<*>, V : BaseView, P : BasePresenter<M, V>> : BaseFragment(),BaseView{

    protected var mModel: M? = null
    protected var mView:V? = null
    protected var mPresenter: P? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        mModel = TUtils.getT(this,0)
        mView = this as V?
        mPresenter = TUtils.getT(this,2)
        mPresenter?.setMV(mModel,mView)
        mPresenter?.setContext(activity?.applicationContext)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs each time the view is destroyed, while the wiring in onCreate runs only once per
        // fragment instance.
        mPresenter?.onDestroy()
    }
}
