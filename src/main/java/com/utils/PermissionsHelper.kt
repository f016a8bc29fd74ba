/*
 * Requests runtime permissions through XXPermissions and reduces the outcome to one boolean
 * callback, or opens the app's permission settings page.
 */
package com.utils

import android.app.Activity
import android.content.Context
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions

object PermissionsHelper {

    /**
     * 申请权限
     */
    fun getPermissions(activity: Activity, callBack: PermissionsCallBackHelper, vararg permissions: String) {
        XXPermissions.with(activity).permission(*permissions).request(object : OnPermission {
            // Only a full grant reports true; when all is false nothing is reported here, and
            // callBack hears false only from noPermission.
            override fun hasPermission(granted: List<String>, all: Boolean) {
                if (all) {
                    callBack.back(true)
                }
            }

            override fun noPermission(denied: List<String>, quick: Boolean) {
                // Any denial reports false, whatever the value of quick.
                callBack.back(false)
            }
        })
    }

    /**
     * 打开应用的权限设置
     */
    fun gotoPermissionSettings(context: Context) {
        XXPermissions.gotoPermissionSettings(context)
    }
}
