/*
 * One log row, with mark, type_text, changevalue and createtime as strings.
 */
package com.calnevel.bean

class ReleaseScoreBLogsDataBean {
    var mark: String = ""
    var type_text: String = ""
    var changevalue: String = ""
    var createtime: String = ""
}
