/*
 * Serialises a parameter map with Gson into an OkHttp request body tagged as UTF-8
 * application/json, building a new Gson on each call.
 */
package com.zallalin.slimming.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpUtils {

    /**
     * 把参数转成 JSON 请求体
     */
    public static RequestBody getRequestBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }
}
