package com.calnevel.fragment

import com.pay.utils.WeChatCallback

class ScoreWithdrawalRootFragmentPromptCommonDialog21(private val parent:ScoreWithdrawalRootFragmentPromptCommonDialogClosure2):
    WeChatCallback {
    override fun back(state: Int, msg: String?) {
        if (state==1){//绑定微信成功
            parent.fragment.requestBindWeChat(msg!!)
        }
    }

}
