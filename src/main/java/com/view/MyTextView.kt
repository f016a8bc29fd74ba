/*
 * TextView set up as an endlessly repeating marquee; call init first, then startScroll.
 */
package com.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.TextView

/**
 * 横向循环滚动的文字(跑马灯)
 */
class MyTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun init(windowManager: WindowManager) {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the marquee forever.
        marqueeRepeatLimit = -1
    }

    fun startScroll() {
        // A marquee moves only while its view is selected or focused, and selecting it starts the
        // marquee without taking focus.
        isSelected = true
    }
}
