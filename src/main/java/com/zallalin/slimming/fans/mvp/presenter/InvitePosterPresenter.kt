/*
 * Loads the invite-friends banner and requests a short URL for InvitePosterView, each through one
 * InvitePosterMode call subscribed with an HSubscriber. On failure, HSubscriber's base handling
 * runs first. The error then reaches the view only as a message string.
 */
package com.zallalin.slimming.fans.mvp.presenter

import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseUI.BasePresenter
import com.brasanix.tools.net.RequestParamUtils
import com.zallalin.slimming.bean.HomeBannerBean
import com.zallalin.slimming.bean.UserNameBean
import com.zallalin.slimming.fans.mvp.model.InvitePosterMode
import com.zallalin.slimming.fans.mvp.view.InvitePosterView
import com.zallalin.slimming.utils.ToastUtils
import java.net.UnknownHostException

/**
 * 邀请好友
 */
class InvitePosterPresenter : BasePresenter<InvitePosterMode, InvitePosterView>() {

    fun queryBannerInfo() {
        // The banner slot is fixed to INVITE_FRIENDS, so callers pass nothing.
        // RequestParamUtils.getRequestMap builds the request map from this key-value pair.
        var params = RequestParamUtils.getRequestMap(
                "bannerPosition", "INVITE_FRIENDS")

        toSubscribe(mModel?.queryBannerInfo(params), object : HSubscriber<HomeBannerBean>() {
            override fun onError(t: Throwable?) {
                super.onError(t)
                // A throwable with no message is dropped here, so the view's onError is not called
                // for it.
                t?.message?.let {
                    mView?.onError(it)
                }
            }

            override fun onNext(result: HomeBannerBean?) {
                mView?.queryBannerInfo(result!!)
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    fun makeShortUrl(params: Map<String, Any>?){
        toSubscribe(mModel?.makeShortUrl(params), object : HSubscriber<UserNameBean>() {
            override fun onNext(t: UserNameBean?) {
                mView?.makeShortUrl(t!!)
            }

            override fun onError(t: Throwable?) {
                super.onError(t)
                // A failed host lookup (UnknownHostException) is shown as a fixed network-error
                // message instead of the exception text. Any other error passes on its message, or
                // nothing if the message is null.
                when(t){
                    is UnknownHostException ->{
                        mView?.onError("网络错误")
                    }
                    else ->{
                        t?.message?.let {
                            mView?.onError(it)
                        }
                    }
                }
            }

            override fun errorToast(error: String) {
                ToastUtils.show(error)
            }
        })
    }

}
