/*
 * User avatar, mobile number and a list of member tags.
 */
package com.beltara.bean

class TeamInfoUserBean {
    var avatar: String = ""
    var mobile: String = ""
    var tags: ArrayList<MemberTagsBean> = ArrayList()
}
