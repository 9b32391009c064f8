/*
 * Lists foods that contain a given element; each row shows the food name, a weight line built from
 * elementContent, and the food image loaded by Glide into a RoundImageView.
 */
package com.zallalin.slimming.fans.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.ElementDetailBean
import com.zallalin.slimming.view.RoundImageView

class FoodIncludeAdapter : BaseQuickAdapter<ElementDetailBean.FoodListBean, BaseViewHolder> (R.layout.item_food_include_item) {

    override fun convert(help: BaseViewHolder?, item: ElementDetailBean.FoodListBean?) {

        // elementContent "3.5" with foodUnitName "克" gives "3.5克/100克".
        help?.setText(R.id.tv_food_name_item, item?.foodName)?.
                setText(R.id.tv_food_weight_item, item?.elementContent?.plus("克/100") + item?.foodUnitName)

        val ivFoodImg = help?.getView<RoundImageView>(R.id.iv_food_item)
        Glide.with(mContext).load(item?.foodImage).into(ivFoodImg!!)


    }


}
