/*
 * One points-shop item with an id and title, both empty by default.
 */
package com.ralvevio.bean

/**
 * 积分商品
 */
class PointShopItemBean {
    var id: String = ""
    var title: String = ""
}
