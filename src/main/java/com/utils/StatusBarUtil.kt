/*
 * Darkens a color by an overlay alpha and applies the result as the window's status bar color.
 */
package com.utils

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager
import androidx.annotation.ColorInt

object StatusBarUtil {

    /**
     * 设置状态栏颜色, statusBarAlpha 为叠加的黑色透明度(0-255)
     */
    fun setColor(activity: Activity, @ColorInt color: Int, statusBarAlpha: Int) {
        // Float division: alpha 51 gives the factor 0.8, so red 200 becomes 160, and alpha 0
        // leaves the color unchanged.
        val alpha = 1 - statusBarAlpha / 255f
        val red = (Color.red(color) * alpha).toInt()
        val green = (Color.green(color) * alpha).toInt()
        val blue = (Color.blue(color) * alpha).toInt()
        // The window must draw system bar backgrounds for statusBarColor to show, and Color.rgb
        // drops the input's own alpha channel.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = Color.rgb(red, green, blue)
    }
}
