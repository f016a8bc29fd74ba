/*
 * Commodity item whose fields, including price and sales, are all strings that default to empty.
 */
package com.base.bean

/**
 * 店铺商品
 */
class DiyCommodityItemsBean {
    var item_id: String = ""
    var price: String = ""
    var ico_url: String = ""
    var title: String = ""
    var view: String = ""
    var sales: String = ""
    var ded_price: String = ""
}
