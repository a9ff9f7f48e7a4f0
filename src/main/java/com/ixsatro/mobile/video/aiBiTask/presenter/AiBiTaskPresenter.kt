/*
 * Posts the user id to load the task page and stores the returned resData. The view gets a single
 * row list that starts with resData itself and continues with its tasks, along with the guide text
 * colour.
 */
package com.ixsatro.mobile.video.aiBiTask.presenter

import com.alibaba.fastjson.JSONObject
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.video.activity.base.BasePresenter
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskEntity
import com.ixsatro.mobile.video.aiBiTask.bean.IEntity
import com.ixsatro.mobile.video.aiBiTask.view.IAiBiTaskView
import com.ixsatro.mobile.video.net.HttpUtils
import com.ixsatro.mobile.video.utils.CommonUtils

class AiBiTaskPresenter(mvpView: IAiBiTaskView) : BasePresenter<IAiBiTaskView>(mvpView) {

    /**
     * Holds the last successful resData; a failed request leaves it unchanged.
     */
    var mTaskInfoData: AiBiTaskEntity.ResDataDTO? = null

    fun requestTaskInfo() {
        val jsonObject = JSONObject()
        jsonObject.put("userId", SSPreference.getInstance().userId)
        HttpUtils.httpPost("https://recbiz.videoapp.example/doTask/enterTaskPage", jsonObject, object :
            HttpUtils.RequestCallBack<AiBiTaskEntity?> {
            override fun getClassType(): Class<AiBiTaskEntity> {
                return AiBiTaskEntity::class.java
            }

            override fun onSuccess(t: AiBiTaskEntity?) {
                // As for the entrance request, resData present counts as success even if isOK is
                // false; a missing resData fails, since the rows below are read from it.
                if(t?.resData == null) {
                    onFailure(t?.resMessage)
                }else{
                    // t!! cannot throw here, because a non-null t?.resData implies t is non-null.
                    mTaskInfoData = t!!.resData
                    val newList: ArrayList<IEntity> = ArrayList()
                    // resData is added as an IEntity, so it becomes the header row; with three
                    // entries in taskList the view receives four rows.
                    newList.add(t.resData)
                    if(!CommonUtils.isListEmpty(t.resData.taskList)) {
                        newList.addAll(t.resData.taskList)
                    }
                    mvpView?.onRequestTaskInfoSucceed(newList, t.resData.taskGuideTextColor)
                }
            }

            override fun onFailure(error: String?) {
                mvpView?.onRequestTaskInfoFailed()
            }
        })
    }

}
