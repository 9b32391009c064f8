/*
 * Shows one body-fat scale weight record in a bottom dialog and lets the user flip its valid
 * status. setData stores the record, converts its string fields into a BodyFatData, runs
 * StandardUtils().calculate on it and hands the resulting rows to the adapter. initView then binds
 * the list and the header from the same stored info, so setData has to be called before initView
 * runs. Tapping the status text opens a confirm dialog; on success it calls the server, notifies
 * onDissMissListener and closes both dialogs.
 */
package com.zallalin.slimming.dialog

import zalvotia.net.cn.iweightlibrary.entity.BodyFatData
import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.BodyFatBean
import com.zallalin.slimming.bean.BodyFatItemInfoBean
import com.zallalin.slimming.bean.EmptyBean
import com.zallalin.slimming.fans.adapter.BalanceRecordAdapter
import com.zallalin.slimming.fans.utils.JGDialogToast
import com.zallalin.slimming.network.RetrofitHelper
import com.zallalin.slimming.network.RxCallback
import com.zallalin.slimming.utils.ToastUtils
import unnamed.StandardUtils
import android.widget.TextView

/**
 * 体脂秤 - 体重记录 - 弹窗
 */
class WeightRecordBalanceDialog(val activity: FragmentActivity) : BaseBottomDialog(activity) {
    val balanceAdapter = BalanceRecordAdapter()

    var info: BodyFatItemInfoBean.DataBean? = null

    fun setData(data: BodyFatItemInfoBean.DataBean) {
        this.info = data
        val bodyFatData = getFormat(data)
        val calculate = StandardUtils().calculate(bodyFatData)
        // Without a BMI reading, every row after the first gets emptyOpen cleared so the click
        // handler never expands it; e.g. with five rows, rows 1 to 4 are locked and row 0 keeps
        // its flag.
        if ("" == data.bmi || "0.0" == data.bmi) {
            for (index in 1 until calculate.size) calculate[index].emptyOpen = false
        }
        balanceAdapter.setNewData(calculate)
    }

    private fun getFormat(data: BodyFatItemInfoBean.DataBean): BodyFatData {
        val fatData = BodyFatData()
        fatData.height = data.height
        fatData.age = data.age
        fatData.sex = data.sex
        fatData.weight = data.weight.toDouble()
        // An empty BMI string skips all parsing of the composition fields, fills fixed values
        // instead and returns early.
        if ("" == data.bmi) {
            fatData.bmi = 1.23
            fatData.bfr = 1.23
            fatData.rom = 1.23
            fatData.vwc = 1.23
            fatData.bm = 1.23
            fatData.bmr = 1.23
            fatData.uvi = 18
            fatData.sfr = 1.23
            fatData.pp = 1.23
            fatData.bodyAge = 18
            fatData.time = ""
            return fatData
        }
        fatData.bmi = data.bmi.toDouble()
        fatData.bfr = data.axungeRate.toDouble()
        fatData.rom = data.muscleRate.toDouble()
        fatData.vwc = data.waterRate.toDouble()
        fatData.bm = data.boneWeight.toDouble()
        fatData.bmr = data.metabolismRate.toDouble()
        // Visceral fat and body age are parsed as decimals and truncated, so "9.8" becomes 9.
        fatData.uvi = data.visceraAxunge.toDouble().toInt()
        fatData.sfr = data.subcutaneousAxungeRate.toDouble()
        fatData.pp = data.proteinRate.toDouble()
        fatData.bodyAge = data.bodyAge.toDouble().toInt()
        fatData.time = data.fatLevel
        return fatData
    }


    var onDissMissListener: OnDissMissListener? = null

    interface OnDissMissListener {
        fun dismiss()
    }

    fun setOnDissMissList(onDissMissListener: OnDissMissListener?) {
        this.onDissMissListener = onDissMissListener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_weight_record_balance
    }

    override fun initView() {
        setCanceledOnTouchOutside(true)
        val rvBalanceRecord: RecyclerView = findViewById(R.id.rv_balance_record)
        rvBalanceRecord.layoutManager = LinearLayoutManager(mActivity)
        rvBalanceRecord.adapter = balanceAdapter
        // A row expands or collapses only when its emptyOpen is set, and only the tapped position
        // is redrawn.
        balanceAdapter.setOnItemClickListener { adapter, _, position ->
            val recordBean = adapter.data[position] as BodyFatBean
            if (recordBean.emptyOpen) {
                recordBean.open = !recordBean.open
                adapter.notifyItemChanged(position)
            }
        }
        // info!! throws unless setData ran before this.
        findViewById<TextView>(R.id.tv_time_top).text = info!!.inputTime
        findViewById<TextView>(R.id.tv_invalid).visibility = if (info!!.inputType == 2) View.GONE else View.VISIBLE
        // The label offers the opposite of the current state: dataStatus "0" shows 有效, any other
        // value shows 无效.
        findViewById<TextView>(R.id.tv_invalid).text = "置为" + if (info!!.dataStatus.equals("0")) "有效" else "无效"
        findViewById<TextView>(R.id.tv_invalid).setOnClickListener { showDelete() }
    }

    private var dialogDelete: Dialog? = null

    /**
     * Builds a fresh confirm dialog on each call and keeps it in dialogDelete.
     */
    fun showDelete() {
        val builder = JGDialogToast.Builder(activity)
        builder.setMessage("确认要将本次数据改为${if (info!!.dataStatus.equals("0")) "有效" else "无效"}吗?")
        builder.setPositiveButton(
                "确定"
        ) { dialog, _ ->
            val params = mutableMapOf<String, Any>()
            params["id"] = info!!.id
            RetrofitHelper.getInstance().setWeightInvalid(params, activity, object : RxCallback<EmptyBean>() {
                override fun onSuccess(result: EmptyBean?) {
                    // Only code 0 closes anything: the listener is notified first, then the
                    // confirm dialog closes, then this dialog. Any other code leaves both open and
                    // toasts the server message.
                    if (result!!.code == 0) {
                        if (onDissMissListener != null) onDissMissListener!!.dismiss()
                        dialog.dismiss()
                        this@WeightRecordBalanceDialog.dismiss()
                    } else ToastUtils.show(result.message)
                }
            })
        }

        builder.setNegativeButton(
                "取消"
        ) { dialog, _ ->
            dialog.dismiss()
        }
        dialogDelete = builder.create()
        dialogDelete!!.show()
    }
}
