package com.draderia.fragment

import android.view.View
import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.CommonClickHelper

internal class DiyNearShopOneFragmentTelroZoAllAdapterConvertClosure19(
    private val shopAdapter: DiyNearShopOneFragment.TelroZoAllAdapter,
    private val item: AllFragmentMultipleItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonClickHelper.commonClickListener(
            shopAdapter.mBaseActivity(), "image_list", 3, item.bean
        )
    }
}
