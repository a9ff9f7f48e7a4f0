/*
 * Shows an H5 page in a JS-bridge web view, but only after its URL passes a host-suffix allow-list
 * extended by a stored white list. The launch helpers pass the URL, title and page type as Intent
 * extras; the type chooses the layout and orientation and decides whether common parameters are
 * appended. Through the bridge the page can set the title, close itself, and switch accounts.
 * Closing with RESULT_OK returns phone-verification fields to the caller. A switch shows a loading
 * bar and logs in by token or by auth cookie. A static callback holding soft references then
 * reloads the bridge page, hides the bar and logs out the previous session.
 */
package org.velreren.android.video.ui.account.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.http.CommonParams;
import com.iqiyi.passportsdk.interflow.api.HttpAuthRequest;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.JSSDKWebView;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.velreren.baselib.utils.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;

import psdk.v.PTB;

public class PWebViewActivity extends PBActivity implements JSSDKWebView.ISwitchAccountListener, JSSDKWebView.IWebviewCallback {
    private static final String TAG = "PWebViewActivity--->";
    /**
     * start params
     */
    public static final String H5URL = "H5URL";
    public static final String H5TITLE = "H5TITLE";
    public static final String H5TYPE = "H5TYPE";
    /**
     * Values for H5TYPE. In this class only SLIDE_LITE, SLIDE_LITE_LANDSCAPE and
     * WITHOUT_ADD_PARAMS change behaviour; every other value gets the normal layout with appended
     * parameters.
     */
    public static final int H5TYPE_NORMAL = 0;
    public static final int H5TYPE_SLIDE = 1;
    public static final int H5TYPE_SLIDE_LITE = 2;
    public static final int H5TYPE_VC_SLIDE = 3;
    public static final int H5TYPE_WITHOUT_ADD_PARAMS = 4;
    public static final int H5TYPE_SLIDE_LITE_LANDSCAPE = 5;
    public static final int SPORT_MERGE_TYPE = 6;
    /**
     * onTitleChange ignores a longer title rather than cutting it: a 16-character title is
     * dropped.
     */
    public static final int MAX_TITLE_LENGTH = 15;

    /**
     * These suffixes are matched against the URL host with endsWith. The leading dot lets
     * "m.videoapp.example" pass, but a bare "videoapp.example" host does not end with
     * ".videoapp.example" and fails.
     */
    public static final String WIQIYI = ".videosite.example";
    public static final String MIQIYI = ".videoapp.example";
    public static final String MCMCC = ".cmpassport.com";
    public static final String MCTCC = ".189.cn";
    public static final String MCUCC = ".wostore.cn";


    /**
     * bridge params
     */
    private static final String KEY_REQUEST = "request";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_AUTHCOOKIE = "authcookie";
    private static final String KEY_IS_TOKEN = "is_token";

    /**
     * views
     */
    private JSSDKWebView jssdkWebview;
    private TextView phoneTitle;
    /**
     * Read once in onCreate; onDestroy reads it again to undo the lite-page setup.
     */
    private int mH5Type;

    public static void start(Context context, String url) {
        start(context, url, H5TYPE_NORMAL, null);
    }

    public static void start(Context context, String url, String title) {
        start(context, url, H5TYPE_NORMAL, title);
    }

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. A null
     * title leaves the bar blank, so the page title can fill it later.
     */
    public static void start(Context context, String url, int type, String title) {
        Intent intent = new Intent(context, PWebViewActivity.class);
        intent.putExtra(H5TYPE, type);
        intent.putExtra(H5URL, url);
        intent.putExtra(H5TITLE, title);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * No H5TYPE extra is set, so the page opens as the normal type. inspect_request_type is copied
     * back into the result in onClosePage. Launching from an attached fragment delivers the result
     * to that fragment rather than to the activity.
     */
    public static void openWebviewPageForResult(PBActivity mActivity, Fragment fragment, String url, int requestCode, int request_type) {
        Intent intent = new Intent(mActivity, PWebViewActivity.class);
        intent.putExtra(H5URL, url);
        intent.putExtra("inspect_request_type", request_type);
        intent.putExtra(H5TITLE, mActivity.getString(R.string.psdk_sport_merge));
        if (fragment != null && fragment.isAdded()) {
            fragment.startActivityForResult(intent, requestCode);

        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PBUtils.adapterWebview(getApplicationContext());
        mH5Type = PBUtils.getIntExtra(getIntent(), H5TYPE, H5TYPE_NORMAL);
        String url = PBUtils.getStringExtra(getIntent(), H5URL);
        String title = PBUtils.getStringExtra(getIntent(), H5TITLE);

        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        // The URL is checked before any layout work, so a rejected URL finishes the activity
        // without inflating a web view.
        if (!isRightUrl(url)) {
            PBLog.d(TAG, "url is error");
            finish();
            return;
        }

        // The theme must be set before setContentView inflates views, or it does not apply to
        // them.
        if (mH5Type == H5TYPE_SLIDE_LITE_LANDSCAPE) {
            setTheme(R.style.psdk_lite_fullscreen);
            PBUtils.setOrientationLandscape(this);
        } else {
            PBUtils.setOrientation(this);
        }


        // If inflating or finding the web view throws a RuntimeException, the activity finishes
        // instead of crashing.
        try {
            if (mH5Type == H5TYPE_SLIDE_LITE) {
                onH5TypeCreate(this);
                setContentView(R.layout.psdk_pwebview_lite);
                // The landscape branch never assigns isLitePage, so it keeps its default of false
                // and the background colour step uses bgColor rather than liteBgColor.
                isLitePage = true;
            } else if (mH5Type == H5TYPE_SLIDE_LITE_LANDSCAPE) {
                setContentView(R.layout.psdk_pwebview_lite_landscape);
            } else {
                isLitePage = false;
                setContentView(R.layout.psdk_pwebview);
                // Only the normal layout takes the configured background colour on its root.
                findViewById(R.id.indexLayout).setBackgroundColor(PBUtils.parseColor(uiBean.bgColor));
            }

            jssdkWebview = (JSSDKWebView) findViewById(R.id.jssdkWebview);
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
            PBLog.d(TAG, "web view exception");
            finish();
            return;
        }
        PTB topBar = (PTB) findViewById(R.id.phoneTitleLayout);
        // This one text view is written by the intent title, by the bridge setTitle and by
        // onTitleChange.
        phoneTitle = topBar.getCenterTv();

        // Finishing here sets no result, so a caller that used openWebviewPageForResult receives
        // RESULT_CANCELED.
        topBar.getLeftBackImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBLoginStatistics.sendLoginCancelPingbackNew("pwebviewOnClickCancel");
                PBLog.d(TAG, "webview cancel");
                finish();
            }
        });


