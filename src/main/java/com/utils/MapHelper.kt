/*
 * Builds a route-planning deep link for one of three map apps and launches it pinned to that app's
 * package, showing an install-prompt toast when the app is missing. gaoDeToBaidu converts a GCJ-02
 * point to BD-09 coordinates.
 */
package com.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 用地图 App 导航到目的地
 */
object MapHelper {

    /**
     * Place names go through Uri.encode so that spaces or & in a name cannot split the query,
     * while lat and lng are inserted as plain decimals.
     */
    fun openGaoDeMap(context: Context, appName: String, fromName: String, lat: Double, lng: Double, toName: String) {
        open(context, "amapuri://route/plan/?sourceApplication=$appName&sname=${Uri.encode(fromName)}&dlat=$lat&dlon=$lng&dname=${Uri.encode(toName)}&dev=0&t=0",
                "com.autonavi.minimap", "高德地图")
    }

    fun openBaiDuMap(context: Context, fromName: String, lat: Double, lng: Double, toName: String) {
        open(context, "baidumap://map/direction?origin=${Uri.encode(fromName)}&destination=latlng:$lat,$lng|name:${Uri.encode(toName)}&mode=driving",
                "com.baidu.BaiduMap", "百度地图")
    }

    fun openTenCentMap(context: Context, fromName: String, lat: Double, lng: Double, toName: String) {
        open(context, "qqmap://map/routeplan?type=drive&from=${Uri.encode(fromName)}&tocoord=$lat,$lng&to=${Uri.encode(toName)}",
                "com.tencent.map", "腾讯地图")
    }

    /** 高德(GCJ-02)坐标转百度(BD-09)坐标: [经度, 纬度] */
    fun gaoDeToBaidu(lat: Double, lng: Double): DoubleArray {
        val pi = Math.PI * 3000.0 / 180.0
        // Treats (lng, lat) as a point and turns it into a polar radius z and angle theta, each
        // nudged by a term depending on the other coordinate. It then converts back with fixed
        // offsets, so index 0 holds longitude and index 1 holds latitude.
        val z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * pi)
        val theta = atan2(lat, lng) + 0.000003 * cos(lng * pi)
        return doubleArrayOf(z * cos(theta) + 0.0065, z * sin(theta) + 0.006)
    }

    /**
     * setPackage restricts resolution to that one app, so a missing app raises
     * ActivityNotFoundException instead of offering a chooser; the toast then names the app, as in
     * 请先安装百度地图.
     */
    private fun open(context: Context, uri: String, packageName: String, name: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName))
        } catch (e: ActivityNotFoundException) {
            ToastHelper.shortToast(context, "请先安装$name")
        }
    }
}
