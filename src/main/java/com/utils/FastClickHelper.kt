/*
 * Process-wide click throttle that reports a click as too fast within 1 s of the last accepted
 * one.
 */
package com.utils

import android.content.Context

/**
 * 防止重复点击
 */
object FastClickHelper {

    /**
     * Shared by every caller, so an accepted click anywhere throttles all other clicks.
     */
    private var lastClickTime = 0L

    /** 距上次有效点击不足 1 秒时返回 true */
    fun isFastClick(context: Context?): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 1000) {
            return true
        }
        lastClickTime = now
        return false
    }
}
