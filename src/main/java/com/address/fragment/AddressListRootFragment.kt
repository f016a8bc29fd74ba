package com.address.fragment

import com.base.fragment.PlainPageFragment

/**
 * 收货地址
 */
class AddressListRootFragment : PlainPageFragment("收货地址")
