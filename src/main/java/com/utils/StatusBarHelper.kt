/*
 * Resolves a color resource and sets it as the status bar color; overlay alpha 0 passes the color
 * through unchanged, and resource id 0 leaves the bar as it is.
 */
package com.utils

import android.app.Activity
import androidx.core.content.ContextCompat

object StatusBarHelper {

    /**
     * 按颜色资源设置状态栏, 0 表示不变
     */
    fun setTopColor(activity: Activity, colorRes: Int) {
        if (colorRes == 0) {
            return
        }
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, colorRes), 0)
    }
}
