/*
 * Reuses the register page to bind a phone number, hiding only the password input and using its
 * own submit URL and SMS event.
 */
package com.login.activity

/**
 * 绑定手机号与邀请码(微信登录的新用户, intent 带 authToken)
 */
class BindPhoneInvitationCodeActivity : RegisterActivity() {
    override val pageTitle = "绑定手机号"
    override val submitUrl = "api/user/wxbindmobile"
    override val smsEvent = "wxbindmobile"
    override val needPassword = false
}
