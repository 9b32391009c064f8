/*
 * Shows icons in a list. Each row loads iconImgUrl into its image. On click, it parses the item's
 * forwardAppUrl JSON into a MyBannerClickBean and hands that to onBannerClick on the
 * ModelLinsenterHelper instance.
 */
package com.zallalin.slimming.fans.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallalin.slimming.R
import com.zallalin.slimming.bannerlistener.ModelLinsenterHelper
import com.zallalin.slimming.bannerlistener.MyBannerClickBean
import com.zallalin.slimming.bean.HomeIconBean
import com.zallalin.slimming.utils.loadUrl
import org.json.JSONObject

class IconListAdapter : BaseQuickAdapter<HomeIconBean.DataBean.IconListBean, BaseViewHolder>(R.layout.item_icon_list) {

    override fun convert(helper: BaseViewHolder?, item: HomeIconBean.DataBean.IconListBean?) {
        val iv = helper!!.getView<ImageView>(R.id.iv_center_smart)
        iv.loadUrl(item!!.iconImgUrl)

        helper.itemView.setOnClickListener {

            val bean = MyBannerClickBean()
            val forwordStr = item.forwardAppUrl
            // The JSON is read as an object with a dictValue string and an externalParameter
            // object holding url; a parse error or missing key is swallowed, and the bean keeps
            // any fields set before the failure.
            try {
                val json = JSONObject(forwordStr)
                bean.dictValue = json.getString("dictValue")
                val external = json.getJSONObject("externalParameter")
                bean.url = external.getString("url")
            } catch (e: Exception) {

            } finally {
                // Because this runs in finally, the click is forwarded even when the bean is only
                // partly filled or empty.
                ModelLinsenterHelper.getInstener().onBannerClick(mContext, bean)
            }


        }


    }

}
