package com.privilege.activity

import com.base.activity.PlainPageActivity

/**
 * 开通会员
 */
class OpenPrivilegeActivity : PlainPageActivity("开通会员")
