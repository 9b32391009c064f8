/*
 * Holds the key strings used to read and write SharedPreferences entries, such as IS_LOGIN and
 * MYJK_TOKEN in ToolSpUtils.clearLoginUser. What gets stored is the string value, not the field
 * name. Renaming a field is therefore harmless, but changing a value makes data saved under the
 * old value unreachable.
 */
package com.brasanix.tools.sp;

public class SPKey {
    /**
     * IS_FIRSTRUN and IS_FIRST_IN differ in spelling and case, so they are separate keys that
     * never share a stored value.
     */
    public static final String IS_FIRSTRUN = "isFirstRun";
    public static final String IS_FIRST_IN = "IS_FIRST_IN";
    public static final String IS_LOGIN = "isLogin";
    public static final String MYJK_TOKEN = "myjk_token";
    public static final String SHOP_CODE = "shop_code";
    public static final String CHANGEADDRESS = "h5_change_address";
    public static final String NICK_NAME = "nick_name";
    public static final String IS_MAINDIALOG = "is_main_dialog";
    public static final String SEX = "SEX";
    public static final String AGE = "AGE";
    public static final String HEIGHT = "HEIGHT";
    public static final String TARGET = "TARGET";
    public static final String AVATAR_URL = "avatar_url";
    public static final String BUILD_TYPE = "build_type";
    public static final String USER_DEVICE = "device_token";
    public static final String APP_CHANNEL = "app_channel";
    /**
     * TOKEN and MYJK_TOKEN are distinct keys, and clearLoginUser blanks only MYJK_TOKEN.
     */
    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";
    public static final String VERSIONCODE = "version_code";
    public static final String USER_NICKNAME = "user_nickname";
    public static final String BALANCE_BLUETOOTH = "balance_bluetooth";
    public static final String SP_WEIGHT_LOSS_SUCCESS_WEIGHT = "sp_weight_loss_success_weight";
    public static final String SP_WEIGHT_LOSS_SUCCESS_TIME = "sp_weight_loss_success_time";
    public static final String SP_CREATE_TARGET_TIME = "sp_create_target_time";


    //用户是否是第一次安装APP
    public static final String SP_IS_FIRST_INSTALL = "sp_is_first_install";

    //存储腾讯对象云相关信息
    public static final String COS_INFO = "cos_info";
    public static final String SHARE_NAME = "share";
}
