package com.ralvevio.activity

import com.base.activity.PlainPageActivity

/**
 * 积分商品详情(打开时带 item_id)
 */
class PointShopCommodityDetailActivity : PlainPageActivity("商品详情")
