/*
 * Wraps a UPnP media control point and a standard media-renderer controller behind the DLNA
 * interface, reporting progress through one DLNACallback. Discovery and search run on the control
 * point: a caller starts discovery, then searches, then reads devices or picks a current device.
 * Playback calls go through whichever controller getStdDmrControllerByDevice last stored. The
 * asynchronous methods launch in one MainScope, run the blocking SDK call on Dispatchers.IO and
 * deliver any result on Dispatchers.Main. Methods that return ActionResult directly call the
 * controller on the caller's thread instead.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.controlpoint.DeviceType
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint
import com.iqiyi.android.dlna.sdk.controlpoint.MediaType
import com.iqiyi.android.dlna.sdk.stddmrcontroller.StdDmrController
import com.iqiyi.android.dlna.sdk.stddmrcontroller.StdDmrControllerFactory
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.FUNCTION
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.dlna.DLNADataUtils
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice
import com.ixsatro.mobile.video.utils.CommonUtils

import java.util.HashSet

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.cybergarage.upnp.Device
import org.cybergarage.upnp.DeviceList
import org.cybergarage.upnp.NetworkMonitor
import org.cybergarage.upnp.NetworkStatusListener
import org.cybergarage.upnp.device.DeviceChangeListener
import org.cybergarage.util.DebugLogListener

/**
 * Most state fields are public vars, so the state checks below read whatever value they hold when
 * the method is called.
 */
class DLNAImpl : DLNA {

    companion object {
        const val TAG = "DLNAImpl"
        /**
         * Built on first access, which also runs init; with LazyThreadSafetyMode.NONE there is no
         * locking, so first access is expected to come from one thread.
         */
        val INSTANCE: DLNAImpl by lazy(LazyThreadSafetyMode.NONE) {
            DLNAImpl()
        }
    }

    /**
     * Created once in init and never replaced, so device-change listeners and the current device
     * set on it persist across discovery restarts.
     */
    var mMediaControlPoint: MediaControlPoint? = null
    /**
     * Null until getStdDmrControllerByDevice runs; every playback method uses ?. on it, so before
     * then they do nothing and callbacks receive null results.
     */
    var mStdDmrController: StdDmrController? = null
    /**
     * Set true by search and never cleared within this class; while true, search returns without
     * doing anything.
     */
    var mIsSearching = false
    /**
     * Starts at -1, meaning discovery was never requested; startDiscovery sets STARTING, and
     * search, pushUrl, stopOnly, notifyDmcSleep and setFindDeviceType act only when it equals
     * STARTED.
     */
    var mDLNAStartState = -1

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so one failed child does not cancel
     * the others; after onDestroy cancels it, new launches never run.
     */
    private val mMainScope: CoroutineScope = MainScope()

    /**
     * Only one callback is held; every use is null-safe, so events raised before setDLNACallback
     * are dropped.
     */
    var mDLNACallback: DLNACallback? = null


    /**
     * Configures the control point to find all media device types, with a max delay tolerate time
     * of 5000 and the real-time function on; setFindDeviceType can change the type only after
     * discovery has started.
     */
    init {
        mMediaControlPoint = MediaControlPoint()
        mMediaControlPoint?.setFindDeviceType(DeviceType.MEDIA_ALL)
        mMediaControlPoint?.setMaxDelayTolerateTime(5000)
        mMediaControlPoint?.setOpenRealTimeFunction(true)
        Logcat.e(TAG, "--DLNAImpl-----init---MediaControlPoint=-->" + mMediaControlPoint)
    }

    override fun getDiscoveryState(): Int {
        return mDLNAStartState
    }

