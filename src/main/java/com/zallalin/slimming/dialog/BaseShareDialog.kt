/*
 * Base for share dialogs. onCreate removes the title and sets the subclass layout on a transparent
 * full-screen window. It then calls initView, then initData, and finally requests the share QR
 * code. A successful response stores the mini-program QR image URL and the download page URL. It
 * then draws a locally generated QR code for the download URL plus the inviter suffix into the
 * subclass's getQrcodeImage view. loadWeChatShareImage loads the server QR image into that view
 * with Glide and runs a given action once the image is ready.
 */
package com.zallalin.slimming.dialog

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brasanix.tools.other.ToolDensity
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.ShareQrcodeBean
import com.zallalin.slimming.fans.utils.QRCodeUtil
import com.zallalin.slimming.network.RetrofitHelper
import com.zallalin.slimming.network.RxCallback
import com.zallalin.slimming.utils.ToastUtils

/**
 * 所有分享弹窗，继承该父类
 */
abstract class BaseShareDialog(activity: FragmentActivity) : Dialog(activity) {

    val mActivity: FragmentActivity = activity
    /**
     * Both URLs stay null until the QR request succeeds.
     */
    var mDownLoadUrl: String? = null
    var mShareQrImageUrl: String? = null

    //分享链接后拼接的邀请人id
    var mInvitationIdSuffix = "?invitedUserId=" + ToolSpUtils.getString("user_id")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature must be called before setContentView; calling it once content is set
        // throws.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Matching the parent in both directions makes the dialog cover the screen, so each layout
        // draws its own backdrop and tap-to-close area.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // initView runs first so that the views written by initData and the QR callback already
        // exist.
        initView()
        initData()
        getShareQrcode()
    }

    /**
     * 获取分享的二维码
     */
    private fun getShareQrcode() {
        RetrofitHelper.getInstance().getShareQrcode(null,object : RxCallback<BaseBean<ShareQrcodeBean>>(){
            override fun onSuccess(result: BaseBean<ShareQrcodeBean>?) {
                if (result!!.isOk){
                    mShareQrImageUrl=result.data.xcxShareQrCodeUrl
                    mDownLoadUrl=result.data.completeDownloadH5Url
                    loadQrcodeImage()
                }else{
                    // A response that is not ok only shows its message; the URLs keep their
                    // previous values.
                    ToastUtils.show(result.message)
                }
            }
        })
    }

    abstract fun getLayoutId(): Int

    /**
     * 设置视图
     */
    abstract fun initView()

    abstract fun getQrcodeImage(): ImageView

    /**
     * 加载分享使用的二维码大图
     */
    fun loadWeChatShareImage(weChatShare:()->Unit){
        if (!TextUtils.isEmpty(mShareQrImageUrl)){
            Glide.with(mActivity).load(mShareQrImageUrl).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure as usual; the share action is
                    // not run.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The drawable is set directly before the action runs, so a snapshot taken in
                    // weChatShare already contains the QR image; returning false then lets Glide
                    // also set it on the target.
                    getQrcodeImage().setImageDrawable(resource)
                    weChatShare.invoke()
                    return false
                }
            }).into(getQrcodeImage())
        }
    }

    /**
     * 加载二维码
     */
    fun loadQrcodeImage(){
        // Encodes the download URL with the inviter suffix into a 60dp square, black on white, and
        // passes the launcher icon as the logo.
        val qrBitmap =
            QRCodeUtil.createQRCodeBitmap(
                mDownLoadUrl+mInvitationIdSuffix,
                ToolDensity.dip2px(context,60F),
                ToolDensity.dip2px(context,60F),
                Color.BLACK,
                Color.WHITE,
                BitmapFactory.decodeResource(mActivity.resources, R.mipmap.ic_launcher,null))
        getQrcodeImage().setImageBitmap(qrBitmap)
    }

    abstract fun initData()

}
