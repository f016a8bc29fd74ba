package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 淘宝商品详情(打开时带 item_id)
 */
class TaoShopCommodityDetailActivity : PlainPageActivity("商品详情")
