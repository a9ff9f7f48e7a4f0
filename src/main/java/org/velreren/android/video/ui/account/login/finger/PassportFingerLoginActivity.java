/*
 * Runs a fingerprint-login setup flow chosen by an int action in the launching intent. onCreate
 * reads the keystore switch and the direct-open flag, then dispatches. Actions 1000 and 1003 ask
 * the server whether a fingerprint is already set when the device has one available. Action 1001
 * shows a guide dialog whose cancel logs the user out, and 1002 starts pay registration. A failed
 * server check, or for 1001 a code saved in preferences, fills mCheckRegResultCode.
 * doRealRegFinger then uses that code and the stored fingerprint type to enable an existing key,
 * run keystore registration, or run the default registration.
 */
package org.velreren.android.video.ui.account.login.finger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.finger.FingerLoginHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;

/**
 * 指纹注册
 */

public class PassportFingerLoginActivity extends AccountBaseActivity {

    private static final String KEY_ACTION = "key_action";
    private static final String KEY_UAF_REQUEST = "key_uafRequest";
    private static final String KEY_IS_FIDO = "key_is_fido";
    private static final String KEY_IS_REG_DIRECTOPEN = "KEY_IS_REG_DIRECTOPEN";
    private boolean isIqiyiKeyStoreOpen = false;
    /**
     * Static, so the value is shared by all instances; each onCreate with an intent overwrites it
     * from the extra, defaulting to false.
     */
    private static boolean isRegDirectOpen = false;

    private static final String TAG = "PassportFingerLoginActivity: ";

    /**
     * Stays null unless set from preferences for action 1001 or from a failed server check; null
     * never matches the turn-on code in doRealRegFinger.
     */
    private String mCheckRegResultCode;

    /**
     * Action codes read by onCreate; any other value, including the 0 default when the extra is
     * missing, finishes the activity.
     */
    public static final int VALUE_GUIDE_REGISTER = 1000;
    public static final int VALUE_GUIDE_SHOW_DIALOG_REGISTER_AND_LOGOUT = 1001;
    public static final int VALUE_GUIDE_REGISTER_FOR_PAY = 1002;
    public static final int VALUE_GUIDE_REGISTER_DIRECTLY = 1003;

    public static void start(Context context, String uafRequest, boolean isFIDO, int action) {
        Intent intent = new Intent(context, PassportFingerLoginActivity.class);
        intent.putExtra(KEY_UAF_REQUEST, uafRequest);
        intent.putExtra(KEY_IS_FIDO, isFIDO);
        intent.putExtra(KEY_ACTION, action);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is set only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, int action) {
        PassportLog.d(TAG, "start action is " + action);
        // Passes isRegDirect as false, so this start never takes the direct turn-on after a failed
        // server check.
        start(context, action, false);
    }

