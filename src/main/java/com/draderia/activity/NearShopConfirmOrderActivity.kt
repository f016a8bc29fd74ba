package com.draderia.activity

import com.base.activity.PlainPageActivity

/**
 * 确认订单
 */
class NearShopConfirmOrderActivity : PlainPageActivity("确认订单")
