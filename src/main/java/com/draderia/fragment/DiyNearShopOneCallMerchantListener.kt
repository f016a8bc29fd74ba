/*
 * On click, passes the activity and the tel from the item's type_arg info to
 * IntentHelper.systemCall.
 */
package com.draderia.fragment

import android.view.View
import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.IntentHelper

internal class DiyNearShopOneCallMerchantListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter, private val item: AllFragmentMultipleItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        IntentHelper.systemCall(owner.fragment.mBaseActivity(), item.bean.type_arg.info.tel)
    }
}
