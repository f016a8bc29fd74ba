/*
 * Flips getIsUpTwo on the DiyNearShopOneFragment that the adapter holds, then calls
 * setChoiceState(1) with the flag already changed.
 */
package com.draderia.fragment

import android.view.View

internal class DiyNearShopTwoDistanceSortListener
    (private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter) : View.OnClickListener {

    override fun onClick(view:View) {
        adapter.fragment.getIsUpTwo = !adapter.fragment.getIsUpTwo
        adapter.fragment.setChoiceState(1)
    }
}
