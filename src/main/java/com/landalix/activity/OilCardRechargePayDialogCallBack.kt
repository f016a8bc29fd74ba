/*
 * Pay dialog callback that reacts only to a tap on payBtn. It stores the chosen pay type on the
 * listener's activity and starts payment with that activity's recharge id and card id.
 */
package com.landalix.activity

import cn.rongcloud.im.R

import com.utils.PayDialogCallBackHelper

class OilCardRechargePayDialogCallBack : PayDialogCallBackHelper {

    private var confirmListener: OilCardRechargeConfirmClickListener

    constructor(confirmListener: OilCardRechargeConfirmClickListener) {
        this.confirmListener = confirmListener
    }

    override fun back(viewId: Int, payType: String?) {
        if (viewId == R.id.payBtn) {

            // Anything other than "alipay" becomes "wxpay", including a null payType, which
            // toString turns into "null".
            confirmListener.activity.getPayType = if ("alipay" != payType.toString()) "wxpay" else "alipay"

            confirmListener.activity.requestPay(confirmListener.activity.getRechargeId, confirmListener.activity.getCardId, confirmListener.activity.getPayType)
        }
    }

}
