/*
 * Exposes the invite-poster banner request and the short-link request as Flowables, passing each
 * params map unchanged to the ApiService that BaseModel holds as mApi.
 */
package com.zallalin.slimming.fans.mvp.model

import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.bean.HomeBannerBean
import com.zallalin.slimming.bean.UserNameBean
import com.zallalin.slimming.net.ApiService
import io.reactivex.Flowable

/**
 * 邀请好友：海报banner与短链
 */
class InvitePosterMode : BaseModel<ApiService>() {

    fun queryBannerInfo(params: Map<String, Any>?): Flowable<HomeBannerBean> = mApi?.getBanner(params)!!

    fun makeShortUrl(params: Map<String, Any>?): Flowable<UserNameBean> = mApi?.makeShortUrl(params)!!

}
