package device.info;

import android.Manifest;
import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Proxy;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.pingback.FingerPrintPingBackManagerWrapper;
import com.velreren.security.fingerprint.utils.SensitiveApi;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import fingerprint.blacklist.MonitoredPackages;
import app.fingerprint.sdk.core.CodecUtil;
import app.fingerprint.collector.DeviceIdProvider;
import app.fingerprint.cloud.DfpConfigHolder;
import app.fingerprint.sdk.core.platform.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * used to collect device and environment informations
 * 收集当前各种类型的设备信息和环境信息,
 * 比如设备id, 应用列表，屏幕属性，电量等等
 */
public class DeviceInfoCollector {
    public static Map<String, String> deviceInfo = new HashMap<String, String>();

    /**
     * 缓存设备的电池状态(充电/放电)
     */
    public static int batteryStatus = -1;
    public static Point screenSize = null;
    public static final List<String> installRecords = new ArrayList<>();

    // 记录格式: 序号:首次安装时间:更新时间与首次安装时间之差
    public static void recordInstallTime(int idx, Context ctx, String pkgName) {
        BlacklistManager.callCount++;
        PackageInfo pkgInfo = SensitiveApi.getPhPkgInfo(ctx, pkgName);
        if (pkgInfo != null) {
            installRecords.add(idx + ":" + pkgInfo.firstInstallTime + ":" + (pkgInfo.lastUpdateTime - pkgInfo.firstInstallTime));
        }
    }

    public static void putInstallTimes(Context ctx) {
        String pkgName = ctx.getPackageName();
        BlacklistManager.callCount++;
        PackageInfo pkgInfo = SensitiveApi.getPhPkgInfo(ctx, pkgName);
        if (pkgInfo != null) {
            deviceInfo.put("cu", pkgInfo.firstInstallTime + "");
            deviceInfo.put("cv", pkgInfo.lastUpdateTime + "");
        }
    }

    public static String getBluetoothName(Context context) {
        String bluetooth_name = "";
        // 对该包名不做处理
        if (context.getPackageName().equals("com.ixsatro.mobile.video")) {
        } else {
            try {
                boolean hasBluetoothPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
                boolean hasBluetoothConnectPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                if (!hasBluetoothPermission || !hasBluetoothConnectPermission) {
                    return bluetooth_name;
                }
                BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();//获取蓝牙的默认信息
                //反射调用 isEnabled()
                String name = "isEnable2d".split("2")[0] + "d";
                boolean isEnable = (Boolean) BluetoothAdapter.class.getMethod(name).invoke(blueadapter);
                if (isEnable) {
                    bluetooth_name = android.provider.Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
                }
            } catch (Throwable ignored) {
                FpDebugLog.log(ignored);
            }
        }
        return bluetooth_name;
    }

    public static synchronized String getWhiteList(Context ctx) {
        if (installRecords.size() > 0) {
            return CodecUtil.join(",", installRecords);
        } else {
            String recordValue = PreferenceStore.getPreferenceOrDefault(ctx, "SP_KEY_WHITE_LIST", "-1");
            if (!recordValue.equals("-1")) {
                return recordValue;
            } else {
                boolean logicConfigEnable = false;
                List<String> packageNames = InstalledPackages.getInstalledPackages(ctx, false);
                if (packageNames.size() == 0) {
                    FpDebugLog.logPackage("packageNames.size() == 0");
                    if (DfpConfigHolder.dfpConfig != null && DfpConfigHolder.dfpConfig.getWhite_collision_switch() >= (new Random().nextInt(100))) {
                        logicConfigEnable = true;
                    }
                    // 获取所有白名单
                    if (logicConfigEnable) {
                        for (int i = 0; i < MonitoredPackages.packageNames.size(); i++) {
                            recordInstallTime(i, ctx, MonitoredPackages.packageNames.get(i));
                        }
                    }

                } else {
                    for (int i = 0; i < MonitoredPackages.packageNames.size(); i++) {
                        for (String item : packageNames) {
                            if (item.equals(MonitoredPackages.packageNames.get(i))) {
                                recordInstallTime(i, ctx, MonitoredPackages.packageNames.get(i));
                            }
                        }
                    }
                }

                String resultString = CodecUtil.join(",", installRecords);
                PreferenceStore.putPreference(ctx, "SP_KEY_WHITE_LIST", resultString, FpUtils.isNullOrEmptyOrNull(DfpConfigHolder.getKey()));
                return resultString;
            }
        }
    }


