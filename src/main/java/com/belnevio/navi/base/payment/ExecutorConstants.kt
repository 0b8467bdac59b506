/*
 * The executor is built on the first read of executor, under lazy's default lock, and is then
 * reused.
 */
package com.belnevio.navi.base.payment

/**
 * Holds the app's one request executor, made by ExecutorFactory on first use.
 */
class ExecutorConstants {
    companion object {
        val executor: RequestExecutor.RequestExecutorClient by lazy { ExecutorFactory.INSTANCE.createExecutor() }
    }
}
