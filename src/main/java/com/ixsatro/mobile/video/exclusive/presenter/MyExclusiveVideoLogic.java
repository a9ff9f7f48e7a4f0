/*
 * Loads pages of focus videos, wraps each item in a map holding an HFJJModel and hands the list to
 * a listener through a Handler. startLoading, onReferesh and onLoadMore set the paging state
 * (curPage, isRef, mLoadState) and call loadData, which posts the focus id, user id and page; the
 * response string goes through dealRessp, which normalises the payload and calls onSucc or
 * onFaild. onSucc sends message 10001 with the built list, and failures send 10002. mListener must
 * be set before loading, since checkNetWork calls it without a null check; destroy clears the
 * listener and context.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.HFJJListModule.HFJJModel;
import com.ixsatro.mobile.video.HFJJListModule.HFJJNewsModel;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.fragment.news.NewsUrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyExclusiveVideoLogic implements RSNetUtils.RSNetDelegate {

    public static final String DEFAULT = "default";
    public static final String REFRESH_HOME = "home";
    public static final String REFRESH_DOWN = "down";
    public static final String REFRESH_UP = "up";

    /**
     * URL template that getJsonStr fills by replacing "{pageNum}" with curPage; set by setJsonUrl
     * or createVideoUrl.
     */
    private String jsonRoot = "";
    private boolean hasData = false;
    /**
     * Zero-based page sent as pageNo: refresh paths reset it to 0, onLoadMore adds 1, and a failed
     * load-more takes 1 back off.
     */
    private int curPage = 0;
    /**
     * True when the next result replaces the list, false when it is appended; passed to the
     * listener and decides whether onFaild rolls the page back.
     */
    private boolean isRef = false;
    public Context mContext;
    /**
     * 100001 makes the loading paths rebuild jsonRoot and set mLoadState; 90001 selects
     * parseDataForExclusive in onSucc; the value is also stored in each item map as list_type.
     */
    private int viewType = 0;
    private String focusId = "";

    public String mLoadState = DEFAULT;
    /**
     * Replaces "{id}" in createVideoUrl and becomes the channel id of each parsed news model.
     */
    public String nuarticleId = "";

    public HFJJLogicInterface mListener = null;

    // 将结果转回主线程分发给监听者
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // 10001 with an ArrayList delivers that list; 10001 without one (an empty message)
            // delivers null, so the listener must accept a null list.
            if (msg.what == 10001) {
                final ArrayList<Map<String, Object>> listDatas;
                if (msg.obj != null && msg.obj instanceof ArrayList) {
                    if (mListener != null) {
                        listDatas = (ArrayList<Map<String, Object>>) msg.obj;
                        mListener.onSetData(listDatas, isRef, mLoadState);
                    }
                } else {
                    if (mListener != null)
                        mListener.onSetData(null, isRef, mLoadState);
                }
            } else if (msg.what == 10002) {
                // The null check drops results that arrive after destroy has cleared the listener.
                if (mListener != null)
                    mListener.onGetDataError();
            }
        }
    };

    public MyExclusiveVideoLogic(Context ct) {
        mContext = ct;
    }

    public void setViewType(int type) {
        viewType = type;
    }

    public void setNuarticleID(String id) {
        nuarticleId = id;
    }

    /**
     * Only notifies when offline, and then needs mListener to be set.
     */
    public void checkNetWork() {
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            mListener.onNetWork();
        }
    }

    /**
     * Resets paging so the next load is treated as a fresh refresh from page 0.
     */
    public void setJsonUrl(String jsonUrl, String focusId) {
        jsonRoot = jsonUrl;
        isRef = true;
        curPage = 0;
        hasData = false;
        this.focusId = focusId;
    }

    public void destroy() {
        mListener = null;
        mContext = null;
    }

    public void startLoading() {
        // For viewType 100001 the state is REFRESH_HOME and the URL template is rebuilt before
        // anything else.
        if (viewType == 100001) {
            mLoadState = REFRESH_HOME;
            createVideoUrl();
        }
        // When hasData is true, an empty 10001 message is sent, so the listener gets onSetData
        // with a null list and no request is made.
        if (hasData) {
            mHandler.sendEmptyMessage(10001);
            return;
        }
        isRef = true;
        curPage = 0;
        hasData = false;

        // Offline, an empty 10001 is queued and checkNetWork then calls onNetWork at once, so when
        // called on the Handler's thread onNetWork runs before the null list arrives.
        if (RSNetUtils.isNetworkConnected(mContext)) {
            loadData(focusId);
        } else {
            mHandler.sendEmptyMessage(10001);
        }
        checkNetWork();
    }

    // 在切换数据的时候，用于清除显示列表
    public void clearList() {
        hasData = false;
        curPage = 0;
        isRef = true;
    }

    public String getJsonStr() {
        if (!TextUtils.isEmpty(jsonRoot)) {
            // Example: jsonRoot ending "list?page={pageNum}" with curPage 2 gives "list?page=2";
            // an empty jsonRoot gives "".
            return jsonRoot.replace("{pageNum}", "" + curPage);
        }
        return "";
    }

    @Override
    public void onSucc(String method, JSONObject response) {
        // Only QUERY_FOCUS_VIDEOS is handled, and a null response sends nothing, so the listener
        // gets no callback at all.
        if (method.equals("QUERY_FOCUS_VIDEOS")) {
            if (response != null) {
                Log.i("-------", "onSucc: " + response);
                try {
                    final ArrayList<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();
                    JSONArray jArr = RSEngine.getJArr(response, "list");
                    // A missing or empty list still sends 10001 with an empty list, which the
                    // listener receives as empty rather than null.
                    if (jArr != null && jArr.length() > 0) {
                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject jObject1 = jArr.getJSONObject(i);
                            if (jObject1 == null)
                                continue;
                            HFJJModel model = new HFJJModel();
                            if (90001 == viewType) {
                                model.parseDataForExclusive(jObject1);
                            } else {
                                HFJJNewsModel commentModel = com.alibaba.fastjson.JSON.parseObject(jObject1.toString(), HFJJNewsModel.class);
                                // The strategy comes from the top-level payload, so every item in
                                // one response shares it.
                                commentModel.setStrategy(RSEngine.getString(response, "strategy"));
                                commentModel.setChannelId(nuarticleId);
                                model.parseNewsVideoData(commentModel);
                            }
                            // Each item map holds list_type (viewType), model (the parsed
                            // HFJJModel) and not_reuse set to "0".
                            Map<String, Object> mapItem = new HashMap<String, Object>();
                            mapItem.put("list_type", viewType);
                            mapItem.put("model", model);
                            mapItem.put("not_reuse", "0");
                            retList.add(mapItem);
                        }
                    }

                    Message msg = new Message();
                    msg.obj = retList;
                    msg.what = 10001;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    // A parse error on any item discards the items already built and sends an
                    // empty 10001, so the listener gets null.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(10001);
                }
            }
        }
    }

    @Override
    public void onFaild(String method, int errCode, String msg) {
        if (method.equals("QUERY_FOCUS_VIDEOS")) {
            // Example: a load-more moves curPage from 2 to 3; if it fails, curPage returns to 2
            // and the next onLoadMore asks for page 3 again. Refreshes keep page 0.
            if (!isRef) {
                curPage -= 1;
            }
            mHandler.sendEmptyMessage(10002);
        }
    }

    public void onReferesh() {
        isRef = true;
        curPage = 0;
        hasData = false;
        // Only viewType 100001 switches the state to REFRESH_UP and rebuilds the URL template.
        if (viewType == 100001) {
            mLoadState = REFRESH_UP;
            createVideoUrl();
        }
        loadData(focusId);
        checkNetWork();
    }

    public void onLoadMore() {
        Log.i("--------s", "onLoadMore: ");
        isRef = false;
        // The page number goes up before the request; onFaild rolls it back if the request fails.
        curPage += 1;
        if (viewType == 100001) {
            mLoadState = REFRESH_DOWN;
            createVideoUrl();
        }
        loadData(focusId);
        checkNetWork();
    }

    private void createVideoUrl() {
        // mLoadState selects the URL template and "{id}" is replaced by nuarticleId.
        String url = NewsUrlUtils.convertNewsVideoURl(mLoadState).replace("{id}", nuarticleId);
        jsonRoot = url;
    }

    /**
     * 加载数据
     */
    private void loadData(String focusId) {
        try {
            String url = "https://rec.app.example/focus/queryFocusVideos";
            com.alibaba.fastjson.JSONObject jsonParam = new com.alibaba.fastjson.JSONObject();
            jsonParam.put("focusId", focusId);
            jsonParam.put("userId", SSApp.getInstance().getUserId());
            // pageNo is sent as an integer taken from curPage at call time.
            jsonParam.put("pageNo", curPage);
            HttpUtils.httpPost(url, jsonParam, new HttpUtils.RequestCallBack<String>() {
                @Override
                public void onSuccess(String entity) {
                    try {
                        dealRessp(entity, "QUERY_FOCUS_VIDEOS");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String result) {
                    Logcat.i("------------", result);
                    // A transport failure goes through onFaild with -10001, so a load-more also
                    // gets its page rolled back.
                    onFaild("QUERY_FOCUS_VIDEOS", -10001, "");
                }

                @Override
                public Class getClassType() {
                    return String.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns a raw response into a JSONObject for onSucc, or a failure for onFaild; the first two
     * checks keep each outcome to exactly one of them.
     */
    public void dealRessp(String retString, String method) {
        try {
            JSONObject resp = new JSONObject(retString);
            String listName = "retData";
            int resCode = RSEngine.getInt(resp, "resCode");
            // When resCode reads as 0, the status is taken from "code" instead; only 200 counts as
            // success.
            if (0 == resCode)
                resCode = RSEngine.getInt(resp, "code");

            if (200 == resCode) {
                JSONObject jResData = null;
                // The payload key is chosen in the order retData, resData, data. Example:
                // {"code":200,"data":[...]} gives status 200 from "code", picks "data", and wraps
                // the array as {"list":[...]} for onSucc.
                if (!resp.has("retData")) {
                    if (resp.has("resData")) {
                        listName = "resData";
                    } else if (resp.has("data")) {
                        listName = "data";
                    } else {
                        // With none of the three keys, jResData stays null and the request fails
                        // with -10003.
                        listName = "";
                    }
                }

                if (listName.length() > 0) {
                    Object obj = resp.get(listName);
                    if (obj instanceof JSONObject) {
                        jResData = (JSONObject) obj;
                    } else if (obj instanceof JSONArray) {
                        jResData = new JSONObject();
                        jResData.put("list", (JSONArray) obj);
                    } else {
                        // A payload that is neither an object nor an array becomes an empty
                        // object, so onSucc sends an empty list.
                        jResData = new JSONObject();
                    }
                }

                if (jResData != null) {
                    onSucc(method, jResData);
                } else {
                    onFaild(method, -10003, "");
                }
            } else {
                // If resMessage is absent, org.json's get throws, and the catch below reports
                // -10001 instead of the server's code.
                onFaild(method, resCode, RSEngine.getString(resp.get("resMessage")));
            }
        } catch (Exception e) {
            // Invalid JSON or any other exception here is reported as -10001.
            onFaild(method, -10001, "");
        }
    }

    public interface HFJJLogicInterface {
        // 当网络状态不显示时，
        public void onNetWork();

        /**
         * Receives the built list (null when nothing was parsed), whether it replaces the current
         * list, and the current load state.
         */
        public void onSetData(final ArrayList<Map<String, Object>> listDatas, boolean isRef, String type);

        // 当返回数据错误
        public void onGetDataError();
    }

}
