package com.privilege.activity

import com.base.activity.PlainPageActivity

/**
 * 特惠
 */
class PrivilegeActivity : PlainPageActivity("特惠")
