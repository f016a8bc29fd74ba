/*
 * Closes the fragment's prompt dialog on tap, then opens the Alipay binding screen or starts
 * WeChat binding, whose result comes back through a callback.
 */
package com.calnevel.fragment

import android.content.Intent
import android.view.View
import cn.rongcloud.im.R
import com.beltara.activity.BindAliPayActivity
import com.rm2020.sssc.wxapi.WXEntryActivity

class ScoreWithdrawalBindAccountClick(val fragment:ScoreWithdrawalRootFragment,private val type:String):View.OnClickListener{
    override fun onClick(v: View?) {
        fragment.promptCommonDialog?.dismiss()//关闭dialog

        // Only the exact type "alipay" opens the activity; any other value goes to WeChat.
        if (type == "alipay"){//绑定支付宝
            val intent = Intent(fragment.mBaseActivity(),BindAliPayActivity::class.java)
            fragment.startActivity(intent)
        }else{
            //绑定微信
            WXEntryActivity.weChatBind(fragment.mBaseActivity(),fragment.getString(R.string.wx_appid),ScoreWithdrawalWeChatBindCallback(this))
        }
    }
}
