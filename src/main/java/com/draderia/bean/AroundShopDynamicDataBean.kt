/*
 * One news entry, with title, content and createtime as strings.
 */
package com.draderia.bean

class AroundShopDynamicDataBean {
    var title: String = ""
    var content: String = ""
    var createtime: String = ""
}
