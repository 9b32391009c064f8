/*
 * Hosts the NewChatFragment chat screen in R.id.layout_relative and passes this activity's intent
 * extras to it unchanged as the fragment's arguments. It implements LoginView, but each login
 * callback it overrides only calls the inherited version, and initData does nothing.
 */
package com.zallalin.slimming.fans.activity

import com.hyphenate.helpdesk.easeui.ui.NewChatFragment
import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtMvpActivity
import com.zallalin.slimming.bean.LoginBean
import com.zallalin.slimming.bean.UserNameBean
import com.zallalin.slimming.login.mvp.model.LoginModel
import com.zallalin.slimming.login.mvp.presenter.LoginPresenter
import com.zallalin.slimming.login.mvp.view.LoginView

/***
 * 会话
 */
class ConversationActivity : ZmtMvpActivity<LoginModel, LoginView, LoginPresenter>(), LoginView {
    override fun getLoadSirView(): Any?=null

    override fun getLayoutUI(): Int = R.layout.conversation_layout

    override fun initData() {
    }

    override fun initView() {
        // Each initView call adds a new NewChatFragment in its own transaction, committed right
        // away.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = NewChatFragment()
        //传入参数
        fragment.arguments = intent.extras
        transaction.add(R.id.layout_relative, fragment)
        transaction.show(fragment)
        transaction.commit()

    }

    /**
     * These overrides add no behaviour; results are handled by the inherited LoginView versions.
     */
    override fun autoSponsorLogin(result: LoginBean) {
        super.autoSponsorLogin(result)
    }

    override fun getCode(result: UserNameBean) {
        super.getCode(result)
    }

    override fun getPhoneNum(result: UserNameBean) {
        super.getPhoneNum(result)
    }

    override fun sponsorLogin(result: LoginBean) {
        super.sponsorLogin(result)
    }
}
