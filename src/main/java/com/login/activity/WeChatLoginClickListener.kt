package com.login.activity

import android.view.View

/**
 * 微信登录按钮点击事件
 */
class WeChatLoginClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.requestWxLogin("")
    }
}
