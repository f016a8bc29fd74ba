package com.beltara.activity

import com.base.activity.PlainPageActivity

/**
 * 商家入驻
 */
class MerchantEntryActivity : PlainPageActivity("商家入驻")
