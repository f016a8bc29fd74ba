/*
 * Wraps a list of DoNateListDataBean rows. The list starts empty, never null.
 */
package com.calnevel.bean

class DoNateListBean {
    var data: ArrayList<DoNateListDataBean> = ArrayList()
}
