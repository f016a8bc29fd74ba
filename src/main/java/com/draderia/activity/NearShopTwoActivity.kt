package com.draderia.activity

import com.base.activity.PlainPageActivity

/**
 * 商家列表
 */
class NearShopTwoActivity : PlainPageActivity("商家列表")
