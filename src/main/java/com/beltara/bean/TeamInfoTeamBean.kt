package com.beltara.bean

/**
 * Team counters all_price, all, one and tow, all held as strings.
 */
class TeamInfoTeamBean {
    var all_price: String = ""
    var all: String = ""
    var one: String = ""
    var tow: String = ""
}
