/*
 * Holds exchange_score and rate as strings, each empty by default.
 */
package com.calnevel.bean

class ForwardInfoBean {
    var exchange_score: String = ""
    var rate: String = ""
}
