/*
 * Authenticates with the platform BiometricPrompt, which draws its own UI. The prompt is built
 * once with fixed texts and a negative button. authenticate runs it on the main executor with the
 * caller's signal, or a new one if none is given. Results go to the manager callback, and the
 * signal is cancelled after a success or an error. The negative button reports onClickCancel and
 * cancels the signal.
 */
package com.iqiyi.pui.login.finger;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import com.iqiyi.passportsdk.utils.PassportLog;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public class BiometricPromptApi28 implements IBiometricPromptImpl {

    private static final String TAG = "BiometricPromptApi28---->";
    private final Activity mActivity;
    /**
     * Built once and reused by every authenticate call. The negative-button listener reads
     * mCancellationSignal when clicked, so it cancels whichever signal the latest authenticate
     * stored.
     */
    private final BiometricPrompt mBiometricPrompt;
    private CancellationSignal mCancellationSignal;
    private BiometricPromptManager.OnBiometricIdentifyCallback mManagerIdentifyCallback;

    /**
     * @param activity used to build the system BiometricPrompt
     */
    public BiometricPromptApi28(Activity activity) {
        mActivity = activity;
        mBiometricPrompt = new BiometricPrompt.Builder(activity)
                .setTitle("验证指纹")
                .setDescription("请轻触感应器验证指纹")
                .setSubtitle("")
                .setNegativeButton(activity.getString(R.string.psdk_phone_my_account_cancel),
                        activity.getMainExecutor(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mManagerIdentifyCallback != null) {
                                    mManagerIdentifyCallback.onClickCancel();
                                }
                                // Ends the running authentication after the manager has been told
                                // of the click.
                                mCancellationSignal.cancel();
                            }
                        })
                .build();
    }

    @Override
    public void authenticate(CancellationSignal cancel, BiometricPromptManager.OnBiometricIdentifyCallback callback) {
        mManagerIdentifyCallback = callback;
        mCancellationSignal = cancel;
        // Falls back to a new signal, so after this point the button listener and callbacks always
        // have a signal to cancel.
        if (mCancellationSignal == null) {
            mCancellationSignal = new CancellationSignal();
        }
        try {
            mBiometricPrompt.authenticate(mCancellationSignal, mActivity.getMainExecutor(), new BiometricPromptCallbackImpl());
        } catch (Throwable e) {
            PassportLog.d(TAG, "authenticate failed : " + e);
            if (mActivity instanceof PassportFingerLoginActivity) {
                mActivity.finish();
            }
        }
    }

    private class BiometricPromptCallbackImpl extends BiometricPrompt.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            PassportLog.d(TAG, "onAuthenticationError : errorCode is " + errorCode);
            mCancellationSignal.cancel();
            // A user cancel is reported as onCancel, and every other error code goes to onError
            // with its message.
            if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                if (mManagerIdentifyCallback != null) {
                    mManagerIdentifyCallback.onCancel();
                }
            } else {
                if (mManagerIdentifyCallback != null) {
                    mManagerIdentifyCallback.onError(errorCode, String.valueOf(errString));
                }
            }
        }

        @Override
        public void onAuthenticationHelp(int help, CharSequence helpString) {
            // Help messages are not forwarded to the manager callback.
            super.onAuthenticationHelp(help, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            // The manager is notified first, then the signal is cancelled to end the session.
            if (null != mManagerIdentifyCallback) {
                mManagerIdentifyCallback.onSucceeded();
            }
            mCancellationSignal.cancel();
        }

        @Override
        public void onAuthenticationFailed() {
            // A single failed attempt is not forwarded, and the prompt remains open for another
            // try.
            super.onAuthenticationFailed();
        }
    }
}
