package com.beltara.fragment

import com.base.fragment.PlainPageFragment

/**
 * 商家入驻
 */
class MerchantEntryFragment : PlainPageFragment("商家入驻")
