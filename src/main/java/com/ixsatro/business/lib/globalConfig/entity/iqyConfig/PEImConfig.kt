/*
 * Holds the overall chat room id read from the IM configuration, null until set.
 */
package com.ixsatro.business.lib.globalConfig.entity.iqyConfig

import com.ixsatro.business.lib.api.net.IPEEntity

class PEImConfig : IPEEntity {
    var overallRoomId:String? = null
}
