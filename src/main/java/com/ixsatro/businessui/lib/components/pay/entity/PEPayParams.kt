package com.ixsatro.businessui.lib.components.pay.entity

/**
 * Holds the optional inputs of a payment order. Every field defaults to null except isVideo, which
 * defaults to false, so callers can pass only the values an order needs by named arguments.
 */
data class PEPayParams(
    val matchId: String? = null,
    val articleId: String? = null,
    val productId: String? = null,
    val couponId: String? = null,
    val addGiftBagIds: String? = null,
    val orderParams: String? = null,
    val orderType: String? = null,
    val trackId: String? = null,
    val source: String? = null,
    val subsource: String? = null,
    val isVideo: Boolean = false,
    val isFree: String? = null,
    val page: String? = null,
    val upbuyIds: String? = null,
    // 拼团活动的grpid
    val grpid: String? = null
)
