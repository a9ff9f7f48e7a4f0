/*
 * Lets the player query carrier free-data plan state: live-play support, the plan order page URL
 * and validity.
 */
package com.ixsatro.business.lib.api.data

interface IPEMobileNetFreeFlowApi {
    fun supportLivePlay(): Boolean
    fun getFlowOrderPageUrlForPlayer(from: String): String
    fun isDirectFlowValid(): Boolean

    /***
     * 移动及联通开通直接点播流量产品 且 当前在移动或联通网络下 才返回true
     * 推荐直接用这个，不用去判断supportLivePlay
     */
    fun isDirectFlowValidActuallyForPlayer(): Boolean
}
