package com.utils

import android.content.Context
import android.widget.ImageView
import com.youth.banner.loader.ImageLoader

// plain form until issue 5's GlideImageLoader lands
class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        GlideHelper.loadImage(context, imageView, path.toString())
    }
}
