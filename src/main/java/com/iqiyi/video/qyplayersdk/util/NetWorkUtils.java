/*
 * Classifies the device connection into a NetworkStatus of OFF, WIFI, a mobile generation or
 * OTHER, using ConnectivityManager and TelephonyManager. getAvailableNetWorkInfo is the base
 * lookup: it takes the active network or, failing that, scans all networks for a connected one.
 * The status methods map a null result to OFF and a Wi-Fi type to WIFI, and otherwise ask
 * getNetworkState for the mobile generation. The WithCache variants read the same lookup through a
 * static NetworkInfo that is kept once found and can be replaced with setNetworkInfo. Several
 * public methods are aliases that differ only in capitalization.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.velreren.basecore.utils.ExceptionUtils;

/**
 * 网络状态工具类
 */
public class NetWorkUtils {

    private static final String TAG = "NetWorkTypeUtils";
    /**
     * Shared by all WithCache methods: once non-null, it is returned without querying the system
     * again. A null lookup is not stored, so the next call queries anew.
     */
    private static NetworkInfo mNetworkInfo;

    public static NetworkInfo getAvailableNetWorkInfo(final Context context) {
        if (context == null)
            return null;
        ConnectivityManager cm = null;
        NetworkInfo ni = null;
        try {
            // Any runtime exception from the system service, NullPointerException included, makes
            // the method return null, which callers treat as no network.
            cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return null;
            ni = cm.getActiveNetworkInfo();
            // An active network that is absent or not connected triggers the scan, so a connected
            // non-default network can still be reported.
            if (ni == null || (!ni.isConnected())) {
                ni = getExtraNetworkInfo(cm);
            }
        } catch (NullPointerException e) {
            return null;
        } catch (RuntimeException re) {
            return null;
        }

        return ni;
    }

    public static NetworkInfo getAvailableNetWorkInfoWithCache(final Context context) {
        if (context == null) {
            return null;
        }
        // A cached value wins even if the connection has since changed; only setNetworkInfo
        // refreshes it.
        if (mNetworkInfo != null) {
            return mNetworkInfo;
        }
        mNetworkInfo = getAvailableNetWorkInfo(context);
        return mNetworkInfo;
    }

    public static NetworkInfo getExtraNetworkInfo(final ConnectivityManager cm) {
        if (cm == null)
            return null;
        // Below Android M the scan reads getAllNetworkInfo directly; from M on, it walks
        // getAllNetworks and checks each network's capabilities.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo[] nis = cm.getAllNetworkInfo();
            if (nis != null && nis.length > 0) {
                for (NetworkInfo ni : nis) {
                    if (ni != null && ni.isConnected())
                        return ni;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network[] nss = cm.getAllNetworks();
            if (nss != null && nss.length > 0) {
                NetworkInfo ni = null;
                for (Network net : nss) {
                    if (net == null)
                        continue;
                    NetworkCapabilities cap = null;
                    try {
                        // Exceptions are logged and the loop goes on; the check below still
                        // requires non-null capabilities before it accepts ni.
                        cap = cm.getNetworkCapabilities(net);
                        if (cap != null) {
                            // VPN networks are skipped, so a tunnel is never the reported network.
                            if (cap.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                                continue;
                            ni = cm.getNetworkInfo(net);
                        }
                    } catch (NullPointerException e) {
                        ExceptionUtils.printStackTrace(e);
                    } catch (RuntimeException re) {
                        ExceptionUtils.printStackTrace(re);
                    }
                    // The first network that is connected and advertises internet capability is
                    // returned; if none qualifies, the method ends with null.
                    if (ni != null && ni.isConnected() && cap != null
                            && cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        return ni;
                    }
                }
            }
        }
        return null;
    }

    public static NetworkStatus getNetworkStatus(Context context) {
        // Same result as getNetworkStatusFor4G.
        return getNetworkStatusFor4G(context);
    }

    /**
     * 获得当前网络状态
     */
    public static NetworkStatus getNetworkStatusFor4G(final Context context) {
        NetworkInfo info = getAvailableNetWorkInfo(context);
        if (info == null) {
            return NetworkStatus.OFF;
        }
        // Wi-Fi is decided from the found info's type; every other connected type is refined by
        // getNetworkStatusByType, which queries ConnectivityManager again.
        if (ConnectivityManager.TYPE_WIFI == info.getType()) {
            return NetworkStatus.WIFI;
        }
        return getNetworkStatusByType(context);
    }

    /**
     * 获得当前网络状态  使用 {@link #getAvailableNetWorkInfoWithCache(Context)} 获取网络信息
     */
    public static NetworkStatus getNetworkStatusFor4GWithCache(final Context context) {
        // Same mapping as getNetworkStatusFor4G, but the OFF and WIFI decisions come from the
        // cached info, while the mobile refinement is always live.
        NetworkInfo info = getAvailableNetWorkInfoWithCache(context);
        if (info == null) {
            return NetworkStatus.OFF;
        }
        if (ConnectivityManager.TYPE_WIFI == info.getType()) {
            return NetworkStatus.WIFI;
        }
        return getNetworkStatusByType(context);
    }

    /**
     * When adapter is non-null, every result passes through adapter.adapt before it is returned,
     * so callers can remap statuses; with null, the raw status is returned.
     */
    public static NetworkStatus getNetworkState(Context context, INetWorkResAdapter adapter) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            NetworkStatus type = NetworkStatus.OFF;
            return null != adapter ? adapter.adapt(type) : type;
        }

        NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        // No active network, or one reported as unavailable, gives OFF before the Wi-Fi or mobile
        // entries are examined.
        if (networkinfo == null || !networkinfo.isAvailable()) {
            NetworkStatus type = NetworkStatus.OFF;
            return null != adapter ? adapter.adapt(type) : type;
        }

        // 检测wifi是否连接
        NetworkInfo netWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netWorkInfo != null) {
            NetworkInfo.State state = netWorkInfo.getState();
            // CONNECTING counts as Wi-Fi too, and Wi-Fi is checked before mobile, so it wins when
            // both are up.
            if (null != state && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                NetworkStatus type = NetworkStatus.WIFI;
                return null != adapter ? adapter.adapt(type) : type;
            }
        }

