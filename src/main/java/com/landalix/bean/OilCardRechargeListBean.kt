/*
 * A recharge amount with a local checked flag that starts false and drives the adapter's
 * highlight.
 */
package com.landalix.bean

class OilCardRechargeListBean {
    var id: String = ""
    var oil_balance: String = ""
    private var checked = false

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    fun isChecked() = checked
}
