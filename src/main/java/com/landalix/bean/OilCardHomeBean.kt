/*
 * Holds month_max_rec, the recharge amount list and one oil card; none of them is null by default.
 */
package com.landalix.bean

class OilCardHomeBean {
    var month_max_rec: String = ""
    var rec_list: ArrayList<OilCardRechargeListBean> = ArrayList()
    var oilcard: OilCardHomeOilcardBean = OilCardHomeOilcardBean()
}
