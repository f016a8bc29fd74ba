/*
 * Starts WeChat authorization with the wx_appid resource on click, and on state 1 passes msg to
 * the login activity as the WeChat login code.
 */
package com.login.activity

import android.view.View
import cn.rongcloud.im.R
import com.pay.utils.WeChatCallback
import com.rm2020.sssc.wxapi.WXEntryActivity

/**
 * 微信登录按钮点击事件
 */
class WeChatLoginClickListener(private val activity: LoginActivity) : View.OnClickListener, WeChatCallback {
    override fun onClick(v: View?) {
        WXEntryActivity.weChatBind(activity, activity.getString(R.string.wx_appid), this)
    }

    override fun back(state: Int, msg: String?) {
        if (state == 1) {//微信授权成功
            activity.requestWxLogin(msg!!)
        }
    }
}
