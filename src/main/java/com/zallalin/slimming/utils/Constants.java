/*
 * Shared keys and fixed values: app ids and secrets for social platforms, H5 page addresses, names
 * for values passed between screens and the list page size. Most H5 addresses are built from
 * HttpParamValues.HTTP_ADDRESS_H5 plus a hash route.
 */
package com.zallalin.slimming.utils;

import com.zallalin.slimming.login.value.HttpParamValues;

public class Constants {

    //微信APPID
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";

    //微信Secret
    public static final String WECHAT_SECRET = "YOUR_WECHAT_SECRET";

    /**
     * Key and secret pair for Sina, kept beside the WeChat pair.
     */
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";

    /**
     * Each H5 address here is the base address followed by a '#/' route.
     */
    public static final String H5_ACTIVITY_HOME = HttpParamValues.HTTP_ADDRESS_H5 + "#/pagesAct/equip/index";
    public static final String H5_ACTIVITY_RECEIVE = HttpParamValues.HTTP_ADDRESS_H5 + "#/pagesAct/equip/receive";
    /**
     * Unlike its neighbours, this holds only the route, without the base address in front.
     */
    public static final String H5_EDIT_ADD_ADDRESS = "#/pagesAddr/addoreift";
    public static final String H5_MY_SCHEME = HttpParamValues.HTTP_ADDRESS_H5 + "#/pages/mine-scheme/mine-scheme";
    public static final String H5_WHEAT_FIELD = HttpParamValues.HTTP_ADDRESS_H5 + "#/pagesWf/wheat-field/index"; //麦田节获奖记录
    public static final String H5_WHEAT_MARKET = HttpParamValues.HTTP_ADDRESS_H5 + "#/pagesWf/goods-list/goods-list"; //麦田节 麦穗兑换
    public static final String H5_DOWN_LOAD = HttpParamValues.HTTP_ADDRESS_H5 + "#/pages/download-app/download-app"; //下载app 落地页
    public static final String H5_CONVERSION = HttpParamValues.HTTP_ADDRESS_H5 + "#/pagesWf/for-ecord/for-ecord";//麦穗纪录（进行充值相关内容）


    public static final String RECORD_WEIGHT = "record_weight"; // 记录体重
    public static final String RECORD_DRINK = "record_drink"; // 记录喝水
    public static final String RECORD_FOOD = "record_food"; // 记录饮食
    public static final String RECORD_SPORT = "record_sport"; // 记录运动
    public static final String RECORD_MEAL_TYPE = "record_meal_type";   //饮食类型(早餐、午餐、晚餐、加餐)
    public static final String RECORD_BREAKFAST = "record_breakfast";   // 早餐
    public static final String RECORD_LAUNCH = "record_launch";   // 中餐
    public static final String RECORD_DINNER = "record_dinner";   // 晚餐
    public static final String RECORD_ADD_MEAL = "record_add_meal";   // 加餐
    /**
     * Same text as the invitedUserId parameter in the mini program path built by MyShareUtils.
     */
    public static final String INVITED_USERID = "invitedUserId";   // 邀请用户id

    /**
     * The detail_ keys below carry what a detail screen is given: which kind, which id, and the
     * food, sport or nutrient data.
     */
    public static final String DAY_RECORD_DATE = "day_record_date"; // 天数减肥记录时间
    public static final String RECORD_TYPE = "type"; // 记录类型
    public static final String DETAIL_TYPE = "detail_type"; // 详情界面类型 1代表饮食 2代表运动
    public static final String DETAIL_ID = "detail_id"; // 详情界面执行类型
    public static final String DETAIL_FOOD = "detail_food"; // 饮食详情信息
    public static final String DETAIL_SPORT = "detail_sport"; // 运动记录信息
    public static final String DETAIL_NUTRIENT_ELEMENTS = "detail_nutrient_elements"; // 营养元素
    public static final String IS_HOME_SEARCH = "is_home_search"; // 通过搜索

    public static final int PAGE_SIZE = 20;

}
