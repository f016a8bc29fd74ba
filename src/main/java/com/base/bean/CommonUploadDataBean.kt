/*
 * Holds the uploaded image's URL as img_url, empty by default.
 */
package com.base.bean

class CommonUploadDataBean {
    var img_url: String = ""
}
