package com.ralvevio.bean

/**
 * 积分商品列表 api/ralvevio/items
 */
class RalveVioItemsBean {
    var items: ArrayList<RalveVioItemBean> = ArrayList()
}
