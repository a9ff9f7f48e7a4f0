/*
 * Click callback from the task adapters, which passes a view-type code, the row position and its
 * item; the constants are the codes AiBiTaskActivity checks.
 */
package com.ixsatro.mobile.video.aiBiTask.view

interface IOnItemClickListener {
    fun onItemClickListener(viewType: Int, position: Int, obj: Any)

    companion object {
        @JvmStatic
        val VIEW_TASK_READ_PACKAGE = 0x10
        @JvmStatic
        val VIEW_TASK_CASH_OUT = 0x11
        @JvmStatic
        val VIEW_TASK_HEADER_CLICK_AREA = 0x12
        @JvmStatic
        val VIEW_TASK_STATUS = 0x13
    }
}
