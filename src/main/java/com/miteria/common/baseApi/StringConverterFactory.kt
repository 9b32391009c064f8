/*
 * Lets Retrofit read and send plain String bodies. When the declared type is exactly String, it
 * returns converters that read the response body as text or wrap an outgoing string as text/plain.
 * For any other type it returns null, so Retrofit asks the next registered factory, which in
 * ApiRetrofit is Gson.
 */
package com.miteria.common.baseApi

import java.lang.reflect.Type

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * String数据解析工厂类
 */
class StringConverterFactory : Converter.Factory() {
    // 返回ResponseBodyConverter<T>对象，用于解析返回的结果数据
    override fun responseBodyConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): Converter<ResponseBody, *>? {
        // 判断类型String
        return if (String::class.java == type) Converter<ResponseBody, String> { value -> value?.string() }
        else null
    }

    // 返回RequestBodyConverter<T>对象，用于解析发送参数
    override fun requestBodyConverter(type: Type?, parameterAnnotations: Array<Annotation>?, methodAnnotations: Array<Annotation>?, retrofit: Retrofit?): Converter<*, RequestBody>? {
        // 判断类型String
        return if (String::class.java == type) Converter<String, RequestBody> { RequestBody.create(MEDIA_TYPE, it) }
        else null
    }

    companion object {
        private val MEDIA_TYPE = MediaType.parse("text/plain")
    }
}
