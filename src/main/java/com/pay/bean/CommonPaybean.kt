/*
 * Payment payload with a pay type plus WeChat and Alipay parameter objects, each empty by default.
 */
package com.pay.bean

class CommonPaybean {
    var pay_type: String = ""
    var wx_pay_data: CommonWeChatPaybean = CommonWeChatPaybean()
    var ali_pay_data: CommonAliPaybean = CommonAliPaybean()
}
