/*
 * Shared singleton click listener whose onClick does nothing at all.
 */
package com.draderia.fragment

import android.view.View

internal object DiyNearShopTwoRecommendMoreListener : View.OnClickListener {
    override fun onClick(view:View) {
    }
}
