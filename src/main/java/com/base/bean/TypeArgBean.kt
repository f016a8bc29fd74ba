/*
 * Shared argument container for many component kinds, so any one instance fills only some fields.
 * Nested controls, data sources, commodity categories and the info block start as empty objects or
 * lists. Every string defaults to empty, and show_more is the only integer.
 */
package com.base.bean

/**
 * 组件参数(布局块、按钮、底部标签); 也是 api/tbk/items 的商品
 */
class TypeArgBean {
    var control: ArrayList<ControlBean> = ArrayList()
    var data_source: ArrayList<DataSourceBean> = ArrayList()
    var line_btn: String = ""
    var line: String = ""
    var left_ico: String = ""
    var title: String = ""
    var center_tips: String = ""
    var show_more: Int = 0
    var ico_location: String = ""
    var ico: String = ""
    var list: ArrayList<DiyCommodityBean> = ArrayList()
    var show_good: String = ""
    var show_coupon: String = ""
    var show_dynamic: String = ""
    var show_comment: String = ""
    var show_about: String = ""
    var info: TypeArgInfoBean = TypeArgInfoBean()
    var top_bgcolor: String = ""
    var item_id: String = ""
    var btn_value: String = ""
    var btn_label_color: String = ""
    var corner_marker_label: String = ""
    var corner_marker_color: String = ""
    var check_ico: String = ""
    var unchecked: String = ""
    var caption: String = ""
}
