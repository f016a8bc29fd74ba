/*
 * User summary for the membership page: avatar, mobile and tip text.
 */
package com.tormenix.bean

class MemberIndexUserBean {
    var avatar: String = ""
    var mobile: String = ""
    var tip: String = ""
}
