/*
 * Base for dialogs pinned to the bottom of the screen. onCreate sets the subclass layout, then
 * runs config, then initView, so subclasses find their views already inflated. Touching outside
 * does not dismiss the dialog, but the back key does.
 */
package com.zallalin.slimming.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity

import androidx.fragment.app.FragmentActivity

import com.zallalin.slimming.R

abstract class BaseBottomDialog(activity: FragmentActivity) : Dialog(activity, R.style.ActionSheetDialogStyle) {

    val mActivity:FragmentActivity=activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(getLayoutId())
        config()
        initView()
    }

    abstract fun getLayoutId(): Int

    /**
     * 设置视图
     */
    abstract fun initView()

    /**
     * 初始化设置dialog
     */
    private fun config(){
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        //获取当前的activity下面的dialog窗口
        val dialogWindow = window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
    }

    override fun show() {
        super.show()
        val windowManager = mActivity.windowManager
        val display = windowManager.defaultDisplay
        val lp = window!!.attributes
        // The width is set after super.show, so the window spans the full width of the activity's
        // default display.
        lp.width = display.width
        window!!.attributes = lp
    }
}
