/*
 * Holds one item's details as strings, along with its shop summary and the cart lines. The nested
 * shop bean and the cart list are created up front, so neither is null by default.
 */
package com.draderia.bean

/**
 * 商品详情(api/aroundshop/itemdesv2)
 */
class NearShopItemDesBean {
    var id: String = ""
    var item_id: String = ""
    var img: String = ""
    var ico: String = ""
    var title: String = ""
    var spec: String = ""
    var stock: String = ""
    var sales: String = ""
    var price: String = ""
    var ded_price: String = ""
    var ded_title: String = ""
    var is_collect: String = ""
    var detail: String = ""
    var share_string: String = ""
    var shop: NearShopItemDesShopBean = NearShopItemDesShopBean()
    var shopcart_data: ArrayList<NearShopShopCartBean> = ArrayList()
}
