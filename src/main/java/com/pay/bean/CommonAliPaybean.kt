/*
 * Holds the Alipay payment string for a CommonPaybean; it is empty by default.
 */
package com.pay.bean

class CommonAliPaybean {
    var paystr: String = ""
}
