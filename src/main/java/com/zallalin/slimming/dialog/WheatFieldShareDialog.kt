/*
 * Shares or saves an image of the cl_wheat_layout view from a share dialog. Each button calls
 * loadQrcodeImage from the base class before anything is captured. The WeChat, Moments and Weibo
 * buttons render the layout with BitmapSaveUtils.getViewBitmap and pass it to
 * MyShareUtils.shareBitmap with mShareType. The save button asks for storage permissions first and
 * then writes the bitmap to a file.
 */
package com.zallalin.slimming.dialog

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.zallalin.slimming.R
import com.zallalin.slimming.utils.BitmapSaveUtils
import com.zallalin.slimming.utils.MyShareUtils
import com.zallalin.slimming.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * mShareType is a val and is passed unchanged to every shareBitmap call.
 */
class WheatFieldShareDialog(activity: FragmentActivity, private val mShareType: Int) : BaseShareDialog(activity) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_wheat_field
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { v: View? -> dismiss() }
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_save).setOnClickListener {
            loadQrcodeImage()
            val layout = findViewById<ConstraintLayout>(R.id.cl_wheat_layout)
            // saveBitmap returns before the permission answer arrives, so the dialog is dismissed
            // while the save is still pending.
            saveBitmap(layout)
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_share_wechat).setOnClickListener { v: View? ->
            loadQrcodeImage()
            MyShareUtils.shareBitmap(mActivity, SHARE_MEDIA.WEIXIN, BitmapSaveUtils.getViewBitmap(findViewById(R.id.cl_wheat_layout)), mShareType)
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_share_wechat_circle).setOnClickListener { v: View? ->
            loadQrcodeImage()
            MyShareUtils.shareBitmap(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, BitmapSaveUtils.getViewBitmap(findViewById(R.id.cl_wheat_layout)), mShareType)
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_share_qq).setOnClickListener { v: View? ->
            loadQrcodeImage()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_weibo).setOnClickListener { v: View? ->
            loadQrcodeImage()
            MyShareUtils.shareBitmap(mActivity, SHARE_MEDIA.SINA, BitmapSaveUtils.getViewBitmap(findViewById(R.id.cl_wheat_layout)), mShareType)
            dismiss()
        }
    }

    /**
     * Hands the base class the ImageView it uses for the QR code.
     */
    override fun getQrcodeImage(): ImageView {
        return findViewById(R.id.iv_qrcode)
    }

    fun saveBitmap(view: View) {
        val rxPermissions = RxPermissions(mActivity)
        // RxPermissions emits a single true only when both storage permissions are granted. If
        // either is denied, a toast is shown and nothing is written.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        val bitmap = BitmapSaveUtils.getViewBitmap(view)
                        BitmapSaveUtils.bitmapToFile(mActivity, bitmap)
                    } else {
                        ToastUtils.show("请先同意存储权限")
                    }
                }
    }
}
