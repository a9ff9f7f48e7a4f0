package com.ixsatro.mobile.common.das;

import android.content.Context;

import com.alvetec.http.HaHttpParams;

import java.util.Map;

/**
 * Abstract data-access entry point. getInstance lazily creates the one SSDasImpl.
 */
public abstract class SSDas {
    private static SSDas mInstance;

    public static SSDas getInstance() {
        if (mInstance == null) {
            mInstance = new SSDasImpl();
        }
        return mInstance;
    }

    /**
     * This is a global switch. Overloads that take a useCache flag read the cache only when both
     * the switch and the flag are on.
     */
    public abstract void enableCache();

    public abstract void disableCache();

    /**
     * 初始化DAS
     * @param context
     */
    public abstract void init(Context context);

    /**
     * 请求网络资源文件
     * @param url
     * @param handler
     * @return
     */
    public abstract String get(String url, Class<?> type, SSHandler handler) throws Exception;

    /**
     * The request supplies the path, entity class and retry count. Device and app fields are
     * appended to params before sending.
     */
    public abstract String get(SSDasReq req, HaHttpParams params, SSHandler handler) throws Exception;

    public abstract String get(SSDasReq req, HaHttpParams params, SSHandler handler, boolean useCache) throws Exception;

    /**
     * 请求网络资源文件
     * @param url
     * @param type
     * @param maxRetry
     * @param handler
     * @return
     * @throws Exception
     */
    public abstract String get(String url, Class<?> type, int maxRetry,
                               SSHandler handler, boolean useCache) throws Exception;

    /**
     * 新接口形式提交数据
     *
     * @param req
     * @param params
     * @param handler
     * @return
     * @throws Exception
     */
    public abstract String newPost(SSDasReq req, HttpParams params, SSHandler handler) throws Exception;


    /**
     * 提交数据
     * @param req
     * @param params
     * @param handler
     * @return
     */
    public abstract String post(SSDasReq req, HttpParams params, SSHandler handler)
            throws Exception;

    public abstract String post(SSDasReq req, HttpParams params, SSHandler handler, boolean useCache)
            throws Exception;

    public abstract String post(String url, Class<?> type, SSHandler handler) throws Exception;

    public abstract String post(String url, Class<?> type, int maxRetry, SSHandler handler) throws Exception;

    /**
     * 提交数据
     * @param url
     * @param type
     * @param maxRetry
     * @param handler
     * @param params
     * @return
     * @throws Exception
     */
    public abstract String post(String url, Class<?> type, int maxRetry, SSHandler handler, String params) throws Exception;

    public abstract String post(String url ,Class<?> type, int maxRetry, SSHandler handler, boolean useCache) throws Exception;

    public abstract String post(String url, Map<String, String> extraParams,
                                Class<?> type, int maxRetry, SSHandler handler, boolean useCache) throws Exception;

    /**
     * This overload never consults the cache and posts straight to the request path.
     */
    public abstract void post(SSDasReq req, HaHttpParams params, String action, String content, SSHandler handler) throws Exception;

    /**
     * 是否获取缓存数据
     * @param req
     * @param params
     * @param handler
     */
    public abstract boolean getCachedData(SSDasReq req, HaHttpParams params, SSHandler handler) throws Exception;

    /**
     * 新版的请求接口
     * @param req
     * @param params
     * @param handler
     * @return
     */
    public abstract String newSSHttpPost(SSDasReq req, SSHttpParams params, SSHandler handler) throws Exception;
}
