/*
 * Sends a tap on this jigsaw image to CommonClickHelper.commonClickListener with the "image_list"
 * tag, index 0 and the item's bean, using the activity of the adapter's fragment.
 */
package com.draderia.fragment

import android.view.View
import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.CommonClickHelper

internal class DiyNearShopOneJigsaw4ImageOneListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter, private val item: AllFragmentMultipleItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonClickHelper.commonClickListener(owner.fragment.mBaseActivity(), "image_list",
                0, item.bean)
    }
}
