/*
 * Builds a shareable one-day diet summary card inside a share dialog: the user's avatar and
 * nickname from stored preferences, the date with its weekday, calorie budget, intake and exercise
 * figures, a colored progress ring, meal groups in a list and a line of sport names. setContent
 * fills the card from a DayRecordBean, and initView wires the buttons that capture the
 * sl_share_content ScrollView as a bitmap. That bitmap is either saved to storage after a
 * permission request or handed to MyShareUtils for a chosen platform. getQrcodeImage gives the
 * base class the QR code view, and the base class's loadQrcodeImage or loadWeChatShareImage is
 * called before each capture.
 */
package com.zallalin.slimming.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.bean.DayRecordBean
import com.zallalin.slimming.bean.DayRecordShareFoodBean
import com.zallalin.slimming.fans.adapter.DayRecordShareAdapter
import com.zallalin.slimming.fans.views.CircularProgressView
import com.zallalin.slimming.utils.BitmapSaveUtils
import com.zallalin.slimming.utils.DataTimeUtils
import com.zallalin.slimming.utils.MyShareUtils
import com.zallalin.slimming.utils.NumberUtils
import com.zallalin.slimming.utils.ToastUtils
import com.zallalin.slimming.view.CircleImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlin.math.roundToInt

class DietRecordDialog(activity: FragmentActivity) : BaseShareDialog(activity) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_diet_record
    }

    override fun initView() {
        // The avatar URL and nickname come from the preference keys "avatar_url" and "nick_name",
        // read once when the view is initialized.
        Glide.with(mActivity).load(ToolSpUtils.getString("avatar_url"))
            .into(findViewById<CircleImageView>(R.id.iv_diet_icon))
        findViewById<TextView>(R.id.tv_diet_name).text =
            ToolSpUtils.getString("nick_name")
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // The QR image is loaded before the save path starts. saveBitmap only issues the
        // permission request, so dismiss runs before the grant callback captures and writes the
        // bitmap.
        findViewById<ImageView>(R.id.iv_save).setOnClickListener {
            loadQrcodeImage()
            val shareContent = findViewById<ScrollView>(R.id.sl_share_content)
            saveBitmap(shareContent)
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_share_wechat).setOnClickListener {
            // The capture and the WeChat share both run inside the callback given to
            // loadWeChatShareImage, so the bitmap is taken only when the base class invokes it;
            // the dialog is dismissed there too.
            loadWeChatShareImage {
                MyShareUtils.shareBitmap(
                    mActivity, SHARE_MEDIA.WEIXIN,
                    BitmapSaveUtils.getBitmapByScrollView(findViewById(R.id.sl_share_content)), 0
                )
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.iv_share_wechat_circle).setOnClickListener {
            loadWeChatShareImage {
                MyShareUtils.shareBitmap(
                    mActivity, SHARE_MEDIA.WEIXIN_CIRCLE,
                    BitmapSaveUtils.getBitmapByScrollView(findViewById(R.id.sl_share_content)), 0
                )
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.iv_share_qq).setOnClickListener {
            loadQrcodeImage()
            dismiss()
        }
        // Unlike the WeChat paths, this captures the ScrollView right after calling
        // loadQrcodeImage, in the same click handler rather than in a callback.
        findViewById<ImageView>(R.id.iv_weibo).setOnClickListener {
            loadQrcodeImage()
            MyShareUtils.shareBitmap(
                mActivity, SHARE_MEDIA.SINA,
                BitmapSaveUtils.getBitmapByScrollView(findViewById(R.id.sl_share_content)), 0
            )
            dismiss()
        }
    }


    override fun initData() {

    }

    /**
     * Supplies the base class with the iv_qrcode view for its QR code loading.
     */
    override fun getQrcodeImage(): ImageView {
        return findViewById(R.id.iv_qrcode)
    }


    /**
     * Fills every section of the card from one day's record. Each call reapplies the ring colors
     * and rebuilds the food adapter and list, so calling it again with another day replaces the
     * previous content.
     */
    fun setContent(titleDate: String, dayRecordBean: DayRecordBean) {

        // titleDate is shown as-is and also parsed to find the weekday, so it must be in the
        // format DataTimeUtils.getStrToDate accepts.
        findViewById<TextView>(R.id.tv_diet_date).text =
            "$titleDate\t${DataTimeUtils.getWeekOfDate(DataTimeUtils.getStrToDate(titleDate))}"

        // All calorie figures pass through NumberUtils.getHandleNumber before display, and the
        // labels carry the 千卡 unit as literal text.
        findViewById<TextView>(R.id.tv_budget_heat).text =
            "热量阈值：" + NumberUtils.getHandleNumber(dayRecordBean.heatThreshold) + "千卡"
        findViewById<TextView>(R.id.tv_diet_in_num).text =
            NumberUtils.getHandleNumber(dayRecordBean.currentDietHeat)
        findViewById<TextView>(R.id.tv_diet_exercise_num).text =
            NumberUtils.getHandleNumber(dayRecordBean.currentSportHeat)

        // Remaining calories are the budget plus the burned calories minus the eaten calories. For
        // example, 1800 + 300 − 1500 = 600, while eating 2300 instead gives −200.
        val remainingCalories =
            dayRecordBean.heatThreshold + dayRecordBean.currentSportHeat - dayRecordBean.currentDietHeat

        // Zero or more remaining calories selects the teal palette and a grey description; a
        // negative value selects red for the ring and the description. The ring setters receive
        // color resource IDs, while tv_des gets a color resolved through ContextCompat.getColor.
        if (remainingCalories >= 0) {
            findViewById<CircularProgressView>(R.id.circleProgressView)
                .setProgColor(R.color.color_00D1C1)
            findViewById<CircularProgressView>(R.id.circleProgressView)
                .setOuterIndicatorColor(R.color.color_00D1C1)
            findViewById<CircularProgressView>(R.id.circleProgressView)
                .setOuterColor(R.color.color_ECFFFF)
            findViewById<TextView>(R.id.tv_des).setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.color_8B95A6
                )
            )
        } else {
            findViewById<CircularProgressView>(R.id.circleProgressView)
                .setProgColor(R.color.color_FF594C)
            findViewById<CircularProgressView>(R.id.circleProgressView)
                .setOuterIndicatorColor(R.color.color_FF594C)
            findViewById<CircularProgressView>(R.id.circleProgressView)
                .setOuterColor(R.color.color_FFF4F3)
            findViewById<TextView>(R.id.tv_des).setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.color_FF594C
                )
            )
        }

        // heatRate is rounded to the nearest integer, with a tie such as 72.5 becoming 73.
        // roundToInt throws if heatRate is NaN. The second argument is passed unchanged.
        findViewById<CircularProgressView>(R.id.circleProgressView).setProgress(
            dayRecordBean.heatRate.roundToInt(), 600
        )

        // The ring's center text shows the remaining calories, so it reads negative once intake
        // exceeds the budget plus exercise.
        findViewById<TextView>(R.id.tv_progress).text =
            NumberUtils.getHandleNumber(remainingCalories)
        // A fresh adapter is created on every setContent call and replaces any adapter set
        // earlier.
        val foodAdapter = DayRecordShareAdapter()
        findViewById<RecyclerView>(R.id.rv_food_share).apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = foodAdapter
            setHasFixedSize(true)
            // With nested scrolling off, the RecyclerView does not take part in nested scrolling,
            // and scrolling is left to the enclosing ScrollView that gets captured.
            isNestedScrollingEnabled = false

        }

        // Meal groups are added in a fixed order: breakfast, lunch, dinner, then extra meals. A
        // meal whose list is null or empty adds no group, so the list holds zero to four entries.
        val shareFoodList = arrayListOf<DayRecordShareFoodBean?>()
        dayRecordBean.breakfastFoods?.let {
            if (it.isNotEmpty()) {
                val shareFoodBean = DayRecordShareFoodBean()
                shareFoodBean.title = "早餐"
                shareFoodBean.heatCount =
                    NumberUtils.getHandleNumber(dayRecordBean.breakfastSumHeat) + "千卡"
                shareFoodBean.imageRes = R.mipmap.draw_icon_breakfast
                shareFoodBean.recordItemBeanList = it
                shareFoodList.add(shareFoodBean)
            }
        }
        dayRecordBean.lunchFoods?.let {
            if (it.isNotEmpty()) {
                val shareFoodBean = DayRecordShareFoodBean()
                shareFoodBean.title = "午餐"
                shareFoodBean.heatCount = NumberUtils.getHandleNumber(dayRecordBean.lunchSumHeat) + "千卡"
                shareFoodBean.imageRes = R.mipmap.draw_icon_lunch
                shareFoodBean.recordItemBeanList = it
                shareFoodList.add(shareFoodBean)
            }
        }
        dayRecordBean.dinnerFoods?.let {
            if (it.isNotEmpty()) {
                val shareFoodBean = DayRecordShareFoodBean()
                shareFoodBean.title = "晚餐"
                shareFoodBean.heatCount = NumberUtils.getHandleNumber(dayRecordBean.dinnerSumHeat) + "千卡"
                shareFoodBean.imageRes = R.mipmap.draw_icon_supper
                shareFoodBean.recordItemBeanList = it
                shareFoodList.add(shareFoodBean)
            }
        }
        dayRecordBean.additionalFoods?.let {
            if (it.isNotEmpty()) {
                val shareFoodBean = DayRecordShareFoodBean()
                shareFoodBean.title = "加餐"
                shareFoodBean.heatCount = NumberUtils.getHandleNumber(dayRecordBean.additionalSumHeat) + "千卡"
                shareFoodBean.imageRes = R.mipmap.draw_icon_apple
                shareFoodBean.recordItemBeanList = it
                shareFoodList.add(shareFoodBean)
            }
        }

        // If no meal had any food, the whole food section is hidden and the adapter stays empty.
        // For example, a day with only lunch shows a single group.
        if (shareFoodList.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_diet_food).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_diet_food).visibility = View.VISIBLE
            foodAdapter.setNewData(shareFoodList)
        }

        val sportList = dayRecordBean.sports
        // A null or empty sports list hides the exercise section entirely.
        if (sportList.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_diet_exercise).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_diet_exercise).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_energy_exercise).text =
                NumberUtils.getHandleNumber(dayRecordBean.currentSportHeat) + "千卡"
            // Every sport name is followed by "、", so the names A and B build "A、B、" before the
            // last separator is removed.
            var strSportNames = ""
            sportList.forEachIndexed { index, bean ->
                strSportNames += bean.sportName + "、"
            }
            // Drop the trailing separator
            if (!TextUtils.isEmpty(strSportNames)) {
                // The separator is one character, so dropping the final character yields "A、B".
                // The sport list is non-empty here, so the string always contains at least one
                // separator.
                strSportNames = strSportNames.substring(0, strSportNames.length - 1)
            }
            findViewById<TextView>(R.id.tv_exercise_type).text = strSportNames
        }
    }


    /**
     * Requests read and write storage permission. When granted, the ScrollView is rendered to a
     * bitmap and written via BitmapSaveUtils.bitmapToFile; when denied, a toast asks the user to
     * allow storage access. The subscription's return value is discarded, which the CheckResult
     * suppression covers.
     */
    @SuppressLint("CheckResult")
    fun saveBitmap(scrollView: ScrollView) {
        RxPermissions(mActivity)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe {
                if (it) {
                    val bitmap: Bitmap = BitmapSaveUtils.getBitmapByScrollView(scrollView)
                    BitmapSaveUtils.bitmapToFile(mActivity, bitmap)
                } else {
                    ToastUtils.show("请先同意存储权限")
                }
            }

    }
}
