/*
 * Upload response holding a status code, a message, and nested data with the image URL.
 */
package com.base.bean

/**
 * 上传图片的整个回复(api/common/upload)
 */
class CommonUploadBean {
    var errcode: Int = 0
    var errmsg: String = ""
    var data: CommonUploadDataBean = CommonUploadDataBean()
}
