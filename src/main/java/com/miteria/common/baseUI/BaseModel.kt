/*
 * Creates, during construction, the service object for the interface given as this model's type
 * argument; subclasses reach it through api, mApi or getApi().
 */
package com.miteria.common.baseUI

import com.miteria.common.baseApi.ApiRetrofit

import java.lang.reflect.ParameterizedType

abstract class BaseModel<T> {
    @JvmField var api:T?=null
    val mApi get() = api
    fun getApi() = api

    init {
        initApi(getHostType())
    }


    @Deprecated(message = "使用apiService作为主键，该参数废弃")
    protected open fun getHostType():Int=0

    fun initApi(hostType:Int){
        // Only a direct subclass that names a concrete interface type yields a Class here;
        // otherwise api stays null.
        val type = javaClass.genericSuperclass

        if (type is ParameterizedType) {
            //取第一个泛型参数作为接口类型
            val clz = type.actualTypeArguments[0]

            if (clz is Class<*>) {
                //注意强转
                api = ApiRetrofit.getApi(clz.name.hashCode()).getService(clz) as T
            }
        }
    }


}
