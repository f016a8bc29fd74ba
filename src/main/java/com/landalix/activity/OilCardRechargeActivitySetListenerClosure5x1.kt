package com.landalix.activity

import cn.rongcloud.im.R

import com.utils.PayDialogCallBackHelper

class OilCardRechargeActivitySetListenerClosure5x1 : PayDialogCallBackHelper {

    private var closure: OilCardRechargeActivitySetListenerClosure5

    constructor(closure: OilCardRechargeActivitySetListenerClosure5) {
        this.closure = closure
    }

    override fun back(viewId: Int, payType: String?) {
        if (viewId == R.id.payBtn) {

            closure.activity.getPayType = if ("alipay" != payType.toString()) "wxpay" else "alipay"

            closure.activity.requestPay(closure.activity.getRechargeId, closure.activity.getCardId, closure.activity.getPayType)
        }
    }

}
