package com.calnevel.bean

/**
 * Holds three strings named all, one and tow, each empty by default.
 */
class ScoreInfoTeamBean {
    var all: String = ""
    var one: String = ""
    var tow: String = ""
}
