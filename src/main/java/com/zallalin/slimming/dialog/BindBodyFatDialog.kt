/*
 * Shows a centered modal dialog that the back key and outside taps can't close, and reports its
 * two text buttons to an optional ClickBindListener. The tv_this button calls onClickTime and then
 * dismisses the dialog. The tv_bind button calls onClickBind but leaves the dialog open, so the
 * listener has to dismiss it.
 */
package com.zallalin.slimming.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import com.zallalin.slimming.R

class BindBodyFatDialog(mContext: Context) : Dialog(mContext, R.style.BaseDialogStyle) {

    /**
     * Read at tap time, so a listener set after show still gets the callbacks; if it is null, taps
     * only run the dialog's own steps.
     */
    var mClickListener: ClickBindListener? = null
    var mContext: Context? = null

    init {
        this.mContext = mContext
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val dialogWindow:Window = window!!
        dialogWindow.setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind_body_fat)
        findViewById<TextView>(R.id.tv_this).setOnClickListener {
            if (mClickListener != null) {
                mClickListener?.onClickTime()
            }
            dismiss()
        }
        findViewById<TextView>(R.id.tv_bind).setOnClickListener {
            if (mClickListener != null) {
                mClickListener?.onClickBind()
            }
        }
    }

    fun setListener(mClickListener: ClickBindListener?) {
        this.mClickListener = mClickListener
    }

    /**
     * The caller implements both methods; the dialog only decides which one a tap triggers.
     */
    interface ClickBindListener {
        fun onClickTime()
        fun onClickBind()
    }

}
