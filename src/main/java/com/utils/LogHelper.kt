/*
 * Thin wrapper that forwards info-level messages to android.util.Log under the caller's tag.
 */
package com.utils

import android.util.Log

object LogHelper {

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
