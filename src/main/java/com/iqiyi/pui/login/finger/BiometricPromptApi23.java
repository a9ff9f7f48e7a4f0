/*
 * Runs fingerprint authentication through FingerprintManager and draws its own
 * BiometricPromptDialog. authenticate shows the dialog and stores the caller's cancel signal. The
 * dialog's start and stop callbacks then drive startListening and stopListening, and dismissing
 * the dialog cancels the signal. Fingerprint results change the dialog state and are forwarded to
 * the manager callback. isSelfCancel keeps the error that follows a stopListening cancel from
 * being reported. Each authenticate call overwrites the dialog, callback and signal fields.
 */
package com.iqiyi.pui.login.finger;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public class BiometricPromptApi23 implements IBiometricPromptImpl {

    private static final String TAG = "BiometricPromptApi23";
    private FingerprintManager mFingerprintManager;
    private CancellationSignal mCancellationSignal;
    private Activity mActivity;
    private BiometricPromptDialog mDialog;
    private BiometricPromptManager.OnBiometricIdentifyCallback mManagerIdentifyCallback;

    /**
     * Set by stopListening and reset by startListening. While true, onAuthenticationError skips
     * both the dialog update and the callback.
     */
    private boolean isSelfCancel;

    private FingerprintManager.AuthenticationCallback mFmAuthCallback = new FingerprintManageCallbackImpl();

    public BiometricPromptApi23(Activity activity) {
        mActivity = activity;
        mFingerprintManager = getFingerprintManager(mActivity);
    }

    @Override
    public void authenticate(final CancellationSignal cancel, final BiometricPromptManager.OnBiometricIdentifyCallback callback) {
        mManagerIdentifyCallback = callback;
        mDialog = BiometricPromptDialog.newInstance();
        mDialog.setOnBiometricPromptDialogActionCallback(new BiometricPromptDialog.OnBiometricPromptDialogActionCallback() {
            @Override
            public void onDialogDismiss() {
                if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
                    mCancellationSignal.cancel();
                }
            }

            @Override
            public void onCancel() {
                if (mManagerIdentifyCallback != null) {
                    mManagerIdentifyCallback.onCancel();
                }
            }

            @Override
            public void onStartListening() {
                startListening();
            }

            @Override
            public void onStopListening() {
                stopListening();
            }
        });
        mDialog.show(mActivity.getFragmentManager(), TAG);
        // May be null; startListening then creates a signal on demand.
        mCancellationSignal = cancel;
    }

    private void startListening() {
        isSelfCancel = false;
        // A CancellationSignal cannot be restarted after cancel, so stopListening clears the field
        // and the next start makes a fresh one.
        if (mCancellationSignal == null) {
            mCancellationSignal = new CancellationSignal();
        }

        try {
            // Passes no crypto object, flags 0 and no handler. Any Throwable, such as a missing
            // permission, is only logged, and if the host is PassportFingerLoginActivity that
            // activity is closed.
            getFingerprintManager(mActivity).authenticate(null, mCancellationSignal, 0, mFmAuthCallback, null);

        } catch (Throwable e) {
            PassportLog.d(TAG, "authenticate failed : " + e);
            if (mActivity instanceof PassportFingerLoginActivity) {
                mActivity.finish();
            }
        }
    }

    private void stopListening() {
        if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
            isSelfCancel = true;
        }
    }

    private FingerprintManager getFingerprintManager(Context ctx) {
        // Lazily cached. The constructor already fills it, so later calls reuse the same manager.
        if (mFingerprintManager == null) {
            mFingerprintManager = ctx.getSystemService(FingerprintManager.class);
        }
        return mFingerprintManager;
    }

    private class FingerprintManageCallbackImpl extends FingerprintManager.AuthenticationCallback {

        /**
         * Carries help text from onAuthenticationHelp to the next onAuthenticationFailed. Only a
         * too-fast message survives, and it is cleared after each failure.
         */
        private String mHelpMsg;

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            if (!isSelfCancel) {
                // Runs only for errors not caused by this class's own stopListening cancel.
                mDialog.setState(3, mActivity.getString(R.string.psdk_auth_finger_failed));
                mManagerIdentifyCallback.onError(errorCode, String.valueOf(errString));
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // default
            if (PsdkUtils.isEmpty(mHelpMsg)) {
                // For example, a failure right after a too-fast help shows that help text. A
                // failure without one shows the default retry string.
                mHelpMsg = mActivity.getString(R.string.psdk_finger_auth_failed_once_again);
            }
            mDialog.setState(2, mHelpMsg);
            mHelpMsg = "";
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
            mHelpMsg = "";
            if (helpCode == FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST) {
                mHelpMsg = String.valueOf(helpString);
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            // The dialog is updated before the manager callback is told of success.
            mDialog.setState(4, mActivity.getString(R.string.psdk_finger_auth_success));
            mManagerIdentifyCallback.onSucceeded();
        }
    }

}
