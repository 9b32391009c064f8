/*
 * Collects RxJava subscribers in one CompositeDisposable so that clear() cancels them all
 * together. Unlike dispose, clear leaves the container open, so it can accept new additions
 * afterwards.
 */
package com.miteria.common.baseRx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;

public class RxManager {

       private CompositeDisposable mCompositeSubscription = new CompositeDisposable();

        public void add(HSubscriber m) {
            mCompositeSubscription.add(m);
        }

        public void add(DisposableSubscriber m) {
            mCompositeSubscription.add(m);
        }

        /**
         * 取消所有已添加的RxJava请求
         */
        public void clear() {
            mCompositeSubscription.clear();
        }
}
