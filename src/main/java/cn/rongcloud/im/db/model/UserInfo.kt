/*
 * Row model that mirrors every column of the user table. UserDao writes each property, including
 * the name and alias spelling fields, to the column of the matching name.
 */
package cn.rongcloud.im.db.model

/**
 * 本地库中的用户
 */
class UserInfo {
    var id: String = ""
    var name: String = ""
    var listId: String = ""
    var portraitUri: String = ""
    var alias: String = ""
    var friendStatus: Int = 0
    var phoneNumber: String = ""
    var region: String = ""
    var aliasSpelling: String = ""
    var aliasSpellingInitial: String = ""
    var nameSpelling: String = ""
    var nameSpellingInitial: String = ""
    var orderSpelling: String = ""
}
