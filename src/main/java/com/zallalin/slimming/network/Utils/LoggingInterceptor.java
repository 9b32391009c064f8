/*
 * Wraps chain.proceed in two Logger calls and times the call in wall-clock milliseconds.
 */
package com.zallalin.slimming.network.Utils;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用 Logger 打印请求地址、响应码、耗时和响应内容
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Logger.d("%s %s", request.method(), request.url());
        Response response = chain.proceed(request);
        Logger.d("%d %s %dms\n%s", response.code(), request.url(),
                System.currentTimeMillis() - start, response.peekBody(1024 * 1024).string());
        return response;
    }
}
