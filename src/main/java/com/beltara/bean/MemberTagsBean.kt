/*
 * Member tag with an id and a display name, both strings.
 */
package com.beltara.bean

/**
 * 会员标签
 */
class MemberTagsBean {
    var id: String = ""
    var name: String = ""
}
