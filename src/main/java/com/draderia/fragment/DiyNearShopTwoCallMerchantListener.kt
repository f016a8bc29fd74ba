/*
 * Click handler that passes the shop's tel from type_arg.info to IntentHelper.systemCall; a null
 * type_arg or info throws from the !! operators.
 */
package com.draderia.fragment

import android.view.View
import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.IntentHelper

//商家信息 item 点击事件
internal class DiyNearShopTwoCallMerchantListener
(private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter, private val item: AllFragmentMultipleItem) : View.OnClickListener {

    override fun onClick(view:View) {
        //商家电话
        IntentHelper.systemCall(adapter.fragment.mBaseActivity(), item.bean.type_arg!!.info!!.tel)
    }
}
