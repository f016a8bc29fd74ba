/*
 * Holds one authtoken string, empty by default.
 */
package com.login.bean

class WeChatLoginBean {
    var authtoken: String = ""
}
