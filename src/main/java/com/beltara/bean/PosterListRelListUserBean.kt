/*
 * Avatar and nickname of a related user, both empty by default.
 */
package com.beltara.bean

class PosterListRelListUserBean {
    var avatar: String = ""
    var nickname: String = ""
}
