/*
 * Static accessors read and write three playback switches in the shared preference store:
 * mobile-network autoplay, Wi-Fi autoplay and picture-in-picture. The presenter instance holds
 * only the view passed to the base class. The static methods need no instance and can be called
 * from anywhere.
 */
package com.ixsatro.mobile.video.activity.presenter;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.activity.view.ISettingView;

public class SettingPresenter extends BasePresenter<ISettingView> {
    public SettingPresenter(ISettingView settingView) {
        super(settingView);
    }

    public static void setIsMobileAutoPlay(boolean isMobileAutoPlay) {
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_MOBILE_AUTO_PLAY, isMobileAutoPlay);
    }

    public static boolean getMobileIsAutoPlay() {
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_MOBILE_AUTO_PLAY);
    }

    /**
     * The Wi-Fi setter writes the plain IS_AUTO_PLAY key rather than a Wi-Fi-specific one, so
     * getWIFIIsAutoPlay and any other reader of that key see the same value.
     */
    public static void setIsWIFIAutoPlay(boolean isWIFIAutoPlay) {
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_AUTO_PLAY, isWIFIAutoPlay);
    }

    public static boolean getWIFIIsAutoPlay() {
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
    }

    public static void setPIPEnable(boolean isPIPEnable) {
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_PIP_ENABLE, isPIPEnable);
    }

    public static boolean isPIPEnable() {
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_PIP_ENABLE);
    }
}
