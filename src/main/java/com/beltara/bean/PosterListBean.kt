/*
 * Response with title, qr and url strings, plus lists of poster entries and related users.
 */
package com.beltara.bean

/**
 * 推荐商家(api/distribution/posterlist)
 */
class PosterListBean {
    var title: String = ""
    var qr: String = ""
    var url: String = ""
    var poster: ArrayList<PosterBean> = ArrayList()
    var rel_list: ArrayList<PosterListRelListBean> = ArrayList()
}
