/*
 * Shows the fixed layout dialog_day_record_heat, closed by its tv_know view; that layout must
 * contain tv_know, or onCreate fails on a null reference.
 */
package com.zallalin.slimming.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.zallalin.slimming.R

/**
 * 热量说明弹窗
 */
class DayRecodHeatDialog(mActivity: Activity) : Dialog(mActivity, R.style.BaseDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_day_record_heat)
        findViewById<TextView>(R.id.tv_know).setOnClickListener { dismiss() }
    }
}
