/*
 * One recharge order, with price, mark, status_text and createtime as strings.
 */
package com.calnevel.bean

class RecListDataBean {
    var price: String = ""
    var mark: String = ""
    var status_text: String = ""
    var createtime: String = ""
}
