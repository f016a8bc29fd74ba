/*
 * Sends a tap on this jigsaw image to CommonClickHelper.commonClickListener with the "image_list"
 * tag, zero-based index 0 and the item's bean, taking the activity from the adapter.
 */
package com.draderia.fragment

import android.view.View
import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.CommonClickHelper

internal class DiyNearShopOneJigsaw5ImageOneListener(
    private val shopAdapter: DiyNearShopOneFragment.DiyLayoutAdapter,
    private val item: AllFragmentMultipleItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonClickHelper.commonClickListener(
            shopAdapter.mBaseActivity(), "image_list", 0, item.bean
        )
    }
}