        // 如果wifi没有连接，检测2g、3g网络是否连接
        netWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netWorkInfo != null) {
            NetworkInfo.State state = netWorkInfo.getState();
            String strsubTypeName = netWorkInfo.getSubtypeName();
            if (null != state && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                // The generation comes from the active network's subtype, while the connected
                // check and the name fallback use the mobile entry.
                int subType = networkinfo.getSubtype();
                // Example: subtype LTE maps to MOBILE_4G, NR to MOBILE_5G, EDGE to MOBILE_2G and
                // HSPA to MOBILE_3G.
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA: // 电信的2g
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GPRS: // 联通2g
                    {
                        NetworkStatus type = NetworkStatus.MOBILE_2G;
                        return null != adapter ? adapter.adapt(type) : type;
                    }
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: {
                        NetworkStatus type = NetworkStatus.MOBILE_3G;
                        return null != adapter ? adapter.adapt(type) : type;
                    }
                    case TelephonyManager.NETWORK_TYPE_LTE: {
                        NetworkStatus type = NetworkStatus.MOBILE_4G;
                        return null != adapter ? adapter.adapt(type) : type;
                    }
                    case TelephonyManager.NETWORK_TYPE_NR: {
                        NetworkStatus type = NetworkStatus.MOBILE_5G;
                        return null != adapter ? adapter.adapt(type) : type;
                    }
                    // Subtypes not listed above are matched by name against three 3G standards,
                    // ignoring case; any other name gives OTHER.
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        if (strsubTypeName.equalsIgnoreCase("TD-SCDMA") || strsubTypeName.equalsIgnoreCase("WCDMA") || strsubTypeName.equalsIgnoreCase("CDMA2000")) {
                            return null != adapter ? adapter.adapt(NetworkStatus.MOBILE_3G) : NetworkStatus.MOBILE_3G;
                        } else {
                            NetworkStatus type = NetworkStatus.OTHER;
                            return null != adapter ? adapter.adapt(type) : type;
                        }
                }
            }
        }
        // Reached when the active network is available but neither Wi-Fi nor mobile is connected
        // or connecting, for example with another transport type.
        NetworkStatus type = NetworkStatus.OTHER;
        return null != adapter ? adapter.adapt(type) : type;
    }

    public static NetworkStatus getNetworkStatusByType(final Context context) {
        //获取手机的信息
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only the presence of the telephony service is checked; without it, the result is OTHER
        // and ConnectivityManager is not queried.
        if (telephonyManager != null) {
            return getNetworkState(context, null);
        }
        return NetworkStatus.OTHER;
    }

    public static boolean isMobileNetWork(Context context) {
        // Alias of isMobileNetwork(Context).
        return isMobileNetwork(context);
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkStatus status = getNetworkStatusFor4G(context);
        // Anything other than WIFI or OFF counts as mobile, OTHER included.
        return status != NetworkStatus.WIFI && status != NetworkStatus.OFF;
    }

    /**
     * 判断当前网络连接status是否是移动网络(中国移动和中国联通，包括wap以及3G,2G网络)
     *
     * @param status 网络状态
     */
    public static boolean isMobileNetwork(NetworkStatus status) {
        // Same rule as the context version: OTHER and every mobile generation return true, and so
        // does a null status.
        if (status == NetworkStatus.WIFI || status == NetworkStatus.OFF) {
            return false;
        }
        return true;
    }

    public static boolean isMobileNetWorkWithCache(Context context) {
        return isMobileNetworkWithCache(context);
    }

    /**
     * 判断当前网络连接是否是移动网络(中国移动和中国联通，包括wap以及3G,2G网络) 使用的是带缓存的 getNetworkStatusFor4GWithCache
     *
     * @param context Context
     */
    public static boolean isMobileNetworkWithCache(final Context context) {
        NetworkStatus status = getNetworkStatusFor4GWithCache(context);
        // Reads through the static cache, so the answer can lag behind a network change until
        // setNetworkInfo is called.
        if (status == NetworkStatus.WIFI || status == NetworkStatus.OFF) {
            return false;
        }
        return true;
    }

    public static boolean isWifiNetWork(Context context) {
        return isWifiNetwork(context);
    }

    /**
     * 判断当前网络连接是否是wifi状态
     *
     * @param context Context
     */
    public static boolean isWifiNetwork(final Context context) {
        NetworkStatus status = getNetworkStatusFor4G(context);
        // Uses the live lookup; isWifiNetworkWithCache is the cached counterpart.
        return status == NetworkStatus.WIFI ? true : false;
    }

    /**
     * 判断当前网络连接是否是wifi状态 使用的是带缓存的 getNetworkStatusFor4GWithCache
     *
     * @param context Context
     */
    public static boolean isWifiNetworkWithCache(final Context context) {
        NetworkStatus status = getNetworkStatusFor4GWithCache(context);
        return status == NetworkStatus.WIFI ? true : false;
    }

    /**
     * 判断当前网络连接status是否是wifi状态
     *
     * @param status 网络状态
     */
    public static boolean isWifiNetwork(final NetworkStatus status) {
        return status == NetworkStatus.WIFI ? true : false;
    }

    public static boolean isOffNetWork(Context context) {
        // Off means getAvailableNetWorkInfo found nothing, the same test that
        // isOfflineNetwork(Context) makes.
        return !NetWorkUtils.isNetAvailable(context);
    }

    public static boolean isNetAvailable(final Context context) {
        NetworkInfo info = getAvailableNetWorkInfo(context);
        // Any non-null info counts as available, since the lookup returns only connected networks.
        if (info != null) {
            return true;
        }
        return false;
    }


    /**
     * 判断无网络的情况
     *
     * @return :true 表明无网络
     */
    public static boolean isOfflineNetwork(Context context) {
        boolean isOffline = false;
        NetworkInfo info = getAvailableNetWorkInfo(context);
        if (info == null) {
            isOffline = true;
        }
        return isOffline;
    }

    /**
     * 判断无网络的情况
     *
     * @param status 网络状态
     * @return :true 表明无网络
     */
    public static boolean isOfflineNetwork(final NetworkStatus status) {
        // Only OFF counts as offline; OTHER does not.
        return status == NetworkStatus.OFF ? true : false;
    }

    /**
     * 获取 APN 类型
     */
    @Deprecated
    public static String getNetWorkApnType(Context context) {
        // Returns "wifi" for a Wi-Fi type name; otherwise it returns the active network's extra
        // info in lower case, or an empty string when there is none. It returns null when the
        // context, the service or the active network is missing.
        if (context == null) {
            return null;
        }
        String apnType = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = null;
            try {
                ni = cm.getActiveNetworkInfo();
            } catch (RuntimeException e) {
                // apnType is still null here, so a failed lookup returns null.
                return apnType;
            }
            if (ni == null)
                return null;
            String typeName = ni.getTypeName() != null ? ni.getTypeName().toLowerCase() : "";
            if ("wifi".equalsIgnoreCase(typeName)) {
                apnType = "wifi";
            } else {
                apnType = ni.getExtraInfo() != null ? ni.getExtraInfo().toLowerCase() : "";
            }
        }
        return apnType;
    }

    public static void setNetworkInfo(NetworkInfo info) {
        // Replaces the cached info; passing null makes the next WithCache call query the system
        // again.
        mNetworkInfo = info;
    }

    /**
     * Hook for getNetworkState that may replace each computed status before it is returned.
     */
    public interface INetWorkResAdapter {
        public NetworkStatus adapt(NetworkStatus type);
    }
}
