/*
 * Team response grouping user details, team totals, and the same period fields for today, month
 * and last_month.
 */
package com.beltara.bean

/**
 * 我的团队(api/member/teaminfo)
 */
class TeamInfoBean {
    var user: TeamInfoUserBean = TeamInfoUserBean()
    var team: TeamInfoTeamBean = TeamInfoTeamBean()
    var today: TeamInfoPeriodBean = TeamInfoPeriodBean()
    var month: TeamInfoPeriodBean = TeamInfoPeriodBean()
    var last_month: TeamInfoPeriodBean = TeamInfoPeriodBean()
}
