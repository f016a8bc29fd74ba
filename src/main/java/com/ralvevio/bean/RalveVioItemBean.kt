package com.ralvevio.bean

class RalveVioItemBean {
    var id: String = ""
    var title: String = ""
}
