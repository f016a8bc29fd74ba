/*
 * Resolves a colour resource id to its ARGB int through ContextCompat, so the same call works
 * across API levels.
 */
package com.utils

import android.content.Context

import androidx.core.content.ContextCompat

object ColorHelper {

    /**
     * 获取颜色
     *
     * @param id
     */
    fun getColor(context: Context, id: Int): Int {
        return ContextCompat.getColor(context, id)
    }
}
