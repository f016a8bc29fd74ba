/*
 * Flat set of optional string arguments for a func_key. Every field defaults to empty, so an unset
 * field reads as an empty string rather than null.
 */
package com.base.bean

/**
 * func_key 的参数
 */
class FuncArgBean {
    var item_id: String = ""
    var class_id: String = ""
    var referer: String = ""
    var url: String = ""
    var user_agent: String = ""
    var q: String = ""
    var item_type: String = ""
    var diy_id: String = ""
    var tag: String = ""
    var mobile: String = ""
    var shop_id: String = ""
    var appid: String = ""
    var path: String = ""
    var optype: String = ""
}