    /**
     * Returns at once while STARTING or STARTED, so repeated calls do not restart discovery; from
     * -1 or STOPED it proceeds.
     */
    override fun startDiscovery() {
        Logcat.e(TAG, "--DLNAImpl-----startDiscovery---00--mDLNAStartState=" + mDLNAStartState)
        if (mDLNAStartState == DLNA.STARTING || mDLNAStartState == DLNA.STARTED) {
            return
        }

        Logcat.e(TAG, "----DLNAImpl-----startDiscovery---11----mDLNAStartState=" + mDLNAStartState)
        if (mMainScope == null) {
            return
        }
        mMainScope.launch(Dispatchers.Main) {
            // State and onStartDiscovery are set on the main thread before the IO step, so the
            // callback fires before startDiscoveryOnPoint runs.
            mDLNAStartState = DLNA.STARTING
            mDLNACallback?.onStartDiscovery()
            Logcat.e(TAG, "-----DLNAImpl------startDiscovery---22-----")
            withContext(Dispatchers.IO) {
                startDiscoveryOnPoint()
            }
        }
    }

    /**
     * Needs state STARTED and no search already flagged; for example, calling it while state is
     * still STARTING returns without calling onSearchDevices.
     */
    override fun search() {
        Logcat.e(TAG, "-------DLNAImpl----search---mDLNAStartState-->" + mDLNAStartState
                + "------mIsSearching---->" + mIsSearching + "------STARTED---->" + DLNA.STARTED)
        if (mDLNAStartState != DLNA.STARTED || mIsSearching) {
            return
        }
        Logcat.e(TAG, "-------DLNAImpl--111--search----->")
        if (mMainScope == null) {
            return
        }
        mMainScope.launch(Dispatchers.Main) {
            // The flag is set on the main thread before the blocking search(true) call, so a
            // second search made once this coroutine has run is rejected.
            mIsSearching = true
            mDLNACallback?.onSearchDevices()
            withContext(Dispatchers.IO) {
                mMediaControlPoint?.search(true)
            }
        }
    }


    /**
     * Forwarded only while STARTED; in any other state the sleep flag is dropped, not stored for
     * later.
     */
    override fun notifyDmcSleep(isSleep: Boolean) {
        Logcat.e(TAG, "DLNAImpl stopDmcSearch")
        if (mDLNAStartState == DLNA.STARTED) {
            mMediaControlPoint?.NotifyDmcSleep(isSleep)
        }
    }

    /**
     * Hands the control point's current list to the DLNADataUtils singleton and returns the list
     * it gives back, not the raw SDK list, so the two sizes in the logs can differ.
     */
    override fun getDeviceList(): List<DlnaDevice> {
        Logcat.e(TAG, "----DLNAImpl--SDK返回--getDeviceList---000--size--->" + mMediaControlPoint?.getDeviceList()?.size)
        val instance = DLNADataUtils.getInstance()
        instance.setDlnaShowDataList(mMediaControlPoint?.getDeviceList())

        val deviceList = DLNADataUtils.getInstance().getDlnaShowDataList()

        Logcat.e(TAG, "---DLNAImpl--SDK返回--getDeviceList1---1111--处理后--size--" + deviceList.size)
        return deviceList as List<DlnaDevice>
    }

    // Returns a copy of the list keeping only the first device for each IP address
    private fun removeDuplicate(list: DeviceList): DeviceList {
        try {
            // An empty list is returned as the same object, not as a copy.
            if (CommonUtils.isListEmpty(list)) {
                Logcat.e(TAG, "DLNAImpl removeDuplicate1")
                return list
            }
            val deviceList = DeviceList()
            deviceList.addAll(list)
            var i = 0;
            // Example with IPs [A, B, A, C, B]: the pass for A removes the second A, giving [A, B,
            // C, B]; the pass for B removes the last B, giving [A, B, C].
            while (i < deviceList.size) {
                val device = deviceList.get(i)
                val ipAddress = device.getIpAddress()
                i ++
                var j = i
                while (j < deviceList.size) {
                    if(ipAddress == deviceList[j].getIpAddress()) {
                        deviceList.removeAt(j)
                        // After removeAt the next element shifts into index j, so j steps back
                        // before the increment to recheck that same index.
                        j--
                    }
                    j ++
                }
            }
            Logcat.e(TAG, "DLNAImpl removeDuplicate2+size=" + deviceList.size)
            return deviceList
        } catch (ex: Exception) {
            // On any exception the unmodified input list is returned.
            Logcat.e(TAG, "DLNAImpl removeDuplicate3+size=" + list.size)
            return list
        }
    }

