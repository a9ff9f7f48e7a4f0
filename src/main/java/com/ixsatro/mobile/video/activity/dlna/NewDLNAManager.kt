/*
 * Casts a video URL to a DLNA renderer for one Activity by linking a shared DLNA controller, a
 * device-picker dialog and a UI callback. Picking a device runs onDeviceSelected and then
 * startInner, which stops the renderer; onStopDLNAOnly then pushes the URL, and onPlayMedia starts
 * a heartbeat on the main thread. Each heartbeat polls transport state, and updateDLNAStateSuccess
 * then reports a stop or an error, or schedules the next poll about 3 seconds later. mState,
 * mCurrentDevice, toPush and removeHandlerMessage carry state between these asynchronous
 * callbacks, and fromLive turns progress, seek and skip features off for live content. Each
 * outcome is reported through uploadVideoStatus, and release or onActivityDestroy drops pending
 * heartbeats.
 */
package com.ixsatro.mobile.video.activity.dlna

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.google.gson.Gson
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint
import com.iqiyi.android.dlna.sdk.controlpoint.MediaType
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.velvirel.base.rsenginemodule.common.RSEngine
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.appbusinessui.lib.pages.demand.view.PEDemandActivity
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity
import com.ixsatro.mobile.video.dlna.DlnaDevicesDialog
import com.ixsatro.mobile.video.dlna.OnSearchDlnaDevicesListener
import com.ixsatro.mobile.video.matchvideomodule.live.dailog.LiveClarifyListDialog
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice
import com.ixsatro.mobile.video.matchvideomodule.variety.view.VarietyShowVideoActivity
import com.ixsatro.mobile.video.thread.Dispatcher
import com.ixsatro.mobile.video.utils.DlnaUtils
import com.ixsatro.mobile.video.utils.StringUtils
import com.ixsatro.mobile.video.utils.TimeUtils
import com.ixsatro.mobile.video.utils.ToastUtil
import com.ixsatro.mobile.video.utils.UploadUtil

import java.lang.ref.WeakReference

import org.cybergarage.upnp.Device
import org.cybergarage.upnp.device.DeviceChangeListener

/**
 * Takes commands from the UI (IDLNAManger, DLNAUICallback, dialog callback) and results from the
 * controller (DLNACallback, DeviceChangeListener), and turns each result into UI callbacks and
 * upload events.
 */
