/*
 * Runs submitted tasks on one shared cached pool, which creates threads as needed and reuses idle
 * ones.
 */
package com.elvevo.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 后台线程池
 */
object ThreadPoolUtil {

    private val pool: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun execute(runnable: Runnable) {
        pool.execute(runnable)
    }
}
