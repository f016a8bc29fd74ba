/*
 * Loads a downscaled bitmap from a file path. It reads the bounds first, then decodes with a
 * power-of-two sample size.
 */
package com.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FileUtils {

    /**
     * 按需要的宽高缩小读取图片
     */
    fun getSmallBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap {
        val options = BitmapFactory.Options()
        // The first decode reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var inSampleSize = 1
        // Doubles the sample while both halved sizes still meet the request. For 4000x3000
        // requested at 1000x700 the sample becomes 4, giving 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2
        }
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }
}
