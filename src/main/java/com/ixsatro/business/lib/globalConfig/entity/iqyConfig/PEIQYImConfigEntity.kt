/*
 * Response wrapper for the IM configuration request, whose retData holds a PEImConfig with the
 * overall room id.
 */
package com.ixsatro.business.lib.globalConfig.entity.iqyConfig

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity

class PEIQYImConfigEntity(var retData: RetData? = null) : IPEBaseEntity() {

    data class RetData(var imConfig: PEImConfig? = null) : IPEEntity
}
