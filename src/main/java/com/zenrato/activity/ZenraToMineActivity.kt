package com.zenrato.activity

import com.base.activity.PlainPageActivity

/**
 * IM 我的
 */
class ZenraToMineActivity : PlainPageActivity("我的")
