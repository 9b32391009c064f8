/*
 * Declares a single mapping step from a nullable T to an R.
 */
package com.miteria.common.baseRx

interface HFlatMap<T, R> {
    fun apply(result: T?): R
}
