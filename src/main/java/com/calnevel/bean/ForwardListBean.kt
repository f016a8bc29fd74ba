/*
 * Wraps a list of ForwardListDataBean rows. The list starts empty, never null.
 */
package com.calnevel.bean

class ForwardListBean {
    var data: ArrayList<ForwardListDataBean> = ArrayList()
}
