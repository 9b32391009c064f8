/*
 * Reads the cookie set stored under COOKIE and adds each entry as its own Cookie header before
 * passing the request on.
 */
package com.zallalin.slimming.net.Interceptor;

import com.brasanix.tools.sp.ToolSpUtils;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给请求带上 ReceivedCookiesInterceptor 保存的 Cookie
 */
public class AddCookiesInterceptor implements Interceptor {
    /**
     * Storage key shared with ReceivedCookiesInterceptor, which writes the set read here.
     */
    static final String COOKIE = "cookie";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Set<?> cookies = ToolSpUtils.getStringSet(COOKIE);
        // With nothing stored yet, the request goes out unchanged.
        if (cookies != null) {
            for (Object cookie : cookies) {
                builder.addHeader("Cookie", cookie.toString());
            }
        }
        return chain.proceed(builder.build());
    }
}
