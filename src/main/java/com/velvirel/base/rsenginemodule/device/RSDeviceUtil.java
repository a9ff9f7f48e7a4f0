/*
 * Holds one shared set of device and app identity fields, fills them from the platform in
 * setupUtil, and also offers static checks for whether the device has a large or foldable screen.
 * setupUtil reads build and version data and then settles the device UUID. It reuses a
 * 32-character value stored in SharedPreferences, or else hashes a random number and the current
 * time and stores that result. The file-based UUID methods rely on the path setupUtil sets, so
 * setupUtil must run first. The screen checks combine vendor feature flags read through
 * reflection, the configuration size bucket and the physical resolution, and any single positive
 * check counts.
 */
package com.velvirel.base.rsenginemodule.device;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.velvirel.base.rsenginemodule.common.RSEngine;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Public mutable fields are read directly by other classes and keep the defaults below until
 * setupUtil runs; RSNetUtils copies several of them once, when it is built.
 */
public class RSDeviceUtil {
    public String UUID = "";
    public String JN = "";
    public String DEVICE_TOKEN = "";
    public String APP_SESSION = "";
    public String APP_VERSION = "1.0";
    public String SYS_VERSION = "2.0";
    public String SYS_NAME = "Android";
    public String DEV_NAME = "";
    public String CHANNEL_NAME = "";
    /**
     * Stays null until setupUtil runs, unlike the string fields, which start as empty or fixed
     * text.
     */
    public String MANUFACTURER;
    public int SDK_INT = 0;

    public String VIP_STATUS = "";

    /**
     * Empty until setupUtil sets it, so saveFileUUID and loadFileUUID fail, and only log or return
     * empty, if they are called before setup.
     */
    private String file_path = "";
    private static final String DEVICE_UUID_FENRENOR = "RS_DEVICE_UUID_FENRENOR.txt";

    /**
     * volatile makes the double-checked locking in shared() correct: another thread cannot see a
     * reference to a partly built instance.
     */
    private static volatile  RSDeviceUtil singleton = null;
    private RSDeviceUtil(){}

    public static RSDeviceUtil shared() {
        if (singleton == null) {
            synchronized (RSDeviceUtil.class) {
                if (singleton == null) {
                    singleton = new RSDeviceUtil();
                }
            }
        }
        return singleton;
    }

