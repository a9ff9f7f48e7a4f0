/*
 * Combines PEHost and PEUIHostContract, with one getter for each host capability: payment,
 * sharing, schedule, hot matches, collection, ads, player, aidou deduction, ls tips and
 * notifications.
 */
package com.ixsatro.businessui.lib.host

import com.ixsatro.business.lib.api.host.PEHost
import com.ixsatro.businessui.lib.components.player.interfaces.IPlayerApi
import com.ixsatro.businessui.lib.pages.schedule.subscribe.PEHotMatchContract
import com.ixsatro.ui.lib.host.PEUIHostContract

interface PEBusinessUIHostContract : PEHost, PEUIHostContract {
    fun getPEPayApi(): PEPayApi
    fun getPEShareApi(): PEShareContract
    fun getPEScheduleBaseContract(): PEScheduleBaseContract
    fun getPEHotMatchApi(): PEHotMatchContract
    fun getCollectApi(): IPECollectApi
    fun getPEAdApi(): PEAdContract
    fun getPlayerApi(): IPlayerApi
    fun getPELsAidouApi(): IPELsAidouApi
    fun getPELsTipsApi(): IPELsTipsApi
    fun getPENotificationApi(): IPENotificationApi
}
