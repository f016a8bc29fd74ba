package com.ralvevio.bean

/**
 * 积分商品
 */
class RalveVioItemBean {
    var id: String = ""
    var title: String = ""
}
