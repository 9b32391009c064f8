/*
 * Base MVP activity that wraps a target chosen by the subclass in a LoadSir state layer and looks
 * after the soft keyboard, the ImmersionBar and activity bookkeeping across the lifecycle.
 * onCreate prepares the input manager and ImmersionBar and registers the activity with
 * ActivityManager and JGActivityBaseManager. onDestroy hides the keyboard, destroys the presenter
 * and removes the activity from both managers again. The show methods switch the LoadSir state,
 * and reload taps re-run initData.
 */
package com.zallalin.slimming.base

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import com.gyf.barlibrary.ImmersionBar
import com.miteria.common.baseUI.BaseMVPActivity
import com.miteria.common.baseUI.BaseModel
import com.miteria.common.baseUI.BasePresenter
import com.miteria.common.baseUI.BaseView
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.zallalin.slimming.R
import com.zallalin.slimming.base.callback.EmptyCallback
import com.zallalin.slimming.base.callback.ErrorCallback
import com.zallalin.slimming.base.callback.LoadingCallback
import com.umeng.message.PushAgent

abstract class ZmtMvpActivity<M : BaseModel<*>, V : BaseView, P : BasePresenter<M, V>> : BaseMVPActivity<M, V, P>(), BaseView {

    var imm: InputMethodManager? = null
    var mContext: Context? = null
    /**
     * Built in onCreate with ImmersionBar.with(this) and null before that. It is exposed as a
     * plain field so Java callers can read it without a getter.
     */
    @JvmField
    var mImmersionBar: ImmersionBar? = null
    protected var isConfigStatusBar = true

    abstract fun getLoadSirView(): Any?

    fun reLoad(){
        initData()
    }

    /**
     * Registered lazily on first use, so getLoadSirView must be ready by then. A null target
     * leaves loadService null and turns every show method into a no-op.
     */
    val loadService by lazy {
        getLoadSirView()?.let { LoadSir.getDefault().register(it, { reLoad() }) }
    }

    /**
     * These fields are assigned before super.onCreate, so they already hold values while the base
     * class does its own creation work. The activity is added to both managers only after that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PushAgent.getInstance(this).onAppStart()
        mContext = this
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mImmersionBar = ImmersionBar.with(this)
        super.onCreate(savedInstanceState)
        ActivityManager.getInstance().addActivity(this)
        JGActivityBaseManager.getInstance().addActivity(this)
    }

    open fun showSuccess() {
        loadService?.showCallback(SuccessCallback::class.java)
    }

    open fun showNetWork() {
        loadService?.showCallback(ErrorCallback::class.java)
    }

    /**
     * @param emptyString 缺省提示语
     * @param rid 缺省 图标
     */
    open fun showNetWork(emptyString: String, rid: Int, isShowText:Boolean=true,isShowImg:Boolean=true) {
        // Customises the error view before switching to it: the text goes into R.id.text and the
        // icon into R.id.error_btn, each only when its flag is true.
        loadService?.setCallBack(ErrorCallback::class.java, { _, view ->
            if(isShowText){
                view?.findViewById<TextView>(R.id.text)?.text = emptyString
            }
            if(isShowImg){
                view?.findViewById<ImageView>(R.id.error_btn)?.setImageResource(rid)
            }
        })
        loadService?.showCallback(ErrorCallback::class.java)
    }

    open fun showLoading() {
        loadService?.showCallback(LoadingCallback::class.java)
    }

    open fun showEmpty() {
        loadService?.showCallback(EmptyCallback::class.java)
    }

    /**
     * @param emptyString 缺省提示语
     * @param rid 缺省 图标
     */
    open fun showEmpty(emptyString: String, rid: Int, isShowText:Boolean=true,isShowImg:Boolean=true) {
        loadService?.setCallBack(EmptyCallback::class.java, { _, view ->
            if(isShowText){
                view?.findViewById<TextView>(R.id.text)?.text = emptyString
            }
            if(isShowImg){
                view?.findViewById<ImageView>(R.id.srcEmpty)?.setImageResource(rid)
            }
        })
        loadService?.showCallback(EmptyCallback::class.java)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Teardown mirrors onCreate: the keyboard is hidden and the presenter destroyed before the
     * activity is dropped from both managers.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideInputMethodManager()
        mPresenter?.onDestroy()
        ActivityManager.getInstance().removeActivity(this)
        JGActivityBaseManager.killActivity(this)

    }

    fun hideInputMethodManager(){
        // Fetches the service again instead of reading imm. The keyboard is hidden only when the
        // manager reports active input, using the decor view's application window token and
        // HIDE_NOT_ALWAYS.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(window.getDecorView().applicationWindowToken,InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun finish() {
        // Hiding before super.finish closes the keyboard while the window is still attached.
        hideInputMethodManager()
        super.finish()
    }

}
