/*
 * Classifies the current launch as a new install, an update or a repeat by comparing the version
 * name stored in shared preferences with the installed one, and can then store the installed
 * version. getLaunchMode must run before updateLastAppVersion and isFirstOpenApp, because both
 * read the launchMode field it sets. Until then the field holds MODE_AGAIN, so no version is
 * written.
 */
package com.velreren.baselib.utils.app;

import android.content.Context;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.velreren.basecore.utils.SharedPreferencesFactory;

public class AppVerMark {

    private static AppVerMark mInstance;

    private static final class SingletonHolder {
        private static final AppVerMark INSTANCE = new AppVerMark();
    }

    /**
     * The holder class is initialized on first access, which creates the single instance;
     * mInstance only caches that reference.
     */
    public static AppVerMark getInstance() {
        if (mInstance == null) {
            mInstance = SingletonHolder.INSTANCE;
        }
        return mInstance;
    }

    private static final String QY_APP_VERSION_MARK = "qy_app_version_mark";
    private int launchMode = Mode.MODE_AGAIN;

    private AppVerMark() {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        int MODE_NEW_INSTALL = 1;
        int MODE_UPDATE = 2;
        int MODE_AGAIN = 3;
    }


    public int getLaunchMode(Context context) {
        String lastVersion = getLastVersion(context);
        // 获取当前版本号
        String currentVersion = getThisVersion(context);
        // Example: no stored value gives MODE_NEW_INSTALL, stored "1.0" with current "1.1" gives
        // MODE_UPDATE, and equal strings give MODE_AGAIN. Any textual difference, including a
        // downgrade, counts as an update.
        if (TextUtils.isEmpty(lastVersion)) {
            launchMode = Mode.MODE_NEW_INSTALL;
        } else if (!lastVersion.equals(currentVersion)) {
            launchMode = Mode.MODE_UPDATE;
        } else {
            launchMode = Mode.MODE_AGAIN;
        }
        return launchMode;
    }

    public void updateLastAppVersion(Context context) {
        // Writes only when the last getLaunchMode result was a new install or an update, so a
        // repeat launch skips the preferences write.
        if (isFirstOpenApp()) {
            SharedPreferencesFactory.set(context, QY_APP_VERSION_MARK, getThisVersion(context));
        }
    }

    public boolean isFirstOpenApp() {
        return launchMode != Mode.MODE_AGAIN;
    }

    public String getLastVersion(Context context) {
        return SharedPreferencesFactory.get(context, QY_APP_VERSION_MARK, "");
    }


    private String getThisVersion(Context context) {
        return String.valueOf(ApkUtil.getVersionName(context));
    }


}
