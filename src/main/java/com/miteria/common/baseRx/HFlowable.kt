/*
 * Abstract Flowable base that subclasses finish by implementing subscribeActual.
 */
package com.miteria.common.baseRx

import io.reactivex.Flowable

abstract class HFlowable<T> : Flowable<T>()
