/*
 * Banner click listener that passes the tapped banner position, the item's bean and the
 * "center_banner" tag to CommonClickHelper.commonClickListener, using the fragment's activity.
 */
package com.draderia.fragment

import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.CommonClickHelper
import com.youth.banner.listener.OnBannerListener

internal class DiyNearShopTwoCenterBannerListener(
    private val owner: DiyNearShopTwoFragment.DiyLayoutAdapter,
    private val item: AllFragmentMultipleItem
) : OnBannerListener {
    /**
     * 中部Banner  点击 ------>
     */
    override fun OnBannerClick(position: Int) {
        CommonClickHelper.commonClickListener(
            owner.fragment.mBaseActivity(), "center_banner", position, item.bean)
    }
}
