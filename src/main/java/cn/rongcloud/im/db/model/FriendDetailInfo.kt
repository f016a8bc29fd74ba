/*
 * Plain holder for a friend's profile fields, each defaulting to an empty string.
 */
package cn.rongcloud.im.db.model

/**
 * 好友的用户资料 (api/im/friendlistaz 的 user)
 */
class FriendDetailInfo {
    var id: String = ""
    var nickname: String = ""
    var portraitUri: String = ""
    var phone: String = ""
    var region: String = ""
}
