/*
 * Shows a bottom-anchored, full-width sheet that turns the rendered content of `contentLayout`
 * into a bitmap, then either saves it to storage or hands it to the Umeng share SDK for WeChat,
 * WeChat Moments, Weibo or QQ. `contentLayout` must be assigned before the dialog is first shown,
 * because `onCreate` attaches the save and share listeners only when it is non-null. A share click
 * compresses the snapshot to PNG bytes, wraps them in a `UMImage` and launches a `ShareAction`
 * against the dialog's context, which must be an Activity. `umShareListener` turns the outcome
 * into toasts.
 */
package com.zallalin.slimming.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.brasanix.tools.log.ToolLog
import com.brasanix.tools.other.ImageUtil
import com.brasanix.tools.other.ToolsToast
import com.zallalin.slimming.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import java.io.ByteArrayOutputStream

class InviteFriendDialog(mContext: Context) : Dialog(mContext, R.style.BaseDialogStyle) {
    /**
     * View whose pixels are captured for saving or sharing; when it is null at onCreate the save
     * and four share rows get no click handlers and only cancel works.
     */
    var contentLayout: View? = null
    var mContext: Context? = mContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_invite_friend)
        config(mContext!!)
        // Every option takes its snapshot before calling dismiss, so the view is captured before
        // the dialog goes away.
        contentLayout?.let { content ->
            findViewById<LinearLayout>(R.id.save_share).setOnClickListener {
                val cachebmp = loadBitmapFromView(content)
                saveImgShare(cachebmp)
                dismiss()
            }
            findViewById<LinearLayout>(R.id.wx_share).setOnClickListener {
                val cachebmp = loadBitmapFromView(content)
                doShareImg(SHARE_MEDIA.WEIXIN, cachebmp)
                dismiss()
            }
            findViewById<LinearLayout>(R.id.circle_share).setOnClickListener {
                val cachebmp = loadBitmapFromView(content)
                doShareImg(SHARE_MEDIA.WEIXIN_CIRCLE, cachebmp)
                dismiss()
            }
            findViewById<LinearLayout>(R.id.weibo_share).setOnClickListener {
                val cachebmp = loadBitmapFromView(content)
                doShareImg(SHARE_MEDIA.SINA, cachebmp)
                dismiss()
            }
            findViewById<LinearLayout>(R.id.qq_share).setOnClickListener {
                val cachebmp = loadBitmapFromView(content)
                doShareImg(SHARE_MEDIA.QQ, cachebmp)
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_share_cancel_good).setOnClickListener {
            dismiss()
        }

    }

    /**
     * Turns share outcomes into toasts; onStart does nothing, so nothing is shown while the share
     * is in progress.
     */
    private val umShareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {

        }

        override fun onResult(platform: SHARE_MEDIA) {
            ToolsToast.mustToast(mContext.getString(R.string.share_success))
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            ToolLog.i(platform.toString())
            ToolLog.i(t.message)
            val error = t.message
            // When the error message contains the localized "not installed" text, the matching
            // missing-app toast is shown and the method returns. WeChat and Moments use the same
            // WeChat message, and any other error reaches the generic failure toast at the end.
            if (platform == SHARE_MEDIA.WEIXIN) {
                val b1: Boolean = error!!.contains(mContext.getString(R.string.not_installed))
                if (b1) {
                    ToolsToast.mustToast(mContext.getString(R.string.no_wechat_installed))
                    return
                }
            }
            if (platform == SHARE_MEDIA.QQ) {
                val b1: Boolean = error!!.contains(mContext.getString(R.string.not_installed))
                if (b1) {
                    ToolsToast.mustToast(mContext.getString(R.string.no_qq_installed))
                    return
                }
            }
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                val b1: Boolean = error!!.contains(mContext.getString(R.string.not_installed))
                if (b1) {
                    ToolsToast.mustToast(mContext.getString(R.string.no_wechat_installed))
                    return
                }
            }
            if (platform == SHARE_MEDIA.SINA) {
                val b: Boolean = error!!.contains(mContext.getString(R.string.not_installed))
                if (b) {
                    ToolsToast.mustToast(mContext.getString(R.string.no_wibo_installed))
                    return
                }
            }
            ToolsToast.mustToast(mContext.getString(R.string.share_failure))
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            ToolsToast.mustToast(mContext.getString(R.string.share_cancel))
        }
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. The same bytes serve as both the
     * full image and its thumbnail. The cast throws ClassCastException if the dialog was built
     * with a non-Activity context.
     */
    fun doShareImg(media: SHARE_MEDIA, cachebmp: Bitmap) {
        val baos = ByteArrayOutputStream()
        cachebmp.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val datas = baos.toByteArray()
        val image = UMImage(mContext, datas)
        image.compressFormat = Bitmap.CompressFormat.PNG
        val thumb = UMImage(mContext, datas)
        thumb.compressFormat = Bitmap.CompressFormat.PNG
        image.setThumb(thumb)
        image.compressStyle = UMImage.CompressStyle.SCALE
        val activity: Activity = mContext as Activity
        ShareAction(activity)
            .withMedia(image)
            .setCallback(umShareListener)
            .setPlatform(media)
            .share()
    }

    private fun saveImgShare(
        cachebmp: Bitmap?,
    ) {
        // Uses the current time in milliseconds so that successive saves get distinct names.
        val fileStrName = "invite_${System.currentTimeMillis()}.jpg"
        // A null bitmap shows a failure toast and returns before anything is written.
        if (cachebmp == null) {
            ToolsToast.mustToast("获取图片失败")
            return
        }
        ImageUtil.saveBitmap(mContext, cachebmp,fileStrName)
        ToolsToast.mustToast(mContext?.getString(R.string.save_pic_success))
    }

    /**
     * Enables the drawing cache to read the view's rendered bitmap and copies it with
     * createBitmap. The copy is needed because disabling the cache on the next line releases the
     * cached bitmap.
     */
    private fun loadBitmapFromView(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        val currentBitmap = view.drawingCache
        val copy = Bitmap.createBitmap(currentBitmap)
        view.isDrawingCacheEnabled = false
        return copy
    }

    /**
     * Anchors the window to the bottom and sets its width to the display's full pixel width; the
     * height stays as the dialog style sets it. The context must be an Activity to reach its
     * windowManager.
     */
    private fun config(context: Context) {
        val dialogWindow = window!!
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM)
        //获得窗体的宽高
        val windowManager = (context as Activity).windowManager
        val display = windowManager.defaultDisplay
        //设置Dialog的属性
        val lp = window!!.attributes
        lp.width = display.width
        //将属性设置给窗体
        window!!.attributes = lp
    }
}
