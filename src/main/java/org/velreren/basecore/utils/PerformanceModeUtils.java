/*
 * Holds one integer bitmask of optimization switches, and each query method tests a single bit of
 * it. init sets the mask once, using a value stored under SP_KEY_PERFORMANCE_MODE in the
 * "launch_sharePreference" preferences. If nothing is stored, the mask falls back to the given
 * default. Callers such as LooperPrinterManager read the bits when they run, so a query made
 * before init sees OPTIMIZE_DEFAULT.
 */
package org.velreren.basecore.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.baselib.utils.NumConvertUtils;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * 机型性能优化框架
 * <p>
 * 底层动态控制是否需要优化的类，方便在发现问题时及时回滚
 */
public class PerformanceModeUtils {
    public static final String TAG = "PerformanceModeUtils";
    public static final String SP_KEY_PERFORMANCE_MODE = "performance_mode";
    //默认开启启动、布局、消息队列及播放器优化
    public static final int OPTIMIZE_DEFAULT = 0xC5;//1100 0101

    /**
     * Flag values follow bit positions, not declaration order: looper is bit 6 (0x40) but is
     * declared before image at bit 3 (0x8).
     */
    private static final int OPTIMIZE_STARTUP = 0x1;
    private static final int OPTIMIZE_ANIM = 0x2;
    private static final int OPTIMIZE_LAYOUT = 0x4;
    private static final int OPTIMIZE_LOOPER = 0x40;
    private static final int OPTIMIZE_IMAGE = 0x8;
    private static final int OPTIMIZE_VIDEO = 0x10;
    private static final int OPTIMIZE_PRELOAD = 0x20;
    private static final int OPTIMIZE_PLAYER = 0x80;


    private static int sPerformanceMode = OPTIMIZE_DEFAULT;

    /**
     * 获取是否需要做启动优化
     *
     * @return true，则需要走底层优化流程，false走优化前就流程
     */
    public static boolean optimizeStartUp() {
        // Example: with the default 0xC5, 0xC5 & 0x1 = 0x1, so this returns true. optimizeAnim
        // computes 0xC5 & 0x2 = 0 and returns false.
        return (sPerformanceMode & OPTIMIZE_STARTUP) != 0;
    }

    /**
     * 获取是否需要做动画的优化
     *
     * @return true，则需要走底层优化流程，false走优化前就流程
     */
    public static boolean optimizeAnim() {
        return (sPerformanceMode & OPTIMIZE_ANIM) != 0;
    }

    /**
     * 布局优化
     *
     * @return true，则需要走底层优化流程，false走优化前就流程
     */
    public static boolean optimizeLayout() {
        return (sPerformanceMode & OPTIMIZE_LAYOUT) != 0;
    }

    /**
     * 消息队列的优化
     *
     * @return true，则需要走底层优化流程，false走优化前就流程
     */
    public static boolean optimizeLooper() {
        return (sPerformanceMode & OPTIMIZE_LOOPER) != 0;
    }

    /**
     * 图片优化
     *
     * @return true，则需要走底层优化流程，false走优化前就流程
     */
    public static boolean optimizeImage() {
        return (sPerformanceMode & OPTIMIZE_IMAGE) != 0;
    }

    /**
     * 视频播放优化
     *
     * @return true，则需要走底层优化流程，false走优化前就流程
     */
    public static boolean optimizeVideo() {
        return (sPerformanceMode & OPTIMIZE_VIDEO) != 0;
    }

    /**
     * 预加载优化
     *
     * @return true，则需要走底层优化流程，false走优化前就流程
     */
    public static boolean optimizePreload() {
        return (sPerformanceMode & OPTIMIZE_PRELOAD) != 0;
    }

    /**
     * 获取当前性能优化各项功能开关，各个FLAG位含义参考如下：
     * <p>
     * Bit0 启动优化，Bit1 动画优化，Bit2 布局优化，Bit3 图片优化，
     * Bit4 视频优化，Bit5 预加载优化，Bit6 消息队列优化，Bit7 播放器优化
     * <p>
     * 某项优化需要工作，只需要设置对应的FLAG位为1即可。
     */
    public static int getPerformanceMode() {
        return sPerformanceMode;
    }

    /**
     * 播放优化
     *
     * @return true，则需要走底层优化流程，false走优化前就流程
     */
    public static boolean optimizePlayer() {
        return (sPerformanceMode & OPTIMIZE_PLAYER) != 0;
    }

    private static boolean sHasInit = false;

    public static void init(Context context) {
        init(context, OPTIMIZE_DEFAULT);
    }

    /**
     * 只初始化一次，优先使用SharedPreferences中配置的值
     */
    public static void init(Context context, int defaultValue) {
        // Only the first call takes effect. Later calls return at once, even when they pass a
        // different defaultValue.
        if (sHasInit) {
            return;
        }
        // The flag is set before the preference read. If that read fails, the mask stays at
        // defaultValue and init is not retried.
        sHasInit = true;
        sPerformanceMode = defaultValue;
        String performanceModeStr = SharedPreferencesFactory.get(context, SP_KEY_PERFORMANCE_MODE, "", "launch_sharePreference");
        // An empty string, which is also the default handed to the lookup, keeps defaultValue
        // unchanged.
        if (!TextUtils.isEmpty(performanceModeStr)) {
            sPerformanceMode = NumConvertUtils.parseInt(performanceModeStr, defaultValue);//用defaultValue兜底
        }

        if (DebugLog.isDebug()) {
            printOptimizeValue();
        }
    }

    /**
     * Logs the raw mask and each decoded flag together in one warning line.
     */
    public static void printOptimizeValue() {
        DebugLog.w(TAG, "performanceMode=", getPerformanceMode(), ", optimizeStartUp=", optimizeStartUp(),
                ", optimizeAnim=", optimizeAnim(),
                ", optimizeLayout=", optimizeLayout(),
                ", optimizeImage=", optimizeImage(),
                ", optimizeVideo=", optimizeVideo(),
                ", optimizePreload=", optimizePreload(),
                ", optimizeLooper=", optimizeLooper(),
                ", optimizePlayer=", optimizePlayer());
    }

}
