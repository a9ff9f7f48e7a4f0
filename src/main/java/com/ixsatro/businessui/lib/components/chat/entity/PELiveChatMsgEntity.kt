/*
 * Holds one parsed chat message, with short-named fields for sender, content, time, ids and type,
 * plus an optional ex block. msgStr is transient, so Java serialization leaves the raw string out.
 */
package com.ixsatro.businessui.lib.components.chat.entity

import com.ixsatro.appbusinessui.lib.components.chat.entity.LatestMsgBean
import java.io.Serializable

/**
 * 蓝鲸 消息实体bean
 */

class PELiveChatMsgEntity : Serializable {
    var nk: String? = null // 呢称
    var ic: String? = null // 图标，头像
    var ct: String? = null //内容
    var t = 0 // 分组

    var ts: Long = 0 // 时间

    var u: Long = 0L //用户id

    var r: Long = 0L
    var st: Long = 0
    var id: Long = 0L // 消息ID
    var type = 0 //消息类型

    var callValue: Int = 0  //透传值
    @Transient
    var msgStr:String? =  null

    /**
     * onMessage routes by this block's type and falls back to type 0 when it is null.
     */
    var ex: PEMsgExEntity? = null

    constructor() {}
    constructor(latestMsgBean: LatestMsgBean?) : this() {}
}
