/*
 * Account-cancellation dialog: it lists a fixed set of reasons as a single-choice RecyclerView and
 * reveals a free-text field only when the last reason is picked. Submit sends the chosen reason to
 * the logout endpoint. On a response with code 0 it dismisses and calls
 * `mClickListener.onClickCancel`, so the caller must set `mClickListener` before the user can
 * submit. The context must be an Activity, because the request passes it as one.
 */
package com.zallalin.slimming.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zallalin.slimming.R
import com.zallalin.slimming.bean.LogoutBean
import com.zallalin.slimming.bean.UserNameBean
import com.zallalin.slimming.fans.adapter.LogoutAdapter
import com.zallalin.slimming.network.RetrofitHelper
import com.zallalin.slimming.network.RxCallback
import com.zallalin.slimming.utils.ToastUtils

class LogoutDailog(mContext: Context) : Dialog(mContext, R.style.BaseDialogStyle) {

    var mContext: Context? = mContext

    /**
     * The body is a default no-op, so implementers need not override it. It is called only after
     * the server confirms the cancellation.
     */
    interface IClickCancelSureListener {
        fun onClickCancel() {}
    }

    var mClickListener: IClickCancelSureListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_logout)
        findViewById<RecyclerView>(R.id.logout_recycler).layoutManager = LinearLayoutManager(mContext)
        val mAdapter = LogoutAdapter()
        findViewById<RecyclerView>(R.id.logout_recycler).adapter = mAdapter

        val reasonBeans = mutableListOf<LogoutBean>()
        // reasons is declared below but is set in the constructor, so it is filled before
        // onCreate runs.
        reasons.forEach {
            val logoutBean = LogoutBean()
            logoutBean.desc = it
            reasonBeans.add(logoutBean)
        }
        // The first reason starts selected, so submit always finds a selected item even if the
        // user never taps.
        reasonBeans[0].isSelect = true
        mAdapter.setNewData(reasonBeans)

        // Clears every flag, marks the tapped row and rebinds the whole list to keep the choice
        // exclusive. With the five reasons, tapping index 4 shows the text field and any other
        // index hides it again.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            for (i in mAdapter.data) {
                i.isSelect = false
            }
            val logoutBean = mAdapter.data[position]
            logoutBean.isSelect = true
            mAdapter.data[position] = logoutBean
            mAdapter.setNewData(mAdapter.data)
            if (position == mAdapter.data.size - 1) {
                findViewById<EditText>(R.id.et_user_verification_code).visibility = View.VISIBLE
            } else {
                findViewById<EditText>(R.id.et_user_verification_code).visibility = View.GONE
            }
        }
        //提交
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val mutableList = mAdapter.data
            val size = mutableList.size
            if (size > 0) {
                for (index in mutableList.indices) {
                    val logoutBean = mutableList[index]
                    //如果选择了条目
                    if (logoutBean.isSelect) {
                        if (index == mutableList.size - 1) {
                            val otherReason = findViewById<EditText>(R.id.et_user_verification_code).text.toString()
                            if (TextUtils.isEmpty(otherReason)) {
                                ToastUtils.show("请描述其他原因")
                            } else {

                                setData(otherReason)
                            }
                        } else {
                            setData(logoutBean.desc)
                        }
                    }
                }
            }
        }
    }

    val reasons = arrayListOf<String>("发现其他更好的App了", "觉得这个App对我没帮助", "觉得这个App做的不够好 体验糟糕", "账号重复了", "其他")

    /**
     * Sends the reason under the key cancellationReason. A non-zero code shows the server's
     * message and leaves the dialog open for another try.
     */
    fun setData(content: String) {
        val params = mutableMapOf<String, Any>()
        params["cancellationReason"] = content
        RetrofitHelper.getInstance().getLogout(params, mContext as Activity, object : RxCallback<UserNameBean>() {

            override fun onSuccess(result: UserNameBean?) {
                if (result!!.code == 0) {
                    dismiss()
                    mClickListener!!.onClickCancel()
                } else {
                    ToastUtils.show(result.message)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.show(e.message)
            }

        })
    }

    /**
     * Runs during construction, before the dialog is shown. Touches outside the dialog never
     * dismiss it, and the window is centered.
     */
    init {
        setCanceledOnTouchOutside(false)
        val dialogWindow = window
        //设置Dialog居中显示
        dialogWindow!!.setGravity(Gravity.CENTER)
    }
}
