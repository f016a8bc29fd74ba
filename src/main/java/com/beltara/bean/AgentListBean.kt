/*
 * Agent level with an id, a name and a checked flag that isChecked mirrors.
 */
package com.beltara.bean

/**
 * 代理等级(api/proxy/lists)
 */
class AgentListBean {
    var id: String = ""
    var name: String = ""
    var checked: Boolean = false
    val isChecked: Boolean get() = checked
}
