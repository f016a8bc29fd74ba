/*
 * One recharge record with its payment details; every string starts empty, and payorder starts as
 * an empty object rather than null.
 */
package com.elvevo.bean

class PhoneBillRechargeRecordListBean {
    var order_number: String = ""
    var title: String = ""
    var status_text: String = ""
    var createtime: String = ""
    var payorder: PhoneBillRechargeRecordListPayorderBean = PhoneBillRechargeRecordListPayorderBean()
}
