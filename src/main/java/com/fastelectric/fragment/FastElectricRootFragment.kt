package com.fastelectric.fragment

import com.base.fragment.PlainPageFragment

/**
 * 充电桩
 */
class FastElectricRootFragment : PlainPageFragment("充电桩")
