/*
 * Holds withdrawal figures and account fields as strings, each defaulting to an empty string.
 */
package com.calnevel.bean

class ScoreWithdrawInfoBean {
    var can_withdraw: String = ""
    var exchange_score: String = ""
    var rate: String = ""
    var is_ali: String = ""
    var is_wx: String = ""
    var ali_acct: String = ""
    var wx_nickname: String = ""
}
