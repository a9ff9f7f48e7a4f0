/*
 * Produces a string identifying the current network, used to file cached DNS results per network.
 * Wi-Fi maps to the SSID and BSSID joined by an underscore, 3G and 4G share one constant, and any
 * other status gives null. The key is stored with its update time. Depending on its age, a read
 * returns it directly, queues a refresh on a private handler thread, or refreshes it on the
 * calling thread. Every write passes through a synchronized age check, so a pending refresh
 * requested earlier cannot overwrite a newer key.
 */
package org.velreren.net.dns;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import org.velreren.net.HttpLog;
import org.velreren.net.HttpManager;
import org.velreren.net.toolbox.NetworkUtils;

public class NetworkKeyManager {
    public static final String MOBILE_NETWORK = "[MOBILE_NETWORK]";
    /**
     * After 10 minutes without an update, getCurrentKey refreshes on the calling thread.
     */
    private static final long CURRENT_NETWORK_TYPE_DIRECT_READ_DURATION = 10 * 60 * 1000;
    /**
     * Within 30 seconds of an update the key is returned as is, and further updates are refused.
     */
    private static final long CURRENT_NETWORK_TYPE_EXPIRE_DURATION = 30 * 1000;
    private static final int MSG_UPDATE_NETWORK_KEY = 1;
    private Context context;
    private String currentKey = null;
    /**
     * Starts at 0, so the first read measures age from boot: after 10 minutes of uptime it blocks
     * to compute the key; otherwise it may return null while an async refresh is queued.
     */
    private long lastUpdateTime = 0;
    private Handler handler;
    private HandlerThread handlerThread;

    public NetworkKeyManager(Context context) {
        this.context = context;

        // Dedicated looper thread on which asynchronous key refreshes run.
        handlerThread = new HandlerThread("NetworkKeyManager");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_UPDATE_NETWORK_KEY) {
                    // Uses the timestamp captured when the refresh was requested, not the time it
                    // runs.
                    updateCurrentKeySync((long) msg.obj);
                }
            }
        };
    }

    public String getCurrentKey() {
        // 30 秒内直接读取，30 秒 ～ 10 分钟用异步方式更新，超过 10 分钟只能阻塞方式更新
        long now = SystemClock.elapsedRealtime();
        // For example, with the last update at 0 s, a read at 45 s queues a refresh and returns
        // the old key, while a read at 11 minutes computes the new key before returning.
        if (now - lastUpdateTime > CURRENT_NETWORK_TYPE_DIRECT_READ_DURATION) {
            updateCurrentKeySync(now);
        } else if (now - lastUpdateTime > CURRENT_NETWORK_TYPE_EXPIRE_DURATION) {
            updateCurrentKeyAsync(now);
        }
        HttpLog.v("getCurrentKey costs %s", SystemClock.elapsedRealtime() - now);
        return currentKey;
    }

    public void updateCurrentKeyAsync(long now) {
        // Boxes now into the message; the update runs later on the handler thread.
        this.handler.sendMessage(Message.obtain(this.handler, MSG_UPDATE_NETWORK_KEY, now));
    }

    public void updateCurrentKeySync(long now) {
        // Reads the status from NetworkUtils on the calling thread before updating.
        updateCurrentKeySync(now, NetworkUtils.getNetworkStatus(context));
    }

    public void updateCurrentKeySync(long now, NetworkUtils.NetworkStatus status){
        // Computed outside the lock, so the platform query does not hold it.
        String newKey = generateCurrentKey(HttpManager.getInstance().getContext(), status);
        synchronized (this) {
            // 防止更新之前已经有一个更新了
            if (now - lastUpdateTime > CURRENT_NETWORK_TYPE_EXPIRE_DURATION) {
                // For example, a refresh requested at 40 s that runs after another update stamped
                // 50 s sees a gap of -10, fails the check, and leaves the newer key in place.
                currentKey = newKey;
                lastUpdateTime = now;
            }
        }
        HttpLog.v("updateCurrentKey costs %s", SystemClock.elapsedRealtime() - now);
    }

    private String generateCurrentKey(Context context, NetworkUtils.NetworkStatus status) {
        if (status == NetworkUtils.NetworkStatus.WIFI) {
            return getWifiApKey(context);
        } else if (status == NetworkUtils.NetworkStatus.MOBILE_4G || status == NetworkUtils.NetworkStatus.MOBILE_3G) { // 先只管3G/4G
            return MOBILE_NETWORK;
        }
        // Any other status yields null, which DnsCacheManager's lookup and updateDnsCache take as
        // a reason not to cache.
        return null;
    }

    private String getWifiApKey(Context context) {
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = null;
                try {
                    // Failures from the platform call are printed and lead to a null key.
                    wifiInfo = wifiManager.getConnectionInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (wifiInfo != null) {
                    String ssid = wifiInfo.getSSID();
                    String bssid = wifiInfo.getBSSID();
                    // Without a BSSID no key is formed; a missing SSID becomes empty, so the key
                    // then starts with the underscore.
                    if (bssid == null) return null;
                    if (ssid == null) {
                        ssid = "";
                    }
                    return ssid + "_" + bssid;
                }
            }
        }
        return null;
    }
}
