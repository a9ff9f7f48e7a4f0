/*
 * Runs a fingerprint authentication through BiometricPromptManager and turns the outcome into
 * IOnAuthResultListener calls, with the success path chosen by mType. For PSDK_FINGER_REG, a
 * success reports the base64 public key and PERM JSON from the keystore helper. For any other
 * type, it signs the challenge held by RegisterManager, stores the signature back there, and
 * reports it. It is a plain object rather than a dialog: newInstance sets the type and listener,
 * then show starts authentication. Each listener call goes through a helper that ignores a null
 * listener.
 */
package com.iqiyi.pui.login.finger;

import android.app.Activity;
import android.os.Build;

import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSelfKeytoreHelper;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;

/**
 * 对接指纹库Dialog.
 **/
public class PsdkIqiyiFingerDialog {

    private static final String TAG = "PsdkIqiyiFingerDialog-->";
    public static final int PSDK_FINGER_REG = 0;
    public static final int PSDK_FINGER_SIGNING = 1;

    /**
     * Defaults to 0, which equals PSDK_FINGER_REG, so an instance whose type is never set behaves
     * as registration.
     */
    private int mType   ;
    private IOnAuthResultListener listener;

    public interface IOnAuthResultListener{
        void onSuccess(String response, String base64Cert);

        void onFailed();

        void onCancel();

        void onFingerInValid();
    }

    public static PsdkIqiyiFingerDialog newInstance(int type, IOnAuthResultListener listener) {
        PsdkIqiyiFingerDialog fragment = new PsdkIqiyiFingerDialog();
        fragment.setType(type);
        fragment.setListener(listener);
        return fragment;
    }

    public void show(Activity activity) {
        PassportLog.d(TAG, "show");
        //只有androidM以上才展示.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android M, show returns without calling the listener at all.
            return;
        }

        //Show finger dialog.
        BiometricPromptManager.from(activity)
                .authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {

                    @Override
                    public void onClickCancel() {
                        PassportLog.d(TAG, "onClickCancel");
                        // The cancel button and a cancel from the prompt both reach the listener
                        // as onCancel.
                        callbackForCancel(listener);
                    }

                    @Override
                    public void onSucceeded() {
                        PassportLog.d(TAG, "onSucceeded");
                        if (mType == PSDK_FINGER_REG) {
                            String base64PublicKey = FingerSelfKeytoreHelper.getBase64PublicKey();
                            String base64PERMJsonString = FingerSelfKeytoreHelper.getBase64PERMJsonString();

                            // Registration succeeds only if both the key and the PERM string are
                            // non-empty; if either is empty, the listener gets onFailed.
                            if (!PsdkUtils.isEmpty(base64PublicKey) && !PsdkUtils.isEmpty(base64PERMJsonString)) {
                                PassportLog.d(TAG, "callbackForSuccess");
                                callbackForSuccess(listener, base64PublicKey, base64PERMJsonString);
                            } else {
                                PassportLog.d(TAG, "callbackForFailed, base64PublicKey is : " + base64PublicKey + " base64Cert is : " + base64PERMJsonString);
                                callbackForFailed(listener);
                            }
                        } else {
                            //get base64string
                            try {
                                // Signing: an empty challenge or a thrown exception falls through
                                // to the default onFailed below. A non-empty challenge with an
                                // empty signature gives onFingerInValid.
                                String base64hanllenge = RegisterManager.getInstance().getBase64hanllenge();
                                if (!PsdkUtils.isEmpty(base64hanllenge)) {
                                    String response = FingerSelfKeytoreHelper.getBase64SignData(base64hanllenge);
                                    if (PsdkUtils.isEmpty(response)) {
                                        PassportLog.d(TAG, "response is null");
                                        callbackForFingerInValid(listener);
                                    } else {
                                        // The signature is stored in RegisterManager before the
                                        // listener is told, and it is passed with a null
                                        // certificate.
                                        RegisterManager.getInstance().setBase64SignResponse(response);
                                        callbackForSuccess(listener, response, null);
                                    }
                                    // Returning here skips the default failure call, so each
                                    // outcome produces exactly one listener call.
                                    return;
                                }
                            } catch (Exception e) {
                                PassportLog.d(TAG, e.getMessage());
                            }
                            PassportLog.d(TAG, "callbackForFailed default");
                            callbackForFailed(listener);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String pReason) {
                        PassportLog.d(TAG, "onError ： reason : " + pReason);
                        callbackForFailed(listener);
                    }

                    @Override
                    public void onCancel() {
                        PassportLog.d(TAG, "onCancel");
                        callbackForCancel(listener);
                    }
                });
    }

    private void callbackForFingerInValid(IOnAuthResultListener listener) {
        if (listener != null) {
            listener.onFingerInValid();
        }
    }

    private void callbackForFailed(IOnAuthResultListener listener) {
        if (listener != null) {
            listener.onFailed();
        }
    }

    private void callbackForCancel(IOnAuthResultListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void callbackForSuccess(IOnAuthResultListener listener, String response, String base64Cert) {
        if (listener != null) {
            listener.onSuccess(response, base64Cert);
        }
    }

    private void setListener(IOnAuthResultListener listener) {
        this.listener = listener;
    }

    /**
     * This is public, so the type can be changed after newInstance; it is read only when
     * authentication succeeds.
     */
    public void setType(int pType) {
        mType = pType;
    }

}
