/*
 * App config from the server. Every field starts as null and stays null when the JSON omits it.
 */
package com.splash.bean

/**
 * 后台的应用配置: 微信登录、支付通道、IM 开关与 AppKey、余额名称
 */
class AppConfigBean {
    var weChatLoginOpen: String? = null
    var alipayOpen: String? = null
    var wxpayOpen: String? = null
    var imOpen: String? = null
    var imAppKey: String? = null
    var balanceName1: String? = null
}
