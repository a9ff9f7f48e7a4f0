package com.iqiyi.passportsdk.external;

import android.graphics.drawable.Drawable;

/**
 * The host app's colors and the profile fields its users may edit.
 */
public interface IUIConfig {

    String getTextColorLevel1();

    String getTextColorLevel2();

    String getTextColorLevel3();

    String getTextColorPrimary();

    String getTextColorWarning();

    String getTitleTextColor();

    String getButtonTextColorLight();

    String getButtonTextColorDark();

    String getDevideLineColorEntrance();

    String getDevideLineColorPage();

    String getDevideLineColorVertical();

    String getTopbarBackgroudColor();

    /**
     * The only colour here given as an int rather than a string.
     */
    int getLoadingCircleColor();

    Drawable getLogoDrawable();

    boolean isOpenEditEmail();

    boolean isShowEditGender();

    boolean isShowEditAvatar();

    boolean isShowEditNickName();

    boolean isShowEditBirthday();

    boolean isShowEditSign();

    boolean isShowForgetPassword();

    boolean isShowSkipSetpassword();

    boolean isToModifyPersonalInfoAfterRegister();

    boolean isShowHelpFeedback();

    boolean isShowSafePageLogout();
}
