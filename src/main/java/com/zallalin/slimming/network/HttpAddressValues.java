/*
 * Holds the backend endpoint paths as string constants, grouped by prefix into account, health,
 * activity and common services. Retrofit annotations can only take compile-time constants, so
 * BaseApiService reads these fields directly. Because they are static final literals, javac copies
 * the values into each class that uses them, and changing one means recompiling those classes. A
 * path that starts with "/" is resolved against the host of NetWorkManager.BASE_URL and drops any
 * path the base URL has. A path without the slash is resolved relative to the base URL's path
 * instead.
 */
package com.zallalin.slimming.network;

/**
 * 地址
 */
public class HttpAddressValues {
    //获取登录手机号
    public static final String GET_PHONE_NUM = "/api/account/apiLogin/getMobileForLogin";
    //登录获取验证码
    public static final String GET_CODE = "/api/account/apiLogin/getSmsVerifyCodeForLogin";
    //获取登陆信息
    public static final String GET_LOGIN_INFO = "/api/account/apiLogin/appMobileCodeLogin";
    //快捷登录获取用户信息
    public static final String GET_AUTO_LOGIN_INFO = "/api/account/apiLogin/appOneKeyLogin";
    //退出登录
    public static final String APP_OUT_LOGIN = "/api/account/apiLogin/apiLogout";
    //获取广告
    public static final String APP_GET_BANNER = "/api/common/bannerInfo/queryBannerInfo";
    //个人中心
    public static final String APP_MY_PERSONAL_INFO = "/api/account/myjkUserAccount/personalCenter";
    //首页信息
    public static final String APP_HOME_INFO = "/api/health/myjkUserdataUserGoal/homepage";
    //创建个人目标
    public static final String GET_CREATE_GOAL = "/api/health/myjkUserdataUserGoal/createGoal";
    //获取周状态记录
    public static final String APP_WEEK_EFFECT = "/api/health/myjkUserdataUserGoal/effect";
    //获取日状态饮食种类
    public static final String ADDED_FOODS = "/api/health/myjkUserdataUserDietRecord/listAddedFoods";
    //获取日状态运动种类
    public static final String ADDED_SPORTS = "/api/health/myjkUserdataUserSportRecord/listAddedSports";
    //获取日状态信息
    public static final String GET_DAY_RECORD = "/api/health/myjkUserdataUserGoal/dailyRecord";
    //饮水量
    public static final String GET_DRINK_DATA = "/api/health/myjkUserdataUserDrinkRecord/getUserDrinkRecord";
    //创建目标运动计划
    public static final String APP_DAY_SPORT_PLAN = "/api/health/myjkDietsportSportPlan/sportPlan";
    //创建目标饮食计划
    public static final String APP_DAY_DIET_PLAN = "/api/health/myjkDietsportDietPlan/dietPlan";
    //获取icon图
    public static final String APP_GET_ICON = "/api/common/iconGroup/queryEffectiveIconGroup";
    //获取我的目标
    public static final String GET_MY_TARGET = "/api/health/myjkUserdataUserGoal/mygoal";
    //用户体重趋势
    public static final String GET_WEIGHT_TREND = "/api/health/myjkUserdataUserGoal/weightTrend";
    //保存步数
    public static final String SET_STEP_NUM = "/api/health/myjkUserdataUserSportRecord/insertFoots";
    //已添加饮食接口
    public static final String SEARCH_ADD_FOOD_LIST = "/api/health/myjkUserdataUserDietRecord/foodList";
    //饮食列表-搜索接口
    public static final String SEARCH_FOOD_LIST = "/api/health/search/food";
    //已添加动态列表接口
    public static final String SEARCH_ADD_SPORT_LIST = "/api/health//myjkUserdataUserSportRecord/sportList";
    //动态列表-搜索接口
    public static final String SEARCH_SPORT_LIST = "/api/health/search/sport";
    //添加饮食记录
    public static final String INSERT_FOOD_DIET = "/api/health/myjkUserdataUserDietRecord/insertUserDietRecord";
    //添加运动记录
    public static final String INSERT_SPORT = "/api/health/myjkUserdataUserSportRecord/insertSportRecord";
    //添加喝水记录
    public static final String INSERT_DRINK_WATER = "/api/health/myjkUserdataUserDrinkRecord/insertUserDrinkRecord";
    //收藏饮食记录
    public static final String COLLECTION_FOOD = "/api/health/myjkUserdataUserDietRecord/toFavoriteFood";
    //收藏运动记录
    public static final String COLLECTION_SPORT = "/api/health/myjkUserdataUserSportRecord/toFavoriteSport";
    //获取收藏饮食列表
    public static final String GET_COLLECTION_FOODS = "/api/health/myjkUserdataUserDietRecord/pageCollectionFoods";
    //获取收藏运动列表
    public static final String GET_COLLECTION_SPORTS = "/api/health/myjkUserdataUserSportRecord/pageCollectionSports";
    //获取饮食常用列表
    public static final String GET_OFTEN_EAT_FOODS = "/api/health/myjkUserdataUserDietRecord/pageOftenFoods";
    //获取运动常用列表
    public static final String GET_OFTEN_SPORTS = "/api/health/myjkUserdataUserSportRecord/pageOftenSports";
    //获取饮食历史记录列表
    public static final String GET_SYNCHRO_FOODS = "/api/health/myjkUserdataUserDietRecord/listSynchroRecipes";
    //获取运动历史记录列表
    public static final String GET_SYNCHRO_SPORTS = "/api/health/myjkUserdataUserSportRecord/listSynchroSports";
    //获取饮食健康知识点
    public static final String GET_FOOD_DETAIL = "/api/health/knowledgeDetail/getFood";
    //获取运动健康知识点
    public static final String GET_SPORT_DETAIL = "/api/health/knowledgeDetail/getSport";
    //添加常用饮食和运动
    public static final String GET_COMMON_FOODS = "/api/health/myjkBasedateFoodData/pageFoods";
    /**
     * Sport counterpart of GET_COMMON_FOODS; the comment above covers both constants.
     */
    public static final String GET_COMMON_SPORTS = "/api/health/myjkBasedateSportData/pageSports";
    //营养物质
    public static final String GET_ELEMENT_DETAIL = "/api/health/knowledgeDetail/getElement";
    //保存体重之前判断其是否异常
    public static final String APP_WEIGHT_DETECTION = "/api/health/myjkUserdataUserWeightRecord/weightAbnormalJudge";
    //保存体重
    public static final String APP_SUBMIT_WEIGHT = "/api/health/myjkUserdataUserWeightRecord/insertUserWeightRecord";
    //体脂秤list
    public static final String APP_BODY_FAT_LIST = "/api/health/myjkUserdataUserBalance/page";
    //绑定体脂秤
    public static final String APP_BIND_BODY_FAT = "/api/health/myjkUserdataUserBalance/add";
    //获取设备任务状态
    public static final String GET_EQUIPMENT_TASK_STATE = "/api/activity/myjkUserAccount/taskState";
    //查询最近一次的周体重信息
    public static final String GET_NEW_WEIGHT_INFO = "/api/health/myjkUserdataUserWeightRecord/getNewestWeightRecord";
    //获取用户体重记录
    public static final String GET_ITEM_BODY_FAT_INFO = "/api/health/myjkUserdataUserWeightRecord/getUserWeightRecord";
    //体重记录list
    public static final String GET_USER_WEIGHT_RECORD_LIST = "/api/health/myjkUserdataUserWeightRecord/pageUserWeightRecords";
    //体脂秤解绑
    public static final String APP_RELIEVE_BIND_BODY_FAT = "/api/health/myjkUserdataUserBalance/updateState";
    //修改昵称
    public static final String APP_AMEND_NAME = "/api/account/myjkUserAccount/updateNickName";

