/*
 * Sends form POSTs through OkGo to one stored url and reports the outcome to a listener. Before
 * each request, the shared params are rebuilt from the caller's map plus fixed app and device
 * fields. The string path decodes the body into BaseBean and routes it by code to success or fail,
 * while the byte path passes the raw body through. The many initPOST overloads all funnel into the
 * two full versions, filling unspecified flags with false. params and vtError belong to the
 * instance and every call reuses them.
 */
package com.braravex.deepcube.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.braravex.commonlib.Bean.BaseBean;
import com.braravex.commonlib.util.DeviceUtil;
import com.cloudwise.agent.app.mobile.events.DeviceUuidFactory;
import com.braravex.commonlib.util.JsonUtility;
import com.braravex.commonlib.util.Logger;
import com.braravex.commonlib.util.Md5;
import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.xiaoning.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

import okgo.DataTaskListener;
import okgo.DataTaskListener1;
import okgo.HttpRequestBase;
import okgo.MyByteCallback;
import okgo.MyStringCallback;
import okgo.TaskError;


/**
 * 云端请求
 */
public class RequestTask extends HttpRequestBase {
    private static final String TAG = "OkHttp";

    private String url = "";
    private Context mContext;
    private TaskError vtError;
    private static final String CHARSET = "utf-8";
    private static final String Authorization = "";
    HttpParams params;
    String msg;

    /**
     * url stays empty until setUrl is called, so setUrl must come before any initPOST.
     */
    public RequestTask(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        params = new HttpParams();
        vtError = new TaskError();

    }

    public RequestTask(Context mContext, String url) {
        super(mContext);
        this.mContext = mContext;
        this.url = url;
        params = new HttpParams();
        vtError = new TaskError();
    }

    /**
     * Returns this, so the url can be set and a request started in one chain.
     */
    public RequestTask setUrl(String url){
        this.url = url;
        return this;
    }

