/*
 * Builds a signed form request from the cached fingerprint, environment info and cloud config id,
 * posts it to the fingerprint server, and delivers the parsed reply as FingerPrintData through
 * ICallback. There are two recovery paths. A server error "4202" reissues the request in
 * downgrading mode. A transport failure retries against a random IP from a cached or freshly
 * fetched list. Each retry passes requestCount + 1, which caps the chain. fetchIpList saves its
 * result through IpListUtils, and fetchCloudConfig stores the decrypted config bytes in
 * CloudManager.dataTextBytes. generateRequestMap reads its cid from CloudManager.data. requestDfp
 * callbacks run on a worker thread started by HttpClientBase, while fetchCloudConfig runs on the
 * caller's thread.
 */
package com.velreren.security.fingerprint.network;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.ProtectWrapper;
import com.velreren.security.fingerprint.cache.LocalFingerPrintCacheHelper;
import com.velreren.security.fingerprint.constants.Constants;
import com.velreren.security.fingerprint.entity.FingerPrintData;
import com.velreren.security.fingerprint.exception.FingerPrintExpiredException;
import com.velreren.security.fingerprint.pingback.FingerPrintPingBackManager;
import com.velreren.security.fingerprint.utils.AES;
import com.velreren.security.fingerprint.utils.FingerPintHelper;
import com.velreren.security.fingerprint.utils.Utils;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FingerPrintHttpManager {
    private final static String TAG= "FingerPrintHttpManager---->";
    private final static String SIG = "sig";
    private final static String VER = "ver";
    private final static String CID = "cid";
    private final static String SW_SIG = "sw_sig";
    private final static String DIM = "dim";
    private final static String PLAT = "plat";
    private final static String DFP = "dfp";

    /**
     * Tries readFingerPrintFromSP first and falls back to readFingerPrintFromFile only when that
     * returns null. An expired fingerprint (FingerPrintExpiredException), a null context or
     * nothing stored all give "", so callers always get a non-null string.
     */
    private static String getCachedFingerPrintForce(Context context) {
        if (context == null) {
            return "";
        }
        LocalFingerPrintCacheHelper localFingerPrintCacheHelper =
                new LocalFingerPrintCacheHelper(context);
        String cachedFingerPrint;
        try {
            cachedFingerPrint = localFingerPrintCacheHelper.readFingerPrintFromSP(false);
            if (cachedFingerPrint==null) {
                cachedFingerPrint = localFingerPrintCacheHelper.readFingerPrintFromFile(false);
            }
        } catch (FingerPrintExpiredException e) {
            return "";
        }

        return cachedFingerPrint==null ? "" : cachedFingerPrint;
    }

    /**
     * Builds the form fields for one attempt. The sig is computed over the cached fingerprint, cid
     * and dim followed by a fixed suffix, so it must be recomputed whenever any of them changes.
     * Every retry calls this again rather than reusing the previous map.
     */
    private static Map<String,Object > generateRequestMap(final Context context, boolean downgrading, boolean useIp) {
        String cachedFingerPrint = getCachedFingerPrintForce(context);

        // dim depends on downgrading, which is why a downgraded retry has to rebuild the map and
        // its signature.
        String dim = FingerPrintManager.getInstance().getEnvInfo(context,downgrading);
        FpDebugLog.log(TAG,"buildHttpRequest: " + dim);

        // cid stays "" until CloudManager.data has been loaded, and that empty value goes into
        // both the signature input and the cid field.
        String cid = "";
        if (CloudManager.data != null) {
            cid = CloudManager.data.getId();
        }
        String sigRaw = cachedFingerPrint + cid + dim + "ANDROID6.02";
        String sig = ProtectWrapper.getQdsf(context,20L,sigRaw);
        FpDebugLog.log(TAG,"sig qdsf is : " + sig);
        // Side effect only: this records in FingerPintHelper whether the attempt targets a direct
        // IP, and the map itself carries no such field.
        FingerPintHelper.setIsUseBackUpIp(useIp);
        Map<String,Object> hashMap = new HashMap();
        hashMap.put(DFP,cachedFingerPrint);
        hashMap.put(DIM,dim);
        //写死6.0
        hashMap.put(VER,"6.0");
        hashMap.put(PLAT,"ANDROID");
        hashMap.put(SIG,sig);
        hashMap.put(CID,cid);
        hashMap.put(SW_SIG, String.valueOf(2));
        return hashMap;
    }

    /**
     * Public entry point. It starts at the configured server URL with requestCount 0, so attempts
     * are numbered 0, 1, 2 before the depth guard refuses a further one.
     */
    public static void requestDfp(Context context,boolean downgrading, boolean useIp, ICallback<FingerPrintData> callback) {
    	String url = Constants.getDfpServerUrl();
    	requestDfp(url, context, downgrading, useIp, callback, 0);
    }
    
    /**
     * 生成请求参数（含缓存的dfp）并请求dfp
     *
     * @param useIp 直接请求IP还是域名
     * @param downgrading 是否降级请求
     * @param callback 拿到dfp信息后的回调
     */
    private static void requestDfp(String url, final Context context,final boolean downgrading,
                                   final boolean useIp, final ICallback<FingerPrintData> callback, int requestCount) {
        Map<String ,Object > map = generateRequestMap(context,downgrading,useIp);
        requestDfpWithParams(url, context, downgrading, useIp, map, callback, requestCount);
    }


    /**
     * 核心请求主方法
     *
     * @param downgrading 是否降级重试，如果是则回调入参dim要没有INFO_TYPE参数
     */
    private static void requestDfpWithParams(final String url, final Context context,
                                             final boolean downgrading, final boolean usingIP, Map<String ,Object > map,
                                             final ICallback<FingerPrintData> callback, int requestCount) {
        // Depth guard: each recovery path adds one to requestCount. For example, domain attempt 0
        // fails at transport, IP attempt 1 gets 4202, and the downgraded IP attempt 2 is the last
        // one allowed to post.
        if (requestCount > 2) {
            callback.onError("请求次数过多");
            return;
        }
        HttpClientBase.post(url, map, new HttpClientBase.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Success needs code 0 plus a non-null result and dfp. expireAt and ttl are passed
                // on as strings.
                DfpBean dfpBean = new Gson().fromJson(result, DfpBean.class);

                if (dfpBean.getCode() == 0 && dfpBean.getResult() != null && dfpBean.getResult().getDfp() != null) {
                    String smid = "";//默认为空 防止不需要依赖shuMeiSDK的接入方额外做非空判断
                    // smid is read from the extend section only when Constants.isShuMei() is true;
                    // otherwise "" is passed.
                    if(Constants.isShuMei()){
                        smid = dfpBean.getResult().getExtend().getSmid();
                    }
                    callback.onSuccess(new FingerPrintData(dfpBean.getResult().getDfp(), String.valueOf(dfpBean.getResult().getExpireAt()),
                            String.valueOf(dfpBean.getResult().getTtl()),smid));
                } else {
                    // A 4202 on a non-downgraded attempt retries the same URL once with
                    // downgrading set and the same usingIP choice. A 4202 while already
                    // downgrading falls to the else branch and is reported.
                    if (dfpBean.getErrorCode()!=null && dfpBean.getErrorCode().equals("4202") && !downgrading) {
                        //4202异常需要降级
                        requestDfp(url,context, true, usingIP, callback, requestCount+1);
                        //这里这里不能上报埋点，因为本次尝试没有失败，失败的是4202，逻辑上就没必要多上报一次
                    } else {
                        callback.onError(result);
                        FingerPrintPingBackManager.sendWithServerLogicError(dfpBean.getErrorCode());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Every transport failure is reported first. Then an IP attempt gives up, and a
                // domain attempt is retried against a random IP.
                FingerPrintPingBackManager.sendWithHttpError(code,msg);
                //使用ip还报错，不需要再使用域名了
                if (usingIP) {
                    callback.onError(msg);
                } else if (IpListUtils.hasList()) {
                    //直接取缓存中的值
                    FpDebugLog.log(TAG,"缓存获取ip列表");
                    // With a list already cached, the retry goes out at once. The list is then
                    // refreshed with a null callback, so refresh failures are silent.
                    requestDfp(IpListUtils.getRandomUrl(), context,downgrading,true, callback, requestCount+1);
                    //刷新ip列表缓存
                    fetchIpList(null);
                } else {
                    //第一次请求ip
                    fetchIpList(new ICallback<List<String>>() {
                        @Override
                        public void onSuccess(List<String> list) {
                            // The first time, the list is fetched and saved before the retry picks
                            // from it. If fetching fails, including when cloud IP fallback is
                            // disabled, the caller receives that error message instead.
                            requestDfp(IpListUtils.getRandomUrl(), context, downgrading, true, callback, requestCount+1);
                        }

                        @Override
                        public void onError(String msg) {
                            callback.onError(msg);
                        }
                    });
                }

            }
        });

    }

    /**
     * Only code "A00000" entries are read. Their "value", then "dfp_config", "isps" and each isp's
     * "ip" are JSON held inside strings, parsed level by level, and only entries IpListUtils.isIP
     * accepts are kept. A missing field becomes "", which the JSONObject/JSONArray constructors
     * reject, so one malformed entry ends in onError and nothing is saved.
     */
    public static void fetchIpList(final ICallback<List<String>> callback) {
        // With cloud IP fallback disabled, no request is made, and an error is reported only if a
        // callback was given.
        if (!Constants.needCloudIpListWhenFailed()) {
            if (callback != null)
                callback.onError("国外ip不需要切换重试");
            return;
        }

        HttpClientBase.get("http://api.example/merlin/fetch?key=hadns-{dfp-[iqiyi]}", new HttpClientBase.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                FpDebugLog.log(TAG,"ip列表获取成功" + result);
                List<String> ipList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject target = jsonArray.optJSONObject(i);
                        if (target!=null && "A00000".equals(target.optString("code"))) {
                            JSONObject valueObject = new JSONObject(target.optString("value"));
                            JSONObject dfp_config = new JSONObject(valueObject.optString("dfp_config"));
                            JSONArray isps = new JSONArray(dfp_config.optString("isps"));
                            for (int j = 0;j < isps.length();j ++) {
                                JSONObject item = isps.optJSONObject(j);
                                JSONArray ips = new JSONArray(item.optString("ip"));

                                for (int k = 0;k<ips.length();k++) {
                                    String ip = ips.optString(k);
                                    if (IpListUtils.isIP(ip)) {
                                        ipList.add(ip);
                                    }
                                }
                            }
                        }
                    }
                    // The list is passed to IpListUtils.saveList even when no entry matched.
                    IpListUtils.saveList(ipList);
                    if (callback != null)
                        callback.onSuccess(ipList);
                } catch (JSONException e) {
                    FpDebugLog.log(TAG, e);
                    if (callback != null)
                        callback.onError(e.getMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null)
                    callback.onError(msg);
            }
        });
    }

    /**
     * 获取云配置
     */
    public static void fetchCloudConfig(final ICallback<CloudConfigData> callback) {
        // getWithWait runs the request on the calling thread, so the callback fires before this
        // method returns. The cloud_config_android_v2 text is Base64-decoded, then passed through
        // AES.decryWithStandard.
        HttpClientBase.getWithWait("http://iface.example/fusion/3.0/switch/ext?content=dfp_config&platform_id=10", new HttpClientBase.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CloudConfigBean configBean = new Gson().fromJson(result, CloudConfigBean.class);

                String key = configBean.getContent().getDfp_config().getCloud_config_android_v2();
                if (key == null || key.isEmpty()) {
                    callback.onError("android_config is null");
                } else {
                    byte[] keyBytes = key.getBytes();
                    keyBytes = Base64.decode(keyBytes, Base64.NO_WRAP);
                    keyBytes = AES.decryWithStandard(keyBytes);

                    String configText = new String(keyBytes);
                    Utils.multiLineLogI("android_config_decoded: ", configText);

                    // The decrypted bytes are stored before JSON parsing, so they are kept even
                    // when parsing then fails.
                    CloudManager.dataTextBytes = keyBytes;


                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(configText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage());
                        return;
                    }
                    // "ver" becomes the config id. Each "keys" entry gives erp (0 when absent),
                    // pkg and ofs, and entries that are not JSON objects are skipped.
                    String id = jsonObject.optString("ver");
                    JSONObject keyArray = jsonObject.optJSONObject("keys");
                    if (keyArray == null) {
                        //如果没包（空包）
                        callback.onSuccess(new CloudConfigData(id, null));
                        return;
                    }
                    Iterator<String> iterator = keyArray.keys();
                    HashMap<String, CloudConfigData.ConfigValue> configValueHashMap = new HashMap<>();
                    while (iterator.hasNext()) {
                        String tempKey = iterator.next();
                        JSONObject tempValue = keyArray.optJSONObject(tempKey);
                        if (tempValue == null) {
                            //避免空包处理
                            continue;
                        }
                        //处理key
                        int erp = tempValue.optInt("erp");
                        String pkg = tempValue.optString("pkg");
                        String ofs = tempValue.optString("ofs");

                        CloudConfigData.ConfigValue configValue = new CloudConfigData.ConfigValue(ofs, pkg, erp);
                        configValueHashMap.put(tempKey, configValue);

                    }

                    callback.onSuccess(new CloudConfigData(id, configValueHashMap));
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * Result sink for every request here. Error text may be the raw server reply, an exception
     * message or a fixed note.
     */
    public interface ICallback<T> {
        void onSuccess(T t);

        void onError(String msg);
    }
}
