/*
 * Finds DLNA renderers on the local network, lets the caller choose one, sends it a video URL and
 * then watches its playback until the renderer stops. Callbacks from the UPnP device listener and
 * work done on background threads are turned into messages for a handler on the main looper. That
 * handler updates the manager's fields and calls the weakly held IDLNACallBack. Choosing a device
 * runs onTvSelect, then startDlna, then the handler's EVENT_SET_CURRENT_DEVICE, then
 * setCurrentDevice, which sends the media and, once the send succeeds, starts a polling thread.
 * The fields isDlna, needUpdate and mCurrentDevice are read and written by both the main thread
 * and worker threads. setVideoUrl has to be called before a device is chosen, because playMedia
 * reads mVideoUrl.
 */
package com.ixsatro.mobile.video.activity.dlna;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iqiyi.android.dlna.sdk.controlpoint.DeviceType;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaType;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.StdDmrController;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.StdDmrControllerFactory;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Iterator;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.device.DeviceChangeListener;

/**
 * Discovery starts as soon as an instance is built. onActivityDestroyed stops discovery and
 * detaches the device listener.
 */
public class DLNAManager {

    private static final String TAG = "DLNAManager";

    /**
     * Held weakly and read only for network-type checks. onActivityDestroyed clears it.
     */
    private final WeakReference<Context> mContextWeakReference;
    /**
     * Bound to the main looper, so every IDLNACallBack call is made on the UI thread whichever
     * thread posted the message.
     */
    private final DLnaHandler mHandler;
    /**
     * handleMessage returns at once when this reference is empty, so every queued event is dropped
     * after the callback has been collected.
     */
    private final WeakReference<IDLNACallBack> mIDLNACallBack;

    private static final int EVENT_DEVICE_LIST_UPDATE = 100;
    private static final int EVENT_SET_CURRENT_DEVICE = 101;
    private static final int EVENT_REMOVE_CURRENT_DEVICE = 102;
    private static final int EVENT_PUSH_VIEW_SUCCESS = 103;
    private static final int EVENT_UPDATE_STATUS = 105;

    private static final int EVENT_SHOW_COMMAND_RESULT = 106;

    private static final int EVENT_STOP_PUSH_VIEDO_SUCCESS = 107;
    private static final int EVENT_UPDATE_STATUS_RUNNABLE_ERROR = 108;
    private static final int EVENT_UPDATE_DLNA_PLAY_UI = 109;
    private static final int EVENT_UPDATE_STATUS_START = 111;

    /**
     * This is not a message code. It is placed in arg1 as an error value and compared with the
     * renderer's transport-state error code in the polling loop.
     */
    private static final int EVENT_UPDATE_STATUS_ERROR = 400086;

    /**
     * Set once the control point has started. It makes startDlnaDiscovery and stopDlnaDiscovery
     * return early when called twice in a row.
     */
    private boolean isDLNAHasSendDiscovery = false;
    private MediaControlPoint mMediaControlPoint;
    private StdDmrController mStdDmrController;
    /**
     * True from startDlna until pauseRun, exitDlnaUnWithState, reSetDlna or the end-of-play
     * message clears it. The polling loop and the playMedia thread check it so they can stop work
     * that is no longer wanted.
     */
    private boolean isDlna;
    private Device mCurrentDevice;
    /**
     * A single runnable shared by every polling thread that listenerUpdateState starts, so each of
     * those threads reads the same outer fields.
     */
    private final UpdateStatusRunnable mUpdateStateRunnable = new UpdateStatusRunnable();
    /**
     * Static, so all instances share these two values. They are written by the position query
     * under EVENT_UPDATE_DLNA_PLAY_UI and read by the poller to decide whether STOPPED means the
     * video finished.
     */
    private static String currentTime = "0";
    private static String totalTime = "0";

    private String matchId;
    /**
     * The saved renderer id read from preferences by the restore paths.
     */
    private String uuid;

    /**
     * Keeps the polling loop running. It is cleared once STOPPED has been handled and before a new
     * poller is started.
     */
    private boolean needUpdate = false;

    /**
     * Set by reSetDlna when the saved renderer is not yet in the list. The next device-list event
     * whose UUID matches the saved id selects that device and clears the flag.
     */
    private boolean isReStartDlna;

