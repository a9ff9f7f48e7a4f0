package com.ixsatro.business.lib

/**
 * Result of exchanging a coupon for a video: which video and whether it worked.
 */
data class PEExchangeVideoVOEntity(val id: String?, val isSucceed: Boolean)
