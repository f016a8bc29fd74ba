package com.beltara.activity

import com.base.activity.PlainPageActivity

/**
 * 绑定支付宝
 */
class BindAliPayActivity : PlainPageActivity("绑定支付宝")
