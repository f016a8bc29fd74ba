/*
 * Category with an id, a name and the list of its commodity items.
 */
package com.base.bean

/**
 * 店铺商品分类
 */
class DiyCommodityBean {
    var id: String = ""
    var name: String = ""
    var items: ArrayList<DiyCommodityItemsBean> = ArrayList()
}