    /**
     * Unlike pauseDLNA and play, this runs on the caller's thread. It is ignored when there is no
     * controller or the time is empty, and the time string is passed to the renderer unchanged.
     */
    public void seek(String currentTime) {
        Logcat.d("BackplayChargeVideoController", "startDlna currentTime ---DLNAManager -----------"+currentTime);
        if (mStdDmrController != null && !TextUtils.isEmpty(currentTime)) {
            mStdDmrController.seek(currentTime);
        }
    }

    /**
     * Runs on a new thread. mStdDmrController is read when that thread runs, so the command goes
     * to whichever renderer is current at that moment.
     */
    public void pauseDLNA() {
        Dispatcher.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                mStdDmrController.pause();
            }
        });
    }

    public void play() {
        Dispatcher.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                mStdDmrController.play();
            }
        });
    }

    /**
     * Every method here is called on the main thread through the handler. isPageFinished is
     * checked before play is resumed automatically after a STOPPED report.
     */
    public interface IDLNACallBack {
        void onDLNAEnd();
        void setDevicesList(DeviceList devicesList);
        void setDLNAPlayUi(String currentTime, String totalTime);
        void setDLNAErrorUi(int error);
        boolean isPageFinished();
    }

    /**
     * Deduplicates by IP on every call and returns a new list, not the control point's own list.
     */
    public DeviceList getDeviceList() {
        return removeDuplicate(mMediaControlPoint.getDeviceList());
    }

    /**
     * Keeps the first device for each IP on a copy, so the list passed in is left unchanged.
     * Example with IPs [A,B,A,C]: when i=0, the device at index 2 is removed and index 2 is
     * checked again, now holding C, which gives [A,B,C]. An empty list is returned as it is.
     */
    public DeviceList removeDuplicate(DeviceList devices) {
        if (CommonUtils.isListEmpty(devices)) {
            return devices;
        }

        DeviceList deviceFilters = new DeviceList();
        deviceFilters.addAll(devices);

        for (int i = 0; i < deviceFilters.size(); i++) {
            String ip = deviceFilters.get(i).getIpAddress();
            for (int j = i + 1; j < deviceFilters.size(); j++) {
                if (ip.equals(deviceFilters.get(j).getIpAddress())) {
                    deviceFilters.remove(j);
                    // The remove call shifts the next device into index j, so j is stepped back to
                    // avoid skipping it.
                    j--;
                }
            }
        }

        return deviceFilters;
    }

    /**
     * Matches the UUID exactly, with case counting. A renderer that was dropped because it shares
     * an IP with an earlier one cannot be found here.
     */
    public Device getDeviceByUUID(String uuid) {
        if (StringUtils.isEmpty(uuid) || CommonUtils.isListEmpty(getDeviceList())) {
            return null;
        }

        Iterator<Device> iterator = getDeviceList().iterator();
        while (iterator.hasNext()) {
            Device device = iterator.next();
            if (TextUtils.equals(uuid, device.getUUID())) {
                return device;
            }
        }

        return null;
    }

    /**
     * Static, holding only a weak reference to the manager, so pending messages do not keep the
     * manager alive.
     */
    private static class DLnaHandler extends Handler {

        WeakReference<DLNAManager> weakReference;

        public DLnaHandler(Looper looper, DLNAManager controller) {
            super(looper);
            weakReference = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DLNAManager controller = weakReference.get();
            if (null == controller) {
                return;
            }
            if (controller.mIDLNACallBack.get() == null) {
                return;
            }
            switch (msg.what) {

                case EVENT_DEVICE_LIST_UPDATE:
                    Logcat.e("DLAN", "EVENT_DEVICE_LIST_UPDATE");
                    Device dev = (Device) msg.obj;
                    if (dev == null || controller.mMediaControlPoint == null) {
                        return;
                    }
                    // This is the deferred restore set up by reSetDlna: the first arriving device
                    // whose UUID equals the saved id is selected.
                    if (controller.isReStartDlna) {
                        controller.uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
                        if (controller.uuid != null && dev.getUUID().equals(controller.uuid))  {
                            controller.isReStartDlna = false;
                            Logcat.e("DLAN", "EVENT_DEVICE_LIST_UPDATE onTvSelect");
                            controller.onTvSelect(dev);
                        }
                    }
                    // The callback always receives the full deduplicated list, not only the device
                    // that changed.
                    if (controller.mIDLNACallBack != null && controller.mIDLNACallBack.get() != null) {
                        controller.mIDLNACallBack.get().setDevicesList(controller.getDeviceList());
                    }
                    break;

                case EVENT_SET_CURRENT_DEVICE:
                    controller.setCurrentDevice((Device) msg.obj);
                    Logcat.e("DLAN", "EVENT_SET_CURRENT_DEVICE");
                    break;

                // Falls through into the next case, so removing the saved device is the only
                // action beyond a log line.
                case EVENT_REMOVE_CURRENT_DEVICE:
                    SSPreference.getInstance().removeDlnaDev();

                case EVENT_STOP_PUSH_VIEDO_SUCCESS://停止推送成功
                    Logcat.e("DLAN", "EVENT_STOP_PUSH_VIEDO_SUCCESS");

                    break;

                case EVENT_PUSH_VIEW_SUCCESS:
                    // A push that succeeds after casting was exited is ignored, so no poller is
                    // started for it.
                    if (!controller.isDlna) {
                        return;
                    }
                    controller.listenerUpdateState();

                    Logcat.e("DLAN", "EVENT_PUSH_VIEW_SUCCESS");
                    break;

                // isDlna is cleared so onDLNAEnd runs only once. The case then falls through, so
                // setDLNAErrorUi also runs, with an arg1 that this sender leaves at 0.
                case EVENT_UPDATE_STATUS:
                    if (controller.isDlna == true) {
                        controller.isDlna = false;
                        Logcat.e("DLAN", "EVENT_UPDATE_STATUS: isDlna "+controller.isDlna);
                        controller.mIDLNACallBack.get().onDLNAEnd();
                    }
                case EVENT_UPDATE_STATUS_RUNNABLE_ERROR:
                    // arg1 holds EVENT_UPDATE_STATUS_RUNNABLE_ERROR when the state query threw, or
                    // EVENT_UPDATE_STATUS_ERROR when the renderer stopped early or reported that
                    // code.
                    int msg1 = msg.arg1;
                    controller.mIDLNACallBack.get().setDLNAErrorUi(msg1);
                    Logcat.e("DLAN", "EVENT_UPDATE_STATUS_RUNNABLE_ERROR222=" + msg1);
                    break;

                case EVENT_SHOW_COMMAND_RESULT: {
                    Logcat.e("DLAN", "EVENT_SHOW_COMMAND_RESULT");
                    // A boxed Integer. It is the playMedia error code, or -1000 when playMedia
                    // returned null. Zero counts as success and shows nothing.
                    int errorCode = (int) msg.obj;
                    if (errorCode != 0) {
                        controller.mIDLNACallBack.get().setDLNAErrorUi(errorCode);
                    }
                    break;
                }

                // Position and duration are fetched on a worker thread, and the UI update is
                // posted back to the handler. The static times are assigned before the check, so
                // results that failed still change what the poller compares.
                case EVENT_UPDATE_DLNA_PLAY_UI:
                    final StdDmrController dmrController = controller.mStdDmrController;
                    if (dmrController != null) {
                        Dispatcher.runOnNewThread(() -> {
                        try {
                            ActionResult position = dmrController.getPosition();
                            ActionResult mediaDuration = dmrController.getMediaDuration();
                            int errorCode1 = position.getErrorCode();
                            int errorCode2 = mediaDuration.getErrorCode();
                            currentTime = position.getResultString();
                            totalTime = mediaDuration.getResultString();
                            Logcat.e("STOPPED=进度", "currentTime="+currentTime + "---totalTime=---"+totalTime);
                            // The UI is updated only when both queries returned error code 0 and
                            // neither text contains "Exception".
                            if (errorCode1 == 0 && errorCode2 == 0 && !currentTime.contains("Exception") && !totalTime.contains("Exception")) {
                                final String shownCurrent = currentTime;
                                final String shownTotal = totalTime;
                                controller.mHandler.post(() -> {
                                    IDLNACallBack callBack = controller.mIDLNACallBack.get();
                                    if (callBack != null) {
                                        callBack.setDLNAPlayUi(shownCurrent, shownTotal);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        });
                    }
                    break;
                // Sent right after a successful push. If the renderer reports STOPPED and the page
                // is still open, play is sent once on a new thread.
                case EVENT_UPDATE_STATUS_START:
                    String reusltString = (String) msg.obj;
                    if ("STOPPED".equals(reusltString)) {
                        if (!controller.mIDLNACallBack.get().isPageFinished()) {
                            if (controller.mStdDmrController != null) {
                                Dispatcher.runOnNewThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        controller.mStdDmrController.play();
                                    }
                                });
                            }
                        }
                        Logcat.e("DLAN",  "EVENT_UPDATE_STATUS_START1: reusltString "+reusltString);
                    }
                    Logcat.e("DLAN",  "EVENT_UPDATE_STATUS_START2: reusltString "+reusltString);
                    break;

            }
        }
    }

    /**
     * When the last progress request was sent. It limits requests to one per second.
     */
    long updateUiTime = 0;

    public class UpdateStatusRunnable implements Runnable {

        @Override
        public void run() {

            // Clearing any of these three conditions ends the loop at its next check.
            while (mCurrentDevice != null && isDlna && needUpdate) {

                ActionResult transportState = null;

                    try {
                        // When the query throws, transportState stays null. An error message is
                        // sent and the pass then takes the branch that sleeps for 3 seconds.
                        transportState = mStdDmrController.getTransportState();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message message = mHandler.obtainMessage(EVENT_UPDATE_STATUS_RUNNABLE_ERROR);
                        message.arg1 = EVENT_UPDATE_STATUS_RUNNABLE_ERROR;
                        Logcat.e("DLAN",  "EVENT_UPDATE_STATUS_RUNNABLE_ERROR1111");
                        mHandler.sendMessage(message);
                    }

                if (transportState != null && transportState.isSuccessful()) {
                    // Decides whether the video finished or stopped early. With total "00:45:00",
                    // current "00:44:58" counts as early and is reported as
                    // EVENT_UPDATE_STATUS_ERROR, while current "00:45:00" counts as finished and
                    // sends EVENT_UPDATE_STATUS. The starting value "0" parses to 0, so it is
                    // treated as early.
                    if ("STOPPED".equals(transportState.getResultString())) {
                        long totalTimeLong = stringToTimestamp(totalTime);
                        long currentTimeLong = stringToTimestamp(currentTime);
                        Logcat.e("STOPPED=3",  "currentTime="+currentTime+",totalTime="+totalTime + "  totalTimeLong="+totalTimeLong+"---currentTimeLong=---"+currentTimeLong);
                        if (("00:00:00".equals(totalTime) && "00:00:00".equals(currentTime) ) || totalTimeLong == 0 || currentTimeLong < totalTimeLong) {
                            Logcat.e("STOPPED=1",  "STOPPED="+transportState.getResultString() + "---错误吗=---"+ transportState.getErrorCode() );
                            Message message = mHandler.obtainMessage(EVENT_UPDATE_STATUS_RUNNABLE_ERROR);
                            message.obj = transportState.getResultString();
                            message.arg1 = EVENT_UPDATE_STATUS_ERROR;
                            mHandler.sendMessage(message);
                        } else {
                            Logcat.e("STOPPED=2",  "STOPPED="+transportState.getResultString() + "---错误吗=---"+ transportState.getErrorCode() );
                            Message message = mHandler.obtainMessage(EVENT_UPDATE_STATUS);
                            message.obj = transportState.getResultString();
                            mHandler.sendMessage(message);
                            Logcat.e("DLAN",  "UpdateStatusRunnable1"
                            );
                        }
                        // Either outcome ends polling.
                        needUpdate = false;
                    } else {
                        try {
                            // While the renderer is in any state other than STOPPED, its state is
                            // polled every 3 seconds.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    long currentTimeMillis = System.currentTimeMillis();

                    // Requests a progress refresh at most once per second. This includes the pass
                    // that handled STOPPED.
                    if (currentTimeMillis - updateUiTime > 1000) {
                        updateUiTime = currentTimeMillis;

                        Message uiMessage = mHandler.obtainMessage(EVENT_UPDATE_DLNA_PLAY_UI);
                        uiMessage.obj = transportState.getResultString();
                        mHandler.sendMessage(uiMessage);
                    }
                } else {
                    Logcat.e("DLAN",  "监听状态=进错误逻辑111" + (transportState == null ? null : transportState.getResultString())
                            + "---错误吗=---" + (transportState == null ? null : transportState.getErrorCode()));
                    // A transport-state error code equal to EVENT_UPDATE_STATUS_ERROR is treated
                    // as a lost connection. Any other failure waits 3 seconds and polls again.
                    if (transportState != null && transportState.getErrorCode() == EVENT_UPDATE_STATUS_ERROR) {
                        //断开连接
                        Logcat.e("DLAN",  "监听状态=进错误逻辑222" +  transportState.getResultString()  );
                        Message message = mHandler.obtainMessage(EVENT_UPDATE_STATUS_RUNNABLE_ERROR);
                        message.obj = transportState.getResultString();
                        message.arg1 = EVENT_UPDATE_STATUS_ERROR;
                        mHandler.sendMessage(message);
                    } else  {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * Turns an "HH:MM:SS" string into a timestamp by setting hour, minute and second on today's
     * date, with milliseconds cleared. The two- and one-part branches use indexes that do
     * not match their lengths, and the resulting exception leads to 0. Values are only comparable
     * with each other. A negative result or a parse failure returns 0.
     */
    public static long stringToTimestamp(String dateString) {
        try {
            String[] split = dateString.split(":");
            // The current time is cut to whole seconds, so values from the same day compare by
            // their time of day alone.
            Date date = new Date(System.currentTimeMillis() / 1000 * 1000);
            if (split.length == 3) {
                date.setHours(Integer.parseInt(split[0]));
                date.setMinutes(Integer.parseInt(split[1]));
                // Seconds are parsed as a float so that fractional text such as "05.5" becomes 5.
                date.setSeconds((int) Float.parseFloat(split[2]));
            }
            if (split.length == 2) {
                date.setMinutes(Integer.parseInt(split[1]));
            }
            if (split.length == 1) {
                date.setSeconds(Integer.parseInt(split[2]));
            }
            long time = date.getTime();
            if (time < 0) {
                return 0;
            } else {
                return time;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean getIsDlna() {
        return isDlna;
    }

    /**
     * needUpdate is cleared and the previous poller is interrupted before a fresh thread is
     * started on the shared runnable.
     */
    private void listenerUpdateState() {
        if (mUpdateStateThread != null) {
            try {
                needUpdate = false;
                mHandler.removeCallbacksAndMessages(mUpdateStateThread);
                mUpdateStateThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        needUpdate = true;
        mUpdateStateThread = new Thread(mUpdateStateRunnable);
        mUpdateStateThread.start();
    }

    private Thread mUpdateStateThread;

    /**
     * The handler is created on the main looper, so the manager can be built on any thread.
     * Discovery starts before the constructor returns.
     */
    public DLNAManager(Context context, IDLNACallBack callBack) {
        this.mContextWeakReference = new WeakReference<>(context);
        this.mIDLNACallBack = new WeakReference<>(callBack);
        this.mHandler = new DLnaHandler(Looper.getMainLooper(), this);
        initDlna();
    }

    private String mVideoUrl;
    /**
     * The control point is configured once, to find all device types with a 5000 delay tolerance.
     * The listener is added on every call.
     */
    private void initDlna() {
        if (mMediaControlPoint == null) {
            mMediaControlPoint = new MediaControlPoint();
            mMediaControlPoint.setFindDeviceType(DeviceType.MEDIA_ALL);
            mMediaControlPoint.setMaxDelayTolerateTime(5000);
            mMediaControlPoint.setOpenRealTimeFunction(true);
        }
        mMediaControlPoint.addDeviceChangeListener(mDeviceChangeListener);

        startDlnaDiscovery();
    }

    public void setVideoUrl(String url) {
        this.mVideoUrl = url;
    }

    //调用发现设备（仅在WiFi网络下）
    public void startDlnaDiscovery() {
        // The control point starts only when RSNetUtils reports network type 2. Otherwise the flag
        // stays false and a later call tries again.
        if (isDLNAHasSendDiscovery) {
            return;
        }
        try {
            int netConnectType = RSNetUtils.getNetConnectType(mContextWeakReference.get());
            if (netConnectType == 2) {
                mMediaControlPoint.start();
                isDLNAHasSendDiscovery = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also drops the current device and controller, so after this call play and seek have no
     * renderer until a device is chosen again.
     */
    public void stopDlnaDiscovery() {
        if (!isDLNAHasSendDiscovery) {
            return;
        }
        isDLNAHasSendDiscovery = false;


        try {
            mMediaControlPoint.stop();
            mCurrentDevice = null;
            mStdDmrController = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面回收时调用，清空所有状态（释放activity）
     */
    public void onActivityDestroyed() {
        // Discovery is stopped before the listener is removed.
        stopDlnaDiscovery();

        if (null != mMediaControlPoint) {
            mMediaControlPoint.removeDeviceChangeListener(mDeviceChangeListener);
        }
        if (mContextWeakReference != null) {
            mContextWeakReference.clear();
        }

        try {
            // If no poller was ever started the field is null, and the exception that follows is
            // caught and logged.
            mUpdateStateThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络切换时调用
     */
    public void onNetWorkChanged() {
        // Leaves casting without sending stop to the renderer. It still clears the global cast
        // fields.
        exitDlnaUnWithState(false);
    }

    /**
     * Reconnects to the saved renderer if it is already listed. Otherwise the restore waits for
     * the device-list events through isReStartDlna.
     */
    public void reSetDlna() {
        uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
        isDlna = false;
        if (uuid == null) {
            return;
        }
        DeviceList deviceList = getDeviceList();
        boolean isSelect = false;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getUUID().equals(uuid)) {
                isSelect = true;
                Logcat.e("DLAN", "reSetDlna onTvSelect");
                onTvSelect(deviceList.get(i));
                break;
            }
        }
        if (!isSelect) {
            isReStartDlna = true;
        }
    }

    /**
     * Called from the UPnP library's threads. It only posts messages or clears mCurrentDevice, and
     * all UI work happens on the handler.
     */
    private final DeviceChangeListener mDeviceChangeListener = new DeviceChangeListener() {

        @Override
        public void deviceAdded(Device dev) {
            updateDevice(dev);
        }

        @Override
        public void deviceRemoved(Device dev) {
            updateDevice(dev);
            // UUIDs are compared here without regard to case, unlike in getDeviceByUUID.
            if (mCurrentDevice != null && dev != null && dev.getUUID() != null &&
                    dev.getUUID().equalsIgnoreCase(mCurrentDevice.getUUID())){
                // 移除投屏
                mHandler.sendMessage(mHandler.obtainMessage(EVENT_REMOVE_CURRENT_DEVICE));
                mCurrentDevice = null;//清空当前选中设备
            }
        }

        @Override
        public void deviceUpdated(Device dev) {
            updateDevice(dev);
        }
    };

    private void updateDevice(Device dev) {
        Message message = mHandler.obtainMessage(EVENT_DEVICE_LIST_UPDATE);
        message.obj = dev;
        mHandler.sendMessage(message);
    }

    /**
     * Choosing the renderer that is already casting does nothing. Any other choice stops the
     * current playback first and then starts on the new device.
     */
    public void onTvSelect(Device device) {
        if (mCurrentDevice != null
                && device != null
                && mCurrentDevice.getUUID().equalsIgnoreCase(device.getUUID()) &&
                isDlna) {
            return;
        }
        pauseRun();
        Logcat.e("STOPPED=5", "onTvSelect=2"+"+device="+device.getFriendlyName());
        startDlna(true, device);
    }

    /**
     * isDlna is cleared at once, while the stop command is sent on a background thread.
     */
    public void pauseRun() {
        try {
            isDlna = false;
            if (mStdDmrController != null) {
               Dispatcher.runOnNewThread(new Runnable() {
                   @Override
                   public void run() {
                       mStdDmrController.stop();
                   }
               });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records the state here. The work is passed to the handler so that setCurrentDevice runs
     * on the main thread.
     */
    private void startDlna(boolean isNeedSet, Device currentDevice) {
        isDlna = true;
        mCurrentDevice = currentDevice;
        Message message = new Message();
        message.what = EVENT_SET_CURRENT_DEVICE;
        message.obj = currentDevice;
        mHandler.sendMessage(message);
    }

    /**
     * Builds the renderer controller and returns when the factory gives none. Setting the control
     * point's current device and sending playMedia run on two separate threads, with no order
     * fixed between them.
     */
    private void setCurrentDevice(Device dev) {
        Logcat.e("STOPPED=6", "setCurrentDevice1=");
        mCurrentDevice = dev;
        mStdDmrController = StdDmrControllerFactory.getStdDmrControllerByDevice(dev);
        if (null == mStdDmrController) {
           return;
        }

        Dispatcher.runOnNewThread(() -> {

            Logcat.e("STOPPED=6", "setCurrentDevice2=");

            if (mMediaControlPoint != null) {
                mMediaControlPoint.setCurrentDevice(dev, false);
            }

            Logcat.e("STOPPED=6", "setCurrentDevice3=");
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                ActionResult result = mStdDmrController.playMedia(mVideoUrl, "", MediaType.VIDEO);
                Logcat.e("STOPPED=6", "setCurrentDevice4="+"mVideoUrl="+mVideoUrl);
                Logcat.e("DLAN", "setCurrentDevice 1 : url "+ mVideoUrl  + " resultstring: "+(result == null ? "" : result.getResultString()));
                if (result != null && result.isSuccessful()) {
                    // If casting was exited or switched while playMedia was blocking, the
                    // follow-up messages are skipped. The command result is still reported.
                    if (!isDlna) {
                        return;
                    }
                    Message message = new Message();
                    message.what = EVENT_PUSH_VIEW_SUCCESS;
                    // The handler ignores this duration for EVENT_PUSH_VIEW_SUCCESS.
                    message.obj = mStdDmrController.getMediaDuration().getResultString();
                    mHandler.sendMessage(message);

                    Logcat.e("DLAN", "setCurrentDevice 2 "+ "result success : result String "+mStdDmrController.getMediaDuration().getResultString());

                    ActionResult result_state = mStdDmrController.getTransportState();

                    if (result_state != null && result_state.isSuccessful()) {
                        Message message1 = mHandler.obtainMessage(EVENT_UPDATE_STATUS_START);
                        message1.obj = result_state.getResultString();
                        mHandler.sendMessage(message1);
                        Logcat.e("DLAN", "setCurrentDevice 3 "+ ": result_state success: result string "+result_state.getResultString());
                    }

                }
                Logcat.e("STOPPED=6", "setCurrentDevice5=");
                // The result is reported whether or not the push succeeded, and the handler shows
                // only non-zero codes.
                Message message = mHandler.obtainMessage(EVENT_SHOW_COMMAND_RESULT);

                Logcat.e("DLAN", "setCurrentDevice 4 "+ ": EVENT_SHOW_COMMAND_RESULT "+(result != null ? result.getErrorCode(): ""));
                if (result != null) {
                    message.obj = result.getErrorCode();
                } else {
                    message.obj = -1000;
                }
                mHandler.sendMessage(message);
            }
        }).start();

}

    /**
     * 点击退出投屏
     */
    public void exitDlna() {
        // Leaves casting on user request and sends stop to the renderer.
        exitDlnaUnWithState(true);
    }

    /**
     * 退出投屏
     * isActitve:是否停止投屏
     */
    public void exitDlnaUnWithState(boolean isActitve) {
        // isDlna is cleared before anything else, so the poller and any playMedia thread still
        // running stop their follow-up work.
        Logcat.d("DLAN", "退出投屏");
        isDlna = false;
        try {
           if (isActitve && mStdDmrController != null) {
               Dispatcher.runOnNewThread(new Runnable() {
                   @Override
                   public void run() {
                       ActionResult result = mStdDmrController.stop();
                       if (result != null && result.isSuccessful()) {
                           mHandler.sendMessage(mHandler.obtainMessage(EVENT_STOP_PUSH_VIEDO_SUCCESS));
                       }
                   }
               });
            }
            // The global cast session fields are cleared whatever the value of isActitve.
            SSApplication.dlnaDeviceId = "";
            SSApplication.dlnaMatchId = "";
            SSApplication.dlnaDeviceName = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测dlna投屏是否需要继续
     */
    public boolean checkDLNACacheIsExist() {
        // Returns true only when the network type is 2, matchId equals the global match id, the
        // global device id is set and a saved renderer id exists. As a side effect it assigns
        // uuid.
        int netConnectType = RSNetUtils.getNetConnectType(mContextWeakReference.get());
        if (netConnectType != 2) {
            return false;
        }
        return !TextUtils.isEmpty(matchId) && matchId.equals(SSApplication.dlnaMatchId) &&
                !TextUtils.isEmpty(SSApplication.dlnaDeviceId) &&
                (uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID)) != null;
    }

}
