/*
 * Routes banner taps to CommonClickHelper.commonClickListener, passing the tag "center_banner",
 * the banner position and the item's bean.
 */
package com.draderia.fragment

import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.CommonClickHelper
import com.youth.banner.listener.OnBannerListener

internal class DiyNearShopOneCenterBannerListener(
    private val shopAdapter: DiyNearShopOneFragment.DiyLayoutAdapter,
    private val item: AllFragmentMultipleItem
) : OnBannerListener {
    override fun OnBannerClick(position: Int) {
        CommonClickHelper.commonClickListener(
            shopAdapter.mBaseActivity(), "center_banner", position, item.bean
        )
    }
}
