package com.iqiyi.passportsdk.interflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.interflow.api.HttpAuthRequest;
import com.iqiyi.passportsdk.interflow.callback.AuthLoginTokenCallback;
import com.iqiyi.passportsdk.interflow.callback.AuthUserInfoBundleCallback;
import com.iqiyi.passportsdk.interflow.callback.GetIqiyiUserInfoCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Logging in through another app of the family that is installed and logged in. The other app
 * answers through its content provider ({package}.passport.interflow: "userinfo" gives the name
 * and icon of its user, "token" a one-time login key) and its authorisation page. Without such an
 * app every request fails.
 */
public class InterflowSdk {
    private static final String TAG = "InterflowSdk--->";
    private static WeakReference<Activity> sSilentLoginApp = new WeakReference<>(null);

    /** Whether this app is the family's main app (then it logs others in, not itself). */
    public static boolean isQiyiPackage(Context context) {
        return PackageUtils.isIqiyiPackage(context);
    }

    /** The main app is installed and can authorise logins. */
    public static boolean isIqiyiSupport(Context context) {
        return !isQiyiPackage(context) && isSupportByPkg(context, InterflowConstants.QIYI_PACKAGE_NAME);
    }

    /** The app of the package can authorise logins (it has the authorisation page). */
    public static boolean isSupportByPkg(Context context, String pkgName) {
        if (context == null || PBUtils.isEmpty(pkgName)) {
            return false;
        }
        Intent intent = new Intent(InterflowConstants.ACTION_AUTH_LOGIN).setPackage(pkgName);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return list != null && !list.isEmpty();
    }

    /** The app's version has the content provider this SDK asks. */
    public static boolean isAppVersionSupport(Context context, String pkgName) {
        if (context == null || PBUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        return pm.resolveContentProvider(pkgName + InterflowConstants.AUTHORITY_SUFFIX, 0) != null;
    }

    public static void setSilentLoginApp(Activity activity) {
        sSilentLoginApp = new WeakReference<>(activity);
    }

    public static void getIqiyiUserInfo(GetIqiyiUserInfoCallback callback) {
        queryUserInfo(bundle -> {
            if (callback == null) {
                return;
            }
            if (bundle != null) {
                callback.onGetIqiyiUserInfo(bundle);
            } else {
                callback.onFail();
            }
        });
    }

    public static void getIqiyiUserInfo(AuthUserInfoBundleCallback callback) {
        queryUserInfo(bundle -> {
            if (callback == null) {
                return;
            }
            if (bundle != null) {
                callback.onGetUserInfo(bundle);
            } else {
                callback.onFail();
            }
        });
    }

    /** A one-time login key from the calling (or main) app. */
    public static void getInterflowToken(AuthLoginTokenCallback callback) {
        PbAsyncUtils.asyncPost(() -> {
            String token = queryString(callerPackage(), "token", "token");
            PBUtils.runOnUiThread(() -> {
                if (callback == null) {
                    return;
                }
                if (PBUtils.isEmpty(token)) {
                    callback.onFail();
                } else {
                    callback.onGetToken(token);
                }
            });
        });
    }

    /** Logs in with a key from the other app; the callback hears the result of that login. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void getInterflowToken(ICallback callback) {
        getInterflowToken(new AuthLoginTokenCallback() {
            @Override
            public void onGetToken(String token) {
                HttpAuthRequest.optLogin(token, "login_last_by_auth", new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onFailed(null);
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
        });
    }

    /** Logs in quietly with the main app's user when it has one. */
    public static void silentLogin() {
        Activity activity = sSilentLoginApp.get();
        if (activity == null || PB.isLogin() || !isIqiyiSupport(activity)) {
            return;
        }
        getInterflowToken((ICallback<String>) null);
    }

    /** Asks the main app for a login key without showing its page; the key goes to the callback. */
    public static void silentLogin(Activity activity, boolean showAuthPage, ICallback<String> callback) {
        if (activity == null || !isIqiyiSupport(activity)) {
            if (callback != null) {
                callback.onFailed("not supported");
            }
            return;
        }
        if (showAuthPage) {
            boolean started = startAuthAppLoginActivity(activity, 0L, false);
            if (!started && callback != null) {
                callback.onFailed("not started");
            }
            return;
        }
        getInterflowToken(new AuthLoginTokenCallback() {
            @Override
            public void onGetToken(String token) {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }

            @Override
            public void onFail() {
                if (callback != null) {
                    callback.onFailed("no token");
                }
            }
        });
    }

    /**
     * Opens the authorisation page of the app that may log this one in; its answer comes back as
     * an activity result holding a key encrypted with {@code requestKey}.
     */
    public static boolean startAuthAppLoginActivity(Activity activity, long requestKey, boolean toLogin) {
        String pkg = callerPackage();
        if (activity == null || !isSupportByPkg(activity, pkg)) {
            return false;
        }
        Intent intent = new Intent(InterflowConstants.ACTION_AUTH_LOGIN).setPackage(pkg);
        intent.putExtra(InterflowConstants.EXTRA_REQUEST_KEY, requestKey);
        intent.putExtra(InterflowConstants.EXTRA_TO_LOGIN, toLogin);
        Bundle request = new Bundle();
        request.putString("packageName", activity.getPackageName());
        request.putString("agenttype", PB.getter() == null ? "" : PB.getter().getAgentType());
        intent.putExtra(InterflowConstants.EXTRA_INTERFLOW_REQUEST, request);
        try {
            activity.startActivityForResult(intent, 1001);
            return true;
        } catch (RuntimeException e) {
            PBLog.d(TAG, "start auth page failed: " + e);
            return false;
        }
    }

    // ---- the other app's provider ----

    interface BundleResult {
        void onResult(Bundle bundle);
    }

    private static String callerPackage() {
        String pkg = PBLoginFlow.get().getPkgName();
        return PBUtils.isEmpty(pkg) ? InterflowConstants.QIYI_PACKAGE_NAME : pkg;
    }

    private static void queryUserInfo(BundleResult result) {
        PbAsyncUtils.asyncPost(() -> {
            Bundle bundle = null;
            Context context = PB.app();
            Uri uri = Uri.parse("content://" + callerPackage() + InterflowConstants.AUTHORITY_SUFFIX + "/userinfo");
            if (context != null) {
                try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
                    if (c != null && c.moveToFirst()) {
                        bundle = new Bundle();
                        for (int i = 0; i < c.getColumnCount(); i++) {
                            bundle.putString(c.getColumnName(i), c.getString(i));
                        }
                    }
                } catch (RuntimeException e) {
                    PBLog.d(TAG, "user info query failed: " + e);
                }
            }
            final Bundle answer = bundle;
            PBUtils.runOnUiThread(() -> result.onResult(answer));
        });
    }

    private static String queryString(String pkg, String path, String column) {
        Context context = PB.app();
        if (context == null) {
            return "";
        }
        Uri uri = Uri.parse("content://" + pkg + InterflowConstants.AUTHORITY_SUFFIX + "/" + path);
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int idx = c.getColumnIndex(column);
                return idx >= 0 ? c.getString(idx) : "";
            }
        } catch (RuntimeException e) {
            PBLog.d(TAG, path + " query failed: " + e);
        }
        return "";
    }
}
