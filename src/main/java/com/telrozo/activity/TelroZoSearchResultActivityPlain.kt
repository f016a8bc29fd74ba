package com.telrozo.activity

import com.base.activity.PlainPageActivity

// plain form until issue 10's TelroZoSearchResultActivity lands
class TelroZoSearchResultActivity : PlainPageActivity("搜索结果")
