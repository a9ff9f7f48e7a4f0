/*
 * Reply entity for sending a danmaku; its payload wraps the single item returned by the server,
 * which may be null.
 */
package com.ixsatro.businessui.lib.components.danmaku.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity
import com.ixsatro.danmaku.lib.PEDanmakuItem

class PEDanmuSendResultEntity : IPEBaseEntity() {
    var retData: RetData? = null

    data class RetData(
        var barrageInfo: PEDanmakuItem? = null
    ) : IPEEntity
}
