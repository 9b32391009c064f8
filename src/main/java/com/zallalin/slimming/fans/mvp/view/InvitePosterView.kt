/*
 * Callbacks that deliver banner info for a poster and the result of makeShortUrl, which arrives as
 * a UserNameBean.
 */
package com.zallalin.slimming.fans.mvp.view

import com.miteria.common.baseUI.BaseView
import com.zallalin.slimming.bean.HomeBannerBean
import com.zallalin.slimming.bean.UserNameBean

interface InvitePosterView : BaseView {
    fun queryBannerInfo(data: HomeBannerBean)
    fun makeShortUrl(result: UserNameBean)
}
