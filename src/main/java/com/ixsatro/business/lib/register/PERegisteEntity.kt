/*
 * Registration payload combining an id, a plugin name and optional nested PEBizParams.
 */
package com.ixsatro.business.lib.register

import com.ixsatro.business.lib.api.net.IPEEntity

data class PERegisteEntity(
    var biz_id: String? = "16",
    var biz_params: PEBizParams? = null,
    var biz_plugin: String? = "com.fenrenor.XAPlugin",
    ): IPEEntity