    public static Map<String, String> collectDeviceInfo(Context context) {
        try {

            putInstallTimes(context);
            putVolumeInfo(context);
            putBatteryInfo(context);
            putAlarmAndRingerInfo(context);
            putScreenInfo(context);
            deviceInfo.put("dj", SensitiveApi.isLicensed() ? "1" : "0");
            putProxyInfo(context);

            DeviceInfoCollector.deviceInfo.put("ef", getBluetoothName(context));
            DeviceInfoCollector.deviceInfo.put("eg", Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0 ? "1" : "0");
            boolean isGPSEnabled;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    isGPSEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != 0;
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    isGPSEnabled = false;
                }
            } else {
                String providers = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                isGPSEnabled = !TextUtils.isEmpty(providers);
            }
            String isGpsEnabledString = isGPSEnabled ? "1" : "0";
            deviceInfo.put("eh", isGpsEnabledString);
            DeviceInfoCollector.deviceInfo.put("ei", DeviceIdProvider.getDeviceId(context));
            DeviceInfoCollector.deviceInfo.put("ej", PreferenceStore.getPreference(context, "lifecycle_detail", null));
            DeviceInfoCollector.deviceInfo.put("ek", getWhiteList(context));
            DeviceInfoCollector.deviceInfo.put("el", PreferenceStore.getPreference(context, "touch_location", null));
            DeviceInfoCollector.deviceInfo.put("em", PreferenceStore.getPreference(context, "touch_time", null));
            DeviceInfoCollector.deviceInfo.put("en", PreferenceStore.getPreference(context, "activity_path", null));

