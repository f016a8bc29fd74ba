/*
 * Wraps the list of merchant news entries. The list starts empty, never null.
 */
package com.draderia.bean

/**
 * 商家动态(api/aroundshopdynamic/index)
 */
class AroundShopDynamicBean {
    var data: ArrayList<AroundShopDynamicDataBean> = ArrayList()
}
