/*
 * One transfer record. Every field is a string, so can_operate is compared with "1" as text.
 */
package com.calnevel.bean

class DoNateListDataBean {
    var id: String = ""
    var is_set_password: String = ""
    var exchange_score: String = ""
    var direction_text: String = ""
    var other_mobile: String = ""
    var status_text: String = ""
    var can_operate: String = ""
    var createtime: String = ""
}
