/*
 * Totals for both score kinds, plus their per-kind log lists.
 */
package com.beltara.bean

/**
 * 团队业绩明细(api/member/teamlogs)
 */
class TeamLogsBean {
    var release_scorea: String = ""
    var exchange_score: String = ""
    var list: TeamLogsListBean = TeamLogsListBean()
}