    /**
     * While not STARTED the request is ignored, and the control point keeps the MEDIA_ALL type set
     * in init.
     */
    override fun setFindDeviceType(findDeviceType: DeviceType?) {
        Logcat.e(TAG, "DLNAImpl setFindDeviceType")
        if (mDLNAStartState == DLNA.STARTED) {
            mMediaControlPoint?.setFindDeviceType(findDeviceType)
        }
    }

    /**
     * onSetCurrentDevice fires on the main thread first, then the control point switches device on
     * IO; isReceiveMsg is passed through unchanged.
     */
    override fun setCurrentDevice(currentDevice: Device?, isReceiveMsg: Boolean) {
        Logcat.e(TAG, "DLNAImpl setCurrentDevice")
        if (mMainScope == null ) {
            return
        }
        mMainScope.launch(Dispatchers.Main) {
            Logcat.e(TAG, "DLNAImpl setCurrentDevice1")
            mDLNACallback?.onSetCurrentDevice(currentDevice)
            withContext(Dispatchers.IO) {
                mMediaControlPoint?.setCurrentDevice(currentDevice, isReceiveMsg)
            }

        }
    }

    /**
     * Forwarded with no state check, so listeners can be added before discovery starts.
     */
    override fun addDeviceChangeListener(deviceChangeListener: DeviceChangeListener?) {
        Logcat.e(TAG, "----DLNAImpl---addDeviceChangeListener---deviceChangeListener----" + deviceChangeListener)
        mMediaControlPoint?.addDeviceChangeListener(deviceChangeListener)
    }

    override fun removeDeviceChangedListener(deviceChangeListener: DeviceChangeListener?) {
        Logcat.e(TAG, "----DLNAImpl---removeDeviceChangedListener---deviceChangeListener----" + deviceChangeListener)
        mMediaControlPoint?.removeDeviceChangeListener(deviceChangeListener)
    }

    /**
     * Cancels every coroutine launched by this instance; since INSTANCE holds a single object,
     * later calls on it launch nothing.
     */
    override fun onDestroy() {
        mMainScope?.cancel()
    }

    override fun pause() {
        if (mMainScope == null ) {
            return
        }
        mMainScope.launch(Dispatchers.IO) {
            mStdDmrController?.pause()
            withContext(Dispatchers.Main) {
            }
        }

    }

    /**
     * Reads the transport state (held in mediaUriResult) and then the media URI as two separate IO
     * calls, and passes both, with this instance, to updateDLNAStateResult on the main thread.
     */
    override fun updateDLNAState() {
        if (mMainScope == null ) {
            return
        }
        mMainScope.launch(Dispatchers.IO) {
            Logcat.e(TAG, "DLNAImpl updateDLNAState1")
            val mediaUriResult = mStdDmrController?.transportState
            val uriResult = mStdDmrController?.mediaUri
            withContext(Dispatchers.Main) {
                updateDLNAStateResult(this@DLNAImpl, mediaUriResult, uriResult)
            }
        }
    }

    /**
     * Reads position and then duration on IO and hands both to the callback together; from is
     * passed through untouched so the receiver can tell callers apart.
     */
    override fun getDlnaVideoSchedule(from: Int) {
        if (mMainScope == null ) {
            return
        }
        mMainScope.launch(Dispatchers.IO) {
            Logcat.e(TAG, "DLNAImpl getDlnaVideoSchedule1")
            val positionResult = mStdDmrController?.position
            val mediaDurationResult = mStdDmrController?.mediaDuration
            withContext(Dispatchers.Main) {
                mDLNACallback?.updateDlnaVideoSchedule(positionResult, mediaDurationResult, from)
            }
        }
    }

    /**
     * Does the same as getPosition: fetches the position on IO and reports it through
     * getPositionSuccess.
     */
    override fun getDlnaPosition() {
        if (mMainScope == null ) {
            return
        }
        mMainScope.launch(Dispatchers.IO) {
            Logcat.e(TAG, "DLNAImpl getPosition111")
            val result = mStdDmrController?.position
            withContext(Dispatchers.Main) {
                mDLNACallback?.getPositionSuccess(result)
            }
        }
    }

