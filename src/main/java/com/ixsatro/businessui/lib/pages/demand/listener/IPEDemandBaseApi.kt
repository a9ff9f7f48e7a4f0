/*
 * The one query a demand page exposes: its tags' starting tab id.
 */
package com.ixsatro.businessui.lib.pages.demand.listener

interface IPEDemandBaseApi {
    /**
     * 标签对应的起始 tabId
     */
    fun getPageTabStartId():Int
}
