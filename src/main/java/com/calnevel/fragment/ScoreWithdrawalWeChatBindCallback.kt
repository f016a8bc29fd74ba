/*
 * Only state 1 forwards msg to the fragment's WeChat bind request, and a null msg then throws;
 * other states are ignored.
 */
package com.calnevel.fragment

import com.pay.utils.WeChatCallback

class ScoreWithdrawalWeChatBindCallback(private val parent:ScoreWithdrawalBindAccountClick):
    WeChatCallback {
    override fun back(state: Int, msg: String?) {
        if (state==1){//绑定微信成功
            parent.fragment.requestBindWeChat(msg!!)
        }
    }

}
