package com.utils

import android.content.Context

object FastClickHelper {

    private var lastClickTime = 0L

    /**
     * 距上次有效点击不到1秒时为快速点击
     */
    fun isFastClick(context: Context): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 1000) {
            return true
        }
        lastClickTime = now
        return false
    }
}
