/*
 * Wraps the list of payment records. The list starts empty, never null.
 */
package com.calnevel.bean

/**
 * 收款记录(api/aroundshop/onpaylogs)
 */
class OnPayLogsBean {
    var data: ArrayList<OnPayLogsDataBean> = ArrayList()
}
