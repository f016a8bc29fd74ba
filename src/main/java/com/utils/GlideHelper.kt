/*
 * Glide helpers for URL, resource and circle-cropped loads. Each load first passes through
 * canLoad, which skips null targets and activities that are finishing or destroyed.
 */
package com.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object GlideHelper {

    fun loadImage(context: Context?, imageView: ImageView?, url: String?) {
        if (canLoad(context, imageView)) {
            // canLoad has already ruled out nulls for the !! on this line.
            Glide.with(context!!).load(url).into(imageView!!)
        }
    }

    fun loadImage(context: Context?, imageView: ImageView?, resId: Int) {
        if (canLoad(context, imageView)) {
            Glide.with(context!!).load(resId).into(imageView!!)
        }
    }

    /** 圆形头像 */
    fun setRoundPicture(context: Context?, imageView: ImageView?, url: String?) {
        if (canLoad(context, imageView)) {
            Glide.with(context!!).load(url).apply(RequestOptions.circleCropTransform()).into(imageView!!)
        }
    }

    private fun canLoad(context: Context?, imageView: ImageView?): Boolean {
        // Glide rejects requests for a destroyed activity, so those are skipped, and finishing
        // activities are skipped too.
        return context != null && imageView != null && !(context is Activity && (context.isFinishing || context.isDestroyed))
    }
}
