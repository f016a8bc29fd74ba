/*
 * Merchant details for an info block, all strings: title, name, popularity, distance, business
 * hours, icon, address, shop id, coordinates and phone.
 */
package com.base.bean

/**
 * 商家信息块 / 动态块的 info
 */
class TypeArgInfoBean {
    var title: String = ""
    var name: String = ""
    var popularity: String = ""
    var distance: String = ""
    var business_time: String = ""
    var ico_url: String = ""
    var address: String = ""
    var aroundshop_id: String = ""
    var lng: String = ""
    var lat: String = ""
    var tel: String = ""
}
