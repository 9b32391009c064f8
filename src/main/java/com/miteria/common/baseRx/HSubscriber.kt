/*
 * Gives Flowable subscribers one shared error path. onError prints the stack trace, then tests the
 * throwable against each exception group in order and passes that group's Chinese message to
 * errorToast, which subclasses implement. onNext is left to subclasses, and onComplete does
 * nothing.
 */
package com.miteria.common.baseRx

import com.google.gson.JsonParseException

import io.reactivex.subscribers.DisposableSubscriber

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException

import org.json.JSONException

import retrofit2.HttpException

/**
 * @Description   所有Flowalbe 的订阅者  统一处理层
 */
abstract class HSubscriber<T> : DisposableSubscriber<T>(){
    // onNext is left to subclasses (Java's onNext(T) takes both T and T? overrides)

    override fun onError(t: Throwable?) {
        t?.printStackTrace()
        // The first matching branch wins: a SocketTimeoutException is an InterruptedIOException
        // and gets the timeout message, and a null throwable reaches else.
        when (t) {
            is HttpException -> {
                //此类型异常包含4xx-5xx. 网络错误/服务器错误
                errorToast("服务异常")
            }

            is ConnectException, is UnknownHostException -> {
                //此类异常为无法链接到服务器,网络连接错误
                errorToast("网络连接失败,请检查网络")
            }

            is InterruptedIOException -> {
                //此类异常为服务器响应超时
                errorToast("连接超时,请稍后再试")
            }

            is JsonParseException, is JSONException, is ParseException -> {
                //此类异常为 无法解析接口数据
                errorToast("解析服务器响应数据失败")
            }

            is ServerResponseException -> {// 自定义异常
                //接口服务器异常错误
                errorToast("服务器响应异常")
            }

            is NoDataExceptionException -> {// 自定义异常
                //接口没有返回数据或不成功错误
                errorToast("服务器数据异常")
            }

            else -> {
                //未知异常
                errorToast("请求服务器失败，请稍后重试")
            }
        }
    }

    /**
     * Intentionally empty, so subclasses need not override it.
     */
    override fun onComplete() {
    }

    /**
     * 错误经常办法, 具体实现由子类决定
     */
    abstract fun errorToast(error: String)
}
