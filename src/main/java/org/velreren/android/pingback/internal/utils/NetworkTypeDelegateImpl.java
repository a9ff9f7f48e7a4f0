/*
 * Answers network questions for the pingback code: whether any connected network exists, a numeric
 * network-type code as a string, and the connected Wi-Fi BSSID. All three go through
 * getAvailableNetWorkInfo. It lazily creates a shared ConnectivityManager, prefers the active
 * network when that network is connected, and otherwise scans the other networks. The
 * ConnectivityManager and WifiManager are cached in static volatile fields shared by every
 * instance, each filled once from the application context. A missing permission surfaces as
 * SecurityException and is turned into the same result as having no network.
 */
package org.velreren.android.pingback.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.velreren.baselib.privacy.PrivacyApi;

import org.velreren.android.pingback.internal.PrivacyCheckerUtils;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.nettype.NetworkTypeDelegate;

class NetworkTypeDelegateImpl implements NetworkTypeDelegate {

    private static final String TAG = "PingbackManager.NetworkTypeDelegateImpl";

    /**
     * Returned by getNetworkType for a null context, distinct from NETTYPE_UNKNOWN, which means no
     * connected network was found.
     */
    private static final String NETTYPE_INVALID_CONTEXT = "-999";
    private static final String NETTYPE_UNKNOWN = "-1";
    /**
     * Local constant used as a case label in the mobile switch; a subtype of 20 maps to code 20.
     */
    private static final int NETWORK_TYPE_NR = 20;

    /**
     * Cached system services; volatile together with the locked re-check in the init methods lets
     * one thread create each manager while other threads see the finished reference.
     */
    private static volatile ConnectivityManager sConnectivityManager;
    private static volatile WifiManager sWifiManager;

    @Override
    public boolean isNetAvailable(Context context) {
        return getAvailableNetWorkInfo(context) != null;
    }

    @Override
    public String getNetworkType(Context context) {
        if (context == null) {
            return NETTYPE_INVALID_CONTEXT;
        }

        NetworkInfo info = getAvailableNetWorkInfo(context);
        if (info == null) {
            return NETTYPE_UNKNOWN;
        }

        int nettype;
        int type = info.getType();
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                nettype = 1;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                // Starts at -1, so a mobile subtype not listed below, including an unknown one,
                // yields "-1", the same string as having no connected network.
                int simpleType = -1;
                // 按手机网络制式映射
                switch (PrivacyApi.getPhNetType(context)) {
                    // The codes do not follow the TelephonyManager values in order. For example,
                    // HSDPA gives 5 while HSPAP gives 12, so each pairing has to be kept exactly
                    // as written.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        simpleType = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        simpleType = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        simpleType = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        simpleType = 8;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        simpleType = 9;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        simpleType = 10;
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        simpleType = 11;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        simpleType = 5;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        simpleType = 6;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        simpleType = 7;
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        simpleType = 16;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        simpleType = 13;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        simpleType = 14;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        simpleType = 15;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        simpleType = 12;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        simpleType = 17;
                        break;
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        simpleType = 18;
                        break;
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        simpleType = 19;
                        break;
                    case NETWORK_TYPE_NR:
                        simpleType = 20;
                        break;
                }
                nettype = simpleType;
                break;
            case ConnectivityManager.TYPE_BLUETOOTH:
                // 蓝牙
                nettype = 25;
                break;
            case ConnectivityManager.TYPE_VPN:
                // VPN
                nettype = 26;
                break;
            default:
                // 其他网络类型
                nettype = -1000;
                break;
        }

        return String.valueOf(nettype);
    }

    @Override
    public String getWifiMac(Context context) {
        if (context == null) {
            return "";
        }

        // Checked here as well as in PingbackNetworkUtils, so a caller using this delegate
        // directly still gets "" before any Wi-Fi query.
        if (!PrivacyCheckerUtils.isPrivacyGranted()) {
            return "";
        }

        NetworkInfo info = getAvailableNetWorkInfo(context);
        // Only a known non-Wi-Fi connection returns early. When no network info is found at all,
        // the Wi-Fi manager is still asked, so a BSSID can come back even though no connected
        // network was detected.
        if (info != null && info.getType() != ConnectivityManager.TYPE_WIFI) {
            return "";
        }

        initWifiManager(context);

        try {
            WifiInfo wifiInfo = sWifiManager.getConnectionInfo();
            // A missing WifiInfo and a null BSSID both become "", so this path never returns null.
            return wifiInfo == null ? "" : StringUtils.nonNullString(wifiInfo.getBSSID());
        } catch (SecurityException e) {
            PingbackLog.d(TAG, e);
            return "";
        }
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the field is set, and the
     * second test inside the lock stops two racing threads from both assigning. The application
     * context is used so the cached service does not hold a shorter-lived context.
     */
    private static void initConnectivityManager(Context context) {
        if (sConnectivityManager == null) {
            synchronized (NetworkTypeDelegateImpl.class) {
                if (sConnectivityManager == null) {
                    sConnectivityManager = (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                }
            }
        }
    }

    private static void initWifiManager(Context context) {
        if (sWifiManager == null) {
            synchronized (NetworkTypeDelegateImpl.class) {
                if (sWifiManager == null) {
                    sWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                }
            }
        }
    }

    /**
     * Fallback scan, used when the active network is missing or not connected; it returns the
     * first connected network in the order the system lists them. It reads sConnectivityManager
     * directly, so it must only run after initConnectivityManager, which getAvailableNetWorkInfo
     * ensures.
     */
    private static NetworkInfo getExtraNetworkInfo() {
        ConnectivityManager connMgr = sConnectivityManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connMgr.getAllNetworks();
            if (networks != null && networks.length > 0) {
                for (Network network : networks) {
                    NetworkCapabilities networkCapabilities = connMgr.getNetworkCapabilities(network);
                    // A network with no capabilities is treated as non-VPN and still considered.
                    // VPN-transport networks are skipped, so this scan never returns a VPN,
                    // although the active-network check earlier can.
                    boolean isVpnNet = false;
                    if (networkCapabilities != null) {
                        isVpnNet = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    }
                    if (!isVpnNet) {
                        try {
                            // A NullPointerException from getNetworkInfo for one network only
                            // skips that network, and the loop continues with the next one.
                            NetworkInfo networkInfo = connMgr.getNetworkInfo(network);
                            if (networkInfo != null && networkInfo.isConnected()) {
                                return networkInfo;
                            }
                        } catch (NullPointerException ignore) {

                        }
                    }
                }
            }
        } else {
            // Before Lollipop the per-Network API is unavailable, so the legacy list is scanned
            // instead, with no VPN filtering.
            NetworkInfo[] allNetworks = connMgr.getAllNetworkInfo();
            if (allNetworks != null && allNetworks.length > 0) {
                for (NetworkInfo networkInfo : allNetworks) {
                    if (networkInfo != null && networkInfo.isConnected()) {
                        return networkInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null context or a SecurityException yields null, which isNetAvailable reports as false and
     * getNetworkType reports as "-1".
     */
    private static NetworkInfo getAvailableNetWorkInfo(Context context) {
        if (context == null) {
            return null;
        }

        try {
            initConnectivityManager(context);

            NetworkInfo networkInfo = sConnectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return networkInfo;
            } else {
                return getExtraNetworkInfo();
            }
        } catch (SecurityException e) {
            PingbackLog.e("PingbackNetworkUtils", e);
        }

        return null;
    }
}
