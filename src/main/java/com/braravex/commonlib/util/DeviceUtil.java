/*
 * Static helpers that read device identity, display metrics, CPU, memory, storage, telephony and
 * network state from Android system services, Build fields, sysfs and procfs files. Most methods
 * catch exceptions and return a fallback such as "", 0, -1, 1.0 or an empty list instead of
 * throwing, so callers must check for those values. The only shared state is two cached
 * identifiers: getUDID fills its cache once from a chain of identity getters, and getUUID caches
 * whatever getUDID returns, both under the class lock. Several helpers feed each other:
 * getCpuFrequency formats through getStringFrequency, getMemoryUsageInfo combines getAvailMemory
 * and getTotalMemory, and getIp's mobile path ends in ipToLong.
 */
package com.braravex.commonlib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * <pre>
 * 设备工具类
 * 1.判断手机是不是虚拟的
 * 2.android系统主版本号
 * 3.是否是ARM cpu
 * 4.手机型号
 * 5.手机识别码
 * 6.Mac地址
 * 7.像素转换
 * 8.获取屏幕信息
 * 9.获取系统信息
 * 10.获取cpu信息
 * 11.获取手机当前硬件信息
 * 12.获取手机相关信息
 * 13.获取存储信息
 *
 * </pre>
 */
public class DeviceUtil {

    /**
     * 判断是不是模拟器
     * @Title: isSimulator
     * @return boolean true为模拟器
     */
    public static boolean isSimulator()
    {
        // Both checks must hold: the lowercased brand must contain "generic" and the lowercased
        // model must contain "sdk". A brand without "generic" returns false before the model is
        // read.
        final String strBrand = StrUtil.toLower(Build.BRAND);

        if (strBrand.indexOf("generic") == -1)
        {
            return false;
        }

        final String strModel = StrUtil.toLower(Build.MODEL);

        if (strModel.indexOf("sdk") != -1)
        {
            return true;
        }

        return false;
    }

    /**
     * 获取系统字符串
     * @Title: getOSMainVersion
     * @return String 系统字符串
     */
    public static String getOSMainVersion(){
        String strVersion;

        // API levels 1 to 9 map to fixed release strings, so SDK_INT 8 gives "2.2". Any other
        // level takes the default branch and returns Build.VERSION.RELEASE exactly as the device
        // reports it.
        switch(Build.VERSION.SDK_INT){
            case 4:
                strVersion = "1.6";
                break;
            case 5:
                strVersion = "2.0";
                break;
            case 6:
                strVersion = "2.0.1";
                break;
            case 7:
                strVersion = "2.1";
                break;
            case 8:
                strVersion = "2.2";
                break;
            case 9:
                strVersion = "2.3";
                break;
            case 1:
                strVersion = "1.0";
                break;
            case 2:
                strVersion = "1.1";
                break;
            case 3:
                strVersion = "1.5";
                break;
            default:
                strVersion = Build.VERSION.RELEASE;
                break;
        }
        return strVersion;
    }

    /**
     * 判断是否是armcpu
     * @Title: isArmCPU
     * @return boolean true为arm-cpu
     */
    public static boolean isArmCPU(){
        // The substring tests accept any ABI name containing those markers, such as armeabi-v7a or
        // arm64-v8a. Only the primary Build.CPU_ABI is examined.
        String strCpuAbi = StrUtil.toLower(Build.CPU_ABI);
        /** 如果是ARM的CPU将包含armeabi或arm64字符串 */
        if (strCpuAbi.contains("armeabi") || strCpuAbi.contains("arm64"))
        {
            return true;
        }

        return false;
    }

    /**
     * 获取手机型号
     * @Title: getDeviceModel
     * @return String 手机型号
     */
    public static String getDeviceModel(){
        // A null model becomes "", so callers can compare or concatenate without a null check.
        // getDeviceManufacturer below follows the same rule.
        if (Build.MODEL == null)
        {
            return "";
        }
        return Build.MODEL;
    }

    /**
     * 获取手机制造商
     * @Title: getDeviceManufacturer
     * @return String 手机制造商
     */
    public static String getDeviceManufacturer(){
        if (Build.MANUFACTURER == null)
        {
            return "";
        }
        return Build.MANUFACTURER;
    }

