package com.login.activity

import com.base.activity.PlainPageActivity

/**
 * 绑定手机号与邀请码
 */
class BindPhoneInvitationCodeActivity : PlainPageActivity("绑定手机号")
