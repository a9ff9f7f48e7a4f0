/*
 * Reports every mobile free-flow capability as unavailable. All three checks return false, and the
 * order page URL is always an empty string.
 */
package com.ixsatro.mobile.video.init.peimpl.player

import com.ixsatro.business.lib.api.data.IPEMobileNetFreeFlowApi

class PEMobileNetFreeFlowApiImpl : IPEMobileNetFreeFlowApi {
    override fun supportLivePlay(): Boolean {
        return false
    }

    override fun isDirectFlowValid(): Boolean {
        return false
    }

    override fun isDirectFlowValidActuallyForPlayer(): Boolean {
        return false
    }

    override fun getFlowOrderPageUrlForPlayer(from: String): String {
        return ""
    }
}
