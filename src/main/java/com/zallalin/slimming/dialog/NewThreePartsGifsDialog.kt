/*
 * Shows a bottom sheet with three image tiles. Each tile navigates elsewhere and then dismisses
 * the sheet: the health-info form, a free-gear web page, or the invite poster screen.
 */
package com.zallalin.slimming.dialog

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.fans.activity.InvitePosterActivity
import com.zallalin.slimming.h5.MyWebActivity
import com.zallalin.slimming.utils.Constants
import com.zallalin.slimming.utils.startZmtActivity

class NewThreePartsGifsDialog(activity:FragmentActivity) : BaseBottomDialog(activity){
    override fun getLayoutId(): Int {
        return R.layout.dialog_three_parts_gifs
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { this.dismiss() }
        findViewById<ImageView>(R.id.iv_gif_one).setOnClickListener {
            // When the "TARGET" mark is set, the same route is opened with type "extra"; otherwise
            // it opens with no extra argument.
            if (ToolSpUtils.getMark("TARGET")) {
                ARouter.getInstance().build("/health/fill/info").withString("type","extra").navigation()
            } else {
                ARouter.getInstance().build("/health/fill/info").navigation()
            }
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_gif_two).setOnClickListener {
            MyWebActivity.startWebActivity(Constants.H5_ACTIVITY_HOME, "免费领取装备")
            dismiss()
        }
        /*拉人返钱*/
        findViewById<ImageView>(R.id.iv_gif_three).setOnClickListener {
            // mActivity is the activity held by BaseBottomDialog and is used to launch the invite
            // screen.
            startZmtActivity(mActivity, InvitePosterActivity::class.java).start()
            dismiss()
        }
    }
}
