/*
 * Posts the current user id to fetch entry-point info for the task feature, keeps the result in
 * mAiBiTaskEntranceData and passes it to the view. The first successful response per presenter
 * also starts a task-status request, guarded by wantRequestTaskStatus.
 */
package com.ixsatro.mobile.video.aiBiTask.presenter

import com.alibaba.fastjson.JSONObject
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.video.activity.base.BasePresenter
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskEntranceEntity
import com.ixsatro.mobile.video.aiBiTask.view.IAiBiTaskEntranceView
import com.ixsatro.mobile.video.net.HttpUtils

class AiBiTaskEntrancePresenter (mvpView: IAiBiTaskEntranceView) : BasePresenter<IAiBiTaskEntranceView>(mvpView) {
    /**
     * Set to false after the first success so later refreshes skip the status request; it is
     * public, so a caller can set it true again.
     */
    var wantRequestTaskStatus = true
    var mAiBiTaskEntranceData: AiBiTaskEntranceEntity.ResDataDTO? = null

    fun requestTaskEntranceInfo() {
        val jsonObject = JSONObject()
        jsonObject.put("userId", SSPreference.getInstance().userId)
        HttpUtils.httpPost("https://recbiz.videoapp.example/doTask/getEntranceInfo", jsonObject, object :
            HttpUtils.RequestCallBack<AiBiTaskEntranceEntity?> {
            override fun getClassType(): Class<AiBiTaskEntranceEntity> {
                return AiBiTaskEntranceEntity::class.java
            }

            override fun onSuccess(t: AiBiTaskEntranceEntity?) {
                // Fails only when resData is missing and the body is null or not OK; an OK body
                // with null resData still takes the success branch, so t!! holds and the view may
                // receive null.
                if((t == null || !t.isOK) && t?.resData == null) {
                    onFailure(t?.resMessage)
                }else{
                    mAiBiTaskEntranceData = t!!.resData
                    mvpView?.onRequestTaskEntranceInfoSucceed(t.resData)

                    if(wantRequestTaskStatus) {
                        // 获取任务状态
                        wantRequestTaskStatus = false
                        AiBiTaskStatusPresenter.requestTaskStatus()
                    }
                }
            }

            override fun onFailure(error: String?) {
                mvpView?.onRequestTaskEntranceInfoFailed()
            }
        })
    }
}
