package com.base.bean

/**
 * 组件参数; 也是 api/tbk/items 的商品
 */
class TypeArgBean {
    var item_id: String = ""
    var title: String = ""
}
