/*
 * Mutable contact record whose fields are @JvmField, so Java code reads and writes them directly
 * without getters; all start empty or zero.
 */
package com.elvevo.bean

/**
 * 通讯录联系人(T9Service 从系统通讯录读出)
 */
class ContactInfo {
    @JvmField var id: Long = 0
    @JvmField var contact_id: Long = 0
    @JvmField var name: String = ""
    @JvmField var phone: String = ""
    @JvmField var sortKey: String = ""
    @JvmField var pinyin: String = ""
    @JvmField var allpinyin: String = ""
    @JvmField var sortLetters: String = ""
    @JvmField var formattedNumber: String = ""
    @JvmField var numberList: ArrayList<String> = ArrayList()
}
