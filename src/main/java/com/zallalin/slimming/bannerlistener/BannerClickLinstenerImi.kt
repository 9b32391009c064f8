/*
 * Turns a banner click into navigation inside the app, chosen by the banner's dictValue string.
 * onBannerClick first empties the stored Constants.EXTRA_BUNDLE value. A when over the constants
 * below then picks one of three ways to launch: an ARouter route path, MyWebActivity with an H5
 * address, or startZmtActivity on the passed context with extra parameters. Several diet and sport
 * branches return early unless TargetPermissionUtils.isSetTarget() is true, and the goal branches
 * read the "TARGET" mark to pick a route or a parameter. A null bean or an unmatched value opens
 * nothing.
 */
package com.zallalin.slimming.bannerlistener

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.activity.FillHealthActivity
import com.zallalin.slimming.fans.activity.InvitePosterActivity
import com.zallalin.slimming.fans.activity.NutrientElementsActivity
import com.zallalin.slimming.h5.MyWebActivity
import com.zallalin.slimming.fans.activity.BaseUrlActivity
import com.zallalin.slimming.net.Constants
import com.zallalin.slimming.utils.startZmtActivity
import com.zallalin.slimming.utils.TargetPermissionUtils

/**
 * Implements BannerClickLinstener, the type ModelLinsenterHelper checks for before it forwards a
 * click.
 */
class BannerClickLinstenerImi : BannerClickLinstener {

    /**
     * Each constant is compared with MyBannerClickBean.dictValue in onBannerClick, so a string
     * must match the banner data exactly, including case as in "wheat_giftList". Renaming a
     * constant is harmless, but changing its string stops that banner from matching.
     */
    companion object {
        const val BANNER__INVITE = "personal_invite"//邀请好友banner

        const val BANNER_ISREAL_DETAIL = "isreal_detail"
        const val BANNER_NOTE_DETAIL = "note_detail"//心得
        const val BANNER_ARTICLE_DETAIL = "article_detail"//详情

        const val BANNER_HOME = "weight_index"//首页
        const val BANNER_MY_INDEX = "weight_my_index"//我的减肥方案
        const val BANNER_GOAL = "weight_goal"//减重目标
        const val BANNER_WEIGHT_PLAN = "weight_plan"//计划周期

        const val BANNER_DAILY_REPORT = "weight_daily_report"//日报
        const val BANNER_WEIGHT_REPORT = "weight_weight_report"//体重
        const val BANNER_WATER_REPORT = "weight_water_report"//饮水
        const val BANNER_DIET_REPORT = "weight_diet_report"//饮食
        const val BANNER_PORT_REPORT = "weight_sport_report"//运动

        const val BANNER_DIET_BREAKFAST = "diet_breakfast"//早餐
        const val BANNER_DIET_LUNCH = "diet_lunch"//午餐
        const val BANNER_DIET_WATER = "diet_water"//饮水
        const val BANNER_DIET_DINNER = "diet_dinner"//晚餐

        const val BANNER_SPORT_PLAN = "sport_plan"//运动计划
        const val BANNER_SPORT_WALK = "sport_walk"//走路运动计划

        const val BANNER_WRITE_NOTE = "write_note"//写心得

        const val BANNER_COMMEND_NOTE = "commend_note"//推荐心得
        const val BANNER_LIKE_THREE_NOTE = "like_three_note"//喜欢的三篇心得
        const val BANNER_FINISH_ISREALLY = "finish_isreally"//完成本期

        const val BANNER_KNOWLEDGE_SPORT = "knowledge_sport"//运动热量
        const val BANNER_KNOWLEDGE_FOOD = "knowledge_food"//食物禁忌
        const val BANNER_KNOWLEDGE_ELEMENT = "knowledge_element"//营养元素
        const val BANNER_COMMUNITY_INDEX = "community_index"//粉丝广场
        const val BANNER_NEWPEOPLE_INDEX = "newpeople_index"//新人专区
        const val BANNER_SHARE_NOTE = "share_note"//分享减肥心得
        const val BANNER_SHARE_WHEAT = "share_wheat"//分享心得
        const val BANNER_WEIGHT_MY_GOAL = "weight_my_goal"//我的目标
        const val BANNER_WHEAT_INDEX = "wheat_index"//麦田
        const val BANNER_WHEAT_MALL = "wheat_mall"//商城
        const val BANNER_WHEAT_GIFTLIST = "wheat_giftList"//礼品兑换

        //个人
        const val BANNER_PERSONAL_MYPAGE = "personal_mypage"//我的身材
        const val BANNER_INTELLIGENT_DEVICE = "personal_intelligent_device"//智能设备


    }

