package com.draderia.activity

import com.base.activity.PlainPageActivity

/**
 * 附近商家
 */
class NearShopActivity : PlainPageActivity("附近商家")
