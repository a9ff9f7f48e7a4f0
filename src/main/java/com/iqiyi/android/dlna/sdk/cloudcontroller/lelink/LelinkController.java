/*
 * Drives remote casting through a cloud HTTP service: one controller per LelinkControllerKey
 * authorizes the app, reports and lists devices, connects to a device, pushes an encrypted video
 * URL and sends playback commands, while a single static device cache is shared by every
 * controller. Each public operation first checks its own arguments, then runs
 * checkUpdateLelinkControllerInfo, which reuses unexpired authorization or requests new
 * authorization. checkLelinkControllerInfoResult then validates the result,
 * upadtaeLelinkControllerInfo adopts it (possibly rebuilding or retokening the TCP MessageClient),
 * and a request builder sends the call through sendHttpRequest on the ThreadPool. Argument
 * failures answer synchronously on the caller's thread, while network results arrive later on a
 * pool thread. onSdkStart restores the persisted cache and restarts message clients; onSdkStop
 * stops the clients, persists the cache and then stops the pool.
 */
package com.iqiyi.android.dlna.sdk.cloudcontroller.lelink;

import android.text.TextUtils;

import com.iqiyi.android.dlna.sdk.HttpRequestUtils;
import com.iqiyi.android.dlna.sdk.ThreadPool;
import com.iqiyi.android.dlna.sdk.cloudcontroller.lelink.tcpclient.ILelinkMessageListener;
import com.iqiyi.android.dlna.sdk.cloudcontroller.lelink.tcpclient.MessageClient;
import com.iqiyi.android.sdk.dlna.keeper.ControlPointKeeper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.cybergarage.util.AESUtil;
import org.cybergarage.util.Debug;
import org.cybergarage.util.MD5Util;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LelinkController是远程投屏的控制类，提供远程投屏的上报设备、连接设备、投放视频、发送播放命令等功能。
 */
public class LelinkController {
    /**
     * Passing -1 for pos, seekTo or vt leaves that key out of the request map entirely, so -1
     * itself can never be sent as a real position or value.
     */
    public static final int PARAMETER_VALUE_IGNORE = -1;

    /**
     * Device cache keyed by uid, shared by all controller instances and persisted through
     * ControlPointKeeper. Multi-step work (iteration, clear plus putAll, store) locks on the map
     * itself; single get, put and containsKey calls rely only on Hashtable's per-method
     * synchronization.
     */
    private static final Hashtable<String, LelinkCloudDevice> LELINK_CLOUD_DEVICE_MAP = new Hashtable<>();
    /**
     * One controller per key, matched through Hashtable's equals/hashCode lookup. Both reads and
     * inserts happen under a lock on this map, and onSdkStart/onSdkStop iterate it under the same
     * lock.
     */
    private static final Hashtable<LelinkControllerKey, LelinkController> INSTANCE_MAP = new Hashtable<>();
    /**
     * Scratch map that getTvsStringToReport clears and refills on every call under its own lock;
     * it holds the cached devices whose isReported() is false.
     */
    private final Hashtable<String, LelinkCloudDevice> mDeviceMapToReport = new Hashtable<>();

    private final LelinkControllerKey mLelinkControllerKey;
    /**
     * Authorization from the last accepted phoneAuthor response (suid, token, TCP server, expiry).
     * It stays null until the first success, and while it is null getSuid and getToken return "".
     * It is replaced only by info with a later expiry.
     */
    private LelinkControllerInfo mLelinkControllerInfo;

    /**
     * Sent as "sid" by connect, pushurl and playcontrol. It is regenerated as a random UUID each
     * time connectLelinkDevice gets valid authorization, and stays "" before the first connect.
     */
    private String mSessionId = "";
    /**
     * Sent as "uri" by pushurl and playcontrol, so a later control command refers to whatever URL
     * was pushed last; "" until the first push.
     */
    private String mUri = "";

    private ILelinkMessageListener mMessageListener = null;
    private MessageClient mMessageClient = null;

    private static final String TAG = "LelinkController";

    /**
     * Only getInstance creates instances, and it has already rejected a null key; this check also
     * guarantees mLelinkControllerKey is non-null for the getters below.
     */
    private LelinkController(LelinkControllerKey lelinkControllerKey) {
        if (lelinkControllerKey == null) {
            throw new IllegalArgumentException(TAG + "Argument lelinkControllerKey is null!");
        }
        mLelinkControllerKey = lelinkControllerKey;
    }

    /**
     * 根据LelinkControllerKey获取LelinkController实例。
     * 如果不同的第三方app使用同一个LelinkControllerKey去获取LelinkController的实例，则会获取到相同的实例。
     */
    public static LelinkController getInstance(final LelinkControllerKey lelinkControllerKey) {
        // A null key yields null instead of an exception, so callers must null-check the returned
        // controller.
        if (lelinkControllerKey == null) {
            Debug.w(TAG, "Argument lelinkControllerKey is null!");
            return null;
        }

        // The lookup and the insert share one lock, so two threads asking with equal keys at once
        // cannot create two controllers.
        synchronized (INSTANCE_MAP) {
            LelinkController mController = INSTANCE_MAP.get(lelinkControllerKey);
            if (mController == null) {
                Debug.w(TAG, "Creat new LelinkController!");

                mController = new LelinkController(lelinkControllerKey);
                INSTANCE_MAP.put(lelinkControllerKey, mController);
            }

            return mController;
        }
    }

