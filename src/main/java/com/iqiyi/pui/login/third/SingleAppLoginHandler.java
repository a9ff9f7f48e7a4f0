/*
 * Starts QQ, Weibo or DouYin authorization and routes the result to the login presenter or view.
 * Each method first stores a SimpleThirdCallback in SimpleCallbackHolder, replacing any pending
 * one. It then launches QQAuthActivity or WbAuthActivity, or calls the DouYin SDK directly, and
 * the login screen reports back through the stored callback. A usable Bundle becomes
 * presenter.thirdpartyLogin with a login type number. A null Bundle, or a failed DouYin status,
 * becomes view.onThirdLoginFailed. View and presenter are held only through SoftReferences, so
 * when either has been cleared by the time the result arrives, that call is skipped.
 */
package com.iqiyi.pui.login.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.pui.util.LoginMatchUtil;

import java.lang.ref.SoftReference;

import org.velreren.context.QyContext;

public class SingleAppLoginHandler {
    public static final String TAG = "SingleAppLoginHandler: ";

    public void doQQSDKLogin(Context context, final ThirdLoginContract.View view, final ThirdLoginContract.Presenter presenter) {
        // Soft references let the view and presenter be reclaimed while the external login screen
        // is open; the callback null-checks each before use.
        final SoftReference<ThirdLoginContract.View> viewWeakReference = new SoftReference<>(view);
        final SoftReference<ThirdLoginContract.Presenter> presenterWeakReference = new SoftReference<>(presenter);
        // Must be stored before startActivity, because the launched activity reads the holder when
        // the SDK reports back.
        SimpleCallbackHolder.get().callback = new SimpleThirdCallback() {
            public void callback(Bundle bundle) {
                if(bundle != null) {
                    String uid = bundle.getString("uid");
                    String accessToken = bundle.getString("access_token");
                    String expira = bundle.getString("expires_in");
                    long expirationTimestamp = 0L;
                    PassportLog.d(TAG, "access_token is : " + (accessToken != null ? "received" : "null"));
                    if (null != expira) {
                        // expires_in is taken as seconds and turned into an absolute
                        // epoch-millisecond time. For "7200" the result is now plus 7,200,000 ms;
                        // without expires_in it stays 0.
                        expirationTimestamp = PsdkUtils.parseLong(expira) * 1000L + System.currentTimeMillis();
                    }
                    ThirdLoginContract.Presenter presenter = presenterWeakReference.get();
                    if (null != presenter) {
                        // 4: QQ login type
                        presenter.thirdpartyLogin(4, uid, "", accessToken, String.valueOf(expirationTimestamp));
                    }
                }else {
                    PassportLog.d(TAG, "bundle is null");
                    // A null bundle is the only failure signal for QQ, so the view gets empty code
                    // and message strings.
                    ThirdLoginContract.View  showView = viewWeakReference.get();
                    if(showView != null) {
                        showView.onThirdLoginFailed(4, "", "");
                    }
                }
            }
        };
        Intent intent = new Intent(context, QQAuthActivity.class);
        // A non-activity context has no task to launch into, and Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if(!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void doWeiboSDKLogin(Context context, final ThirdLoginContract.View view, final ThirdLoginContract.Presenter presenter) {
        final SoftReference<ThirdLoginContract.View> viewWeakReference = new SoftReference<>(view);
        final SoftReference<ThirdLoginContract.Presenter> presenterWeakReference = new SoftReference<>(presenter);
        SimpleCallbackHolder.get().callback = new SimpleThirdCallback() {
            public void callback(Bundle bundle) {
                if(bundle != null) {
                    String uid = bundle.getString("uid");
                    String accessToken = bundle.getString("access_token");
                    String expira = bundle.getString("expires_in");
                    long expirationTimestamp = 0L;
                    if (expira != null) {
                        // Same seconds-to-absolute-milliseconds conversion as the QQ path, here
                        // parsed with PBUtils.parseLong.
                        expirationTimestamp = PBUtils.parseLong(expira) * 1000L + System.currentTimeMillis();
                    }
                    bundle.getString("refresh_token");
                    // WbAuthActivity stores the Weibo screen name under "phone_num", and it is
                    // passed as the second argument of thirdpartyLogin.
                    String screenName =bundle.getString("phone_num");
                    ThirdLoginContract.Presenter presenter =  presenterWeakReference.get();
                    if(presenter != null) {
                        // 2: Weibo login type
                        presenter.thirdpartyLogin(2, uid, screenName, accessToken, String.valueOf(expirationTimestamp));
                    }
                }else {
                    ThirdLoginContract.View  showView = viewWeakReference.get();
                    if(showView != null) {
                        showView.onThirdLoginFailed(2, "", "");
                    }
                }
            }
        };
        Intent intent = new Intent(context, WbAuthActivity.class);
        if(!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 接入抖音SDK后，抖音授权
     */
    public void doDouYinLogin(Activity activity, final ThirdLoginContract.View view, final ThirdLoginContract.Presenter presenter) {

        final SoftReference<ThirdLoginContract.View> viewWeakReference = new SoftReference<>(view);
        final SoftReference<ThirdLoginContract.Presenter> presenterWeakReference = new SoftReference<>(presenter);
        SimpleCallbackHolder.get().callback = new SimpleThirdCallback() {
            public void callback(Bundle bundle) {
                // Default to "" so the failure report has values when the bundle is null.
                String status = "";
                String msg = "";
                if (bundle != null) {
                    status = bundle.getString("code");
                    msg = bundle.getString("authMsg");
                    String authCode = bundle.getString("authCode");
                    // "0": authorization succeeded
                    if ("0".equals(status) && !PBUtils.isEmpty(authCode)) {
                        ThirdLoginContract.Presenter presenter = presenterWeakReference.get();
                        if (null != presenter) {
                            // 56: DouYin login type
                            presenter.thirdpartyLogin(56, "", "", authCode, "");
                        }
                        // The return skips the failure report. On success with the presenter
                        // already reclaimed, nothing is reported at all.
                        return;
                    }
                }
                // Reached for a null bundle, a code other than "0", or an empty authCode. Status
                // and message from the bundle are forwarded, and they may be null if their keys
                // were absent.
                ThirdLoginContract.View showView = viewWeakReference.get();
                if (null != showView) {
                    showView.onThirdLoginFailed(56, status, msg);
                }
            }
        };
        String douYinClientKey = LoginMatchUtil.INSTANCE.getDouYinClientKey();

        // The factory must be initialised with the client key before create is called on the next
        // line.
        DouYinOpenApiFactory.init(new DouYinOpenConfig(douYinClientKey));
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
        Authorization.Request douYinRequest = new Authorization.Request();
        // The package check chooses "user_info,mobile" or "user_info,mobile_alert".
        // matchDouYinNoPhone then overrides either choice with "user_info" alone.
        String scope = PackageUtils.isFastQiyiPackage(QyContext.getAppContext()) ? "user_info,mobile" : "user_info,mobile_alert";
        if (LoginMatchUtil.INSTANCE.matchDouYinNoPhone(activity)) {
            scope = "user_info";
        }
        douYinRequest.scope = scope;//用户授权时必选的权限
        douYinRequest.state = "iqiyi";//用户授权唯一标识
        douYinRequest.callerLocalEntry = "com.velreren.video.douyinapi.DouYinEntryActivity";//调用方的授权回调入口activity全路径
        // When authorization is not supported, only a toast is shown: the stored callback stays in
        // the holder and the view's failure method is not called.
        if (douYinOpenApi.isAppSupportAuthorization()) {
            PassportLog.d(TAG, "douYinOpenApi.authorize");
            douYinOpenApi.authorize(douYinRequest);
        } else {
            PassportLog.d(TAG, "douYinOpenApi.isAppSupportAuthorization() is false");
            PToast.toast(activity, "抖音授权失败");
        }
    }
}
