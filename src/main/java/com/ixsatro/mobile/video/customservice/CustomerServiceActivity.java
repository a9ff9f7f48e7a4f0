/*
 * Shows a customer-service web page in a WebView inside an activity. onCreate reads the target URL
 * and options from the intent, either as separate extras or as one JSON "params" string. It then
 * shows either the title bar or a floating back button, wires up the WebView and its chrome
 * client, and appends user and session query parameters to the URL before loading it. The chrome
 * client calls back through IWebViewCallback to close the screen or to ask for camera or storage
 * permission. The requested kind is kept in mPermissionRequestType, so the permission result can
 * resume photo, video or file selection, or report a failed result back to the chrome client.
 */
package com.ixsatro.mobile.video.customservice;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.view.PermissionTipView;
import com.ixsatro.mobile.video.utils.AdjustResizeCompatibilityHelper;
import com.ixsatro.mobile.video.utils.CustomerServiceUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CustomerServiceActivity extends BaseActivity implements IWebViewCallback {
    private static final String TAG = "WebViewActivity";
    private static final int CHOOSE_PHOTO = 1;
    public static final String WEB_URL = "url";
    public static final String TITLE = "title";
    public static final String ACTION_SHARE = "content_manage";
    protected CustomerServiceWebView mWebView;
    private String mUrl;
    private String mTitle;
    public String srcUrl;
    private String iqiyiuid;
    private String xaTunnel;
    private String needparam;
    private String notRefresh;
    private boolean neednavbar;
    private ImageButton iv_close;
    private AspectFrameLayout mFlToolbarParent;
    private View mBtnBackAlpha;
    private UdeskWebChromeClient mUdeskWebChromeClient;

    /**
     * -1 means no permission request is pending. checkPermissions sets it, and a granted result
     * resets it.
     */
    private int mPermissionRequestType = -1;
    private String permissionTips;
    private PermissionTipView pt_permission_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: getDataFromIntent must run first, because initActionBar2 reads
        // neednavbar and mTitle, and setWebUrl reads srcUrl. initWebView must run before
        // setWebUrl, because setWebUrl uses mWebView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_customer_service);
        mFlToolbarParent = findViewById(R.id.fl_title);
        mBtnBackAlpha = findViewById(R.id.btn_back_alpha);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        getDataFromIntent();
        initActionBar2();
        initWebView();
        setWebUrl();
        AdjustResizeCompatibilityHelper.assistActivity(this);
    }

    public String getTrackid() {
        // With no params this returns an empty string. Otherwise mTrackId is computed once from S2
        // and S3 and cached for later calls.
        if (mParams == null) {
            return "";
        }

        if (mTrackId == null || mTrackId.length() == 0) {
            mTrackId = Utils.getPayTrackId(mParams.S2, mParams.S3);
        }

        return mTrackId;
    }

    /**
     * 自定义组装传参
     */
    private void appendUrl() {
        if (CustomerServiceUtils.isCustomerService(xaTunnel)) {
            mUrl = CustomerServiceUtils.adapterUri(mUrl);
        }

        // Only the exact value "no" skips the extra parameters; a null needparam still gets them
        // appended.
        if (!TextUtils.isEmpty(mUrl) && !"no".equals(needparam)) {
            if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:")) {
                mUrl = "http://" + mUrl;
                this.srcUrl = mUrl;
            }
            mUrl = mUrl.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            mUrl = mUrl.replace("{version}", SSDevice.App.getappVersion(CustomerServiceActivity.this));
            // This checks for the substring anywhere in the URL. By this point {userId} has been
            // replaced, so only a literal "userId" already present skips this step.
            if (!mUrl.contains("userId")) {
                if (!mUrl.contains("?")) {
                    mUrl += "?";
                } else {
                    mUrl += "&";
                }
                mUrl += "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            }
            if (!mUrl.contains("?")) {
                mUrl += "?";
            } else {
                mUrl += "&";
            }
            mUrl += "app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

            // These two parameters always use "&", because the step above has already ensured a
            // "?" is present.
            mUrl += "&authToken=" + SSPreference.getInstance().getAuthCookie();
            mUrl += "&sportNo=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO);
        }
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        // A non-empty JSON "params" extra takes precedence, and the separate extras are then
        // ignored.
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            mUrl = intent.getStringExtra(WEB_URL);
            mTitle = intent.getStringExtra(TITLE);
            try {
                iqiyiuid = intent.getStringExtra("iqiyiUid");
                xaTunnel = intent.getStringExtra("xa_tunnel");
                needparam = intent.getStringExtra("needparam");
                notRefresh = intent.getStringExtra("not_refresh");
            } catch (Exception e) {
            }
        } else {
            try {
                // If parsing fails partway, fields read before the exception keep their values and
                // the rest stay null.
                JSONObject obj = JSONObject.parseObject(params);
                mUrl = obj.getString(WEB_URL);
                mTitle = obj.getString(TITLE);
                iqiyiuid = obj.getString("iqiyiUid");
                xaTunnel = obj.getString("xa_tunnel");
                needparam = obj.getString("needparam");
                notRefresh = obj.getString("not_refresh");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mUrl)) {
            // The flag is matched case-insensitively and before decoding, so a percent-encoded
            // "neednavbar%3Dfalse" is not recognised. An empty URL keeps the navigation bar.
            if (mUrl.toLowerCase().contains("neednavbar=false")) {
                neednavbar = false;
            } else {
                neednavbar = true;
            }
        } else {
            neednavbar = true;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            try {
                // Decoding turns escapes such as "%3F" into "?" and "+" into a space, before any
                // parameters are appended.
                mUrl = URLDecoder.decode(mUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // setWebUrl starts from this decoded URL.
        srcUrl = mUrl;

        // The default inherited value is kept unless the extra is present.
        if (intent.hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }
    }

    protected void initActionBar2() {
        if (!neednavbar) {
            mFlToolbarParent.setVisibility(View.GONE);
            setBackAlphaButton();
        } else {
            initActionBarBlack(mTitle);
        }
    }

    private void setBackAlphaButton() {
        ViewGroup.LayoutParams layoutParams = mBtnBackAlpha.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            //处理沉浸式状态栏位置
            ((FrameLayout.LayoutParams) layoutParams).topMargin = mFlToolbarParent.getStatuBarHeight() + ScreenUtils.dip2px(this, 6);
        }
        mBtnBackAlpha.setOnClickListener(v -> finish());
        mBtnBackAlpha.setVisibility(View.VISIBLE);
    }

    private void initWebView() {
        pt_permission_tip = (PermissionTipView) findViewById(R.id.pt_permission_tip);
        mWebView = (CustomerServiceWebView) findViewById(R.id.fl_common_web);
        Logcat.d(TAG, "初始化网页initWebView");
        // The same instance is kept in a field, because activity results and permission outcomes
        // are forwarded to it later.
        mUdeskWebChromeClient = new UdeskWebChromeClient(this, this);
        mWebView.setWebChromeClient(mUdeskWebChromeClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error reported through this overload closes the whole screen instead of
                // showing an error page.
                finish();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the page on any certificate error, so nothing from that
                // response is shown.
                handler.cancel();//证书无效时停止加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigated link is loaded in this same WebView. Returning true stops the
                // default handling from opening it elsewhere.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on so the chrome client can handle what the camera or file picker
        // returned.
        mUdeskWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    private void setWebUrl() {
        // srcUrl equals mUrl after getDataFromIntent, so an empty value leads to the early return
        // below without loading anything.
        if (!TextUtils.isEmpty(srcUrl)) {
            mUrl = srcUrl;
            appendUrl();
        }
        Logcat.d(TAG, "加载H5路径=" + mUrl);
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (!"no".equals(needparam)) {
            // Two specific endpoints also get uid and platform parameters, using "?" or "&"
            // depending on whether a query already exists.
            if (mUrl.contains("http://task.example/task_api/duiba/loginFree")
                    || mUrl.contains("http://task.example/task_api/jiancai/loginFree")) {
                if (!mUrl.contains("?")) {
                    mUrl = mUrl + "?uid=" + SSPreference.getInstance().getIqiUid() + "&platform=ixsatro";
                } else {
                    mUrl = mUrl + "&uid=" + SSPreference.getInstance().getIqiUid() + "&platform=ixsatro";
                }
            }
            // iqiyiUid is appended only when the intent supplied one.
            if (!TextUtils.isEmpty(iqiyiuid)) {
                if (mUrl.contains("?")) {
                    mUrl = mUrl + "&iqiyiUid=" + iqiyiuid;
                } else {
                    mUrl = mUrl + "?iqiyiUid=" + iqiyiuid;
                }
            }
        }
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        try {
            if (mWebView != null) {
                // Child views are removed before destroy. Any exception is swallowed so that
                // super.onDestroy still runs.
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public boolean checkPermissions(int resultCodeType) {
        mPermissionRequestType = resultCodeType;
        String permissions[];
        // 10001 拍照, 10002 录像
        if (resultCodeType == 10001 || resultCodeType == 10002) {
            permissions = FileUtil.checkPermission(this, FileUtil.CAMERA_PERMISSIONS);
            permissionTips = "示例应用需申请摄像头拍摄权限以便您拍照反馈给客服。拒绝或取消授权不影响使用其他服务";
        } else {
            // Every type other than photo and video asks for storage permission, for picking
            // images or files.
            permissions = FileUtil.checkPermission(this, FileUtil.STORAGE_PERMISSIONS);
            permissionTips = "示例应用需申请读写外置存储器权限以便您选择图片或文件反馈给客服。拒绝或取消授权不影响使用其他服务";
        }
        if (permissions == null || permissions.length == 0)
            return true;

        // The explanation tip appears only if the system dialog is still pending after 300 ms. The
        // result handler cancels this task.
        mWebView.postDelayed(mPermissionTipsTask, 300);
        // Request code 100 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 100);
        return false;
    }

    private final Runnable mPermissionTipsTask = new Runnable() {
        @Override
        public void run() {
            // permissionTips is read when the task runs, so it shows the text set by the latest
            // checkPermissions call.
            pt_permission_tip.showPermissionTip("设备权限使用说明", permissionTips);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // remove task
        mWebView.removeCallbacks(mPermissionTipsTask);

        // The tip is hidden whether or not the delayed task ever showed it.
        pt_permission_tip.hidePermissionTip();

        if (requestCode == 100) {
            // Only the first result is checked, even when several permissions were requested
            // together.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mUdeskWebChromeClient != null) {
                    // The action to resume is chosen from the remembered type: 10001 resumes photo
                    // capture, 10002 resumes video capture, and any other value opens the file
                    // chooser.
                    if (mPermissionRequestType == 10001) {
                        mUdeskWebChromeClient.takePhotoInner();
                    } else if (mPermissionRequestType == 10002) {
                        mUdeskWebChromeClient.takeVideoInner();
                    } else {
                        mUdeskWebChromeClient.openFileChooserActivity();
                    }
                }
                mPermissionRequestType = -1;
            } else {
                try {
                    if (mUdeskWebChromeClient != null) {
                        // On denial the remembered type is sent as the request code, with result
                        // code 0 and no data, through the same onActivityResult path the chrome
                        // client uses for real results.
                        mUdeskWebChromeClient.onActivityResult(mPermissionRequestType, 0, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The user is told the feature is unavailable until the permission is enabled in
                // settings.
                ToastUtil.showToast("此权限未开启，当前功能暂不可用，请在设置中开启");
            }
        }
    }
}
