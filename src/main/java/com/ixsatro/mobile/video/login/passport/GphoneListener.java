/*
 * Receives the passport SDK's lifecycle and permission callbacks. Every handler is empty except
 * the two never-ask-again handlers, which show a toast that points the user to settings.
 */
package com.ixsatro.mobile.video.login.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.utils.PToast;

public class GphoneListener implements IClient.IListener {
    @Override
    public void onRequestPermissionsResult_camera(Context context, boolean hasPermissionCamera, boolean requestPermissionRationale) {
    }

    @Override
    public void onRequestPermissionsResult_storage(Context context, boolean hasPermissionStorage, boolean requestPermissionRationale) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onAccountActvityCreate(Activity activity) {
    }

    /**
     * Toasts only when both flags are false; if either flag is true the call is silent. The text
     * says the feature can't be used until camera permission is turned on in settings.
     */
    @Override
    public void onNeverAskAgainChecked_camera(Context context, boolean isNeverAskAgainChecked, boolean checkPermissionNeverAskAgain) {
        if(!isNeverAskAgainChecked && !checkPermissionNeverAskAgain){
            PToast.toast(context, "因相机权限未开启，该功能尚无法使用，去设置中开启。");
        }
    }

    /**
     * Follows the same both-false rule as the camera handler. The message says storage can't be
     * scanned for information until storage permission is enabled in settings.
     */
    @Override
    public void onNeverAskAgainChecked_storage(Context context, boolean isNeverAskAgainChecked, boolean checkPermissionNeverAskAgain) {
        if(!isNeverAskAgainChecked && !checkPermissionNeverAskAgain){
            PToast.toast(context, "因查看存储空间权限未开启，无法扫描您的存储空间来获取信息，去设置中开启。");
        }
    }
    @Override
    @Deprecated
    public void onActivityPause(Context context) {
    }

    @Override
    @Deprecated
    public void onActivityResume(Context context) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onLoginUiCreated(Intent intent, String fromPage) {
    }

    @Override
    public void onPwdLoginSuccess() {
    }
}
