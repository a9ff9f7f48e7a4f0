package com.ixsatro.businessui.lib.components.chat.entity

import java.io.Serializable

class PEMatchCallEntity : Serializable {
    private var retData: ArrayList<TeamScoreBean>? = null

    /**
     * Serializable, so a PEMatchCallEntity with a non-empty retData can be serialized.
     */
    class TeamScoreBean : Serializable {
        // 主队,客队
        var teamId: String? = null

        var teamScore = 0.0
    }
}
