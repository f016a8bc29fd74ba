/*
 * Favourited points items, holding an empty list rather than null by default.
 */
package com.ralvevio.bean

/**
 * 收藏的积分商品 api/ralvevio/collectionlist
 */
class PointShopCollectionListsBean {
    var items: ArrayList<PointShopItemBean> = ArrayList()
}
