/*
 * Extends IPEBaseEntity with a nullable message, success flag and order data, all defaulting to
 * null.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import com.ixsatro.business.lib.api.net.IPEBaseEntity

internal class PELSGuessLotteryOrderEntity(
    var message: String? = null,
    var data: PELSGuessLotteryOrderData? = null,
    var success: Boolean? = null
) : IPEBaseEntity()
