/*
 * Supplies ApiRetrofit with a base URL for each host type and interceptors shared by all hosts.
 */
package com.miteria.common.baseApi

import okhttp3.Interceptor

abstract class BaseApiConstants {
    open abstract fun getHostCount():Int
    open abstract fun getHost(hostType: Int):String?
    open fun getInterceptors():List<Interceptor>? = null
}
