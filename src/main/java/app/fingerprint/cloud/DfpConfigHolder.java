package app.fingerprint.cloud;

import android.app.Application;
import android.content.Context;

import app.fingerprint.collector.ActivityTracker;
import app.fingerprint.collector.LifecycleListener;
import com.velreren.security.fingerprint.network.CloudConfigBean;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import fingerprint.blacklist.ServerConfig;
import app.fingerprint.sdk.core.CodecUtil;
import app.fingerprint.sdk.core.platform.profile.DeviceProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Holds the process-wide cloud config state and the decisions drawn from it. requestConfig sends a
 * config request through CodecUtil with a ConfigResponseHandler, which fills dfpConfig and
 * configBytes. The callback here caches the DfpResult and, while enabled is still true, may
 * register the activity lifecycle listener. The other methods read dfpConfig for package
 * exclusion, percent-based switches and cache days, and loadConfig copies configBytes into
 * nativeKey. All fields are static and shared without locking; only nativeKey is volatile.
 */
public class DfpConfigHolder {
    /**
     * Set by ConfigResponseHandler and null until a config reply is parsed; every reader in this
     * class treats null as having no config.
     */
    public static CloudConfigBean.ContentBean.DfpConfigBean dfpConfig = null;

    public static byte[] configBytes;

    /**
     * Non-null once a config request succeeded; requestConfig returns early when set, and
     * FpSettings reads its cid.
     */
    public static DfpResult cachedDfp = null;

    /**
     * 当前包名是否在排除包列表中
     * */
    public static boolean isExcludedPackage(Context context) {
        String packageName = context.getPackageName();
        try {
            // This one-entry list applies when there is no config or its exclude list is empty; a
            // config string is split on ';', so "a;b" excludes exactly a and b, and a match must
            // equal the whole package name.
            List<String> excludePackageList = new ArrayList<>(Collections.singletonList("com.velreren.video"));
            if (dfpConfig != null) {
                String dfpPkgs = dfpConfig.getExclude_package_list();
                if (dfpPkgs != null && !dfpPkgs.isEmpty()) {
                    excludePackageList = new ArrayList<>(Arrays.asList(dfpPkgs.split(";")));
                }
            }
            return excludePackageList.contains(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return true; // 异常时禁用
        }
    }

    public static void requestConfig() {
        FpDebugLog.log("CloudManager.requestConfig");
        // Only a successful reply sets cachedDfp, so after an error each call sends a new request.
        if (cachedDfp != null) {
            FpDebugLog.log("Finger:CloudManager---->", "云配已经获取过，直接使用");
            return;
        }

        try {
            FpSettings.ResultCallback callback = new FpSettings.ResultCallback() {
                @Override
                public void onSuccess(Object param1Object) {
                    cachedDfp = (DfpResult) param1Object;

                    // enabled is cleared on the first success, so later successes skip the
                    // lifecycle setup below.
                    if (enabled) {
                        setEnabled(false);

                        //tv平台不收集
                        if (!DeviceProfile.profile.isTv()) {
                            int switchValue = 0;
                            if (dfpConfig != null) {
                                switchValue = dfpConfig.getDynamic_switch();
                            }
                            // dynamic_switch works as a percentage: nextInt(100) yields 0..99, so
                            // a switch of 30 goes on for draws 0..30 (31 in 100), 0 goes on only
                            // on a draw of 0, and 100 or more always goes on.
                            if (dfpConfig == null || switchValue < new Random().nextInt(100)) {
                                return;
                            }

                            // 获取共享实例
                            ActivityTracker tracker = ActivityTracker.Holder.instance;
                            if (CodecUtil.application == null) {
                                try {
                                    // With no cached Application,
                                    // ActivityThread.currentApplication is called by reflection; a
                                    // failure only prints the trace and leaves app null, which
                                    // skips registration.
                                    CodecUtil.application = (Application) Class.forName("android.app.ActivityThread")
                                            .getMethod("currentApplication").invoke(null, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // 使用静态缓存获取 Application
                            Application app = CodecUtil.application;

                            if (app != null) {
                                // The current activity is attached before any callbacks exist, and
                                // activeCount is set to 1 so that activity's later
                                // onActivityStopped brings the count back to 0.
                                tracker.attach(CodecUtil.currentActivity());
                                if (CodecUtil.currentActivity() != null) {
                                    ActivityTracker.activeCount = 1;
                                }
                                // 确保只创建一次监听
                                if (tracker.listener == null) {
                                    tracker.listener = new LifecycleListener(tracker);
                                }
                                // Reached at most once while enabled stays false, since enabled is
                                // cleared before this block; the null check keeps a single
                                // listener on the shared tracker.
                                app.registerActivityLifecycleCallbacks(tracker.listener);
                            }
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    FpDebugLog.log(msg);
                }
            };

            // The i18n flag selects the URL; any Throwable from building or sending the request is
            // only logged.
            CodecUtil.sendRequest(ServerConfig.isI18n()?ServerConfig.urlI18n:ServerConfig.urlDomestic
                    ,null,new ConfigResponseHandler(callback),true);
        } catch (Throwable e) {
            FpDebugLog.log(e.getMessage());
        }
    }



    /**
     * 首次获取云配后置为false，生命周期监听只注册一次
     * */
    public static boolean enabled = true;
    /**
     * Percent gate like the dynamic switch: with package_collision_switch 50 it returns true for
     * draws 0..50, 51 in 100 times; no config gives false.
     */
    public static boolean useCollisionDebounce() {
        if(dfpConfig == null) {
            return false;
        }
        return dfpConfig.getPackage_collision_switch() >= new Random().nextInt(100);
    }

    /**
     * 设置是否开启
     */
    public static boolean setEnabled(boolean pv) {
        // Returns the value just stored.
        enabled = pv;
        return enabled;
    }

    /** The native collector's key: the decoded cloud config text ("" before it came). */
    public static volatile String nativeKey = "";

    /** Makes sure the cloud config is asked for and its key is at hand. */
    public static void loadConfig() {
        requestConfig();
        byte[] bytes = configBytes;
        // nativeKey reflects configBytes only as they stand when this line runs; a reply that
        // arrives later is picked up by the next loadConfig call.
        nativeKey = bytes == null ? "" : new String(bytes);
    }

    /** The native collector's key (see {@link #nativeKey}). */
    public static String getKey() {
        return nativeKey;
    }

    /** The full package list may only be read when the cloud config allows it for this app. */
    public static boolean isRestricted(Context context) {
        // No config counts as restricted, as does a package that isExcludedPackage matches or an
        // exception inside it.
        return dfpConfig == null || isExcludedPackage(context);
    }

    /** The cloud config turned the scan of installed packages against the blacklist on. */
    public static boolean isEnabled() {
        // Any positive collision switch turns the scan on here, unlike useCollisionDebounce, which
        // draws against the same value.
        return dfpConfig != null && dfpConfig.getPackage_collision_switch() > 0;
    }

    /** How many days a scan result is kept. */
    public static int getExpireDays() {
        return getCacheDays();
    }

    public static int getCacheDays() {
        int days = 7; // 默认7天
        // A missing config or a cache-days value of 0 gives the 7-day default; any other value,
        // negative included, is used as is.
        if (dfpConfig != null && dfpConfig.getPackage_list_cache_days() != 0) {
            days = dfpConfig.getPackage_list_cache_days();
        }
        return days;
    }

}
