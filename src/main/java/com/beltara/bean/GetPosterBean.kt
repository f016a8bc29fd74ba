/*
 * Holds a single poster string that is empty by default.
 */
package com.beltara.bean

/**
 * 分享海报(api/distribution/getposter)
 */
class GetPosterBean {
    var poster: String = ""
}
