package com.ixsatro.mobile.common.das;

import android.content.Context;
import android.text.TextUtils;

import com.alvetec.http.HaHttp;
import com.alvetec.http.HaHttpClient;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.cache.SSCache;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;

import java.util.Map;

/**
 * Sends GET and POST requests through one HaHttpClient, wrapping each caller's SSHandler in an
 * SSDasHandler bound to the expected entity class. Most overloads first ask SSCache to answer the
 * url. When SSCache returns true the handler has already been served and no request goes out;
 * otherwise the client fetches the url. The instance flag set by enableCache and disableCache is
 * combined with the per-call flag where one exists. URLs are request paths plus a query built from
 * common app and device fields, from the params' own build, or from newBuild.
 */
public class SSDasImpl extends SSDas {

    private static final String TAG = "SSDasImpl";
    /**
     * Static and shared by all instances. It is sent as the nmdid query value and is empty until
     * assigned.
     */
    public static String sOAID = "";
    private HaHttpClient httpclient;
    private boolean useCache = true;
    private Context mContext;

    public SSDasImpl() {
        httpclient = HaHttp.newHttpClient();
    }

    /**
     * Appends only the auth token, unless the url names a .json resource. For token T, "a/b" and
     * "a/b?" both become "a/b?authToken=T", and "a/b?x=1" becomes "a/b?x=1&authToken=T".
     */
    public String buildNewUrl(String url) {
        if (url.contains(".json")) {
            return url;
        } else {
            String tokenParam = "authToken=" + SSApp.getInstance().getUserAuthToken();
            if (url.endsWith("?")) {
                return url + tokenParam;
            } else if (url.contains("?")) {
                return url + "&" + tokenParam;
            } else {
                return url + "?" + tokenParam;
            }
        }
    }

    @Override
    public void init(Context context) {
        if (context != null) {
            // This is the only place mContext is set, so the screen and fold queries in buildUrl
            // see null until init runs with a non-null context.
            mContext = context.getApplicationContext();
        }
    }

    @Override
    public String get(String url, Class<?> type, SSHandler handler) throws Exception {
        // With a String and null, only the Object/HaHttpParams buildUrl applies, so the url gets
        // the common app and device parameters.
        url = buildUrl(url, null);
        SSDasHandler dasHandler = new SSDasHandler(handler, type);
        if (useCache) {
            // A true return means the cache already delivered the data to dasHandler. The url
            // serves as both the cache key and the request target.
            if (!SSCache.getInstance().get(url, dasHandler)) {
                httpclient.get(url, dasHandler);
            }
        } else {
            httpclient.get(url, dasHandler);
        }
        Logcat.d(TAG, "request: " + url);
        return url;
    }

    @Override
    public String get(SSDasReq req, HaHttpParams params, SSHandler handler) throws Exception {
        String url = buildUrl(req, params);
        get(url, req.getEntityClass(), req.getMaxRetryCount(), handler, true);
        return url;
    }

    @Override
    public String get(SSDasReq req, HaHttpParams params, SSHandler handler, boolean useCache) throws Exception {
        String url = buildUrl(req, params);
        get(url, req.getEntityClass(), req.getMaxRetryCount(), handler, useCache);
        return url;
    }

    @Override
    public String get(String url, Class<?> type, int maxRetry, SSHandler handler, boolean useCache) throws Exception {
        SSDasHandler dasHandler = new SSDasHandler(handler, type);
        // The cache is read only if both the instance flag and this call allow it; either one
        // being false forces a network request.
        if (this.useCache && useCache) {
            if (!SSCache.getInstance().get(url, dasHandler)) {
                httpclient.get(url, maxRetry, dasHandler);
            }
        } else {
            httpclient.get(url, maxRetry, dasHandler);
        }
        Logcat.d(TAG, "request: " + url);
        return url;
    }

    @Override
    public String newPost(SSDasReq req, HttpParams params, SSHandler handler) throws Exception {
        String url = newBuildUrl(req, params);
        post(url, req.getEntityClass(), req.getMaxRetryCount(), handler);
        return url;
    }

    @Override
    public String post(SSDasReq req, HttpParams params, SSHandler handler) throws Exception {
        String url = buildUrl(req, params);
        // The request's action goes in as the String argument of the five-argument post, which
        // hands it to the client's post.
        post(url, req.getEntityClass(), req.getMaxRetryCount(), handler, req.getAction());
        return url;
    }

    @Override
    public String post(SSDasReq req, HttpParams params, SSHandler handler, boolean useCache) throws Exception {
        String url = buildUrl(req, params);
        // True routes through the cached path, which still obeys the instance flag; false skips
        // the cache entirely.
        if (useCache) {
            post(url, req.getEntityClass(), req.getMaxRetryCount(), handler, req.getAction());
        } else {
            SSDasHandler dasHandler = new SSDasHandler(handler, req.getEntityClass());
            httpclient.post(url, req.getMaxRetryCount(), dasHandler, req.getAction());
            Logcat.d(TAG, "request: " + url);
        }
        return url;
    }

    @Override
    public String post(String url, Class<?> type, SSHandler handler) throws Exception {
        SSDasHandler dasHandler = new SSDasHandler(handler, type);
        if (useCache) {
            if (!SSCache.getInstance().get(url, dasHandler)) {
                httpclient.post(url, dasHandler);
            }
        } else {
            httpclient.post(url, dasHandler);
        }
        Logcat.d(TAG, "request: " + url);
        return url;
    }

    @Override
    public String post(String url, Class<?> type, int maxRetry, SSHandler handler) throws Exception {
        SSDasHandler dasHandler = new SSDasHandler(handler, type);
        if (useCache) {
            if (!SSCache.getInstance().get(url, dasHandler)) {
                httpclient.post(url, maxRetry, dasHandler);
            }
        } else {
            httpclient.post(url, maxRetry, dasHandler);
        }
        Logcat.d(TAG, "request: " + url);
        return url;
    }

