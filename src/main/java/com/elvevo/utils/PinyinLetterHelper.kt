/*
 * Maps text to pinyin initials. ASCII letters and digits are kept and uppercased. Any other
 * character is encoded as GB2312, and its two bytes are turned into an area-position number that
 * is looked up in a sorted table of bounds. Characters outside the table, or without a two-byte
 * encoding, are dropped.
 */
package com.elvevo.utils

import java.nio.charset.Charset

/**
 * 汉字拼音首字母: 取 GB2312 一级汉字(按拼音排列)的区位码所在区间; 字母和数字原样(大写), 其他字符略去
 */
object PinyinLetterHelper {

    private val bounds = intArrayOf(1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635,
            3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590)
    private const val letters = "ABCDEFGHJKLMNOPQRSTWXYZ"
    private val gb2312 = Charset.forName("GB2312")

    /** 每个字的首字母, 最后一项为整串首字母 */
    @JvmStatic
    fun getPinyinAllLetterArray(text: String): MutableList<String> {
        // Characters with no initial are skipped, so the list can be shorter than the text; two
        // initials X and Y give [X, Y, XY], and an empty list gets no joined entry.
        val list = text.mapNotNull { letter(it) }.toMutableList()
        if (list.isNotEmpty()) {
            list.add(list.joinToString(""))
        }
        return list
    }

    /** 整串首字母, 如 "张三" → "ZS" */
    @JvmStatic
    fun getPinyinAllLetter(text: String): String = text.mapNotNull { letter(it) }.joinToString("")

    private fun letter(c: Char): String? {
        if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9') {
            return c.uppercase()
        }
        val bytes = c.toString().toByteArray(gb2312)
        if (bytes.size < 2) {
            return null
        }
        // Each byte minus 160 gives one part of the number; bytes 0xC1 and 0xB2 give (193 − 160) ×
        // 100 + (178 − 160) = 3318.
        val code = ((bytes[0].toInt() and 0xff) - 160) * 100 + (bytes[1].toInt() and 0xff) - 160
        // letters has one entry fewer than bounds, so bounds[i + 1] stays in range; a code in
        // [bounds[i], bounds[i + 1]) yields letters[i], and a code below the first bound or at or
        // above the last returns null.
        for (i in letters.indices) {
            if (code >= bounds[i] && code < bounds[i + 1]) {
                return letters[i].toString()
            }
        }
        return null
    }
}
