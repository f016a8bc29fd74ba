/*
 * Wraps a list of ExchangeScoreLogDataBean rows. The list starts empty, never null.
 */
package com.calnevel.bean

class ExchangeScoreLogBean {
    var data: ArrayList<ExchangeScoreLogDataBean> = ArrayList()
}