    /**
     * The context may be null, yet the invite and article branches apply !! to it and the goal,
     * plan and knowledge branches cast it to Activity. Those branches need a non-null Activity or
     * they throw.
     */
    override fun onBannerClick(context: Context?, bannerClickBean: MyBannerClickBean?) {
        //判断app内部跳转
        ToolSpUtils.setString(Constants.EXTRA_BUNDLE, "")
        // With a null bean, ?. yields null, which equals no constant and falls to else.
        when (bannerClickBean?.dictValue) {
            BANNER_SHARE_WHEAT -> {

            }
            BANNER_NEWPEOPLE_INDEX -> {//新人专区
                // Fully qualified because the imported Constants is the net one, while the H5
                // addresses come from com.zallalin.slimming.utils.Constants; the second argument
                // is a label passed with the address.
                MyWebActivity.startWebActivity(com.zallalin.slimming.utils.Constants
                    .H5_ACTIVITY_HOME, "免费领取装备")
            }

            BANNER_SHARE_NOTE, BANNER_WRITE_NOTE -> {

            }
            BANNER_COMMUNITY_INDEX, BANNER_COMMEND_NOTE, BANNER_LIKE_THREE_NOTE, BANNER_FINISH_ISREALLY -> {
            }
            BANNER_DAILY_REPORT -> {//日报告
                ARouter.getInstance().build("/activity/day/record").navigation()
            }
            BANNER_WEIGHT_REPORT -> {//体重报告
                ARouter.getInstance().build("/activity/weight/record").navigation()
            }
            BANNER_WATER_REPORT -> {//饮水报告
                ARouter.getInstance().build("/center/record/drinking").navigation()
            }
            BANNER_DIET_REPORT -> {//饮食报告
                // Food and sport reports share the /activity/add/food route; only the "type"
                // extra, record_food or record_sport, tells them apart.
                ARouter.getInstance().build("/activity/add/food").withString("type", "record_food").navigation()
            }
            BANNER_PORT_REPORT -> {//运动报告
                ARouter.getInstance().build("/activity/add/food").withString("type", "record_sport").navigation()
            }
            BANNER_DIET_BREAKFAST -> {//早餐
                // Returns from onBannerClick with no navigation when no target is set. The meal,
                // water and sport-plan branches share this gate, while the matching report
                // branches have none.
                if (!TargetPermissionUtils.isSetTarget()) return
                ARouter.getInstance().build("/activity/add/food").withString("type", "record_food")
                    .withString("record_meal_type", "record_breakfast").navigation()
            }

            BANNER_DIET_LUNCH -> {//午餐
                if (!TargetPermissionUtils.isSetTarget()) return
                // Only record_meal_type differs among the three meal branches: record_breakfast,
                // record_launch and record_dinner.
                ARouter.getInstance().build("/activity/add/food").withString("type", "record_food")
                    .withString("record_meal_type", "record_launch").navigation()
            }
            BANNER_DIET_DINNER -> {//晚餐
                if (!TargetPermissionUtils.isSetTarget()) return
                ARouter.getInstance().build("/activity/add/food").withString("type", "record_food")
                    .withString("record_meal_type", "record_dinner").navigation()
            }
            BANNER_DIET_WATER -> {
                if (!TargetPermissionUtils.isSetTarget()) return

                // Same route as BANNER_WATER_REPORT, reached only after the target gate.
                ARouter.getInstance().build("/center/record/drinking").navigation()
            }
            BANNER__INVITE -> {// 邀请好友
                // !! throws NullPointerException here when no context was passed.
                context!!.startZmtActivity(InvitePosterActivity::class.java).start()
            }
            BANNER_INTELLIGENT_DEVICE -> {// 智能设备
                ARouter.getInstance().build("/center/smart/equipment").navigation()
            }
            BANNER_WHEAT_GIFTLIST -> {
                MyWebActivity.startWebActivity(com.zallalin.slimming.utils.Constants.H5_CONVERSION, "礼品")
            }
            BANNER_WEIGHT_MY_GOAL -> {// 我的目标
                // With the "TARGET" mark unset, for example, the user is routed to
                // /health/fill/info rather than /activity/my_target.
                if (ToolSpUtils.getMark("TARGET")) {
                    ARouter.getInstance().build("/activity/my_target").navigation()
                } else {
                    ARouter.getInstance().build("/health/fill/info").navigation()
                }
            }
            BANNER_WHEAT_MALL -> {// 商城
                MyWebActivity.startWebActivity(com.zallalin.slimming.utils.Constants.H5_WHEAT_MARKET, "麦田集市")
            }
            BANNER_WHEAT_INDEX -> {// 麦田
                MyWebActivity.startWebActivity(com.zallalin.slimming.utils.Constants.H5_WHEAT_FIELD, "麦田")
            }
            BANNER_SPORT_PLAN -> {//运动计划
                if (!TargetPermissionUtils.isSetTarget()) return
                ARouter.getInstance().build("/activity/add/food").withString("type", "record_sport").navigation()
            }

            BANNER_GOAL -> {
                // With the "TARGET" mark set, FillHealthActivity gets type=extra; without it, the
                // activity opens with no parameter.
                if (ToolSpUtils.getMark("TARGET")) {
                    (context as Activity).startZmtActivity(FillHealthActivity::class.java).addParam("type", "extra").start()
                } else {
                    (context as Activity).startZmtActivity(FillHealthActivity::class.java).start()
                }
            }
            // Identical to BANNER_GOAL, so the two branches must be kept in step.
            BANNER_WEIGHT_PLAN -> {

                if (ToolSpUtils.getMark("TARGET")) {
                    (context as Activity).startZmtActivity(FillHealthActivity::class.java).addParam("type", "extra").start()
                } else {
                    (context as Activity).startZmtActivity(FillHealthActivity::class.java).start()
                }
            }
            BANNER_HOME -> {//首页
                // The "/activity/main" branches differ only in the "type" string: "0" here and for
                // BANNER_SPORT_WALK, and "2" for BANNER_PERSONAL_MYPAGE. Unlike the other routes,
                // these hand the context to navigation().
                ARouter.getInstance().build("/activity/main").withString("type", "0").navigation(context)
            }
            BANNER_MY_INDEX -> {//我的方案
                MyWebActivity.startWebActivity(com.zallalin.slimming.utils.Constants.H5_MY_SCHEME, "我的方案")
            }
            BANNER_PERSONAL_MYPAGE -> {//我的身材
                ARouter.getInstance().build("/activity/main").withString("type", "2").navigation(context)
            }
            BANNER_SPORT_WALK -> {//走路运动
                ARouter.getInstance().build("/activity/main").withString("type", "0").navigation(context)

            }
            BANNER_KNOWLEDGE_ELEMENT -> {//营养元素
                (context as Activity).startZmtActivity(NutrientElementsActivity::class.java).addParam("detail_type", "detail_nutrient_elements").start()
            }
            BANNER_KNOWLEDGE_FOOD -> {//营养食物
                (context as Activity).startZmtActivity(NutrientElementsActivity::class.java).addParam("detail_type", "detail_food").start()
            }
            BANNER_KNOWLEDGE_SPORT -> {//运动热量表
                (context as Activity).startZmtActivity(NutrientElementsActivity::class.java).addParam("detail_type", "detail_sport").start()
            }
            BANNER_ARTICLE_DETAIL -> {//文章详情
                // bannerClickBean cannot be null once its dictValue has matched, so url comes
                // straight from the bean.
                context!!.startZmtActivity(BaseUrlActivity::class.java).addParam("url", bannerClickBean?.url).start()
            }
            BANNER_NOTE_DETAIL -> {//心得详情
            }
            BANNER_ISREAL_DETAIL -> {//粉丝详情
            }
            else -> {

            }
        }
    }
}
