/*
 * One goods subcategory with cid and name, both empty by default.
 */
package com.telrozo.bean

/**
 * 商品子分类 api/tbk/classlist
 */
class TaoShopClassListBean {
    var cid: String = ""
    var name: String = ""
}
