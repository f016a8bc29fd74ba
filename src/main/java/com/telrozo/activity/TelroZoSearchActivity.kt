package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 搜索
 */
class TelroZoSearchActivity : PlainPageActivity("搜索")
