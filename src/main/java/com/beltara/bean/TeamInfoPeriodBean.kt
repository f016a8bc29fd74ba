/*
 * Period figures release_scorea and exchange_score, both kept as strings.
 */
package com.beltara.bean

class TeamInfoPeriodBean {
    var release_scorea: String = ""
    var exchange_score: String = ""
}
