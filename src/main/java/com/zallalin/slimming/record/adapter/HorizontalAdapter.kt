/*
 * Shows each string of list as one centred, padded TextView cell; the view is built in code rather
 * than inflated, and binding only sets the text.
 */
package com.zallalin.slimming.record.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zallalin.slimming.R
import com.zallalin.slimming.utils.UIUtil

/**
 * <pre>
 *     desc   : 记录——修改数量——可选单位(居中选择器 achs_test)
 * </pre>
 */
class HorizontalAdapter(val context: Context, val list: List<String>) : RecyclerView.Adapter<HorizontalAdapter.Holder>() {

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val textView = TextView(context)
        /**
         * Width wraps the text and height fills the list, so cells vary in width with their text.
         */
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        textView.gravity = Gravity.CENTER
        /**
         * 16dp on each side, converted to pixels by UIUtil, keeps short neighbouring entries
         * apart.
         */
        textView.setPadding(UIUtil.dp2px(16f), 0, UIUtil.dp2px(16f), 0)
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_00d1c1))
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.textView.text = list[position]
    }

    override fun getItemCount(): Int = list.size
}
