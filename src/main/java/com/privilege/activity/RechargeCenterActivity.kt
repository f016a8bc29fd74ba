package com.privilege.activity

import com.base.activity.PlainPageActivity

/**
 * 充值中心
 */
class RechargeCenterActivity : PlainPageActivity("充值中心")
