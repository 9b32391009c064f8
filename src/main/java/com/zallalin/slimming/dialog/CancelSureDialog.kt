/*
 * Shows a cancelable confirmation dialog in which each of its two buttons first notifies an
 * optional listener and then dismisses itself. The listener's methods have empty defaults, so an
 * implementer overrides only the ones it needs.
 */
package com.zallalin.slimming.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.zallalin.slimming.R

class CancelSureDialog(mContext: Context) : Dialog(mContext, R.style.BaseDialogStyle) {

    var mClickListener: IClickCancelSureListener? = null
    var mContext: Context? = null

    init {
        this.mContext = mContext
        setCancelable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_sure)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mClickListener?.onClickCancel()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            mClickListener?.onClickSure()
            dismiss()
        }
    }

    /**
     * Looks up tv_title in the layout that onCreate sets, so it should be called only after the
     * dialog has been shown.
     */
    fun setTitle(text: String) {
        findViewById<TextView>(R.id.tv_title).setText(text)
    }

    interface IClickCancelSureListener {
        fun onClickCancel() {}
        fun onClickSure() {}
    }
}
