/*
 * Flips getIsUpOne on the DiyNearShopOneFragment that the adapter holds, then calls
 * setChoiceState(0) with the flag already changed.
 */
package com.draderia.fragment

import android.view.View

internal class DiyNearShopTwoComprehensiveSortListener
    (private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter) : View.OnClickListener {

    override fun onClick(view:View) {
        adapter.fragment.getIsUpOne = !adapter.fragment.getIsUpOne
        adapter.fragment.setChoiceState(0)
    }
}
