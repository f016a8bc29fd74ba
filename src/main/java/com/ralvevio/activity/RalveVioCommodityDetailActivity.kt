package com.ralvevio.activity

import com.base.activity.PlainPageActivity

/**
 * 积分商品详情(打开时带 item_id)
 */
class RalveVioCommodityDetailActivity : PlainPageActivity("商品详情")
