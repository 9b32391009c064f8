/*
 * Runs after the response arrives and replaces the stored cookie set whenever that response
 * carries Set-Cookie headers.
 */
package com.zallalin.slimming.net.Interceptor;

import com.brasanix.tools.sp.ToolSpUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 把响应里的 Set-Cookie（name=value 部分）存到 SP，供 AddCookiesInterceptor 带上
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> headers = response.headers("Set-Cookie");
        // Responses without Set-Cookie keep the previous set; otherwise the set is overwritten,
        // not merged.
        if (!headers.isEmpty()) {
            HashSet<String> cookies = new HashSet<>();
            for (String header : headers) {
                // Example: "sid=abc; Path=/; HttpOnly" is stored as "sid=abc".
                cookies.add(header.split(";")[0]);
            }
            ToolSpUtils.setStringSet(AddCookiesInterceptor.COOKIE, cookies);
        }
        return response;
    }
}
