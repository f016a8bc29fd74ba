/*
 * Callback that receives a WeChat pay or auth result as a code and an optional message.
 */
package com.pay.utils

/**
 * 微信支付/授权结果回调
 */
interface WeChatCallback {
    fun back(code: Int, msg: String?)
}
