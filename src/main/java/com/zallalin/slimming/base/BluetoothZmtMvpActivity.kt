/*
 * Base MVP activity that registers each screen with two activity registries and switches its
 * content between loading, error, empty and success layouts through LoadSir. onCreate sets up push
 * start reporting, the input manager and the immersion bar before the base class runs, then
 * registers the activity. The show methods act through the lazy loadService, which wraps whatever
 * getLoadSirView returns and calls initData again on retry. The keyboard is hidden on finish and
 * on destroy, and onDestroy also ends the presenter and unregisters the activity.
 */
package com.zallalin.slimming.base

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import com.gyf.barlibrary.ImmersionBar
import com.miteria.common.baseUI.BaseModel
import com.miteria.common.baseUI.BasePresenter
import com.miteria.common.baseUI.BaseView
import com.miteria.common.baseUI.BluetoothBaseMVPActivity
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.zallalin.slimming.R
import com.zallalin.slimming.base.callback.EmptyCallback
import com.zallalin.slimming.base.callback.ErrorCallback
import com.zallalin.slimming.base.callback.LoadingCallback
import com.umeng.message.PushAgent

abstract class BluetoothZmtMvpActivity<M : BaseModel<*>, V : BaseView, P : BasePresenter<M, V>> : BluetoothBaseMVPActivity<M, V, P>() ,BaseView{

    /**
     * Set to the activity itself in onCreate and null before that.
     */
    var mContext:Context? = null
    @JvmField
    var mImmersionBar: ImmersionBar? = null
    protected var isConfigStatusBar = true
    var imm: InputMethodManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        PushAgent.getInstance(this).onAppStart()
        mContext = this
        imm =  getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Created before super.onCreate, so it is already non-null while the base class's onCreate
        // runs.
        mImmersionBar = ImmersionBar.with(this)
        super.onCreate(savedInstanceState)
        // Registration happens after super.onCreate, and onDestroy undoes it.
        ActivityManager.getInstance().addActivity(this)
        JGActivityBaseManager.getInstance().addActivity(this)
    }

    /**
     * 获取LoadService对象
     */
    val loadService by lazy {
        // Registration happens on first access and is cached. If getLoadSirView returns null,
        // loadService stays null and every show method does nothing. A retry tap on the registered
        // layout calls reLoad, which reruns initData.
        getLoadSirView()?.let { LoadSir.getDefault().register(it) { reLoad() } }
    }

    fun reLoad() {
        initData()
    }

    /**
     * Return the view or activity that LoadSir should wrap, or null to turn off state layouts for
     * this screen.
     */
    abstract fun getLoadSirView(): Any?

    /**
     * 展示成功的布局
     */
    open fun showSuccess() {
        loadService?.showCallback(SuccessCallback::class.java)
    }

    /**
     * 展示网络错误的布局
     */
    open fun showNetWork() {
        loadService?.showCallback(ErrorCallback::class.java)
    }

    /**
     * 展示网络错误的布局
     */
    open fun showNetWork(
        emptyString: String,
        rid: Int,
        isShowText: Boolean = true,
        isShowImg: Boolean = true
    ) {
        // Customizes the error layout before showing it: the text goes into R.id.text only when
        // isShowText is true, and the drawable rid goes into R.id.error_btn only when isShowImg is
        // true and the view exists.
        loadService?.setCallBack(ErrorCallback::class.java) { _, view ->
            if (isShowText) view?.findViewById<TextView>(R.id.text)?.text = emptyString
            if (isShowImg && view != null) {
                view.findViewById<ImageView>(R.id.error_btn)?.setImageResource(rid)
            }
        }
        loadService?.showCallback(ErrorCallback::class.java)
    }

    /**
     * 展示加载中的布局
     */
    open fun showLoading() {
        loadService?.showCallback(LoadingCallback::class.java)
    }

    /**
     * 展示数据为空的布局
     */
    open fun showEmpty() {
        loadService?.showCallback(EmptyCallback::class.java)
    }

    /**
     * Same flow as the error overload, but for the empty layout, with the image set on
     * R.id.srcEmpty.
     */
    open fun showEmpty(
        emptyString: String,
        rid: Int,
        isShowText: Boolean = true,
        isShowImg: Boolean = true
    ) {
        loadService?.setCallBack(EmptyCallback::class.java) { _, view ->
            if (isShowText) view?.findViewById<TextView>(R.id.text)?.text = emptyString
            if (isShowImg && view != null) {
                view.findViewById<ImageView>(R.id.srcEmpty)?.setImageResource(rid)
            }
        }
        loadService?.showCallback(EmptyCallback::class.java)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideInputMethodManager()
        // The presenter is nullable, so a screen without one skips this step.
        mPresenter?.onDestroy()
        ActivityManager.getInstance().removeActivity(this)
        JGActivityBaseManager.killActivity(this)
    }

    /**
     * 隐藏键盘
     */
    fun hideInputMethodManager(){
        // Nothing is done unless the input method is active. HIDE_NOT_ALWAYS leaves a keyboard
        // that was shown with SHOW_FORCED on screen.
        var imm:InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(
                window.decorView.applicationWindowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    override fun finish() {
        // The keyboard is hidden before super.finish, while the window token is still attached.
        hideInputMethodManager()
        super.finish()
    }
}
