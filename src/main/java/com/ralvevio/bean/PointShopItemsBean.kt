/*
 * Points-shop item list, holding an empty list rather than null by default.
 */
package com.ralvevio.bean

/**
 * 积分商品列表 api/ralvevio/items
 */
class PointShopItemsBean {
    var items: ArrayList<PointShopItemBean> = ArrayList()
}
