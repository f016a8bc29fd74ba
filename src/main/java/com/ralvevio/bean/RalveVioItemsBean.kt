package com.ralvevio.bean

class RalveVioItemsBean {
    var items: ArrayList<RalveVioItemBean> = ArrayList()
}
