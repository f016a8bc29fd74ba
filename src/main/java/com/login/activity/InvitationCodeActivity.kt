/*
 * Reuses the register page with the phone, code and password inputs hidden, leaving the invitation
 * code.
 */
package com.login.activity

/**
 * 输入邀请码(微信登录的已绑定手机号用户, intent 带 authToken)
 */
class InvitationCodeActivity : RegisterActivity() {
    override val pageTitle = "填写邀请码"
    override val submitUrl = "api/user/wxbindinvite"
    override val needPhone = false
    override val needPassword = false
}
