/*
 * One membership tier with its display texts and prices, all held as strings. It also carries a
 * selection flag kept behind a getter and setter.
 */
package com.tormenix.bean

class MemberIndexListBean {
    var id: String = ""
    var name: String = ""
    var tip: String = ""
    var price: String = ""
    var price_tip: String = ""
    var shop_tip: String = ""
    var recommend_shop_num: String = ""
    var shop_count: String = ""
    var pay_tip: String = ""
    var hy: String = ""
    var is_whether: Boolean = false
    /**
     * UI selection state, false until setChecked is called. It is read through isChecked.
     */
    private var checked: Boolean = false
    val isChecked: Boolean
        get() = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
