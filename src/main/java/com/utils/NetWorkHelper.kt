/*
 * Maps the active connection to a label: NONE, WIFI, or a cellular generation chosen from the
 * network subtype.
 */
package com.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object NetWorkHelper {

    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // No active network and one not yet connected both count as NONE.
        if (info == null || !info.isConnected) {
            return "NONE"
        }
        if (info.type == ConnectivityManager.TYPE_WIFI) {
            return "WIFI"
        }
        // Only LTE, NR and three 2G subtypes are named here; every other subtype, unknown ones
        // included, falls through to 3G.
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA -> "2G"
            else -> "3G"
        }
    }
}
