/*
 * Wraps a list of ReleaseScoreBLogsDataBean rows. The list starts empty, never null.
 */
package com.calnevel.bean

class ReleaseScoreBLogsBean {
    var data: ArrayList<ReleaseScoreBLogsDataBean> = ArrayList()
}
