/*
 * Login reply whose userinfo starts as an empty object rather than null.
 */
package com.login.bean

class LoginBean {
    var userinfo: LoginUserinfoBean = LoginUserinfoBean()
}
