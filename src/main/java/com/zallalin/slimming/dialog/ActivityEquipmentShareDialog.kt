/*
 * Share dialog for the equipment activity, built on BaseShareDialog, whose onCreate calls
 * initView, then initData, then the QR code request. initView hides the save controls and wires an
 * outside tap to dismiss. It also wires the share buttons, and initData fetches the equipment task
 * image path into imageUrl. Sharing to SHARE_MEDIA.WEIXIN sends a mini-program card built from a
 * bundled drawable. WEIXIN_CIRCLE and SINA share a link whose image is imageUrl once it has
 * loaded, or the same bundled drawable until then.
 */
package com.zallalin.slimming.dialog

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.zallalin.slimming.R
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.EquipmentTaskBean
import com.zallalin.slimming.bean.ShareBean
import com.zallalin.slimming.network.RetrofitHelper
import com.zallalin.slimming.network.RxCallback
import com.zallalin.slimming.utils.Constants
import com.zallalin.slimming.utils.MyShareUtils
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 活动装备分享弹窗
 */
class ActivityEquipmentShareDialog (activity: FragmentActivity) : BaseShareDialog(activity) {

    /**
     * Set only by a successful initData response and null until then, so shareUrl falls back to
     * the bundled drawable.
     */
    var imageUrl: String? = null

    override fun getLayoutId(): Int = R.layout.dialog_activity_equipment_share

    override fun initView() {
        // Only the save icon and label are hidden; getQrcodeImage still returns iv_save, so the
        // base class draws its QR code into this hidden view.
        findViewById<ImageView>(R.id.iv_save).visibility = View.GONE
        findViewById<TextView>(R.id.tv_save).visibility = View.GONE

        setCanceledOnTouchOutside(true)
        setCancelable(true)

        findViewById<View>(R.id.view_outside).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_share_wechat).setOnClickListener {
            val bitmap=BitmapFactory.decodeResource(mActivity.resources, R.drawable.ic_equipment_top, null)
            MyShareUtils.shareUMMin(mActivity, SHARE_MEDIA.WEIXIN, bitmap,0)
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_share_wechat_circle).setOnClickListener {
            shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        findViewById<ImageView>(R.id.iv_share_qq).setOnClickListener {
        }
        findViewById<ImageView>(R.id.iv_weibo).setOnClickListener {
            shareUrl(SHARE_MEDIA.SINA)
        }
    }


    override fun getQrcodeImage(): ImageView = findViewById<ImageView>(R.id.iv_save)

    /**
     * 分享
     */
    private fun shareUrl(shareMedia: SHARE_MEDIA){
        // The link is H5_DOWN_LOAD followed by the inviter suffix from the base class, so a stored
        // user_id of 42 appends ?invitedUserId=42.
        val shareBean=ShareBean("免费领取减重礼品",Constants.H5_DOWN_LOAD+mInvitationIdSuffix,"姿美健康不仅帮你实现减重梦想，还为你提供减重装备")
        // isEmpty is true for both null and an empty path, so a pending or blank fetch uses the
        // local drawable.
        if (TextUtils.isEmpty(imageUrl)){
            shareBean.resourceUrl=R.drawable.ic_equipment_top
        }else{
            shareBean.imageUrl=imageUrl
        }
        MyShareUtils.shareUrl(mActivity, shareMedia, shareBean,0)
        dismiss()
    }

    override fun initData() {
        RetrofitHelper.getInstance().getEquipmentTask(object : RxCallback<BaseBean<EquipmentTaskBean>>() {
            override fun onSuccess(result: BaseBean<EquipmentTaskBean>?) {
                // A response that is not ok leaves imageUrl unchanged.
                if (result!!.isOk) {
                    imageUrl=result.data.imgPath
                }
            }
        })
    }

}
