/*
 * Binds one body-composition metric per list row: its icon and name, and, when the bean's
 * emptyOpen flag is set, a state label, the value with its unit, a description, a BalanceLevelView
 * and an expandable second section; otherwise the row shows a placeholder. convert drives each
 * bind. It calls setColorMethod to colour the state label by the band that progress falls in among
 * the describeScope entries. It calls getBgColor to build one band colour per scope entry for the
 * level view, and showState to match the second section and arrow to the bean's open flag.
 */
package com.zallalin.slimming.fans.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.BodyFatBean
import com.zallalin.slimming.view.BalanceLevelView

class BalanceRecordAdapter : BaseQuickAdapter<BodyFatBean, BaseViewHolder>(R.layout.item_balance_record_first) {
    override fun convert(helper: BaseViewHolder, item: BodyFatBean) {
        helper.getView<ImageView>(R.id.iv_balance_icon_item).setImageResource(item.img)
        helper.setText(R.id.tv_balance_name_item, item.name)
        val tv_balance_state_item = helper.getView<TextView>(R.id.tv_balance_state_item)
        val tv_balance_num_item = helper.getView<TextView>(R.id.tv_balance_num_item)
        val layoutSecond = helper.getView<View>(R.id.balance_second_item)
        val ivArrow = helper.getView<ImageView>(R.id.iv_balance_arrow_item)//箭头
        // Each view the other branch hides or resets is set again here (state visibility, second
        // section, arrow via showState), since row views are reused between items.
        if (item.emptyOpen) {
            tv_balance_state_item.text = item.state
            tv_balance_state_item.visibility = View.VISIBLE
            // The colour is chosen from progress before it is clamped below. Clamping only raises
            // values under 2 to 2 and lowers values at or above 98 to 98, which crosses none of
            // the 25/33/50/66/75 thresholds, so the band comes out the same either way.
            setColorMethod(tv_balance_state_item, item);

            tv_balance_num_item.text = "${item.num}${item.unit}"

            helper.setText(R.id.tv_balance_des_item, item.desc)
            var balance_level_view: BalanceLevelView = helper.getView(R.id.balance_level_view)
            // Limits the progress handed to the level view to 2..98, e.g. 0.5 becomes 2.0 and 99.3
            // becomes 98.0; the clamped value is written back into the bean, so it stays clamped
            // on later binds.
            if (item.progress < 2.0f) {
                item.progress = 2.0f
            } else if (item.progress >= 98.0f) {
                item.progress = 98.0f
            }
            balance_level_view.setData(item.numScope, item.progress, item.describeScope, getBgColor(item))
            showState(item.open, layoutSecond, ivArrow)
        } else {
            tv_balance_state_item.visibility = View.GONE
            // With no data the value shows a dash placeholder and the second section stays
            // collapsed whatever the open flag says.
            tv_balance_num_item.text = "- -"
            layoutSecond.visibility = View.GONE
            //箭头默认向下
            ivArrow.setImageResource(R.mipmap.ic_balance_arrow_down)
        }
    }

    fun showState(isOpen: Boolean, layout: View, ivArrow: ImageView) {
        if (isOpen) {
            layout.visibility = View.VISIBLE
            //箭头向上
            ivArrow.setImageResource(R.mipmap.ic_balance_arrow_up)
        } else {
            layout.visibility = View.GONE
            //箭头向下
            ivArrow.setImageResource(R.mipmap.ic_balance_arrow_down)
        }
    }

    /**
     * 背景色赋值
     * */
    private fun getBgColor(item: BodyFatBean): MutableList<String> {
        // Returns one colour string per describeScope entry in band order, the same colours
        // setColorMethod uses for each band; a size other than 2, 3 or 4 gives an empty list.
        val colorList = ArrayList<String>()
        when (item.describeScope.size) {
            2 -> {
                colorList.add("#00DBA8")
                colorList.add("#FFA441")
            }
            3 -> {
                colorList.add("#00DBA8")
                colorList.add("#FFA441")
                colorList.add("#FF4248")
            }
            4 -> {
                colorList.add("#4DB7FE")
                colorList.add("#00DBA8")
                colorList.add("#FFA441")
                colorList.add("#FF4248")
            }
        }
        return colorList
    }

    /**
     * 按进度所在区间设置状态文字颜色和背景
     */
    private fun setColorMethod(textView: TextView, bodyFat: BodyFatBean) {
        // The 0..100 progress range is split into describeScope.size equal bands, and the label
        // takes the text colour and outlined drawable of the band progress falls in; a boundary
        // value belongs to the lower band, e.g. with 3 scopes progress 33 is the first band and
        // 33.5 the second. Other sizes leave the label's colour and background as they were.
        when (bodyFat.describeScope.size) {
            2 -> {
                if (bodyFat.progress <= 50) {
                    textView.setTextColor(Color.parseColor("#00DBA8"))
                    textView.background = mContext.resources.getDrawable(R.drawable.cornors_00dba8_stroke8)
                } else {
                    textView.setTextColor(Color.parseColor("#FFA441"))
                    textView.background = mContext.resources.getDrawable(R.drawable.cornors_ffa441_stroke8)
                }
            }

            3 -> {
                if (bodyFat.progress <= 33) {
                    textView.setTextColor(Color.parseColor("#00DBA8"))
                    textView.background = mContext.resources.getDrawable(R.drawable.cornors_00dba8_stroke8)
                } else if (33 < bodyFat.progress && bodyFat.progress <= 66) {
                    textView.setTextColor(Color.parseColor("#FFA441"))
                    textView.background = mContext.resources.getDrawable(R.drawable.cornors_ffa441_stroke8)
                } else {
                    textView.setTextColor(Color.parseColor("#FF4248"))
                    textView.background = mContext.resources.getDrawable(R.drawable.cornors_ff4248_stroke8)
                }
            }
            4 -> {
                // Four bands: progress 20 gives the first colour, 60 the third, 80 the fourth.
                if (bodyFat.progress <= 25) {
                    textView.setTextColor(Color.parseColor("#4DB7FE"))
                    textView.background = mContext.resources.getDrawable(R.drawable.cornors_4db7fe_stroke8)
                } else if (25 < bodyFat.progress && bodyFat.progress <= 50) {
                    textView.setTextColor(Color.parseColor("#00DBA8"))
                    textView.background = mContext.resources.getDrawable(R.drawable.cornors_00dba8_stroke8)
                } else if (50 < bodyFat.progress && bodyFat.progress <= 75) {
                    textView.setTextColor(Color.parseColor("#FFA441"))
                    textView.background = mContext.resources.getDrawable(R.drawable.cornors_ffa441_stroke8)
                } else {
                    textView.setTextColor(Color.parseColor("#FF4248"))
                    textView.background = mContext.resources.getDrawable(R.drawable.cornors_ff4248_stroke8)
                }
            }
        }
    }
}
