package com.utils

import android.content.Context

/**
 * Reads the screen width and height in pixels from the given context's display metrics.
 */
object PhoneScreenHelper {

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }
}
