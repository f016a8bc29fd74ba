/*
 * Wraps a list of RecListDataBean order rows. The list starts empty, never null.
 */
package com.calnevel.bean

class RecListBean {
    var data: ArrayList<RecListDataBean> = ArrayList()
}
