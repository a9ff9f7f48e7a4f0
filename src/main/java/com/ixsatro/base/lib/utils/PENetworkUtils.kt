/*
 * Answers connectivity questions through ConnectivityManager's NetworkInfo API and maps the
 * results onto the Type enum. getCurrentActiveNetwork feeds the availability, connection, type and
 * name queries. getNetworkState inspects the Wi-Fi and mobile links separately and backs
 * isWifiConnected and isMobileNetwork. Separate helpers read the device IP, the WebView user
 * agent, a rounded byte-size label and a coded SIM operator.
 */
package com.ixsatro.base.lib.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.webkit.WebView
import java.net.NetworkInterface
import java.net.SocketException

object PENetworkUtils {
    /**
     * 获取当前可用的网络
     */
    fun getCurrentActiveNetwork(context: Context): NetworkInfo? {
        // Any exception from the system service and a missing active network both yield null, so
        // every caller built on this treats lookup errors as no network.
        try {
            val connectivityManager = (context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null) {
                return networkInfo
            }
        } catch (e: Exception) {}

        return null
    }

    /**
     * 判断WiFi是否连接.
     *
     * @param context app context
     * @return if true, wifi is connected; otherwise false
     */
    fun isWifiConnected(context: Context): Boolean {
        // Relies on getNetworkState, so a Wi-Fi link that is still connecting already counts as
        // connected.
        return Type.WIFI == getNetworkState(context)
    }

    /**
     * 判断是否为移动网络.
     *
     * @param context app context
     * @return if true, mobile is connected; otherwise false
     */
    fun isMobileNetwork(context: Context): Boolean {
        val state = getNetworkState(context)
        // Anything that is neither WIFI nor OFFLINE counts, so UNKNOWN also returns true, for
        // instance an active Ethernet link with Wi-Fi down.
        return Type.WIFI != state && Type.OFFLINE != state
    }

    /**
     * 判断是否有网络.
     *
     * @param context app context
     * @return if true, network is available; otherwise false
     */
    fun isNetAvailable(context: Context): Boolean {
        val netInfo = getCurrentActiveNetwork(context)
        // False both when there is no active network and when the lookup threw.
        return if (netInfo != null) netInfo!!.isAvailable() else false
    }

    /**
     * 网络是否连接
     */
    fun isConnected(context: Context): Boolean {
        val info = getCurrentActiveNetwork(context)
        return if (info != null) info!!.isConnected() else false
    }

    /**
     * 获取当前网络类型。
     *
     * @param context app context
     * @return 网络类型，无网络或无法识别时为 Type.UNKNOWN
     */
    fun getType(context: Context): Type {
        // Only Wi-Fi, mobile and Ethernet are mapped. No network gives UNKNOWN rather than
        // OFFLINE, and mobile generations are never told apart here.
        var type = Type.UNKNOWN
        val networkinfo = getCurrentActiveNetwork(context)
        if (networkinfo != null) {
            when (networkinfo.type) {
                ConnectivityManager.TYPE_WIFI -> type = Type.WIFI
                ConnectivityManager.TYPE_MOBILE -> type = Type.MOBILE
                ConnectivityManager.TYPE_ETHERNET -> type = Type.ETHERNET
            }
        }
        return type
    }

    /**
     * get network type name
     */
    fun getTypeName(context: Context): String? {
        val networkinfo = getCurrentActiveNetwork(context)
        return if (networkinfo != null) {
            networkinfo!!.getTypeName()
        } else {
            null
        }
    }

    /**
     * 获取网络子类型名称。没有可用网络时返回 null
     *
     * @param context app context
     */
    fun getSubTypeName(context: Context): String? {
        val networkinfo = getCurrentActiveNetwork(context)
        return if (networkinfo != null) {
            networkinfo!!.getSubtypeName()
        } else {
            null
        }
    }