    /**
     * 启动SDK
     */
    public static void onSdkStart() {
        // The restore runs as a pool task, so the loop below can run before the cache is filled;
        // restarting clients needs only each controller's authorization, not the cache.
        restoreLelinkCloudDeviceMapAsync(null);

        synchronized (INSTANCE_MAP) {
            for (LelinkController controller : INSTANCE_MAP.values()) {
                // Controllers that have never been authorized return early inside
                // restartMessageClient, so only previously connected ones get a new client.
                controller.restartMessageClient();
            }
        }
    }

    /**
     * 停止SDK
     */
    public static void onSdkStop() {
        synchronized (INSTANCE_MAP) {
            for (LelinkController controller : INSTANCE_MAP.values()) {
                controller.stopMessageClient();
            }
        }

        // The pool is stopped only from the save task's callback, after the store has run, so
        // shutdown cannot cut the save short. If the pool is already shut down, the save returns
        // without calling back and stop() is not called again.
        saveLelinkCloudDeviceMapAsync(new ILelinkCallback() {
            @Override
            public void onLelinkResult(LelinkResult result) {
                ThreadPool.getInstance().stop();
            }
        });
    }

    private static void restoreLelinkCloudDeviceMapAsync(final ILelinkCallback callback) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Hashtable<String, LelinkCloudDevice> storedLelinkCloudDeviceMap =
                        ControlPointKeeper.getInstance().restoreLelinkCloudDevices();

                // When nothing is stored, the in-memory cache is left as it is and the callback is
                // not invoked at all.
                if (storedLelinkCloudDeviceMap == null || storedLelinkCloudDeviceMap.isEmpty()) {
                    return;
                }

                synchronized (LELINK_CLOUD_DEVICE_MAP) {
                    // Clear plus putAll under one lock replaces the whole cache with the stored
                    // set, so devices added in memory before this task runs are dropped.
                    LELINK_CLOUD_DEVICE_MAP.clear();
                    LELINK_CLOUD_DEVICE_MAP.putAll(storedLelinkCloudDeviceMap);
                }

