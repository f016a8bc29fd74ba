package com.address.activity

import com.base.activity.PlainPageActivity

/**
 * 收货地址
 */
class AddressListActivity : PlainPageActivity("收货地址")
