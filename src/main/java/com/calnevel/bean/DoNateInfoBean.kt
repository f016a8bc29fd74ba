/*
 * Holds exchange_score, rate and is_set_password as strings, each empty by default.
 */
package com.calnevel.bean

class DoNateInfoBean {
    var exchange_score: String = ""
    var rate: String = ""
    var is_set_password: String = ""
}
