/*
 * Each click flips the fragment's getIsUpFour flag and then calls setChoiceState(3); two taps
 * restore the flag.
 */
package com.draderia.fragment

import android.view.View

internal class DiyNearShopTwoRecommendSortListener
    (private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter) : View.OnClickListener {

    override fun onClick(view:View) {
        adapter.fragment.getIsUpFour = !adapter.fragment.getIsUpFour
        adapter.fragment.setChoiceState(3)
    }
}