    /**
     * 唯一识别码 IMEI(International Mobile Equipment Identity). 15位数字, 唯一识别码,
     *  由15位数字组成的”电子串号”，与每台手机一一对应.
     *  获取失败时返回空字符串
     *  @param context
     *  @return
     */
    public static String getImeiID(Context context) {
        String strImei = "";
        try {
            // An exception and a null device id both end as "". getUDID relies on this because it
            // tests the length of the result without a null check.
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            strImei = tm.getDeviceId();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return strImei == null ? "" : strImei;
    }

    /**
     *  网卡地址，获取失败时返回空字符串
     */
    public static String getMacAddr(Context context) {
        String mac = "";
        try {
            // The Wi-Fi service comes from the application context. A missing service, missing
            // connection info, a null address or an exception all yield "".
            final WifiManager wifi = (WifiManager) context
                    .getApplicationContext().getSystemService(
                            Context.WIFI_SERVICE);
            if (wifi == null) {
                return "";
            }
            final WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                mac = info.getMacAddress();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return mac == null ? "" : mac;
    }

    /**
     * IMSI 国际移动用户识别码。 (International Mobile Subscriber Identity)
     * @Title: getSubscriberId
     * @param context
     * @return String
     */
    public static String getSubscriberId(Context context) {
        String subscriberID = "";
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            subscriberID = telephonyManager.getSubscriberId();
            // Null or empty IMSI values and failures all return "", so this method never returns
            // null.
            if (subscriberID == null || "".equals(subscriberID)) {
                return "";
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return subscriberID;
    }

    /**
     * DP转换成PX.
     * @param resources
     * @param dpValue
     * @return int
     */
    public static int dpToPx(Resources resources, int dpValue) {
        // applyDimension returns a float and the cast truncates toward zero. So 3 dp at density
        // 1.5 (4.5 px) gives 4 here, while dip2px rounds the same input to 5.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                resources.getDisplayMetrics()
        );
    }

    /**
     * Return the android_id or 空字符串, if fails
     */
    public static String getAndroidID(Context context) {
        String s = "";
        try {
            // Reads the "android_id" secure setting through the content resolver. A null value or
            // an exception becomes "".
            final String str = Settings.Secure.getString(
                    context.getContentResolver(), "android_id");
            s = str;
        } catch (final Exception localException) {
            localException.printStackTrace();
        }
        return s == null ? "" : s;
    }


    /**
     * 唯一设备ID
     */
    private static String mDeviceUDID;
    /**
     * Computes one identifier lazily and keeps it in mDeviceUDID for the life of the process. The
     * method is synchronized on the class, so concurrent first calls compute it only once. Sources
     * are tried in the order IMEI, android_id, IMSI, MAC, and each is used only if every earlier
     * one was empty. Each source returns "" rather than null, so the length checks are never made
     * on null.
     */
    public static final synchronized String getUDID(final Context context) {
        if (mDeviceUDID == null) {
            mDeviceUDID = getImeiID(context);
            if (mDeviceUDID.length() < 1) {
                mDeviceUDID = getAndroidID(context);
            }
            if (mDeviceUDID.length() < 1) {
                mDeviceUDID = getSubscriberId(context);
            }
            if (mDeviceUDID.length() < 1) {
                mDeviceUDID = getMacAddr(context);
            }
            // The fallbacks test only length, so an IMEI of "000000000000000" stops the chain
            // early. The all-zero pattern then turns it into "", and android_id is never tried.
            // Because "" is not null, later calls return the cached "" and do not retry.
            mDeviceUDID = mDeviceUDID.trim();
            if (mDeviceUDID.length() > 0) {
                final Pattern pattern = Pattern.compile("^0+$");
                if (pattern.matcher(mDeviceUDID).find()) {
                    /** 全为0的ID视为无效 */
                    mDeviceUDID = "";
                }
            }
        }

        return mDeviceUDID;
    }

    /**
     * 唯一设备ID
     */
    private static String mDeviceUUID;
    /**
     * Stores the value getUDID returns, including "", in a second static field. Both methods lock
     * the same class monitor, so the nested call re-enters the lock it already holds.
     */
    public static final synchronized String getUUID(final Context context) {
        if (mDeviceUUID == null) {
            mDeviceUUID = getUDID(context);
        }

        return mDeviceUUID;
    }

    /**
     * @Title: getScreenScale 获取屏幕密度
     * @param ctx
     * @return float
     */
    public static float getScreenScale(final Context ctx) {
        // Returns the display density factor, falling back to 1.0f if the resources or metrics
        // cannot be read.
        float fScreenScale = 0;
        try {
            final DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            fScreenScale = dm.density;
        } catch (final Exception e) {
            fScreenScale = 1.0f;
        }

        return fScreenScale;
    }

    /**
     * Adding 0.5 before the int cast rounds half up for positive values. 10 dp at density 1.5
     * gives 15.5 and truncates to 15; 3 dp at 1.5 gives 5.0, which becomes 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = getScreenScale(context);
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * This is the inverse of dip2px, using getScreenDensity, which reads the same density with the
     * same 1.0 fallback. 100 px at density 3 gives 33.33 + 0.5, which truncates to 33.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = getScreenDensity(context);
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * Uses scaledDensity, which also reflects the user's font scale. 14 sp at scaledDensity 3.3
     * gives 46.2 + 0.5, which truncates to 46.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Returns a float with 0.5 already added but not truncated, so 10 dp at density 2 gives 20.5.
     * Callers that cast to int get the rounded pixel value.
     */
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }
    /**
     * Unlike the Context overload, no rounding offset is added; the raw product is returned as a
     * float.
     */
    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }


