package com.base.bean

/**
 * 布局/按钮的参数
 */
class TypeArgBean {
    var ico: String = ""
    var btn_value: String = ""
    var btn_label_color: String = ""
    var corner_marker_label: String = ""
    var corner_marker_color: String = ""
}
