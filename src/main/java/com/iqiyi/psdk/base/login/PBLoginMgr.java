/*
 * Keeps the signed-in user's session as one lazily created instance. It checks an auth cookie
 * against the info endpoint, builds a UserInfo from the reply and installs it, and on logout it
 * tears the session down. Each server call is built from PB's API, given an anonymous callback and
 * handed to PB's HTTP proxy, so every result arrives asynchronously in the caller's callback. A
 * successful login also copies the auth cookie into the WebView cookie store for three domains,
 * then notifies the registered PassportCallback, the PBLoginFlow listener list and its one-shot
 * success listener. Login type, verification state, pending logout cookie, renewal times and
 * cookie-sync results persist through PBSP and PBSpUtil.
 */
package com.iqiyi.psdk.base.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.external.IContext;
import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.external.http.IWithHeaderCallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.iface.parser.LoginResponseParser;
import com.iqiyi.passportsdk.iface.parser.VipResponseParser;
import com.iqiyi.passportsdk.login.PwdLoginCallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.GetOtherAuthcookieCallback;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.AuthChecker;
import com.iqiyi.passportsdk.utils.NoValidateUserManager;
import com.iqiyi.passportsdk.utils.PbSportMergeHelper;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.biztrace.PBCookieManager;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.biztrace.PBVerifyRecord;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.db.PbLogoutCacheInfo;
import com.iqiyi.psdk.base.iface.BaseHttpApi;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.psdk.base.utils.PsdkYouthUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.event.passport.PassportEvent;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * One instance per process. The string fields hold short-lived tokens handed from one verification
 * step to the next. The int fields cache the persisted login type and verification state so reads
 * need no disk access.
 */
public class PBLoginMgr {
    public static final String TAG = "PBLoginMgr---> ";
    public static final String SNS_LOGIN_TYPE = "SNS_LOGIN_TYPE";
    public static final String LOGIN_MAIL_ACTIVATED = "LOGIN_MAIL_ACTIVATED";
    //内部登录退出的状态信息
    private static final String LOGIN_OUT_INFO = "LOGIN_OUT_INFO";
    public static final String VERIFICATION_STATE = "VERIFICATION_STATE";
    public static final String ACTIVE_LOGOUT_COUNT = "ACTIVE_LOGOUT_COUNT";

    //qiyi domain
    public static final String KEY_WEBVIEW_COOKIE = "P00001";
    private static final String QIYI_DOMAIN = ".iqiyi.com";
    private static final String GAME_CENTER_DOMAIN = ".pps.tv";
    private static final String FRO_SCREEN_TV_DOMAIN = "cms.ptqy.gitv.tv";
    /**
     * The three states are persisted per user by setVerificationState; only
     * refreshVerifycationState, getVerificationState and queryVerificationState change them.
     */
    public static final int VERIFICATION_UNKNOW = -1;// 表示未知，需要重新拉取
    public static final int VERIFICATION_UNVERIFIED = 0; // 表示用户未绑定手机
    public static final int VERIFICATION_VERIFIED = 1; // 表示用户已经绑定手机

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    private static volatile PBLoginMgr instance;
    /**
     * These tokens live only in memory. parseUserBindInfo sets replacePhoneToken or modifyPwdToken
     * from a verified SMS code, and the SMS login sets setPwdToken, for later steps in the same
     * process to read.
     */
    private String inspectHelpToken;
    private String replacePhoneToken;
    private String modifyPwdToken;
    /**
     * Created on first use by getPbRetryCommand and reused afterwards, so every login and update
     * drives the same retry command.
     */
    private PbRetryCommand pbRetryCommand;
    private boolean fidoEnable;
    private String setPwdToken;

    /**
     * 获取的是sharepreferences中的值
     * 如果获取不到,就返回-1
     */
    private int loginType = -1;
    /**
     * 反馈上的参数是qc005
     */
    private String mQC005;
    private int verificationState = VERIFICATION_UNKNOW;

    /**
     * Only one global callback is kept; registerCallback replaces it. It is told about login,
     * user-info change, account switch and logout.
     */
    private PassportCallback passportCallback;

    /**
     * Seeds the cached fields from storage. The verification state is read from the
     * SharedPreferences file of whichever user is current when the instance is first created.
     */
    private PBLoginMgr(){
        loginType = getLoginTypeFromSP();
        verificationState = getVerificationStateFromSP();
    }

    /**
     * First check skips the lock on the common path; the second check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static PBLoginMgr getInstance(){
        if (instance == null){
            synchronized (PBLoginMgr.class){
                if (instance == null){
                    instance = new PBLoginMgr();
                }
            }
        }
        return instance;
    }

    public void setInspectHelpToken(String token){
        // Null or empty input is stored as "", so getInspectHelpToken returns null only before the
        // first set.
        this.inspectHelpToken = PBUtils.isEmpty(token) ? "" : token;
    }

    public String getInspectHelpToken() {
        return inspectHelpToken;
    }

    public String getReplacePhoneToken() {
        return replacePhoneToken;
    }

    public void setReplacePhoneToken(String replacePhoneToken) {
        this.replacePhoneToken = replacePhoneToken;
    }

    public String getModifyPwdToken() {
        return modifyPwdToken;
    }

    public void setModifyPwdToken(String modifyPwdToken) {
        this.modifyPwdToken = modifyPwdToken;
    }

    //读取sp中的登录类型，没有登陆信息的时候返回-1
    private int getLoginTypeFromSP() {
        // -101 is a sentinel meaning "key absent here", which tells it apart from a stored -1.
        // When it is absent, the value is looked for in the older default store and, if found,
        // copied forward so later reads hit the first store directly.
        int type = PBSP.getValue(SNS_LOGIN_TYPE, -101, "com.iqiyi.passportsdk.SharedPreferences");
        if (type == -101) {
            try {
                type = PBSP.getValue(SNS_LOGIN_TYPE, -1, "default_sharePreference");
            } catch (ClassCastException e) {
                return -1;
            }
            // -1 is not copied forward, so a user who never logged in keeps falling back to the
            // legacy store, which costs one extra read each time.
            if (type != -1) {
                PBSP.saveKeyValue(SNS_LOGIN_TYPE, type, "com.iqiyi.passportsdk.SharedPreferences");
            }
        }
        return type;
    }
    /**
     * 注册回调接口
     * @param cb
     */
    public void registerCallback(PassportCallback cb){
        passportCallback = cb;
    }

    public String getQC005() {
        // Built once per instance and then reused: the encoded device id followed by the current
        // millisecond time, so two processes get different values.
        if (TextUtils.isEmpty(mQC005)) {
            mQC005 = PBUtils.encoding(PBUtils.getQyIdV2())
                    + System.currentTimeMillis();
        }
        return mQC005;
    }


