package com.beltara.activity

import com.base.activity.PlainPageActivity

// Plain form until RecommendMerchantActivity.kt (issue 5) is in the build; delete this file then.
class RecommendMerchantActivity : PlainPageActivity("推荐商家")
