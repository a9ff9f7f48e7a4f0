/*
 * Hosts a WebView that exposes a JavaScript bridge object and answers page requests with login and
 * device data. Pages call invoke with JSON text, which is reposted to the view, parsed in
 * invokeJson and dispatched on its type field. The type selects UI callbacks, the account-switch
 * listener, page initialisation or auth-cookie sync. Replies go back through callJsMethod, which
 * wraps a type, result flag, message and data into one JSON object and runs it as a call to
 * window.iqiyi.invoke. The account-switch and title listeners come only from the constructing
 * Context, while uiCallback must be assigned by the caller after construction.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSSDKWebView extends EzWebView {
    public static final String TAG = "JSSDKWebView-->";
    public static final String JSBRIDGE_SET_TITLE = "JSBRIDGE_SET_TITLE";
    public static final String JSBRIDGE_CLOSE_PAGE = "JSBRIDGE_CLOSE_PAGE";
    public static final String JSBRIDGE_INIT_PAGE = "JSBRIDGE_INIT_PAGE";
    public static final String JSBRIDGE_SYNC_USER = "JSBRIDGE_SYNC_USER";
    public static final String JSBRIDGE_ACCOUNT_MANAGER = "JSBRIDGE_ACCOUNT_MANAGER";

    /**
     * Set only when the constructing Context implements ISwitchAccountListener; otherwise
     * account-manager requests are logged and dropped.
     */
    private ISwitchAccountListener mSwitchAccountListener;
    private IWebviewCallback webviewCallback;
    /**
     * Public and never set in this class; until a caller assigns it, set-title and close-page
     * requests are ignored.
     */
    public IUICallback uiCallback;

    public JSSDKWebView(Context context) {
        super(context);
        addJsAndListener(context);
    }

    public JSSDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJsAndListener(context);
    }

    public JSSDKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addJsAndListener(context);
    }

    private void addJS() {
        // Pages reach the bridge under the global name IqiyiJsBridge, so changing this string
        // breaks every page that calls it.
        addJavascriptInterface(new IqiyiJsBridge(), "IqiyiJsBridge");
    }

    /**
     * Called from every constructor so the bridge and listeners are in place whichever constructor
     * is used.
     */
    private void addJsAndListener(Context context) {
        addJS();

        if (context instanceof ISwitchAccountListener) {
            mSwitchAccountListener = (ISwitchAccountListener) context;
        }
        if (context instanceof JSSDKWebView.IWebviewCallback) {
            webviewCallback = (JSSDKWebView.IWebviewCallback) context;
        }
    }

    private class IqiyiJsBridge {
        @JavascriptInterface
        public void invoke(final String jsonText) {
            // JS calls arrive off the UI thread
            post(new Runnable() {
                @Override
                public void run() {
                    invokeJson(jsonText);
                }
            });
        }
    }

    /**
     * Malformed JSON or an empty type ends the call with only a log line, and no reply is sent to
     * the page in either case.
     */
    private void invokeJson(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            PBLog.d(TAG, "json error : json = ", json);
            return;
        }
        String type = object.optString("type");
        if (PBUtils.isEmpty(type)) {
            PBLog.d(TAG, "type is empty");
            return;
        }
        PBLog.d(TAG, "type = ", type);
        // optJSONObject yields null when the key is missing or not an object; updateUserAuthCookie
        // checks for that, while onClosePage receives the null as is.
        JSONObject request = object.optJSONObject("request");
        switch (type) {
            case JSBRIDGE_SET_TITLE:
                if (uiCallback != null) {
                    // The title is read from the top-level object, not from request.
                    uiCallback.setTitle(object.optString("title"));
                }
                break;
            case JSBRIDGE_CLOSE_PAGE:
                if (uiCallback != null) {
                    uiCallback.onClosePage(request);
                }
                break;
            case JSBRIDGE_INIT_PAGE:
                // The reply's type echoes JSBRIDGE_INIT_PAGE, so the page can match it to its
                // request.
                initPage(type);
                break;
            case JSBRIDGE_SYNC_USER:
                updateUserAuthCookie(request);
                break;
            case JSBRIDGE_ACCOUNT_MANAGER:
                // The whole message, not just its request part, goes to the listener.
                updateAuthAndUserInfo(object);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleChanged(String title) {
        if (webviewCallback != null) {
            webviewCallback.onTitleChange(title);
        }
    }

    /**
     * Device and app fields are always filled, while P00001 to P00003 are added only when a user
     * is logged in and a login response exists. A JSONException stops filling further fields, but
     * the partly filled data is still sent with result 1.
     */
    public void initPage(String method) {
        JSONObject data = new JSONObject();
        JSONObject userInfo = new JSONObject();
        try {
            if (PB.isLogin()) {
                UserInfo.LoginResponse loginResponse = PB.user().getLoginResponse();
                if (loginResponse != null) {
                    userInfo.put("uid", loginResponse.getUserId());
                    userInfo.put("user_name", loginResponse.uname);
                    userInfo.put("email", loginResponse.email);
                    // nickname and pnickname both repeat uname, and pru repeats the user id.
                    userInfo.put("nickname", loginResponse.uname);
                    userInfo.put("pru", loginResponse.getUserId());
                    userInfo.put("type", loginResponse.accountType);
                    userInfo.put("pnickname", loginResponse.uname);
                    userInfo.put("env", false);
                    userInfo.put("icon", loginResponse.icon);
                    userInfo.put("gender", loginResponse.gender);
                    userInfo.put("isvip", PBUtil.isVipValid());
                    // viplevel is left out entirely when there is no vip record, rather than sent
                    // as null.
                    if (loginResponse.vip != null) {
                        userInfo.put("viplevel", loginResponse.vip.level);
                    }

                    data.put("P00001", loginResponse.cookie_qencry);
                    data.put("P00002", userInfo);
                    data.put("P00003", loginResponse.getUserId());
                }
            }

            data.put("agenttype", PB.getter().getAgentType());
            data.put("type", PackageUtils.isPpsPackage(getContext()) ? "pps" : "iqiyi");
            data.put("deviceId", PBUtils.getQyIdV2());
            data.put("qyID", PBUtils.getQyId());
            data.put("dfp", PBModules.getDfp());
            data.put("version", PackageUtils.getVersionName(getContext()));
            data.put("deviceType", "GPhone");
        } catch (JSONException e) {
            PBLog.d(TAG, e.getMessage());
        }
        callJsMethod(method, 1, null, data);
    }

    private void updateAuthAndUserInfo(JSONObject data) {
        PBLog.d(TAG, String.valueOf(data));
        if (mSwitchAccountListener != null) {
            mSwitchAccountListener.onSwitchAccount(data);
        }
    }

    /**
     * Sends no reply at all when no user is logged in. Otherwise it replies with result 0 and a
     * message when the request or its authcookie is missing or empty. It replies with result 1
     * after upgrading the stored cookie and resetting the VIP suspend state.
     */
    protected void updateUserAuthCookie(JSONObject request) {
        PBLog.d(TAG, "updateUserAuthCookie");
        if (!PB.isLogin()) {
            return;
        }
        String authcookie = null;
        if (request != null) {
            authcookie = request.optString("authcookie");
        }
        if (PBUtils.isEmpty(authcookie)) {
            callJsMethod(JSSDKWebView.JSBRIDGE_SYNC_USER, 0, "authcookie is null", null);
            return;
        }
        PBLoginMgr.getInstance().upgradeAuthcookie(authcookie);
        PBUtil.setVipSuspendNormal();
        callJsMethod(JSSDKWebView.JSBRIDGE_SYNC_USER, 1, null, null);
    }

    /**
     * Reply envelope is {type, response:{result, msg, data}}; JSONObject.put with a null value
     * removes the key, so a null msg or data is absent from the reply rather than null.
     */
    public void callJsMethod(String type, int result, String msg, JSONObject response_data) {
        JSONObject json = new JSONObject();
        JSONObject sub = new JSONObject();
        try {
            sub.put("result", result);
            sub.put("msg", msg);
            sub.put("data", response_data);
            json.put("type", type);
            json.put("response", sub);
        } catch (JSONException e) {
            PBLog.d(TAG, "callJsMethod error : " + e.getMessage());
            return;
        }
        // escape for embedding in a single-quoted JS string literal
        String escaped = json.toString().replace("\\", "\\\\").replace("'", "\\'");
        String js = "javascript:window.iqiyi.invoke('" + escaped + "')";
        PBLog.d(TAG, "callJsMethod : type = ", type);
        // evaluateJavascript exists from API 19; older versions run the same javascript: URL
        // through loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(js, null);
        } else {
            loadUrl(js);
        }
    }

    public interface ISwitchAccountListener {
        void onSwitchAccount(JSONObject data);
    }

    public interface IWebviewCallback {
        void onTitleChange(String title);
    }

    public interface IUICallback {
        void setTitle(String title);

        void onClosePage(JSONObject request);
    }
}
