/*
 * Reply entity whose payload maps minute keys to second keys to lists of danmaku items.
 */
package com.ixsatro.businessui.lib.components.danmaku.entity

import android.util.ArrayMap

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.danmaku.lib.PEDanmakuItem

class PEDanmuEntity : IPEBaseEntity() {
    var retData: ArrayMap<String, ArrayMap<String, List<PEDanmakuItem>>>? = null
}