    override fun getDlnaMediaDuration() {
        if (mMainScope == null ) {
            return
        }
        mMainScope.launch(Dispatchers.IO) {
            Logcat.e(TAG, "DLNAImpl---------getMediaDuration111--------")
            val result = mStdDmrController?.mediaDuration
            withContext(Dispatchers.Main) {
                mDLNACallback?.getMediaDurationSuccess(result)
            }
        }
    }

    /**
     * Returns early only when the state is STOPED; from -1 or STARTING it still runs, and
     * onStopDiscovery fires on the main thread before stopDiscoveryOnPoint runs on IO.
     */
    override fun stopDiscovery() {
        Logcat.e(TAG, "----DLNAImpl------stopDiscovery---000-----mDLNAStartState---" + mDLNAStartState + "<---STOPED--->" + DLNA.STOPED)
        if (mDLNAStartState == DLNA.STOPED) {
            return
        }
        Logcat.e(TAG, "--------DLNAImpl-----11----stopDiscovery---")
        if (mMainScope == null) {
            return
        }
        mMainScope.launch(Dispatchers.Main) {
            Logcat.e(TAG, "-----DLNAImpl------22---stopDiscovery-------")
            mDLNACallback?.onStopDiscovery()
            withContext(Dispatchers.IO) {
                stopDiscoveryOnPoint()
            }
        }

    }

    /**
     * Replaces the shared controller, so every later playback call targets this device; call it
     * before playMedia, seek, volume or position methods.
     */
    override fun getStdDmrControllerByDevice(targetDevice: Device): StdDmrController? {
        mStdDmrController = StdDmrControllerFactory.getStdDmrControllerByDevice(targetDevice)
        return mStdDmrController
    }


    /**
     * With no controller, result is null and onPlayMedia still receives that null.
     */
    override fun playMedia(path: String, title: String, type: MediaType) {
        Logcat.e(TAG, "DLNAImpl playMedia")
        if (mMainScope == null) {
            return
        }
        mMainScope.launch(Dispatchers.IO) {
            Logcat.e(TAG, "DLNAImpl playMedia1")
            val result = mStdDmrController?.playMedia(path, title, type)
            withContext(Dispatchers.Main) {
                mDLNACallback?.onPlayMedia(result)
            }
        }
    }

    /**
     * Unlike playMedia, runs on the calling thread and returns the result directly; returns null
     * unless discovery is STARTED and a controller exists.
     */
    override fun pushUrl(path: String, title: String, type: MediaType): ActionResult? {
        if (mDLNAStartState == DLNA.STARTED && mStdDmrController != null) {
            return mStdDmrController?.pushUrl(path, title, type)
        }
        return null
    }

    override fun play() {
        if (mMainScope == null) {
            return
        }
        mMainScope.launch(Dispatchers.IO) {
            mStdDmrController?.play()
            withContext(Dispatchers.Main) {
            }
        }
    }

    /**
     * Only acts while STARTED; otherwise stopOnlyNotify is never called.
     */
    override fun stopOnly() {
        Logcat.e(TAG, "DLNAImpl stopOnly")
        if (mDLNAStartState == DLNA.STARTED) {
            // Captured before launching so the IO step stops the controller present at call time,
            // even if getStdDmrControllerByDevice replaces it meanwhile.
            val stdDmrController = mStdDmrController
            if (mMainScope == null) {
                return
            }
            mMainScope.launch(Dispatchers.IO) {
                val result = stdDmrController?.stop()
                withContext(Dispatchers.Main) {
                    stopOnlyNotify(result)
                }
            }

        }
    }

