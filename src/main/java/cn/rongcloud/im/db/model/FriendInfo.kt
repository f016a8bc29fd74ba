/*
 * Row model for the friend table, mirroring its four columns.
 */
package cn.rongcloud.im.db.model

/**
 * 本地库中的好友关系
 */
class FriendInfo {
    var id: String = ""
    var message: String = ""
    var updatedAt: String = ""
    var listId: String = ""
}
