/*
 * Adds fixed client headers to every request and, only when the request has a use_token header
 * equal to "true" and a non-empty token is stored under "myjk_token", the stored token as
 * myjk-token. The use_token header itself is not removed and goes out with the request.
 */
package com.zallalin.slimming.net.Interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.brasanix.tools.sp.ToolSpUtils;
import com.brasanix.tools.ToolsConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数拦截器
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Log.i("PackInfoUtils", "" + ToolsConfig.getVersion());
        // addHeader appends rather than replaces, so a request that already sets, say, User-Agent
        // is sent with both values.
        Request.Builder builder = originalRequest.newBuilder()
                .addHeader("myjk-version",  ToolsConfig.getVersion())
                .addHeader("myjk-ct", "android")
                .addHeader("Connection", "keep-alive")
                .addHeader("User-Agent", "Android")
                .addHeader("myjk-pt", "app_zmjk");

        String type = originalRequest.header("use_token");
        // Any use_token value other than exactly "true", or a missing or empty stored token,
        // leaves the request without myjk-token.
        if ("true".equals(type) && !TextUtils.isEmpty(ToolSpUtils.getString("myjk_token"))) {

            builder.addHeader("myjk-token", ToolSpUtils.getString("myjk_token"));
        }
        return chain.proceed(builder.build());
    }
}
