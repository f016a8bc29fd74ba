/*
 * Area entry with an id, a name and a checked flag that drives the highlight.
 */
package com.address.bean

/**
 * 省市县(api/common/getarealist)
 */
class GetAreaListBean {
    var id: String = ""
    var name: String = ""
    var checked: Boolean = false
}
