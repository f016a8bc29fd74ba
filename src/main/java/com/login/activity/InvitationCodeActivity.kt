package com.login.activity

import com.base.activity.PlainPageActivity

/**
 * 输入邀请码
 */
class InvitationCodeActivity : PlainPageActivity("填写邀请码")
