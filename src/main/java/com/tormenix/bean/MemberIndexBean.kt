/*
 * Membership index data: user summary and a list of membership tiers.
 */
package com.tormenix.bean

class MemberIndexBean {
    var user: MemberIndexUserBean = MemberIndexUserBean()
    var list: ArrayList<MemberIndexListBean> = ArrayList()
}
