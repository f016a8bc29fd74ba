/*
 * Each click flips the fragment's getIsUpThree flag, then calls setChoiceState(2), so repeated
 * taps alternate the flag.
 */
package com.draderia.fragment

import android.view.View

internal class DiyNearShopTwoPopularitySortListener
    (private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter) : View.OnClickListener {

    override fun onClick(view:View) {
        adapter.fragment.getIsUpThree = !adapter.fragment.getIsUpThree
        adapter.fragment.setChoiceState(2)
    }
}
