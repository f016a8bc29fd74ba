/*
 * Wraps a list of ReleaseScoreALogsDataBean rows. The list starts empty, never null.
 */
package com.calnevel.bean

class ReleaseScoreALogsBean {
    var data: ArrayList<ReleaseScoreALogsDataBean> = ArrayList()
}