                if (callback != null) {
                    callback.onLelinkResult(new LelinkResult(0, "", ""));
                }
            }
        });
    }

    private static void saveLelinkCloudDeviceMapAsync(final ILelinkCallback callback) {
        ThreadPool threadPool = ThreadPool.getInstance();


        // Scheduling on a shut-down executor is skipped here; in that case the callback is never
        // called and the cache is not written.
        if (threadPool.isExecutorShutDown()) {
            Debug.message(TAG, " saveLelinkCloudDeviceMapAsync ThreadPool Executor is Shut Down");
            return;
        }

        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The lock is held during the whole store, so no add or delete can change the map
                // halfway through the write.
                synchronized (LELINK_CLOUD_DEVICE_MAP) {
                    ControlPointKeeper.getInstance().storeLelinkCloudDevices(LELINK_CLOUD_DEVICE_MAP);
                }

                if (callback != null) {
                    callback.onLelinkResult(new LelinkResult(0, "", ""));
                }
            }
        });
    }

    /**
     * 设置乐播推送消息的监听
     */
    public void setLelinkMessageListener(ILelinkMessageListener listener) {
        // The listener is kept in a field so every MessageClient created later by
        // updateMessageClient receives it; an existing client is switched over immediately.
        mMessageListener = listener;
        if (mMessageClient != null) mMessageClient.setMsgReceiver(mMessageListener);
    }

    /**
     * 从乐播服务器获取可投放设备列表
     */
    public void getLelinkCloudDeviceList(final ILelinkCloudDevicesCallback lelinkCloudDevicesCallback) {
        if (lelinkCloudDevicesCallback == null) {
            Debug.w(TAG, "getLelinkCloudDeviceList # lelinkCloudDevicesCallback is null!");
            return;
        }

        // Runs in two steps: devices not yet reported are reported first, then the full cache is
        // queried for status. When nothing is pending, only the query runs.
        String tvsStringToReport = getTvsStringToReport();
        if (TextUtils.isEmpty(tvsStringToReport)) {
            // With an empty cache toTvsString returns "", and getLelinkDevicesList then answers
            // 120301 synchronously.
            getLelinkDevicesList(toTvsString(LELINK_CLOUD_DEVICE_MAP),
                    generateDeciceListCallback(lelinkCloudDevicesCallback));
        } else {
            // The report result is only logged; the list query runs whether the report succeeded
            // or failed.
            reportLelinkDevices(tvsStringToReport, new ILelinkCallback() {
                @Override
                public void onLelinkResult(LelinkResult result) {
                    Debug.w(TAG, "reportLelinkDevices # result # is " + result + "! "
                            + "Call getLelinkDevicesList()!");

                    getLelinkDevicesList(toTvsString(LELINK_CLOUD_DEVICE_MAP),
                            generateDeciceListCallback(lelinkCloudDevicesCallback));
                }
            });
        }
    }

    /**
     * Builds the callback that turns a tvlist response into LelinkCloudDevice objects, merges them
     * into the shared cache and hands them to the caller.
     */
    private ILelinkCallback generateDeciceListCallback(final ILelinkCloudDevicesCallback lelinkCloudDevicesCallback) {
        if (lelinkCloudDevicesCallback == null) {
            Debug.w(TAG, "generateDeciceListCallback # lelinkCloudDevicesCallback is null!");
            return null;
        }

        return new ILelinkCallback() {
            @Override
            public void onLelinkResult(LelinkResult result) {
                // A null result is turned into error 120303 with a null device list, so the caller
                // always gets exactly one answer.
                if (result == null) {
                    String errorMsg = TAG + "generateDeciceListCallback # callback result is null!";
                    lelinkCloudDevicesCallback.onLelinkCloudDevicesGot(
                            new LelinkResult(120303,
                                    errorMsg, ""), null);
                    return;
                }

                // A failed server result is passed through unchanged, with a null list.
                if (!result.isSuccessful()) {
                    lelinkCloudDevicesCallback.onLelinkCloudDevicesGot(result, null);
                    return;
                }

                String dataStr = result.getDataString();

                try {
                    JSONObject data = new JSONObject(dataStr);
                    JSONArray tvs = data.optJSONArray("tvs");
                    // The data string must be JSON with a non-empty "tvs" array; otherwise the
                    // caller gets 120304 with the raw data attached.
                    if (tvs == null || tvs.length() <= 0) {
                        String errorMsg = TAG + "generateDeciceListCallback # tvs is empty!";
                        lelinkCloudDevicesCallback.onLelinkCloudDevicesGot(
                                new LelinkResult(120304, errorMsg, dataStr), null);
                        return;
                    }

                    int length = tvs.length();
                    List<LelinkCloudDevice> devices = new ArrayList<>(length);
                    // Each entry is checked on its own: non-object entries and uids that fail
                    // LelinkUtils.isAvailableUid are skipped, so the returned list can be shorter
                    // than "tvs" or even empty.
                    for (int ii = 0; ii < length; ii++) {
                        JSONObject json = tvs.optJSONObject(ii);
                        if (json == null) {
                            continue;
                        }

                        String uid = json.optString("uid", "");
                        if (!LelinkUtils.isAvailableUid(uid)) {
                            continue;
                        }

                        // 1: 在线, 2: 离线
                        int onlineStatus = 2;
                        // A missing or non-boolean "online" counts as false, giving status 2. Only
                        // true gives status 1, the value that connect, push and control require.
                        boolean isOnline = json.optBoolean("online", false);
                        if (isOnline) {
                            onlineStatus = 1;
                        }

                        // A new object is built from the uid, an empty string, 2 and the status.
                        // If the uid is cached, the cached entry first gets the new status, then
                        // updateDeviceInfo is applied to the new object with it, and the new
                        // object replaces it in the cache. Example: cached "a" at status 2 and
                        // server "online": true gives status 1 on both objects, and the map then
                        // holds the new one.
                        LelinkCloudDevice device = new LelinkCloudDevice(uid, "",
                                2, onlineStatus);
                        LelinkCloudDevice deviceInMap = LELINK_CLOUD_DEVICE_MAP.get(uid);
                        if (deviceInMap != null) {
                            deviceInMap.setOnlineStatus(onlineStatus);
                            device.updateDeviceInfo(deviceInMap);
                        }
                        LELINK_CLOUD_DEVICE_MAP.put(uid, device);
                        devices.add(device);
                    }

                    // The original server result is passed along with the list, even when every
                    // entry was skipped and the list is empty.
                    lelinkCloudDevicesCallback.onLelinkCloudDevicesGot(result, devices);
                } catch (JSONException e) {
                    lelinkCloudDevicesCallback.onLelinkCloudDevicesGot(
                            new LelinkResult(120305, e.getMessage(), dataStr), null);
                }
            }
        };
    }

    /**
     * 上报待投放的可用设备
     */
    private void reportLelinkDevices(final String tvs, final ILelinkCallback callback) {
        // A null callback makes this a silent no-op; no request is sent.
        if (callback == null) {
            Debug.w(TAG, "reportLelinkDevices # callback is null!");
            return;
        }

        // An empty uid list answers 120301 immediately, without asking for authorization.
        if (TextUtils.isEmpty(tvs)) {
            String errorMsg = TAG + "reportLelinkDevices # tvs is empty!";
            callback.onLelinkResult(new LelinkResult(120301,
                    errorMsg, ""));
            return;
        }

        // The report is sent only after authorization is valid and adopted, because deviceReport
        // reads suid and token from mLelinkControllerInfo.
        checkUpdateLelinkControllerInfo(new ILelinkControllerInfoCallback() {
            @Override
            public void onLelinkControllerInfoGot(LelinkResult lelinkControllerRet,
                                                  LelinkControllerInfo lelinkControllerInfo) {
                if (!checkLelinkControllerInfoResult("reportLelinkDevices", lelinkControllerRet,
                        lelinkControllerInfo, callback)) {
                    return;
                }

                // The info must be adopted before the request is built; otherwise getSuid and
                // getToken would return the old values or "".
                upadtaeLelinkControllerInfo(lelinkControllerInfo);

                deviceReport(tvs, callback);
            }
        });
    }

    /**
     * 获取远程投屏端的可用设备列表，并获取各设备的在线/离线状态。
     */
    private void getLelinkDevicesList(final String tvs, final ILelinkCallback callback) {
        if (callback == null) {
            Debug.w(TAG, "getLelinkDevicesStatus # callback is null!");
            return;
        }

        // Same precondition as reportLelinkDevices: an empty list answers 120301 synchronously.
        if (TextUtils.isEmpty(tvs)) {
            String errorMsg = TAG + "getLelinkDevicesStatus # tvs is empty!";
            callback.onLelinkResult(new LelinkResult(120301,
                    errorMsg, ""));
            return;
        }

        checkUpdateLelinkControllerInfo(new ILelinkControllerInfoCallback() {
            @Override
            public void onLelinkControllerInfoGot(LelinkResult lelinkControllerRet,
                                                  LelinkControllerInfo lelinkControllerInfo) {
                if (!checkLelinkControllerInfoResult("getLelinkDevicesStatus", lelinkControllerRet,
                        lelinkControllerInfo, callback)) {
                    return;
                }

                upadtaeLelinkControllerInfo(lelinkControllerInfo);

                // The list request also reads suid and token, so it comes only after the info
                // above is adopted.
                deviceTvList(tvs, callback);
            }
        });
    }

    /**
     * 连接要投放的设备，通过在线的设备的uid作为投放目的地
     */
    public void connectLelinkDevice(final String uid, final String senderName,
                                    final ILelinkCallback callback) {
        if (callback == null) {
            Debug.w(TAG, "connectLelinkDevice # callback is null!");
            return;
        }

        // The uid must already be in the shared cache, which is filled by
        // getLelinkCloudDeviceList, restore or addCachedLelinkCloudDevices.
        if (TextUtils.isEmpty(uid) || !LELINK_CLOUD_DEVICE_MAP.containsKey(uid)) {
            String errorMsg = TAG + "connectLelinkDevice # uid:" + uid + " is invalid! "
                    + senderName + " + senderName";
            callback.onLelinkResult(new LelinkResult(120301,
                    errorMsg, ""));
            return;
        }

        LelinkCloudDevice device = LELINK_CLOUD_DEVICE_MAP.get(uid);
        // Only status 1 passes; any other value, including the 2 stored for offline devices,
        // answers 120307.
        if (device == null || device.getOnlineStatus() != 1) {
            String errorMsg = TAG + "connectLelinkDevice # device is not Online!";
            callback.onLelinkResult(new LelinkResult(120307,
                    errorMsg, ""));
            return;
        }

        checkUpdateLelinkControllerInfo(new ILelinkControllerInfoCallback() {
            @Override
            public void onLelinkControllerInfoGot(LelinkResult lelinkControllerRet,
                                                  LelinkControllerInfo lelinkControllerInfo) {
                if (!checkLelinkControllerInfoResult("connectLelinkDevice", lelinkControllerRet,
                        lelinkControllerInfo, callback)) {
                    return;
                }

                upadtaeLelinkControllerInfo(lelinkControllerInfo);

                // Each successful connect gets a fresh session id before the request, and later
                // pushes and controls reuse it until the next connect.
                updateSessionId();

                castConnect(uid, senderName, callback);
            }
        });
    }

    /**
     * 将视频源的url推送到指定uid设备进行播放
     */
    public void pushUrlToLelinkDevice(final String uid, final String url, final int pos,
                                      final ILelinkCallback callback) {
        if (callback == null) {
            Debug.w(TAG, "pushUrlToLelinkDevice # callback is null!");
            return;
        }

        // Besides the cached uid, a non-empty url is required; any failure answers 120301.
        if (TextUtils.isEmpty(uid) || !LELINK_CLOUD_DEVICE_MAP.containsKey(uid)
                || TextUtils.isEmpty(url)) {
            String errorMsg = TAG + "pushUrlToLelinkDevice # Some argument is invalid: uid = "
                    + uid + ",url = " + url;
            callback.onLelinkResult(new LelinkResult(120301,
                    errorMsg, ""));
            return;
        }

        LelinkCloudDevice device = LELINK_CLOUD_DEVICE_MAP.get(uid);
        if (device == null || device.getOnlineStatus() != 1) {
            String errorMsg = TAG + "pushUrlToLelinkDevice # device is not Online!";
            callback.onLelinkResult(new LelinkResult(120307,
                    errorMsg, ""));
            return;
        }

        checkUpdateLelinkControllerInfo(new ILelinkControllerInfoCallback() {
            @Override
            public void onLelinkControllerInfoGot(LelinkResult lelinkControllerRet,
                                                  LelinkControllerInfo lelinkControllerInfo) {
                if (!checkLelinkControllerInfoResult("pushUrlToLelinkDevice", lelinkControllerRet,
                        lelinkControllerInfo, callback)) {
                    return;
                }

                upadtaeLelinkControllerInfo(lelinkControllerInfo);

                // The URL is encrypted with the key's secret, and mUri is derived from the
                // encrypted form before castPushUrl reads it.
                final String surl = AESUtil.encryptUrl(url, getSecret());
                updateUri(surl);

                castPushUrl(uid, surl, pos, callback);
            }
        });
    }

    /**
     * 发送对目标设备的视频源处理控制指令
     */
    public void sendControlCommandToLelinkDevice(final String uid, final int st, final int seekTo,
                                                 final int vt, final ILelinkCallback callback) {
        if (callback == null) {
            Debug.w(TAG, "sendControlCommandToLelinkDevice # callback is null!");
            return;
        }

        if (TextUtils.isEmpty(uid) || !LELINK_CLOUD_DEVICE_MAP.containsKey(uid)) {
            String errorMsg = TAG + "sendControlCommandToLelinkDevice # uid:" + uid + " is invalid!";
            callback.onLelinkResult(new LelinkResult(120301,
                    errorMsg, ""));
            return;
        }

        LelinkCloudDevice device = LELINK_CLOUD_DEVICE_MAP.get(uid);
        if (device == null || device.getOnlineStatus() != 1) {
            String errorMsg = TAG + "sendControlCommandToLelinkDevice # device is not Online!";
            callback.onLelinkResult(new LelinkResult(120307,
                    errorMsg, ""));
            return;
        }

        checkUpdateLelinkControllerInfo(new ILelinkControllerInfoCallback() {
            @Override
            public void onLelinkControllerInfoGot(LelinkResult lelinkControllerRet,
                                                  LelinkControllerInfo lelinkControllerInfo) {
                if (!checkLelinkControllerInfoResult("sendControlCommandToLelinkDevice",
                        lelinkControllerRet, lelinkControllerInfo, callback)) {
                    return;
                }

                upadtaeLelinkControllerInfo(lelinkControllerInfo);

                // The device is checked again for status 1 before sending; st is always sent,
                // while seekTo and vt are omitted when they equal -1.
                castPlayControl(uid, st, seekTo, vt, callback);
            }
        });
    }

    /**
     * 从CloudController缓存中删除不需要的远程投屏设备列表
     */
    public boolean deleteCachedLelinkCloudDevices(List<String> uids) {
        // A null or empty list returns false, does nothing and schedules no save.
        if (uids == null || uids.isEmpty()) {
            Debug.w(TAG, "deleteCachedLelinkCloudDevices # uids is empty!");
            return false;
        }

        // Stays true only when every uid was present. Missing uids do not stop the others from
        // being removed. Example: ["a","x"] with only "a" cached removes "a" and returns false.
        boolean isAllDeleteSuccessful = true;

        synchronized (LELINK_CLOUD_DEVICE_MAP) {
            for (String uid : uids) {
                if (LELINK_CLOUD_DEVICE_MAP.containsKey(uid)) {
                    LELINK_CLOUD_DEVICE_MAP.remove(uid);
                } else {
                    isAllDeleteSuccessful = false;
                }
            }

            // A save is scheduled even if nothing was removed; the save task takes the same lock
            // on its own thread, so it writes only after this block ends.
            saveLelinkCloudDeviceMapAsync(null);
        }

        return isAllDeleteSuccessful;
    }

    /**
     * 从CloudController缓存中增加新的远程投屏设备列表，
     * 如果该设备已存在，则进行过更新操作。
     */
    public boolean addCachedLelinkCloudDevices(List<LelinkCloudDevice> devices) {
        if (devices == null || devices.isEmpty()) {
            Debug.w(TAG, "addCachedLelinkCloudDevices # devices is empty!");
            return false;
        }

        // Stays true only if no device's uid was already cached. Example: adding "a" (cached) and
        // "b" (new) stores "b", updates "a", and returns false.
        boolean isAllNewAdded = true;

        synchronized (LELINK_CLOUD_DEVICE_MAP) {
            for (LelinkCloudDevice device : devices) {
                final String uid = device.getUid();
                LelinkCloudDevice oldDevice = LELINK_CLOUD_DEVICE_MAP.get(uid);
                if (oldDevice == null) {
                    // The caller's own object is stored, so later changes made to it by the caller
                    // show up in the cache.
                    LELINK_CLOUD_DEVICE_MAP.put(uid, device);
                } else {
                    // 已经存在，需要更新
                    isAllNewAdded = false;

                    // Existing entries keep their identity; the old object is updated in place
                    // through updateDeviceInfo rather than replaced.
                    oldDevice.updateDeviceInfo(device);
                }
            }

            saveLelinkCloudDeviceMapAsync(null);
        }

        return isAllNewAdded;
    }

    /**
     * 更新远程投屏设备在CloudController缓存的中信息，包括名字等
     */
    public boolean updateCachedLelinkCloudDeviceName(LelinkCloudDevice newDevice) {
        if (newDevice == null) {
            Debug.w(TAG, "updateCachedLelinkCloudDeviceName # newDevice is null!");
            return false;
        }

        synchronized (LELINK_CLOUD_DEVICE_MAP) {
            // Only an already cached uid is updated and saved; an unknown uid returns false and
            // triggers no save.
            LelinkCloudDevice oldDevice = LELINK_CLOUD_DEVICE_MAP.get(newDevice.getUid());
            if (oldDevice != null) {
                oldDevice.updateDeviceInfo(newDevice);

                saveLelinkCloudDeviceMapAsync(null);

                return true;
            }
        }

        return false;
    }

    private void restartMessageClient() {
        // Without prior authorization there is no server or token to connect with, so nothing
        // restarts.
        if (mLelinkControllerInfo == null) {
            Debug.w(TAG, "restartMessageClient # mLelinkControllerInfo Not yet available!");
            return;
        }
        final String server = mLelinkControllerInfo.getServerAddress();
        final int port = mLelinkControllerInfo.getServerPort();
        // The message client gets the authorized suid as its session argument, not mSessionId.
        final String sessionId = getSuid();
        final String appId = getAppId();
        final String token = mLelinkControllerInfo.getToken();
        updateMessageClient(server, port, sessionId, appId, token);
    }

    private void updateMessageClient(String server, int port, String sessionId, String appId, String token) {
        // The old client is stopped before the field is replaced, so no two clients of this
        // controller run at once; the field is not cleared by stop.
        stopMessageClient();
        mMessageClient = new MessageClient(server, port, sessionId, appId, token);
        // The receiver is set before the client is started on the pool, so no message arrives
        // before a listener is attached.
        mMessageClient.setMsgReceiver(mMessageListener);

        ThreadPool pool = ThreadPool.getInstance();
        pool.execute(mMessageClient);
    }

    private void stopMessageClient() {
        if (mMessageClient != null) {
            mMessageClient.stop();
        }
    }


    //*************************************
    // CloudController 操作
    //*************************************

    private void checkUpdateLelinkControllerInfo(final ILelinkControllerInfoCallback lelinkControllerInfoCallback) {
        if (lelinkControllerInfoCallback == null) {
            Debug.w(TAG, "checkUpdateLelinkControllerInfo # lelinkControllerInfoCallback is null!");
            return;
        }

        // Unexpired cached info is returned synchronously with result code 0, without a network
        // call; upadtaeLelinkControllerInfo then ignores it because it is the same object.
        if (mLelinkControllerInfo != null && !mLelinkControllerInfo.isExpired()) {
            Debug.w(TAG, "checkUpdateLelinkControllerInfo # do not need update!");
            lelinkControllerInfoCallback.onLelinkControllerInfoGot(new LelinkResult(0, "", ""), mLelinkControllerInfo);
            return;
        }

        // One clock reading serves both the signed timestamp and the expiry base. Example:
        // 1700000000123 ms is sent as "1700000000".
        final long currentTimeMillis = System.currentTimeMillis();
        // phoneAuthor的接口的时间戳参数是按秒传递的
        final String unifiedTimestamp = String.valueOf(currentTimeMillis / 1000);
        phoneAuthor(unifiedTimestamp, new ILelinkCallback() {
            @Override
            public void onLelinkResult(LelinkResult lelinkRet) {
                if (lelinkRet == null) {
                    String errorMsg = TAG + "checkUpdateLelinkControllerInfo # phoneAuthor # callback result is null!";
                    lelinkControllerInfoCallback.onLelinkControllerInfoGot(
                            new LelinkResult(120303, errorMsg, ""),
                            null);
                    return;
                }

                if (!lelinkRet.isSuccessful()) {
                    lelinkControllerInfoCallback.onLelinkControllerInfoGot(lelinkRet, null);
                    return;
                }

                String dataStr = lelinkRet.getDataString();

                try {
                    JSONObject dataJson = new JSONObject(dataStr);
                    // 过期的秒数
                    int expireSeconds = dataJson.optInt("expire_time", 999999);
                    String uid = dataJson.optString("uid", "");
                    String token = dataJson.optString("token", "");
                    String tcpserver = dataJson.optString("tcpserver", "");
                    // All four fields are required; a missing one answers 120304 with the raw
                    // data, so no partial info is ever built.
                    if (expireSeconds == 999999 || TextUtils.isEmpty(uid)
                            || TextUtils.isEmpty(token) || TextUtils.isEmpty(tcpserver)) {
                        String errorMsg = TAG + "checkUpdateLelinkControllerInfo # Some content is null: expireSeconds = "
                                + expireSeconds + ",uid = " + uid + ",token = " + token + ",tcpserver = " + tcpserver;
                        lelinkControllerInfoCallback.onLelinkControllerInfoGot(
                                new LelinkResult(120304, errorMsg, dataStr),
                                null);
                        return;
                    }

                    // Expiry is an absolute millisecond time measured from when the request
                    // started. Example: start 1000000 with expire_time 7200 gives 1000000 +
                    // 7200000 = 8200000.
                    final long expireTime = currentTimeMillis + expireSeconds * 1000;
                    LelinkControllerInfo lelinkControllerInfo
                            = new LelinkControllerInfo(uid, token, tcpserver, expireTime);
                    // The new info is only handed to the callback; the caller stores it through
                    // upadtaeLelinkControllerInfo.
                    lelinkControllerInfoCallback.onLelinkControllerInfoGot(lelinkRet, lelinkControllerInfo);
                } catch (JSONException e) {
                    lelinkControllerInfoCallback.onLelinkControllerInfoGot(
                            new LelinkResult(120305, e.getMessage(), dataStr),
                            null);
                }
            }
        });
    }

    /**
     * Checks run in order (callback, result, success, info); the first failure reports to the
     * callback once and returns false, so the caller only needs to return.
     */
    private boolean checkLelinkControllerInfoResult(String methodName, final LelinkResult lelinkControllerRet,
                                                    final LelinkControllerInfo lelinkControllerInfo,
                                                    final ILelinkCallback callback) {
        if (callback == null) {
            Debug.w(TAG, methodName + " # callback is null!");
            return false;
        }

        if (lelinkControllerRet == null) {
            String errorMsg = TAG + methodName + " # callback result is null!";
            callback.onLelinkResult(new LelinkResult(120303, errorMsg, ""));
            return false;
        }

        if (!lelinkControllerRet.isSuccessful()) {
            callback.onLelinkResult(lelinkControllerRet);
            return false;
        }

        if (lelinkControllerInfo == null) {
            String errorMsg = TAG + methodName + " # callback lelinkControllerInfo is null!";
            callback.onLelinkResult(new LelinkResult(120306, errorMsg, ""));
            return false;
        }

        return true;
    }

    private void upadtaeLelinkControllerInfo(LelinkControllerInfo lelinkControllerInfo) {
        // Ignores null, the same object, or info that is not newer. Example: current expiry
        // 8200000 and new 8200000 means no change; 8300000 replaces it.
        if (lelinkControllerInfo == null
                || lelinkControllerInfo == mLelinkControllerInfo
                || (mLelinkControllerInfo != null && lelinkControllerInfo.getExpireTime() <= mLelinkControllerInfo.getExpireTime())) {
            return;
        }

        // The TCP client is touched only on the first info or when the token or TCP server text
        // changes; a renewal with identical values just updates the field.
        if (mLelinkControllerInfo == null
                || !TextUtils.equals(lelinkControllerInfo.getToken(), mLelinkControllerInfo.getToken())
                || !TextUtils.equals(lelinkControllerInfo.getTcpServce(), mLelinkControllerInfo.getTcpServce())) {
            updateTcpClient(lelinkControllerInfo);
        }

        // Assigned after updateTcpClient, which takes its values from the new info directly rather
        // than from this field.
        mLelinkControllerInfo = lelinkControllerInfo;
    }

    // 用户上报设备数据之前必须进行正式授权并获取token和suid
    private void phoneAuthor(String timestamp, final ILelinkCallback callback) {
        // GET request; the sign lets the server check the app without the secret itself appearing
        // in the parameters.
        String url = "https://api.hpplay.cn/v1/author/phoneauthor";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appid", getAppId());
        paramMap.put("timestamp", timestamp);
        paramMap.put("android_id", getAndroidId());
        // The signature is the MD5 of the concatenated appId, timestamp, secret and androidId, in
        // that order.
        paramMap.put("sign", generateSign(getAppId(), timestamp, getSecret(), getAndroidId()));
        boolean isGetMethod = true;

        sendHttpRequest(url, paramMap, isGetMethod, callback);
    }

    // 上报设备，token和suid都是上报参数
    private void deviceReport(String tvs, final ILelinkCallback callback) {
        // Sent as a JSON POST; "tvs" is the comma-joined uid list produced by toTvsString.
        String url = "https://api.hpplay.cn/v1/device/report";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("uid", getSuid());
        paramMap.put("appid", getAppId());
        paramMap.put("token", getToken());
        paramMap.put("tvs", tvs);
        boolean isGetMethod = false;

        sendHttpRequest(url, paramMap, isGetMethod, callback);
    }

    private void deviceTvList(String tvs, final ILelinkCallback callback) {
        // Sent as a GET with the same uid, appid, token and tvs set as the report; the response
        // feeds generateDeciceListCallback.
        String url = "https://api.hpplay.cn/v1/device/tvlist";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("uid", getSuid());
        paramMap.put("appid", getAppId());
        paramMap.put("token", getToken());
        paramMap.put("tvs", tvs);
        boolean isGetMethod = true;

        sendHttpRequest(url, paramMap, isGetMethod, callback);
    }

    private void castConnect(String tuid, String senderName, final ILelinkCallback callback) {
        String url = "https://api.hpplay.cn/v1/cast/connect";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("suid", getSuid());
        paramMap.put("appid", getAppId());
        paramMap.put("token", getToken());
        paramMap.put("sid", mSessionId);
        paramMap.put("tuid", tuid);
        if (!TextUtils.isEmpty(senderName)) {
            paramMap.put("sname", senderName);
        } else {
            // An empty or null sender name is replaced by the fixed "unknow", so "sname" is always
            // present.
            paramMap.put("sname", "unknow");
        }
        boolean isGetMethod = false;

        sendHttpRequest(url, paramMap, isGetMethod, callback);
    }

    private void castPushUrl(String tuid, String surl, int pos, final ILelinkCallback callback) {
        String url = "https://api.hpplay.cn/v1/cast/pushurl";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("suid", getSuid());
        paramMap.put("appid", getAppId());
        paramMap.put("token", getToken());
        paramMap.put("sid", mSessionId);
        paramMap.put("tuid", tuid);
        // Carries the mUri computed just before by updateUri, plus the encrypted URL under "url"
        // and true under "surl".
        paramMap.put("uri", mUri);
        paramMap.put("url", surl);
        paramMap.put("surl", true);
        // "pos" is added only when it is not -1; otherwise the key is absent from the JSON body.
        if (pos != PARAMETER_VALUE_IGNORE) {
            paramMap.put("pos", pos);
        }
        boolean isGetMethod = false;

        sendHttpRequest(url, paramMap, isGetMethod, callback);
    }

    private void castPlayControl(String tuid, int st, int seekto, int vt,
                                 final ILelinkCallback callback) {
        String url = "https://api.hpplay.cn/v1/cast/playcontrol";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("suid", getSuid());
        paramMap.put("appid", getAppId());
        paramMap.put("token", getToken());
        paramMap.put("sid", mSessionId);
        paramMap.put("tuid", tuid);
        paramMap.put("uri", mUri);
        // "st" is always sent; "seekto" and "vt" are added only when they differ from -1.
        paramMap.put("st", st);
        if (seekto != PARAMETER_VALUE_IGNORE) {
            paramMap.put("seekto", seekto);
        }
        if (vt != PARAMETER_VALUE_IGNORE) {
            paramMap.put("vt", vt);
        }
        boolean isGetMethod = false;

        sendHttpRequest(url, paramMap, isGetMethod, callback);
    }

    private void sendHttpRequest(final String url, final Map<String, Object> params,
                                 final boolean isGet, final ILelinkCallback callback) {
        if (callback == null) {
            Debug.w(TAG, "sendHttpRequest # callback is null!");
            return;
        }

        // An empty URL or an empty parameter map answers 120301 on the caller's thread; nothing is
        // queued.
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            String errorMsg = "sendHttpRequest # Some argument is null: url = " + url
                    + ",params = " + params;
            callback.onLelinkResult(new LelinkResult(120301,
                    errorMsg, ""));
            return;
        }

        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The blocking HTTP call runs on a pool thread, and the callback is invoked on
                // that same thread after parsing.
                String responseStr = isGet ? HttpRequestUtils.sendGet(url, params) : HttpRequestUtils.sendJsonPost(url, params);
                LelinkResult lelinkRet = parseLelinkResult(responseStr);
                callback.onLelinkResult(lelinkRet);
            }
        });
    }

    /**
     * Wraps any response into a LelinkResult, using 120302 for unparsable JSON or an unusable
     * body.
     */
    private LelinkResult parseLelinkResult(String dataStr) {
        try {
            JSONObject dataJsonObj = new JSONObject(dataStr);
            int status = dataJsonObj.optInt("status", 999999);
            String msg = dataJsonObj.optString("msg", "");
            String data = dataJsonObj.optString("data", "");
            // Rejected when "status" is missing, or when it is not 200 and both "data" and "msg"
            // are empty. Examples: {"status":500} gives 120302, {"status":500,"msg":"x"} gives
            // LelinkResult(500,"x",""), and {"status":200} passes with empty msg and data.
            if (status == 999999 || !(status == 200 || !TextUtils.isEmpty(data) || !TextUtils.isEmpty(msg))) {
                String errorMsg = "parseLelinkResult # Some content is null: status = "
                        + status + ",data = " + data + ",msg = " + msg;
                return new LelinkResult(120302, errorMsg, dataStr);
            }
            // On success the "data" field, as a string, becomes the data string that later callers
            // parse as JSON.
            return new LelinkResult(status, msg, data);
        } catch (JSONException e) {
            return new LelinkResult(120302, e.getMessage(), dataStr);
        }

    }

    private void updateTcpClient(final LelinkControllerInfo lelinkControllerInfo) {
        final String server = lelinkControllerInfo.getServerAddress();
        final int port = lelinkControllerInfo.getServerPort();
        final String token = lelinkControllerInfo.getToken();
        // A different server or port needs a new connection, so the client is rebuilt; with the
        // same endpoint only a changed token is pushed into the running client.
        if (mMessageClient == null || !TextUtils.equals(server, mMessageClient.getServer())
                || port != mMessageClient.getPort()) {
            // 直接重新建立mMessageClient
            updateMessageClient(server, port, lelinkControllerInfo.getSuid(),
                    mLelinkControllerKey.getAppId(), token);
            return;
        }

        if (!TextUtils.equals(token, mMessageClient.getToken())) {
            mMessageClient.updateToken(token);
        }
    }

    private String getTvsStringToReport() {
        // Locks are taken in a fixed order (this scratch map, then the shared cache). The reported
        // flag of the devices is not changed here.
        synchronized (mDeviceMapToReport) {
            mDeviceMapToReport.clear();

            synchronized (LELINK_CLOUD_DEVICE_MAP) {
                for (LelinkCloudDevice device : LELINK_CLOUD_DEVICE_MAP.values()) {
                    if (!device.isReported()) {
                        mDeviceMapToReport.put(device.getUid(), device);
                    }
                }
            }

            return toTvsString(mDeviceMapToReport);
        }
    }

    private String toTvsString(final Hashtable<String, LelinkCloudDevice> deviceMap) {
        // Empty or null input gives "", which callers treat as nothing to send.
        if (deviceMap == null || deviceMap.isEmpty()) {
            Debug.w(TAG, "toTvsString # deviceMap is empty!");
            return "";
        }

        // Uids are joined with commas in Hashtable iteration order, for example "a,b"; the
        // trailing comma is removed after the loop.
        StringBuilder sb = new StringBuilder();
        for (LelinkCloudDevice device : deviceMap.values()) {
            sb.append(device.getUid());
            sb.append(',');
        }
        // 去掉多余的','
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    //*************************************
    // 通用数据转换方法
    //*************************************
    private String getAppId() {
        // The constructor rejects a null key, so in practice the key's appId is always returned.
        if (mLelinkControllerKey == null) {
            return "";
        }

        return mLelinkControllerKey.getAppId();
    }

    private String getAndroidId() {
        if (mLelinkControllerKey == null) {
            return "";
        }

        return mLelinkControllerKey.getAndroidId();
    }

    private String getSecret() {
        if (mLelinkControllerKey == null) {
            return "";
        }

        return mLelinkControllerKey.getSecret();
    }

    private String getSuid() {
        // Returns "" before the first authorization, so requests built then carry an empty uid.
        if (mLelinkControllerInfo == null) {
            return "";
        }

        return mLelinkControllerInfo.getSuid();
    }

    private String getToken() {
        if (mLelinkControllerInfo == null) {
            return "";
        }

        return mLelinkControllerInfo.getToken();
    }

    private String generateSign(String appId, String timestamp, String secret, String androidId) {
        // Example: appId "app", timestamp "1700", secret "sec" and androidId "aid" are hashed as
        // "app1700secaid".
        String signStr = appId + timestamp + secret + androidId;
        return MD5Util.getStringMd5(signStr);
    }

    private void updateSessionId() {
        // A random UUID makes each connect session distinct regardless of device or time.
        mSessionId = UUID.randomUUID().toString();
    }

    /**
     * Returns "" until connectLelinkDevice has obtained valid authorization at least once.
     */
    public String getSessionId() {
        return mSessionId;
    }

    private String getUri() {
        return mUri;
    }

    private void updateUri(final String surl) {
        // The current millisecond time is appended before hashing, so pushing the same URL twice
        // still gives two different uri values.
        mUri = MD5Util.getStringMd5(surl + System.currentTimeMillis());
    }

    private ILelinkMessageListener getMessageListener() {
        return mMessageListener;
    }
}
