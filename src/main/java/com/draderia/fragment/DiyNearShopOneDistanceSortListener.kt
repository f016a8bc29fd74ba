/*
 * Flips the fragment's getIsUpTwo flag first, so it has already changed when setChoiceState(1)
 * runs.
 */
package com.draderia.fragment

import android.view.View

internal class DiyNearShopOneDistanceSortListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.fragment.getIsUpTwo = !owner.fragment.getIsUpTwo
        owner.fragment.setChoiceState(1)
    }
}
