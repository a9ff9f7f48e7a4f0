/*
 * A WebView that runs third-party login and account binding. login() or bind() loads a passport
 * page with the common H5 parameters. The WebViewClient set up at construction then intercepts
 * every navigation. When a URL matches a known login callback address, the code fetches that URL
 * natively with the view's cookies, parses the JSON and reports through ThirdpartyLoginCallback.
 * The bind callback address goes the same way to ThirdpartyBindCallback, and any other URL is
 * loaded in the view. The matching callback must be set before the page reaches its callback
 * address. mLoginType, mBtype and bind_type are set when a flow starts and read later inside the
 * asynchronous responses.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.external.http.IParser;
import com.iqiyi.passportsdk.http.CommonParams;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.iface.SNSBindParser;
import com.iqiyi.passportsdk.thirdparty.iface.SNSLoginParser;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class ThirdpartyWebView extends EzWebView {

    private ThirdpartyLoginCallback thirdpartyLoginCallback;
    private ThirdpartyBindCallback thirdpartyBindCallback;
    /**
     * Starts true, and login(int, boolean) overwrites it. Both branches of the client end in
     * h5NormalLogin, so the flag only changes the log line.
     */
    private boolean isQrScanMode = true;
    private String mBtype;//第三方登陆的渠道
    private int bind_type;//第三方绑定的渠道
    /**
     * Kept so that the P01119 retry and handleResponse use the type the current flow started with.
     */
    private int mLoginType;
    private static final String TAG = "ThirdpartyWebView--->";

    /**
     * Each constant is a host, then a path prefix after the first slash, as containsUrl splits it.
     * They are never compared as plain substrings.
     */
    public static final String WECHAT_CALLBACK = "passport.iqiyi.com/apis/thirdparty/wxcallback.action";
    public static final String XIAO_CALLBACK = "passport.iqiyi.com/apis/thirdparty/callback.action";
    public static final String OLD_PPS_CALLBACK = "passport.pps.tv/apis/thirdparty/pps_oauth_callback.action";
    public static final String FACKBOOK_CALLBACK = "passport.iqiyi.com/apis/thirdparty/facebook_callback.action";
    public static final String CALLBACK = "passport.iqiyi.com/oauth/callback.php";
    public static final String IQIYI_AUTH_CALLBCK = "i.pps.tv/oauth/iqiyi_oauth_callback.php";
    public static final String CLOSE_PAGE_CALLBACK = "passport.iqiyi.com/oauth/closepage.php";

    public ThirdpartyWebView(Context context) {
        super(context);
        initial();
    }

    public ThirdpartyWebView(Context context, AttributeSet attrs) {
        // The extra braces are an ordinary block, so initial() still runs once, as in the other
        // constructors.
        super(context, attrs); {
            initial();
        }
    }

    public ThirdpartyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    private void initial() {
        // shouldOverrideUrlLoading always ends in h5NormalLogin, which returns true, so the view
        // never follows a link itself. Loading is done explicitly in h5NormalLogin's last branch.
        setWebViewClient(new WebViewClient() {

            /**
             * 拦截第三方后台返回到h5那里的最后回调地址来进行登陆。
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(isQrScanMode()) {
                    return h5QrScanTypeLogin(view, url);
                } else {
                    return h5NormalLogin(view, url);
                }
            }
        });
    }

    /**
     * h5 扫码登陆，与普通登陆同样处理。
     */
    public boolean h5QrScanTypeLogin(WebView view, String url) {
        PassportLog.d(TAG, "h5QrScanTypeLogin url is : " + url);
       return h5NormalLogin(view, url);
    }

    /**
     * Routes one navigation. A login callback address leads to a native request and a login
     * result, the bind callback address to a bind result, and anything else is loaded as is.
     * Always returns true.
     */
    public boolean h5NormalLogin(WebView view, String url) {
        // The btype and request URL are stored in LoginFlow before routing, so they are recorded
        // even for URLs that are only loaded.
        LoginFlow.get().setThirdBtype(mBtype);
        LoginFlow.get().setReqUrl(url);
        PassportLog.d(TAG, "h5NormalLogin url is : " + url);
        if(containsUrl(url, ThirdpartyWebView.XIAO_CALLBACK) || containsUrl(url, ThirdpartyWebView.WECHAT_CALLBACK) ||
                containsUrl(url, ThirdpartyWebView.OLD_PPS_CALLBACK) || containsUrl(url, ThirdpartyWebView.FACKBOOK_CALLBACK) ||
                containsUrl(url, ThirdpartyWebView.CALLBACK) || containsUrl(url, ThirdpartyWebView.IQIYI_AUTH_CALLBCK) ||
                containsUrl(url, ThirdpartyWebView.CLOSE_PAGE_CALLBACK))
        {
            // Throws NullPointerException here if no login callback was set, before any request is
            // sent.
            getThirdpartyLoginCallback().beforeLogin();
            HashMap<String, String> headerParams = new HashMap<String, String>();
            // The request runs outside the WebView, so the session cookies the page collected are
            // copied from CookieManager. If there is none, the header is an empty string.
            headerParams.put("Cookie", PsdkUtils.toStr(CookieManager.getInstance().getCookie(url), ""));
            // Only the app version is appended. disableAddOtherParams keeps the rest of the
            // callback URL as the server issued it, and the request is retried at most once.
            HttpRequest request = HttpRequest.create(String.class).url(CommonParams.appendAppVersionForGet(url))
                    .headers(headerParams)
                    .parser(new StringParser())
                    .maxRetry(1).disableAddOtherParams()
                    .callback(new ICallback<String>() {
                @Override
                public void onSuccess(String data) {
                    UserInfo.LoginResponse loginResponse = new SNSLoginParser().parse(data);
                    PBLoginRecord.getInstance().setResultMsg(loginResponse.code, loginResponse.msg, url);
                    // Code P01119 restarts the flow through the private non-scan login with the
                    // same type, building a new mobile_login or facebook_login URL. Every other
                    // code, success included, is left to ThirdPartyLogin.handleResponse.
                    if("P01119".equals(loginResponse.code)) {
                        login(mLoginType);
                    } else {
                        ThirdPartyLogin.handleResponse(url, mLoginType, loginResponse.code, loginResponse.msg, getThirdpartyLoginCallback());
                    }
                }

                @Override
                public void onFailed(Object err) {
                    // A transport failure reports empty code and message to the callback, then
                    // sends an exception pingback with the URL.
                    getThirdpartyLoginCallback().onFailed("", "");
                    PBLoginExceptionPingback.sendLoginExceptionPingbackNew("ThirdpartyWebView", err, url);
                }
            });
            PL.getHttpProxy().request(request);
        }
        else if(containsUrl(url, "passport.iqiyi.com/sns/oauthcallback.php"))//绑定时候回调的地址。
        {
            // Throws NullPointerException if no bind callback was set. Unlike the login branch,
            // this URL is requested unchanged, without the app version.
            getThirdpartyBindCallback().onBefore();
            Hashtable<String, String> headerParams = new Hashtable<String, String>();
            headerParams.put("Cookie", PsdkUtils.toStr(CookieManager.getInstance().getCookie(url), ""));
            HttpRequest request = HttpRequest.create(String.class).url(url)
                    .headers(headerParams)
                    .parser(new StringParser())
                    .maxRetry(1).disableAddOtherParams()
                    .callback(new ICallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The parser is given bind_type, which bind() stored when the flow
                            // began.
                            String code = new SNSBindParser().parse(bind_type, data);
                            PBLoginRecord.getInstance().setResultMsg(code, "", url);
                            // Only A00000 counts as a bound account. Any other parsed code is a
                            // failure and sends a failed pingback.
                            if("A00000".equals(code)) {
                                PBLoginStatistics.sendVerifySuccessPingback("");
                                getThirdpartyBindCallback().onSuccess();
                            } else {
                                getThirdpartyBindCallback().onFailed();
                                PBLoginStatistics.sendLoginFailedPingbackNew("ThirdpartyWebView");
                            }
                        }

                        @Override
                        public void onFailed(Object err) {
                            getThirdpartyBindCallback().onFailed();
                            PBLoginExceptionPingback.sendLoginExceptionPingbackNew("ThirdpartyWebView", err, url);
                        }
                    });
            PL.getHttpProxy().request(request);
        }
        else
        {
            // With a null view nothing is loaded, but true is still returned.
            if (view != null) {
                view.loadUrl(url);
            }
        }
        return true;
    }

    /**
     * 按协议(http/https)、主机和路径前缀匹配回调地址。
     */
    private boolean containsUrl(String s1, String s2) {
        Uri uri = Uri.parse(s1);
        String scheme = uri.getScheme();
        // Any scheme other than http or https never matches, whatever the host.
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        int slash = s2.indexOf('/');
        String host = slash >= 0 ? s2.substring(0, slash) : s2;
        String path = slash >= 0 ? s2.substring(slash) : "";
        String urlHost = uri.getHost();
        String urlPath = uri.getPath();
        // The host must equal the expected host as a whole, so a longer host that only starts with
        // it fails. The path is a case-sensitive prefix test, and if s2 has no slash the host
        // alone decides.
        return urlHost != null && urlHost.equalsIgnoreCase(host)
                && (path.isEmpty() || (urlPath != null && urlPath.startsWith(path)));
    }

    /**
     * Public entry point. The mode must be stored before the page loads, because the client reads
     * it on every navigation.
     */
    public void login(final int loginType, boolean isQrScan) {
        PBLog.d(TAG, "loginType is : " + loginType);
        setQrScanMode(isQrScan);
        if(isQrScan) {
            loginWithScan(loginType);
        } else {
            login(loginType);
        }
    }

    /**
     * Both login variants reset LoginFlow state and set the type fields before the URL is built.
     */
    private void loginWithScan(final int loginType) {
        mLoginType = loginType;
        mBtype = PsdkUtils.transLoginType(loginType);
        LoginFlow.get().resetLoginState();
        String urlStr = "https://passport.iqiyi.com/apis/thirdparty/nlogin.action?";
        String params = "isapp=1&ppage=qiyi&type=" + loginType + "&app_version=" + PsdkUtils.getVersionName(PL.app())
                + "&envinfo=" + PsdkUtils.encoding(PBModules.getEnvinfo());
        // appendForPostDataH5 adds the common H5 fields to the query string. loadUrlWithParams
        // then takes qd_sf out of it.
        urlStr = PsdkUtils.appendUrlParam(urlStr,
                H5CommonParams.appendForPostDataH5(params)
        );
        loadUrlWithParams(urlStr);
    }

    private void login(final int loginType) {
        mLoginType = loginType;
        mBtype = PsdkUtils.transLoginType(loginType);
        LoginFlow.get().resetLoginState();
        // Type 28 goes to facebook_login.action and sends neither isapp nor type. Every other type
        // sends both to mobile_login.action.
        if(loginType == 28) {//Facebook登陆
            String urlStr = "https://passport.iqiyi.com/apis/thirdparty/facebook_login.action";
            String params = "app_version=" + PsdkUtils.getVersionName(PL.app())
                    + "&envinfo=" + PsdkUtils.encoding(PBModules.getEnvinfo())
                    + "&verifyPhone=1&is_reg_confirm=1";
            urlStr = PsdkUtils.appendUrlParam(urlStr,
                    H5CommonParams.appendForPostDataH5(params)
            );
            loadUrlWithParams(urlStr);
        } else {
            String urlStr = "https://passport.iqiyi.com/apis/thirdparty/mobile_login.action";
            String params = "isapp=1&type=" + loginType + "&app_version=" + PsdkUtils.getVersionName(PL.app()) + "&envinfo=" + PsdkUtils.encoding(PBModules.getEnvinfo());
            // Both non-scan branches ask for verifyPhone=1 and is_reg_confirm=1, which the scan
            // URL leaves out.
            params =  params + "&verifyPhone=1&is_reg_confirm=1";
            urlStr = PsdkUtils.appendUrlParam(urlStr,
                    H5CommonParams.appendForPostDataH5(params)
            );
            loadUrlWithParams(urlStr);
        }
    }

    /**
     * Sends the qd_sf query value as a "pass-sign" header rather than in the URL. Example:
     * "...&type=2&qd_sf=abc" loads as "...&type=2" with header pass-sign: abc.
     */
    private void loadUrlWithParams(String urlStr) {
        Uri uri = Uri.parse(urlStr);

        String qdsf = uri.getQueryParameter("qd_sf");
        Map<String, String> extraHeaders = new HashMap<String, String>(1);
        if(!PBUtils.isEmpty(qdsf)) {
            extraHeaders.put("pass-sign", qdsf);
            // The URL is cut at the last "&qd_sf=", so anything after that point is dropped as
            // well.
            urlStr = urlStr.substring(0, urlStr.lastIndexOf("&qd_sf="));
        }

        // Without qd_sf the header map stays empty and the URL loads unchanged.
        loadUrl(urlStr, extraHeaders);
    }

    /**
     * Stores the bind type so the bind callback branch can hand it to SNSBindParser. The user's
     * current authcookie goes into the query.
     */
    public void bind(int bindType) {
        bind_type = bindType;
        String url = "https://passport.iqiyi.com/apis/thirdparty/oauth_bind.action?isapp=1&source=" + bindType + "&authcookie=" + PassportUtil.getAuthcookie();
        loadUrlWithParams(H5CommonParams.appendForGetH5(
                url)
        );
    }

    public boolean isQrScanMode() {
        return isQrScanMode;
    }

    public void setQrScanMode(boolean qrScanMode) {
        isQrScanMode = qrScanMode;
    }

    /**
     * Throws instead of returning null, so a missing setThirdpartyLoginCallback shows up as soon
     * as a login callback URL arrives.
     */
    public ThirdpartyLoginCallback getThirdpartyLoginCallback() {
        if(thirdpartyLoginCallback == null) {
            throw new NullPointerException("must call thirdpartyWebView.setThirdpartyLoginCallback");
        }
        return thirdpartyLoginCallback;
    }

    public void setThirdpartyBindCallback(ThirdpartyBindCallback thirdpartyBindCallback) {
        this.thirdpartyBindCallback = thirdpartyBindCallback;
    }

    public ThirdpartyBindCallback getThirdpartyBindCallback() {
        if(thirdpartyBindCallback == null) {
            throw new NullPointerException("must call thirdpartyWebView.setThirdpartyBindCallback");
        }
        return thirdpartyBindCallback;
    }

    public void setThirdpartyLoginCallback(ThirdpartyLoginCallback thirdpartyLoginCallback) {
        this.thirdpartyLoginCallback = thirdpartyLoginCallback;
    }

    /**
     * 返回最原始的json格式
     */
    private class StringParser implements IParser<String> {
        @Override
        public String parse(JSONObject element) {
            return element.toString();
        }
    }

}
