/*
 * Holds route path strings used as navigation targets for login, main, device lists, data-entry
 * pages, web views, search and address pages. Three group prefixes are declared, and only the H5
 * prefix is joined into other constants, giving SHOP_H5_COMMON and H5_MODEL.
 */
package com.beltetra.jgcodes.values;

/**
 * Every member is a public static final String built from literals or other constants, so each is
 * a compile-time constant that can appear in annotations or switch cases. The class itself holds
 * no state, and several paths begin with /center, /activity or /login rather than one of the group
 * prefixes.
 */
public class ARouterValues {
    /**
     * 跳转的分组
     */
    public static final String GROUP_APP = "/app/";

    /**
     * 跳转的分组
     */
    public static final String GROUP_LIVE = "/live/";
    /**
     * 跳转的分组
     */
    public static final String H5 = "/h5/";
    /**
     * 登录页面
     */
    public static final String APP_LOGIN = "/login/phone";

    /**
     * 验证码登录
     */
    public static final String APP_VERIFICATION_LOGIN = "/login/verification";

    /**
     * 主页
     */
    public static final String APP_MAIN = "/activity/main";

    /**
     * 发现设备列表
     */
    public static final String APP_SMART_EQUIPMENT = "/center/smart/equipment";
    /**
     * 发现设备列表
     */
    public static final String APP_FIND_EQUIPMENT = "/center/find/equipment";
    /**
     * 饮水数据上传
     */
    public static final String APP_RECORD_DRINKING = "/center/record/drinking";
    /**
     * 体重录入
     */
    public static final String APP_WEIGHT_RECORD = "/activity/weight/record";
    /**
     * 每日补剂
     */
    public static final String APP_DAY_RECORD = "/activity/day/record";

    /**
     * 使用页面
     */
    public static final String APP_URL = "/app/url";
    /**
     * web页
     */
    public static final String APP_MY_WEB_VIEW = "/activity/app_my_web_view";
    /**
     * 搜索食物
     */
    public static final String APP_FOOD = "/activity/food";
    /**
     * 我的目标
     */
    public static final String APP_MY_TARGET = "/activity/my_target";
    /**
     * 填写资料
     */
    public static final String HEALTH_FILL_INFO = "/health/fill/info";

    /**
     * 地址列表
     */
    public static final String CENTER_ADDRESS_LIST = "/center/address/list";

    /**
     * 常用的url
     */
    public static final String SHOP_H5_COMMON = H5 + "aa";
    /**
     * 模板
     */
    public static final String H5_MODEL = H5 + "model";
    /**
     * 搜索
     */
    public static final String APP_HOME_SEARCH = "/activity/home/search";
    /**
     * 添加食物搜索
     */
    public static final String APP_ADD_FOOD_SEARCH = "/activity/add/food";
    /**
     * 知识搜索
     */
    public static final String APP_KNOWLEDGE_SEARCH = "/activity/knowledge/search";


}
