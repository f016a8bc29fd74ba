package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 搜索
 */
class TaoShopSearchActivity : PlainPageActivity("搜索")
