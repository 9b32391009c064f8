/*
 * Builds one Retrofit client per host type and caches it in a companion map keyed by that type.
 * Each client uses OkHttp with 30-second read and connect timeouts, the interceptors from
 * BaseApiConstants, a String converter ahead of Gson, and an RxJava2 call adapter. getApi reads
 * host and interceptors from the constants stored by setHostConstants, so that call must come
 * before the first getApi for a type. resetApi empties the cache, and later getApi calls then
 * rebuild clients from the current constants.
 */
package com.miteria.common.baseApi

import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 业务网络请求类
 */
class ApiRetrofit private constructor(host: String?, interceptors: List<Interceptor>?) {
    private val mRetrofit: Retrofit
    /**
     * Holds one service per client: asking for a different interface replaces it, so alternating
     * two classes recreates each one every time.
     */
    private var obj: Any? = null

    init {
        val okHttpClient: OkHttpClient
        val okHttpBuilder = OkHttpClient.Builder()
        okHttpBuilder.readTimeout(DEFAULT_TIME, TimeUnit.SECONDS)
        okHttpBuilder.connectTimeout(DEFAULT_TIME, TimeUnit.SECONDS)
        //注册一堆拦截器帮我们向右端提交数据
        interceptors?.forEach {
            okHttpBuilder.addInterceptor(it)
        }
        okHttpClient = okHttpBuilder.build()

        // 创建Retrofit构造对象
        mRetrofit = Retrofit.Builder()
                // 设置Retrofit请求前缀地址
                .baseUrl(host)
                // 设置Retrofit请求的客户端即OkHttp
                .client(okHttpClient)
                // 设置Retrofit返回数据的解析方式
                .addConverterFactory(StringConverterFactory()) //  支持String类型
                .addConverterFactory(GsonConverterFactory.create()) //  支持Gson类型
                // 设置Retrofit可以使用Observable作为数据请求
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // 创建Retrofit
                .build()
    }

    fun <T> getService(clazz: Class<T>): T {
        // isInstance is false while obj is still null, so the first call always creates the
        // service.
        if (!clazz.isInstance(obj)) {
            obj = mRetrofit.create(clazz)
        }
        return obj as T
    }

    /**
     * Returns the object cached by the last getService(clazz), and null until that has run.
     */
    fun getService() = obj

    companion object {
        const val DEFAULT_TIME: Long = 30
        private val sRetrofitManager = HashMap<Int,ApiRetrofit>()
        private var baseApiConstants:BaseApiConstants? = null

        fun resetApi(){
            sRetrofitManager.clear()
        }

        fun setHostConstants(baseApiConstants: BaseApiConstants){
            this.baseApiConstants = baseApiConstants
        }

        /**
         * With no constants set yet, a null host and null interceptors are passed to the
         * constructor.
         */
        fun getApi(hostType:Int) = sRetrofitManager[hostType]?:let{
            val retrofitManager = ApiRetrofit(baseApiConstants?.getHost(hostType),baseApiConstants?.getInterceptors())
            sRetrofitManager[hostType] = retrofitManager
            retrofitManager
        }
    }
}
