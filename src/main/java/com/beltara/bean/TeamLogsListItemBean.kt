/*
 * Log entry with mark, change value, time and type text, all strings.
 */
package com.beltara.bean

class TeamLogsListItemBean {
    var mark: String = ""
    var changevalue: String = ""
    var createtime: String = ""
    var type_text: String = ""
}
