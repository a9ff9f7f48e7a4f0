/*
 * Fetches the logged-in user's task status from the server, caches it, and uses it to show either
 * a hint toast for the next unfinished task on a page or a reward dialog once every task is done
 * but the reward is unclaimed. requestTaskStatus stores the response in aiBiTaskStatusEntity and,
 * when asked, calls doWithFinishedTaskStatus. That method waits 500 ms on the main thread, loads
 * the popup background with Glide into the last activity, shows ReceiveTaskAwardDialog, switches
 * the guide off locally and reports the popup to the server. The cached entity, the toast and
 * dialog handles and the two retry counters are process-wide state shared by every caller.
 */
package com.ixsatro.mobile.video.aiBiTask.presenter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.BaseActivity
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskCompleteReportEntity
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskStatusEntity
import com.ixsatro.mobile.video.aiBiTask.dialog.ReceiveTaskAwardDialog
import com.ixsatro.mobile.video.base.ActivityManager
import com.ixsatro.mobile.video.login.LoginUtils
import com.ixsatro.mobile.video.net.HttpUtils
import com.ixsatro.mobile.video.utils.BitmapUtils
import com.ixsatro.mobile.video.utils.CommonUtils
import com.ixsatro.mobile.video.utils.StringUtils
import com.ixsatro.mobile.video.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * As a Kotlin object this is a single instance, so every field below outlives any one activity or
 * page.
 */
@SuppressLint("LogNotTimber")
object AiBiTaskStatusPresenter {

    /**
     * Holds the most recently shown reward dialog; a new one dismisses this first, and releaseLeak
     * drops it.
     */
    var mReceiveTaskAwardDialog : ReceiveTaskAwardDialog? = null

    /**
     * Set by doWithToDoTaskStatus; cancelled by cancelTaskStatusToast or when the reward dialog
     * appears.
     */
    var mTaskHintToast : Toast? = null
    /**
     * Last successful status response, null until the first success; checkValid and both doWith
     * methods read it, and isOpenTaskCompleteGuide is edited in place.
     */
    var aiBiTaskStatusEntity: AiBiTaskStatusEntity? = null

    /**
     * 请求数据失败重试
     */
    var mReTryTaskStatusTimes = 3
    /**
     * Both budgets are shared by all calls and only decremented here, so three failures in total,
     * across any calls, use them up.
     */
    var mReTryReportTimes = 3

    private const val TAG = "AiBiTaskStatusPresenter"

    /**
     * JvmOverloads gives Java callers a no-argument overload that passes false.
     */
    @JvmOverloads
    fun requestTaskStatus(checkFinishedStatus : Boolean = false) {

        if(LoginUtils.isLogin()) {

            if(SSApplication.isOpenTask == 1 ) {

                // && binds tighter than ||, so this skips when the guide is off, or when the task
                // is done and the reward claimed; with nothing cached both tests are false and the
                // request goes ahead.
                if( aiBiTaskStatusEntity?.resData?.isOpenTaskCompleteGuide == 0 // 是否开启完成任务引导
                    || aiBiTaskStatusEntity?.resData?.userTaskStatus == 1 && aiBiTaskStatusEntity?.resData?.userRedStatus == 1) {

                    Logcat.d(TAG, "requestTaskStatus() f1")
                    return
                }

                Logcat.d(TAG, "requestTaskStatus()")

                val jsonObject: JSONObject = JSONObject()
                jsonObject.put("userId", SSPreference.getInstance().userId)
                HttpUtils.httpPost(
                    "https://api.video-app.example/doTask/getTaskStatus",
                    jsonObject,
                    object : HttpUtils.RequestCallBack<AiBiTaskStatusEntity> {
                        override fun onSuccess(result: AiBiTaskStatusEntity?) {

                            // A response without resData is routed to onFailure so it uses the
                            // retry budget like a network error.
                            if (result != null && result.isOK) {
                                if (result.resData != null) {
                                    aiBiTaskStatusEntity = result
                                    Logcat.d(
                                        TAG, "requestTaskStatus() success ${
                                            JSONObject.toJSONString(aiBiTaskStatusEntity?.resData)
                                        }"
                                    )

                                    // Only callers that pass true go on to the reward popup; the
                                    // default just refreshes the cache.
                                    if(checkFinishedStatus) {
                                        doWithFinishedTaskStatus()
                                    }
                                } else {
                                    onFailure(result.resMessage)
                                }
                            } else {
                                onFailure(result?.resMessage)
                            }
                        }

                        override fun onFailure(error: String?) {

                            // Retries with the same flag while the shared budget lasts; the
                            // failure is logged on every failed attempt.
                            if (mReTryTaskStatusTimes > 0) {
                                mReTryTaskStatusTimes--
                                requestTaskStatus(checkFinishedStatus)
                            }
                            Logcat.d(TAG, "requestTaskStatus() failed")

                        }

                        override fun getClassType(): Class<*> {
                            return AiBiTaskStatusEntity::class.java
                        }
                    })
                // Returning here keeps the trailing log for the not-logged-in or tasks-closed case
                // only.
                return
            }
        }

