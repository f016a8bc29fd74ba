/*
 * Wraps a list of ScoreWithdrawLogDataBean rows. The list starts empty, never null.
 */
package com.calnevel.bean

class ScoreWithdrawLogBean {
    var data: ArrayList<ScoreWithdrawLogDataBean> = ArrayList()
}