    @Override
    public String post(String url, Class<?> type, int maxRetry, SSHandler handler, String params) throws Exception {
        SSDasHandler dasHandler = new SSDasHandler(handler, type);
        if (useCache) {
            if (!SSCache.getInstance().get(url, dasHandler)) {
                httpclient.post(url, maxRetry, dasHandler, params);
            }
        } else {
            httpclient.post(url, maxRetry, dasHandler, params);
        }
        Logcat.d(TAG, "request: " + url);
        return url;
    }

    @Override
    public String post(String url, Class<?> type, int maxRetry, SSHandler handler, boolean useCache) throws Exception {
        SSDasHandler dasHandler = new SSDasHandler(handler, type);
        if (this.useCache && useCache) {
            if (!SSCache.getInstance().get(url, dasHandler)) {
                httpclient.post(url, maxRetry, dasHandler);
            }
        } else {
            httpclient.post(url, maxRetry, dasHandler);
        }
        Logcat.d(TAG, "request: " + url);
        return url;
    }

    @Override
    public String post(String url, Map<String, String> extraParams, Class<?> type, int maxRetry, SSHandler handler, boolean useCache) throws Exception {
        SSDasHandler dasHandler = new SSDasHandler(handler, type);
        if (this.useCache && useCache) {
            if (!SSCache.getInstance().get(url, dasHandler)) {
                httpclient.post(url, maxRetry, dasHandler, extraParams);
            }
        } else {
            httpclient.post(url, maxRetry, dasHandler, extraParams);
        }
        Logcat.d(TAG, "request: " + url);
        return url;
    }

    @Override
    public void post(SSDasReq req, HaHttpParams params, String action, String content, SSHandler handler) throws Exception {
        SSDasHandler dasHandler = new SSDasHandler(handler, req.getEntityClass());
        // Does no cache lookup and no query building: the raw request path is posted with the
        // given params, action and content.
        httpclient.post(req.getPath(), params, action, content, dasHandler);
    }

    private synchronized String buildUrl(SSDasReq request, HttpParams params)
            throws Exception {

        // The action is set before build, so it becomes part of the produced query.
        String queryString = params.setAction(request.getAction()).build();
        return request.getPath() + "?" + queryString;
    }

    private synchronized String newBuildUrl(SSDasReq request, HttpParams params)
            throws Exception {

        String queryString = params.newBuild();
        return request.getPath() + "?" + queryString;
    }

    private synchronized String buildUrl(Object request, HaHttpParams params)
            throws Exception {
        if (params == null) {
            params = new HaHttpParams();
        }

        // These go into the caller's params object, which keeps the common fields after the call,
        // even when the url is returned unchanged.
        params.put("appVersion", SSApp.getInstance().getVersion());
        params.put("userToken", SSApp.getInstance().getUserToken());
        params.put("channelCode", SSApp.getInstance().getSid());
        params.put("systemVersion", SSApp.getInstance().getsVerison());
        params.put("deviceType", SSApp.getInstance().getType());
        params.put("deviceId", SSApp.getInstance().getDeviceID());
        params.put("deviceToken", SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_TOKEN));
        params.put("whRatio", SSApp.getInstance().getWhRatio());
        params.put("authToken", SSApp.getInstance().getUserAuthToken());
        params.put("s_zhedie", SSDevice.isFoldableDevice(mContext) ? "1" : "0");
        params.put("s_w", String.valueOf(SSDevice.getScreenWidth(mContext)));
        params.put("s_h", String.valueOf(SSDevice.getScreenHeight(mContext)));
        params.put("nmdid", sOAID);
        // Sends 0 on Honor devices without an EMUI version and 1 everywhere else.
        params.put("nmdid_old", OSUtils.isHonorNewDevice() ? "0" : "1");
        // Returned empty when request is neither an SSDasReq nor a String, or when its path is
        // empty.
        String url = "";
        if (request instanceof SSDasReq) {
            SSDasReq req = (SSDasReq) request;
            url = req.getPath();
        } else if (request instanceof String) {
            url = (String) request;
        }

        if (!TextUtils.isEmpty(url)) {
            // Urls naming a .json resource get no query at all. Other urls get the encoded params
            // joined with & if a query already exists, or with ? if not.
            if (!url.contains(".json")) {
                if (url.contains("?")) {
                    url = url + "&" + HaHttpParams.newParams().mergeToEnd(params).encode();
                } else {
                    url = url + "?" + HaHttpParams.newParams().mergeToEnd(params).encode();
                }
            }
        }
        return url;
    }

    @Override
    public void enableCache() {
        useCache = true;
    }

    @Override
    public void disableCache() {
        useCache = false;
    }

    @Override
    public boolean getCachedData(SSDasReq req, HaHttpParams params, SSHandler handler) throws Exception {
        String url = buildUrl(req, params);
        SSDasHandler dasHandler = new SSDasHandler(handler, req.getEntityClass());
        boolean success = SSCache.getInstance().get(url, dasHandler);
        Logcat.d(TAG, "request: " + url);
        return success;
    }

    @Override
    public String newSSHttpPost(SSDasReq req, SSHttpParams params, SSHandler handler) throws Exception {

        // Unlike newPost, the query here is the output of SSHttpParams.build, a JSON text with
        // action, params and device parts, appended after ? as is.
        String query = params.setAction(req.getAction()).build();
        String url = req.getPath() + "?" + query;
        post(url, req.getEntityClass(), req.getMaxRetryCount(), handler);
        return url;
    }
}
