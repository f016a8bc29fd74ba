/*
 * One distribution row, with to_mobile, exchange_score, final and createtime as strings.
 */
package com.calnevel.bean

class ForwardListDataBean {
    var to_mobile: String = ""
    var exchange_score: String = ""
    var final: String = ""
    var createtime: String = ""
}
