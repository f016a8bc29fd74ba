/*
 * Returns the installed versionCode of this app, or 0 if the package lookup throws.
 */
package com.utils

import android.content.Context

object SoftHelper {

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
    }
}
