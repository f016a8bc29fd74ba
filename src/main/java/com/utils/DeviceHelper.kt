/*
 * Device model name, or an empty string when Build.MODEL is null.
 */
package com.utils

import android.os.Build

object DeviceHelper {

    fun getModel(): String {
        return Build.MODEL ?: ""
    }
}
