/*
 * Wraps android.util.Log at three levels: log writes at debug, info writes at info, and error
 * writes the throwable's message together with its stack trace.
 */
package com.belnevio.navi.base.logging

import android.util.Log

/**
 * The app's one logger: every line goes through android.util.Log.
 */
class Logger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun error(tag: String, error: Throwable) {
        Log.e(tag, error.message, error)
    }
}
