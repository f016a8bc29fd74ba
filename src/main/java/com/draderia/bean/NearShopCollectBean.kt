/*
 * Carries a single is_collect string, which is empty by default.
 */
package com.draderia.bean

class NearShopCollectBean {
    var is_collect: String = ""
}