            DeviceInfoCollector.deviceInfo.put("er", context.getFilesDir().getAbsolutePath());
        } catch (Throwable e) {
            FingerPrintPingBackManagerWrapper.addDimenError("deviceBasic", e.toString());
            FpDebugLog.log("deviceBasic", e.toString());
        }
        return DeviceInfoCollector.deviceInfo;

    }

    public static void putAlarmAndRingerInfo(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        String nextAlarmTime;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlarmManager.AlarmClockInfo alarmClockInfo = alarmManager.getNextAlarmClock();
            if (alarmClockInfo != null) {
                nextAlarmTime = alarmClockInfo.getTriggerTime() + "";
            } else {
                nextAlarmTime = "0";
            }
        } else {
            nextAlarmTime = "-1";
        }
        deviceInfo.put("dg", nextAlarmTime);

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerModel = audioManager.getRingerMode();
        deviceInfo.put("eo", ringerModel + "");
    }

    public static void putBatteryInfo(Context context) {
        Intent batteryIntent = getBatteryIntent(context);
        batteryStatus = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
        int health = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1) : -1;
        int plugged = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) : -1;
        int voltage = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1) : -1;
        int temperature = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) : -1;
        String technology = batteryIntent != null ? batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) : "";
        boolean present = batteryIntent != null ? batteryIntent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true) : true; // 是否存在电池

        deviceInfo.put("dd", present ? "1" : "0");

        JSONObject object = new JSONObject();
        try {
            object.put("capacity", getBatteryCapacity(context));
            object.put("health", health);
            object.put("plugged", plugged);
            object.put("voltage", voltage);
            object.put("temperature", temperature);
            object.put("technology", technology);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deviceInfo.put("df", object.toString());

    }

    public static String getMatchedPackages(Context context) {
        String pkeywords = "";
        if (DfpConfigHolder.dfpConfig == null || DfpConfigHolder.dfpConfig.getFull_package_list() == null) {
            return pkeywords;
        }
        String[] keywords = DfpConfigHolder.dfpConfig.getFull_package_list().split("\\|");
        HashSet<String> set = new HashSet<>(Arrays.asList(keywords));
        if (set.contains("") || set.contains(null) || set.contains(" ")) {
            return pkeywords;
        } else {
            String macAddress = FingerPrintManager.getInstance().getFastCache(context);
            String androidId = SensitiveApi.getAndroidID(context);
            if (set.contains(macAddress) || set.contains(androidId)) {
                List<String> packageNames = InstalledPackages.getInstalledPackages(context, true);
                return CodecUtil.join(",", packageNames);
            } else {
                return pkeywords;
            }
        }
    }

    public static void putScreenInfo(Context context) {
        try {
            Point screenSize = getScreenSize(context);
            deviceInfo.put("ec", screenSize.x + "," + screenSize.y);
            int screeOffTimeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            int screenMode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);

            deviceInfo.put("dh", screeOffTimeout + "");
            deviceInfo.put("di", screenMode + "");
        } catch (Throwable t) {
            FpDebugLog.log(t.toString());
        }
    }

    public static void putVolumeInfo(Context context) {
        // 各音频流的 当前音量-最大音量
        List<String> volumes = new ArrayList<>();

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int currentVolumue = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        String str = currentVolumue + "-" + maxVolume;
        volumes.add(str);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        currentVolumue = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        str = currentVolumue + "-" + maxVolume;
        volumes.add(str);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        currentVolumue = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        str = currentVolumue + "-" + maxVolume;
        volumes.add(str);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolumue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        str = currentVolumue + "-" + maxVolume;
        volumes.add(str);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        currentVolumue = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        str = currentVolumue + "-" + maxVolume;
        volumes.add(str);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        currentVolumue = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        str = currentVolumue + "-" + maxVolume;
        volumes.add(str);

        String volumeString = CodecUtil.join(",", volumes);
        deviceInfo.put("dc", volumeString);

    }

    public static void putProxyInfo(Context context) {
        try {
            String proxyHost;
            int proxyPort;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                proxyHost = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
            } else {
                proxyHost = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }

            if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                deviceInfo.put("dl", proxyHost + "," + proxyPort);
            }
        } catch (Throwable t) {
            FpDebugLog.log("deviceBasic", t.toString());
        }
    }

    public static String getBatteryCapacity(Context context) {
        double batteryCapacity = -1;
        try {
            String powerProfileClass = new StringBuilder().append("com").append(".and").append("roid.internal.os.PowerProfile").toString();
            Object ppInstance = Class.forName(powerProfileClass)
                    .getConstructor(Context.class).newInstance(context);
            Object obj = Class.forName(powerProfileClass).getMethod("getBatteryCapacity").invoke(ppInstance);
            if (obj != null) {
                batteryCapacity = (double) obj;
            }
        } catch (Throwable e) {
            FpDebugLog.log("deviceBasic", e.toString());
        }
        return batteryCapacity + "";
    }

    public static Intent getBatteryIntent(Context context) {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        return context.registerReceiver(null, iFilter);
    }

    public static int getBatteryStatus(Context context) {
        if (batteryStatus == -1) {
            Intent batteryIntent = getBatteryIntent(context);
            batteryStatus = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
        }
        return batteryStatus;
    }

    public static Point getScreenSize(Context ctx) {
        if (screenSize != null) {
            return screenSize;
        }

        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        final int sdkInt = Build.VERSION.SDK_INT;
        final Display display = wm.getDefaultDisplay();
        if (sdkInt >= 17) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        screenSize = size;
        return size;
    }


}
