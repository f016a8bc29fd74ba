package com.calnevel.bean

class OnPayLogsDataBean {
    var order_number: String = ""
    var mobile: String = ""
    var pay_price: String = ""
    var createtime: String = ""
}
