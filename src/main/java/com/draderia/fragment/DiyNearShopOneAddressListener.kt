/*
 * On click, opens the fragment's distancePromptDialog with the longitude, latitude and address
 * from the type_arg info of the item captured when this listener was created.
 */
package com.draderia.fragment

import android.view.View
import com.telrozo.bean.AllFragmentMultipleItem

internal class DiyNearShopOneAddressListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter, private val item: AllFragmentMultipleItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.fragment.distancePromptDialog(owner.fragment.mBaseActivity(),
                item.bean.type_arg.info.lng,
                item.bean.type_arg.info.lat,
                item.bean.type_arg.info.address)
    }
}
