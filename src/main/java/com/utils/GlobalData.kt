/*
 * Eagerly created process-wide singleton that holds one ScreenUtility and exposes the
 * application's ApplicationInfo.
 */
package com.utils

import android.content.pm.ApplicationInfo
import cn.rongcloud.im.SealApp

class GlobalData private constructor() {

    companion object {
        private val instance = GlobalData()

        fun getInstance(): GlobalData = instance
    }

    val screenData = ScreenUtility()

    /**
     * Read from SealApp's application on every access rather than cached.
     */
    val appInfoUtil: ApplicationInfo
        get() = SealApp.getApplication().applicationInfo
}
