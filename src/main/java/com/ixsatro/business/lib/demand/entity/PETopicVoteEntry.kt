package com.ixsatro.business.lib.demand.entity

import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * Every field is a nullable String or Boolean defaulting to null, so a missing key leaves null.
 * Counts and times such as likeCnt and staySeconds stay text and need parsing before use.
 */
data class PETopicVoteEntry(
    var isReport: Boolean? = null,

    var type: String? = null,// T 投票 H 议题讨论

    var typeValue: String? = null,

    var likeCnt: String? = null,// 点赞量

    var title: String? = null,

    var subTitle: String? = null,

    var focusId: String? = null,// 话题对应的ID值

    var discussPic: String? = null,// 自定义的图片

    var icon: String? = null,// 自定义的图片

    var imPic: String? = null,// 自定义的图片

    var playPic: String? = null,// 自定义的图片

    var showType: String? = null,// 4 话题 5 投票

    var iqiyiMsgCount: String? = null,

    var popTime: String? = null,// 话题弹出点

    var popNumTimes: String? = null,// 弹幕出现次数上限

    var staySeconds: String? = null,// 弹幕停留时间（秒）

    var articleId: String? = null,

    var qipuid: String? = null,

    //弹幕文字颜色
    var dmTextColor: String? = null,

    //弹幕列表底色
    var dmBottomColor: String? = null,

) : IPEEntity {
    /**
     * TYPE_TOPIC and TYPE_VOTE match against type, while TYPE_VIDEO_TOPIC and TYPE_VIDEO_VOTE
     * match against showType.
     */
    companion object {
        //H 话题
        const val TYPE_TOPIC = "H"

        //T投票
        const val TYPE_VOTE = "T"

        //视频 话题
        const val TYPE_VIDEO_TOPIC = "4"

        //视频 投票
        const val TYPE_VIDEO_VOTE = "5"
    }
}
