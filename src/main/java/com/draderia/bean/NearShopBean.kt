/*
 * Holds one shop's details as strings, along with its layout entries, its goods and the current
 * cart. Both goods and shopcart_data use NearShopShopCartBean, so one type serves the listing and
 * the cart. Every field starts empty rather than null.
 */
package com.draderia.bean

import com.base.bean.LayoutBean

/**
 * 商家信息(api/aroundshop/shop): 到店支付设置、装修布局、商品、购物车
 */
class NearShopBean {
    var id: String = ""
    var name: String = ""
    var tel: String = ""
    var address: String = ""
    var business_time: String = ""
    var item_num: String = ""
    var eval_num: String = ""
    var ded_title: String = ""
    var open_on_pay: String = ""
    var on_pay_title: String = ""
    var on_pay_mode: String = ""
    var on_pay_rate: String = ""
    var share_prefix: String = ""
    var share_end: String = ""
    var share_rate: String = ""
    var share_show: String = ""
    var layout: ArrayList<LayoutBean> = ArrayList()
    var goods: ArrayList<NearShopShopCartBean> = ArrayList()
    var shopcart_data: ArrayList<NearShopShopCartBean> = ArrayList()
}
