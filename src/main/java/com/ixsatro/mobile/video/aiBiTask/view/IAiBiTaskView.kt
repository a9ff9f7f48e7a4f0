/*
 * Callbacks that receive the task rows plus a guide text colour string, or a request failure.
 */
package com.ixsatro.mobile.video.aiBiTask.view

import com.ixsatro.mobile.video.aiBiTask.bean.IEntity

import java.util.ArrayList

interface IAiBiTaskView {
    fun onRequestTaskInfoSucceed(resData: ArrayList<IEntity>, taskGuideTextColor: String)
    fun onRequestTaskInfoFailed()
}
