/*
 * Answers the shared UI library's theme queries for the host app. Every night and skin query
 * returns false and the night-resource and dark-mode update hooks do nothing, while the dark-mode
 * state comes from PEScreenUtils and dark mode is always reported as enabled.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.content.Context;
import android.content.res.Configuration;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.ui.lib.host.PEThemeContract;

public class PEThemeContractImpl implements PEThemeContract {
    @Override
    public boolean isAppNightMode(Context context) {
        return false;
    }

    @Override
    public boolean isSkinMode() {
        return false;
    }


    @Override
    public boolean isSettingNight() {
        return false;
    }

    @Override
    public boolean isSystemNight(Context context) {
        return false;
    }

    @Override
    public void updateNightModeResource(Context context, boolean isNight) {

    }

    @Override
    public void checkNightResource(Context context) {

    }

    @Override
    public void checkDarkMode(Configuration newConfig, Context context, int versionAPI) {

    }

    @Override
    public boolean isDarkMode() {
        // Uses the application context, so the answer does not depend on which screen asks.
        return PEScreenUtils.INSTANCE.isDarkMode(SSApplication.getInstance().getApplicationContext());
    }

    @Override
    public boolean isDarkEnable() {
        return true;
    }
}
