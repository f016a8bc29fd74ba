/*
 * Handles the reply to a pay-order request: it closes the progress dialog, then on errcode 200
 * starts WeChat or Alipay payment with the returned pay data, or else toasts the server's error
 * message.
 */
package com.tormenix.fragment

import cn.rongcloud.im.R

import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.pay.bean.CommonPaybean
import com.pay.utils.WeChatCallback
import com.rm2020.sssc.wxapi.WXPayEntryActivity
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper

internal class NewMemberPayOrderListener(private val fragment: NewMemberRootFragment) : INetListener<IBaseModel> {
    override fun onResult(result: IBaseModel?) {
        // The cast throws for null or for any other model type.
        result as HttpResult<*>
        ProgressDialogHelper.cancelProgressDialog()
        if (result.errcode == 200) {
            val paybean: CommonPaybean = result.data as CommonPaybean
            // Any other pay type, null included, takes the Alipay branch.
            if ("wechat" == fragment.getPayType) {
                WXPayEntryActivity.weChatPay(fragment.mBaseActivity(),fragment.getString(R.string.wx_appid), paybean.wx_pay_data , object : WeChatCallback {
                    override fun back(errCode: Int, msg: String?) {
                        // Only errCode 0 counts as success, and the activity closes then only when
                        // getShowBack is "show".
                        if (errCode == 0) {
                            if ("show" == fragment.getShowBack) {
                                fragment.mBaseActivity().finish()
                            }
                        }
                    }
                })
            } else {
                fragment.aliPay(paybean.ali_pay_data.paystr, fragment.mBaseActivity())
            }
        } else {
            ToastHelper.shortToast(fragment.mBaseActivity(), result.errmsg)
        }
    }

}
