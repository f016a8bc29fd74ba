/*
 * Plain mutable holder for one call log row; count starts at 1, and name is the only nullable
 * field.
 */
package com.elvevo.bean

/**
 * 通话记录(同一号码合并为一条, count 为次数)
 */
class CallLogBean {
    var name: String? = ""
    var number: String = ""
    var type: String = ""
    var date: String = ""
    var duration: String = ""
    var count: Int = 1
}
