/*
 * Formats a Unix-seconds string with a fixed pattern in the device's default time zone.
 */
package com.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeHelper {

    /** 秒级时间戳 → yyyy-MM-dd HH:mm:ss */
    fun timeYMDHMS(time: String): String = format(time, "yyyy-MM-dd HH:mm:ss")

    /** 秒级时间戳 → yyyy-MM-dd */
    fun timeYMD(time: String): String = format(time, "yyyy-MM-dd")

    private fun format(time: String, pattern: String): String {
        // Non-numeric input, including "", is returned as it is; "1500" becomes Date(1500000), in
        // milliseconds.
        val seconds = time.toLongOrNull() ?: return time
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(seconds * 1000))
    }
}
