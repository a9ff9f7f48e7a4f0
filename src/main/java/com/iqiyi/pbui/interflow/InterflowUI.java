/*
 * Decides whether a login screen should hand off to InterflowActivity, which signs in by reusing
 * another installed app's session. intercept runs these checks in order: the skip extra, not being
 * inside that app's own package, no local login, an eligible action id, and the other app's
 * process being alive. Any failed check reports false to the interceptor at once. When every check
 * passes, getIqiyiUserInfo queries the other app asynchronously, and its callback reports the
 * result instead. On the intercept path, isIntercept compares the two apps' login state.
 */
package com.iqiyi.pbui.interflow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.interflow.InterflowConstants;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.interflow.callback.GetIqiyiUserInfoCallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;

public class InterflowUI {
    public static void intercept(final PBActivity activity, final InterflowActivity.IInterceptor interceptor) {
        boolean interceptOuter = true;
        Intent intent = activity.getIntent();
        // Skips when the intent sets key_skip_iqiyi_auth, or when the current package is itself
        // the other app.
        if (!PBUtils.getBooleanExtra(intent, "key_skip_iqiyi_auth", false) && !InterflowSdk.isQiyiPackage(activity)) {
            if (!PB.isLogin()) {
                // A missing actionid defaults to 1, which is one of the eligible ids below.
                int action =  PBUtils.getIntExtra(intent, "actionid", 1);
                if (action == 1 || action == 7 || action == 17 || action == 30) {
                    // The user-info query is only attempted while the other app's process is
                    // running.
                    if (com.iqiyi.cable.util.ProcessUtils.isProcessAlive(PB.app(), InterflowConstants.QIYI_PACKAGE_NAME)) {
                        getIqiyiUserInfo(activity, interceptor);
                    } else {
                        interceptOuter = false;
                        PBLog.d("InterflowActivity ",  "iqiyi not alive");
                    }
                } else {
                    interceptOuter = false;
                }
            } else {
                interceptOuter = false;
                PBLog.d("InterflowActivity ",  "skip or login");
            }
        } else {
            interceptOuter = false;
        }
        // Every branch that cleared the flag reports false here, synchronously. The alive branch
        // leaves the flag true, so its single result comes later from the callback.
        if (!interceptOuter) {
            PBLog.d("InterflowActivity ",  "!interceptOuter");
            interceptor.onResult(false);
        }
    }

    /**
     * Asks InterflowSdk for the other app's login info and turns the reply into the interceptor
     * result. A failed query reports false.
     */
    private static void getIqiyiUserInfo(final PBActivity activity, final InterflowActivity.IInterceptor interceptor) {
        InterflowSdk.getIqiyiUserInfo(new GetIqiyiUserInfoCallback() {

            @Override
            public void onGetIqiyiUserInfo(Bundle bundle) {
                boolean isIntercept = false;
                if (isIntercept(bundle, activity)) {
                    isIntercept = true;
                    Intent intent = activity.getIntent();
                    boolean isLand = PBUtils.getBooleanExtra(intent, "key_landscape", false);
                    String rpage = PBUtils.getStringExtra(intent, "rpage");
                    String block = PBUtils.getStringExtra(intent, "block");
                    String rseat = PBUtils.getStringExtra(intent, "rseat");
                    String plug = PBUtils.getStringExtra(intent, "plug");
                    // Hands the caller's rpage, block and rseat extras and its orientation flag to
                    // InterflowActivity.
                    InterflowActivity.start(activity, rpage, block, rseat, isLand, null);

                    // 在回调拦截结果前先关闭当前页面
                    activity.finish(0, 0);
                }
                interceptor.onResult(isIntercept);
            }

            @Override
            public void onFail() {
                PBLog.d("InterflowActivity ", "getIqiyiLoginInfo2 onFail");
                interceptor.onResult(false);
            }
        });
    }

    /**
     * Returns true only when the other app reports it is logged in and supports interflow, and the
     * local latest user id is empty or equal to that app's KEY_INFO_UID. For example, a local
     * "123" against a remote "456" gives false, and an empty local id gives true whatever the
     * remote uid is. A null remote uid fails the equals check.
     */
    private static boolean isIntercept(Bundle bundle, PBActivity activity) {
        boolean ret = true;
        boolean isiqiyiLogin =  bundle.getBoolean("KEY_INFO_ISLOGIN");
        PBLog.d("InterflowActivity ",  "isiqiyiLogin:%s", isiqiyiLogin);
        if (isiqiyiLogin && InterflowSdk.isIqiyiSupport(activity)) {
            String latestUserId = PBSpUtil.getLatestUserId();
            PBLog.d("InterflowActivity ",  "latestUserId:%s", latestUserId);
            if (!TextUtils.isEmpty(latestUserId)) {
                String iqiyiUserId = bundle.getString("KEY_INFO_UID");
                PBLog.d("InterflowActivity ",  "uid:%s", iqiyiUserId);
                if (!latestUserId.equals(iqiyiUserId)) {
                    ret = false;
                }
            }
        } else {
            ret = false;
        }
        return  ret;
    }
}
