/*
 * User info from a login reply: token, shop_id and password, all empty by default.
 */
package com.login.bean

class LoginUserinfoBean {
    var token: String = ""
    var shop_id: String = ""
    var password: String = ""
}
