/*
 * Poster entry with an id, an image, and qr_x and qr_y kept as strings.
 */
package com.beltara.bean

/**
 * 海报
 */
class PosterBean {
    var id: String = ""
    var image: String = ""
    var qr_x: String = ""
    var qr_y: String = ""
}
