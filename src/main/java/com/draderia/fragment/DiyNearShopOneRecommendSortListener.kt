/*
 * Flips the fragment's getIsUpFour flag first, so it has already changed when setChoiceState(3)
 * runs.
 */
package com.draderia.fragment

import android.view.View

internal class DiyNearShopOneRecommendSortListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.fragment.getIsUpFour = !owner.fragment.getIsUpFour
        owner.fragment.setChoiceState(3)
    }
}
