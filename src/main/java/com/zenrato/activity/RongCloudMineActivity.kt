package com.zenrato.activity

import com.base.activity.PlainPageActivity

/**
 * IM 我的
 */
class RongCloudMineActivity : PlainPageActivity("我的")
