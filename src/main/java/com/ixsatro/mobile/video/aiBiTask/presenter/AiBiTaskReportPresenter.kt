/*
 * Sends task-progress reports for the signed-in user and keeps reports whose request failed in a
 * shared in-memory queue that can be resent later. Each report gets a reportId, and the queue is
 * matched on that id. Failures add only ids not already queued; successes remove every sent id and
 * then request a status refresh. Changes to the queue, and the copy made for resending, happen
 * while holding the queue's own lock.
 */
package com.ixsatro.mobile.video.aiBiTask.presenter

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.aiBiTask.bean.ReportTaskEntity
import com.ixsatro.mobile.video.login.LoginUtils
import com.ixsatro.mobile.video.net.HttpUtils
import java.util.UUID

object AiBiTaskReportPresenter {
    /**
     * Holds report objects that each carry a reportId; it lives only in memory, so it is lost when
     * the process ends.
     */
    private val mFailedReportList = JSONArray()

    /**
     * 上报任务完成度
     * watchDuration 默认为-1
     */
    @JvmOverloads
    fun reportTaskInfo(taskType: String, watchDuration: Long = -1) {
        // A single report is still wrapped in a list because the request body carries taskList as
        // an array.
        val paramsList = JSONArray()
        val paramsJSONObj = JSONObject()
        paramsList.add(paramsJSONObj)
        // The id is a random UUID followed by the task type and duration; for example, type
        // "watch" with the default -1 gives "<uuid>watch-1". The UUID keeps ids distinct for queue
        // matching.
        paramsJSONObj["reportId"] = UUID.randomUUID().toString() + taskType + watchDuration
        paramsJSONObj["taskType"] = taskType
        paramsJSONObj["watchDuration"] = watchDuration

        reportTaskInfo(paramsList)
    }

    /**
     * 重新上报失败队列中的任务
     */
    fun reportTaskInfoFailedList() {
        // A copy of the shared queue is sent. The queue is only emptied item by item on success, so a failed
        // resend keeps every entry.
        val snapshot = synchronized(mFailedReportList) { JSONArray(ArrayList<Any?>(mFailedReportList)) }
        reportTaskInfo(snapshot)
        Logcat.d("AiBiTaskReport", "reportTaskInfoFailedList params " + mFailedReportList.toJSONString())
    }

    private fun reportTaskInfo(paramsList: JSONArray) {
        // Returns before any request when a check fails, so such reports are neither sent nor
        // queued.
        if(paramsList.isEmpty() || !LoginUtils.isLogin() || SSApplication.isOpenTask != 1) {
            // 未登录上报列表为空 AI币任务开关关闭 不请求
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("taskList", paramsList)
        jsonObject.put("userId", SSPreference.getInstance().userId)
        Logcat.d("AiBiTaskReport", "requestTaskInfo params " + jsonObject.toJSONString())

        HttpUtils.httpPost("https://recbiz.videoapp.example/doTask/taskReport", jsonObject, object :
            HttpUtils.RequestCallBack<ReportTaskEntity?> {
            override fun getClassType(): Class<ReportTaskEntity> {
                return ReportTaskEntity::class.java
            }

            override fun onSuccess(t: ReportTaskEntity?) {
                // Treated as failed only when resData is missing and the body is null or not OK.
                if((t == null || !t.isOK) && t?.resData == null) {
                    onFailure(t?.resMessage)
                }else{
                    //任务上传成功 移除Failed 并请求任务状态
                    removeFromFailedData(paramsList)
                    // Only the ids in this batch are removed, so entries queued after a resend
                    // snapshot was taken stay in the queue.
                    AiBiTaskStatusPresenter.requestTaskStatus(true)
                }
            }

            override fun onFailure(error: String?) {
                // The whole batch is queued; a resend that fails again adds nothing new, because
                // its ids are already present.
                addToFailedList(paramsList)
                Logcat.e("AiBiTaskReport", "reportTaskInfo onFailure " + error)
            }
        })
    }

    /**
     * 保存上传失败（添加到失败队列中）
     */
    private fun addToFailedList(newList: JSONArray) {
        synchronized(mFailedReportList) {
            Logcat.w("AiBiTaskReport", "addToFailedList before failedList " + mFailedReportList.toJSONString() + " newList: " + newList.toJSONString())
            // With an empty queue the batch is copied in as is; otherwise each new item is checked
            // against every queued id, so queue [A] and batch [A, B] give [A, B].
            if(mFailedReportList.size > 0) {
                // 判断是否存在相同的，不存在则添加
                val iteratorNew = newList.iterator()
                while (iteratorNew.hasNext()) {
                    val item = iteratorNew.next()
                    var notExists = true // 不存在相同的
                    val iterator = mFailedReportList.iterator()
                    while (iterator.hasNext()) {
                        val existsItem = iterator.next() as JSONObject
                        if(item is JSONObject) {
                            val reportId = item.get("reportId")
                            val reportId2 = existsItem.get("reportId")
                            // Kotlin == calls equals, so ids match by content, not by identity.
                            if(reportId == reportId2) {
                                // 存在相同的，已在Failed 列表中，不需要操作
                                notExists = false
                                break
                            }
                        }
                    }
                    if(notExists && item != null) {
                        mFailedReportList.add(item)
                    }
                }
            }else{
                // mFailedReportList 没有内容，直接添加
                mFailedReportList.addAll(newList)
            }
            Logcat.w("AiBiTaskReport", "addToFailedList after " + mFailedReportList.toJSONString() + " newList: " + newList.toJSONString())
        }
    }

    /**
     * 将上传成功的Content移除mFailedReportList
     */
    private fun removeFromFailedData(newList: JSONArray) {
        synchronized(mFailedReportList) {
            Logcat.d("AiBiTaskReport", "removeFromFailedData before " + mFailedReportList.toJSONString() + " newList: " + newList.toJSONString())
            // 去除mFailedReportList中与新列表相同的数据
            val iterator = mFailedReportList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val iteratorNew = newList.iterator()
                while (iteratorNew.hasNext()) {
                    val item2 = iteratorNew.next()
                    if(item is JSONObject && item2 is JSONObject) {
                        val reportId = item.get("reportId")
                        val reportId2 = item2.get("reportId")
                        if(reportId == reportId2) {
                            // Removing through the iterator avoids a concurrent-modification
                            // error; for example, queue [A, B, C] after sending [A, C] leaves [B].
                            iterator.remove()
                            break
                        }
                    }
                }
            }
            Logcat.d("AiBiTaskReport", "removeFromFailedData after " + mFailedReportList.toJSONString() + " newList: " + newList.toJSONString())
        }
    }

}
