/*
 * Holds four score balances as strings, plus a nested team bean that is created up front.
 */
package com.calnevel.bean

class ScoreInfoBean {
    var exchange_score: String = ""
    var shop_score: String = ""
    var release_score_a: String = ""
    var release_score_b: String = ""
    var team: ScoreInfoTeamBean = ScoreInfoTeamBean()
}
