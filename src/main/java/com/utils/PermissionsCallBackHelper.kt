package com.utils

/**
 * 权限申请结果: isAll 是否全部允许
 */
abstract class PermissionsCallBackHelper {
    /**
     * Receives the outcome of a permission request. True means every requested permission was
     * granted.
     */
    abstract fun back(isAll: Boolean)
}
