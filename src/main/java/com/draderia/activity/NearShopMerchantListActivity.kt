package com.draderia.activity

import com.base.activity.PlainPageActivity

/**
 * 附近商家
 */
class NearShopMerchantListActivity : PlainPageActivity("附近商家")
