package com.zenrato.bean

class ZenraToUserInfoBean {
    var userId: String = ""
    var name: String = ""
    var portraitUri: String = ""
}
