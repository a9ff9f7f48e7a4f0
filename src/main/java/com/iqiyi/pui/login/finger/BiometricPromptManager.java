package com.iqiyi.pui.login.finger;

import android.app.Activity;
import android.os.Build;
import android.os.CancellationSignal;

import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.utils.PBSpUtil;

public class BiometricPromptManager {

    private static final String TAG = "BiometricPromptManager-->";

    private IBiometricPromptImpl mImpl;

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    private BiometricPromptManager(Activity activity) {
        // The API 28 prompt is used only when the device is on P or above and also does not exceed
        // the maximum level stored in preferences. Otherwise devices from M upward fall back to the
        // API 23 implementation.
        if (isAboveApi28() && isSupportApi28()) {
            PassportLog.d(TAG, "show BiometricPromptApi28");
            mImpl = new BiometricPromptApi28(activity);
        } else if (isAboveApi23()) {
            PassportLog.d(TAG, "show BiometricPromptApi23");
            mImpl = new BiometricPromptApi23(activity);
        }
    }

    private boolean isAboveApi28() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    private boolean isSupportApi28() {
        // The preference supplies a maximum API level, so lowering it makes more devices fall back
        // to the API 23 prompt. An unset preference (0) sets no maximum.
        final int maxVersion = PBSpUtil.getNewFingerDialogMaxSupportApiLevel();
        return maxVersion <= 0 || Build.VERSION.SDK_INT <= maxVersion;
    }

    private boolean isAboveApi23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void authenticate(OnBiometricIdentifyCallback callback) {
        authenticate(new CancellationSignal(), callback);
    }

    public void authenticate(CancellationSignal cancel,
                             OnBiometricIdentifyCallback callback) {
        // On devices below M mImpl is never assigned, so this call fails there; callers must check
        // the API level first.
        mImpl.authenticate(cancel, callback);
    }

    public interface OnBiometricIdentifyCallback {
        void onSucceeded();

        void onClickCancel();

        void onError(int code, String reason);

        void onCancel();
    }


}
