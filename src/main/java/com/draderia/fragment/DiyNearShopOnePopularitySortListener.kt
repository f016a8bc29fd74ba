/*
 * Flips the fragment's getIsUpThree flag first, so it has already changed when setChoiceState(2)
 * runs.
 */
package com.draderia.fragment

import android.view.View

internal class DiyNearShopOnePopularitySortListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.fragment.getIsUpThree = !owner.fragment.getIsUpThree
        owner.fragment.setChoiceState(2)
    }
}
