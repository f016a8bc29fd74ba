package com.beltara.activity

import com.base.activity.PlainPageActivity

// plain form until issue 5's RecommendMerchantActivity lands
class RecommendMerchantActivity : PlainPageActivity("推荐商家")
