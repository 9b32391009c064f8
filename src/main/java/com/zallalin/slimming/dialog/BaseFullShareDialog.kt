/*
 * Full-screen share dialog template in which subclasses supply a content layout through
 * getContentId. initView inflates that layout into cl_content inside the shared frame and fills in
 * the stored avatar and nickname. Saving, SINA sharing and QQ first draw the invitation QR code
 * into iv_qrcode. The two WEIXIN targets instead wait for the server QR image to load, then
 * snapshot cl_share_content as a bitmap and share it. Saving asks for storage permissions before
 * writing the snapshot to a file.
 */
package com.zallalin.slimming.dialog

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.utils.BitmapSaveUtils
import com.zallalin.slimming.utils.MyShareUtils
import com.zallalin.slimming.utils.ToastUtils
import com.zallalin.slimming.view.CircleImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 全屏分享弹窗，继承该父类
 */
abstract class BaseFullShareDialog(activity: FragmentActivity) : BaseShareDialog(activity) {

    /**
     * 初始化分享内容的id
     */
    abstract fun getContentId(): Int

    override fun getLayoutId(): Int = R.layout.dialog_base_full_share

    override fun initView() {
        // With a null parent the root's layout attributes are dropped, so addView gives the
        // content the FrameLayout's default params.
        val contentView = LayoutInflater.from(mActivity).inflate(getContentId(), null)
        findViewById<FrameLayout>(R.id.cl_content).addView(contentView)

        //头像
        Glide.with(mActivity).load(ToolSpUtils.getString("avatar_url")).into(findViewById<CircleImageView>(R.id.iv_head))
        findViewById<TextView>(R.id.tv_name).text = ToolSpUtils.getString("nick_name")

        findViewById<ImageView>(R.id.iv_close).setOnClickListener{
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_save).setOnClickListener {
            // The QR code is drawn before the snapshot so that the saved image contains it.
            loadQrcodeImage()
            val layout = findViewById<ConstraintLayout>(R.id.cl_share_content)
            saveBitmap(layout)
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_share_wechat).setOnClickListener {
            // The share action runs only if the server QR URL is non-empty and loads successfully;
            // otherwise nothing is shared and the dialog stays open.
            loadWeChatShareImage {
                MyShareUtils.shareBitmap(mActivity,SHARE_MEDIA.WEIXIN,BitmapSaveUtils.getViewBitmap(findViewById<ConstraintLayout>(R.id.cl_share_content)),0)
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.iv_share_wechat_circle).setOnClickListener {
            loadWeChatShareImage {
                MyShareUtils.shareBitmap(mActivity,SHARE_MEDIA.WEIXIN_CIRCLE,BitmapSaveUtils.getViewBitmap(findViewById<ConstraintLayout>(R.id.cl_share_content)),0)
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.iv_share_qq).setOnClickListener {
            loadQrcodeImage()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_weibo).setOnClickListener {
            loadQrcodeImage()
            MyShareUtils.shareBitmap(mActivity,SHARE_MEDIA.SINA,BitmapSaveUtils.getViewBitmap(findViewById<ConstraintLayout>(R.id.cl_share_content)),0)
            dismiss()
        }
    }

    override fun getQrcodeImage(): ImageView = findViewById<ImageView>(R.id.iv_qrcode)

    /**
     * 设置底部的提示语
     */
    fun setBottomContent(title:String,des:String){
        // Writes into views of the base layout, so call it only after onCreate has run.
        findViewById<TextView>(R.id.tv_health).text=title
        findViewById<TextView>(R.id.tv_health_des).text=des
    }

    /**
     * 保存图片
     */
    fun saveBitmap(view: View) {
        RxPermissions(mActivity)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe { b ->
                if (b) {
                    val bitmap = BitmapSaveUtils.getViewBitmap(view)
                    BitmapSaveUtils.bitmapToFile(mActivity,bitmap)
                } else {
                    ToastUtils.show("请先同意存储权限")
                }
            }
    }

}
