/*
 * Holds the phone bill recharge order list as a data array that starts empty.
 */
package com.elvevo.bean

class PhoneBillOrderIndexBean {
    var data: ArrayList<PhoneBillRechargeRecordListBean> = ArrayList()
}
