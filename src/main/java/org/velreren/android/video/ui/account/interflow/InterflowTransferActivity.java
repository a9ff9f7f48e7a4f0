/*
 * Takes a launch from another app, checks the calling app by its package signature, and then opens
 * an authorization screen or sends a failure token back. onCreate reads the intent's business
 * extra to choose one of two checks. The game check may ask the server to verify the caller's
 * signature, then runs itself once more with isFromHttp set. The general check runs entirely in
 * this activity. Callers that pass go to PhoneAccountActivity with the original extras, or, on the
 * general path when PL.isLogin() is true, straight to AuthorizationActivity.
 */
package org.velreren.android.video.ui.account.interflow;

import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.interflow.QYInterflow;
import com.iqiyi.passportsdk.interflow.core.LoginUISession;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;

/**
 * 作用，check 调用方
 * 1、外部应用直接跳转
 * 2、已经免密才做
 *
 * 从其他应用跳入
 */
public class InterflowTransferActivity extends AccountBaseActivity {
    private String mGameCallingPkgName = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When hasAndSetInterflowExtra returns false, neither check runs and the activity just
        // finishes below.
        if(LoginUISession.getInstance().hasAndSetInterflowExtra(intent)){
            if("BIZ_GAME".equals(PsdkUtils.getStringExtra(intent, "EXTRA_INTERFLOW_BIZ"))) {
                // The game path finishes itself once its check is settled.
                checkCallerForGame(intent, false);
                return;
            } else {
                checkCaller(intent);
            }
        }
        // Finishes here on every path except the game path, which finishes once its check is
        // settled. The zero arguments are passed as given.
        finish(0, 0);
    }

    /**
     * isFromHttp marks the pass after the server reply; a failed local check then sends
     * TOKEN_FAILED instead of asking again, so each launch makes at most one verification request.
     */
    private void checkCallerForGame(final Intent intent, boolean isFromHttp) {
        // The name is looked up only while the field is empty, so the rerun from the callback
        // reuses the name found on the first pass.
        if (PBUtils.isEmpty(mGameCallingPkgName)) {
            mGameCallingPkgName = PsdkUtils.getCallingPackageName(this);
        }
        PassportLog.d("InterflowTransferActivity", "checkCallerForGame:" + mGameCallingPkgName);
        //白名单
        if (!PBUtils.isEmpty(mGameCallingPkgName) && SignChecker.checkCallerPackageSign(this, mGameCallingPkgName)) {
            openAuthPageReal(intent);
            finish(0, 0);
        } else {
            if (isFromHttp) {
                QYInterflow.sendInterflowToken(this, "TOKEN_FAILED");
                finish(0, 0);
            } else {
                // The sign is read once and captured by the callback, so a server success
                // registers the same sign that was sent.
                final String packageSign = SignChecker.getPackageSign(PL.app(), mGameCallingPkgName);
                showLoginLoadingBar(getString(R.string.psdk_loading_wait));
                QYInterflow.verifyGameSign(mGameCallingPkgName, packageSign, new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        // Registers the caller before the rerun so its local check can see it; the
                        // failure and network-error callbacks rerun without this step.
                        SignChecker.addAuthorizedCaller(mGameCallingPkgName, packageSign, true);
                        dismissLoadingBar();
                        checkCallerForGame(intent, true);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        dismissLoadingBar();
                        checkCallerForGame(intent, true);
                    }

                    @Override
                    public void onNetworkError() {
                        dismissLoadingBar();
                        checkCallerForGame(intent, true);
                    }
                });
            }
        }

    }

    private void checkCaller(final Intent intent) {
        String callingPackageName = PsdkUtils.getCallingPackageName(this);
        PassportLog.d("InterflowTransferActivity", "callingPackage:" + callingPackageName);
        //白名单
        if (!PBUtils.isEmpty(callingPackageName) && SignChecker.checkoutCallerListAndWhite(this, callingPackageName)) {
            if(PL.isLogin()){
                openAuthPageDirect();
            }else{
                openAuthPageReal(intent);
            }
        } else {
            QYInterflow.sendInterflowToken(this, "TOKEN_FAILED");
        }
    }

    private void openAuthPageReal(Intent intent){
        // 授权
        Intent accountIntent = new Intent(this, PhoneAccountActivity.class);
        // Copies every extra from the incoming launch so the account screen receives the same
        // interflow data.
        accountIntent.putExtras(intent);
        startActivity(accountIntent);
    }

    private void openAuthPageDirect(){
        try {
            // These values come from the LoginUISession state that hasAndSetInterflowExtra was
            // called on in onCreate.
            AuthorizationCall loginCall = new AuthorizationCall();
            loginCall.action = 3;
            loginCall.data = LoginUISession.getInstance().packageName;
            loginCall.agentType = LoginUISession.getInstance().agenttype;
            loginCall.needCheckIqiyiAuth = LoginUISession.getInstance().needCheckIqiyiAuth;
            Intent intent = new Intent();
            // Targets the class by name inside this app's own package, launched with
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setClassName(PL.app().getPackageName(), AuthorizationActivity.class.getName());
            intent.putExtra("INTENT_LOGINCALL", loginCall);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        } catch (Exception e) {
            PassportLog.d("InterflowTransferActivity", "openAuthPageDirect : exception");
        }
    }

}
