/*
 * Holds the addresses of H5 pages opened from the app and builds the query string they share. The
 * two pages without final can be reassigned at runtime.
 */
package com.zallalin.slimming.login.value;

import com.brasanix.tools.other.ToolsUtils;
import com.brasanix.tools.sp.ToolSpUtils;
import com.zallalin.slimming.base.SmtBaseApplication;
import com.zallalin.slimming.net.Constants;

public class H5AddressValues {
    public static String H5_LOGIN_V260 = HttpParamValues.HTTP_SHARE_ADDRESS_H5 + "html/loginV260.html?";
    public static String H5_INVITE_FRIENDS_EXPLAIN = HttpParamValues.HTTP_SHARE_ADDRESS_H5 + "zmhh5/inviteExplain";


    /**
     * Returns a string ending in "&", so more parameters can follow. Example: H5_LOGIN_V260 +
     * addParam() gives
     * "...loginV260.html?versions=<name>&versionsCode=211&isFx=1&isApp=1&m_=android&pt_=zmh&v_=<stored
     * int>&".
     */
    public static String addParam() {
        return "versions=" + ToolsUtils.getVersionName(SmtBaseApplication.Companion.getBaseAPPContext()) + "&versionsCode=" + Constants.H5Code + "&isFx=1&isApp=1&m_=android&pt_=zmh&v_=" + ToolSpUtils.getInt("version_code") + "&";
    }

    /**
     * 隐私政策
     */
    public static final String USER_PRIVACY = HttpParamValues.HTTP_ADDRESS_H5 + "#/pages/public/privacy-health/privacy-health";
    /**
     * 用户协议
     */
    public static final String USER_AGREEMENT = HttpParamValues.HTTP_ADDRESS_H5 + "#/pages/public/agreement-health/agreement-health";
}
