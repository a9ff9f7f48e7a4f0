package com.ixsatro.mobile.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device, OS, network and app facts used in requests and reports. Readers of hardware
 * identifiers return "" where the platform keeps them from apps.
 */
public class SSDevice {

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * A device with a hinge sensor; false without a context.
     */
    public static boolean isFoldableDevice(Context context) {
        return context != null && context.getPackageManager()
                .hasSystemFeature("android.hardware.sensor.hinge_angle");
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    /**
     * True in the app's main process, whose name is the package name.
     */
    public static boolean isHostProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    public static class OS {
        public static String getModel() {
            return Build.MODEL;
        }

        public static String getVersion() {
            return Build.VERSION.RELEASE;
        }

        public static String getBrand() {
            return Build.BRAND;
        }

        public static String getAndroidID(Context context) {
            return Dev.getAndroidId(context);
        }
    }

    public static class App {
        public static String getappVersion(Context context) {
            return SSAppInfo.getVersionName(context);
        }
    }

    public static class Dev {

        private static final String PREFS = "ss_device";

        public static String md5(String text) {
            return SSDigest.md5(text);
        }

        public static String getIMEI(Context context) {
            return "";
        }

        public static String getAndroidId(Context context) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }

        /**
         * The Android ID, or when there is none a random id kept in the app's preferences.
         */
        public static String getDeviceID(Context context) {
            String id = getAndroidId(context);
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = sp.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("device_id", id).apply();
            }
            return id;
        }

        /**
         * The "CHANNEL" meta-data of the manifest's application element, or "".
         */
        public static String getChannelID(Context context) {
            try {
                ApplicationInfo ai = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Object channel = ai.metaData == null ? null : ai.metaData.get("CHANNEL");
                return channel == null ? "" : String.valueOf(channel);
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }

        /**
         * Height over width of the screen, e.g. "2.0" for 1080x2160.
         */
        public static String getScreenRatio(Context context) {
            DisplayMetrics dm = metrics(context);
            int w = Math.min(dm.widthPixels, dm.heightPixels);
            int h = Math.max(dm.widthPixels, dm.heightPixels);
            return w == 0 ? "" : String.valueOf((float) h / w);
        }

        /**
         * "width*height" in pixels.
         */
        public static String getResolution(Context context) {
            DisplayMetrics dm = metrics(context);
            return dm.widthPixels + "*" + dm.heightPixels;
        }

        public static String getDeviceOperator(Context context) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getSimOperatorName();
            return name == null ? "" : name;
        }
    }

    public static class Wifi {

        /**
         * The wlan0 hardware address as "aa:bb:cc:dd:ee:ff", or "" when it can't be read.
         */
        public static String getMacAddress(Context context) {
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if ("wlan0".equalsIgnoreCase(ni.getName()) && ni.getHardwareAddress() != null) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : ni.getHardwareAddress()) {
                            if (sb.length() > 0) {
                                sb.append(':');
                            }
                            sb.append(String.format("%02x", b));
                        }
                        return sb.toString();
                    }
                }
            } catch (Exception e) {
                // no interface list
            }
            return "";
        }

        /**
         * getMacAddress without the colons.
         */
        public static String getRawMacAddress(Context context) {
            return getMacAddress(context).replace(":", "");
        }
    }

    public static class FileSystem {
        public static String getExternalStorageDir() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    public static class Network {

        public enum Type {
            UNKNOWN("unknown"), WIFI("wifi"), MOBILE("mobile"), MOBILE2G("2g"), MOBILE3G("3g"),
            MOBILE4G("4g"), ETHERNET("ethernet");

            private final String type;

            Type(String type) {
                this.type = type;
            }

            public String getType() {
                return type;
            }
        }

        private static NetworkInfo active(Context context) {
            if (context == null) {
                return null;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info : null;
        }

        /**
         * The connected network's kind with 2G/3G/4G told apart; UNKNOWN when offline.
         */
        static Type getDetailType(Context context) {
            NetworkInfo info = active(context);
            if (info == null) {
                return Type.UNKNOWN;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return Type.WIFI;
                case ConnectivityManager.TYPE_ETHERNET:
                    return Type.ETHERNET;
                case ConnectivityManager.TYPE_MOBILE:
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return Type.MOBILE2G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return Type.MOBILE4G;
                        default:
                            return Type.MOBILE3G;
                    }
                default:
                    return Type.UNKNOWN;
            }
        }

        /**
         * WIFI, ETHERNET, MOBILE for any cellular network, or UNKNOWN when offline.
         */
        public static Type getType(Context context) {
            Type t = getDetailType(context);
            return t == Type.MOBILE2G || t == Type.MOBILE3G || t == Type.MOBILE4G ? Type.MOBILE : t;
        }

        /**
         * Report code of the network: "1" WiFi, "2" 4G, "3" 3G, "4" 2G, "5" anything else.
         */
        public static String getTypeName(Context context) {
            switch (getDetailType(context)) {
                case WIFI:
                    return "1";
                case MOBILE4G:
                    return "2";
                case MOBILE3G:
                    return "3";
                case MOBILE2G:
                    return "4";
                default:
                    return "5";
            }
        }

        /**
         * The first non-loopback IPv4 address of this device, or "".
         */
        public static String getIP(Context context) {
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                        if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
                            return addr.getHostAddress();
                        }
                    }
                }
            } catch (Exception e) {
                // no interface list
            }
            return "";
        }
    }
}
