/*
 * Shows invite posters in a paging view and lets the user share a poster or copy an invite link.
 * initData shows loading and asks the presenter for banner info. When that reply has code 0,
 * queryBannerInfo fetches share QR code data, and only if that succeeds does it turn each banner
 * image URL into a poster page built with mUrl. The share button passes the current page view to a
 * dialog. The copy button asks the presenter to shorten mUrl, and makeShortUrl then writes the
 * invite text to the clipboard.
 */
package com.zallalin.slimming.fans.activity

import android.annotation.SuppressLint
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.brasanix.tools.net.RequestParamUtils
import com.brasanix.tools.other.ToolDensity
import com.brasanix.tools.other.ToolScreenUtils
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.HomeBannerBean
import com.zallalin.slimming.bean.ShareQrcodeBean
import com.zallalin.slimming.bean.UserNameBean
import com.zallalin.slimming.dialog.InviteFriendDialog
import com.zallalin.slimming.fans.adapter.PosterPagerAdapter
import com.zallalin.slimming.fans.mvp.model.InvitePosterMode
import com.zallalin.slimming.fans.mvp.presenter.InvitePosterPresenter
import com.zallalin.slimming.fans.mvp.view.InvitePosterView
import com.zallalin.slimming.fans.utils.ClipBoardUtil
import com.zallalin.slimming.network.RetrofitHelper
import com.zallalin.slimming.network.RxCallback
import com.zallalin.slimming.utils.Constants
import com.zallalin.slimming.utils.ToastUtils
import com.zallalin.slimming.view.FlipViewPager
import com.zallalin.slimming.view.TitleBar
import kotlinx.android.synthetic.main.activity_invite_poster.*

/**
 * 邀请好友
 */
class InvitePosterActivity : ZmtMvpActivity<InvitePosterMode, InvitePosterView, InvitePosterPresenter>(), InvitePosterView {

    // Null until the QR code request succeeds and the pages are built.
    var mAdapter: PosterPagerAdapter? = null
    override fun getLoadSirView(): Any? {
        // The pager is handed to the base class as the view that load states apply to.
        return viewPager
    }

    // Built once when the activity object is created, using the user_id stored at that moment.
    var mUrl = Constants.H5_DOWN_LOAD + "?invitedUserId=" + ToolSpUtils.getString("user_id")
    var xcxShareQrCodeUrl = ""

    override fun getLayoutUI() = R.layout.activity_invite_poster

    override fun initData() {
        showLoading()
        mPresenter?.queryBannerInfo()
    }

    var titleBarV : TitleBar?=null

    fun initTitleBar(title :String){
        // The title bar is looked up only once and then reused.
        if (titleBarV == null) {
            titleBarV = this.findViewById<TitleBar>(R.id.titleBar)
        }
        titleBarV?.setTitle(title)
        titleBarV?.titleColor = resources.getColor(R.color.color_303030)
        titleBarV?.dividerColor = resources.getColor(R.color.color_ececec)
        titleBarV?.setLeftImageResource(R.mipmap.back_blak_p)
        titleBarV?.setLeftClickListener(View.OnClickListener {
            finish()
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        initTitleBar("邀请好友")

        val layoutParams = statusBar.getLayoutParams()
        // Sizes the status bar placeholder to the real status bar height.
        layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        ImmersionBar.with(this)
                .statusBarColor(R.color.white) //状态栏的颜色
                .statusBarDarkFont(true).init()

        // Keeps up to three pages on each side of the current one attached.
        viewPager.offscreenPageLimit = 3
        // 适配ViewPager的宽高
        val vpLp = viewPager.layoutParams
        vpLp.width = ToolScreenUtils.getScreenWidth(baseContext)
        // Height = (screen width - 2 × 29dp) × 1.5081967; for 1080 px at density 3 that is (1080 -
        // 174) × 1.5081967 ≈ 1366 px.
        vpLp.height = (((ToolScreenUtils.getScreenWidth(baseContext) - ToolDensity.dpToPx(29, baseContext) * 2) * 1.5081967f).toInt())
        viewPager.layoutParams = vpLp

        tv_share.setOnClickListener {
            // Sharing does nothing until the pager has pages.
            if (viewPager.childCount > 0) {
                var invite = InviteFriendDialog(this@InvitePosterActivity)
                invite.contentLayout = mAdapter?.getCurrentView(viewPager.currentItem)
                invite.show()
            }
        }
        tv_copy.setOnClickListener {
            // The long invite URL is sent to be shortened; the copy itself happens in
            // makeShortUrl.
            var map = RequestParamUtils.getRequestMap(
                    "url", mUrl)
            mPresenter?.makeShortUrl(map)
        }
    }

    /**
     * 查询Banner实现回调
     */
    override fun queryBannerInfo(data: HomeBannerBean) {
        // Only code 0 leads on to the QR code request; any other code leaves the loading state as
        // it is.
        if (data.code == 0) {
            RetrofitHelper.getInstance().getShareQrcode(null, object: RxCallback<BaseBean<ShareQrcodeBean>>() {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(result: BaseBean<ShareQrcodeBean>?) {
                    // The !! throws if the callback gets a null result.
                    if (result!!.isOk) {
                        showSuccess()
                        var arrayList = ArrayList<String>()
                        for (item in data.data) {
                            arrayList.add(item.bannerImageUrl)
                        }
                        // Every poster page gets the same invite URL.
                        mAdapter = PosterPagerAdapter(baseContext, arrayList, mUrl)
                        viewPager.adapter = mAdapter
                    } else {
                        ToastUtils.show(result.message)
                    }
                }
            })
        }
    }

    /**
     * 生成短链返回
     */
    override fun makeShortUrl(result: UserNameBean) {
        // Non-zero codes are ignored without telling the user.
        if (result.code == 0) {
            // Clears the clipboard before the new text is copied.
            ClipBoardUtil.clear()
            var shareText = ""
            // String concatenation turns data into text, so a null data becomes "null".
            val shortUrl = "" + result.data
            shareText += "我正在用一个专业靠谱的【健康减重】平台，邀请你也体验一下。\n\n"
            shareText += "姿美健康：自信，源自健康\n"
            // The copied text is the two intro lines, then the short URL, then the download line.
            ClipBoardUtil.copy("$shareText${shortUrl}\n点击链接下载【姿美健康】APP，即可【免费领取体脂秤】等减重装备和【专属减重方案】哦！\n")

            ToastUtils.show("复制完成！")
        }
    }

}