        Logcat.d(TAG, "requestTaskStatus() f1")
    }

    /**
     * Tells the server the completion popup was shown; a response whose success flag is not true
     * counts as a failure and is retried from mReTryReportTimes.
     */
    private fun requestTaskCompleteReport() {
        Logcat.d(TAG, "requestTaskCompleteReport()")

        val jsonObject: JSONObject = JSONObject()
        jsonObject.put("userId", SSPreference.getInstance().userId)
        HttpUtils.httpPost(
            "https://api.video-app.example/doTask/taskCompletePopupReport",
            jsonObject,
            object : HttpUtils.RequestCallBack<AiBiTaskCompleteReportEntity> {
                override fun onSuccess(result: AiBiTaskCompleteReportEntity?) {

                    if (result != null && result.isOK) {
                        if (result.resData?.success == true) {
                            Logcat.d(TAG, "requestTaskCompleteReport() success")
                        } else {
                            onFailure(result.resMessage)
                        }
                    } else {
                        onFailure(result?.resMessage)
                    }
                }

                override fun onFailure(error: String?) {

                    if (mReTryReportTimes > 0) {
                        mReTryReportTimes--
                        requestTaskCompleteReport()
                    }

                    Logcat.d(TAG, "requestTaskCompleteReport() failed")

                }

                override fun getClassType(): Class<*> {
                    return AiBiTaskCompleteReportEntity::class.java
                }
            })
    }

    /**
     * True only when logged in, tasks are open and a cached resData has the reward not claimed and
     * the guide on; with no cache the elvis yields false.
     */
    private fun checkValid(): Boolean {

        Logcat.d(
            TAG,
            "checkValid() isOpenTask ${SSApplication.isOpenTask}" +
                    "aiBiTaskStatusEntity is null? ${aiBiTaskStatusEntity == null} retData is null? ${aiBiTaskStatusEntity?.resData == null}"
        )

        return LoginUtils.isLogin() && SSApplication.isOpenTask == 1 && aiBiTaskStatusEntity?.resData?.let {
            it.userRedStatus != 1 && it.isOpenTaskCompleteGuide == 1
        } ?: false
    }

    //Article State 信息文内浮层 Video State 视频 Topic State 专题 Vote State 投票
    fun doWithToDoTaskStatus(
        taskStatusPage: String
    ): AiBiTaskStatusEntity.ResDataDTO.TaskListDTO? {

        // Picks the highest-priority unfinished task for the given page key, shows its hint toast
        // and returns it, or returns null with nothing shown.
        Logcat.d(TAG, "doWithToDoTaskStatus()")

        // Beyond checkValid this also needs a non-empty page key and task list, and the task
        // status must not be 1.
        if (checkValid() && !StringUtils.isEmpty(taskStatusPage)
            && !CommonUtils.isListEmpty(aiBiTaskStatusEntity?.resData?.taskList)
            && aiBiTaskStatusEntity?.resData?.isOpenTaskCompleteGuide == 1 // 是否开启完成任务引导
            && aiBiTaskStatusEntity?.resData?.userTaskStatus != 1 // 用户任务状态 1-完成
            && aiBiTaskStatusEntity?.resData?.userRedStatus != 1 // 用户领取状态 1-已经领取
        ) {

            val taskList = aiBiTaskStatusEntity?.resData?.taskList

            // The page key chooses which task types count, with comment tasks allowed on every
            // page; an unknown key gives null and ends at the f2 branch. isCompleted is matched
            // through toString, so a number 0 and a string "0" both pass.
            val taskListDTO = when (taskStatusPage) {
                "article" -> {
                    Logcat.d(TAG, "doWithToDoTaskStatus() article filter")
                    taskList?.filter {
                        (it.taskType == "completeWatchArticle" || it.taskType == "comment")
                                && it.isCompleted.toString() == "0"
                    }

                }

                "video" -> {
                    Logcat.d(TAG, "doWithToDoTaskStatus() video filter")
                    taskList?.filter {
                        (it.taskType == "watchAnyVideo" || it.taskType == "comment" || it.taskType == "completeWatchAnyVideo")
                                && it.isCompleted.toString() == "0"
                    }
                }

                "completeWatchTopic" -> {
                    Logcat.d(TAG, "doWithToDoTaskStatus() topic filter")
                    taskList?.filter {
                        (it.taskType == "completeWatchTopic" || it.taskType == "comment")
                                && it.isCompleted.toString() == "0"
                    }
                }

                "completeWatchVote" -> {
                    Logcat.d(TAG, "doWithToDoTaskStatus() vote filter")
                    taskList?.filter {
                        (it.taskType == "completeWatchVote" || it.taskType == "comment")
                                && it.isCompleted.toString() == "0"
                    }
                }

                "comment" -> {
                    Logcat.d(TAG, "doWithToDoTaskStatus() comment filter")
                    taskList?.filter {
                        (it.taskType == "comment")
                                && it.isCompleted.toString() == "0"
                    }
                }

                else -> null
            }
            return if (!CommonUtils.isListEmpty(taskListDTO)) {

                // Lowest taskTipsSort wins: sorts 3, 1, 2 give the task with 1. first() cannot
                // throw because the list was checked non-empty.
                val data = taskListDTO?.sortedBy { it.taskTipsSort }?.first()

                data?.let {
                    // The toast is kept so cancelTaskStatusToast or the reward dialog can cancel
                    // it later.
                    mTaskHintToast = ToastUtil.showTaskStatusToast(
                        it.taskTipsIcon,
                        BitmapUtils.createGradientDrawable(it.taskTipsBgColorRangeList, 8, GradientDrawable.Orientation.TOP_BOTTOM),
                        it.taskTipsTextFormat)
                    Logcat.d(TAG, "doWithToDoTaskStatus() show hint toast")
                }
                data
            } else {
                Logcat.d(TAG, "doWithToDoTaskStatus() f2")
                null
            }

        }
        // Reached whenever the outer checks fail; checkValid is called again here only for the
        // log.
        Logcat.d(
            TAG, "doWithToDoTaskStatus() f1 checkValid: ${checkValid()} data: " +
                    JSON.toJSONString(aiBiTaskStatusEntity)
        )
        return null

    }

    fun cancelTaskStatusToast() {
        mTaskHintToast?.cancel()
        // The reference is not cleared, so after any toast has been shown the log prints false.
        Logcat.d(TAG, "cancelTaskStatusToast()" + (mTaskHintToast == null))
    }

    /**
     * 处理已经完成的任务列表状态
     */
    fun doWithFinishedTaskStatus() {

        Logcat.d(TAG, "doWithFinishedTaskStatus()")

        // Each call starts its own scope on the main thread that no lifecycle cancels; the inner
        // check runs only after the 500 ms delay, against whatever is cached then.
        CoroutineScope(Dispatchers.Main).launch {

            delay(500)
            doWithFinishedTaskStatusInner()
        }
    }

    private fun doWithFinishedTaskStatusInner() {

        // Needs a BaseActivity, whose supportFragmentManager hosts the dialog; any other top
        // activity gives null.
        val it =  ActivityManager.getInstance().lastActivity as? BaseActivity
        if(checkValid() && CommonUtils.isActivityValid(it)) {

            // Needs a popup image, task status 1 and reward status exactly 0, which is stricter
            // than checkValid's "not 1".
            if (!StringUtils.isEmpty(aiBiTaskStatusEntity?.resData?.taskCompletePopupBgPic)
                && aiBiTaskStatusEntity?.resData?.userTaskStatus == 1 //用户任务状态 1-完成
                && aiBiTaskStatusEntity?.resData?.userRedStatus == 0
            ) { //用户领取状态 1-已经领取

                Logcat.d(TAG, "doWithFinishedTaskStatusInner() ${ it!!::class.simpleName }")

                if (CommonUtils.isActivityValid(it)) {

                    // Glide is bound to the activity and the callback comes later, so the activity
                    // and claim status are checked again on arrival.
                    Glide.with(it)
                        .asBitmap()
                        .load(aiBiTaskStatusEntity?.resData?.taskCompletePopupBgPic)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                if (CommonUtils.isActivityValid(it)
                                    && aiBiTaskStatusEntity?.resData?.userRedStatus == 0
                                ) {

                                    // Cancels the hint toast and dismisses any older dialog so
                                    // only the new dialog is on screen.
                                    mTaskHintToast?.cancel() // 显示dialog时候 提示toast就不显示了
                                    mReceiveTaskAwardDialog?.dismiss()

                                    // A dialog is created only when both the image and the jump
                                    // URL are present; otherwise the field becomes null.
                                    mReceiveTaskAwardDialog =
                                        aiBiTaskStatusEntity?.resData?.let { resDataDTO ->
                                            resDataDTO.taskCompletePopupBgPic?.let {
                                                imgPackName ->
                                                resDataDTO.openRedJumpUrl?.let { openRedJumpUrl->
                                                    ReceiveTaskAwardDialog.showReceiveTaskAwardDialog(
                                                        it.supportFragmentManager,
                                                        imgPackName,
                                                        openRedJumpUrl
                                                    )
                                                }
                                            }
                                        }
                                    Logcat.d(TAG, "doWithFinishedTaskStatusInner() show Dialog ${ it::class.simpleName }")

                                    // Turning the guide off in the cache makes checkValid false
                                    // and makes requestTaskStatus return early, so the popup is
                                    // not shown again from this cache.
                                    aiBiTaskStatusEntity?.resData?.isOpenTaskCompleteGuide = 0
                                    requestTaskCompleteReport()
                                } else {
                                    Logcat.d(TAG, "doWithFinishedTaskStatusInner() f2 ${ it::class.simpleName }")
                                }
                            }

                            // A failed load is only logged; the guide flag stays on, so a later
                            // call can try again.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                Logcat.d(TAG, "doWithFinishedTaskStatusInner() f3 ${ it::class.simpleName }")
                            }
                        })
                }
                return
            }
        }
        Logcat.d(
            TAG,
            "doWithFinishedTaskStatusInner() f1  ${JSON.toJSONString(aiBiTaskStatusEntity)}"
        )
    }

    /**
     * 清除 泄漏
     */
    fun releaseLeak() {
        // Dismisses and forgets the dialog so this singleton holds no reference to it or its
        // activity.
        mReceiveTaskAwardDialog?.dismiss()
        mReceiveTaskAwardDialog = null
    }
}
