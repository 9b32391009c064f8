/*
 * Rewrites the target server of outgoing OkHttp requests that carry a base_type header, choosing
 * the address from the static fields filled by HttpBaseUrl.config(). The header is stripped before
 * sending, the request's path and query are kept, and only scheme, host and port are swapped. A
 * request without the header passes through unchanged.
 */
package com.zallalin.slimming.net.Interceptor;

import com.orhanobut.logger.Logger;
import com.zallalin.slimming.net.HttpBaseUrl;
import com.zallalin.slimming.net.NetConstants;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldHttpUrl = request.url();
        Request.Builder builder = request.newBuilder();

        HttpUrl baseURL = null;
        // Only the first base_type value is used; any further values are removed together with it
        // below.
        List<String> headerValues = request.headers(NetConstants.BASE_TYPE);
        if (headerValues != null && headerValues.size() > 0) {
            // Removing the key header on the builder keeps this internal routing marker out of the
            // request the server receives.
            builder.removeHeader(NetConstants.BASE_TYPE);
            String headerValue = headerValues.get(0);
            switch (headerValue) {
                case NetConstants.HTTP_ADDRESS_REST_Fx:
                    baseURL = HttpUrl.parse(HttpBaseUrl.HTTP_ADDRESS_REST_Fx);
                    break;
                case NetConstants.HTTPS_ADDRESS_REST_FX:
                    baseURL = HttpUrl.parse(HttpBaseUrl.HTTPS_ADDRESS_REST_FX);
                    break;
                case NetConstants.HTTP_ADDRESS_REST:
                    baseURL = HttpUrl.parse(HttpBaseUrl.HTTP_ADDRESS_REST);
                    break;
                case NetConstants.HTTP_ADDRESS_H5:
                    baseURL = HttpUrl.parse(HttpBaseUrl.HTTP_ADDRESS_H5);
                    break;
                case NetConstants.HTTP_SHARE_ADDRESS_H5:
                    baseURL = HttpUrl.parse(HttpBaseUrl.HTTP_SHARE_ADDRESS_H5);
                    break;
                case NetConstants.HTTPS_ADDRESS_ZMH_NEW:
                    baseURL = HttpUrl.parse(HttpBaseUrl.HTTPS_ZMH_NEW);
                    break;
                case NetConstants.HTTPS_ADDRESS_MYJK:
                    baseURL = HttpUrl.parse(HttpBaseUrl.HTTPS_ADDRESS_MYJK);
                    break;

                // Any key not listed above, such as HTTPS_ADDRESS_SW or HTTPS_ADDRESS_MEETAO,
                // falls back to HTTP_ADDRESS_REST_Fx. The chosen field must hold a parseable URL,
                // since HttpUrl.parse returns null otherwise and baseURL.scheme() would then
                // throw.
                default:
                    baseURL = HttpUrl.parse(HttpBaseUrl.HTTP_ADDRESS_REST_Fx);
                    break;
            }
        } else {
            return chain.proceed(request);
        }
        HttpUrl newUrl = oldHttpUrl.newBuilder()
                .scheme(baseURL.scheme())
                .host(baseURL.host())
                .port(baseURL.port())
                .build();

        Logger.d(newUrl);

        // The builder already lacks the base_type header, so only the URL needs replacing here.
        Request newRequest = builder.url(newUrl).build();
        return chain.proceed(newRequest);
    }
}
