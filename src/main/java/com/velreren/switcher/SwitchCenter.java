/*
 * Static entry point for remote switches. request fetches the switch JSON, parseSwitchData
 * flattens its content object into SwitchCache under dotted keys, and registered listeners are
 * notified after each parse that gets past the code and content checks. All static methods share
 * one cache, created by init or lazily by reader, writer or parsing, using the app context. A
 * response with a non-zero code or unparseable JSON returns before the cache is touched.
 */
package com.velreren.switcher;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.net.adapter.INetworkCallback;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.context.QyContext;

/**
 * switch center
 *
 */
public class SwitchCenter {
    protected static final String TAG = "SwitchCenter";

    /**
     * volatile so that the double-checked creation in reader and writer publishes a fully built
     * cache.
     */
    private static volatile SwitchCache mSwitchCache = null;

    /**
     * Ignores duplicates and allows listeners to be added or removed while afterExecute iterates.
     */
    private static final Set<UpdateCallback> callbackList = new CopyOnWriteArraySet<>();

    private SwitchCenter() {
    }

    private static boolean isUpdate = false;
    private static boolean isInit = false;


    public static void init(Context appContext) {
        // A cache is created on the first call, or whenever it is still null. Later calls keep the
        // existing cache.
        if (!isInit || mSwitchCache == null) {
            mSwitchCache = new SwitchCache(appContext);
        }
        isInit = true;
    }

    public static void parseSwitchData(String data) {
        JSONObject contentJsonObject = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            // optInt returns 0 when "code" is absent, so a response without a code is treated as
            // success.
            if (code != 0) {
                return;
            }
            // Throws if content is missing or is not an object, and the catch then returns with
            // the cache unchanged.
            contentJsonObject = jsonObject.getJSONObject("content");
        } catch (JSONException e) {
            // 响应无法解析时保留现有缓存
            return;
        }
        if (mSwitchCache == null) {
            ensureInit();
        }
        long begin = System.currentTimeMillis();
        mSwitchCache.beginKeyFilter();
        DebugLog.log(TAG, "begin keyfilter cost:" + (System.currentTimeMillis() - begin) + "ms");
        recursiveParseData("", contentJsonObject);
        DebugLog.log(TAG, "parse data cost:" + (System.currentTimeMillis() - begin) + "ms");
        mSwitchCache.endKeyFilter();
        DebugLog.log(TAG, "end keyfilter cost:" + (System.currentTimeMillis() - begin) + "ms");
        afterExecute();
    }

    private static void clearCache() {
        if (mSwitchCache == null) {
            ensureInit();
        }
        mSwitchCache.clear();
    }

    public static void request(Context context) {
        // A response is parsed into the cache. A failure is only logged, and the cached switches
        // stay as they were.
        SwitchRequest.requestData(context, new INetworkCallback<String>() {
            @Override
            public void onResponse(String response) {
                parseSwitchData(response);
            }

            @Override
            public void onErrorResponse(Exception e) {
                DebugLog.log(TAG, "request failed:" + e.getMessage());
            }
        });
    }

    public static ISwitchReader reader() {
        if (mSwitchCache == null) {
            synchronized (SwitchCache.class) {
                // The second null check, made while holding the lock, stops two threads from both
                // creating a cache.
                if (mSwitchCache == null) {
                    mSwitchCache = new SwitchCache(QyContext.getAppContext());
                    DebugLog.log(TAG, "lazy init switch cache reader");
                }
            }
        }
        return mSwitchCache;
    }

    public static ISwitchWriter writer() {
        if (mSwitchCache == null) {
            synchronized (SwitchCache.class) {
                if (mSwitchCache == null) {
                    mSwitchCache = new SwitchCache(QyContext.getAppContext());
                    DebugLog.log(TAG, "lazy init switch cache writer");
                }
            }
        }
        return mSwitchCache;
    }

    /**
     * Every nested object is stored as its JSON text and then descended into. For example,
     * {"switchs":{"a":"1"}} stores "switchs" as {"a":"1"} and "switchs.a" as "1". Other values,
     * arrays included, are stored by toString.
     */
    private static void recursiveParseData(String parentKey, JSONObject jsonObject) {
        if (mSwitchCache == null) {
            ensureInit();
        }
        if (jsonObject == null) {
            return;
        }
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object obj;
            try {
                obj = jsonObject.get(key);
                String currentKey = TextUtils.isEmpty(parentKey) ? key : parentKey + "." + key;
                if (obj instanceof JSONObject) {
                    mSwitchCache.put(currentKey, obj.toString());
                    DebugLog.log(TAG, currentKey + ":" + obj.toString());
                    recursiveParseData(currentKey, (JSONObject)obj);
                } else {
                    mSwitchCache.put(currentKey, obj.toString());
                    DebugLog.log(TAG, currentKey + ":" + obj.toString());
                }
            } catch (JSONException e) {
                jsonObject = null;
            }
        }
    }

    private static void ensureInit() {
        init(QyContext.getAppContext());
    }

    private static void afterExecute() {
        for (UpdateCallback updateListener : callbackList) {
            // Each listener gets the cache as its reader, on the thread that called
            // parseSwitchData.
            updateListener.onCallback(mSwitchCache);
        }
        // Set after the listeners run, so listeners registered later get an immediate callback.
        isUpdate = true;
    }

    // 如果已经同步过，注册时立即回调一次
    public static void addUpdateListener(UpdateCallback callback) {
        // A listener already in the set is ignored and is not called again.
        if (callback != null && !callbackList.contains(callback)) {
            callbackList.add(callback);
            if (isUpdate) {
                callback.onCallback(mSwitchCache);
            }
        }
    }

    public static void removeUpdateListener(UpdateCallback callback) {
        callbackList.remove(callback);
    }

    public interface UpdateCallback {
        public void onCallback(ISwitchReader reader);
    }
}
