/*
 * Holds one screen's model, view and context, and runs its Flowable requests. Each request is
 * subscribed on the io scheduler, observed on the Android main thread, given a 30 s timeout and a
 * retry rule, then delivered to an HSubscriber that is also added to mRxManage. The hosting screen
 * supplies model, view and context through setMV and setContext, as BluetoothBaseMVPActivity does.
 * onDestroy drops the Activity and calls clear() on mRxManage.
 */
package com.miteria.common.baseUI

import android.accounts.NetworkErrorException
import android.app.Activity
import android.content.Context

import com.miteria.common.baseRx.HFlatMap
import com.miteria.common.baseRx.HSubscriber
import com.miteria.common.baseRx.RxManager

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

abstract class BasePresenter<M :BaseModel<*>, V : BaseView> {
    protected var mContext: Context?=null
    protected var mActivity: Activity?=null
    @JvmField protected var mModel:M?=null
    @JvmField protected var mView: V ?=null
    fun getMView() = mView
    protected fun getMModel() = mModel
    protected var mRxManage = RxManager()


    fun setMV(m:M?,v:V?){
        this.mModel=m
        this.mView=v
    }

    fun setContext(context: Context?) {
        // Keeps the application context when there is one, so the presenter holds no shorter-lived
        // context; it falls back to the given context when applicationContext is null.
        mContext = context?.applicationContext ?: context
    }
    fun setActivity(context: Activity?) {
        mActivity=context
    }

    /**
     * Only mActivity is nulled; mModel, mView and mContext stay set.
     */
    fun onDestroy() {
        mActivity=null;
        mRxManage.clear()
    }
    fun rxClear(){
        mRxManage.clear()
    }

    //将背压模式的订阅关系与被订阅者绑定
    fun <T,R> toSubscribe(observable:Flowable<T>? ,flatMap: HFlatMap<T, R>,observer: HSubscriber<R>){
        // Each upstream item goes through flatMap.apply and is wrapped in Flowable.just, so the
        // observer receives R values. Because subscribeOn comes first, both the request and the
        // mapping run on io. If observable is null, nothing is subscribed, but the observer is
        // still added to mRxManage.
        observable
                ?.flatMap { response -> Flowable.just(flatMap.apply(response)) }
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.timeout(30,TimeUnit.SECONDS)
                ?.retryWhen(object : Function<Flowable<Throwable>, Flowable<*>> {
            // There is one counter per toSubscribe call, shared by every retry of that chain and
            // never reset, so at most three resubscriptions happen in total.
            private var mRetryCount: Int = 0

            override
            @Throws(Exception::class)
            /**
             * @param 接收retryWhen(*1*)上一个订阅操作符发射来的Throwable对象(retryWhen(*2*)上游Flowable已经对其进行处理)
             * @return Flowable 发射onNext则重新订阅，发射error则终止
             */
            fun apply(throwableObservable: Flowable<Throwable>): Flowable<*> {
                return throwableObservable.flatMap { throwable ->
                    if (throwable is NetworkErrorException || throwable is ConnectException || throwable is SocketTimeoutException || throwable is TimeoutException) {

                    }
                    // Every error is counted, whatever its type. Errors one to three each emit a
                    // timer that fires after 3000 ms and resubscribes; the fourth reaches
                    // observer.onError.
                    mRetryCount++
                    if (mRetryCount <= 3) {
                        // When this Observable calls onNext, the original Observable will be retried (i.e. re-subscribed).
                        return@flatMap Flowable.timer(3000, TimeUnit.MILLISECONDS)
                    }

                    Flowable.error<Any>(throwable)
                }
            }
        })?.subscribe(observer)
        // Added after subscribe, so rxClear and onDestroy reach this observer through mRxManage.
        mRxManage.add(observer)
    }

    // Receiver form (LoginPresenter); JvmName as it has the same JVM signature as the one below
    @JvmName("toSubscribeOn")
    fun <T> Flowable<T>?.toSubscribe(observer: HSubscriber<T>) = toSubscribe(this, observer)

    /**
     * Same pipeline without the mapping step. Only NetworkErrorException, ConnectException,
     * SocketTimeoutException and TimeoutException are retried; the last of these is what the 30 s
     * timeout operator raises.
     */
    fun <T> toSubscribe(observable:Flowable<T>? , observer: HSubscriber<T>){
        observable
               ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.timeout(30,TimeUnit.SECONDS)
                ?.retryWhen(object : Function<Flowable<Throwable>, Flowable<*>> {
                    private var mRetryCount: Int = 0

                    override
                    @Throws(Exception::class)
                    /**
                     * @param 接收retryWhen(*1*)上一个订阅操作符发射来的Throwable对象(retryWhen(*2*)上游Flowable已经对其进行处理)
                     * @return Flowable 发射onNext则重新订阅，发射error则终止
                     */
                    fun apply(throwableObservable: Flowable<Throwable>): Flowable<*> {
                        return throwableObservable.flatMap { throwable ->
                            if (throwable is NetworkErrorException || throwable is ConnectException || throwable is SocketTimeoutException || throwable is TimeoutException) {
                                // For example, a ConnectException, then two
                                // SocketTimeoutExceptions, then another ConnectException: the
                                // first three each wait 3 s and resubscribe, and the fourth goes
                                // to observer.onError. Any other error type fails at once without
                                // touching the counter.
                                mRetryCount++
                                if (mRetryCount <= 3) {
                                    // When this Observable calls onNext, the original Observable will be retried (i.e. re-subscribed).
                                    return@flatMap Flowable.timer(3000, TimeUnit.MILLISECONDS)
                                }
                            }

                            Flowable.error<Any>(throwable)
                        }
                    }
                })?.subscribe(observer)
        // Added even when observable is null, in which case nothing was subscribed.
        mRxManage.add(observer)
    }
}