    /**
     * Unlike stopOnly, has no state check and notifies onStopDLNA on the main thread before the
     * stop request, not after its result.
     */
    override fun stop() {
        Logcat.e(TAG, "DLNAImpl stop")
        if (mMainScope == null ) {
            return
        }
        mMainScope.launch(Dispatchers.Main) {
            Logcat.e(TAG, "DLNAImpl stop1")
            mDLNACallback?.onStopDLNA()
            // Read on the main thread just before the IO switch, so the stop goes to the
            // controller current at that point.
            val stdDmrController = mStdDmrController
            withContext(Dispatchers.IO) {
                stdDmrController?.stop()
            }
        }
    }


    /**
     * The position string is passed to the controller as given; the result goes to onSeekFinished
     * even when null.
     */
    override fun seek(position: String) {
        if (mMainScope == null ) {
            return
        }
        mMainScope.launch(Dispatchers.IO) {
            val result = mStdDmrController?.seek(position)
            withContext(Dispatchers.Main) {
                mDLNACallback?.onSeekFinished(result)
            }
        }
    }

    /**
     * The result is only logged on the main thread; no callback reports it.
     */
    override fun setVolume(percent: Int) {
        if (mMainScope == null ) {
            return
        }
        mMainScope.launch(Dispatchers.IO) {
            val result = mStdDmrController?.setVolume(percent)
            withContext(Dispatchers.Main) {
                Logcat.e(TAG, "DLNAImpl setVolume result=" + result)
            }
        }

    }

    /**
     * The flag b is passed through to getVolumeSuccess unchanged alongside the volume result.
     */
    override fun getVolume(b: Boolean) {
        if (mMainScope == null ) {
            return
        }
        mMainScope.launch(Dispatchers.IO) {
            Logcat.e(TAG, "DLNAImpl getVolume111")
            val result = mStdDmrController?.volume
            withContext(Dispatchers.Main) {
                mDLNACallback?.getVolumeSuccess(result, b)
            }
        }
    }

    /**
     * Runs on the calling thread; returns null when no controller has been set.
     */
    override fun getTransportState(): ActionResult? {
        return mStdDmrController?.transportState
    }

    override fun getPosition() {
        if (mMainScope == null ) {
            return
        }
        mMainScope.launch(Dispatchers.IO) {
            Logcat.e(TAG, "DLNAImpl getPosition111")
            val result = mStdDmrController?.position
            withContext(Dispatchers.Main) {
                mDLNACallback?.getPositionSuccess(result)
            }
        }
    }

    override fun getMediaDuration(): ActionResult? {
        return mStdDmrController?.mediaDuration
    }

    override fun getMediaUri(): ActionResult? {
        return mStdDmrController?.mediaUri
    }

    /**
     * Null when no controller is set; otherwise the set of functions the controller reports for
     * its device.
     */
    override fun getAvailableFunctions(): HashSet<FUNCTION>? {
        return mStdDmrController?.availableFunctions
    }

    override fun setDebugLogListener(listener: DebugLogListener?) {

    }

    /**
     * stopDiscovery and stop only schedule their work, so the NetworkMonitor release below can run
     * before those scheduled steps do.
     */
    override fun release() {
        Logcat.e(TAG, "----DLNAImpl---release---stopDiscovery-----")
        stopDiscovery()
        stop()
        NetworkMonitor.getInstance().release()

    }

    /**
     * Delegates to the NetworkMonitor singleton, so listeners are shared process-wide rather than
     * tied to this instance; the Boolean comes from the monitor.
     */
    override fun addNetworkStatusListener(listener: NetworkStatusListener?): Boolean {
        return NetworkMonitor.getInstance().addNetworkStatusListener(listener)
    }

    override fun removeNetworkStatusListener(listener: NetworkStatusListener?): Boolean {
        return NetworkMonitor.getInstance().removeNetworkStatusListener(listener)
    }


    /**
     * Read from the NetworkMonitor singleton, not from any state kept by this class.
     */
    override fun getLastResponseTime(): Long {
        return NetworkMonitor.getInstance().getLastResponseTime()
    }

    /**
     * Replaces any earlier callback; all later events go only to this one.
     */
    override fun setDLNACallback(dlnaCallback: DLNACallback) {
        this.mDLNACallback = dlnaCallback
    }

    override fun setMute(mute: Boolean): ActionResult? {
        return null
    }
}
