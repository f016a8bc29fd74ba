/*
 * Shared click listener object with an empty onClick, so its view reacts to no click.
 */
package com.draderia.fragment

import android.view.View

internal object DiyNearShopOneRecommendMoreListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
