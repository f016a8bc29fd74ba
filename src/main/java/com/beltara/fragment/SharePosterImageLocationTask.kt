/*
 * Reads the image view's absolute x and y screen coordinates into a two-element array.
 */
package com.beltara.fragment

import android.widget.ImageView

internal class SharePosterImageLocationTask(private val imageView: ImageView) : Runnable {
    override fun run() {
        val location = IntArray(2)
        imageView.getLocationOnScreen(location)

        val x = location[0]
        val y = location[1]
    }
}
