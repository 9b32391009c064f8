/*
 * A bottom-sheet dialog lets the user set the amount of a food or exercise entry with a custom
 * number keypad, and shows the calories for that amount as it changes. setItemData fills the
 * dialog's views from a SelectBean, so it needs the layout that onCreate sets on first show.
 * Keypad presses change the text field, the text watcher calls setCountEnergy, and that keeps
 * selectHeatCount current. The confirm button checks the text, writes amount, unit and calories
 * back into mSelectBean, and hands the bean to clickSure.
 */
package com.zallalin.slimming.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.View

import com.bumptech.glide.Glide
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.BaseBean
import com.zallalin.slimming.bean.SelectBean
import com.zallalin.slimming.fans.activity.NutrientElementsActivity
import com.zallalin.slimming.network.RetrofitHelper
import com.zallalin.slimming.network.RxCallback
import com.zallalin.slimming.record.adapter.HorizontalAdapter
import com.zallalin.slimming.utils.ImageLightUtils
import com.zallalin.slimming.utils.NumberUtils
import com.zallalin.slimming.utils.ToastUtils
import com.zallalin.slimming.view.CustomNumKeyView

import kotlinx.android.synthetic.main.dialog_update_food_exercise.*

import kotlin.math.roundToInt

class UpdateFoodExerciseDialog(private val mContext: Context) : Dialog(mContext, R.style.ActionSheetDialogStyle), CustomNumKeyView.CallBack, TextWatcher {
    /**
     * Set by setItemData so that the first keypad press replaces the prefilled amount instead of
     * adding to it.
     */
    var isFirstInput = false
    var isFood = true
    var mSelectBean: SelectBean? = null
    /**
     * Calories per 100 base units for food, or per 60 minutes for exercise, as the labels in
     * setItemData show.
     */
    var mHeat = 0F//食物的热量
    /**
     * Base units in one of the selected unit, kept as a decimal string; setCountEnergy treats an
     * empty value as "1".
     */
    var mCurrentTransform = ""
    var selectUnit = ""
    var selectUnitId = ""
    /**
     * The unit id the entry had when it was loaded, so its saved amount can come back when the
     * user switches back to that unit.
     */
    var mOriginSelectUnitId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_food_exercise)
        config()
        initView()
    }

    private fun initView() {

        // With no input type the soft keyboard stays hidden, so only the keypad view types into
        // the field.
        edit.inputType = InputType.TYPE_NULL
        edit.addTextChangedListener(this)
        setonClickList()

        edit.filters = arrayOf<InputFilter>(MyInputFilter())
    }

    private fun setonClickList() {
        keyboardview.setOnCallBack(this)
        iv_close.setOnClickListener {
            this.dismiss()
        }

        constrain_item.setOnClickListener {
            if (mSelectBean != null) {
                val intent = Intent(mContext, NutrientElementsActivity::class.java)
                val detailType = if (isFood) "detail_food" else "detail_sport"
                intent.putExtra("detail_type", detailType)
                intent.putExtra("detail_id", mSelectBean?.id)
                mContext.startActivity(intent)
            }
        }

        iv_collect.setOnClickListener {
            val params = linkedMapOf<String, Any?>()
            params["id"] = mSelectBean?.id
            // Flips the favourite code between "1" and "0"; the bean and the icon change only
            // after the server reports success.
            val changeCode = if (mSelectBean?.code == "1") "0" else "1"
            params["code"] = changeCode
            RetrofitHelper.getInstance().collectionFoodAndSport(isFood, params, null, object : RxCallback<BaseBean<Any>>() {
                override fun onSuccess(result: BaseBean<Any>?) {
                    if (result!!.isOk()) {
                        mSelectBean?.code = changeCode
                        setCollectionState(changeCode)
                    } else {
                        ToastUtils.show(result.message)
                    }
                }

            })
        }
        tv_sure.setOnClickListener {
            //判断当前重量不得为0
            val amount: String = edit.text.toString()

            // Checks run in order: empty text, a trailing decimal point, then a value that
            // NumberUtils.getHandleNumber shows as "0".
            if (TextUtils.isEmpty(amount)) {
                ToastUtils.show("请输入")
            } else if (amount.endsWith(".")) {
                ToastUtils.show("输入格式有误")
            } else {
                val selectNum = NumberUtils.getHandleNumber(amount)
                if (selectNum == "0") {
                    ToastUtils.show("不能为0，请重新输入")
                } else {
                    // selectHeatCount holds what setCountEnergy last worked out from the text now
                    // in the field.
                    mSelectBean?.selectNum = edit.text.toString().toFloat()
                    mSelectBean?.selectUnit = selectUnit
                    mSelectBean?.selectUnitId = selectUnitId
                    mSelectBean?.selectHeatCount = selectHeatCount.toFloat()
                    // The !! throws if setItemData never set a bean.
                    clickSure?.onClickSureListener(mSelectBean!!)
                    dismiss()
                }

            }
        }
    }

    var clickSure: IClickSure? = null

    /**
     * When isNewAdd is false, the saved amount is shown again for the entry's original unit.
     */
    fun setItemData(selectBean: SelectBean, isFood: Boolean, isNewAdd: Boolean) {
        this.mSelectBean = selectBean
        mOriginSelectUnitId = selectBean.selectUnitId
        this.isFood = isFood
        isFirstInput = true

        Glide.with(mContext).load(selectBean.image).into(iv_head)
        setCollectionState(selectBean.code)
        if (isFood) {
            tv_name.text = selectBean.foodName
            tv_heat_standard.text = NumberUtils.getHandleNumber(selectBean.foodHeat) + "千卡/100${selectBean.unitName}"
            iv_dot.visibility = View.VISIBLE
            ImageLightUtils.setIvLightColor(iv_dot, selectBean.redGreenLight)
            mHeat = selectBean.foodHeat
            //设置可换单位的细腻
            val list = selectBean.unitDataResps
            val mList = ArrayList<String>()
            var currentPosition = 0
            // currentPosition ends at the last unit whose name matches the saved unit, and stays 0
            // when none matches.
            list?.forEachIndexed { i, unitBean ->
                mList.add(unitBean.unitName)
                if (selectBean.selectUnit == unitBean.unitName)
                    currentPosition = i
            }
            val adapter = HorizontalAdapter(mContext, mList)

            //点击切换单位的监听
            achs_test.setAdapter(adapter)
            achs_test.setOnSelectChangeListener { p ->
                val unitBean = list[p]

                // Base units reset the field to 100. Any other unit resets it to 1 and shows its
                // conversion; a unit with baseTransformation "250" shows "约250" plus the base unit
                // name.
                if (unitBean.unitName == "克" || unitBean.unitName == "立方厘米" || unitBean.unitName == "毫升") {
                    tv_heat_num.text = ""
                    tv_unit_num.text = ""
                    edit.setText("100")
                } else {
                    tv_heat_num.text = "1" + unitBean.unitName
                    tv_unit_num.text = "约" + NumberUtils.getHandleNumber(unitBean.baseTransformation) + selectBean.unitName
                    edit.setText("1")
                }
                // The field text changes before the new transform is stored, so the watcher still
                // uses the old one; the setCountEnergy call below works it out again with the new
                // unit.
                mCurrentTransform = unitBean.baseTransformation
                selectUnit = unitBean.unitName
                selectUnitId = unitBean.id
                setCountEnergy()

                // Putting back the saved amount fires the watcher again, now with the new
                // transform already in place.
                if (selectUnitId == mOriginSelectUnitId && !isNewAdd) {
                    edit.setText(NumberUtils.getHandleNumber(selectBean.selectNum))
                }
            }
            achs_test.setCurrentIndex(currentPosition)

        } else {
            // Minutes take digits only, so no decimal point can be typed.
            edit.keyListener = DigitsKeyListener.getInstance("0123456789")//只能输入数字
            // Setting the key listener makes the input type numeric; it goes back to none, so the
            // keypad stays the only input.
            edit.setRawInputType(InputType.TYPE_NULL)
            tv_name.text = selectBean.sportName
            tv_heat_standard.text = NumberUtils.getHandleNumber(selectBean.heatConsumption) + "千卡/60${"分钟"}"
            mHeat = selectBean.heatConsumption

            iv_dot.visibility = View.GONE
            // A new exercise starts at 60 minutes, so its calories equal heatConsumption.
            edit.setText(if (isNewAdd) "60" else NumberUtils.getHandleNumber(selectBean.selectNum))
            ll_quantity.visibility = View.GONE
            val mList = ArrayList<String>()
            mList.add("分钟")
            val adapter = HorizontalAdapter(mContext, mList)
            achs_test.setAdapter(adapter)
            achs_test.setCurrentIndex(0)
            setCountEnergy()
        }

    }

    fun setCollectionState(code: String?) {
        // The view is null before the layout is set, so the icon is updated only once it exists.
        if (iv_collect != null)
            iv_collect!!.setImageResource(if (code == "1") R.mipmap.draw_icon_collect else R.mipmap.draw_icon_clear_collect)
    }

    override fun show() {
        super.show()
        // The cast throws if the dialog was built with a context that is not an Activity; the
        // window is then stretched to the full display width.
        val manager = (mContext as Activity).windowManager
        val d = manager.defaultDisplay
        val lp = window!!.attributes
        lp.width = d.width
        window!!.attributes = lp
    }

    override fun clickNum(num: String?) {
        // The field is cleared on the first press, or when it holds just "0" and the key is a
        // digit other than 0. So "0" then "5" gives "5", but "0" then "." gives "0.".
        if (isFirstInput || ((edit.text.toString() == "0" && num != "0" && num != "."))) {
            edit.setText("")
            isFirstInput = false
        }
        edit.append(num)
    }

    override fun deleteNum() {

        val length = edit.text.length
        if (length > 0) {
            // Deleting the only character leaves "0" instead of an empty field; "7" becomes "0".
            edit.text.delete(length - 1, length)
            if (length == 1)
                edit.setText("0")
        }
        // Any deletion counts as the first input, so later digits are added after the text.
        if (isFirstInput)
            isFirstInput = false
    }

    interface IClickSure {
        fun onClickSureListener(selectBean: SelectBean)
    }

    private fun config() {

        // Tapping outside the dialog or pressing back closes it.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val dialogWindow = window!!
        //设置对话框出现的位置
        dialogWindow.setGravity(Gravity.BOTTOM)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Text ending in "." does not trigger a new total, so the last total stays while a decimal
        // is being typed.
        if (TextUtils.isEmpty(s.toString())) {
            setCountEnergy()
        } else if (!TextUtils.isEmpty(s.toString()) && !s.toString().endsWith(".")) {
            setCountEnergy()
        }
    }

    var selectHeatCount = 0

    override fun afterTextChanged(s: Editable?) {
    }

    /*
    * 算热量*/
    private fun setCountEnergy() {
        // "+" marks calories eaten and "-" marks calories burned.
        val strStart = if (isFood) "+" else "-"
        val s = edit.text.toString()
        val content = s.trim()
        if (TextUtils.isEmpty(content)) {
            // Empty text shows zero with the sign and resets selectHeatCount.
            tv_energy.text = strStart + "0千卡"
            selectHeatCount = 0
        } else {
            if (isFood) {
                if (TextUtils.isEmpty(mCurrentTransform))
                    mCurrentTransform = "1"
                // The result is amount × transform / 100 × mHeat, rounded; 2 units with transform
                // "150" and mHeat 80 give 2 × 150 / 100 × 80 = 240.
                selectHeatCount = (content.toFloat() * mCurrentTransform.toFloat() / 100 * mHeat).roundToInt()
            } else {
                // The result is minutes / 60 × mHeat, rounded; 30 minutes at mHeat 300 give 150.
                selectHeatCount = (content.toFloat() / 60 * mHeat).roundToInt()//运动转化热量

            }
            tv_energy.text = strStart + selectHeatCount + "千卡"
        }

    }
}