    //添加一个用户地址
    public static final String ADD_ADDRESS = "/api/activity/myjkAddress/saveMemberAddress";
    //删除地址
    public static final String DELETE_ADDRESS = "/api/activity/myjkAddress/deleteMemberAddress";
    //设置默认地址
    public static final String SET_DEFAULTADDRESS = "/api/activity/myjkAddress/defaultMemberAddress";
    //修改地址
    public static final String UPDATA_ADDRESS = "/api/activity/myjkAddress/updateMemberAddress";
    //获取默认地址
    public static final String GET_DEFAULT_ADDRESS = "ash/api/shop/deliveryAddress/default/get";
    //获取所有地址列表
    public static final String GET_ALLADDRESS = "/api/activity/myjkAddress/getMemberAddressByMemberId";
    //获取地址详情
    public static final String GET_ADDRESS_DETAILS = "/api/activity/myjkAddress/getMemberAddressByAddressId";
    //获取所有地址数据
    public static final String GET_ADDRESS_FROM = "/api/activity/myjkAddress/getAllAddresFromDTC";
    //使体重无效
    public static final String APP_SET_WEIGHT_INVALID = "/api/health/myjkUserdataUserWeightRecord/toInvalid";
    //修改头像
    public static final String APP_UPDATE_AVATAR = "/api/account/myjkUserAccount/updateAvatar";

    //获取周减重计划
    public static final String GET_WEIGHT_LOSS_PLAN = "/api/health/myjkUserdataUserGoal/planShare";
    //获取首页目标值
    public static final String GET_TARGET_OVERSEER = "/api/health/myjkUserdataUserGoal/goalStatistic";
    //获取短链接
    public static final String ADD_GET_SHORT_URL = "/api/common/myjkProperties/getShortUrl";
    //获取体重范围
    public static final String GET_WEIGHT_SCOPE = "/api/health/myjkUserdataUserGoal/weightRange";
    //获取减重日期范围
    public static final String GET_TIMER_SCOPE = "/api/health/myjkUserdataUserGoal/dateRange";
    //成功领取设备任务
    public static final String SHARE_SUCCESS = "/api/activity/myjkAppUserShare/share";
    //获取生日范围
    public static final String GET_BIRTHDAY_RANGE = "/api/health/myjkUserdataUserGoal/birthdayRange";
    //获取分享二维码
    public static final String GET_SHARE_QRCODE = "/api/common/myjkProperties/getH5ShareBaseParam";

}
