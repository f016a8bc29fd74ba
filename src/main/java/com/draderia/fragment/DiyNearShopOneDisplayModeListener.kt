/*
 * Flips getIsGrid on the owning fragment, saves it under nearShopDiyIsGrid, swaps the toggle icon
 * and refreshes the commodities.
 */
package com.draderia.fragment

import android.view.View
import cn.rongcloud.im.R
import com.utils.PreferenceHelper

internal class DiyNearShopOneDisplayModeListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter) : View.OnClickListener {
    // Toggles between grid and list layout and remembers the choice
    override fun onClick(v: View?) {
        owner.fragment.getIsGrid = !owner.fragment.getIsGrid
        // The new value is saved before the icon and the list change, so a later read of the
        // preference matches what is shown.
        PreferenceHelper.getInstance(owner.fragment.mBaseActivity())
                .put("nearShopDiyIsGrid", owner.fragment.getIsGrid)
        if (owner.fragment.getIsGrid) {
            // The icon swap is skipped when imageViewFive is null, but the commodity refresh below
            // still runs.
            if (owner.fragment.imageViewFive != null)
                owner.fragment.imageViewFive!!.setBackgroundResource(R.mipmap.commodity_show_grid)
        } else {
            if (owner.fragment.imageViewFive != null)
                owner.fragment.imageViewFive!!.setBackgroundResource(R.mipmap.commodity_show_horizontal)
        }
        owner.fragment.setRefreshCommodity()
    }
}
