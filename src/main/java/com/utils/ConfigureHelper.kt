/*
 * Reads the app id and key from string resources; each returns null when no context is given.
 */
package com.utils

import android.content.Context

import cn.rongcloud.im.R

object ConfigureHelper {

    /**
     * 获取appId
     */
    fun getAppId(context: Context?): String? {
        return context?.getString(R.string.appId)
    }

    /**
     * 获取appKey
     */
    fun getAppKey(context: Context?): String? {
        return context?.getString(R.string.appKey)
    }
}
