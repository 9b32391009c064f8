/*
 * Shows a nickname editor beside an avatar in a full-width dialog that cannot be cancelled.
 * setName and setImageData must be called before the first show(), because onCreate reads name and
 * img only once, when it builds the views. Confirm validates the text and passes it to
 * ConfirmOnClickListener without dismissing, so the caller closes the dialog or reports a problem
 * through setHint. tv_occupation acts as the error line and is hidden again on any edit.
 */
package com.zallalin.slimming.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zallalin.slimming.R
import com.zallalin.slimming.utils.loadUrl
import com.zallalin.slimming.view.CircleImageView

class ModificationHeadDialog(private val mContext:Context) : Dialog(mContext, R.style.BaseDialogStyle){
    private var name: String = ""
    private var img: String = ""

    /**
     * If no listener is set, tapping confirm does nothing, not even validation.
     */
    var confirmOnClickListener: ConfirmOnClickListener? = null
    fun setConfirmOnClick(clickListener: ConfirmOnClickListener) {
        confirmOnClickListener = clickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_modification_head)
        config()
        initView()
    }

    fun setImageData(img: String) {
        this.img = img
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        setEdit()
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            when {
                confirmOnClickListener != null -> {
                    when {
                        // Whitespace-only text such as "  " also gets the empty-nickname message.
                        findViewById<EditText>(R.id.edit).text.toString().isBlank() || TextUtils.isEmpty(findViewById<EditText>(R.id.edit).text.toString()) -> {
                            findViewById<TextView>(R.id.tv_occupation).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_occupation).text = "昵称不能为空"
                        }
                        // Length counts the raw text, spaces included, so " a" (length 2) passes.
                        findViewById<EditText>(R.id.edit).text.length < 2 -> {
                            findViewById<TextView>(R.id.tv_occupation).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_occupation).text = "昵称至少2个"
                        }
                        else -> {
                            // The nickname is passed on untrimmed.
                            confirmOnClickListener!!.onClickList(findViewById<EditText>(R.id.edit).text.toString())
                        }
                    }
                }
            }
        }
        findViewById<CircleImageView>(R.id.iv_center_head).apply {
            loadUrl(this, img)
        }
    }

    /**
     * Uses findViewById, so it only works after onCreate has run, which happens on the first
     * show().
     */
    fun setHint(hint:String){
        findViewById<TextView>(R.id.tv_occupation).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_occupation).text = hint
    }

    private fun setEdit() {
        findViewById<EditText>(R.id.edit).setText(name)
        findViewById<EditText>(R.id.edit).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable) {
                // INVISIBLE rather than GONE keeps the error line's space in the layout.
                findViewById<TextView>(R.id.tv_occupation).visibility = View.INVISIBLE
            }
        })
    }

    fun setName(name: String) {
        this.name = name
    }

    override fun show() {
        super.show()
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        val windowManager: WindowManager = (mContext as Activity).windowManager

        val display = windowManager.defaultDisplay
        val lp = window!!.attributes

        // The width is applied after super.show(), once the window is set up, and stretches the
        // dialog to the full display width.
        lp.width = display.width
        window!!.attributes = lp
    }

    private fun config() {
        setCanceledOnTouchOutside(false)
        // Neither the back key nor an outside touch closes the dialog; only iv_close or the caller
        // does.
        setCancelable(false)
        val dialogWindow = this.window
        dialogWindow!!.setGravity(Gravity.CENTER)
    }


    interface ConfirmOnClickListener {
        fun onClickList(name: String)
    }

}