        if (!TextUtils.isEmpty(title)) {
            phoneTitle.setText(title);
        }
        jssdkWebview.uiCallback = new JSSDKWebView.IUICallback() {

            @Override
            public void setTitle(String text) {
                // Unlike onTitleChange, the bridge title replaces whatever is shown, with no
                // length limit.
                phoneTitle.setText(text);
            }

            @Override
            public void onClosePage(JSONObject request) {
                // do close request.
                PBLog.d(TAG, "closePage request is : " + request);
                String result = PsdkJsonUtils.readString(request, "result");
                // Only the exact string "RESULT_OK" sets a result. Any other value, or no value at
                // all, just finishes and the caller sees a cancel.
                if ("RESULT_OK".equals(result)) {
                    String token = PsdkJsonUtils.readString(request, KEY_TOKEN);
                    String authCode = PsdkJsonUtils.readString(request, "authCode");
                    int serviceId = PsdkJsonUtils.readInt(request, "serviceId");
                    String phoneNumber = PsdkJsonUtils.readString(request, "cellphoneNumber");
                    String areaCode = PsdkJsonUtils.readString(request, "area_code");
                    Intent intent = new Intent();
                    intent.putExtra("phoneNumber", phoneNumber);
                    intent.putExtra("areaCode", areaCode);
                    intent.putExtra("token", token);
                    intent.putExtra("authCode", authCode);
                    intent.putExtra("serviceId", serviceId);
                    // The request type given at launch is echoed back, defaulting to 0, so the
                    // caller can tell which flow produced the result.
                    intent.putExtra("inspect_request_type", PBUtils.getIntExtra(getIntent(), "inspect_request_type", 0));
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();// finish一定会被调执行
            }
        };

        // Parameters are appended only after the allow-list check, so isRightUrl always sees the
        // URL as it was passed in.
        if (mH5Type != H5TYPE_WITHOUT_ADD_PARAMS) {
            url = CommonParams.appendParamsForH5(url);
        }
        PBLog.d(TAG, "load url is " + url);
        jssdkWebview.setBackgroundColor(PBUtils.parseColor(isLitePage ? uiBean.liteBgColor : uiBean.bgColor));
        jssdkWebview.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        // Undoes onH5TypeCreate, which onCreate runs only for the lite type.
        if (mH5Type == H5TYPE_SLIDE_LITE) {
            onH5TypeDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only logs a cancel here; returning super keeps the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PBLoginStatistics.sendLoginCancelPingbackNew("pwebivewOnKeyDown");
            PBLog.d(TAG, "webview cancel by key back");
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isLitePage;

    /**
     * Runs before setContentView in the lite branch, so the immersion bar is set up before the
     * layout exists.
     */
    private void onH5TypeCreate(PWebViewActivity activity) {
        PsdkImmersionBarUtils.initImmersionBar(activity);
        PB.client().listener().onActivityCreate(activity);
    }

    private void onH5TypeDestroy(PWebViewActivity activity) {
        PsdkImmersionBarUtils.destroyImmersionBar(activity);
        PB.client().listener().onActivityDestroy(activity);
    }

    @Override
    public void onSwitchAccount(JSONObject request) {
        JSONObject requestObj = PsdkJsonUtils.readObj(request, KEY_REQUEST);
        if (PsdkJsonUtils.readBoolean(requestObj, KEY_IS_TOKEN, false)) {
            String token = PsdkJsonUtils.readString(requestObj, KEY_TOKEN);
            if (PBUtils.isEmpty(token)) {
                PBLog.d(TAG, "onSwitchAccount token is null ,so return");
                return;
            }
            doOptLogin(token);
        } else {
            String authcookie = PsdkJsonUtils.readString(requestObj, KEY_AUTHCOOKIE);
            if (PBUtils.isEmpty(authcookie)) {
                PBLog.d(TAG, "onSwitchAccount authCookie is null ,so return");
                return;
            }
            changeAuthAndRefreshInfo(authcookie);

        }
    }

    private void doOptLogin(String token) {
        showLoginLoadingBar("");
        // Captures the current auth cookie before logging in, so the callback can log out the
        // previous session once the switch succeeds.
        HttpAuthRequest.optLogin(true, token, "", new ChangeAccountCallback(this, jssdkWebview, PBUtil.getAuthcookie()));
    }

    private void changeAuthAndRefreshInfo(String authcookie) {
        showLoginLoadingBar("");
        PB.changLoginByAuth(authcookie, new ChangeAccountCallback(this, jssdkWebview, PBUtil.getAuthcookie()));
    }

    /**
     * Static, and it holds the activity and web view only through soft references, so a pending
     * login does not keep them strongly reachable; each use checks for a cleared reference.
     */
    private static class ChangeAccountCallback implements RequestCallback {
        SoftReference<JSSDKWebView> jsRef;
        SoftReference<PWebViewActivity> activityRef;
        private final String oldAuthCookie;

        ChangeAccountCallback(PWebViewActivity activity, JSSDKWebView jssdkWebView, String oldAuthCookie) {
            activityRef = new SoftReference<PWebViewActivity>(activity);
            jsRef = new SoftReference<JSSDKWebView>(jssdkWebView);
            this.oldAuthCookie = oldAuthCookie;
        }

        @Override
        public void onSuccess() {
            PBLog.d(TAG, "changeAuthAndRefreshInfo success");

            if (jsRef.get() != null) {
                // Reloads the account-manager bridge page so the web view reflects the new
                // account.
                jsRef.get().initPage("JSBRIDGE_ACCOUNT_MANAGER");
            }
            if (activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
            }
            //退出之前的账户
            if (!PBUtils.isEmpty(oldAuthCookie)) {
                // The old-session logout is sent without a callback, so its outcome is not
                // observed; an empty old cookie skips it.
                HttpRequest<JSONObject> request = PB.getBaseApi().logout(oldAuthCookie, "4", 3);
                PB.getHttpProxy().request(request);
            }
        }

        @Override
        public void onFailed(String code, String msg) {
            PBLog.d(TAG, "changeAuthAndRefreshInfo faid");
            PWebViewActivity activity = activityRef.get();
            // Only this path checks that the activity is still usable, because it opens a dialog
            // on it.
            if (PBUtils.isActivityAvailable(activity)) {
                activity.dismissLoadingBar();
                PBConfirmDialog.show(activity, msg, null);
            }
        }

        @Override
        public void onNetworkError() {
            PBLog.d(TAG, "onNetworkError");
            if (activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
            }
            // Uses the application context, so the toast shows even after the activity reference
            // is cleared.
            PToast.toast(PB.app(), R.string.psdk_net_err);
        }
    }

    /**
     * 将H5页面title更新到界面上，页面显示最多15个字
     */
    @Override
    public void onTitleChange(String title) {
        // Fills the title only while the bar is empty, so a title from the intent or an earlier
        // page always wins.
        if (!PBUtils.isEmpty(title) && title.length() <= MAX_TITLE_LENGTH && null != phoneTitle) {
            if (PBUtils.isEmpty(String.valueOf(phoneTitle.getText()))) {
                phoneTitle.setText(title);
            }
        }
    }

    /**
     * 校验网页url是否合法
     */
    private boolean isRightUrl(String url) {
        if (PBUtils.isEmpty(url)) {
            return false;
        } else if (url.startsWith("https://") || url.startsWith("http://")) {
            // Matching uses only the host, so the path and query cannot satisfy a suffix.
            String host = StringUtils.getHost(url);
            if (PBUtils.isEmpty(host)) {
                return false;
            }
            List<String> regionId = new ArrayList<>();
            regionId.add(MIQIYI);
            regionId.add(WIQIYI);
            regionId.add(MCMCC);
            regionId.add(MCTCC);
            regionId.add(MCUCC);
            // 添加白名单地址
            String whiteList = PBSpUtil.getWhiteUrlList();
            if (!PBUtils.isEmpty(whiteList)) {
                String[] list_ = whiteList.split(",");
                for (String url_ : list_) {
                    if (!PBUtils.isEmpty(url_) && (url_.startsWith("https://") || url_.startsWith("http://") || url_.startsWith("."))) {
                        regionId.add(url_);
                    }
                }
            }
            for (String end : regionId) {
                if (!PBUtils.isEmpty(end) && (url.equals(end) || host.endsWith(end))) {
                    return true;
                }
            }
            return false;
        }
        // Non-HTTP schemes such as file: or javascript: are always rejected.
        return false;
    }

}
