/*
 * Shop summary for an item detail, with every field a string that defaults to empty.
 */
package com.draderia.bean

class NearShopItemDesShopBean {
    var id: String = ""
    var tel: String = ""
    var ico: String = ""
    var name: String = ""
    var popularity: String = ""
    var address: String = ""
}