    /**
     * Reads versionName from the package info and passes it on; on NameNotFoundException nothing
     * is assigned, so every field, UUID included, keeps its default.
     */
    public void setupUtil(Context c){
        try {
            String version = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
            this.setupUtil(c,version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    public  void setupUtil(Context c,String av) {
        try {

            this.APP_VERSION = av;
            this.SYS_NAME = "Android";
            this.SYS_VERSION = android.os.Build.VERSION.RELEASE + "";
            this.DEV_NAME = android.os.Build.MODEL;
            this.MANUFACTURER = android.os.Build.MANUFACTURER;
            this.SDK_INT = android.os.Build.VERSION.SDK_INT;
            // The session comes from RSEngine at setup time and is not refreshed later by this
            // class.
            this.APP_SESSION = RSEngine.getSession();
            this.file_path = new File(c.getFilesDir(), DEVICE_UUID_FENRENOR).getAbsolutePath();
            String spv = getSharedPreferences(c);
            Log.i("--------","setupUtil: spv = "+spv+"   fv = ");
            Log.i("--------","setupUtil: SYS_NAME = "+this.SYS_NAME
                    +"   SYS_VERSION = "+this.SYS_VERSION);
            // A stored value is reused only when it is exactly 32 characters long; an empty
            // first-run result, or any other length, falls through to generating a new one.
            if(spv!=null &&spv.length() == 32){
                this.UUID = spv;
                if(!this.UUID.equals("")){
                }
            }else {
                // Example: rdm=42 and cur=1000 hash the text "42-1000", so two launches in the
                // same millisecond would still need different random draws to differ.
                int rdm = RSEngine.getRandomInt(1, 1000000);
                long cur = RSEngine.getTimeStameMill();
                this.UUID = RSEngine.md5(rdm + "-" + cur);
                // Persisting here is what lets later launches take the reuse branch above.
                saveSharedPreferences(c);
            }

        } catch (Exception ex) {
            // Any failure, such as a null context, replaces the UUID with a fixed marker, while
            // fields assigned before the failure keep their new values.
            UUID = "undefined_uuid";
        }
    }

    /**
     * 将设备信息转行为Json格式
     *
     * @return json 字符串
     */
    public String getDeviceInfoJson() {
        // Only name, version and uuid go into the JSON, so before setupUtil this yields the
        // defaults with an empty uuid; any exception gives "".
        try{
            HashMap<String, String> d = new HashMap<String, String>();
            d.put("sys_name", this.SYS_NAME);
            d.put("sys_version", this.SYS_VERSION);
            d.put("uuid", this.UUID);
            JSONObject dnInfo = new JSONObject(d);
            return dnInfo.toString();
        }catch (Exception e){
            return "";
        }
    }

    /**
     * 保存至手机的SharedPreferences
     *
     * @param c 上下文
     */
    public void saveSharedPreferences(Context c) {
        // A null context is skipped silently; commit() writes synchronously, and its return value
        // is ignored.
        if (c != null) {
            try {
                SharedPreferences defSP = c.getSharedPreferences("iqyty_device", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = defSP.edit();
                editor.putString("iqyty_uuid", this.UUID);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取存储在设备的UUID
     *
     * @param c 上下文
     * @return 返回手机存储的 UUID
     */
    public String getSharedPreferences(Context c) {
        // Returns "" when nothing is stored or when reading throws, for example on a null context,
        // which setupUtil treats as "generate a new UUID".
        String str = "";
        try {
            SharedPreferences defSP = c.getSharedPreferences("iqyty_device", Context.MODE_PRIVATE);
            str = defSP.getString("iqyty_uuid", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 存储至文件
     */
    public void saveFileUUID() {
        // Overwrites the whole file with the current UUID; with an empty file_path the writer
        // cannot open and the error is only logged.
        FileWriter fw = null;
        BufferedWriter bw = null;

        try {
            Log.i("-------", "saveFileUUID: " + this.UUID);
            fw = new FileWriter(this.file_path, false);//如果追加方式用true,覆盖为false
            bw = new BufferedWriter(fw);
            bw.write(this.UUID);
        } catch (Exception e) {
            Log.i("-------", "saveFileUUID: " + e.toString());
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (Exception e) {
                    Log.i("-------", "saveFileUUID: eeee1 " + e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从文件中获取 UUID
     */
    public String loadFileUUID() {
        // Joins every line with no separator and returns "" when the file is missing or
        // unreadable, since the exception is swallowed.
        StringBuffer sb = new StringBuffer("");
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(this.file_path);
            br = new BufferedReader(fr);
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception ex) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String fd = sb.toString();
        return fd;
    }

    ////////////////////////适配折叠屏////////////////////////
    /**
        判断当前设备是不是大屏(平板或折叠屏),如果是返回true
     */
    public static boolean isLargeScreenDevice(Context context) {
        if(context == null){
            return false;
        }
        // True when any of the four checks passes; || stops at the first true, so the later
        // reflective lookups are skipped.
        return RSDeviceUtil.isFoldDevice(context) || RSDeviceUtil.isTablet(context) || RSDeviceUtil.isLargeScreen(context) || RSDeviceUtil.isOPPOTablet();
    }

    // 判断是不是折叠屏
    public static boolean isFoldDevice(Context context) {
        if (context == null) {
            return false;
        }
        // One system feature flag or any of the vendor-specific checks is enough; each helper
        // returns false rather than throwing on devices that lack its class or feature.
        if (context.getPackageManager().hasSystemFeature("oplus.feature.largescreen") || isHwFoldableDevice(context) || isOPPOFold() || isVivoFoldableDevice() || isXiaomiFoldDisplay() || isHonorFoldableDevice(context)) {
            return true;
        }

        return false;
    }

    /**
     * 小米折叠屏：系统属性 persist.sys.muiltdisplay_type 为 2 时返回 {@code true}
     */
    public static boolean isXiaomiFoldDisplay() {
        try {
            // SystemProperties is a hidden platform class reached by reflection; getInt returns
            // the default 0 when the property is unset, which yields false, and access errors also
            // end in false.
            final Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            final Method method = systemPropertiesClass.getMethod("getInt", String.class, int.class);
            return 2 == (Integer) method.invoke(null, "persist.sys.muiltdisplay_type", 0);
        } catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    // 华为折叠机
    static boolean isHwFoldableDevice(Context context) {
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            boolean hasSystemFeature = context.getPackageManager()
                    .hasSystemFeature("com.huawei.hardware.sensor.posture");
            return hasSystemFeature;
        } else {
            return false;
        }
    }
    public static boolean isTablet(Context context) {
        // The size buckets rise from small to xlarge, so >= LARGE accepts both the large and
        // xlarge layouts.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isOPPODevice() {
        return Build.BRAND.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("OnePlus") || Build.BRAND.equalsIgnoreCase("realme");
    }

    // oppo折叠机
    public static boolean isOPPOFold() {
        // Below API 19 the answer is false without trying reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        boolean result = false;
        try {
            Class<?> ofm = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            final Object ofmInstance = ofm.getMethod("getInstance").invoke(null);
            Method hasFeature = ofm.getDeclaredMethod("hasFeature", String.class);
            Object invoke = hasFeature.invoke(ofmInstance, "oplus.hardware.type.fold");
            if (invoke instanceof Boolean) {
                // A non-Boolean result, a missing class or any reflection error leaves result
                // false.
                result = (Boolean) invoke;
            }
        } catch (Exception e) {
        }
        return result;
    }

    // 荣耀折叠机
    private static boolean isHonorFoldableDevice(Context context) {
        if (Build.MANUFACTURER.equalsIgnoreCase("HONOR")) {
            if (context.getPackageManager() != null) {
                boolean hasSystemFeature = context.getPackageManager()
                        .hasSystemFeature("com.hihonor.hardware.sensor.posture");
                if (hasSystemFeature) {
                    return true;
                }
            }
        }
        // If the feature flag is absent, a manufacturer match alone is not enough; the exact
        // device code check still follows.
        return isHonorSpecifiedDevice();
    }

    private static boolean isHonorSpecifiedDevice() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("HONOR")) {
            return false;
        }
        if (Build.DEVICE.equalsIgnoreCase("HNMGI")) {
            return true;
        }
        return false;
    }

    // vivo 折叠机
    private static boolean isVivoFoldableDevice() {
        try {
            Class<?> ftClass = Class.forName("android.util.FtDeviceInfo");
            Method method = ftClass.getMethod("getDeviceType");
            // getDeviceType is static, so the receiver passed to invoke is ignored;
            // "foldable".equals also copes with a null result.
            Object deviceType = method.invoke(ftClass);
            Log.d("fold", "getDeviceType=" + deviceType);
            return "foldable".equals(deviceType);
        } catch (Exception e) {e.printStackTrace();}
        return false;
    }

    // oppo平板
    public static boolean isOPPOTablet() {
        boolean result = false;
        try {
            Class<?> ofm = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            final Object ofmInstance = ofm.getMethod("getInstance").invoke(null);
            Method hasFeature = ofm.getDeclaredMethod("hasFeature", String.class);
            // Same lookup as isOPPOFold with a different feature name, but without the API level
            // guard.
            Object invoke = hasFeature.invoke(ofmInstance, "oplus.hardware.type.tablet");
            if (invoke instanceof Boolean) {
                result = (Boolean) invoke;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        // Display.getMode only exists from API 23, so older devices use the inch-based estimate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {  // 小于6.0
            return isLargeScreenByInches(context);
        }
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Uses the physical pixels of the display mode, so window size and rotation do not change
        // the result; min() below picks the short side either way.
        int height = display.getMode().getPhysicalHeight();
        int width = display.getMode().getPhysicalWidth();
        float density = context.getResources().getConfiguration().densityDpi;  // 屏幕密度
        // Example: 1080x2400 at 420 dpi gives 1080/420*160 ≈ 411 dp (not large), while 1600x2560
        // at 320 dpi gives 800 dp (large).
        int dp = (int)(Math.min(height, width) / density * 160f);  // 短边的 dp 值
        return dp >= 600;
    }


    public static boolean isLandscapeDefault(Activity activity) {
        if(activity == null){
            return false;
        }
            // Compares the current orientation with the rotation to infer the device's natural
            // orientation rather than its current one.
            int orientation = activity.getResources().getConfiguration().orientation;
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Example: rotation 0 with a landscape configuration means the natural orientation is
            // landscape, so true; rotation 90 with portrait also gives true.
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    return orientation != Configuration.ORIENTATION_PORTRAIT;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    return orientation != Configuration.ORIENTATION_LANDSCAPE;
            }
        return false;
    }

    // 根据屏幕尺寸，判断是否大屏设备，主要应用于低版本
    private static boolean isLargeScreenByInches(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // Pixels divided by dots per inch gives inches per side, despite the variable names.
        double widthDpi = widthPixels / metrics.xdpi;
        double heightDpi = heightPixels / metrics.ydpi;
        // Diagonal in inches: 1200x1920 at 240 dpi is 5 by 8 inches, sqrt(25+64) ≈ 9.4, so at
        // least 7 counts as large.
        double size = Math.sqrt(Math.pow(widthDpi, 2) + Math.pow(heightDpi, 2));

        return size >= 7;
    }
}