class NewDLNAManager(context: Activity) : IDLNAManger, DLNACallback, OnSearchDlnaDevicesListener,
    DeviceChangeListener, DLNAUICallback,
    DlnaDevicesDialog.IDLNADevicesDialogCallback {
    /**
     * True when the hosting activity is none of the three on-demand activity types; set once in
     * init and never recomputed.
     */
    private var fromLive: Boolean = false

    private val TAG: String = "NewDLNAManager"

    /**
     * All commands go through this shared controller, and their results come back through the
     * DLNACallback overrides below, never as return values.
     */
    private val mDLNAImpl: DLNA = DLNAImpl.INSTANCE

    private var mDLNAManagerCallback: DLNAMangerCallback? = null
    /**
     * Bound to the main looper, so heartbeat runnables run on the UI thread whichever thread
     * delivered the result that scheduled them.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the most recently posted heartbeat; each reschedule removes the previous one before
     * replacing it, so this field tracks at most one pending heartbeat.
     */
    private var mRunnable: Runnable? = null

    /**
     * Set to 1 in startInner before the renderer confirms playback; play failure, onDLNAStop and
     * onDevicesDlnaSelectListener set it back to 0. It blocks a second start on the same device.
     */
    private var mState = 0//0 停止状态 1播放状态

    /**
     * Last successful media-duration result; its resultString is used as totalTime, and its
     * presence makes updateDlnaUi query position only.
     */
    var mActionResult: ActionResult? = null
    private var mMatchId: String? = null

    private var mVideoUrl: String? = null
    private var mVideoTitle: String? = null
    private var mVideoId: String? = null

    private var mDlnaDevicesDialog: DlnaDevicesDialog? = null
    private var mCurrentDevice: Device? = null

    /**
     * Set by startInner and consumed by onStopDLNAOnly, so only the stop that precedes a push goes
     * on to playMedia; stops from stopDLNA leave playback stopped.
     */
    private var toPush = false

    private var mUploadPageStr: String? = null

    /**
     * Last position and duration strings from updateDlnaVideoSchedule; checkUnLiveStop uses them
     * to tell a finished video from a broken cast.
     */
    private var currentTime: String? = "0"
    private var totalTime: String? = "0"

    /**
     * Session id taken from RSEngine at each push and added to every upload event; it stays empty
     * until the first push.
     */
    private var castid = ""

    /**
     * Held weakly so the manager does not keep the Activity alive; every use calls get() again and
     * may get null.
     */
    private val mContext: WeakReference<Activity> = WeakReference(context)

    /**
     * Time of the last heartbeat poll; reStartScheduleTask measures the 3000 ms spacing from it.
     * Starting at 0 makes the first restart run at once.
     */
    var scheduledTasksStartTime = 0L

    /**
     * A posted heartbeat polls only while this is true; removeMessage and pauseDlna set it to
     * false, and play, reStartScheduledTasks and a successful onPlayMedia set it to true.
     */
    var removeHandlerMessage: Boolean = false

    private var mLiveClarifyListDialog: LiveClarifyListDialog? = null

    /**
     * checkSource runs before registration so fromLive is already set when the first controller
     * callback arrives.
     */
    init {
        checkSource()
        mDLNAImpl.setDLNACallback(this)
        Logcat.e(TAG, "--manger----init----addDeviceChangeListener----Listener--->$this")
        mDLNAImpl.addDeviceChangeListener(this)
    }

    private fun checkSource() {
        // Any activity type other than these three, including a null reference, counts as live.
        fromLive = mContext.get() !is BaseBackVideoActivity
                && mContext.get() !is VarietyShowVideoActivity
                && mContext.get() !is PEDemandActivity
    }

    fun getDLNAController(): DLNA {
        return mDLNAImpl
    }

    fun getDLNAManagePopWindow(): DlnaDevicesDialog? {
        return mDlnaDevicesDialog
    }

    /**
     * Polls only while a device is selected. An exception from the query is reported like a failed
     * poll: upload type "2" and the error UI with code 400086.
     */
    private fun updateDLNAStateCyclicity() {
        Logcat.e(TAG, "1=updateDLNAStateCyclicity:")
        mCurrentDevice?.let {
            try {
                mDLNAImpl.updateDLNAState()
            } catch (e: Exception) {
                Logcat.e(TAG, "updateDLNAStateCyclicity: Exception")
                uploadVideoStatus("2")
                mDLNAManagerCallback?.setDLNAErrorUi(400086)
            }

        }

    }

    /**
     * Heartbeat result handler: result is the transport state and resultUri the URI the renderer
     * reports. A STOPPED state is handled first, and the URI check below still runs afterwards to
     * decide whether polling continues.
     */
    override fun updateDLNAStateSuccess(result: ActionResult?, resultUri: ActionResult?) {

        Logcat.e(TAG, "2=updateDLNAStateCyclicity: " + result?.resultString + ',' + result?.errorCode)
        result?.let {
            if (result.isSuccessful) {
                var curl = mVideoUrl
                Logcat.e(
                    TAG,
                    "3=updateDLNAStateCyclicity: " + result.resultString + ",fromLive=" + fromLive
                )
                Logcat.e(
                    TAG,
                    "心跳地址=: curl=" + curl + ",resultUri=" + resultUri?.resultString
                )
                // Live casts treat STOPPED as a normal end; on-demand casts let checkUnLiveStop
                // compare position with duration.
                if ("STOPPED" == result.resultString) { //播放完毕
                    if (fromLive) {
                        uploadVideoStatus("3")
                        mDLNAManagerCallback?.onDLNAPlayStop(result.resultString)
                    } else {
                        checkUnLiveStop(result)
                    }
                } else if ("PLAYING" == result.resultString) {
                    // The duration comes back through getMediaDurationSuccess and refreshes
                    // mActionResult for the next progress update.
                    if (!fromLive) {
                        //获取此Media的总时长
                        mDLNAImpl.getDlnaMediaDuration()
                    }
                }
                // When the renderer reports a URI, DlnaUtils.compareDifDevice compares it with
                // mVideoUrl; a false result is uploaded as type "3" and reported through
                // onDLNAPlayStopForKickOffTheLine, and polling is not rescheduled.
                if (resultUri?.errorCode == 0 && !TextUtils.isEmpty(resultUri?.resultString)) {
                    val compareDifDevice = DlnaUtils.compareDifDevice(curl, resultUri?.resultString)
                    Logcat.e(
                        TAG,
                        "compareDifDevice=$compareDifDevice,resultUri?.resultString=${resultUri?.resultString}"
                    )
                    if (compareDifDevice) {
                        updateDlnaUiForVideo()
                    } else {
                        uploadVideoStatus("3")
                        mDLNAManagerCallback?.onDLNAPlayStopForKickOffTheLine()
                    }
                } else {
                    // A missing or failed URI query does not end the cast; polling goes on as if
                    // the URI matched.
                    Logcat.e(
                        TAG,
                        "resultUri?.errorCode=${resultUri?.errorCode}"
                    )
                    updateDlnaUiForVideo()
                }

            } else {
                // A failed state query ends in the error UI; the heartbeat is not rescheduled from
                // here.
                Logcat.e(TAG, "4=updateDLNAStateCyclicity: " + result.resultString)
                uploadVideoStatus("2")
                mDLNAManagerCallback?.setDLNAErrorUi(400086)
            }

        }
    }

    /**
     * 点播投屏，刷新UI
     */
    private fun updateDlnaUiForVideo() {
        // On-demand first fetches progress, and updateDlnaVideoSchedule reschedules once the UI is
        // updated; live has no progress, so it reschedules directly.
        if (!fromLive) {
            updateDlnaUi()
        } else {
            reStartScheduleTask()
        }
    }

    /**
     * Keeps at least 3000 ms between polls: with the last poll at 10000 and now 11200, difTime is
     * 1200 and the next poll is posted 1800 ms later, at 13000. Over 3000 ms, it polls at once.
     */
    private fun reStartScheduleTask() {
        //开启3秒一次心跳
        val currentTimeMillis = System.currentTimeMillis()
        val difTime = currentTimeMillis - scheduledTasksStartTime
        if (difTime > 3000) {
            Logcat.e("这是心跳的=", "3333 reStartScheduleTask difTime=$difTime")
            scheduledTasks()
        } else {
            // Removes the pending heartbeat so that two delayed runnables are never queued from
            // this field.
            mRunnable?.let { mHandler.removeCallbacks(it) }
            mRunnable = Runnable {
                Logcat.e("这是心跳的=", "4444 reStartScheduleTask difTime=$difTime")
                scheduledTasks()
            }
            mHandler.postDelayed(mRunnable!!, 3000 - difTime)
        }
    }

    /**
     * from == 1 answers a fast-forward request; any other value is a periodic progress update.
     */
    override fun updateDlnaVideoSchedule(pActionResult: ActionResult?, actionResult: ActionResult?, from: Int) {
        if (from == 1) {//快进
            fastForwardLogic(pActionResult,actionResult)
        } else {
            try {
                // A failed duration result keeps the previously cached one, so totalTime can come
                // from an earlier query.
                if (actionResult != null && actionResult.isSuccessful) {
                    mActionResult = actionResult
                }
                var pErrorCode = pActionResult?.errorCode
                var mErrorCode = mActionResult?.errorCode
                currentTime = pActionResult?.resultString
                totalTime = mActionResult?.resultString
                Logcat.e(TAG,"updateDlnaUi  currentTime=" + currentTime + "---totalTime=---" + totalTime + ",pErrorCode="+pErrorCode +",mErrorCode="+mErrorCode)
                // Both error codes must be 0. If either string contains "Exception", nothing is
                // shown and no heartbeat is rescheduled from this path.
                if (pErrorCode != null && pErrorCode == 0 && mErrorCode != null && mErrorCode ==0) {
                    if(!currentTime!!.contains("Exception")){
                        if(!totalTime!!.contains("Exception")){
                            Logcat.e(TAG,"updateDlnaUi2")
                            mDLNAManagerCallback?.setDLNAPlayUi(currentTime!!, totalTime!!)
                            Logcat.e("这是心跳的=", "哈哈哈哈哈updateDlnaVideoSchedule")
                            // In on-demand mode this is what keeps the heartbeat going: each poll
                            // is rescheduled only after the UI update succeeds.
                            reStartScheduleTask()
                        }
                    }
                }else{
                    // Any non-zero or missing error code ends in the error UI and a type "2"
                    // upload.
                    Logcat.e(TAG,"updateDlnaUi3")
                    uploadVideoStatus("2")
                    mDLNAManagerCallback?.setDLNAErrorUi(400086)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logcat.e(TAG, "updateDlnaUi  e=$e")
            }

        }
    }

    /**
     * seekTo stopped the heartbeat. A failed seek restarts it here, but a successful one only goes
     * to the UI callback and does not restart it.
     */
    override fun onSeekFinished(actionResult: ActionResult?) {
        if (actionResult != null && actionResult.errorCode == 0) { //成功
            mDLNAManagerCallback?.onSeekFinished(actionResult)
        } else {//投屏失败
            Logcat.d("这是心跳的=", "onSeekFinished")
            reStartScheduledTasks()
        }
    }

    /**
     * Only successful results replace the cached duration.
     */
    override fun getMediaDurationSuccess(actionResult: ActionResult?) {
        if (actionResult != null && actionResult.isSuccessful) {
            mActionResult = actionResult
        }
    }

    /**
     * Every position result is treated as a rewind request.
     */
    override fun getPositionSuccess(actionResult: ActionResult?) {
        fastRewindLogic(actionResult)
    }

    override fun getVolumeSuccess(actionResult: ActionResult?,b: Boolean) {
        setUpVolumeLogic(actionResult,b)
    }

    /**
     * With a cached duration only the position is queried; otherwise getDlnaVideoSchedule(0)
     * queries both and is answered in the non-fast-forward branch of updateDlnaVideoSchedule.
     */
    private fun updateDlnaUi() {
        try {
            Logcat.d("这是心跳的=", "updateDlnaUi")
            if(mActionResult != null && mActionResult!!.isSuccessful){//走查询上次设置的值
                mDLNAImpl.getDlnaPosition()
            }else{//走去次查询
                mDLNAImpl.getDlnaVideoSchedule(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logcat.e(TAG, "updateDlnaUi  e=$e")
        }


    }

    /**
     * Decides whether STOPPED in on-demand mode is a natural end. With totalTime 600000 and
     * currentTime 300000, the position is positive and below 597000, so it counts as an error; at
     * 598000 it falls in the last 3000 and counts as a normal stop.
     */
    private fun checkUnLiveStop(result: ActionResult) {
        var totalTimeLong = TimeUtils.getStringToDate(totalTime)
        var currentTimeLong = TimeUtils.getStringToDate(currentTime)
        Logcat.e(TAG, "checkUnLiveStop1 " +
                " currentTime=" + currentTime + ",totalTime=" + totalTime +
                "  totalTimeLong=" + totalTimeLong + "---currentTimeLong=---" + currentTimeLong
        )
        // A zero duration with a positive position returns without reporting anything and without
        // cancelling the heartbeat.
        if(totalTimeLong == 0L && currentTimeLong > totalTimeLong){
            return
        }
        // && binds tighter than ||, so there are three error cases: both strings "00:00:00", a
        // zero duration, or a positive position more than 3000 before the end.
        if ("00:00:00" == totalTime && "00:00:00" == currentTime || totalTimeLong == 0L || currentTimeLong > 0 && currentTimeLong < (totalTimeLong - 3000)) {
            Logcat.e(TAG, "checkUnLiveStop2 STOPPED=" + result.resultString + "---错误吗=---" + result.errorCode)
            Logcat.e(TAG, "mRunnable checkUnLiveStop= ")
            // The heartbeat is cancelled before either report, so no poll fires after the cast
            // ends.
            removeMessage()
            uploadVideoStatus("2")
            mDLNAManagerCallback?.setDLNAErrorUi(400086)
        } else {
            Logcat.e(TAG, "checkUnLiveStop4 STOPPED=" + result.resultString + "---错误吗=---" + result.errorCode + ",mVideoUrl=" + mVideoUrl)
            removeMessage()
            uploadVideoStatus("3")
            mDLNAManagerCallback?.onDLNAPlayStop(result.resultString)
        }
    }

    /**
     * True from the moment startInner accepts a device, not only once the renderer confirms
     * playback.
     */
    val isDlna: Boolean
        get() = mState == 1

    /**
     * Rotates to portrait and starts discovery, then creates the dialog once and reuses it;
     * settings and the device list are applied again on every show. The dialog is shown only when
     * the activity is a FragmentActivity.
     */
    fun showDLNAManage() {
        Logcat.e(TAG, "--manger--showDLNAManage ---00-----")
        changeScreen()
        startDlnaDiscovery()
        val activity = mContext.get()
        activity?.let {
            Logcat.e(TAG, "--manger--showDLNAManage ---111-----")
            if (mDlnaDevicesDialog == null) {
                Logcat.e(TAG, "--manger---showDLNAManage ---22-----")
                mDlnaDevicesDialog = DlnaDevicesDialog()
                mDlnaDevicesDialog?.mIDLNADevicesDialogCallback = this
            }
            mDlnaDevicesDialog?.setVideoOrLiveType(fromLive)
            mDlnaDevicesDialog?.setMatchID(SSApplication.deviceListMatchId)
            mDlnaDevicesDialog?.setVideoID(SSApplication.deviceListMatchId)
            mDlnaDevicesDialog?.onSearchDlnaDevicesListener = this
            mDLNAManagerCallback?.let {
                var dialogHeight = it.getDialogHeight()
                mDlnaDevicesDialog?.setDialogHeight(dialogHeight)
            }
            // The list shown is a mutable copy taken now; later device changes reach the dialog
            // through onDevicesRetrySearchClickListener.
            var deviceList = mDLNAImpl.getDeviceList()
            deviceList?.let {
                Logcat.e(TAG, "--manger--showDLNAManage ---44-----")
                mDlnaDevicesDialog?.setDevicesList(it.toMutableList(), isDlna)
            }
            if (activity is FragmentActivity) {
                Logcat.e(TAG, "--manger---showDLNAManage ---33-----")
                val supportFragmentManager = activity.supportFragmentManager
                mDlnaDevicesDialog?.show(supportFragmentManager)
            }
        }
    }

    /**
     * Compares the controller's discovery state with DLNA.STARTED.
     */
    private fun isDiscoveryStarted(): Boolean {
        return mDLNAImpl.getDiscoveryState() == DLNA.STARTED
    }

    /**
     * 开始搜索投屏设备
     */
    override fun startDlnaDiscovery() {
        Logcat.e(TAG, "----manager----startDlnaDiscovery---000--DiscoveryState-->${mDLNAImpl.getDiscoveryState()}")
        try {
            // Discovery starts only when RSNetUtils reports connect type 2; for any other type the
            // call does nothing and shows no message.
            if (RSNetUtils.getNetConnectType(mContext.get()) == 2) {
                Logcat.e(TAG, "------manager--111-startDlnaDiscovery------")
                mDLNAImpl.startDiscovery()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止搜索
     */
    override fun stopDlnaDiscovery() {
        // Clearing mCurrentDevice also stops heartbeat polling, because updateDLNAStateCyclicity
        // checks it, and startDLNA then has no device to use.
        try {
            Logcat.e(TAG, "-----manager----stopDlnaDiscovery-------")
            mDLNAImpl.stopDiscovery()
            mCurrentDevice = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only in landscape: PEDemandActivity rotates itself through dlnaChangeScreen(false), and
     * any other activity is forced to portrait.
     */
    private fun changeScreen() {
        val activity = mContext.get()
        val orientation = activity?.resources?.configuration?.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mContext.get() != null && mContext.get() is PEDemandActivity) {
                (mContext.get() as PEDemandActivity).dlnaChangeScreen(false)
            } else {
                mContext.get()?.apply {
                    requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                }
            }

        }

    }

    fun setVideoUrl(url: String?) {
        mVideoUrl = url
    }

    /**
     * Must be called before a device is picked: startInner refuses to push without a non-empty
     * URL, and the title, id and page string go into every upload.
     */
    fun setVideoUrlAndTitle(url: String?, videoTitle: String?, videoId: String?, uploadPageStr: String?) {
        mVideoUrl = url
        mVideoTitle = videoTitle
        mVideoId = videoId
        mUploadPageStr = uploadPageStr
    }

    /**
     * mUploadPageStr is added as-is with no separator, and null fields become the text "null".
     * Type "1" is sent after a successful push, "2" on failures and "3" on stops.
     */
    fun uploadVideoStatus(type: String) {
        var data: String = "&act=1101" + mUploadPageStr + "&vid=" + mVideoId + "&type=" + type + "&sess=" + UploadUtil.getInstance().sessionID + "&castid=" + castid + "&prtct=2"
        Logcat.e("投屏上报=", data)
        RSDataPost.shared().addEvent(data)
    }

    fun uploadVideoPlayError(result: ActionResult?) {
        try {
            // The JSON of URL and error details is added after a bare '&' without URL encoding;
            // any exception while building it is only printed.
            val hashMap = mapOf("url" to mVideoUrl, "actionErrorCode" to result?.errorCode, "actionErrorCodeDesc" to result?.resultString)
            val json = Gson().toJson(hashMap)
            var data: String = "&act=3030" + mUploadPageStr + "&block=dinaPushError&vid=" + mVideoId + "&type=2&sess=" + UploadUtil.getInstance().sessionID + "&castid=" + castid + "&prtct=2&" + json
            Logcat.e("投屏错误上报=", data)
            RSDataPost.shared().addEvent(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Both parameters are ignored: it selects mCurrentDevice again, and the URL comes from
     * mVideoUrl.
     */
    override fun startDLNA(videoUrl: String, needReset: Boolean) {
        onDeviceSelected(mCurrentDevice)
    }

    /**
     * Saves the chosen device's uuid and name, or empty strings for null, even when the start is
     * skipped below.
     */
    private fun onDeviceSelected(device: Device?) {
        Logcat.e(TAG, "---manger---onDeviceSelected---00--设备名字--" + device?.friendlyName)
        if (device != null) {
            DLNAStorage.setUUID(device.uuid, device.friendlyName)
        } else {
            DLNAStorage.setUUID("", "")
        }
        // The uuid check ignores case and treats two nulls as equal, so picking the device that is
        // already casting while mState is 1 does nothing.
        if (mCurrentDevice?.uuid.equals(device?.uuid, true) && mState == 1) {
            Logcat.e(TAG, "---manger---onDeviceSelected---11--设备名字--" + device?.friendlyName)
            return
        }
        // The start UI is posted even if startInner then refuses the device.
        Dispatcher.runOnUiThread {
            Logcat.e(TAG, "---manger---onDeviceSelected---22--设备名字--" + device?.friendlyName)
            mDLNAManagerCallback?.setStartDlnaUi(device)
        }
        Logcat.e(TAG, "---manger---onDeviceSelected---33--设备名字--" + device?.friendlyName)
        startInner(device)
    }

    /**
     * 开始投屏其它设备
     */
    private fun startInner(device: Device?) {
        // Needs a device, a non-empty URL and no cast in progress. A missing URL shows a toast; a
        // null device or an active cast is only logged.
        if (device != null && !mVideoUrl.isNullOrEmpty() && mState != 1) {
            Logcat.e(TAG, "---manger---startInner---11--设备名字--" + device.friendlyName)
            mState = 1
            mCurrentDevice = device
            changeScreen()
            DLNAStorage.dlnaMatchId = mMatchId ?: ""

            // stopOnly comes first, and its completion in onStopDLNAOnly pushes the URL only if
            // toPush is true by then.
            mDLNAImpl.stopOnly()
            mDLNAImpl.getStdDmrControllerByDevice(device)
            mDLNAImpl.setCurrentDevice(device, false)
            toPush = true
        } else if (TextUtils.isEmpty(mVideoUrl)) {
            ToastUtil.showToast("投屏失败，请稍后重试")
            Logcat.e(TAG, "---NewDLNAManager--22--startInner----mVideoUrl: $mVideoUrl")
        }
        Logcat.e(
            TAG, "-----NewDLNAManager--33----startInner---设备名字-${device?.friendlyName}" +
                    " ------播放地址---mVideoUrl=$mVideoUrl"
        )
    }

    /**
     * Starts a new castid for this push, cancels the old heartbeat and clears toPush, so later
     * stopOnly results do not start playback again; mVideoUrl was checked non-empty in startInner.
     */
    override fun onStopDLNAOnly(result: ActionResult?) {
        if (toPush) {
            castid = RSEngine.getSession()
            removeMessage()
            toPush = false
            val videoTitle = if (TextUtils.isEmpty(mVideoTitle)) "" else mVideoTitle!!
            mDLNAImpl.playMedia(mVideoUrl!!, videoTitle, MediaType.VIDEO)
        }

    }


    /**
     * Leaves mState unchanged, and because toPush is normally false its completion does not push
     * again.
     */
    override fun stopDLNA() {
        mDLNAImpl.stopOnly()
    }

    override fun exitDLNA() {
        exitDlnaUnWithState(true)
    }

    /**
     * With needStop false only the device reference is cleared; with true a full stop also ends
     * discovery, and onDLNAStop resets mState later.
     */
    fun exitDlnaUnWithState(needStop: Boolean) {
        Logcat.d(TAG, "--退出投屏--needStop---$needStop")
        try {
            if (needStop) {
                mDLNAImpl.stop()
                stopDlnaDiscovery()
            }
            mCurrentDevice = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setDLNAMangerCallback(dlnaMangerCallback: DLNAMangerCallback) {
        mDLNAManagerCallback = dlnaMangerCallback
    }

    /**
     * Cancels the pending heartbeat, unregisters this listener and releases the shared controller,
     * in that order.
     */
    override fun release() {
        Logcat.e(TAG, "----manger---removeDeviceChangedListener---release()----")
        mRunnable?.let {
            mHandler.removeCallbacks(mRunnable!!)
        }
        mDLNAImpl.removeDeviceChangedListener(this)
        mDLNAImpl.release()
    }

    fun removeDeviceChangedListener() {
        mDLNAImpl.removeDeviceChangedListener(this)
    }

    /********************** DLNACallback method  */
    override fun onStartDiscovery() {
        // Forwarded without any state change; with no callback set, the event is dropped.
        mDLNAManagerCallback?.onStartDiscovery()
    }

    override fun onDiscoveryStarted(isStarted: Boolean) {
        Logcat.e(TAG, "---manger--1111--onDiscoveryStarted---isStarted-->$isStarted")
        mDLNAManagerCallback?.onDiscoveryStarted(isStarted)
    }

    override fun onSearchDevices() {
        mDLNAManagerCallback?.onSearchDevices()
    }

    override fun onDevicesSearched() {
        mDLNAManagerCallback?.onDevicesSearched()
    }

    override fun onSetCurrentDevice(currentDevice: Device?) {
        mDLNAManagerCallback?.onSetCurrentDevice(currentDevice)
    }

    /**
     * Only logs; playback starts through the stopOnly and onStopDLNAOnly path, not here.
     */
    override fun onCurrentDeviceSet(currentDevice: Device) {
        try {
            Logcat.e(TAG, "onCurrentDeviceSet")
        } catch (e: Exception) {
            e.printStackTrace()
            Logcat.e(TAG, "onCurrentDeviceSet e=$e")
        }
    }

    override fun onStopDiscovery() {
        mDLNAManagerCallback?.onStopDiscovery()
    }

    override fun onDiscoveryStopped(mediaControlPoint: MediaControlPoint?) {
        mDLNAManagerCallback?.onDiscoveryStopped(mediaControlPoint)
    }

    override fun onStopDLNA() {
        mDLNAManagerCallback?.onStopDLNA()
    }

    /**
     * mState returns to 0 either way; only a successful stop uploads type "3" and reports
     * onDLNAPlayStop.
     */
    override fun onDLNAStop(result: ActionResult?) {
        if (result != null && result.isSuccessful) {
            mState = 0
            uploadVideoStatus("3")
            mDLNAManagerCallback?.onDLNAPlayStop(result.resultString)
        } else {
            mState = 0
            mDLNAManagerCallback?.onDLNAPlayStopFailed()
        }
    }


    /**
     * Posts a single poll for the next loop turn and does not repeat by itself; the result
     * handlers schedule the next one. The runnable checks removeHandlerMessage when it runs, so a
     * poll posted before a pause does nothing.
     */
    private fun scheduledTasks() {
        mRunnable?.let {
            Logcat.d("这是心跳的=", "删除删除e=$mRunnable")
            mHandler.removeCallbacks(mRunnable!!)
        }
        mRunnable = Runnable {
            Logcat.e(TAG, "mRunnable scheduledTasks= $mRunnable")
            if (removeHandlerMessage) {
                // The start time is stamped before polling, so reStartScheduleTask measures its
                // 3000 ms spacing from this poll.
                scheduledTasksStartTime = System.currentTimeMillis()
                Logcat.d("这是心跳的=", "22222scheduledTasks= scheduledTasks= $mRunnable")
                updateDLNAStateCyclicity()
            }
        }
        mHandler.post(mRunnable!!)
    }

    /**
     * Success enables and starts the heartbeat and uploads "1". Failure cancels it, resets mState
     * so the same device can be tried again, and uploads both "2" and the error details.
     */
    override fun onPlayMedia(result: ActionResult?) {
        Logcat.e(TAG, "1manager onPlayMedia: " + result?.resultString)
        if (result != null && result.isSuccessful) {
            Logcat.e(TAG, "2manager onPlayMedia: " + result.resultString)
            removeHandlerMessage = true
            reStartScheduleTask()
            uploadVideoStatus("1")
            mDLNAManagerCallback?.onDLNAPlaySucceed(result)
            Logcat.e(
                TAG, "startInner: getTransportState: success " +
                        "isSuccessful  " + result.isSuccessful +
                        "  error code " + result.errorCode
            )

        } else {
            Logcat.e(TAG, "3manager onPlayMedia: " + result?.resultString)
            removeMessage()
            mState = 0
            uploadVideoStatus("2")
            uploadVideoPlayError(result)
            mDLNAManagerCallback?.onDLNAPlayFailed(result)
            Logcat.e(
                TAG, "startInner: getTransportState: error " +
                        "isSuccessful  " + result?.isSuccessful +
                        "  error code " + result?.errorCode + " resultString " + result?.resultString + " "
            )
        }
    }

    fun isDevicesDialogShow(): Boolean {
        return mDlnaDevicesDialog?.isShowing() == true
    }

    /**
     * Does nothing until showDLNAManage has created the dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        mDlnaDevicesDialog?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun addDeviceChangeListener(deviceChangeListener: DeviceChangeListener) {
        Logcat.e(TAG, "--manger-11---addDeviceChangeListener----deviceChangeListener---->" + deviceChangeListener)
        mDLNAImpl.addDeviceChangeListener(deviceChangeListener)
    }

    /*************************** device 变化 ******************************/
    override fun deviceAdded(device: Device?) {
        Logcat.e(TAG, "----manger----deviceAdded=" + device?.friendlyName)
        updateDeviceList(device)
    }

    /**
     * The list is refreshed first; if the removed device was casting (uuids equal, two nulls
     * included), the match id and device are cleared and the renderer is stopped, while mState
     * stays unchanged.
     */
    override fun deviceRemoved(device: Device?) {
        Logcat.e(TAG, "---manger---deviceRemoved=" + device?.friendlyName)
        updateDeviceList(device)
        if (mCurrentDevice?.uuid == device?.uuid) {
            DLNAStorage.dlnaMatchId = ""
            mCurrentDevice = null
            stopDLNA()
        }
    }

    override fun deviceUpdated(device: Device?) {
        Logcat.e(TAG, "---manger---deviceUpdated=" + device?.friendlyName)
        updateDeviceList(device)
    }

    /**
     * While casting, an event for the current device selects it again, which restarts the push;
     * every event then refreshes the dialog's list.
     */
    private fun updateDeviceList(updater: Device?) {
        if (mState == 1 && mCurrentDevice?.uuid == updater?.uuid) {
            onDevicesDlnaSelectListener(updater)
        }
        onDevicesRetrySearchClickListener()
    }

    /**
     * Linear, case-sensitive uuid search through the controller's list; an empty uuid, a null list
     * or no match returns null.
     */
    fun getDeviceByUUID(uuid: String?): Device? {
        Logcat.e(TAG, "-----getDeviceByUUID--000----uuid---->$uuid")
        if (StringUtils.isEmpty(uuid)) return null
        val dlnaDevices = mDLNAImpl.getDeviceList()
        Logcat.e(TAG, "-----getDeviceByUUID--1111----uuid---->$uuid<---deviceList--->$dlnaDevices")
        dlnaDevices?.let {
            for (i in 0 until it.size) {
                val dlnaDevice: DlnaDevice? = it[i]
                dlnaDevice?.let {
                    val device = dlnaDevice.model
                    if (device != null) {
                        if (TextUtils.equals(uuid, device.uuid)) {
                            return device
                        }
                    }
                }
            }
            Logcat.e(TAG, "-----getDeviceByUUID---333---uuid---->$uuid")
            return null
        }
        Logcat.e(TAG, "-----getDeviceByUUID---2222---uuid---->$uuid")
        return null
    }

    fun getDeviceList(): List<DlnaDevice>? {
        Logcat.e(TAG, "---获取设备列表----getDeviceList------->")
        return mDLNAImpl.getDeviceList()
    }

    /*------------------- 下方实现 DLNAUICallback  -------------------*/

    /**
     * 退出投屏
     */
    override fun exitDlna() {
        // Full stop, answered in onDLNAStop; unlike exitDLNA it neither ends discovery nor clears
        // the device.
        Logcat.e(TAG, "manager exitDlna")
        mDLNAImpl.stop()
    }

    /**
     * 切换设备
     */
    override fun switchDevices() {
        showDLNAManage()
    }

    /**
     * 开启投屏时，需要拖动进度条
     */
    override fun seekTo(currentTime: String) {
        Logcat.e(TAG, "---manger---拖动进度条-----seekTo----")
        if (fromLive) return
        Logcat.e(TAG, "---manger---拖动进度条-----seekTo--222--")
        removeMessage()
        if (!TextUtils.isEmpty(currentTime))mDLNAImpl.seek(currentTime)
    }

    override fun selectClarity() {

    }

    override fun clickRetry() {

    }

    override fun dismissPanel() {
    }

    override fun openRemoteControl() {
    }

    /**
     * 暂停
     */
    override fun pauseDlna() {
        // The pending runnable stays queued but does nothing when it fires, because the flag is
        // cleared.
        removeHandlerMessage = false
        mDLNAImpl.pause()
    }

    /**
     * 开始
     */
    override fun reStartDlna() {
        play()
    }

    fun play(){
        Logcat.d("这是心跳的=", "play")
        // The flag must be true before scheduledTasks so that the posted poll actually runs.
        removeHandlerMessage = true
        scheduledTasks()
        mDLNAImpl.play()
    }

    /**
     * Used after a failed seek; the next poll respects the 3000 ms spacing from the last one.
     */
    fun reStartScheduledTasks(){
        Logcat.d("这是心跳的=", "reStartScheduledTasks")
        removeHandlerMessage = true
        reStartScheduleTask()
    }

    /**
     * 下一视频
     */
    override fun nextVideoDlna() {
        if (fromLive) return
        mDLNAManagerCallback?.nextVideoDlna()
    }

    /**
     * 上一视频
     */
    override fun backVideoDlna() {
        if (fromLive) return
        mDLNAManagerCallback?.backVideoDlna()
    }

    /**
     * 快进
     */
    override fun fastForward() {
        if (fromLive) return
        // Fetches position and duration with from 1; the answer reaches fastForwardLogic through
        // updateDlnaVideoSchedule.
        mDLNAImpl.getDlnaVideoSchedule(1)
    }

    /**
     * Uses the fresh results, not the cached fields, and moves ahead 10000 but not past the end:
     * with 595000 of 600000, 605000 is clamped to 600000.
     */
    private fun fastForwardLogic(pActionResult: ActionResult?,actionResult: ActionResult?) {
        if (fromLive) return
        try {
            val currentTime = pActionResult?.resultString
            val totalTime = actionResult?.resultString
            val currentTimeLong = TimeUtils.getStringToDate(currentTime)
            val totalTimeLong = TimeUtils.getStringToDate(totalTime)
            //快进10秒
            val l = currentTimeLong + 10 * 1000
            val time = TimeUtils.generateDlnaTime(if (l > totalTimeLong) totalTimeLong else l)
            seekTo(time)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 快退
     */
    override fun fastRewind() {
        if (fromLive) return
        // The answer arrives in getPositionSuccess, which sends it to fastRewindLogic.
        mDLNAImpl.getPosition()
    }

    /**
     * Moves back 10000 and not below zero: at 5000 the target is -5000, clamped to 0.
     */
    private fun fastRewindLogic(pActionResult: ActionResult?) {
        if (fromLive) return
        try {
            val currentTime = pActionResult?.resultString
            val currentTimeLong = TimeUtils.getStringToDate(currentTime)
            //快退10秒
            var l = currentTimeLong - 10 * 1000
            val time = TimeUtils.generateDlnaTime(if (l < 0) 0L else l)
            seekTo(time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 添加音量
     * b false 音量减少 true 音量增大
     */
    override fun addVolume() {
        setUpVolume(true)
    }

    /**
     * 减少音量
     */
    override fun reduceVolume() {
        setUpVolume(false)
    }

    /**
     * Two steps: the current volume is read first, and setUpVolumeLogic sets the new value when
     * getVolumeSuccess delivers it.
     */
    fun setUpVolume(b: Boolean) {
        mDLNAImpl.getVolume(b)
    }

    /**
     * Changes the volume by one step, kept within 0 to 100: 100 goes up to 101 and is clamped to
     * 100, 0 goes down to -1 and is clamped to 0. A missing or non-numeric value throws, is
     * logged, and leaves the volume unchanged.
     */
    private fun setUpVolumeLogic(actionResult: ActionResult?, b: Boolean) {
        val resultString = actionResult?.resultString
        var curVolume: Int
        try {
            curVolume = resultString?.toInt()!!
            if (b) {
                curVolume = curVolume + 1
                if (curVolume > 100) {
                    mDLNAImpl.setVolume(100)
                } else {
                    mDLNAImpl.setVolume(curVolume)
                }
            } else {
                curVolume = curVolume - 1
                if (curVolume < 0) {
                    mDLNAImpl.setVolume(0)
                } else {
                    mDLNAImpl.setVolume(curVolume)
                }
            }
        } catch (e: Exception) {
            Logcat.e(TAG, "setUpVolume e=$e,percentStr=$resultString")
        }
    }

    /**
     * Clears the flag and removes the pending runnable; mRunnable keeps its reference, so later
     * removals stay harmless.
     */
    fun removeMessage() {
        removeHandlerMessage = false
        Logcat.e(TAG, "-----removeMessage1-------")
        if (mRunnable != null) {
            Logcat.e(TAG, "-----removeMessage2----- scheduledTasks= $mRunnable")
            mHandler.removeCallbacks(mRunnable!!)
        }
    }

    fun onActivityDestroy() {
        // Drops every pending heartbeat on this handler, but the listener stays registered until
        // release.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun onActivityResume() {
        mDLNAImpl.notifyDmcSleep(false)
    }

    fun onActivityPause() {
        mDLNAImpl.notifyDmcSleep(true)
    }

    /**
     * Dismisses while allowing state loss, so it works after the activity has saved its state; a
     * dialog not yet added is left alone.
     */
    fun dismissClarityDialog() {
        mLiveClarifyListDialog?.apply {
            if (isAdded) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Created once; its from value (0 live, 1 otherwise) is fixed at creation. showClarityDialog
     * and setOnClaritySelectListener do nothing before this is called.
     */
    fun getClarityDialog(): LiveClarifyListDialog? {
        if (mLiveClarifyListDialog == null) {
            mLiveClarifyListDialog = LiveClarifyListDialog()
            mLiveClarifyListDialog!!.setFrom(if (fromLive) 0 else 1)
        }
        return mLiveClarifyListDialog
    }

    fun showClarityDialog(fm: FragmentManager) {
        mLiveClarifyListDialog?.show(fm, "LiveClarifyListDialog")
    }

    fun dismissDeviceDialog() {
        mDlnaDevicesDialog?.dismissDialog()
    }

    /**
     * Reports isAdded, while isDevicesDialogShow uses the dialog's own isShowing().
     */
    val isDeviceDialogShowing: Boolean
        get() = if (mDlnaDevicesDialog != null) mDlnaDevicesDialog!!.isAdded else false

    fun setOnClaritySelectListener(listener: DlnaClarityAdapter.OnClaritySelectListener) {
        mLiveClarifyListDialog?.mOnClaritySelectListener = listener
    }

    /*************************** dlna 监听 ****************************/

    /**
     * 打开投屏
     * @param device 投屏设备
     */
    override fun onDevicesDlnaSelectListener(device: Device?) {
        // Resetting mState first gets past the same-device check in onDeviceSelected and the guard
        // in startInner, so a selection always pushes again.
        mState = 0
        Logcat.d(TAG, "--manger-onDevicesDlnaSelectListener------")
        onDeviceSelected(device)
    }

    /**
     * 重新搜索
     */
    override fun onDevicesRetrySearchClickListener() {
        // Refreshes the dialog from the devices already found; it does not start a new discovery.
        Logcat.d(TAG, "--manger------onDevicesRetrySearchClickListener---getDeviceList---")
        val deviceList: List<DlnaDevice>? = mDLNAImpl.getDeviceList()
        deviceList?.let {
            Logcat.d(TAG, "--manger------onDevicesRetrySearchClickListener--1111----")
            mDlnaDevicesDialog?.setDevicesList(it.toMutableList(), isDlna)
        }
    }

    override fun onViewClicked(v: View?, data: Any?): Boolean {
        when (v?.id) {
            // Only the help view with String data is handled; the method returns false for every
            // click.
            R.id.tv_dlna_help -> if (data is String) mDLNAManagerCallback?.jumpToHalfWebView(data)
            else -> {
            }
        }
        return false
    }

    override fun onDeviceDialogDismiss() {
        mDLNAManagerCallback?.onDeviceDialogDismiss()
    }
}
