/*
 * Callbacks that receive task entrance data, which may be null, or a failed request.
 */
package com.ixsatro.mobile.video.aiBiTask.view

import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskEntranceEntity

interface IAiBiTaskEntranceView {
    fun onRequestTaskEntranceInfoSucceed(resData: AiBiTaskEntranceEntity.ResDataDTO?)
    fun onRequestTaskEntranceInfoFailed()
}
