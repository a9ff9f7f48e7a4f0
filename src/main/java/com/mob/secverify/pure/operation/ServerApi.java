/*
 * Builds the verification server endpoints and sends requests to them through HttpClient2. A
 * shared device-info object is created once in the static block and supplies the network type, a
 * nonce and a signature. buildToken encrypts the stored token for an app id. fetchInitInfo posts
 * init parameters to the domain-1 host, and fetchCdnInitInfo sends a signed GET to the domain-3
 * host. reportUsedMobile posts from a background thread and stores the returned op token, phone
 * and expiry in SessionStore. Callers reach these methods through a lazily created singleton.
 */
package com.mob.secverify.pure.operation;

import android.text.TextUtils;

import com.mob.b.b.b;
import com.mob.b_2;
import com.mob.secverify.params.ParamsProvider;
import com.mob.secverify.common.exception.VerifyErr;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.http.HttpClient2;
import com.mob.secverify.pure.device.SessionStore;
import com.mob.secverify.pure.device.ThrowableFormatter;

import java.util.HashMap;

public class ServerApi {
    /**
     * Codes 1 to 4 select one of four base hosts, and every other code, including 0 or negative
     * values, falls back to the code-1 host. Each host gets a trailing slash before going through
     * b_2.a, so callers can append relative paths such as "api/initSec" directly.
     */
    public static String getServerUrl(int domainCode) {
        if (domainCode == 1) {
            return b_2.a(appendSlash("https://api.verify.service.example"));
        } else if (domainCode == 2) {
            return b_2.a(appendSlash("https://cache.verify.service.example"));
        } else if (domainCode == 3) {
            return b_2.a(appendSlash("https://cdn-api-verify.service.example"));
        } else if (domainCode == 4) {
            return b_2.a(appendSlash("https://log-verify.service.example"));
        } else {
            return b_2.a(appendSlash("https://api.verify.service.example"));
        }
    }
    /**
     * A slash is added only to a non-empty url that lacks one: "x" becomes "x/", "x/" stays "x/",
     * and null or "" come back unchanged.
     */
    private static String appendSlash(String url) {
        return !TextUtils.isEmpty(url) && !url.endsWith("/") ? url + "/" : url;
    }
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ServerApi instance;
    /**
     * Device-info helper shared by every instance. It is built once when the class loads and is
     * read by the network check and the CDN signing.
     */
    private static b deviceInfo;
    static {
        deviceInfo = b.a(b_2.a());
    }
    private ServerApi() {
    }
    public static ServerApi getInstance() {
        if (instance == null) {
            synchronized (ServerApi.class) {
                if (instance == null) {
                    instance = new ServerApi();
                }
            }
        }
        return instance;
    }
    /**
     * A VerifyException passes through unchanged. An empty or missing token raises
     * INNER_MOBTOKEN_NULL_ERR. Any other throwable from the lookup or the encryption is rewrapped
     * under the same code, with the formatted throwable as its message.
     */
    public String buildToken(String appId) throws VerifyException {
        try {
            String token = ParamsProvider.getInstance().getMobToken(appId);
            if (!TextUtils.isEmpty(token)) {
                // The result is "0:" followed by the token encrypted with HttpClient2's key.
                return "0:" + HttpClient2.encrypt(HttpClient2.getKey(), token);
            }
            throw new VerifyException(VerifyErr.INNER_MOBTOKEN_NULL_ERR);
        } catch (Throwable t) {
            if (t instanceof VerifyException) {
                throw (VerifyException) t;
            }
            throw new VerifyException(VerifyErr.INNER_MOBTOKEN_NULL_ERR.getCode(), ThrowableFormatter.format(t));
        }
    }
    public HashMap fetchInitInfo() throws VerifyException {
        // The network is checked first, so no init params are built when offline. The appkey entry
        // is then cast to String before the emptiness check.
        if (!isNetworkAvailable()) {
            throw new VerifyException(VerifyErr.C_Init_No_Net);
        } else {
            HashMap<String, Object> params = ParamsProvider.getInstance().getInitParams();
            if (TextUtils.isEmpty((String) params.get("appkey"))) {
                throw new VerifyException(VerifyErr.C_Init_APPKEY_NULL);
            }
            String url = getServerUrl(1) + "api/initSec";
            return HttpClient2.getInstance().postInitParams(params, url);
        }
    }
    public HashMap fetchCdnInitInfo() throws VerifyException {
        if (!isNetworkAvailable()) {
            throw new VerifyException(VerifyErr.C_Init_No_Net);
        }
        if (TextUtils.isEmpty(b_2.b())) {
            throw new VerifyException(VerifyErr.C_Init_APPKEY_NULL);
        }
        // The request carries no body. Appkey, nonce and signature form the path, so appkey "k",
        // nonce "n" and signature "s" give host + "api/initSecCdn/1/k/n/s".
        String host = getServerUrl(3);
        String urlName = "api/initSecCdn/1/";
        String url = host + urlName;
        String appkey = b_2.b();
        String nonStr = deviceInfo.j();
        // The signature is computed over the same nonce that is placed in the path, so both values
        // come from one j() call.
        String sign = deviceInfo.a(nonStr);
        url = url + appkey + "/" + nonStr + "/" + sign;
        return HttpClient2.getInstance().getRequest(url);
    }
    /**
     * Returns immediately and reports nothing to the caller. Failures, including a failed thread
     * start, are swallowed, and securityPhone may be null.
     */
    public void reportUsedMobile(final String securityPhone) {
        try {
            new Thread() {
                public void run() {
                    String operator = "CUCC";
                    HashMap<String, Object> params = ParamsProvider.getInstance().getParams(operator, securityPhone);
                    String url = SessionStore.getInstance().getUsedMobileUrl();
                    // A session-supplied URL takes precedence, and the domain-2 host is used only
                    // when none is stored.
                    if (TextUtils.isEmpty(url)) {
                        url = getServerUrl(2) + "api/usedMobile";
                    }
                    try {
                        HashMap<String, Object> result = HttpClient2.getInstance().postParams(params, url);
                        boolean use = (Boolean) (result.get("use"));
                        // Session fields are written only when the server answers use=true, and
                        // then all three together, so a false answer leaves any earlier cached
                        // values in place.
                        if (use) {
                            String opToken = String.valueOf(result.get("opToken"));
                            SessionStore.getInstance().setOpToken(opToken);
                            String phone = String.valueOf(result.get("phone"));
                            SessionStore.getInstance().setPhone(phone);
                            // Cached number stays valid for one hour
                            SessionStore.getInstance().setExpireTime(System.currentTimeMillis() + 3600000);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }.start();
        } catch (Throwable ignored) {
        }
    }
    private boolean isNetworkAvailable() {
        // The match ignores case and accepts five network types. Any other value, including null,
        // counts as no network because equalsIgnoreCase is called on the literal.
        String netWorkType = deviceInfo.g();
        return "wifi".equalsIgnoreCase(netWorkType) || "2g".equalsIgnoreCase(netWorkType) || "3g".equalsIgnoreCase(netWorkType) || "4g".equalsIgnoreCase(netWorkType) || "5g".equalsIgnoreCase(netWorkType);
    }
}
