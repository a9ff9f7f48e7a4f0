package com.ixsatro.businessui.lib.pages.schedule.listener

/**
 * Secondary menu callbacks: the selected page index and taps on the edit button.
 */
interface IPEScheduleSecMenuListener {

    /* 返回选了第几个 page */
    fun onPageSelected(position: Int)

    /* 点击了 编辑按钮 */
    fun clickEdit()
}
