package com.zenrato.bean

/**
 * Holds the user id, name and portrait URI as strings, each empty until assigned.
 */
class RongCloudUserInfoBean {
    var userId: String = ""
    var name: String = ""
    var portraitUri: String = ""
}
