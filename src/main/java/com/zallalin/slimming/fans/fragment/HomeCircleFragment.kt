/*
 * Fragment for the fat-loss circle home page. It uses the fragment_home layout and the update
 * presenter types, but its setup and version-check callbacks are empty. Its only action is to
 * unregister from EventBus when destroyed.
 */
package com.zallalin.slimming.fans.fragment

import com.zallalin.slimming.R
import com.zallalin.slimming.base.ZmtBaseFragment
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.fans.mvp.model.UpdateModel
import com.zallalin.slimming.fans.mvp.presenter.UpdatePresenter
import com.zallalin.slimming.fans.mvp.view.UpdateView

import org.greenrobot.eventbus.EventBus

/**
 * Describe : 减脂圈的首页
 */
class HomeCircleFragment : ZmtBaseFragment<UpdateModel, UpdateView, UpdatePresenter>(), UpdateView {

    override fun getLayoutUI(): Int {
        return R.layout.fragment_home
    }

    override fun prepareData() {
    }



    override fun initView() {
    }

    override fun getLoadSirView(): Any? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters this fragment from the default EventBus after the base class's onDestroy has
        // run.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Version-check results delivered here are ignored.
     */
    override fun appVersionCheck(result: AppUpdateData) {


    }

}
