/*
 * Gives MVP fragments a LoadSir state layer that swaps a wrapped view between loading, empty,
 * error and content screens. Subclasses return the view to wrap from getLoadSirView. The first use
 * of loadService registers that view. After that, each show method switches the displayed state,
 * and reload taps are routed back into prepareData.
 */
package com.zallalin.slimming.base

import android.widget.ImageView
import android.widget.TextView
import com.miteria.common.baseUI.BaseMVPFragment
import com.miteria.common.baseUI.BaseModel
import com.miteria.common.baseUI.BasePresenter
import com.miteria.common.baseUI.BaseView
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.zallalin.slimming.R
import com.zallalin.slimming.base.callback.EmptyCallback
import com.zallalin.slimming.base.callback.ErrorCallback
import com.zallalin.slimming.base.callback.LoadingCallback

abstract class ZmtBaseFragment<M : BaseModel<*>, V : BaseView, P : BasePresenter<M, V>> : BaseMVPFragment<M, V, P>(), BaseView {

    abstract fun getLoadSirView(): Any?

    fun reLoad(){
        prepareData()
    }

    /**
     * Created on first access, so getLoadSirView must already return its target by then. If it
     * returns null, loadService stays null and every show method below does nothing. Tapping a
     * LoadSir state view calls reLoad.
     */
    val loadService by lazy {
        getLoadSirView()?.let { LoadSir.getDefault().register(it, { reLoad() }) }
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
        // The transport edits the error view before it is shown. With both flags left true, the
        // text in R.id.text and the image in R.id.error_btn are replaced; with isShowImg=false,
        // the layout's own icon stays.
        loadService?.setCallBack(ErrorCallback::class.java) { _, view ->
            if(isShowText){
                view?.findViewById<TextView>(R.id.text)?.text = emptyString
            }
            if(isShowImg){
                view?.findViewById<ImageView>(R.id.error_btn)?.setImageResource(rid)
            }
        }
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
        // Works like the error variant, except that the image goes into R.id.srcEmpty.
        loadService?.setCallBack(EmptyCallback::class.java) { _, view ->
            if(isShowText){
                view?.findViewById<TextView>(R.id.text)?.text = emptyString
            }
            if(isShowImg){
                view?.findViewById<ImageView>(R.id.srcEmpty)?.setImageResource(rid)
            }
        }
        loadService?.showCallback(EmptyCallback::class.java)
    }
}
