/*
 * One withdrawal row, with title, price, exchange_score, createtime and status as strings.
 */
package com.calnevel.bean

class ScoreWithdrawLogDataBean {
    var title: String = ""
    var price: String = ""
    var exchange_score: String = ""
    var createtime: String = ""
    var status: String = ""
}
