/*
 * Payment details of a recharge record: status, pay type and price, all strings that start empty.
 */
package com.elvevo.bean

class PhoneBillRechargeRecordListPayorderBean {
    var status: String = ""
    var pay_type: String = ""
    var pay_price: String = ""
}
