/*
 * Callback raised when a date is chosen, passing its position and match address.
 */
package com.ixsatro.businessui.lib.pages.schedule.listener

interface IPEScheduleHDateListener {

    /**切换到指定位置日期*/
    fun clickItem(position: Int, matchUrl: String)
}
