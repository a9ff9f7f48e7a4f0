/*
 * Holds an anchor's like count and contribution ranking as Serializable beans with nullable
 * fields. iqiyiUri is private behind plain get and set methods. Each ranking row keeps its sort,
 * name, avatar and count as strings.
 */
package com.ixsatro.businessui.lib.components.chat.entity

import java.io.Serializable

class PEAnchorContributionTopEntity : Serializable {
    var likeNums: Long = 0 // 点赞数
    var topList: List<ContributionTopItemBean>? = null
    private var iqiyiUri : String? = null //口令动作
    
    fun getIqiyiUri(): String? {
        return iqiyiUri
    }

    fun setIqiyiUri(iqiyiUri: String?) {
        this.iqiyiUri = iqiyiUri
    }

    class ContributionTopItemBean :Serializable{
        var sort: String? = null //sort： 排序， nickName ： 用户名，avator：头像url
        var nickName: String? = null
        var avator: String? = null
        var contributionNums : String? = null

    }
}
