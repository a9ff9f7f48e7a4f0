/*
 * Static helpers that pass night-mode and skin-mode questions to the theme contract held by
 * PEBusinessUILib's host API. They also force a Configuration's night bits to match the app's
 * chosen mode. Most queries and updates are gated by isNightEnable, which returns true, so they
 * always reach the theme; isSettingNight and isSystemNight call the theme without that gate. The
 * Configuration overloads of checkNightResource work out the wanted night value, rewrite only the
 * UI_MODE_NIGHT bits of uiMode when they differ, and push the result into the context's Resources.
 */
package com.ixsatro.businessui.lib.components.theme.util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.ui.lib.host.PEThemeContract;

/**
 * 夜间模式工具类
 */
public final class PENightThemeUtils {

    /**
     * Tag for the debug line that checkNightResource logs.
     */
    private static final String TAG = "ssnight";
    /**
     * Read once when the class loads, so a later change to PELogUtils' debug flag does not turn
     * the log on or off here.
     */
    private static final boolean DEBUG = PELogUtils.INSTANCE.isDebug();

    /**
     * 判断 是否处于 应用夜间模式
     *
     * @return boolean
     */
    public static boolean isAppNightMode(@NonNull final Context context) {
        boolean result = false;
        // Any exception from the host theme lookup or query is printed and swallowed, so callers
        // get false rather than a crash.
        try {
            if (isNightEnable()) {
                result = getTheme().isAppNightMode(context);
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        return result;
    }

    /**
     * 判断 是否处于 应用换肤模式
     *
     * @return boolean
     */
    public static boolean isSkinMode() {
        // Short-circuits, so the theme is only fetched when night support is enabled.
        return isNightEnable() && getTheme().isSkinMode();
    }

    /**
     * 判断 是否处于 SettingNight
     *
     * @return boolean
     */
    public static boolean isSettingNight() {
        return getTheme().isSettingNight();
    }

    /**
     * 判断 是否 处于系统的夜间模式
     *
     * @param context context
     * @return boolean
     */
    public static boolean isSystemNight(@NonNull final Context context) {
        return getTheme().isSystemNight(context);
    }

    /**
     * 检查系统资源 同应用的夜间模式资源状态 即若有不同则设置资源的UI模式
     */
    public static void checkNightResource(@NonNull final Context context) {
        if (isNightEnable()) {
            getTheme().checkNightResource(context);
        }
    }

    /**
     * Passing 0 selects neither forced value, so the app's own night mode decides.
     */
    public static void checkNightResource(Configuration configuration, @NonNull final Context context) {
        checkNightResource(configuration, context, 0);
    }

    /**
     * 检查系统资源 同应用的夜间模式资源状态 即若有不同则设置资源的UI模式
     */
    public static void checkNightResource(Configuration configuration, @NonNull final Context context, int nightMode) {
        // 应用 夜间模式
        int app;
        // nightMode 2 forces night and 1 forces day; any other value falls back to isAppNightMode.
        // For example, nightMode 0 with the app in night mode gives UI_MODE_NIGHT_YES.
        if (nightMode == 2) {
            app = Configuration.UI_MODE_NIGHT_YES;
        } else if (nightMode == 1) {
            app = Configuration.UI_MODE_NIGHT_NO;
        } else {
            app = isAppNightMode(context) ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        }

        // 系统夜间模式
        final boolean sys = isSystemNight(context);
        // Only the night bits are compared, so other uiMode bits such as the UI type never cause
        // an update.
        final int uiMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode != app) {
            // Clears the NIGHT_MASK bits and ORs in the wanted value. For example, a uiMode whose
            // night bits are NO, with app YES, ends with night bits YES and every other bit
            // unchanged.
            configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | app;
            configuration.updateFrom(configuration);
            // Resources only resolve against the new night qualifier after this call; changing the
            // Configuration object alone would leave loaded resources on the old mode.
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        }
        if (DEBUG) PELogUtils.INSTANCE.i(TAG, "checkNight app=" + app + ", uiMode=" + uiMode + ", sys=" + sys + " -> " + configuration.uiMode + ", cfg=" + configuration.hashCode());
    }

    /**
     * 更新夜间模式资源
     *
     * @param night   isNightMode
     */
    public static void updateNightModeResource(@NonNull Context context, boolean night) {
        if (isNightEnable()) {
            getTheme().updateNightModeResource(context, night);
        }
    }

    /**
     * Looked up on every call, so it reflects whatever host API PEBusinessUILib holds at that
     * moment.
     */
    private static PEThemeContract getTheme() {
        return PEBusinessUILib.INSTANCE.getHostApi().getTheme();
    }

    /**
     * 是否能用夜间模式
     */
    public static boolean isNightEnable() {
        return true;
    }
}
