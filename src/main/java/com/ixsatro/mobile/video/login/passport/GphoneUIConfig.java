/*
 * Gives the passport SDK's UI its colours, its logo and which profile and account screens to show.
 * Every colour getter reads a TestUIConfig static field at call time. The colours are therefore
 * null until TestUIConfig.showDebugDialog has filled them, and they follow any later change to
 * those fields. The on/off flags are fixed.
 */
package com.ixsatro.mobile.video.login.passport;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.external.IUIConfig;
import com.ixsatro.mobile.video.R;

import org.velreren.context.QyContext;

/**
 *此功能可根据每个APP的需要进行定制
 * 废弃的
 */
@Deprecated
public class GphoneUIConfig implements IUIConfig{

    @Override
    public String getTextColorLevel1() {
        return TestUIConfig.val1;
    }

    @Override
    public String getTextColorLevel2() {
        return TestUIConfig.val2;
    }

    @Override
    public String getTextColorLevel3() {
        return TestUIConfig.val3;
    }

    @Override
    public String getTextColorPrimary() {
        return TestUIConfig.val4;
    }

    @Override
    public String getTextColorWarning() {
        return TestUIConfig.val5;
    }

    /**
     * Reads val6_, while getButtonTextColorLight reads val6. After showDebugDialog both hold
     * "#ffffff", but either can be changed on its own.
     */
    @Override
    public String getTitleTextColor() {
        return TestUIConfig.val6_;
    }

    @Override
    public String getButtonTextColorLight() {
        return TestUIConfig.val6;
    }

    @Override
    public String getButtonTextColorDark() {
        return TestUIConfig.val7;
    }

    @Override
    public String getDevideLineColorEntrance() {
        return TestUIConfig.val8;
    }

    @Override
    public String getDevideLineColorPage() {
        return TestUIConfig.val9;
    }

    @Override
    public String getDevideLineColorVertical() {
        return TestUIConfig.val10;
    }

    /**
     * Reads val12, which showDebugDialog sets to "#191919".
     */
    @Override
    public String getTopbarBackgroudColor() {
        return TestUIConfig.val12;
    }

    /**
     * The loading-circle colour is 0; no TestUIConfig field feeds it.
     */
    @Override
    public int getLoadingCircleColor(){
        return 0;
    }

    /**
     * Loads the launcher icon through the application context on each call, so every call gets a
     * drawable from ContextCompat rather than one kept here.
     */
    @Override
    public Drawable getLogoDrawable() {
        return ContextCompat.getDrawable(QyContext.getAppContext(), R.mipmap.ic_launcher);
    }

    @Override
    public boolean isOpenEditEmail() {
        return true;
    }

    @Override
    public boolean isShowEditGender() {
        return true;
    }

    @Override
    public boolean isShowEditAvatar() {
        return true;
    }

    @Override
    public boolean isShowEditNickName() {
        return true;
    }

    @Override
    public boolean isShowEditBirthday() {
        return true;
    }

    @Override
    public boolean isShowEditSign() {
        return true;
    }

    @Override
    public boolean isShowForgetPassword() {
        return true;
    }

    @Override
    public boolean isShowSkipSetpassword() {
        return true;
    }

    @Override
    public boolean isToModifyPersonalInfoAfterRegister() {
        return true;
    }

    /**
     * This is the only flag here that returns false: help feedback is hidden, while the edit,
     * password and logout entries are shown.
     */
    @Override
    public boolean isShowHelpFeedback() {
        return false;
    }

    @Override
    public boolean isShowSafePageLogout() {
        return true;
    }
}
