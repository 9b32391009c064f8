/*
 * Non-cancelable update prompt that attaches the same clickListener to both the later button and
 * the update button, so the listener tells them apart by view id. onCreate reads clickListener
 * once, so it must be assigned before the dialog is first shown. The text setters look up views in
 * the content layout and therefore need onCreate to have run.
 */
package com.zallalin.slimming.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.zallalin.slimming.R

class AppUpdateDialog(mContext: Context) : Dialog(mContext,R.style.ActionSheetDialogStyle){

    var mContext: Context? = mContext

    init {
        setCancelable(false)
    }

    var clickListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_app_update)
        findViewById<Button>(R.id.btnNoPromptlyUpdate).setOnClickListener(clickListener)
        findViewById<Button>(R.id.btnPromptlyUpdate).setOnClickListener(clickListener)
    }

    fun updateButtonText(str: String?) {
        this.findViewById<Button>(R.id.btnNoPromptlyUpdate).text = str
    }

    fun setUpdateContent(content: String?) {
        this.findViewById<TextView>(R.id.tvUpdateInfo).text = content
    }

    fun setUpdateVersion(content: String?) {
        // Prefixes the version, so an input of 2.1 is shown as 最新V2.1.
        this.findViewById<TextView>(R.id.tv_version).text = "最新V$content"
    }

}
