/*
 * Fills each day-record row of a list. The row's type picks a category (0–3 meals, 4 exercise, 5
 * water, as the class note says), and that category decides the header figure, how each nested
 * entry is drawn and clicked, and which empty-state picture and text appear. convert rebuilds the
 * nested entries from scratch on every bind: it clears ll_content and inflates one record_all view
 * per bean, so nothing from a recycled holder survives. Meal entries and timed exercise entries
 * open NutrientElementsActivity with a detail_type and the entry id; water entries and step-count
 * exercise entries get no detail screen.
 */
package com.zallalin.slimming.fans.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.DayRecordBean
import com.zallalin.slimming.bean.DayRecordListBean
import com.zallalin.slimming.fans.activity.NutrientElementsActivity
import com.zallalin.slimming.utils.NumberUtils
import com.zallalin.slimming.view.RoundImageView

/**
 * 餐次记录的适配器
 * 0:早餐 1:午餐 2:晚餐 3:加餐 4:运动 5:饮水
 */
class RecordAllAdapter: BaseQuickAdapter<DayRecordListBean, BaseViewHolder>(R.layout.item_record_all) {
    override fun convert(helper: BaseViewHolder, item: DayRecordListBean?) {
        val type = item?.type

        // iv_recommend is hidden before its text is set, so the recommended-ml label is filled in
        // but stays invisible in this method.
        helper.setText(R.id.tv_type_item, item?.title)
                .setGone(R.id.iv_recommend, false)//默认隐藏
                .setText(R.id.iv_recommend, "推荐${NumberUtils.getHandleNumber(item?.recommend)}ml")

        // A null type, which comes from a null item, also takes the kcal branch because it is not
        // equal to 5.
        if (type != 5) {
            helper.setText(R.id.tv_num_one_item, "${NumberUtils.getHandleNumber(item?.countHeat)}千卡")
        } else {
            helper.setText(R.id.tv_num_one_item, "推荐${NumberUtils.getHandleNumber(item?.recommend)}ml")
        }

        val linear = helper.getView<LinearLayout>(R.id.ll_content)
        // Holders are recycled, so children added on an earlier bind must be removed first;
        // otherwise entries from another row would pile up under this one.
        linear.removeAllViews()

       val beanList =  item?.itemBeanList

        if (!beanList.isNullOrEmpty()) {
           helper.setGone(R.id.ll_no_add_eat, false)
                   .setGone(R.id.ll_content, true)

            for (itemBean in beanList) {
                // Inflating with no parent drops the root layout attributes from record_all's XML,
                // and addView then gives the view the LinearLayout's default params.
                val itemView = LayoutInflater.from(mContext).inflate(R.layout.record_all, null)
                val ivIcon = itemView.findViewById<RoundImageView>(R.id.iv_icon_item)
                val tvName = itemView.findViewById<TextView>(R.id.tv_name_item)
                val tvNum = itemView.findViewById<TextView>(R.id.tv_num_two_item)
                val tvHeatNum = itemView.findViewById<TextView>(R.id.tv_num_one_item)
                val ivRightArrow = itemView.findViewById<ImageView>(R.id.iv_right)
                // Meal entries show the image, the name, the amount followed directly by unitName
                // with no space, and the kcal figure.
                if (type == 0 || type == 1 || type == 2 || type == 3) {
                    Glide.with(mContext).load(itemBean.image).into(ivIcon)
                    tvName.text = itemBean.foodName
                    tvNum.visibility = View.VISIBLE
                    tvNum.text ="${NumberUtils.getHandleNumber(itemBean.sumFood)}${itemBean.unitName}"
                    tvHeatNum.text = "${NumberUtils.getHandleNumber(itemBean.sumHeat)}千卡"
                    ivRightArrow.visibility = View.VISIBLE

                    // The lambda captures this itemBean, so each entry opens its own id with
                    // detail_type "detail_food".
                    itemView.setOnClickListener {
                        val intent = Intent(mContext, NutrientElementsActivity::class.java)
                        intent.putExtra("detail_type", "detail_food")
                        intent.putExtra("detail_id", itemBean.id)
                        mContext.startActivity(intent)
                    }

                } else if (type == 4) {//3:加餐 4:运动

                    // sportMode "0" is a step count: it shows steps and the fixed walk icon and
                    // hides the arrow. Any other mode shows minutes with the entry's own image.
                    if ("0" == (itemBean.sportMode)) {
                        tvNum.text = "${NumberUtils.getHandleNumber(itemBean.sumSport)}步"
                        Glide.with(mContext).load(R.mipmap.ic_walk).into(ivIcon)
                        ivRightArrow.visibility = View.GONE
                    } else {
                       tvNum.text = "${NumberUtils.getHandleNumber(itemBean.sumSport)}分钟"
                        Glide.with(mContext).load(itemBean.image).into(ivIcon)
                        ivRightArrow.visibility = View.VISIBLE
                    }
                    tvName.text = itemBean.sportName
                    tvNum.visibility = View.VISIBLE
                    tvHeatNum.text = "${NumberUtils.getHandleNumber(itemBean.sumHeat)}千卡"

                    itemView.setOnClickListener {
                        // Same rule as the arrow: step entries ignore taps, and other modes open
                        // "detail_sport".
                        if ("0" != (itemBean.sportMode)) {
                            val intent = Intent(mContext, NutrientElementsActivity::class.java)
                            intent.putExtra("detail_type", "detail_sport")
                            intent.putExtra("detail_id", itemBean.id)
                            mContext.startActivity(intent)
                        }
                    }
                } else if (type == 5) {
                    // Water entries take the fixed drink icon, hide the amount line and show
                    // sumHeat with an ml unit; no click listener is set.
                    ivIcon.setImageResource(R.mipmap.ic_record_drink)
                    tvName.text = itemBean.foodName
                    tvNum.visibility = View.GONE
                    tvHeatNum.text = "${NumberUtils.getHandleNumber(itemBean.sumHeat)}ml"
                    ivRightArrow.visibility = View.GONE
                }
                // A type outside 0–5 matches no branch, so its child is added with the record_all
                // layout's own defaults.
                linear.addView(itemView)
            }
        } else {
           helper.setGone(R.id.ll_no_add_eat, true)
                   .setGone(R.id.ll_content, false)

            val ivEmptyItem = helper.getView<ImageView>(R.id.iv_record_empty_item)
            var strEmpty =  "暂无记录"
            // Type 3 gets the praise text. Types 4 and 5 keep "暂无记录" with their own icons. Any
            // other type, including 0–2, uses the meal icon and puts the row title into the text,
            // so title "早餐" gives "暂无早餐记录".
            if (type != 3) {
                if (type == 4) {
                    ivEmptyItem.setImageResource(R.mipmap.draw_icon_no_sport)
                } else if (type == 5) {
                    ivEmptyItem.setImageResource(R.mipmap.draw_icon_no_drink)
                } else { //餐次的暂无记录用不同的标题
                    ivEmptyItem.setImageResource(R.mipmap.draw_icon_no_eat)
                    strEmpty =  "暂无${item?.title}记录"
                }
            } else {//加餐
                ivEmptyItem.setImageResource(R.mipmap.draw_icon_no_eat)
                strEmpty =  "您很棒 没有额外加餐"
            }

            helper.setText(R.id.tv_record_empty_item, strEmpty)
        }

    }
}
