/*
 * Glide target that logs the loaded bitmap's pixel width and height under the "data===" tag once
 * loading finishes, ignoring the transition.
 */
package com.beltara.fragment

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.utils.LogHelper

class SharePosterSizeLogTarget : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val width = resource.width //图片的宽
        val height = resource.height //图片的高
        LogHelper.i("data===", "===width===$width")
        LogHelper.i("data===", "===height===$height")
    }
}
