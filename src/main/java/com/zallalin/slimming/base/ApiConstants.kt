/*
 * Supplies the network layer's host settings and request interceptors, and sets up the global
 * Logger format as a side effect. One host is reported, and getHost returns the same address for
 * every hostType. Each getInterceptors call builds a new list of five interceptors and replaces
 * all Logger adapters with one pretty-format adapter.
 */
package com.zallalin.slimming.base

import android.content.Context

import com.miteria.common.baseApi.BaseApiConstants
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.zallalin.slimming.net.Interceptor.AddCookiesInterceptor
import com.zallalin.slimming.net.Interceptor.BaseUrlInterceptor
import com.zallalin.slimming.net.Interceptor.CommonInterceptor
import com.zallalin.slimming.net.Interceptor.ReceivedCookiesInterceptor
import com.zallalin.slimming.network.Utils.LoggingInterceptor

import okhttp3.Interceptor

class ApiConstants(private val context: Context): BaseApiConstants() {
    /**
     * A count of 1 means callers only ever need index 0.
     */
    override fun getHostCount(): Int {
        return 1
    }

    /**
     * hostType is ignored, so every index resolves to the same host.
     */
    override fun getHost(hostType: Int): String {
        return "https://app-api.example"
    }

    override fun getInterceptors(): List<Interceptor> {
        // The list is built in this order: cookies received, cookies added, base URL, common
        // headers, logging.
        val interceptors  = ArrayList<Interceptor>()
        interceptors.add(ReceivedCookiesInterceptor())
        interceptors.add(AddCookiesInterceptor())
        interceptors.add(BaseUrlInterceptor())
        interceptors.add(CommonInterceptor())
        interceptors.add(LoggingInterceptor())
        //日志信息
        Logger.clearLogAdapters()
        val formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false) // （可选）是否显示线程信息。 默认值为true
                .methodCount(0) // （可选）要显示的方法行数。 默认2
                .tag("smt") // （可选）每个日志的全局标记。 默认PRETTY_LOGGER
                .build()
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))

        return  interceptors
    }

}