    /***
     * 获取屏幕信息
     */
    public static int getScreenPixelsWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenPixelsHeight(Context context){
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    /**
     * Converts pixels to dp and rounds up: 1080 px at density 2.625 is 411.43, and ceil makes it
     * 412.
     */
    public static int getScreenDpWidth(Context context){
        final float density = context.getResources().getDisplayMetrics().density;
        return (int)Math.ceil(context.getResources().getDisplayMetrics().widthPixels/density);
    }

    /**
     * Applies the same ceiling conversion to the height in pixels.
     */
    public static int getScreenDpHeight(Context context){
        final float density = context.getResources().getDisplayMetrics().density;
        return (int)Math.ceil(context.getResources().getDisplayMetrics().heightPixels/density);
    }
    /**
     * Uses the top of the window's visible display frame as the status bar height, which is why an
     * Activity is needed. Any exception returns 0.
     */
    public static int getStatusBarHeight(Activity context){
        try {
            final Rect frame = new Rect();
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            return frame.top;
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * Uses reflection to read the status_bar_height field of the internal dimen class as a
     * resource id. It then resolves that id to pixels with getDimensionPixelSize.
     */
    public static int getDimenHeight(Context context){
        int statusBarHeight=0;
        try {
            final Class<?> c = Class.forName("com.android.internal.R$dimen");
            final Object obj = c.newInstance();
            final Field field = c.getField("status_bar_height");
            // The field value goes through toString and parseInt to get the id. A failure at any
            // step is swallowed and leaves the result at 0.
            final int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        }catch(Exception e){

        }
        return statusBarHeight;
    }
    /**
     * 获取当前屏幕的密度因子
     *
     * @param context
     * @return
     */
    public static float getScreenDensity(Context context){
        try{
            DisplayMetrics dm=context.getResources().getDisplayMetrics();
            return dm.density;
        }catch(Exception e){
            return 1f; // 默认为1.0
        }
    }
    /**
     * 获取屏幕DPI
     *
     * @param context
     * @return
     */
    public static int getScreenDpi(Context context){
        // Returns the integer dots-per-inch value, not the scale factor that getScreenDensity
        // gives.
        try{
            DisplayMetrics dm=context.getResources().getDisplayMetrics();
            return dm.densityDpi;
        }catch(Exception e){
            return 160; // 默认为160
        }
    }

    /**
     * 获取当前运行的进程名列表
     *
     * @param context
     * @return List<String>
     */
    public static List<String> getRunningPrograms(Context context) {
        // Collects the processName of each RunningAppProcessInfo in list order. If the service
        // call fails or returns null, the catch returns the list built so far, so callers never
        // get null.
        List<String> list = new ArrayList<>();
        try {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList =
                    activityManager.getRunningAppProcesses();
            for (int i = 0; i < procList.size(); i++) {
                list.add(procList.get(i).processName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 取当前运行程序(包名)
     *
     * @param context
     * @return
     */
    public static String getTopPackageName(final Context context) {
        // Requests at most one running task and reads its top activity's package. An empty list, a
        // null service or a null topActivity all throw into the catch, which returns "".
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskList = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskList.get(0);
            return runningTaskInfo.topActivity.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 获取CPU核数
     *
     * @return
     */
    public static int getCpuCoreCount() {
        // Counts entries under /sys/devices/system/cpu whose name is exactly "cpu" plus one digit.
        // So cpu0 to cpu9 match, while cpufreq or cpuidle do not, and the count can be at most 10.
        // If the directory cannot be listed, listFiles returns null, files.length throws and the
        // catch returns 0.
        try {
            String path = "/sys/devices/system/cpu/";
            File file = new File(path);
            File[] files = file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // 判断文件名是否以cpu开头，后面加0到9的数字
                    return Pattern.matches("^cpu[0-9]$", pathname.getName());
                }
            });
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取cpu频率
     *
     * @return
     */
    public static String getCpuFrequency() {
        // Runs cat as a child process on cpu0's cpuinfo_max_freq, reads only the first line,
        // parses it as a double and formats it with getStringFrequency. A failed process start,
        // empty output or non-numeric text throws, and "" is returned. A line of 1500000 becomes
        // "1.44 G Hz".
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            StringBuilder sb = new StringBuilder();
            String readLine;
            BufferedReader responseReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            // 只读取第一行
            if ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            result = sb.toString().trim();
            double frequencyHZ = Double.parseDouble(result);
            return getStringFrequency(frequencyHZ);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 获取内存的可用容量
     *
     * @param context
     * @return long
     */
    public static long getAvailMemory(Context context) {
        // -1 marks failure. Otherwise the value is availMem from ActivityManager.MemoryInfo, in
        // bytes.
        long availMem = -1;
        try {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            availMem = info.availMem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availMem;
    }
    /**
     * 获取内存总容量
     */
    public static long getTotalMemory() {
        // Reads only the first line of /proc/meminfo, expected to be the MemTotal line in kB.
        // Splitting it on whitespace gives ["MemTotal:", "2048000", "kB"]; value[1] is parsed and
        // later multiplied by 1024, giving 2097152000 bytes. Fewer than two tokens, a parse error
        // or a failed process all return -1.
        String memInfoPath = "/proc/meminfo";
        String firstLine = "";
        long mTotal = -1;
        try {
            String[] args = {"/system/bin/cat", memInfoPath};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            StringBuilder sb = new StringBuilder();
            String readLine;
            BufferedReader responseReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            // 只读取第一行(MemTotal)
            if ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            firstLine = sb.toString();
            String[] value = firstLine.split("\\s+");
            if (value.length < 2) {
                return -1;
            } else {
                mTotal = Long.parseLong(value[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return mTotal * 1024;
    }

    /**
     * 取手机网络类型
     *
     * @param context
     * @return
     */
    public static String getMobileNetworkTypeName(Context context) {
        // Maps ten TelephonyManager network type constants to names. Any other code yields
        // "UNKOWN(" plus the raw number, and an exception yields "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = tm.getNetworkType();
            String typeName;
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    typeName = "GPRS";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    typeName = "EDGE";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    typeName = "UMTS";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    typeName = "HSDPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    typeName = "HSUPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    typeName = "HSPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    typeName = "CDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    typeName = "EVDO_0";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    typeName = "EVDO_A";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    typeName = "1xRTT";
                    break;
                default:
                    typeName = "UNKOWN(" + networkType + ")";
                    break;
            }
            return typeName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将频率转换成字符串显示格式
     *
     * @param frequency
     * @return String
     */
    public static String getStringFrequency(double frequency) {
        // Scales by powers of 1024 and rounds up to two decimals with ceil(x*100)/100. For 2000:
        // 2000/1024 is 1.953125, times 100 is 195.3125, ceil gives 196, so the result is "1.96 M
        // Hz". For 1500000 the quotient is 1.4305, giving 144 and "1.44 G Hz". Values below 1
        // return "0 Hz" at once, and values below 1024 keep their double form, so 500 prints as
        // "500.0 Hz".
        String result = "";
        String dx;
        if (frequency < 1) {
            return "0 Hz";
        } else if (frequency < 1024) {
            dx = "Hz";
        } else if (frequency < 1024 * 1024) {
            frequency = Math.ceil((frequency / 1024) * 100) / 100;
            dx = "M Hz";
        } else {
            frequency = Math.ceil((frequency / (1024 * 1024)) * 100) / 100;
            dx = "G Hz";
        }
        result = "" + frequency + " " + dx;
        return result;
    }

    /**
     * 获取手机外部可用空间大小
     *
     * @return
     */
    public static DeviceUsageInfo getExternalStorageUsageInfo() {
        // Hands the external storage root directory to DeviceUsageInfo.getDeviceUsageInfo;
        // getInternalStorageUsageInfo does the same for the data directory.
        File dir = Environment.getExternalStorageDirectory();
        return DeviceUsageInfo.getDeviceUsageInfo(dir);
    }

    /**
     * 获取手机内部空间大小
     *
     * @return
     */
    public static DeviceUsageInfo getInternalStorageUsageInfo() {
        File dir = Environment.getDataDirectory();
        return DeviceUsageInfo.getDeviceUsageInfo(dir);
    }

    /**
     * 获取手机内存空间大小，以一个DeviceUsageInfo实例返回，其中的BlockSize固定为1，总量与可用量单位均为字节
     *
     * @param context
     * @return DeviceUsageInfo
     */
    public static DeviceUsageInfo getMemoryUsageInfo(Context context) {
        // Starts with an instance built from a null argument and calls setValid(true) only when
        // both memory readers succeed. If either returns -1, the instance is returned without
        // being marked valid, so callers should check isValid. With a block size of 1, block
        // counts equal byte counts.
        DeviceUsageInfo usageInfo = new DeviceUsageInfo(null);
        long availMem = getAvailMemory(context);
        long totalMem = getTotalMemory();
        if (availMem < 0 || totalMem < 0) {
            return usageInfo;
        }
        usageInfo.setValid(true);
        usageInfo.setBlockSize(1);
        usageInfo.setTotalBlockCount(totalMem);
        usageInfo.setAvailableBlockCount(availMem);
        return usageInfo;
    }

    /**
     * 获取其它存储信息,比如外接SD卡，USB等存储信息
     *
     * @return List<DeviceUsageInfo>
     */
    public static List<DeviceUsageInfo> getAdditionalStorageUsageInfo() {
        // Builds a label-to-mount-point map from the system vold.fstab, adds SECONDARY_STORAGE
        // under "sdcard2", then measures each entry. Only valid results are kept, each with its
        // label set.
        List<DeviceUsageInfo> result = new ArrayList<>();
        try {
            Map<String, String> labelPathMap = new HashMap<>();
            // 取rootdir下面的vold.fstab文件路径，该文件记录了附加的其它Label
            String vold_fstab_path = Environment.getRootDirectory().getPath();
            // Makes sure exactly one separator comes before etc/vold.fstab, so both "/system" and
            // "/system/" become "/system/etc/vold.fstab".
            if (!vold_fstab_path.endsWith(File.separator)) {
                vold_fstab_path += File.separator;
            }
            vold_fstab_path += "etc" + File.separator + "vold.fstab";
            // 打开该文件并遍历其每一行内容，取出以"dev_mount"开始的行，并取出其中的LABEL和MOUNT_POINT
            File vold_fstab = new File(vold_fstab_path);
            // If the file is missing, FileReader throws and the catch returns an empty list.
            // SECONDARY_STORAGE is then not read either, because it comes later in the same try
            // block.
            BufferedReader br = new BufferedReader(new FileReader(vold_fstab));
            String tempString;
            while ((tempString = br.readLine()) != null) {
                tempString = tempString.trim();
                if (tempString.startsWith("dev_mount")) {
                    // The split is on single spaces, so a line with tabs or repeated spaces gives
                    // a token count other than 5 and is skipped. For "dev_mount sdcard /mnt/sdcard
                    // auto /devices/x" the label is "sdcard" and the mount point is "/mnt/sdcard".
                    String[] tokens = tempString.split(" ");
                    if (tokens.length != 5) // 只处理以空格分隔的5列dev_mount行
                        continue;
                    String label = tokens[1];
                    String mount_point = tokens[2];
                    // A repeated label overwrites the earlier mount point, so each label appears
                    // at most once.
                    labelPathMap.put(label, mount_point);
                }
            }
            br.close();
            // 加入环境变量SECONDARY_STORAGE中的外部SD卡路径
            String ext_sd_path = System.getenv("SECONDARY_STORAGE");
            if (ext_sd_path != null && ext_sd_path.length() > 0) {
                // Replaces any fstab entry that was also labelled sdcard2.
                labelPathMap.put("sdcard2", ext_sd_path);
            }
            // 通过遍历Label-MountPoint的Map，逐一计算其中每个存储项的使用情况
            Set<String> set = labelPathMap.keySet();
            // HashMap iteration order is unspecified, so the result list need not follow the file
            // order.
            for (String label : set) {
                String path = labelPathMap.get(label);
                DeviceUsageInfo usageInfo = DeviceUsageInfo.getDeviceUsageInfo(path);
                if (!usageInfo.isValid())
                    continue;
                usageInfo.setLabel(label);
                result.add(usageInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取运营商名字
     *
     * @param context
     * @return String
     */
    public static String getSimOperatorName(Context context) {
        // Reads the operator name only when the SIM state is READY. Other states, an exception or
        // a null name all give "".
        String operator_name = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = tm.getSimState();
            if (TelephonyManager.SIM_STATE_READY != simState) {
                return operator_name; // 不能取到运营商则直接返回空值
            }
            operator_name = tm.getSimOperatorName();
        } catch (Exception e) {
            // do nothing, return empty
            return operator_name;
        }
        return operator_name == null ? "" : operator_name;
    }

    /**
     * 获取已连接的wifi信息
     *
     * @param context
     * @return String
     */
    @SuppressWarnings("deprecation")
    public static String getConnectedWifiInfo(Context context) {
        // There is no try/catch here, unlike most methods, so a null WifiManager or a service
        // exception reaches the caller.
        StringBuffer wifiInfo = new StringBuffer();
        final WifiManager wifi = (WifiManager) context
                .getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
        int wifiState = wifi.getWifiState();
        if (3 != wifiState) { // 3表示WIFI已启用
            return "";
        }
        WifiInfo info = wifi.getConnectionInfo();
        int level = 0;
        if (info != null) {
            // The output is a single line: "Wifi-SSID:", tab, SSID, three tabs, "Wifi-Level:",
            // tab, RSSI, CRLF. If Wi-Fi is enabled but the connection info is null, the result is
            // "".
            String ssid = info.getSSID();
            wifiInfo.append("Wifi-SSID:").append("\t").append(ssid).append("\t\t\t");
            level = info.getRssi();
            String strLevel = level + "";
            wifiInfo.append("Wifi-Level:").append("\t").append(strLevel).append("\r\n");
        }
        return wifiInfo.toString();
    }

    /**
     * 取已连接的移动网络信息，目前支持GSM和CDMA
     *
     * @param context
     * @return String
     */
    public static String getConnectedMobileInfo(Context context) {
        // Has three kinds of result. It returns null when the GSM cell location or operator code
        // cannot be used, or when the CDMA location is null. Other phone types give "", and
        // otherwise the result is CRLF-terminated "key: value" lines. An exception, including a
        // ClassCastException from getCellLocation, returns whatever lines were appended before it.
        StringBuffer mobileInfo = new StringBuffer();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int phoneType = tm.getPhoneType();
            String strRadioType;
            int signalStrength = 0;
            int netId = 0; // 网络标识
            int lacId = 0; // 区域ID
            String strNetworkOperator; // 网络运营商代码
            if (TelephonyManager.PHONE_TYPE_GSM == phoneType) {
                strRadioType = "GSM";
                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                strNetworkOperator = tm.getNetworkOperator();
                if (location == null) {
                    return null;
                }
                // The operator code needs at least 5 characters. Its first three become
                // countrycode and the next two networkcode, so "12345" gives "123" and "45".
                if (tm.getNetworkOperator() == null
                        || strNetworkOperator.length() < 5) {
                    return null;
                }
                String mMobile = strNetworkOperator.substring(0, 3);
                String mUnionCom = strNetworkOperator.substring(3, 5);
                mobileInfo = mobileInfo.append(String.format("communicationType: %s\r\n", getMobileNetworkTypeName(context)));
                mobileInfo = mobileInfo.append(String.format("radiotype: %s\r\n", strRadioType));
                mobileInfo = mobileInfo.append(String.format("countrycode: %s\r\n", mMobile));
                mobileInfo = mobileInfo.append(String.format("networkcode: %s\r\n", mUnionCom));
                // netId holds the cell id and lacId the area code; both are printed with %s.
                netId = location.getCid();
                mobileInfo = mobileInfo.append(String.format("cellid: %s\r\n", netId));
                lacId = location.getLac();
                mobileInfo = mobileInfo.append(String.format("areacode: %s\r\n", lacId));
            } else if (TelephonyManager.PHONE_TYPE_CDMA == phoneType) {
                strRadioType = "CDMA";
                CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();
                if (location == null) {
                    return null;
                }
                mobileInfo.append(String.format("communicationType: %s\r\n", getMobileNetworkTypeName(context)));
                mobileInfo.append(String.format("communicationoperator: %s\r\n", getSimOperatorName(context)));
                mobileInfo.append(String.format("radiotype: %s\r\n", strRadioType));
                // signalStrength is reused to hold the system id and then the network id; it is
                // not a signal level here.
                netId = location.getBaseStationId();
                mobileInfo.append(String.format("cellid: %s\r\n", netId));
                signalStrength = location.getSystemId();
                mobileInfo.append(String.format("systemid: %s\r\n", signalStrength));
                signalStrength = location.getNetworkId();
                mobileInfo.append(String.format("networkid: %s\r\n", signalStrength));
                float fBaseStationLatitude, fBaseStationLongitude;
                // A coordinate equal to Integer.MAX_VALUE is reported as 0.0. Any other value is
                // divided by 14400 as a float.
                if (Integer.MAX_VALUE == location.getBaseStationLatitude()) {
                    fBaseStationLatitude = 0.0f;
                } else {
                    fBaseStationLatitude = location.getBaseStationLatitude() / 14400.0f;
                }
                if (Integer.MAX_VALUE == location.getBaseStationLongitude()) {
                    fBaseStationLongitude = 0.0f;
                } else {
                    fBaseStationLongitude = location.getBaseStationLongitude() / 14400.0f;
                }
                mobileInfo.append(String.format("stationlatitude: %s\r\n", fBaseStationLatitude));
                mobileInfo.append(String.format("stationlongitude: %s\r\n", fBaseStationLongitude));
            }
        } catch (Exception e) {
            // do nothing, return mobileInfo
        }
        return mobileInfo.toString();
    }


    /**
     * 获取SD卡路径
     *
     * @return String
     */
    public static String getSDPath() {
        // Returns the external storage root only when isExternalStorageAvaliable reports
        // MEDIA_MOUNTED. Otherwise sdDir stays null, toString throws inside the try, and "" is
        // returned.
        File sdDir = null;
        String sRetPath = "";
        try {
            // 判断sd卡是否存在
            boolean sdCardExist = isExternalStorageAvaliable();
            if (sdCardExist) {
                sdDir = Environment.getExternalStorageDirectory();/*** 获取根目录 */
            }
            sRetPath = sdDir.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sRetPath;
    }

    /**
     * 判断SDCard是否可用
     *
     * @return true 可用,false不可用
     */
    public static boolean isExternalStorageAvaliable() {
        // True only for the MEDIA_MOUNTED state, so a read-only mount or any other state gives
        // false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * 获取应用files目录路径
     *
     * @return String
     */
    public static String getFileDirData(Context mc) {
        File file = mc.getFilesDir();
        Logger.i("----file----->" + file.getName() + "----->" + file.getAbsolutePath() + "--->" + file.getPath());
        // 名称 绝对路径 相对路径
        return file.getPath();
    }


    /**
     * 获取手机相关信息
     *
     * @return String
     */
    public static String getDeviceInfo() {
        // Joins Build fields with labels and no separator between entries, then adds the MIUI
        // version from getMiuiStr. A null field or null MIUI value is appended as the text "null",
        // and any exception returns null instead of a partial string.
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("主板：" + Build.BOARD);
            sb.append("系统启动程序版本号：" + Build.BOOTLOADER);
            sb.append("系统定制商：" + Build.BRAND);
            sb.append("cpu指令集：" + Build.CPU_ABI);
            sb.append("cpu指令集2" + Build.CPU_ABI2);
            sb.append("设置参数：" + Build.DEVICE);
            sb.append("显示屏参数：" + Build.DISPLAY);
            sb.append("无线电固件版本：");
            sb.append("硬件识别码： " + Build.FINGERPRINT);
            sb.append("硬件名称：" + Build.HARDWARE);
            sb.append(" HOST:" + Build.HOST);
            sb.append("修订版本列表：" + Build.ID);
            sb.append(" 硬件制造商：" + Build.MANUFACTURER);
            sb.append(" 版本：" + Build.MODEL);
            sb.append("硬件序列号：" + Build.SERIAL);
            sb.append(" 手机制造商：" + Build.PRODUCT);
            sb.append("描述Build的标签：" + Build.TAGS);
            sb.append(" TIME:" + Build.TIME);
            sb.append("builder类型：" + Build.TYPE);
            sb.append("USER: " + Build.USER);
            sb.append("MIUI:" + getMiuiStr());
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Looks up the MIUI version property through BuildProperties with a null default. So a missing
     * property or an IOException gives null.
     */
    public static String getMiuiStr(){
        try {
            return BuildProperties.newInstance().getProperty("ro.miui.ui.version.name", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an IPv4 address packed into a long, or 0 when neither mobile nor Wi-Fi is connected.
     * The Wi-Fi path widens the int from WifiInfo.getIpAddress to long. The mobile path goes
     * through getLocalIpAddress and ipToLong.
     */
    public static long getIp(Context context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Mobile is checked before Wi-Fi, so a device connected on both reports the interface
            // address. A missing NetworkInfo for either type is treated as not connected.
            if (gprs != null && gprs.isConnected()) {
                return getLocalIpAddress();
            } else if(wifi != null && wifi.isConnected()){
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiinfo = wm.getConnectionInfo();
                return wifiinfo.getIpAddress();
            }
        return 0;
    }

    /**
     * 获取当前ip地址
     * @param
     * @return
     */
    private static long getLocalIpAddress() {
        // Walks each interface and each of its addresses in enumeration order, and packs the first
        // non-loopback address with ipToLong. A SocketException, or no such address, gives 0.
        try {
            for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                en.hasMoreElements();){
                NetworkInterface intf = en.nextElement();
                for(Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    enumIpAddr.hasMoreElements();){
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if(!inetAddress.isLoopbackAddress()){
                        return ipToLong(inetAddress.getHostAddress().toString());
                    }
                }
            }
        } catch (SocketException ex){
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * ip 转换为long
     * @param value
     * @return
     */
    public static long ipToLong(String value){
        try{
            int length = 4;
            long ip[] = new long[length];
            int position1 = value.indexOf(".");
            int position2 = value.indexOf(".", position1 + 1);
            int position3 = value.indexOf(".", position2 + 1);
            ip[0] = Long.parseLong(value.substring(0, position1));
            ip[1] = Long.parseLong(value.substring(position1 + 1, position2));
            ip[2] = Long.parseLong(value.substring(position2 + 1, position3));
            ip[3] = Long.parseLong(value.substring(position3 + 1));
            return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];
        } catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

}
