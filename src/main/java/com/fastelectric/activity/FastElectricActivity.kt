package com.fastelectric.activity

import com.base.activity.PlainPageActivity

/**
 * 充电桩
 */
class FastElectricActivity : PlainPageActivity("充电桩")
