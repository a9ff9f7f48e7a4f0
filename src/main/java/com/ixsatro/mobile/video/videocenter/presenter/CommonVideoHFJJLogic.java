/*
 * Loads a paged list of video entries from a URL template and passes them to a listener through a
 * Handler. A caller sets the template with setJsonUrl, or in view type 100001 it is built from the
 * load state and article id. It then calls startLoading, onReferesh or onLoadMore, and each of
 * these fills {pageNum} with curPage and issues a GET. The response is unwrapped by
 * parseJSONObject, turned into row maps holding CommonVideoHFJJModel objects in onSucc, and posted
 * as message 10001, which ends in HFJJLogicInterface.onSetData. The fields isRef, curPage, hasData
 * and isLoading are shared by all these paths.
 */
package com.ixsatro.mobile.video.videocenter.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.SportDspAdUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.fragment.news.NewsUrlUtils;
import com.ixsatro.mobile.video.videocenter.entity.CommonVideoHFJJModel;
import com.ixsatro.mobile.video.videocenter.entity.ResponseWrapperEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonVideoHFJJLogic implements RSNetUtils.RSNetDelegate {
    private int mPageType;
    /**
     * URL template; getJsonStr swaps {pageNum} for curPage, and an empty value makes startLoading
     * skip the request.
     */
    private String jsonRoot = "";
    /**
     * When true, startLoading sends no request and only posts an empty 10001 message;
     * onLocalRefresh sets it, while setJsonUrl, clearList and onReferesh clear it.
     */
    private boolean hasData = false;
    /**
     * Page number put into the URL, starting at 1; onLoadMore raises it before requesting and a
     * failed load-more lowers it again.
     */
    private int curPage = 1;
    /**
     * True for a first load or refresh, false for load-more; it goes to onSetData and decides
     * whether a failure rolls curPage back.
     */
    public boolean isRef = false;
    public ArrayList<Map<String, Object>> mAdLists;
    /**
     * Stored in every row map under list_type; the value 100001 switches URL building to
     * createVideoUrl.
     */
    private int viewType = 0;
    /**
     * Passed to onSetData as cacheType; in mode 100001 it also selects the URL that NewsUrlUtils
     * returns.
     */
    public String mLoadState = DEFAULT;
    public static final String DEFAULT = "default";
    public static final String REFRESH_UP = "up";
    public static final String REFRESH_DOWN = "down";
    public static final String REFRESH_HOME = "home";
    /**
     * Replaces {id} in the URL built by createVideoUrl.
     */
    public String nuarticleId = "";
    public ArrayList<Map<String, Object>> mRawList = new ArrayList<>();
    /**
     * Sent as the second ad parameter in getDSPADData.
     */
    public int menuId;

    public RSDspAdCallBack mRSDspAdCallBack = null;

    public Context mContext = null;
    /**
     * May be null; the handler then drops results, and destroy nulls it so replies arriving later
     * are ignored.
     */
    public HFJJLogicInterface mListener = null;

    public CommonVideoHFJJLogic(Context context) {
        mContext = context;
    }

    public void setViewType(int type) {
        viewType = type;
    }

    public void setNuarticleID(String articleId) {
        nuarticleId = articleId;
    }

    /**
     * Sets the page to 0, whereas the other resets use 1, so a following onLoadMore requests page
     * 1.
     */
    public void resetPageNum() {
        curPage = 0;
    }

    /**
     * onSetData gets the rows, or null on failure or when no request was made, plus the refresh
     * flag, load state and an error code of -1 on failure or 0 otherwise.
     */
    public interface HFJJLogicInterface {
        void onSetData(ArrayList<Map<String, Object>> list, boolean isRef, String cacheType, int errorCode);

        void onNetWork();
    }

    /**
     * Every load path ends here with message 10001: obj holds the row list on success; otherwise
     * obj is null and arg1 carries the error code.
     */
    private Handler mHandler = new Handler() {//处理信息的handler
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    if (msg.obj == null || !(msg.obj instanceof ArrayList)) {
                        if (mListener != null)
                            mListener.onSetData(null, isRef, mLoadState, msg.arg1);
                        return;
                    }
                    if (mListener != null) {
                        mListener.onSetData((ArrayList<Map<String, Object>>) msg.obj, isRef, mLoadState, 0);
                        // Only a refresh with delivered rows triggers the feed ad request;
                        // load-more never does.
                        if (isRef) {
                            getDSPADData();
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Makes startLoading ignore calls while a request is pending; onSucc and onFaild clear it,
     * while onReferesh and onLoadMore neither check nor set it.
     */
    boolean isLoading = false;

    public void setPageType(int pageType) {
        mPageType = pageType;
    }

    /**
     * Copies the given rows into mRawList, leaving it empty for null or empty input.
     */
    public void setRawList(ArrayList<Map<String, Object>> list) {
        mRawList.clear();
        if (!CommonUtils.isListEmpty(list)) {
            mRawList.addAll(list);
        }
    }

    /**
     * Calls onNetWork when the device has no connection; the request paths call it right after
     * starting.
     */
    public void checkNetWork() {
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            mListener.onNetWork();
        }
    }

    /**
     * Installs a new template and resets to a first-page refresh, so the next startLoading
     * requests it.
     */
    public void setJsonUrl(String url) {
        jsonRoot = url;
        isRef = true;
        curPage = 1;
        hasData = false;
    }

    public void destroy() {
        mListener = null;
        mContext = null;
    }

    /**
     * 开始加载视频列表
     */
    public void startLoading() {
        if (isLoading) {
            return;
        }
        // In mode 100001 the URL is rebuilt from the home load state, replacing any template set
        // through setJsonUrl.
        if (viewType == 100001) {
            mLoadState = REFRESH_HOME;
            createVideoUrl();
        }
        // Requests page 1 only when nothing is marked loaded and a URL exists; offline, or with
        // hasData set, the listener gets onSetData(null, ..., 0) instead.
        if (!hasData && jsonRoot != null && jsonRoot.length() != 0) {
            isRef = true;
            curPage = 1;
            hasData = false;
            if (RSNetUtils.isNetworkConnected(mContext)) {
                isLoading = true;
                requestData();
            } else {
                mHandler.sendEmptyMessage(10001);
            }
            // Offline, this adds onNetWork to the empty onSetData posted above.
            checkNetWork();
        } else {
            mHandler.sendEmptyMessage(10001);
        }
    }

    /**
     * Issues a GET for the current page; the callback routes every outcome into onSucc or onFaild
     * under the flag GET_HFJJ_DATA.
     */
    public void requestData() {

        Logcat.e("VideoHomeFragment", "setJsonUrl: " + getJsonStr());

        HttpUtils.httpGetRaw(getJsonStr(), null, new HttpUtils.RequestCallBack<ResponseWrapperEntity>() {

            // A body that fails to parse is reported as a failure with the exception message.
            public void onSuccess(String responseEntity) {
                try {
                    JSONObject json = parseJSONObject(responseEntity);
                    onSucc("GET_HFJJ_DATA", json);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(e.getMessage());
                }
            }

            @Override
            public void onSuccess(ResponseWrapperEntity result) {
                // A 404 with a body is parsed like a success; a missing result, response or body,
                // or any other status, fails with an empty message.
                if (result != null && result.mResponse != null && (result.mResponse.isSuccessful() || result.mResponse.code() == 404) && result.mResponse.body() != null) {
                    try {
                        this.onSuccess(result.mResponse.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailure(e.getMessage());
                    }
                } else {
                    onFailure("");
                }
            }

            @Override
            public void onFailure(String strMsg) {
                onFaild("GET_HFJJ_DATA", -1, strMsg);
            }

            @Override
            public Class getClassType() {
                return String.class;
            }
        });
    }

    /**
     * Unwraps the reply envelope. The status is read from resCode, or from code when resCode reads
     * 0, and only 200 counts. The payload comes from retData, resData or data, tried in that
     * order. An array payload is wrapped as {list: [...]}, so {"resCode":200,"data":[x]} yields
     * {"list":[x]}, and any other non-object value becomes an empty object. A 200 with none of
     * these keys returns null, and any other status returns an empty object.
     */
    public JSONObject parseJSONObject(String jsonStr) throws Exception {
        JSONObject json = new JSONObject(jsonStr);
        int retCode = 0;
        retCode = RSEngine.getInt(json, "resCode");
        if (retCode == 0) {
            retCode = RSEngine.getInt(json, "code");
        }
        if (retCode == 200) {
            // 结构体
            JSONObject retData = null;
            // 内层结构
            String key = "";
            if (json.has("retData")) {
                key = "retData";
            } else if (json.has("resData")) {
                key = "resData";
            } else if (json.has("data")) {
                key = "data";
            }
            if (key.length() > 0) {
                Object o = json.get(key);
                if (o instanceof JSONObject) {
                    retData = (JSONObject) o;
                } else if (o instanceof JSONArray) {
                    retData = new JSONObject();
                    retData.put("list", (JSONArray) o);
                } else {
                    retData = new JSONObject();
                }
            }
            return retData;
        } else {
            return new JSONObject();
        }
    }

    /**
     * Resets to a page-1 refresh state without sending a request.
     */
    public void clearList() {
        hasData = false;
        curPage = 1;
        isRef = true;
    }

    /**
     * Example: a template ending page={pageNum} with curPage 3 gives page=3; an empty template
     * gives an empty string.
     */
    public String getJsonStr() {
        if (!TextUtils.isEmpty(jsonRoot))
            return jsonRoot.replace("{pageNum}", String.valueOf(curPage));
        else
            return "";
    }

    @Override
    public void onSucc(String flag, JSONObject json) {
        isLoading = false;
        if (flag.equals("GET_HFJJ_DATA") && json != null) {
            Log.i("-------", "onSucc: " + json);
            try {
                ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                JSONArray array = RSEngine.getJArr(json, "list");
                if (array != null && array.length() > 0) {
                    // Page types 19 and 20 read each array element directly as an "other" model;
                    // every other page type reads the nested highlight and review objects, both
                    // paired with the element's matchBaseInfo.
                    if (mPageType != 20 && mPageType != 19) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject highligtObj = array.getJSONObject(i);
                            if (highligtObj != null) {
                                JSONObject higLightJsonObjj = highligtObj.optJSONObject("highlight");
                                JSONObject matchBaseinfoJson = highligtObj.optJSONObject("matchBaseInfo");
                                JSONObject reviewJson = highligtObj.optJSONObject("review");

                                // An element with both a highlight and a review gives two rows,
                                // highlight first; an element with neither gives none.
                                if (higLightJsonObjj != null || reviewJson != null) {
                                    if (higLightJsonObjj != null) {
                                        CommonVideoHFJJModel higlightMode = new CommonVideoHFJJModel();
                                        higlightMode.setVideoType("jijin");
                                        higlightMode.parseData(higLightJsonObjj, matchBaseinfoJson, "highlight");
                                        Map<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("list_type", viewType);
                                        hashMap.put("model", higlightMode);
                                        hashMap.put("not_reuse", "0");
                                        list.add(hashMap);
                                    }

                                    if (reviewJson != null) {
                                        CommonVideoHFJJModel reviewMode = new CommonVideoHFJJModel();
                                        reviewMode.setVideoType("huikan");
                                        reviewMode.parseData(reviewJson, matchBaseinfoJson, "review");
                                        Map<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("list_type", viewType);
                                        hashMap.put("model", reviewMode);
                                        hashMap.put("not_reuse", "0");
                                        list.add(hashMap);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < array.length(); i++) {
                            CommonVideoHFJJModel otherModel = new CommonVideoHFJJModel();
                            otherModel.setVideoType("other");
                            JSONObject highligtObj = array.getJSONObject(i);
                            otherModel.parseData(highligtObj, null, "other");
                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("list_type", viewType);
                            hashMap.put("model", otherModel);
                            hashMap.put("not_reuse", "0");
                            list.add(hashMap);
                        }
                    }

                }
                Message msg = Message.obtain();
                msg.obj = list;
                msg.what = 10001;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                if (!isRef) {
                    curPage--;
                }
                Message msg = Message.obtain();
                msg.arg1 = -1;
                msg.what = 10001;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onFaild(String flag, int id, String msg) {
        isLoading = false;
        if (flag.equals("GET_HFJJ_DATA")) {
            if (!isRef) {
                curPage--;
            }
            Message msg1 = Message.obtain();
            msg1.arg1 = -1;
            msg1.what = 10001;
            mHandler.sendMessage(msg1);
        }

    }

    public void getJSONData() {

    }

    /**
     * Marks page 1 as already loaded, so a later startLoading sends no request and only posts an
     * empty 10001 message.
     */
    public void onLocalRefresh() {
        isRef = true;
        curPage = 1;
        hasData = true;
    }

    /**
     * 下拉刷新
     */
    public void onReferesh() {
        // Unlike startLoading, this requests regardless of hasData, isLoading or connectivity.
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

    /**
     * 上拉加载
     */
    public void onLoadMore() {
        Log.i("--------s", "onLoadMore: ");
        // With isRef false, the handler skips the feed ad and failures roll the increment back.
        isRef = false;
        // The page grows before the request; a failed load-more steps curPage back.
        curPage++;
        // Mode 100001 rebuilds the URL from the down load state; other modes reuse jsonRoot with
        // the new page filled in.
        if (viewType == 100001) {
            mLoadState = REFRESH_DOWN;
            createVideoUrl();
        }
        requestData();
        checkNetWork();
    }

    /**
     * Builds jsonRoot from the URL that NewsUrlUtils gives for mLoadState, with {id} replaced by
     * nuarticleId, so mLoadState must be set before calling it.
     */
    private void createVideoUrl() {
        String createVideoUrl = NewsUrlUtils.convertNewsVideoURl(mLoadState);

        jsonRoot = createVideoUrl.replace("{id}", nuarticleId);
    }

    /**
     * Requests feed ads through SportDspAdUtils using menuId, delivering results to
     * mRSDspAdCallBack.
     */
    public void getDSPADData() {
        SportDspAdUtils.reqDspSportAd(SportAdUtils.generateParams("feeds", String.valueOf(
                menuId), "2", "0"), mRSDspAdCallBack, 90002);
    }
}
