/*
 * Related-user entry pairing a nested user with its createtime string.
 */
package com.beltara.bean

/**
 * 已推荐的用户
 */
class PosterListRelListBean {
    var user: PosterListRelListUserBean = PosterListRelListUserBean()
    var createtime: String = ""
}
