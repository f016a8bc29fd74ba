/*
 * Sends a click on to CommonClickHelper.commonClickListener with the owner adapter's fragment
 * activity, the key "image_list", index 2 and the stored item's bean; nothing else differs from
 * siblings.
 */
package com.draderia.fragment

import android.view.View
import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.CommonClickHelper

internal class DiyNearShopTwoJigsaw6ImageThreeListener(
    private val owner: DiyNearShopTwoFragment.DiyLayoutAdapter,
    private val item: AllFragmentMultipleItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        CommonClickHelper.commonClickListener(owner.fragment.mBaseActivity(), "image_list", 2, item.bean)
    }
}
