/*
 * Re-exposes the base addresses from HttpBaseUrl. The last two are not final, so reassigning them
 * here leaves HttpBaseUrl unchanged.
 */
package com.zallalin.slimming.login.value;

import com.zallalin.slimming.net.HttpBaseUrl;

public class HttpParamValues {
    public static final String HTTP_ADDRESS_REST = HttpBaseUrl.HTTP_ADDRESS_REST;
    public static final String HTTP_ADDRESS_H5 = HttpBaseUrl.HTTP_ADDRESS_H5;
    public static final String HTTP_SHARE_ADDRESS_H5 = HttpBaseUrl.HTTP_SHARE_ADDRESS_H5;
    public static String HTTP_HEALTH_H5 = HttpBaseUrl.HTTP_HEALTH_H5;
    public static String HTTP_SKIN_H5 = HttpBaseUrl.HTTP_SKIN_H5;
}
