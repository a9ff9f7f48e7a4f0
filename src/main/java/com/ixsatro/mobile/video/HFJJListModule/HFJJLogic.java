/*
 * Loads a paged list over HTTP and hands each page to a listener as a list of maps, each holding
 * the list type, a parsed HFJJModel and a not_reuse flag. startLoading, onReferesh and onLoadMore
 * set the page and refresh state, and requestData fetches the URL built from jsonRoot with the
 * page number filled in. parseJSONObject unwraps the response and onSucc turns it into models.
 * Results and failures both go through mHandler as message 10001, and failures or skipped loads
 * deliver a null list. For viewType 100001 the URL is rebuilt from NewsUrlUtils on each load, with
 * the load direction kept in mLoadState.
 */
package com.ixsatro.mobile.video.HFJJListModule;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.fragment.news.NewsUrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HFJJLogic implements RSNetUtils.RSNetDelegate {


    /**
     * URL template in which getJsonStr replaces {pageNum} with curPage; for viewType 100001
     * createVideoUrl overwrites it on every load.
     */
    private String jsonRoot = "";
    private boolean hasData = false;
    /**
     * One-based page; the failure paths step it back only when isRef is false.
     */
    private int curPage = 1;
    /**
     * True for first-page loads and false for load-more; it is read when the message is handled,
     * so a later call can change it before delivery.
     */
    private boolean isRef = false;
    private int viewType = 0;

    public static final String DEFAULT = "default";
    public static final String REFRESH_HOME = "home";
    public static final String REFRESH_DOWN = "down";
    public static final String REFRESH_UP = "up";

    /**
     * This class changes it only for viewType 100001; for other types it stays DEFAULT unless it
     * is set from outside.
     */
    public String mLoadState = DEFAULT;

    public interface HFJJLogicInterface {
        void onSetData(ArrayList<Map<String, Object>> list, boolean isRef, String refType);

        void onNetWork();
    }

    public String nuarticleId = "";

    public void setViewType(int type) {
        this.viewType = type;
    }

    public void setNuarticleID(String nuarticleId) {
        this.nuarticleId = nuarticleId;
    }

    public HFJJLogicInterface mListener = null;
    public Context mContext = null;

    public HFJJLogic(Context c) {
        mContext = c;
    }

    /**
     * Notifies only when offline and a listener is set, so an offline start produces both
     * onNetWork and a null onSetData.
     */
    public void checkNetWork() {
        if (mListener != null && !RSNetUtils.isNetworkConnected(mContext)) {
            mListener.onNetWork();
        }
    }

    /**
     * Also resets to page 1 in refresh mode, so the next startLoading fetches the first page of
     * the new URL.
     */
    public void setJsonUrl(String ul) {
        this.jsonRoot = ul;
        isRef = true;
        curPage = 1;
        hasData = false;
    }

    public void destroy() {
        mListener = null;
        mContext = null;
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * this object, and listener callbacks run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                if (msg.obj != null && msg.obj instanceof ArrayList) {
                    if (mListener != null) {
                        mListener.onSetData((ArrayList<Map<String, Object>>) msg.obj, isRef, mLoadState);
                    }
                } else {

                    if (mListener != null) {
                        // A null list marks a failure, an offline start or a skipped load, while
                        // an empty list means the server answered with no items.
                        mListener.onSetData(null, isRef, mLoadState);
                    }
                }
            }

        }
    };

    /**
     * startLoading sets this only when it sends a request, and onSucc and onFaild clear it;
     * onReferesh and onLoadMore neither check nor set it.
     */
    boolean isLoading = false;


    public void startLoading() {

        if (isLoading) return;

        if (viewType == 100001) {
            mLoadState = REFRESH_HOME;
            createVideoUrl();
        }

        // With no data and a URL, starts over from page 1 and, if offline, posts a null result
        // instead of requesting; otherwise, or with an empty URL, it only posts a null result.
        if (!hasData) {
            if (this.jsonRoot != null && this.jsonRoot.length() != 0) {
                isRef = true;
                curPage = 1;
                hasData = false;
                if (RSNetUtils.isNetworkConnected(mContext)) {
                    isLoading = true;
                    requestData();
                } else {
                    mHandler.sendEmptyMessage(10001);
                }
                checkNetWork();
                return;
            }

        }
        mHandler.sendEmptyMessage(10001);
    }

    public void requestData() {

        // getJsonStr runs now, so curPage must already hold the page to fetch.
        HttpUtils.httpGet(getJsonStr(), null, new HttpUtils.RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = parseJSONObject(response);
                    onSucc("GET_HFJJ_DATA", jo);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors go to this callback's onFailure and so reach onFaild like a
                    // network error.
                    onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                onFaild("GET_HFJJ_DATA", -1, error);
            }

            @Override
            public Class getClassType() {
                return String.class;
            }
        });

    }

    public JSONObject parseJSONObject(String str) throws Exception {
        JSONObject mObj = new JSONObject(str);

        // Falls back to code when resCode reads as 0; for example {"code":200,"data":[...]} passes
        // with status 200.
        int resCode = RSEngine.getInt(mObj, "resCode");
        if (resCode == 0) {
            resCode = RSEngine.getInt(mObj, "code");
        }
        //接口成功状态码
        if (resCode != 200) {
            // A non-200 status still reaches onSucc rather than onFaild, as an object with no
            // list.
            return new JSONObject();
        }

        String dataKey = "";

        // Keys are tried in this order, so retData wins when several exist. An array under the key
        // is wrapped as {list: array}, the shape onSucc reads. With none of the keys the result is
        // null, onSucc then posts nothing, and the listener gets no callback.
        if (mObj.has("retData")) {
            dataKey = "retData";
        } else if (mObj.has("resData")) {
            dataKey = "resData";
        } else if (mObj.has("data")) {
            dataKey = "data";
        }

        JSONObject dataObj = null;
        if (dataKey.length() > 0) {
            Object o = mObj.get(dataKey);
            if (o instanceof JSONObject) {
                dataObj = (JSONObject) o;
            } else if (o instanceof JSONArray) {
                dataObj = new JSONObject();
                dataObj.put("list", (JSONArray) o);
            } else {
                dataObj = new JSONObject();
            }
        }
        return dataObj;
    }

    public void clearList() {
        hasData = false;
        curPage = 1;
        isRef = true;
    }

    public String getJsonStr() {
        if (!TextUtils.isEmpty(jsonRoot)) {
            // For example, a template ending in page={pageNum} with curPage 3 becomes page=3; an
            // empty template yields an empty URL.
            return this.jsonRoot.replace("{pageNum}", curPage + "");
        }
        return "";

    }

    public void getJSONData() {


    }

    @Override
    public void onSucc(String method, JSONObject data) {

        // Cleared first so that a new load can start even if parsing below fails.
        isLoading = false;

        if (method.equals("GET_HFJJ_DATA") && data != null) {
            Log.i("-------", "onSucc: " + data);
            try {
                ArrayList<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();

                JSONArray itemArray = RSEngine.getJArr(data, "list");
                if (itemArray != null && itemArray.length() > 0) {
                    for (int i = 0; i < itemArray.length(); i++) {
                        // Entries are arrays for 90001 and objects for other types; a mismatched
                        // entry throws, and the catch posts a null result for the whole page.
                        Object obj = itemArray.get(i);

                        if (obj != null) {
                            HFJJModel model = new HFJJModel();

                            if (90001 == viewType) {
                                //原来的模型数据
                                model.parseData((JSONArray) obj);
                            } else {
                                //新闻推荐模型数据
                                HFJJNewsModel newsModel = JSON.parseObject(obj.toString(), HFJJNewsModel.class);
                                // strategy comes from the page-level data object and is copied to
                                // every item, as is nuarticleId as the channel.
                                newsModel.setStrategy(RSEngine.getString(data, "strategy"));
                                newsModel.setChannelId(nuarticleId);
                                model.parseNewsVideoData(newsModel);
                            }

                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("list_type", viewType);
                            map.put("model", model);
                            map.put("not_reuse", "0");
                            mList.add(map);
                        }

                    }
                }

                Message msg = new Message();
                msg.obj = mList;
                msg.what = 10001;
                mHandler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
                // A failed load-more steps back so that the next onLoadMore asks for the same page
                // again; refreshes stay on page 1.
                if (!isRef) {
                    curPage--;
                }
                mHandler.sendEmptyMessage(10001);
            }
        }

    }

    @Override
    public void onFaild(String method, int code, String errorMsg) {
        isLoading = false;

        if (method.equals("GET_HFJJ_DATA")) {
            if (!isRef) {
                curPage--;
            }
            mHandler.sendEmptyMessage(10001);
        }
    }

    /**
     * Resets to page 1 and requests at once, without the isLoading guard that startLoading uses.
     */
    public void onReferesh() {
        isRef = true;
        curPage = 1;
        hasData = false;

        if (viewType == 100001) {
            mLoadState = REFRESH_UP;
            createVideoUrl();
        }
        requestData();
        checkNetWork();
    }

    public void onLoadMore() {
        Log.i("--------s", "onLoadMore: ");
        isRef = false;
        // The page number advances before the request; onFaild reverts it if that request fails.
        curPage++;

        if (viewType == 100001) {
            mLoadState = REFRESH_DOWN;
            createVideoUrl();
        }

        requestData();
        checkNetWork();
    }

    /**
     * Builds the URL for the current mLoadState and puts nuarticleId in place of {id}, so both
     * must be set before this is called.
     */
    private void createVideoUrl() {
        jsonRoot = NewsUrlUtils.convertNewsVideoURl(mLoadState).replace("{id}", nuarticleId);
    }
}
