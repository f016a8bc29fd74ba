/*
 * Singleton that gives longitude and latitude from the newest last-known fix across enabled
 * providers. When no fix exists or location permission is missing, both are 0.0.
 */
package com.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import cn.rongcloud.im.SealApp

/**
 * 当前位置: 系统记录的最近一次定位, 没有定位(或未授权)时为 0.0
 */
class GaoDeMapHelper private constructor() {

    companion object {
        private val instance = GaoDeMapHelper()

        fun getInstance(): GaoDeMapHelper = instance
    }

    /**
     * Each read queries the LocationManager again, so longitude and latitude may come from
     * different fixes.
     */
    val getLongitude: Double
        get() = lastLocation()?.longitude ?: 0.0

    val getLatitude: Double
        get() = lastLocation()?.latitude ?: 0.0

    @SuppressLint("MissingPermission")
    private fun lastLocation(): Location? {
        return try {
            val manager = SealApp.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Keeps the provider fix with the latest time. If no provider has a fix, the result is
            // null.
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            // A missing location permission is treated the same as having no fix.
            null
        }
    }
}
