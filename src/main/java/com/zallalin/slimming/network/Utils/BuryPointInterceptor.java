/*
 * Reports one statistics event for each outgoing request and forwards the request unchanged.
 */
package com.zallalin.slimming.network.Utils;

import com.zallalin.slimming.utils.ClickStatisticalUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口埋点：每个请求以其路径上报一次友盟事件
 */
public class BuryPointInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only the encoded path is reported, so /a?x=1 is reported as /a and hosts are not told
        // apart.
        ClickStatisticalUtil.onClick("api_request", request.url().encodedPath());
        return chain.proceed(request);
    }
}
