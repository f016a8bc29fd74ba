/*
 * Bottom tab reply: the tab layouts plus focus_index, a string that defaults to "0".
 */
package com.main.bean

/**
 * 底部导航(api/app/bottomTab)
 */
class BottomTabBean {
    var layout: ArrayList<BottomTabLayoutBean> = ArrayList()
    var focus_index: String = "0"
}
