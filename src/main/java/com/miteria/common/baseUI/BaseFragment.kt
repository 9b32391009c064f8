/*
 * Base fragment that inflates its root view once, runs initView once, and loads data lazily.
 * performShowFragment calls prepareData only when the fragment is visible to the user and its
 * activity has been created. Both setUserVisibleHint and onActivityCreated call it, so whichever
 * event comes second triggers the load. isDataInitiated then blocks any later load for the life of
 * the instance.
 */
package com.miteria.common.baseUI

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment(),BaseView {

    @JvmField
    protected var rootView: View? = null
    /**
     * 视图是否已经初初始化
     */
    protected var isInitView: Boolean = false
    protected var isViewInitiated: Boolean = false
    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    protected var isDataInitiated: Boolean = false
    protected var isVisibleToUser: Boolean = false
    var mIsShown: Boolean = false

    fun performHideFragment() {


    }

    fun performShowFragment() {
        // Example: setUserVisibleHint(true) arriving before onActivityCreated fails here because
        // isViewInitiated is false. The later onActivityCreated call then passes the check and
        // loads.
        if (userVisibleHint && isViewInitiated && !isDataInitiated) {
            onFragmentShow()
            isDataInitiated = true
        }
    }

    /**
     * fragment show and data prepared
     */
    fun onFragmentShow() {
        prepareData()
    }

    fun onFragmentHidden() {
        mIsShown = false
    }

    open fun initParams(){
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeping rootView means a recreated view returns the same inflated layout, which is why
        // initView is guarded by isInitView.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutUI(), container, false)
        }
        // initParams runs only when arguments were set, on every onCreateView call.
        if(arguments != null){
            initParams()
        }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewInitiated = true
        performShowFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(!isInitView) {
            initView()
            isInitView = true
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        performShowFragment()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Returns null until onCreateView has inflated rootView; the cast to T is unchecked.
     */
    fun <T : View> findViewById(id: Int): T?{
        return rootView?.findViewById<View>(id) as T?
    }

    abstract fun getLayoutUI():Int
    abstract fun initView()
    abstract fun prepareData()

}
