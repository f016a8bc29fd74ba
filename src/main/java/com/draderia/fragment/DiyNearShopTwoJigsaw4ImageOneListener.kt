/*
 * Forwards a click to CommonClickHelper.commonClickListener, passing the adapter's fragment
 * activity, the key "image_list", index 0 and the bean of the item given at construction.
 */
package com.draderia.fragment

import android.view.View
import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.CommonClickHelper

internal class DiyNearShopTwoJigsaw4ImageOneListener
(private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter, private val item: AllFragmentMultipleItem) : View.OnClickListener {

    override fun onClick(view:View) {
        CommonClickHelper.commonClickListener(adapter.fragment.mBaseActivity(), "image_list", 0, item.bean)
    }
}