    public static void start(Context context, int action, boolean isRegDirect) {
        PassportLog.d(TAG, "start action is " + action + " , guideDirectOpen is " + isRegDirect);
        Intent intent = new Intent(context, PassportFingerLoginActivity.class);
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_IS_REG_DIRECTOPEN, isRegDirect);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportLog.d(TAG, "on create");
        try {
            Intent intent = getIntent();
            if (intent != null) {
                isIqiyiKeyStoreOpen = PassportSpUtils.isIqiyiKeystoreFingerLoginOpen();
                isRegDirectOpen = intent.getBooleanExtra(KEY_IS_REG_DIRECTOPEN, false);
                int action = intent.getIntExtra(KEY_ACTION, 0);
                PassportLog.d(TAG, "action is " + action);
                // 1000 and 1003 differ only in isShowGuideDialog, that is, whether the guide
                // dialog appears before registering.
                if (action == VALUE_GUIDE_REGISTER) {
                    guideRegisterFinger(this, true);
                } else if (action == VALUE_GUIDE_SHOW_DIALOG_REGISTER_AND_LOGOUT) {
                    mCheckRegResultCode = PassportSpUtils.getUserFingerCheckCode();
                    PBPingback.show("logout_authfin");
                    showRegisterFingerDialog(this, true);
                } else if (action == VALUE_GUIDE_REGISTER_FOR_PAY) {
                    regFingerForPay(this);
                } else if (action == VALUE_GUIDE_REGISTER_DIRECTLY) {
                    guideRegisterFinger(this, false);
                } else {
                    finish();
                    PassportLog.d(TAG, "action is error");
                }
            } else {
                finish();
                PassportLog.d(TAG, "intent is null ,so finish");
            }
        } catch (Exception e) {
            // Any exception during dispatch is logged by its message and the activity closes.
            PassportLog.d(TAG, e.getMessage());
            finish();
        }
    }

    private void guideRegisterFinger(final AccountBaseActivity activity, final boolean isShowGuideDialog) {
        // With no usable local fingerprint, the key is deleted and registration starts without the
        // server check, so mCheckRegResultCode is left as it was.
        if (!FingerSDKLoginHelper.isLocalFingerAvailed()) {
            FingerSDKLoginHelper.delKey();
            registerFinger(activity, isShowGuideDialog);
            return;
        }

        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        RegisterManager.getInstance().checkIfSetFinger(new RequestCallback() {
            @Override
            public void onSuccess() {
                // 已经注册过
                activity.dismissLoadingBar();
                // A successful check means a fingerprint is already set, so the activity closes
                // and broadcasts the success result.
                activity.finish();
                FingerLoginHelper.sendBroadcastToSwitch(activity, "FINGER_SET_RESULT_SUCCESS");
            }

            @Override
            public void onFailed(String code, String msg) {
                activity.dismissLoadingBar();
                mCheckRegResultCode = code;
                // All five conditions must hold; for example, a P01102 code with the keystore
                // switch on but isRegDirectOpen false still goes to registerFinger.
                if (isRegDirectOpen
                        && "P01102".equals(code)
                        && isIqiyiKeyStoreOpen
                        && checkUserPrivateKey()
                        && !mustReGuideIqiyiFinger()) {
                    turnOnFinger(activity);
                } else {
                    registerFinger(activity, isShowGuideDialog);
                }
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                // A network error closes the activity without any broadcast.
                activity.finish();
            }
        });
    }

    private boolean mustReGuideIqiyiFinger(){
        // The stored type is read only in keystore-only mode; there, types 1 and 2 return true and
        // any other type returns false.
        if(FingerSDKLoginHelper.useKeyStoreOnly(true)){
            int reg_finger_type = PassportSpUtils.getUserRegFingerType();
            return reg_finger_type == 1 || reg_finger_type == 2;
        }
        return false;
    }

    private boolean checkUserPrivateKey() {
        return FingerLoginHelper.checkUserPrivateKey();
    }

    private void turnOnFinger(final AccountBaseActivity activity) {
        FingerLoginHelper.turnOnFingerlogin(activity, "", null, null);
    }

    /**
     * When isShowGuideDialog is true the user is asked first through the dialog; when false,
     * registration starts at once.
     */
    private void registerFinger(final AccountBaseActivity activity, final boolean isShowGuideDialog) {
        if (isShowGuideDialog) {
            showRegisterFingerDialog(activity);
        } else {
            doRealRegFinger(activity);
        }
    }

    private void regFingerForPay(final AccountBaseActivity activity) {
        FingerLoginHelper.preRegPayFinger(activity, "");
    }

    private void showRegisterFingerDialog(final AccountBaseActivity activity) {
        showRegisterFingerDialog(activity, false);
    }

    private void showRegisterFingerDialog(final AccountBaseActivity activity, final boolean isNeedLogout) {
        // Clears the available sign and records the guide time before the dialog appears,
        // whichever button the user then picks.
        FingerSDKLoginHelper.saveFingerLoginAvailableSign(false);
        PBSpUtil.setGuideRegFingerTime(System.currentTimeMillis());
        ConfirmDialog.showFingerRegisterGuideDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PBPingback.click("psprt_cncl", "open_finger");
                // Cancel finishes the activity; with isNeedLogout (action 1001) it also sends the
                // local cancel broadcast and then logs out.
                activity.finish();
                if (isNeedLogout) {
                    PBPingback.click("authfin_logout", "logout_authfin_op", "logout_authfin");
                    LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL"));
                    PL.logout(false, true, 1);
                }
                PassportLog.d(TAG, "user cancel register finger");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNeedLogout) {
                    PBPingback.click("logout_authfin", "logout_authfin_op", "logout_authfin");
                }
                // Confirm does not finish here; registration continues from this activity.
                doRealRegFinger(activity);
            }
        });
    }

    /**
     * 注册指纹
     */
    private void doRealRegFinger(final AccountBaseActivity activity) {
        // The checks below run in order and each match returns. First, the same conditions as the
        // turn-on branch in guideRegisterFinger, minus isRegDirectOpen, enable the existing
        // private key instead of registering again.
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        PBPingback.click("open_fingerbtn", "open_finger");
        //先判断是否满足一证通注册的要求，如果不满足，才走后面的那个注册方式
        if ("P01102".equals(mCheckRegResultCode)
                && isIqiyiKeyStoreOpen
                && checkUserPrivateKey()
                && !mustReGuideIqiyiFinger()) {
            turnOnFinger(activity);
            return;
        }
        //用户提前在服务端注册KESTORE指纹，走一证通注册流程
        int fingerType = PassportSpUtils.getUserRegFingerType();
        // Stored type 3, or a true result from mustReGuideIqiyiFinger, leads to keystore
        // registration only when the keystore switch allows it.
        if ((fingerType == 3 || mustReGuideIqiyiFinger()) && checkIqiyiKeyStoreSwitch()) {
            doRegIqiyiFinger(activity);
            return;
        }
        /**
         *1、上次登陆的用户没注册过指纹
         *2、Keystore支持指纹免密
         *3、fido不支持免密
         */
        if (fingerType == 0) {
            // Example: type 0 with FIDO disabled and the switch on goes to keystore registration;
            // type 0 with FIDO enabled falls through to the default flow.
            boolean isSupportFido = RegisterManager.getInstance().isFidoEnable();
            boolean isKeyStoreSupportNotPwd = checkIqiyiKeyStoreSwitch();
            if (!isSupportFido && isKeyStoreSupportNotPwd) {
                doRegIqiyiFinger(activity);
                return;
            }
        }
        //其它情况走自研指纹
        doRegDefaultFinger(activity);
    }

    private void doRegIqiyiFinger(final AccountBaseActivity activity) {
        FingerLoginHelper.preRegIqiyiFinger(activity, "", null, null);
    }

    private void doRegDefaultFinger(final AccountBaseActivity activity) {
        FingerLoginHelper.preRegLoginFinger(activity, "");
    }

    private boolean checkIqiyiKeyStoreSwitch() {
        return FingerSDKLoginHelper.checkIqiyiKeyStoreSwitch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles no result of its own; everything is passed to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
