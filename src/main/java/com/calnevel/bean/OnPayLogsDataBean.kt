/*
 * One payment row, with mobile, pay_price and createtime as strings.
 */
package com.calnevel.bean

class OnPayLogsDataBean {
    var mobile: String = ""
    var pay_price: String = ""
    var createtime: String = ""
}
