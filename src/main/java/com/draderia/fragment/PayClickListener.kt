/*
 * On tap, passes the fragment's cartDataList as it stands at that moment to toPayMoney; the
 * quantity listeners and the response handler rewrite this same list.
 */
package com.draderia.fragment

import android.view.View

internal class PayClickListener : View.OnClickListener {
    private val resultListener: ItemDesResultListener<*>

    constructor(resultListener: ItemDesResultListener<*>) : super() {
        this.resultListener = resultListener

    }

    override fun onClick(v: View?) {
        //提交支付
        resultListener.fragment.toPayMoney(resultListener.fragment.cartDataList)
    }

}
