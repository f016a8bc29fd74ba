/*
 * Friend relation entry holding status and display name, with the friend's profile nested in user.
 */
package cn.rongcloud.im.db.model

/**
 * 好友关系 (api/im/friendlistaz 的一项)
 */
class FriendShipInfo {
    var userId: String = ""
    var displayName: String = ""
    var status: Int = 0
    var message: String = ""
    var updatedAt: String = ""
    var user: FriendDetailInfo = FriendDetailInfo()
}
