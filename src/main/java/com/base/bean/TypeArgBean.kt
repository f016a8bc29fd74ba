package com.base.bean

/**
 * 组件、按钮的参数; 也是 api/tbk/items 的商品
 */
class TypeArgBean {
    var item_id: String = ""
    var title: String = ""
    var ico: String = ""
    var btn_value: String = ""
    var btn_label_color: String = ""
    var corner_marker_label: String = ""
    var corner_marker_color: String = ""
}
