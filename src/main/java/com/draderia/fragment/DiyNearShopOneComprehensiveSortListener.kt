/*
 * On click, flips the fragment's getIsUpOne, then calls setChoiceState(0) with the new value
 * already in place.
 */
package com.draderia.fragment

import android.view.View

internal class DiyNearShopOneComprehensiveSortListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.fragment.getIsUpOne = !owner.fragment.getIsUpOne
        owner.fragment.setChoiceState(0)
    }
}
