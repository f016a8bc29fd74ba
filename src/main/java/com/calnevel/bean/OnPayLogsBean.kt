package com.calnevel.bean

class OnPayLogsBean {
    var data: ArrayList<OnPayLogsDataBean> = ArrayList()
}
