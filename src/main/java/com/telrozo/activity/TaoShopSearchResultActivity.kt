package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 淘宝--搜索结果(打开时带 cid / tag / keyWord / item_type)
 */
class TaoShopSearchResultActivity : PlainPageActivity("搜索结果")
