/*
 * One cart or goods line, with every field stored as a string.
 */
package com.draderia.bean

/**
 * 购物车中的商品(num 为数量)
 */
class NearShopShopCartBean {
    var id: String = ""
    var item_id: String = ""
    var title: String = ""
    var ico: String = ""
    var spec: String = ""
    var price: String = ""
    var ded_price: String = ""
    var stock: String = ""
    var sales: String = ""
    /**
     * num defaults to "0" rather than "", so an unset quantity still shows 0 in the cart row.
     */
    var num: String = "0"
    var share_string: String = ""
}
