/*
 * Nullable string fields for a business registration, each defaulting to empty, typed as
 * IPEEntity.
 */
package com.ixsatro.business.lib.register

import com.ixsatro.business.lib.api.net.IPEEntity

data class PEBizParams(
    var biz_sub_id: String? = "",
    var biz_params: String? = "",
    var biz_dynamic_params: String? = "",
    var  biz_extend_params: String? = "",
    var biz_statistics: String? = "",

    ): IPEEntity
