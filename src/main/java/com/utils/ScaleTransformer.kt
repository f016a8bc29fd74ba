package com.utils

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * 海报切换: 两侧的页缩小
 */
class ScaleTransformer(context: Context) : ViewPager.PageTransformer {
    /**
     * The scale falls linearly from 1 for the centered page to 0.85 at one page away and stays
     * there, so position 0.5 gives 0.925.
     */
    override fun transformPage(page: View, position: Float) {
        val scale = 0.85f + 0.15f * (1 - Math.min(1f, Math.abs(position)))
        page.scaleX = scale
        page.scaleY = scale
    }
}
