/*
 * Separate log lists for release_scorea entries and exchange_score entries.
 */
package com.beltara.bean

class TeamLogsListBean {
    var release_scorea: ArrayList<TeamLogsListItemBean> = ArrayList()
    var exchange_score: ArrayList<TeamLogsListItemBean> = ArrayList()
}
