/*
 * Orders contacts by sort letter with "#" after every letter, and by pinyin within one letter; for
 * example "B" comes before "Z", which comes before "#".
 */
package com.elvevo.utils

import com.elvevo.bean.ContactInfo

/**
 * 联系人按首字母排序, "#" 排在最后
 */
class PinyinComparator : Comparator<ContactInfo> {

    override fun compare(o1: ContactInfo, o2: ContactInfo): Int {
        // Two equal letters, including two "#", fall through to the pinyin comparison.
        if (o1.sortLetters == o2.sortLetters) {
            return o1.pinyin.compareTo(o2.pinyin)
        }
        if ("#" == o1.sortLetters) {
            return 1
        }
        if ("#" == o2.sortLetters) {
            return -1
        }
        return o1.sortLetters.compareTo(o2.sortLetters)
    }
}
