/*
 * A lazily created, process-wide singleton that wraps an unbounded cached thread pool. Idle
 * threads are reused, and new threads are created on demand.
 */
package com.miteria.common.thread

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class HExecutor private constructor() {
    private val sThreadFactory: ThreadFactory =
        object : ThreadFactory {
            private val mCount = AtomicInteger(1)

            override fun newThread(r: Runnable): Thread {
                // Counting starts at 1 and rises once per created thread, so the second thread is
                // "ZThread #2".
                return Thread(r, "ZThread #" + mCount.getAndIncrement())
            }
        }

    private var executor: ExecutorService? =
        Executors.newCachedThreadPool(sThreadFactory)

    companion object {
        @Volatile
        private var instance: HExecutor? = null

        fun getInstance(): HExecutor =
                instance ?:  getOrCreateInstance()

        // A volatile fast path plus a recheck under the lock makes sure only one instance is ever
        // stored.
        private fun getOrCreateInstance(): HExecutor =
                synchronized(this) {
                    instance ?: HExecutor().also { instance = it }
                }
    }

    fun execute(command: Runnable) {
        executor?.execute(command)
    }
    fun <T> submit(task: Callable<T>): Future<T>? {
         // Returns the pool's Future, or null only when executor is null.
         return executor?.submit(task)
    }
}
