package com.draderia.fragment

import android.view.View
import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.CommonClickHelper

internal class DiyNearShopOneFragmentTelroZoAllAdapterConvertClosure7(private val owner: DiyNearShopOneFragment.TelroZoAllAdapter, private val item: AllFragmentMultipleItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonClickHelper.commonClickListener(owner.fragment.mBaseActivity(), "image_list",
                1, item.bean)
    }
}
