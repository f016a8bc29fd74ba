package com.utils

import android.content.Context

/**
 * Reads the IM settings, the token and balance labels through PreferenceHelper; each call opens
 * the shared preferences, and a null context falls back to the application.
 */
object StringHelper {

    /** IM 开关 "1"/"0" */
    fun getImOpen(context: Context?): String {
        return PreferenceHelper.getInstance(context).getString("imOpen", "0")
    }

    fun getToken(context: Context?): String {
        return PreferenceHelper.getInstance(context).token
    }

    fun getImAppKey(context: Context?): String {
        return PreferenceHelper.getInstance(context).getString("imAppKey", "")
    }

    /** 余额类型的显示名称 */
    fun getBalanceName(context: Context?, type: String): String {
        // The key is balanceName plus type, so type "1" reads balanceName1, with 兑换额 as the
        // default.
        return PreferenceHelper.getInstance(context).getString("balanceName$type", "兑换额")
    }
}
