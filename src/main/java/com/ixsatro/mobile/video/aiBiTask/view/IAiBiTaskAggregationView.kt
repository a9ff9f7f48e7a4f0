/*
 * Callbacks the aggregation screen implements to receive a loaded task aggregation or a failed
 * request.
 */
package com.ixsatro.mobile.video.aiBiTask.view

import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskAggregationEntity

interface IAiBiTaskAggregationView {
    fun onRequestTaskAggregationSucceed(retData: AiBiTaskAggregationEntity.RetDataDTO)
    fun onRequestTaskAggregationFailed()
}
