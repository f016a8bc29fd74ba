/*
 * Starts a phone call to the shop of the shown commodity through IntentHelper.systemCall, using
 * the tel held in the response data bound with this listener.
 */
package com.draderia.fragment

import android.view.View
import com.draderia.bean.NearShopItemDesBean
import com.utils.IntentHelper

internal class CallMerchantListener : View.OnClickListener {
    private val resultListener: ItemDesResultListener<*>
    /**
     * Captured when ItemDesResultListener binds the listener; a later response binds a new
     * listener instead of updating this one.
     */
    private val data: NearShopItemDesBean

    constructor(resultListener: ItemDesResultListener<*>, data: NearShopItemDesBean) : super() {
        this.resultListener = resultListener
        this.data = data

    }

    override fun onClick(v: View?) {
        IntentHelper.systemCall(resultListener.fragment.mBaseActivity(), data.shop.tel)
    }

}
