package com.draderia.fragment

import com.base.fragment.PlainPageFragment

/**
 * 商家详情--商家信息
 */
class NearShopMerchantMessageFragment : PlainPageFragment()