    /**
     * Merges the caller's map with fields sent on every request. The fixed fields are put after
     * the map, so they come last in params.
     */
    private void initParams(Map<String, String> map) {
        try {
            // Clearing drops the previous request's entries, because the same params object is
            // reused.
            params.clear();
            params.put(map, true);
            params.put("uid", PersonSharePreference.getUserId());
            params.put("app_id", "1");
            // The device UUID from DeviceUuidFactory is sent under the key idfa.
            String idfa = new DeviceUuidFactory(mContext).getDeviceUuid().toString();
            params.put("os_version", DeviceUtil.getOSMainVersion());
            params.put("phone_type", DeviceUtil.getDeviceModel());
            params.put("idfa", idfa);
            params.put("platform", "android");
            params.put("version", "1.30");//版本号
            params.put("source", "ixsatro");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends with AddPeroids false, so the listener receives only the data field.
     */
    public void initPOST(Map<String, String> maps, DataTaskListener handler) {
        initPOST(maps,false, handler);
    }

    public void initPOST(Map<String, String> maps,boolean isloadieme,boolean isLoadFromCache, DataTaskListener handler) {
        initPOST(maps,false,handler,false,isloadieme,isLoadFromCache);
    }

    public void initPOST(Map<String, String> maps, DataTaskListener1 handler,boolean isloadieme) {
        initPOST(maps,handler,false,isloadieme);
    }

    /**
     * No cache, no loading progress; AddPeroids decides whether the full body or only data is
     * delivered.
     */
    public void initPOST(Map<String, String> maps, boolean AddPeroids, DataTaskListener handler) {
        initPOST(maps,AddPeroids,handler,false,false,false);
    }

    public void initPOST(Map<String, String> maps, boolean AddPeroids,boolean isloadieme,boolean isLoadFromCache, DataTaskListener handler) {
        initPOST(maps,AddPeroids,handler,false,isloadieme,isLoadFromCache);
    }
    /**
     * The only string overload that can turn on the cache.
     */
    public void initPOST(boolean needcache,Map<String, String> maps, boolean AddPeroids, DataTaskListener handler) {
        initPOST(maps,AddPeroids,handler,needcache,false,false);
    }

    /**
     * AddPeroids: 成功时返回完整响应，否则只返回 data 字段
     */
    public void initPOST(Map<String, String> maps, boolean AddPeroids, DataTaskListener handler,boolean needcache,boolean isloadieme,boolean isLoadFromCache) {
        // isloadieme is handed to HttpRequestBase's loading-progress flag before the request
        // starts.
        setShowLoadingProgress(isloadieme);
        String url = this.url;
        // params must be filled before the builder below reads them. The request is tagged with
        // its url, so cancelTask(url) cancels it. With needcache, the cache key is the MD5 of url
        // plus the param map's text, so page=1 and page=2 on one url are cached separately.
        initParams(maps);
        ((PostRequest) OkGo.post(url).tag(
                url)).params(params).cacheMode(needcache ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE).cacheKey( needcache?Md5.md5((url + params.urlParamsMap.toString()).getBytes()):"").execute(new MyStringCallback(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                // Any exception in the routing below ends in fail with the app_error message.
                try {
                    // Returns without calling the listener when the context is null or its
                    // Activity is finishing, so a closed screen gets no callback.
                    if(mContext==null){
                        return;
                    }
                    if(mContext!=null&&(mContext instanceof Activity)){
                        Activity activity = (Activity)mContext;
                        if(activity.isFinishing()){
                            return;
                        }
                    }
                    String retString = response.body().replace("\ufeff", "");//去除特殊字符\ufeff
                    Logger.d("fhp", "响应：" + retString);
                    BaseBean baseBean = JsonUtility.convertJS2Obj(retString, BaseBean.class);
                    if (baseBean != null) {
                        // The code is turned into a string before comparing. For example, a code
                        // of 100 becomes "100" and matches requestSuccess.
                        if (MApiUriConfig.requestSuccess.equals("" + baseBean.getCode())) {
                            String j = JsonUtility.optString(retString, "data");
                            // With AddPeroids true the listener gets the whole body. Otherwise it
                            // gets the data field as extracted by JsonUtility.optString.
                            handler.success(AddPeroids ? retString : j);
                        } else if(MApiUriConfig.code_more_login.equals(""+baseBean.getCode())){//10001顶号
                            if (mContext instanceof Activity) {
                                Tips.showTips((Activity)mContext,baseBean.getMsg());
                            }
                            vtError.setMessage(TextUtils.isEmpty(baseBean.getMsg()) ? mContext.getString(R.string.common_text_error) : baseBean.getMsg());
                            handler.fail(vtError);
                            PersonSharePreference.clearUserBean(mContext);
                        }else{
                            // Any other code fails with the server's msg, or the common error text
                            // when msg is empty.
                            vtError.setMessage(TextUtils.isEmpty(baseBean.getMsg()) ?  mContext.getString(R.string.common_text_error) : baseBean.getMsg());
                            handler.fail(vtError);
                        }
                    } else {
                        // Reached when the body does not decode into a BaseBean.
                        vtError.setMessage(mContext.getString(R.string.common_text_error));
                        handler.fail(vtError);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if (vtError != null && mContext != null) {
                            vtError.setMessage(mContext.getString(R.string.app_error));
                            vtError.setContent(e.getMessage());
                            handler.fail(vtError);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }


            @Override
            public void onError(Response<String> response) {
                // Network or HTTP failures end here, with the exception's message as the error
                // content.
                super.onError(response);
                try {
                    if (vtError != null && mContext != null) {
                        vtError.setMessage(mContext.getString(R.string.app_error));
                        vtError.setContent(response.getException().getMessage());
                        handler.fail(vtError);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Delivers a cached body. With FIRST_CACHE_THEN_REQUEST this can run before onSuccess,
            // so one request may call the listener twice. Unlike onSuccess, it skips the
            // finishing-Activity check and the 10001 handling.
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                try {
                    String retString = response.body().replace("\ufeff", "");//去除特殊字符\ufeff
                    BaseBean baseBean = JsonUtility.convertJS2Obj(retString, BaseBean.class);
                    if (baseBean != null) {
                        if (MApiUriConfig.requestSuccess.equals("" + baseBean.getCode())) {
                            handler.success(AddPeroids ? retString : JsonUtility.optString(retString, "data"));
                        } else {
                            vtError.setMessage(TextUtils.isEmpty(baseBean.getMsg()) ? mContext.getString(R.string.common_text_error) : baseBean.getMsg());
                            handler.fail(vtError);
                        }
                    } else {
                        vtError.setMessage(mContext.getString(R.string.common_text_error));
                        handler.fail(vtError);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if (vtError != null && mContext != null) {
                            vtError.setMessage(mContext.getString(R.string.app_error));
                            vtError.setContent(e.getMessage());
                            handler.fail(vtError);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Byte variant: the body is not parsed or checked for a code, and is passed to the listener as
     * is.
     */
    public void initPOST(Map<String, String> maps, DataTaskListener1 handler,boolean needcache,boolean isloadieme) {
        initParams(maps);
        ((PostRequest) OkGo.post(this.url).tag(this.url)).params(params).execute(new MyByteCallback(mContext) {


            @Override
            public void onSuccess(Response<byte[]> response) {
                try {
                    // A null body produces no listener call at all.
                    if (response.body() != null) {
                        handler.success(response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<byte[]> response) {
                super.onError(response);
                try {
                    if (vtError != null && mContext != null) {
                        vtError.setMessage(mContext.getString(R.string.app_error));
                        vtError.setContent(response.getException().getMessage());
                        handler.fail(vtError);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initPOST(Map<String, String> maps, DataTaskListener1 handler) {
        initPOST(maps, handler, false,false);
    }
    /**
     * Cancels every OkGo request carrying this tag; the POSTs here are tagged with their url.
     */
    public void cancelTask(Object tag) {
        try {
            OkGo.getInstance().cancelTag(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Cancels all OkGo requests in the app, not only the ones this instance started.
     */
    public void cancelTask() {
        OkGo.getInstance().cancelAll();
    }


}
