/*
 * Click handler for the shop address: it passes info's lng, lat and address to the fragment's
 * distancePromptDialog, and the !! calls throw if type_arg or info is null.
 */
package com.draderia.fragment

import android.view.View
import com.telrozo.bean.AllFragmentMultipleItem

//商家地址 点击事件
internal class DiyNearShopTwoAddressListener
(private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter, private val item: AllFragmentMultipleItem) : View.OnClickListener {

    override fun onClick(view:View) {
        adapter.fragment.distancePromptDialog(adapter.fragment.mBaseActivity(), item.bean.type_arg!!.info!!.lng, item.bean.type_arg!!.info!!.lat, item.bean.type_arg!!.info!!.address)
    }
}
