/*
 * Logs the absolute screen coordinates of the code image and its left, right, top and bottom edges
 * relative to its parent, both under the "data===" tag.
 */
package com.beltara.fragment

import android.widget.ImageView

import com.utils.LogHelper

internal class SharePosterCodeLocationLogTask(private val codeImageView: ImageView) : Runnable {
    override fun run() {
        val location = IntArray(2)
        // Index 0 receives x and index 1 receives y; both are only meaningful after the view has
        // been laid out.
        codeImageView.getLocationOnScreen(location) //获取在屏幕上的绝对坐标
        val x2 = location[0]
        val y2 = location[1]
        LogHelper.i("data===", "x2:${x2}y2:$y2")
        LogHelper.i("data===", "2图片各个角Left：" + codeImageView.left + "Right：" + codeImageView.right + "Top：" + codeImageView.top + "Bottom：" + codeImageView.bottom)
    }
}
