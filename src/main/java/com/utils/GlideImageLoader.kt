/*
 * Adapts the banner library's ImageLoader so each banner image is loaded through GlideHelper.
 */
package com.utils

import android.content.Context
import android.widget.ImageView
import com.youth.banner.loader.ImageLoader

/**
 * 轮播图加载图片
 */
class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        // path arrives as Any, and its toString form is what GlideHelper receives.
        GlideHelper.loadImage(context, imageView, path.toString())
    }
}
