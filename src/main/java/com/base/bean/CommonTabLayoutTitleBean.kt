/*
 * Tab entry whose titleName becomes the page title in CommonTabLayoutAdapter.
 */
package com.base.bean

class CommonTabLayoutTitleBean {
    var id: String = ""
    var titleName: String = ""
}