    /**
     * get phone ip address
     */
    fun getIP(context: Context): String {
        // With Wi-Fi enabled, the address comes from the Wi-Fi connection. Otherwise the first
        // non-loopback address of any interface is returned, which may be IPv6. An empty string
        // means none was found or enumeration failed.
        val wifiManager = context
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled()) {
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val intf = en.nextElement()
                    val enumIpAddr = intf.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress = enumIpAddr.nextElement()
                        if (!inetAddress.isLoopbackAddress) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            } catch (ex: SocketException) {
                ex.printStackTrace()
            }

        } else {
            val wifiinfo = wifiManager.connectionInfo
            val ipInt = wifiinfo.ipAddress
            return intToIp(ipInt)
        }
        return ""
    }

    private fun intToIp(i: Int): String {
        return ((i and 0xFF).toString() + "." + (i shr 8 and 0xFF) + "."
                + (i shr 16 and 0xFF) + "." + (i shr 24 and 0xFF))
    }

    /**
     * Builds a WebView only to read its default user agent, so it must run on the main thread and
     * throws on a null context.
     */
    fun getUserAgent(context: Context?): String {
        val webView = WebView(context!!)
        val webSettings = webView.getSettings()
        return webSettings.userAgentString
    }

    /**
     * Integer division truncates: 1536 gives "1KB" and 1,610,612,736 gives "1GB". Negative lengths
     * fall into the bytes branch.
     */
    fun getNetworkFLowSize(length: Long): String? {
        if (length < 1024) {
            return "" + length + "B"
        } else if (length >= 1024 && length < 1024 * 1024) {
            return "" + length / 1024 + "KB"
        } else if (length >= 1024 * 1024 && length < 1024 * 1024 * 1024) {
            return "" + length / (1024 * 1024) + "MB"
        } else {
            return "" + length / (1024 * 1024 * 1024) + "GB"
        }
    }

    /**
     * 列举网络状态.
     */
    enum class Type private constructor(val type: String) {
        /**
         * Each value carries a string code. OFFLINE uses "-1" and the rest count up from "0".
         */
        UNKNOWN("0"),
        WIFI("1"),
        MOBILE("2"),
        MOBILE2G("3"),
        MOBILE3G("4"),
        MOBILE4G("5"),
        MOBILE5G("6"),
        ETHERNET("7"),
        OFFLINE("-1")

    }

    /**
     * get current network state info
     */
    fun getNetworkState(context: Context): Type? {
        // Order matters: a connected or connecting Wi-Fi link wins even when the active network is
        // mobile, and only then is the mobile link classified. OFFLINE is returned only when the
        // active network is missing or unavailable.
        val connManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetInfo = connManager.activeNetworkInfo

        // 判断当前网络是否可用
        if (activeNetInfo != null && activeNetInfo!!.isAvailable()) {
            // 判断是否为wifi网络
            var networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (networkInfo != null) {
                val state = networkInfo!!.getState()
                if (state != null) {
                    // 如果是已连接状态或者正在连接
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)
                        return Type.WIFI
                }
            }

            // 判断是否为移动网络
            networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (networkInfo != null) {
                val state = networkInfo!!.getState()
                // May be null. The nullable equals used below then returns false, which ends in
                // UNKNOWN.
                val name = networkInfo!!.getSubtypeName()
                if (state != null) {
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        // The generation comes from the active network's subtype, while the
                        // fallback name comes from the mobile NetworkInfo.
                        when (activeNetInfo!!.getSubtype()) {
                            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN // api<8 : replace by 11
                            -> return Type.MOBILE2G
                            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP
                            -> return Type.MOBILE3G
                            TelephonyManager.NETWORK_TYPE_LTE// api<11 : replace by 13
                            -> return Type.MOBILE4G

                            TelephonyManager.NETWORK_TYPE_NR
                            -> return Type.MOBILE5G
                            else ->
                                if (name.equals("TD-SCDMA", ignoreCase = true) || name.equals(
                                        "WCDMA",
                                        ignoreCase = true
                                    ) || name.equals("CDMA2000", ignoreCase = true)
                                )
                                    // Reached for subtypes not listed above, e.g. an unlisted
                                    // subtype whose name reads "WCDMA".
                                    return Type.MOBILE3G
                                else
                                    return Type.UNKNOWN
                        }
                    }
                } else {
                    return Type.UNKNOWN
                }

            }
        } else {
            // 网络不可用
            return Type.OFFLINE
        }
        // Reached when the mobile link is absent or neither connected nor connecting, e.g. with
        // only Ethernet active.
        return Type.UNKNOWN
    }

    fun getOperatorType(context: Context): String {
        // "4" is the result for any unmatched operator code, an empty code or an exception.
        var operatorType = "4"
        try {
            var telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val operator = telephonyManager.getSimOperator()
            PELogUtils.d(
                "PENetworkUtils",
                "PENetworkUtils getOperatorType operator=" + operator
            )
            // Only these exact SIM operator strings map to "1", "2" or "3".
            operatorType = when (operator) {
                "46002", "46007",
                "46000" -> "1"

                "46001" -> "2"

                "46003", "46011" -> "3"

                else -> "4"
            }
        } catch (e: Exception) {
            PELogUtils.e(
                "PENetworkUtils",
                "PENetworkUtils getOperatorType Exception= " + e.message
            )
        }
        return operatorType
    }

}