    /**
     * 通过认证码来同步cookie
     * @param authcookie 认证码
     * @param cb callback
     */
    private void synCookies(final String authcookie, final GetOtherAuthcookieCallback<String> cb){
        requestAuthcookie2ForOther(authcookie, new GetOtherAuthcookieCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> obj) {
                // A missing or empty Set-Cookie header is sent down the same failure path as a
                // server error, so tryToSyncCookie falls back to writing default cookies.
                if (obj == null || obj.size() == 0) {
                    onFailed("response header without Set-cookie");
                    return;
                }
                syncRealCookieForH5(obj,cb);
            }

            @Override
            public void onFailed(String result) {
                PBLog.d(TAG, "acquire authcookie2 failed, msg is : " + result);
                callbackForFailed(cb, result);
            }
        });
    }

    /**
     * The WebView cookie writes run on a worker thread and success is posted back to the UI
     * handler. cb gets onSuccess even when synCookies2Real caught an exception, because that
     * method swallows its own errors.
     */
    private void syncRealCookieForH5(final List<String> obj,final GetOtherAuthcookieCallback<String> cb){
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                //同步cookie
                synCookies2Real(obj);
                PBLog.d(TAG, "acquire authcookie2 successful");
                PBUtils.sUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.onSuccess(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 将登录返回的认证码和用户信息写入默认域的cookie
     * @param obj login response
     */
    public void syncDefaultCookieForH5(final UserInfo.LoginResponse obj) {
        if (obj == null){
            recordSyncCookieResult(false);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("uid", obj.getUserId());
            json.put("user_name", obj.uname);
            json.put("email", obj.email);
            json.put("nickname", obj.uname);
            json.put("pru", obj.getUserId());
            json.put("type", obj.accountType);
            json.put("pnickname", obj.uname);
        } catch (JSONException e) {
            PBLog.d(TAG,e.getMessage());
        }

        String userInfo = null;
        try {
            // If encoding fails, userInfo stays null and the P00002 cookie is written with the
            // text "null".
            userInfo = URLEncoder.encode(json.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            PBLog.d(TAG,e.getMessage());
        }

        try {

            // Below API 21, CookieSyncManager must exist before CookieManager is used and before
            // refreshToCookie calls sync on it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(PB.app());
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(QIYI_DOMAIN, "P00001=" + obj.cookie_qencry);
            cookieManager.setCookie(QIYI_DOMAIN, "P00002=" + userInfo);
            cookieManager.setCookie(QIYI_DOMAIN, "P00003=" + obj.getUserId());

            cookieManager.setCookie(GAME_CENTER_DOMAIN, "P00001=" + obj.cookie_qencry);
            cookieManager.setCookie(GAME_CENTER_DOMAIN, "P00002=" + userInfo);
            cookieManager.setCookie(GAME_CENTER_DOMAIN, "P00003=" + obj.getUserId());

            cookieManager.setCookie(FRO_SCREEN_TV_DOMAIN, "P00001=" + obj.cookie_qencry);
            cookieManager.setCookie(FRO_SCREEN_TV_DOMAIN, "P00002=" + userInfo);
            cookieManager.setCookie(FRO_SCREEN_TV_DOMAIN, "P00003=" + obj.getUserId());

            refreshToCookie();
        }catch (Throwable e){
            PBLog.d(TAG,e.getMessage());
            PBPingback.abnormalPingback("","B0002","","",e.getMessage(),"","","");
        }

    }

    /**
     * 刷新webview的cookie，并检查P00001是否写入成功
     */
    private boolean refreshToCookie() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

        //检测是否写入webview的cookie是否存在
        boolean exist = hasP00001Cookie();
        if (exist) {
            PBPingback.abnormalPingback("","B0000","","","","","","");
        } else {
            PBLog.d(TAG, "h5 cookie is empty");
            PBPingback.abnormalPingback("","B0001","","","","","","");
        }
        return exist;
    }

    /**
     * 以authcooie请求的方式来获得的cookie
     * @param obj header中的set-cookie值
     */
    private void synCookies2Real(List<String> obj){
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(PB.app());
            }

            CookieManager cookieManager = CookieManager.getInstance();
            // Cookies must be accepted or the setCookie calls below have no effect.
            cookieManager.setAcceptCookie(true);
            for (String sessionId : obj) {
                String parStr[] = sessionId.split(";");
                cookieManager.setCookie(QIYI_DOMAIN, parStr[0]);
                cookieManager.setCookie(GAME_CENTER_DOMAIN, parStr[0]);
                cookieManager.setCookie(FRO_SCREEN_TV_DOMAIN, parStr[0]);
                PBLog.d(TAG, "the h5 cookie name is : " + parStr[0].split("=")[0]);
            }

            boolean success = refreshToCookie();
            PBLog.d(TAG,"synCookies2Real-->refreshToCookie is : " + success);
            //记录cookie同步的结果
            if (success){
                recordSyncCookieResult(true);
            }
        }catch (Throwable e){
            PBLog.d(TAG,e.getMessage());
            PBPingback.abnormalPingback("","B0002","","",e.getMessage(),"","","");
        }
    }

    /**
     * 通过使用认证码，返回认证码的set-cookie值
     * @param authcookie 认证码
     * @param cb callback
     */
    private void requestAuthcookie2ForOther(String authcookie, final GetOtherAuthcookieCallback<List<String>> cb){
        // The request carries the auth cookie, environment info, the H5 agent type and the QC005
        // value. The reply body's code decides success, while the cookies come from the reply
        // headers.
        IContext context = PB.getter();
        String env_info = PBModules.getEnvinfo();
        String appType = context.getAgentTypeForH5();
        String qc005 = getQC005();
        HttpRequest<JSONObject> request = PB.getBaseApi().requestAuthcookie2ForOther(authcookie, env_info, appType, qc005, true);
        request.callback(new IWithHeaderCallback<JSONObject, Map<String,List<String>>>() {
            @Override
            public void onSuccess(JSONObject jsonObject, Map<String, List<String>> headerMap) {

                String code = PsdkJsonUtils.readString(jsonObject,"code");
                if ("A00000".equals(code)){
                    // Header lookup is by the exact key "Set-Cookie"; if the map lacks it, obj is
                    // null and synCookies turns that into a failure.
                    List<String> obj = headerMap.get("Set-Cookie");
                    cb.onSuccess(obj);
                }else {
                    String msg = PsdkJsonUtils.readString(jsonObject,"msg");
                    cb.onFailed(msg);
                }
            }

            @Override
            public void onFailed(Object o) {
                // Network failures carry an empty message, so logs cannot tell them from a server
                // error that had no msg.
                cb.onFailed("");
            }
        });

        PB.getHttpProxy().request(request);
    }

    /**
     * 记录同步cookie的结果
     * @param isSuccess 成功或者失败
     */
    private void recordSyncCookieResult(boolean isSuccess) {
        // Read back by tryToSyncCookie to decide whether a resync can be skipped.
        PBSpUtil.setSyncCookieResult(isSuccess);
    }

    /**
     * 退出的时候异步清除cookie
     */
    private void removeCookieAsync(){
        // Used after logout so that clearing every WebView cookie does not block the thread that
        // finished replacing the user.
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                removeCookie(null, "");
            }
        });
    }

    /**
     * 清除webview的全部cookie
     */
    private void removeCookie(final GetOtherAuthcookieCallback<String> cb, String msg) {
        // The sync result is cleared first, so even if removal throws, the next tryToSyncCookie
        // will not skip syncing on the strength of an old success.
        recordSyncCookieResult(false);
        try {
            // Unlike the write paths, the sync manager is created at every API level before
            // removing all cookies for every domain, not only the three written here.
            CookieSyncManager.createInstance(PB.app());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            PBLog.d(TAG, "removeCookie success");

            // Checks the first domain only, to report B0003 when cookies are gone and B0004 when
            // some remain; B0005 covers an exception.
            String cookie = cookieManager.getCookie(QIYI_DOMAIN);
            if (PBUtils.isEmpty(cookie)) {
                PBLog.d(TAG, "remove cookie success");
                PBPingback.abnormalPingback("","B0003","","","","","","");
            } else {
                PBLog.d(TAG, "remove cookie failed");
                PBPingback.abnormalPingback("","B0004","","","","","","");
            }

        } catch (Exception e) {
            PBLog.d(TAG, "removeCookie failed : " + e.getMessage());
            PBPingback.abnormalPingback("","B0005","","",e.getMessage(),"","","");
        }

        // Reached on success too. Both callers in this class pass a null cb, so nothing is
        // reported to a caller.
        callbackForFailed(cb, msg);
    }

    /**
     * Null-safe forwarding of a failure message for cookie-sync callbacks.
     */
    private void callbackForFailed(GetOtherAuthcookieCallback<String> callback, String result) {
        if (callback != null) {
            callback.onFailed(result);
        }
    }

    /**
     * Null-safe forwarding of a failure code and message for request callbacks.
     */
    private void callbackForFailed(RequestCallback callback, String failCode, String failMsg) {
        if (callback != null) {
            callback.onFailed(failCode, failMsg);
        }
    }

    /**
     *每次登陆成功同步cookie为新的cookie,无论什么登陆方式 同步上次登陆cookie是否和这次的一致
     * @param oldCookie 老的P00001的值
     * @param newUserInfo 新的用户信息
     * @param sentCallback 是否发送
     * @param callback 回调
     */
    public void tryToSyncCookie(final String oldCookie, final UserInfo newUserInfo,
                                final boolean sentCallback, final SimpleEndCallback callback) {

        //登录成功了
        if (newUserInfo != null && newUserInfo.getUserStatus() == UserInfo.USER_STATUS.LOGIN) {
            String authCookie = null;
            if (newUserInfo.getLoginResponse() != null) {
                authCookie = newUserInfo.getLoginResponse().cookie_qencry;
            }

            //没有认证码，无法同步cookie
            if (PBUtils.isEmpty(authCookie)){
                onCantSyncH5Cooke(sentCallback,callback);
                return;
            }

            boolean lastTimeSuccess = PBSpUtil.getSyncCookieResult();
            boolean hasCookie = hasP00001Cookie();
            // Example: oldCookie "abc", new auth cookie "abc", stored result true and P00001
            // present gives true, so nothing is resent. A new cookie "xyz", or a removed WebView
            // cookie, gives false and a full sync.
            boolean isDid = authCookie.equals(oldCookie) && lastTimeSuccess && hasCookie;

            //cookie同步成功，不需要再同步了
            if (isDid) {
                callbackOnEnd(callback);
                return;
            }

            synCookies(authCookie, new GetOtherAuthcookieCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    PBLog.d(TAG, "create cookie for h5 successful");
                    sendLoginSuccessCallback(sentCallback,callback);
                }

                @Override
                public void onFailed(String result) {
                    PBLog.d(TAG, "create cookie for h5 failed");
                    onSyncDefaultH5Cooke(newUserInfo, sentCallback, callback);
                }
            });
        } else {
            onCantSyncH5Cooke(sentCallback,callback);
        }
    }

    /**
     * 判断cookie的字段P00001_
     * @return true or false
     */
    private boolean hasP00001Cookie(){
        // Below API 21 this returns true without looking, so tryToSyncCookie and refreshToCookie
        // treat the WebView as holding the cookie.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            PBLog.d(TAG, "sdk version is low than 5.0, so return true");
            return true;
        }
        return !PBUtils.isEmpty(getP00001Cookie());
    }

    /**
     * 获取webiew的cookie中的P00001
     * return value of cookie's name P00001
     */
    public String getP00001Cookie() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            PBLog.d(TAG, "sdk version is low than 5.0, so return null");
            return "";
        }
        String cookie = null;
        try {
            cookie = CookieManager.getInstance().getCookie(QIYI_DOMAIN);
        } catch (Throwable e) {
            PBExceptionUtils.printStackTrace(e);
        }
        PBLog.d(TAG, "current webview cookie is empty : " + PBUtils.isEmpty(cookie));
        if (PBUtils.isEmpty(cookie)) {
            return "";
        }
        String[] cookies = cookie.split(";");
        if (cookies == null || cookies.length == 0) {
            PBLog.d(TAG, "cookie is null or length is zero ,so return false");
            return "";
        }
        HashMap<String, String> cookieMap = new HashMap<>();
        for (String cookieKey : cookies) {
            if (PBUtils.isEmpty(cookieKey)){
                continue;
            }
            String[] split = cookieKey.split("=");
            // Entries without "=" (or with nothing after it) are skipped rather than stored with
            // an empty value.
            if (split == null || split.length < 2) {
                continue;
            }
            String key = split[0];
            String value = split[1];
            if (key != null) {
                key = key.trim();
                cookieMap.put(key, value);
            }
        }

        return cookieMap.get(KEY_WEBVIEW_COOKIE);
    }


    /**
     * 写入默认cooke到h5中
     * @param newUserInfo user info
     * @param sentCallback send or not
     * @param callback callback
     */
    private void onSyncDefaultH5Cooke(final UserInfo newUserInfo, final boolean sentCallback,final SimpleEndCallback callback) {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                // 将登陆后返回的cookie和用户信息写入默认域下面
                syncDefaultCookieForH5(newUserInfo.getLoginResponse());
                PBUtils.sUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendLoginSuccessCallback(sentCallback,callback);
                    }
                });
            }
        });
    }

    /**
     * 当登陆成功获取不到认证码时候走此方法
     * 可能还有上次登陆的cookie，所以需要remove cookie
     * @param sentCallback send or not
     * @param callback callback
     */
    private void onCantSyncH5Cooke(boolean sentCallback,SimpleEndCallback callback){
        //登陆成功后没有authCookie信息需要将cookie全部清空
        removeCookie(null, "");
        sendLoginSuccessCallback(sentCallback,callback);
    }

    /**
     * 将登陆成功的onLogin()方法回调
     * @param sentCallback send or not
     * @param callback call back
     */
    private void sendLoginSuccessCallback(boolean sentCallback,SimpleEndCallback callback){
        // With sentCallback false only the end callback runs. Otherwise the order is:
        // PassportEvent(1) if the event bus is enabled, the global callback, every listener in the
        // flow list, the one-shot success listener, and the end callback last. The list and the
        // success listener are cleared after firing, so each registration receives one event only.
        PBLog.d(TAG, "sendLoginSuccessCallback, send is : " + sentCallback);
        if (!sentCallback) {
            PBLog.d(TAG, "sendLoginSuccessCallback has send, so return");
            callbackOnEnd(callback);
            return;
        }

        //登录成功后向module发送一个事件
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new PassportEvent(1));
        }

        if (passportCallback != null) {
            PBLog.d(TAG, "sendLoginSuccessCallback on All");
            passportCallback.onLogin();
        }

        PBLoginFlow flow = PBLoginFlow.get();
        if (flow != null && flow.getLoginChangeListenerList() != null) {
            List<PassportCallback> loginChangeListenerList = flow.getLoginChangeListenerList();
            for (PassportCallback l : loginChangeListenerList) {
                if (l != null) {
                    l.onLogin();
                }
            }
            //清除
            PBLoginFlow.get().clearLoginChangeListenerList();
        }

        if (flow != null && flow.getOnLoginSuccessListener() != null) {
            PBLog.d(TAG, "sendLoginSuccessCallback call loginSuccess");
            flow.getOnLoginSuccessListener().loginSuccess();
            //清除
            flow.setOnLoginSuccessListener(null);
        }
        callbackOnEnd(callback);

    }

    /**
     * Null-safe end signal; tryToSyncCookie relies on it to finish every path.
     */
    private void callbackOnEnd(SimpleEndCallback callback) {
        if (callback != null){
            callback.onEnd();
        }
    }

    /**
     * 登陆成功的用户信息changed
     */
    public void onLoginUserInfoChanged() {
        // PassportEvent(3) marks a user-info change. The shared listener list is cleared here too,
        // so its listeners will not hear a later login or logout.
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new PassportEvent(3));
        }

        if (passportCallback != null) {
            passportCallback.onLoginUserInfoChanged();
        }

        if (PBLoginFlow.get().getLoginChangeListenerList() != null) {
            List<PassportCallback> loginChangeListenerList = PBLoginFlow.get().getLoginChangeListenerList();
            for (PassportCallback l : loginChangeListenerList) {
                if (l != null) {
                    l.onLoginUserInfoChanged();
                }
            }
            PBLoginFlow.get().clearLoginChangeListenerList();
        }
    }

    /**
     * 切换登陆用户
     */
    public void onLoginUserSwitch(){
        // Only the global callback hears about a switch; flow listeners and the event bus are not
        // told.
        if (passportCallback != null){
            passportCallback.onSwitchAccount();
        }
    }

    /**
     * 登出信息传入服务端
     */
    public void handleLogoutInfo() {
        // Sends a logout again for a cookie stored after an earlier failure. httpLogout clears the
        // key on any reply and stores it again on another network failure.
        String value = PBSP.getValue(LOGIN_OUT_INFO, null, "com.iqiyi.passportsdk.SharedPreferences");
        if (!PBUtils.isEmpty(value)) {
            httpLogout(value, 1);
        }
    }

    /**
     * 用authCookie，来login
     */
    public void loginByAuth(RequestCallback callback) {
        loginByAuth(PBUtil.getAuthcookie(), false, callback);
    }

    public void loginByAuth() {
        loginByAuth(PBUtil.getAuthcookie(), false, null);
    }

    public void loginByAuth(String cookie, RequestCallback callback) {
        loginByAuth(cookie, false, callback);
    }
    /**
     * 用authCookie，来login
     * @param newCookie authcookie
     * @param isNewUser 是否新注册用户
     * @param requestCallback 回调
     */
    public void loginByAuth(String newCookie, boolean isNewUser, RequestCallback requestCallback) {
        loginByAuth(newCookie, false,"", isNewUser, requestCallback);
    }
    /**
     * 用authCookie，来login
     *
     * @param newCookie       authCookie
     * @param isSkipCheck     跳过校验标记
     * @param oldPhoneNum     原手機號
     * @param isNewUser       是否新注册用户
     * @param requestCallback callback
     */
    public void loginByAuth(String newCookie, boolean isSkipCheck, String oldPhoneNum, boolean isNewUser, RequestCallback requestCallback) {
        loginByAuth(false, newCookie, isSkipCheck, oldPhoneNum, isNewUser, requestCallback);
    }

    /**
     * 用authCookie，来login
     *
     * @param forceChangeAuth 更新用户信息时是否使用新的authCookie
     * @param newCookie       authCookie
     * @param isSkipCheck     跳过校验标记
     * @param oldPhoneNum     原手機號
     * @param requestCallback callback
     */
    public void loginByAuth(boolean forceChangeAuth, String newCookie, boolean isSkipCheck, String oldPhoneNum, RequestCallback requestCallback) {
        loginByAuth(forceChangeAuth, newCookie, isSkipCheck, oldPhoneNum, false, requestCallback);
    }

    /**
     * 用authCookie，来login
     *
     * @param forceChangeAuth 更新用户信息时是否使用新的authCookie
     * @param newCookie       authCookie
     * @param isSkipCheck     跳过校验标记
     * @param oldPhoneNum     原手機號
     * @param isNewUser       是否新注册用户
     * @param requestCallback callback
     */
    public void loginByAuth(boolean forceChangeAuth, String newCookie, boolean isSkipCheck, String oldPhoneNum, boolean isNewUser, RequestCallback requestCallback) {
        loginByAuth(forceChangeAuth, newCookie, isSkipCheck, oldPhoneNum, isNewUser, false, requestCallback);
    }

    /**
     * 用authCookie，来login，自定义是否在工作线程回调，默认false
     *
     * @param forceChangeAuth 更新用户信息时是否使用新的authCookie
     * @param newCookie       authCookie
     * @param isSkipCheck     跳过校验标记
     * @param oldPhoneNum     原手機號
     * @param isNewUser       是否新注册用户
     * @param runOnPoolThread 是否在工作线程回调
     * @param requestCallback callback
     */
    public void loginByAuth(boolean forceChangeAuth, String newCookie, boolean isSkipCheck, String oldPhoneNum,
                            boolean isNewUser, boolean runOnPoolThread, RequestCallback requestCallback) {
        // Login state is read once when the call starts. A user who logs in or out before the
        // reply arrives still goes down the branch chosen here: update for a logged-in user, new
        // login otherwise.
        final boolean isLoginOut = !PB.isLogin();
        final boolean isUpdate = PB.isLogin();
        final String authcookie;
        // An empty argument falls back to the stored cookie, so the no-argument overloads check
        // the current session.
        if (PBUtils.isEmpty(newCookie)) {
            authcookie = PBUtil.getAuthcookie();
        } else {
            authcookie = newCookie;
        }

        String version = PackageUtils.getVersionName(PB.app());
        //防止在没有初始化的时候调用
        if (PB.getBaseApi() == null) {
            PBLog.d(TAG, "not init");
            if (requestCallback != null) {
                requestCallback.onFailed("", "");
            }
            return;
        }

        HttpRequest<UserInfo.LoginResponse> request = PB.getBaseApi().info(authcookie, 0, 1,
                "userinfo,vip_list,update_items,reginfo,icon_pendant,sports,auditing,private,encrypt_id,taodou",
                version == null ? "" : version, "1", "7.0");
        // Lets callers that are already off the main thread receive the reply on a worker thread
        // instead of being switched back.
        if (runOnPoolThread) {
            request.callBackOnWorkThread();
        }
        request.parser(new LoginResponseParser(0)).callback(new ICallback<UserInfo.LoginResponse>() {
            @Override
            public void onSuccess(UserInfo.LoginResponse obj) {
                String failCode = "";
                String failMsg = "";
                if (obj != null) {
                    failCode = obj.code;
                    failMsg = obj.msg;
                }
                PBLoginRecord.getInstance().setResultMsg(failCode, failMsg, "info.action");

                // A null reply leaves both fields "", so the caller sees onFailed("", ""). The
                // failure pingback is sent only for fresh logins, not for session refreshes.
                if (obj == null || !"A00000".equals(failCode)) {
                    if (requestCallback != null) {
                        requestCallback.onFailed(failCode, failMsg);
                    }
                    if (isLoginOut) {
                        //记录cookie登陆失败
                        PBLoginStatistics.sendLoginFailedPingbackNew("PBLoginMgrInfo");
                    }
                    return;
                }
                //记录是否新注册用户
                PBSpUtil.setNewRegUser(isNewUser);
                //cookie验证成功，就不再记录登出原因
                PBLoginFlow.get().setLogoutType(-1);
                // isOwn is true for a refresh, so a degraded reply keeps the current user's data.
                // A fresh login may instead restore cached data for that uid; see transUserInfo.
                obj = transUserInfo(!isLoginOut, obj);
                // Whatever object transUserInfo returned, the cookie stored with it is the one
                // this request used.
                obj.cookie_qencry = authcookie;

                //vip信息获取失败，单独从boss获取
                if ("A00301".equals(failMsg)) {
                    PBLoginMgr.this.getVipInfoFromBoss(forceChangeAuth, obj, isUpdate, null, requestCallback);
                } else {
                    PBLoginMgr.this.onGetUserInfo(forceChangeAuth, obj, isUpdate, requestCallback);
                }
            }

            @Override
            public void onFailed(Object t) {
                //在info接口进行网络失败上报
                String url = "info.action";
                // Network failures are reported as login exceptions only for fresh logins; the
                // caller always gets onNetworkError.
                if (isLoginOut) {
                    PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", t, url);
                }
                if (requestCallback != null) {
                    requestCallback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * 用验证码登陆
     * @param type code type
     * @param callback callback
     * @param phone phone number
     * @param result result
     * @param area_code area_code
     */
    public void loginOrRegisterBySms(int type, String phone, String area_code, String result, LoginOrRegisterCallback callback, String localToken) {
        // Same as the seven-argument form with an empty token.
        loginOrRegisterBySms(type, phone, area_code, result, "", callback, localToken);
    }
    /**
     * It does not install a user. On success the callback receives the auth cookie and whether the
     * account is new, and the reply's token is kept as the set-password token. Failures other than
     * P00950 send a login-failed pingback.
     */
    public void loginOrRegisterBySms(int type, String phone, String area_code, String result, String token, final LoginOrRegisterCallback callback,String localToken) {

        HttpRequest<JSONObject> request = PB.getHttpApi(BaseHttpApi.class)
                .smsLoginOrRegister(phone, area_code, result, type, 1, PBModules.getEnvinfo(),
                        token, localToken);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String failCode = PsdkJsonUtils.readString(jsonObject, "code");
                String failMsg = PsdkJsonUtils.readString(jsonObject, "msg");
                PBLoginRecord.getInstance().setResultMsg(failCode, failMsg, "cellphone_authcode_login");

                JSONObject data = PsdkJsonUtils.readObj(jsonObject, "data");
                // Runs for every parsed reply, success or not, so the secondary-verification
                // manager sees the code before the caller reacts.
                PsdkLoginSecVerifyManager.INSTANCE.parseData(failCode, data);

                if ("A00000".equals(failCode) && data != null) {
                    String authcookie = data.optString("authcookie");
                    // A missing isNewUser field counts as a new user.
                    boolean isNewUser = data.optBoolean("isNewUser", true);
                    String token = data.optString("token");
                    setSetPwdToken(token);
                    if (callback != null) {
                        callback.onSuccess(authcookie, isNewUser);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(failCode, failMsg);
                    }
                    if (!"P00950".equals(failCode)){
                        PBLoginStatistics.sendLoginFailedPingbackNew("PBLoginOrRegisterBySms");
                    }
                }

            }

            @Override
            public void onFailed(Object t) {
                if (callback != null) {
                    callback.onNetworkError();
                }
                String url = "cellphone_authcode_login";
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", t, url);
            }
        });

        PB.getHttpProxy().request(request);
    }

    /**
     * 注销请求失败时把认证码存起来，下次再把信息传过去
     * @param authcookie authcookie
     * @param pingbackType pingback type
     */
    private void httpLogout(final String authcookie, int pingbackType) {
        // An empty cookie returns without a request, and no pending logout is stored for it.
        if (PBUtils.isEmpty(authcookie)) {
            return;
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().logout(authcookie, "", pingbackType);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                // Any parsed reply clears the pending entry, whatever its code; only a network
                // failure keeps the cookie for handleLogoutInfo.
                clearLogoutInfo();
            }

            @Override
            public void onFailed(Object t) {
                // Only one pending cookie is kept; a later failure with another cookie overwrites
                // it.
                saveLogoutInfo(authcookie);
            }

            private void saveLogoutInfo(String authcookie) {
                PBSP.saveKeyValue(LOGIN_OUT_INFO, authcookie, "com.iqiyi.passportsdk.SharedPreferences");
            }

            private void clearLogoutInfo() {
                PBSP.removeKeyValue(LOGIN_OUT_INFO, "com.iqiyi.passportsdk.SharedPreferences");
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * 注销当前用户，成功后把用户信息加入免验证登录列表
     */
    private void httpLogoutNewAndSaveInfo(String authCookie, int pingbackType) {
        if (PBUtils.isEmpty(authCookie)) {
            return;
        }
        if (!PB.isLogin()) {
            return;
        }
        //获取当前登录用户信息
        String userIcon = PB.user().getLoginResponse().icon;
        String userName = PB.user().getLoginResponse().uname;
        String phone = PB.user().getLoginResponse().phone;
        String uid = PB.user().getLoginResponse().getUserId();
        long addTime = System.currentTimeMillis();
        String lastIcon = "";
        // The last qualifying entry wins: more than 0 days left and a default or fast VIP type.
        // Example: [{surplus "0", level "3"}, {surplus "12", level ""}] skips the first and turns
        // the empty level into "1", giving "1". No qualifying entry leaves "".
        for (int i = 0; PB.user().getLoginResponse().mVipList != null && i < PB.user().getLoginResponse().mVipList.size(); i++) {
            UserInfo.VipListBean bean = PB.user().getLoginResponse().mVipList.get(i);
            int surplus = PBUtils.parseInt(bean.surplus);
            // 有效期大于0，且为白名单
            if (surplus > 0 && (PBUtil.isDefaultVipType(bean.v_type) || PBUtil.isFastQiyiVip(bean.v_type))) {
                lastIcon = bean.level;
                if (PBUtils.isEmpty(lastIcon)) {
                    lastIcon = "1";
                }
            }
        }
        final String vipLevel = lastIcon;

        httpLogoutNew(authCookie, new INetReqCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                //注销成功后,将保存的数据清除
                clearLogoutInfo();
                //免验证登录的key和有效期
                final String opt_key = PsdkJsonUtils.readString(data, "opt_key");
                final long expires = PsdkJsonUtils.readLong(data, "expire");
                // Without an opt_key the account is not added to the no-validate list; the pending
                // logout entry has already been cleared.
                if (PBUtils.isEmpty(opt_key)) {
                    return;
                }
                NoValidateUserManager.addToList(
                        new PsdkLoginInfoBean(userIcon, userName, phone, vipLevel, uid, opt_key, addTime, expires, false, false), false);
            }

            @Override
            public void onFailed(String failCode, String failMsg) {
                //发生错误,将认证码保存到磁盘
                saveLogoutInfo(authCookie);
                PBLog.d(TAG, "save message failed : $failMsg");
            }

            @Override
            public void onNetworkError(Throwable e) {
                PBLog.d(TAG, "save message on net error");
            }

            private void saveLogoutInfo(String authcookie) {
                PBSP.saveKeyValue(LOGIN_OUT_INFO, authcookie, "com.iqiyi.passportsdk.SharedPreferences");
            }

            private void clearLogoutInfo() {
                PBSP.removeKeyValue(LOGIN_OUT_INFO, "com.iqiyi.passportsdk.SharedPreferences");
            }

        }, pingbackType);
    }


    /**
     * Logout with type "4": A00000 passes the reply's data object to onSuccess, any other code
     * goes to onFailed, and a network failure calls onNetworkError(null). An empty cookie returns
     * without calling the callback at all.
     */
    public void httpLogoutNew(String authcookie, final INetReqCallback<JSONObject> callback, int pingbackType) {
        if (PBUtils.isEmpty(authcookie)) {
            return;
        }

        HttpRequest<JSONObject> request = PB.getBaseApi().logout(authcookie, "4", pingbackType);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                String failCode = PsdkJsonUtils.readString(obj, "code");
                String failMsg = PsdkJsonUtils.readString(obj, "msg");
                if ("A00000".equals(failCode)) {
                    JSONObject data = PsdkJsonUtils.readObj(obj, "data");
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(failCode, failMsg);
                    }
                }
            }

            @Override
            public void onFailed(Object t) {
                if (callback != null) {
                    callback.onNetworkError(null);
                }
            }
        });
        PB.getHttpProxy().request(request);
    }


    /**
     * 切换账号或者掉登出
     * @param isDegradeLogout is need handle application
     * @param userStatus user status
     * @param pingbackType 注销传值:1,切换传值2
     */
    public void logout(boolean isDegradeLogout, UserInfo.USER_STATUS userStatus, int pingbackType) {
        // Forwards with newRegisterUser false, so the plain server logout is used.
        logout(isDegradeLogout, userStatus, false, pingbackType);
    }

    /**
     * 切换账号或者掉登出
     * @param isDegradeLogout is need handle application
     * @param userStatus user status
     * @param pingbackType 注销传值:1,切换传值2
     */
    public void logout(boolean isDegradeLogout, UserInfo.USER_STATUS userStatus, boolean newRegisterUser, int pingbackType) {
        boolean youthModelOpen = PBSpUtil.isYouthModel();
        //儿童模式打开
        if (youthModelOpen) {
            if (!isDegradeLogout) {
                PB.client().sdkLogin().doOtherStuf(3, null);
                return;
            } else {
                PB.client().sdkLogin().doOtherStuf(2, null);
            }
        }
        PsdkYouthUtils.refreshYouthData(PBUtil.getUserId(), youthModelOpen);
        // Read before PB.setCurrentUser replaces it, because the kept account fields and the saved
        // fingerprint data come from this object.
        UserInfo currentUser = PB.user();
        if (!isDegradeLogout) {
            //发送注销原因的pingback
            PBLoginStatistics.sendLogoutReasonPingback(true, pingbackType + "", PBUtil.getUserId(), "", 0, 0);
            // 将认证码传入服务端进行注销
            if (newRegisterUser) {
                // httpLogoutNewAndSaveInfo reads PB.user() synchronously and returns if nobody is
                // logged in, so it must run before the current user is replaced below.
                httpLogoutNewAndSaveInfo(PBUtil.getAuthcookie(), pingbackType);
            } else {
                httpLogout(PBUtil.getAuthcookie(), pingbackType);
            }
            //清理当前用户信息
            PsdkSwitchLoginHelper.Companion.clearCurrentUserInfo(currentUser);
            PBLog.traceLogout(true,newRegisterUser, pingbackType + "", 0);
        } else {
            //记录注销原因
            String uid = "";
            String vipType = "";
            // The degraded path reports uid and VIP type on a worker thread; a missing login
            // response or vip block leaves them "".
            UserInfo.LoginResponse user = currentUser.getLoginResponse();
            if (user != null) {
                uid = user.getUserId();
                vipType = user.vip != null ? user.vip.type : "";
            }
            logoutReasonSend(uid, vipType);
        }
        //记录用户已经注销的状态
        recoreUserLoginStatus(false);
        //清空用户设备id
        PBSpUtil.saveUserDeviceType("");
        //记录登陆后退出的次数和原因
        int count = PBSP.getValue(ACTIVE_LOGOUT_COUNT, 0, "com.iqiyi.passportsdk.SharedPreferences") + 1;
        PBSP.saveKeyValue(ACTIVE_LOGOUT_COUNT, count, "com.iqiyi.passportsdk.SharedPreferences");
        PBLoginFlow.get().setLogoutType(pingbackType);
        // 清除H5活动页的token
        clearTokenForLotteryH5();
        // The logged-out user keeps account, area code, phone, email and icon so login screens can
        // prefill them; the auth cookie and the rest are dropped.
        UserInfo info = new UserInfo();
        recordLogoutUserInfo(currentUser);
        info.setUserAccount(currentUser.getUserAccount());
        info.setAreaCode(currentUser.getAreaCode());
        info.setUserPhoneNum(currentUser.getUserPhoneNum());
        // 保留邮箱信息
        info.setUserEmail(currentUser.getUserEmail());
        String lastIcon = currentUser.getLastIcon();
        // Falls back to the response icon when no last icon was recorded, as long as the old user
        // still has a login response.
        if (PBUtils.isEmpty(lastIcon) && currentUser.getLoginResponse() != null) {
            lastIcon = currentUser.getLoginResponse().icon;
        }
        info.setLastIcon(lastIcon);
        info.setUserStatus(userStatus);

        //防止crash
        info.setLoginResponse(getLogoutUserInfo());
        //保存该userid相关信息用户指纹登录判断是否可以显示支持指纹登录
        saveFingerRelateInfo(currentUser);

        // Cookie removal waits for the install to signal its end and then runs off the calling
        // thread.
        PB.setCurrentUser(info, false, new SimpleEndCallback() {
            @Override
            public void onEnd() {
                removeCookieAsync();
            }
        });

        saveActivated(false);
        //注销的时候记录登陆状态
        PBLoginMgr.getInstance().setLoginType(-1);
        // 百度单点登录，退出
        PB.client().sdkLogin().logout_baidu();
        // facebook单点登录,退出
        PB.client().sdkLogin().logout_facebook();
        // 华为单点登录,退出
        PB.client().sdkLogin().logout_huawei();
        //  小米单点登录，退出
        PB.client().sdkLogin().logout_xiaomi();
        // Sends PassportEvent(2), then the global callback, then each flow listener; the list is
        // then cleared as on login.
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new PassportEvent(2));
        }
        if (passportCallback != null) {
            passportCallback.onLogout();
        }

        if (PBLoginFlow.get().getLoginChangeListenerList() != null) {
            List<PassportCallback> loginChangeListenerList = PBLoginFlow.get().getLoginChangeListenerList();
            for (PassportCallback l : loginChangeListenerList) {
                if (l != null) {
                    l.onLogout();
                }
            }
            PBLoginFlow.get().clearLoginChangeListenerList();
        }

    }


    /**
     * Caches the departing user on a worker thread; transUserInfo reads this cache by uid when a
     * later login gets a degraded reply.
     */
    private void recordLogoutUserInfo(final UserInfo userInfo) {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                final PbLogoutCacheInfo pbLogoutCacheInfo = new PbLogoutCacheInfo();
                pbLogoutCacheInfo.recordLogoutUserInfo(userInfo);
            }
        });
    }

    /**
     * 记录用户已经注销过的状态
     * @param status login status
     */
    private void recoreUserLoginStatus(boolean status) {
        // True after a user is installed, false on logout.
        PBSpUtil.setUserLoginStatus(status);
    }

    /**
     * 保存该userid相关信息用户指纹登录判断是否可以显示支持指纹登录
     * @param currentUser user
     */
    private void saveFingerRelateInfo(UserInfo currentUser) {
        // The uid is always saved. The last uid and phone are filled only when fingerprint login
        // was available, otherwise set to "", so the login screen offers fingerprint only to that
        // user. The phone comes from that user's own preferences file.
        if (currentUser.getLoginResponse() != null) {
            String userId = currentUser.getLoginResponse().getUserId();
            PBSpUtil.saveUidWhenLogout(userId);
            String userPhone = PBSP.getValue("SUCCESS_LOGIN_USER_PHONE", "", PBSpUtil.getSpNameUserId(userId));
            boolean lastLoginFinger = PBSpUtil.getFingerLoginAvailableSign();
            PBSpUtil.setLastUserIdWhenLogout(!lastLoginFinger ? "" : userId);
            PBSpUtil.setLastUserPhoneWhenLogout(lastLoginFinger ? userPhone : "");
        }
    }

    /**
     * H5  活动页的token 清除
     */
    private void clearTokenForLotteryH5() {
        PBLog.d(TAG, "logout so refresh all token data");
        // Zero expiry and save time plus empty tokens make any H5 token check treat the session as
        // absent.
        PBSP.saveKeyValue("passport_expires_in", 0L, "com.iqiyi.passportsdk.SharedPreferences");   //退出登录，过期时间置为0
        PBSP.saveKeyValue("passport_refresh_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        PBSP.saveKeyValue("passport_access_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        PBSP.saveKeyValue("passport_save_time", 0L, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * 登陆的时候设置登陆类型
     * @param loginType login type
     */
    public void setLoginType(int loginType) {
        // Updates memory and storage together so getLoginType and a cold start agree.
        this.loginType = loginType;
        PBSP.saveKeyValue(SNS_LOGIN_TYPE, loginType, "com.iqiyi.passportsdk.SharedPreferences");
    }


    /**
     * login type
     */
    public int getLoginType() {
        return loginType;
    }

    /**
     * Every VIP block is non-null, so code reading VIP fields of a logged-out user does not need
     * null checks.
     */
    private UserInfo.LoginResponse getLogoutUserInfo() {
        UserInfo.LoginResponse output = new UserInfo.LoginResponse();
        output.vip = new UserInfo.Vip();
        output.tennisVip = new UserInfo.TennisVip();
        output.funVip = new UserInfo.FunVip();
        output.sportVip = new UserInfo.SportVip();
        return output;
    }

    /**
     * Cookie安全验证，如果后台判断已经退出，则回调onFailed
     */
    public void authentication(final boolean needLogout, final RequestCallback authCallback) {
        if (!PB.isLogin()) {
            return;
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().authTask(PBUtil.getAuthcookie(), "insecure_account");
        request.maxRetry(2).callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                String code = obj.optString("code");
                if (isLogoutCode(code)) {
                    if (needLogout) {
                        PB.logout(true, 1);
                    }
                    authCallback.onFailed(code, obj.optString("msg"));
                } else {
                    authCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(Object t) {
                authCallback.onNetworkError();
            }
        });
        PB.getHttpProxy().request(request);
    }

    private boolean isLogoutCode(String code) {
        // AuthChecker holds the list of codes meaning the server has ended the session.
        return AuthChecker.isLogoutCode(code);
    }

    /**
     * 主动更新用户信息以及验证 cookie
     * 验证失败时注销，结果在callback中
     */
    public void updateUserInfoAndAuthentication(final RequestCallback callback) {
        // 补处理处理退出信息
        handleLogoutInfo();
        // 判断是否是已经登录
        if (!PB.isLogin()) {
            callbackForFailed(callback, "", "");
            return;
        }
        loginByAuth(PBUtil.getAuthcookie(), new RequestCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed(String failCode, String failMsg) {
                PB.logout(true, 1);
                callbackForFailed(callback, failCode, failMsg);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    /**
     * Forwards with empty hide overrides, so account, area code and phone come from the response.
     */
    private void onGetUserInfo(boolean forceChangeAuth, UserInfo.LoginResponse obj, boolean isUpdate, RequestCallback reqCallback) {
        onGetUserInfo(forceChangeAuth, obj, "", "", "", isUpdate, reqCallback);
    }

    /**
     * For callers that already know the area code and phone; those non-empty values replace the
     * response's, with forceChangeAuth false and no callback.
     */
    public void onGetUserInfoAndPhone(UserInfo.LoginResponse response, String areaCode, String phoneNum, boolean isUpdate) {
        onGetUserInfo(response, areaCode, phoneNum, "", isUpdate);
    }

    /**
     * 更新cookie,并保存cookie的创建时间戳
     * @param newCooke new authCookie
     */
    public void setAuthcookie(String newCooke){
        // Installs a new cookie only when someone is logged in, the cookie is non-empty and
        // differs from the stored one, and no account switch is in progress. Example: stored
        // "abc", new "abc" does nothing; new "xyz" clones the user, swaps the cookie, records its
        // creation time and installs the clone.
        if (!PB.isLogin()) {
            return;
        }
        String authCookie = newCooke;
        boolean isNotNull = !PBUtils.isEmpty(authCookie);
        String oldCookie = PBUtil.getAuthcookie();
        boolean isDiff = isNotNull && !authCookie.equals(oldCookie);
        boolean isSwitchStuff = PsdkSwitchLoginHelper.Companion.isFromSwitchStuff();
        // cookie不一样，并且不是切换浮层过来的
        if (isNotNull && isDiff && !isSwitchStuff) {
            UserInfo info = PB.cloneUserInfo();
            info.getLoginResponse().cookie_qencry = authCookie;
            PBCookieManager.getInstance().addCookieCreateTime(authCookie);
            PB.setCurrentUser(info);
        }
    }

    //延长认证码有效期的最小间隔
    private static final long PERIOD_RENEW_AUTH = 1000 * 3600 * 24L;

    /**
     * 延长认证码过期时间调用
     */
    public void renewAuthcookie(String authcookie, final RequestCallback callback,
                                boolean notifyFailure) {
        if (!PB.isLogin()) {
            if (notifyFailure){
                callbackForFailed(callback, "P998", "current is logout");
            }
            return;
        }
        //记录最近延长认证码有效期的时间
        final String spKey = "Last_RenewAuthcookie_Time_" + PBUtil.getUserId();
        long lastUpdate = PBSP.getValue(spKey, -101L, "com.iqiyi.passportsdk.SharedPreferences");
        if (lastUpdate == -101){
            lastUpdate = PBSP.getValue(spKey, 0L, "default_sharePreference");
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastUpdate < PERIOD_RENEW_AUTH) {
            if (notifyFailure) {
                callbackForFailed(callback, "P999", "renew authcookie count > 1 in 24 hours, so return");
            }
            return;
        }
        String envInfo = PBModules.getEnvinfo();
        String qyId = PBUtils.getQyId();
        String iqiyiId = QyContext.getIQID(PB.app());
        HttpRequest<JSONObject> request = PB.getBaseApi().renewAuthcookie(authcookie, envInfo, qyId, iqiyiId);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                String failCode = PsdkJsonUtils.readString(obj, "code");
                String failMsg = PsdkJsonUtils.readString(obj, "msg");
                // A reply without a code counts as a network error, and the renewal time is not
                // stored.
                if (PBUtils.isEmpty(failCode)){
                    if (callback != null) {
                        callback.onNetworkError();
                    }
                }else if (PBLoginMgr.this.isLogoutCode(failCode)) {
                    // Expired cookies trigger a degraded logout with LOGOUT status. The throttle
                    // time is stored only when a callback exists, as in the other branches.
                    PBLoginMgr.this.logout(true, UserInfo.USER_STATUS.LOGOUT, 1);
                    if (callback != null) {
                        //认证码失效记录时间
                        PBSP.saveKeyValue(spKey, System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                        callback.onFailed(failCode, obj.optString("msg"));
                    }
                } else {
                    String data = obj.optString("data");
                    if (!PBUtils.isEmpty(data)) {
                        // A changed cookie in the sport app goes through the exchange first and
                        // returns; endSportRenewAuthCookie then installs it and stores the time.
                        if (!data.equals(PBUtil.getAuthcookie())){
                            if (PB.isLogin() && PbSportMergeHelper.isSportApp()) {
                                renewSportAuthCookie(data, spKey, callback);
                                return;
                            }
                        }
                        setAuthcookie(data);
                    }
                    // The renewal time is stored only when a callback was passed, so a call with a
                    // null callback does not hold back the next attempt.
                    if (callback != null) {
                        PBSP.saveKeyValue(spKey, System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                        callback.onSuccess();
                    }

                }

            }

            @Override
            public void onFailed(Object t) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);

    }

    /**
     * only for sportApp
     */
    private void renewSportAuthCookie(String authcookie, final String spKey, final RequestCallback callback){
        PBLog.d(TAG, "renewSportAuthCookie");
        BaseHttpRequest.exchangeSportXAuthCookie(PB.user().getLoginResponse(), authcookie, new RequestCallback() {
            @Override
            public void onSuccess() {
                endSportRenewAuthCookie(authcookie, spKey, callback);
            }

            @Override
            public void onFailed(String failCode, String failMsg) {
                endSportRenewAuthCookie(authcookie, spKey, callback);
            }

            @Override
            public void onNetworkError() {
                endSportRenewAuthCookie(authcookie, spKey, callback);
            }
        });
    }

    /**
     * Installs the renewed cookie via setAuthcookie and, when there is a callback, stores the
     * renewal time before reporting success.
     */
    private void endSportRenewAuthCookie(String authcookie, String spKey, RequestCallback callback) {
        PBLoginMgr.this.setAuthcookie(authcookie);
        if (callback != null) {
            //缓存时间
            PBSP.saveKeyValue(spKey, System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
            callback.onSuccess();
        }
    }

    /**
     * 获取用户信息后调用
     */
    private void onGetUserInfo(UserInfo.LoginResponse obj, String hideAreaCode, String hidePhone, String hideEmail, boolean isUpdate) {
        // Variant with no forced cookie change and no callback.
        onGetUserInfo(false, obj, hideAreaCode, hidePhone, hideEmail, isUpdate, null);
    }

    /**
     * A null response returns without calling reqCallback. A new login in the sport app first
     * exchanges the cookie; updates and other apps go straight to installing the user.
     */
    private void onGetUserInfo(boolean forceChangeAuth, UserInfo.LoginResponse loginResponse, String hideAreaCode, String hidePhone, String hideEmail, boolean isUpdate, RequestCallback reqCallback) {
        if (loginResponse == null) {
            PBLog.d(TAG, "loginResponse is null, so return");
            return;
        }
        PBLog.d(TAG,"onGetUserInfo");
        // 体育app新登录时先换取体育的认证码
        if (!isUpdate && PbSportMergeHelper.isSportApp()) {
            obtainXAuthcookieForXinying(forceChangeAuth, loginResponse, hideAreaCode, hidePhone, hideEmail, isUpdate, reqCallback);
        } else {
            updateUserInfoAndNotify(forceChangeAuth, loginResponse, hideAreaCode, hidePhone, hideEmail, isUpdate, reqCallback);
        }
    }

    /**
     * All three outcomes continue to updateUserInfoAndNotify, so a failed exchange only costs the
     * extra cookie, never the login.
     */
    private void obtainXAuthcookieForXinying(final boolean forceChangeAuth, final UserInfo.LoginResponse loginResponse, final String hideAreaCode,
                                             final String hidePhone, final String hideEmail, final boolean isUpdate, final RequestCallback reqCallback) {
        PBLog.d(TAG, "obtainXAuthcookieForXinying");
        BaseHttpRequest.exchangeSportXAuthCookie(loginResponse, "", new RequestCallback() {
            @Override
            public void onSuccess() {
                PBLog.d(TAG, "obtainXAuthcookieForXinying success");
                updateUserInfoAndNotify(forceChangeAuth, loginResponse, hideAreaCode, hidePhone, hideEmail, isUpdate, reqCallback);
            }

            @Override
            public void onFailed(String failCode, String failMsg) {
                PBLog.d(TAG, "obtainXAuthcookieForXinying fail");
                updateUserInfoAndNotify(forceChangeAuth, loginResponse, hideAreaCode, hidePhone, hideEmail, isUpdate, reqCallback);
            }

            @Override
            public void onNetworkError() {
                PBLog.d(TAG, "obtainXAuthcookieForXinying fail");
                updateUserInfoAndNotify(forceChangeAuth, loginResponse, hideAreaCode, hidePhone, hideEmail, isUpdate, reqCallback);
            }
        });
    }

    /**
     * Installs the user. New logins and account switches record the device type and cookie time,
     * promote the intended login way and clear risk info. A plain update keeps the stored cookie.
     * The UserInfo is installed, with hidden values taking priority. Once the install ends, login
     * pingbacks fire for new logins or switches, reqCallback succeeds and the periodic user-info
     * retry may start. Verification, activation, latest uid, VIP flag and login type are then
     * updated.
     */
    private void updateUserInfoAndNotify(boolean forceChangeAuth, final UserInfo.LoginResponse loginResponse,
                                         final String hideAreaCode, String hidePhone, String hideEmail,
                                         final boolean isUpdate, final RequestCallback reqCallback) {
        recoreUserLoginStatus(true);
        boolean isSwitchStuff = PsdkSwitchLoginHelper.Companion.isFromSwitchStuff();
        // 切换账号相关逻辑不能修改
        if (!isUpdate || isSwitchStuff){
            //在成功获取用户信息的时候记录用户登陆设备id
            String deviceTypeEncode = PBUtils.getDeviceTypeEncode();
            PBSpUtil.saveUserDeviceType(deviceTypeEncode);
            PBLoginFlow.get().setAuthCookieUpdateStamp(System.currentTimeMillis());
            //记录用户的登陆方式
            String intentLoginWay = PBUserBehavior.getIntentLoginWay();
            if (!PBUtils.isEmpty(intentLoginWay)){
                PBUserBehavior.setLastLoginWay(intentLoginWay);
                //同步该值
                PBUserBehavior.setIntentToLoginWay("");
            }
            PBSpUtil.clearRiskInfo();
        }
        UserInfo info = new UserInfo();
        String authcookie = loginResponse.cookie_qencry;
        // An account switch always uses the response's cookie and adds a user record, like a
        // forced change.
        if (PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            forceChangeAuth = true;
        }
        // Example: a refresh whose reply carries "old" while storage already holds "new" (for
        // instance after a renewal finished first) keeps "new" in both the response and the
        // UserInfo.
        if (!forceChangeAuth && isUpdate) {
            String newAuth = PBUtil.getAuthcookie();
            if (!PBUtils.isEmpty(newAuth)) {
                loginResponse.cookie_qencry = newAuth;
                authcookie = newAuth;
            }
        }
        info.setAuth(authcookie);

        PBCookieManager.getInstance().addCookieCreateTime(authcookie);
        // Non-empty hidden values passed by the caller replace the response's account, area code
        // and phone; email and icon always come from the response.
        String userAccount = PBUtils.isEmpty(hideEmail) ? loginResponse.uname : hideEmail;
        info.setUserAccount(userAccount);
        String areaCode = PBUtils.isEmpty(hideAreaCode) ? loginResponse.area_code : hideAreaCode;
        info.setAreaCode(areaCode);
        String phone = PBUtils.isEmpty(hidePhone) ? loginResponse.phone : hidePhone;
        info.setUserPhoneNum(phone);
        // 邮箱
        String email = loginResponse.email;
        info.setUserEmail(email);
        //头像
        String icon = loginResponse.icon;
        info.setLastIcon(icon);
        info.setLoginResponse(loginResponse);
        info.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        if (!isUpdate) {
            // New logins only: a user with youth mode saved is sent to the youth settings page.
            checkYouth(loginResponse.getUserId());
        }
        if (!isUpdate || forceChangeAuth) {
            // Adds a switch-list record for new logins and forced cookie changes, not for plain
            // refreshes.
            PsdkSwitchLoginHelper.Companion.addNewUserRecord(info, "", 0L, true);
        }
        // The second argument is true only for new logins.
        PB.setCurrentUser(info, !isUpdate, new SimpleEndCallback() {
            @Override
            public void onEnd() {
                //如果是新登陆的才需要发送登陆成功的pingback
                if (!isUpdate || PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
                    PBPingback.sendPingBackWithVipDay("pssdkhf-lgscs");
                    PBLoginStatistics.sendLoginSuccessPingbackNew("PmOnGetUserInfo");
                }
                if (reqCallback != null) {
                    reqCallback.onSuccess();
                }
                // 新登录或者还可以重试时，开始循环拉取用户信息
                if (!isUpdate || PbRetryCommand.Companion.checkCanRetry()) {
                    if (!isUpdate) {
                        PbRetryCommand.Companion.setRetryTime(0);
                    }
                    PBLog.d(TAG, "tryToObtainUserInfoInterval start");
                    getPbRetryCommand().tryToObtainUserInfoInterval();
                }

            }
        });

        // These run right after PB.setCurrentUser returns, not inside its end callback.
        refreshVerifycationState(loginResponse);
        boolean isActivated = "1".equals(loginResponse.activated);
        saveActivated(isActivated);
        String uid = loginResponse.getUserId();
        PBSpUtil.saveLatestUserId(uid);

        //记录最近一次登陆vip状态
        boolean vip = PBUtil.isSpecifyVip();
        PBSpUtil.setLastLoginVip(vip);
        // A logged-in user with no recorded login type gets 0; logout sets it back to -1.
        if (PBUtil.getLoginType() == -1){
            PBLoginMgr.getInstance().setLoginType(0);
        }
    }

    /**
     * Created on first use and then kept, so later logins reuse the same retry command.
     */
    private PbRetryCommand getPbRetryCommand(){
        if (pbRetryCommand == null){
            pbRetryCommand = new PbRetryCommand();
        }
        return pbRetryCommand;
    }

    /**
     * A null reply becomes an empty response, and a normal reply is returned as is. A degraded
     * reply during a refresh returns the current user's response whole. On a fresh login it
     * returns the cached logged-out data for that uid with the new VIP fields and isDegrade set,
     * or the degraded reply when no cache exists.
     */
    private UserInfo.LoginResponse transUserInfo(boolean isOwn, UserInfo.LoginResponse out) {
        if (out == null) {
            return new UserInfo.LoginResponse();
        }
        if (out.isDegrade == false) {
            return out;
        } else {
            if (isOwn) {
                return PB.user().getLoginResponse();
            } else {
                PbLogoutCacheInfo pbLogoutCacheInfo = new PbLogoutCacheInfo();
                UserInfo cacheUserInfo = pbLogoutCacheInfo.getCacheUserInfoByUid(out.getUserId());
                if (cacheUserInfo != null && cacheUserInfo.getLoginResponse() != null) {
                    UserInfo.LoginResponse cacheLoginResponse = cacheUserInfo.getLoginResponse();
                    cacheLoginResponse.isDegrade = true;
                    //使用最新的vip信息
                    cacheLoginResponse.mVipList = out.mVipList;
                    cacheLoginResponse.vip = out.vip;
                    cacheLoginResponse.tennisVip = out.tennisVip;
                    cacheLoginResponse.funVip = out.funVip;
                    cacheLoginResponse.sportVip = out.sportVip;
                    return cacheLoginResponse;
                } else {
                    return out;
                }
            }
        }
    }

    /**
     * 判断用户是否为儿童模式
     * 是则跳转到儿童模式设置页面
     */
    private void checkYouth(String userId) {
        JSONObject config = PsdkYouthUtils.readFileFromPath();
        if (config != null && PsdkJsonUtils.readBoolean(config, userId, false)) {
            PBLoginFlow.get().setGuideFingerAfterLogin(false);
            QYIntent intent = new QYIntent("iqiyi://router/youth_model_set");
            intent.withParams("type", 5);
            ActivityRouter.getInstance().start(PB.app(), intent);
        }
    }

    /**
     * Only ever moves the state up to VERIFIED: a non-empty phone or bind_type "3" or "4" counts
     * as bound. Otherwise the stored state is left unchanged.
     */
    private void refreshVerifycationState(UserInfo.LoginResponse loginResponse) {
        // 状态为已验证
        if (getVerificationState() == VERIFICATION_VERIFIED) {
            return;
        }
        if (loginResponse == null) {
            return;
        }
        // 判断是否已经绑定手机号码
        if (!PBUtils.isEmpty(loginResponse.phone) || "3".equals(loginResponse.bind_type)
                || "4".equals(loginResponse.bind_type)) {
            getInstance().setVerificationState(VERIFICATION_VERIFIED);
        }
    }

    /**
     * Stored as a boolean; updateUserInfoAndNotify passes true only when activated is "1", and
     * logout stores false.
     */
    private void saveActivated(boolean isActivated) {
        PBSP.saveKeyValue(LOGIN_MAIL_ACTIVATED, isActivated, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public int getVerificationState() {
        // Has a side effect: for a logged-in user that PBUtil says need not bind a phone, the
        // state is promoted to VERIFIED and saved before it is returned.
        if (verificationState != VERIFICATION_VERIFIED && PB.isLogin()) {
            if (!PBUtil.isNeedBindPhone()) {
                setVerificationState(VERIFICATION_VERIFIED);
            }
        }
        return verificationState;
    }

    public void setVerificationState(int verificationState) {
        this.verificationState = verificationState;
        // Saved in the current user's preferences file, so each uid keeps its own state; the
        // in-memory field still holds the last value written in this process.
        PBSP.saveKeyValue(VERIFICATION_STATE, verificationState, PBUtil.getSpNameUserId());
    }

    private int getVerificationStateFromSP() {
        return PBSP.getValue(VERIFICATION_STATE, VERIFICATION_UNKNOW, PBUtil.getSpNameUserId());
    }

    /**
     * 获取服务器vip信息，
     */
    public void getVipInfoFromBoss(UserInfo.LoginResponse obj, boolean isUpdate, PwdLoginCallback cb, RequestCallback requestCallback) {
        // Public entry without a forced cookie change.
        getVipInfoFromBoss(false, obj, isUpdate, cb, requestCallback);
    }

    /**
     * Fills this response's VIP blocks from the separate VIP service and clears msg. When the
     * service fails or returns null, msg and each block's code are set to A00301. In both cases
     * the login continues through onGetUserInfo, and cb then gets the same response object.
     */
    private void getVipInfoFromBoss(final boolean forceChangeAuth, final UserInfo.LoginResponse obj, final boolean isUpdate, final PwdLoginCallback cb, final RequestCallback requestCallback) {
        final UserInfo.LoginResponse loginResponse = obj;
        getVipInfoFromBoss(obj, new ICallback<UserInfo.LoginResponse>() {
            @Override
            public void onSuccess(UserInfo.LoginResponse result) {
                if (result != null) {
                    loginResponse.mVipList = result.mVipList;
                    loginResponse.tennisVip = result.tennisVip;
                    loginResponse.vip = result.vip;
                    loginResponse.funVip = result.funVip;
                    loginResponse.sportVip = result.sportVip;
                    loginResponse.msg = "";
                    callBack();
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(Object t) {
                loginResponse.msg = "A00301";
                loginResponse.tennisVip.code = "A00301";
                loginResponse.vip.code = "A00301";
                loginResponse.funVip.code = "A00301";
                loginResponse.sportVip.code = "A00301";
                callBack();
            }

            private void callBack() {
                onGetUserInfo(forceChangeAuth, loginResponse, isUpdate, requestCallback);
                if (cb!=null) {
                    cb.onSuccess(loginResponse);
                }
            }

        });
    }

    /**
     * Sends the auth cookie as a Cookie header with platform, app version, source, message id and
     * version "5.0". Up to 2 retries, timeout 500. The host depends on global mode, and the main
     * package overrides the platform by Taiwan mode. The parsed response, or null on any failure,
     * goes to callback.
     */
    private void getVipInfoFromBoss(UserInfo.LoginResponse obj, ICallback callback) {
        final ICallback cb = callback;
        final UserInfo.LoginResponse loginResponse = obj;
        IContext context = PB.getter();
        String platform = context.getPtid();
        String url;
        if (PB.client().isGlobalMode()){
            url = "https://intl-vinfo.vip.iqiyi.com/external/vip_info";
        } else {
            url = "https://vinfo.vip.iqiyi.com/external/vip_info";
        }
        if (PackageUtils.isIqiyiPackage(PB.app())) {
            platform = PB.client().isTaiwanMode() ? "02022001010010000000" : "02022001010000000000";
        }

        String source = "GphoneBaseline";
        // A random UUID without its four hyphens adds 32 hex characters, giving "GphoneBaseline_"
        // plus 32 characters per request.
        String messageId = source + "_" + UUID.randomUUID().toString().replaceAll("-", "");
        final HashMap<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("appVersion", PackageUtils.getVersionName(PB.app()));
        params.put("bizSource", source);
        params.put("messageId", messageId);
        params.put("version", "5.0");

        final HashMap<String, String> header = new HashMap<>();
        header.put("Cookie", "P00001=" + loginResponse.cookie_qencry);
        HttpRequest request = HttpRequest.create(UserInfo.LoginResponse.class).method(1)
                .url(url).maxRetry(2).params(params).timeout(500)
                .parser(new VipResponseParser()).headers(header).callback(new ICallback<UserInfo.LoginResponse>() {
                    @Override
                    public void onSuccess(UserInfo.LoginResponse result) {
                        if (result != null && cb != null) {
                            cb.onSuccess(result);
                        } else {
                            onFailed(null);
                        }
                    }

                    @Override
                    public void onFailed(Object t) {
                        if (cb != null) {
                            cb.onFailed(null);
                        }
                    }
                });
        PB.getHttpProxy().request(request);
    }

    /**
     * 获取平台code
     * @param androidContext context
     * @return 不同平台对应的code
     */
    public static String getBossPlatformCode(Context androidContext) {
        if (PB.client().isTaiwanMode()) {
            return PackageUtils.isPpsPackage(androidContext) ? "<boss-platform-code-tw-pps>" : "<boss-platform-code-tw>";
        } else {
            return PackageUtils.isPpsPackage(androidContext) ? "<boss-platform-code-pps>" : "<boss-platform-code>";
        }
    }



    /**
     * 发送信息
     * @param requestType code type
     * @param account account
     * @param area_code county code
     * @param callback back
     */
    public void getSmsCode(int requestType, String account, String area_code, GetSmsCodeCallback callback) {
        // These overloads all route to getSmsCodeWithVcode with an empty vcode key; they differ
        // only in whether a slide token or the method argument is passed.
        getSmsCodeWithVcode(requestType,account,area_code, "", null, "", callback);
    }

    public void getSmsCodeWithSlideToken(int requestType, String account, String area_code, String slideToken, GetSmsCodeCallback callback) {
        getSmsCodeWithVcode(requestType,account,area_code, "", slideToken, "", callback);
    }

    public void getSmsCode(int requestType, String account, String area_code, String mothed, GetSmsCodeCallback callback) {
        getSmsCodeWithVcode(requestType,account,area_code, "", null, mothed, callback);
    }

    /**
     * 发送短信验证码
     *
     * @param requestType   验证码类型
     * @param account       手机号
     * @param area_code     地区码
     * @param vcodeKey      获取验证码图片的key
     * @param slideToken    滑动验证需要传的token
     * @param mothed        图形验证码
     * @param requestCallback 回调
     */
    public void getSmsCodeWithVcode(final int requestType, final String account, String area_code, String vcodeKey, String slideToken, String mothed, final GetSmsCodeCallback requestCallback) {
        String deviceToken = "";
        if (PBLoginFlow.get().isNeedVerifyDevice()) {
            deviceToken = PBLoginFlow.get().getNewdevice_token();
        }

        PBVerifyRecord verifyRecord = PBVerifyRecord.getInstance();
        verifyRecord.setVerifyStartMsg("psms", "ssc_authcode");
        PBLoginStatistics.sendVerifyStartPingback("");

        String deSenPhone = PBUtils.getDesenPhone(account);
        HttpRequest<JSONObject> request;
        final boolean needSendSmsQos;
        final long startTime = System.currentTimeMillis();
        if (PB.isLogin() && !PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            String authcookie = PBUtil.getAuthcookie();
            request = PB.getBaseApi().getSmsCodeNoPhone(requestType, area_code, "1",
                    authcookie, slideToken, deviceToken, "0");
            needSendSmsQos = false;
        } else {
            request = PB.getBaseApi().getSmsCodeWithVcode(requestType, HttpParamsEncrypt.encrypt(deSenPhone),
                    area_code, "1", "", slideToken, deviceToken, mothed);
            needSendSmsQos = true;
        }
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String failCode = PsdkJsonUtils.readString(jsonObject, "code");
                String failMsg = PsdkJsonUtils.readString(jsonObject, "msg");
                PBLoginRecord.getInstance().setResultMsg(failCode, failMsg, "ssc_authcode");
                verifyRecord.setResultMsg(failCode, failMsg);

                // The verify-success pingback fires for every parsed reply, including error codes;
                // only network failures skip it.
                PBLoginStatistics.sendVerifySuccessPingback("");
                if (needSendSmsQos) {
                    JSONObject data = PsdkJsonUtils.readObj(jsonObject, "data");
                    String messageId = PsdkJsonUtils.readString(data, "msg_id");
                    PBLoginStatistics.sendMessageQos(PBUtils.isEmpty(messageId) ? "NA" : messageId, startTime, System.currentTimeMillis(), requestType, failCode);
                }
                // A00000 succeeds and P00174 asks for an upstream SMS check. P00223 stores the
                // environment-check result and then falls through into default, so the caller
                // still gets onFailed with that code.
                switch (failCode) {
                    case "A00000":
                        if (requestCallback != null) {
                            requestCallback.onSuccess();
                        }
                        return;
                    case "P00174"://需要进行上行短信等验证
                        if (requestCallback != null) {
                            requestCallback.onVerifyUpSMS(failCode, failMsg);
                        }
                        return;
                    case "P00223":
                        JSONObject dataData = PsdkJsonUtils.readObj(PsdkJsonUtils.readObj(jsonObject, "data"), "data");
                        if (dataData != null) {
                            CheckEnvResult checkEnvResult = new CheckEnvResult();
                            checkEnvResult.setLevel(dataData.optInt("level"));
                            checkEnvResult.setToken(dataData.optString("token"));
                            checkEnvResult.setAuthType(dataData.optInt("auth_type"));
                            PBLoginFlow.get().setSecondaryCheckEnvResult(checkEnvResult);
                        }

                    default:
                        if (requestCallback != null) {
                            requestCallback.onFailed(failCode, failMsg);
                        }
                }
            }

            @Override
            public void onFailed(Object t) {
                PBLoginExceptionPingback.sendVerifyExceptionPingback("", t);
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", t, "ssc_authcode");
                if (needSendSmsQos) {
                    PBLoginStatistics.sendMessageQos("NA", startTime, System.currentTimeMillis(), requestType, "NET001");
                }
                if (requestCallback != null) {
                    requestCallback.onNetworkError(t);
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Like getSmsCodeWithVcode but hands the raw JSON to callback on every parsed reply, leaving
     * code handling to the caller. needSlide becomes "1" or "0" in the logged-in request. P00223
     * still stores the environment-check result first, and callback must be non-null.
     */
    public void getSmsCode(int requestType, String account, String area_code, String mothed, boolean needSlide, ICallback<JSONObject> callback) {
        String deviceToken;
        if (PBLoginFlow.get().isNeedVerifyDevice()) {
            deviceToken = PBLoginFlow.get().getNewdevice_token();
        } else {
            deviceToken = "";
        }
        String deSenPhone = PBUtils.getDesenPhone(account);
        HttpRequest<JSONObject> request;
        final boolean needSendSmsQos;
        final long startTime = System.currentTimeMillis();
        final int code = requestType;
        if (PB.isLogin() && !PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            String authcookie = PBUtil.getAuthcookie();
            request = PB.getBaseApi().getSmsCodeNoPhone(requestType, area_code, "1",
                    authcookie, mothed, deviceToken, needSlide ? "1" : "0");
            needSendSmsQos = false;
        } else {
            request = PB.getBaseApi().getSmsCodeWithVcode(requestType,HttpParamsEncrypt.encrypt(deSenPhone),
                    area_code, "1", "", mothed,deviceToken, "");
            needSendSmsQos = true;
        }
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String failCode = jsonObject.optString("code");
                if (needSendSmsQos) {
                    JSONObject data = PsdkJsonUtils.readObj(jsonObject, "data");
                    String messageId = PsdkJsonUtils.readString(data, "msg_id");
                    PBLoginStatistics.sendMessageQos(PBUtils.isEmpty(messageId) ? "NA" : messageId, startTime, System.currentTimeMillis(), code, failCode);
                }
                if ("P00223".equals(failCode)) {
                    JSONObject dataData = PsdkJsonUtils.readObj(PsdkJsonUtils.readObj(jsonObject, "data"), "data");
                    if (dataData != null) {
                        CheckEnvResult checkEnvResult = new CheckEnvResult();
                        checkEnvResult.setLevel(dataData.optInt("level"));
                        checkEnvResult.setToken(dataData.optString("token"));
                        checkEnvResult.setAuthType(dataData.optInt("auth_type"));
                        PBLoginFlow.get().setSecondaryCheckEnvResult(checkEnvResult);
                    }

                }
                callback.onSuccess(jsonObject);
            }

            @Override
            public void onFailed(Object t) {
                if (needSendSmsQos) {
                    PBLoginStatistics.sendMessageQos("NA", startTime, System.currentTimeMillis(), code, "NET001");
                }
                callback.onFailed(t);
            }
        });
        PB.getHttpProxy().request(request);
    }


    /**
     * 提供给类似于代理业务的，切user info切换为proxy user info 提供业务接口的接口
     */
    public void upgradeAuthcookie(String proxyUid) {
        HttpRequest<JSONObject> request = PB.getBaseApi().upgradeAuthcookie(PBUtil.getAuthcookie(), proxyUid);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String failCode = jsonObject.optString("code");
                if ("A00000".equals(failCode)) {
                    String authcookie = jsonObject.optString("data");
                    if (!PBUtils.isEmpty(authcookie)) {
                        PBLoginMgr.getInstance().setAuthcookie(authcookie);
                    }
                }
            }

            @Override
            public void onFailed(Object t) {
            }
        });
        PB.getHttpProxy().request(request);
    }


    /**
     * Memory only, so it resets to false in each new process.
     */
    public boolean isFidoEnable() {
        return fidoEnable;
    }

    public void setFidoEnable(boolean fidoEnable) {
        this.fidoEnable = fidoEnable;
    }


    public String getSetPwdToken() {
        return setPwdToken;
    }

    public void setSetPwdToken(String setPwdToken) {
        this.setPwdToken = setPwdToken;
    }

    /**
     * 校验短信验证码
     *
     * @param smsCode 验证码
     * @param area_code 地区号
     * @param type 验证码类型
     * @param requestCallback 回调
     */
    public void verifySmsCode(String smsCode, String area_code, String phone, int type, final RequestCallback requestCallback) {
        // Sends the stored auth cookie together with a verification token. An explicit must-verify
        // token wins, then the new-device token when device verification is needed, else "". On
        // success the reply's tokens and bind info are kept before the caller is told.
        String authcookie = PBUtil.getAuthcookie();
        String mustverifyToken = "";
        if (!TextUtils.isEmpty(PBLoginFlow.get().getMustverify_token())) {
            mustverifyToken = PBUtils.encoding(PBLoginFlow.get().getMustverify_token());
        } else if (PBLoginFlow.get().isNeedVerifyDevice()) {
            String deviceToken = PBLoginFlow.get().getNewdevice_token();
            mustverifyToken = PBUtils.encoding(deviceToken);
        }
        final int verifyType = type;
        String desensitizationPhone = PBUtils.getDesenPhone(phone);

        HttpRequest<JSONObject> request = PB.getHttpApi(BaseHttpApi.class).verifySmsCode(smsCode, PBUtils.encoding(area_code), desensitizationPhone, String.valueOf(verifyType), authcookie, "1", mustverifyToken);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String failCode = PsdkJsonUtils.readString(jsonObject, "code");
                //校验验证码正确
                if ("A00000".equals(failCode)) {
                    parseUserBindInfo(jsonObject, verifyType);
                    if (requestCallback != null) {
                        requestCallback.onSuccess();
                    }
                } else {
                    if (requestCallback != null) {
                        requestCallback.onFailed(failCode, PsdkJsonUtils.readString(jsonObject, "msg"));
                    }
                }
            }

            @Override
            public void onFailed(Object t) {
                if (requestCallback != null) {
                    requestCallback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Types 4 and 5 store the reply token as the replace-phone token, type 2 as the
     * modify-password token, and other types store neither. The optional verifyPhoneResult block
     * is copied into PBLoginFlow, with missing int fields read as 0.
     */
    private void parseUserBindInfo(JSONObject obj, int iFrom) {
        JSONObject dataObj = PsdkJsonUtils.readObj(obj, "data");
        if (dataObj == null) {
            return;
        }
        String token = PsdkJsonUtils.readString(dataObj, "token");
        // 4、5为换绑手机，2为修改密码
        if (iFrom == 4 || iFrom == 5) {
            setReplacePhoneToken(token);
        } else if (iFrom == 2) {
            setModifyPwdToken(token);
        }
        JSONObject verifyPhoneResult = PsdkJsonUtils.readObj(dataObj, "verifyPhoneResult");
        if (verifyPhoneResult == null) {
            return;
        }
        VerifyPhoneResult data = new VerifyPhoneResult();
        data.newUser = verifyPhoneResult.optInt("newUser");
        data.toBind = verifyPhoneResult.optInt("toBind");
        data.notAllowBindOld = verifyPhoneResult.optInt("notAllowBindOld");
        data.bindType = verifyPhoneResult.optInt("bind_type");
        data.accountType = verifyPhoneResult.optString("accountType");
        data.name = verifyPhoneResult.optString("name");
        PBLoginFlow.get().setVerifyPhoneResult(data);
    }

    /**
     * 查询账号是否绑定手机
     */
    public void queryVerificationState(String cookie, final RequestCallback callback) {
        // An empty cookie falls back to the stored one, so callers can query the current user
        // without passing it.
        String newCookie = cookie;
        if (PBUtils.isEmpty(newCookie)) {
            newCookie = PBUtil.getAuthcookie();
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().queryVerificationState(newCookie);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String failCode = jsonObject.optString("code");
                // P00807 means no phone is bound and A00000 means bound; both call onSuccess, so
                // callers read getVerificationState for the answer. Any other code resets the
                // state to UNKNOW before onFailed.
                if ("P00807".equals(failCode)) {
                    setVerificationState(VERIFICATION_UNVERIFIED);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if ("A00000".equals(failCode)) {
                    setVerificationState(VERIFICATION_VERIFIED);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    setVerificationState(VERIFICATION_UNKNOW);
                    if (callback != null) {
                        callback.onFailed(failCode, jsonObject.optString("msg"));
                    }
                }

            }

            @Override
            public void onFailed(Object t) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }


    /**
     * 上报用户触达信息
     */
    public void updateUserTouch(int types, final RequestCallback callback) {
        // Both early exits report P800, one for a logged-out user and one for a missing auth
        // cookie, so callers cannot tell them apart by code.
        if (!PB.isLogin()) {
            if (callback != null) {
                callback.onFailed("P800", "user logout");
            }
            return;
        }
        String authCookie = PBUtil.getAuthcookie();
        if (PBUtils.isEmpty(authCookie)) {
            if (callback != null) {
                callback.onFailed("P800", "authCookie is null");
            }
            return;
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().updateInfoUserReach(authCookie, types);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String failCode = jsonObject.optString("code");
                if (callback != null) {
                     if ("A00000".equals(failCode)) {
                        callback.onSuccess();
                    } else {
                        callback.onFailed(failCode, jsonObject.optString("msg"));
                    }
                }
            }

            @Override
            public void onFailed(Object t) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);

    }


    /**
     * Runs on a worker thread so the logout path does not wait on the reason report.
     */
    private void logoutReasonSend(final String uid, final String vipType) {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                BaseHttpRequest.sendLogoutReason(uid, vipType);
            }
        });
    }

}
