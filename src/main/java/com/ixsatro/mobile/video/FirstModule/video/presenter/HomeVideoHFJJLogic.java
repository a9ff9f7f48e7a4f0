/*
 * Loads pages of list entries over HTTP and hands them to an HFJJLogicInterface listener on the
 * main thread. The caller sets a URL template with setJsonUrl, or for viewType 100001 lets
 * createVideoUrl build it from mLoadState and nuarticleId. Requests are driven through
 * startLoading, onReferesh and onLoadMore, which adjust curPage, isRef and hasData before calling
 * requestData. parseJSONObject unwraps each response, onSucc turns it into maps holding
 * CommonVideoHFJJModel objects and posts them as message 10001 to mHandler, and failures post the
 * same message with arg1 -1. After a page-1 success, getDSPADData also requests ads when menuType
 * is 9999.
 */
package com.ixsatro.mobile.video.FirstModule.video.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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

public class HomeVideoHFJJLogic implements RSNetUtils.RSNetDelegate {

    /**
     * 默认刷新
     */
    public static final String DEFAULT = "default";

    /**
     * 第一次加载
     */
    public static final String REFRESH_HOME = "home";

    /**
     * 下拉刷新
     */
    public static final String REFRESH_UP = "up";

    /**
     * 上拉加载
     */
    public static final String REFRESH_DOWN = "down";

    /**
     * URL template that getJsonStr fills in with the page. While it is empty, startLoading makes
     * no request and only posts an empty result.
     */
    private String jsonRoot = "";
    /** 是否已经请求过数据 */
    private boolean hasData = false;
    /** 当前页数 */
    private int curPage = 1;
    /** 是否是刷新 */
    public boolean isRef = false;
    /**
     * Copied into each result map as list_type; the value 100001 makes the load methods rebuild
     * jsonRoot through createVideoUrl.
     */
    private int viewType = 0;

    /**
     * Passed unchanged to onSetData. Within this class it changes only when viewType is 100001, so
     * otherwise it stays DEFAULT.
     */
    public String mLoadState = DEFAULT;
    public String nuarticleId = "";
    /**
     * Values 19 and 20 make onSucc parse each list element directly as an "other" model.
     */
    private int mPageType;

    /** 接口数据 */
    public ArrayList<Map<String, Object>> mRawList = new ArrayList<Map<String, Object>>();
    public ArrayList<Map<String, Object>> mAdLists;
    public RSDspAdCallBack mRSDspAdCallBack = null;
    public HFJJLogicInterface mListener = null;
    public Context mContext;
    public int menuId;
    public int menuType;
    /**
     * 异步操作处理
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                if (msg.obj instanceof ArrayList) {

                    ArrayList<Map<String, Object>> resultMapList = (ArrayList<Map<String, Object>>)msg.obj;
                    if (mListener != null) {
                        mListener.onSetData(resultMapList, isRef, mLoadState, 0);
                        // Ads are fetched only after a page-1 or refresh result, never on
                        // load-more, and only while a listener is attached.
                        if (isRef) {
                            getDSPADData();
                        }
                    }
                } else {
                    if (mListener != null) {
                        mListener.onSetData(null, isRef, mLoadState, msg.arg1);
                    }
                }


            }
        }
    };

    public interface HFJJLogicInterface {
        /**
         * b is isRef at delivery time: true for a first load or refresh, false for load-more.
         */
        void onSetData(ArrayList<Map<String, Object>> resultMapList, boolean b, String loadState, int errorCode);
        void onNetWork();
    }


    public HomeVideoHFJJLogic(Context ctx) {
        mContext = ctx;
        return;
    }
    
    public void setViewType(int t){
        viewType = t;
    }

    public void setNuarticleID(String id) {
        nuarticleId = id;
    }

    public void resetPageNum() {
        // Sets the page to 0, whereas setJsonUrl, clearList and the refresh methods all use 1.
        curPage = 0;
    }

    public void setPageType(int pageType) {
        mPageType = pageType;
    }

    /**
     * Copies the elements into the existing mRawList, which the parameter shadows, rather than
     * keeping the caller's list; a null or empty argument leaves it empty.
     */
    public void setRawList(ArrayList<Map<String, Object>> mRawList) {
        this.mRawList.clear();
        if (!CommonUtils.isListEmpty(mRawList)) {
            this.mRawList.addAll(mRawList);
        }
    }

    public boolean isAll() {
        return menuType == 9999;
    }

    public void checkNetWork() {
        // Only reports a missing connection through onNetWork and does not stop anything; callers
        // invoke it after they have already sent the request or message.
        boolean isConnect = RSNetUtils.isNetworkConnected(mContext);
        if (!isConnect) {
            mListener.onNetWork();
            return;
        }
    }

    public void setJsonUrl(String url) {
        // Resets to page 1 as a first load; nothing is requested until startLoading.
        jsonRoot = url;
        isRef = true;//第一次刷新
        curPage = 1;
        hasData = false;
    }

    public void destroy() {
        mListener = null;
        mContext = null;
    }

    public void startLoading() {
        // Stops overlapping loads; onSucc or onFaild clears isLoading. onReferesh and onLoadMore
        // do not check it.
        if (isLoading) {
            return;
        }
        if (viewType == 100001) {
            //新的视频中心设置url
            mLoadState = REFRESH_HOME;
            createVideoUrl();
        }
        // Requests only when nothing is loaded yet and a URL is set. Otherwise control falls
        // through to the empty message, and the listener still gets onSetData(null, isRef,
        // mLoadState, 0).
        if (!hasData && jsonRoot != null && jsonRoot.length() != 0) {
            isRef = true;//第一次刷新
            curPage = 1;
            hasData = false;
            boolean isConnect = RSNetUtils.isNetworkConnected(mContext);
            // When offline, the empty message yields a null list and checkNetWork then calls
            // onNetWork; isLoading stays false, so a later call can retry.
            if (!isConnect) {
                mHandler.sendEmptyMessage(10001);
            } else {
                isLoading = true;
                requestData();
            }
            checkNetWork();
            return;
        }
        mHandler.sendEmptyMessage(10001);
    }

    public void requestData() {
        Logcat.e("VideoHomeFragment", "setJsonUrl: " + getJsonStr());
        HttpUtils.httpGetRaw(getJsonStr(), null, new HttpUtils.RequestCallBack<ResponseWrapperEntity>() {
            public void onSuccess(String result) {
                try {
                    JSONObject pid = parseJSONObject(result);
                    onSucc("GET_HFJJ_DATA", pid);
                }catch (Exception e) {
                    e.printStackTrace();
                    onFailure(e.getMessage());
                }
            }

            @Override
            public void onSuccess(ResponseWrapperEntity t) {
                // By operator precedence this reads as (not successful and not 404) or no body. A
                // 404 that has a body is still parsed, while a null entity, a null response or a
                // missing body goes to onFailure.
                if (t == null || t.mResponse == null || ((!t.mResponse.isSuccessful()) && (t.mResponse.code() != 404) || t.mResponse.body() == null)) {
                    onFailure("");
                    return;
                }
                try {
                    // Hands the body to the String overload above, which parses it and forwards
                    // the result to onSucc; any parse error becomes onFailure and then onFaild.
                    onSuccess(t.mResponse.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                onFaild("GET_HFJJ_DATA", -1, msg);
            }

            @Override
            public Class getClassType() {
                return String.class;
            }
        });
    }

    /**
     * 对json进行一层封装
     */
    public JSONObject parseJSONObject(String jsonResult) throws Exception {
        // Reads resCode and falls back to code when resCode reads 0. Only code 200 unwraps a
        // payload, using the first key present among retData, resData and data: an object comes
        // back as is, an array is wrapped as {"list": array}, and anything else becomes an empty
        // object. Example: {"code":200,"data":[a,b]} gives {"list":[a,b]}. Any other code returns
        // an empty object, while 200 without a known key returns null.
        JSONObject pjson = new JSONObject(jsonResult);
        int code = RSEngine.getInt(pjson, "resCode");
        if (code == 0) {
            code = RSEngine.getInt(pjson, "code");
        }
        JSONObject json = new JSONObject();
        String tag = "";
        if (code == 200) {
            // without a known data key the result is null
            json = null;
            if (pjson.has("retData")) {
                tag = "retData";
            } else if (pjson.has("resData")) {
                tag = "resData";
            } else if (pjson.has("data")) {
                tag = "data";
            }
            if (tag.length() > 0) {
                Object obj = pjson.get(tag);
                if (obj instanceof JSONObject) {
                    json = (JSONObject) obj;
                } else if (obj instanceof JSONArray) {
                    json = new JSONObject();
                    json.put("list", (JSONArray) obj);
                } else {
                    json = new JSONObject();
                }
            }
        }

        return json;
    }

    /**
     * Makes the next startLoading request page 1 again as a first load; jsonRoot is kept.
     */
    public void clearList() {
        hasData = false;
        curPage = 1;
        isRef = true;
    }



    public String getJsonStr() {
        // Example: the template "videos?page={pageNum}" with curPage 3 gives "videos?page=3".
        // Every occurrence is replaced, and a null or empty template gives an empty string.
        return TextUtils.isEmpty(jsonRoot) ? "" : jsonRoot.replace("{pageNum}", String.valueOf(curPage));
    }

    boolean isLoading = false;

    @Override
    public void onSucc(String tag, JSONObject jData) {
        isLoading = false;
        // A null jData, as from a code-200 response with no known key, only clears isLoading: no
        // message is posted and the listener is not called.
        if (tag.equals("GET_HFJJ_DATA") && jData != null) {
            Log.i("-------", "onSucc: " + jData);
            try {
                ArrayList<Map<String, Object>> newL = new ArrayList<Map<String, Object>>();
                JSONArray array = RSEngine.getJArr(jData, "list");
                if (array != null && array.length() > 0) {
                    if (mPageType == 20 || mPageType == 19) {
                        for (int i = 0; i < array.length(); i++) {
                            CommonVideoHFJJModel model = new CommonVideoHFJJModel();
                            model.setVideoType("other");
                            model.parseData(array.getJSONObject(i), null, "other");
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("list_type", viewType);
                            map.put("model", model);
                            map.put("not_reuse", "0");
                            newL.add(map);
                        }
                    } else{
                        // Otherwise each element can yield two entries, a highlight model followed
                        // by a review model, both parsed with the same matchBaseInfo, and elements
                        // with neither are skipped. So a page of 10 elements can produce up to 20
                        // maps.
                        for (int i = 0; i < array.length(); i++) {
                            // 拿到当前位置的信息
                            JSONObject obj = array.getJSONObject(i);
                            if (obj != null) {
                                JSONObject info = obj.optJSONObject("highlight");
                                JSONObject baseMach = obj.optJSONObject("matchBaseInfo");
                                JSONObject backSee = obj.optJSONObject("review");
                                if (info != null || backSee != null) {
                                    if (info != null) {
                                        CommonVideoHFJJModel model = new CommonVideoHFJJModel();
                                        model.setVideoType("jijin");
                                        model.parseData(info, baseMach, "highlight");
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("list_type", viewType);
                                        map.put("model", model);
                                        map.put("not_reuse", "0");
                                        newL.add(map);
                                    }
                                    if (backSee != null) {
                                        CommonVideoHFJJModel model = new CommonVideoHFJJModel();
                                        model.setVideoType("huikan");
                                        model.parseData(backSee, baseMach, "review");
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("list_type", viewType);
                                        map.put("model", model);
                                        map.put("not_reuse", "0");
                                        newL.add(map);
                                    }
                                }
                            }
                        }
                    }
                }
                // An empty page still posts an empty list, which the handler reports as a success.
                Message msg = Message.obtain();
                msg.obj = newL;
                msg.what = 10001;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                // Only load-more rolls the page back; a refresh stays on page 1.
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
    public void onFaild(String tag, int errNo, String errStr) {
        isLoading = false;
        if (tag.equals("GET_HFJJ_DATA")) {
            if (!isRef) {
                curPage--;
            }
            Message msg = Message.obtain();
            msg.arg1 = -1;
            msg.what = 10001;
            mHandler.sendMessage(msg);
        }
    }

    public void onLocalRefresh() {
        isRef = true;//第一次刷新
        curPage = 1;
        // Marks data as present, so the next startLoading posts an empty result instead of
        // requesting.
        hasData = true;
    }

    /**
     * Requests page 1 at once without the isLoading check in startLoading, then reports offline
     * state through checkNetWork.
     */
    public void onReferesh() {
        isRef = true;//第一次刷新
        curPage = 1;
        hasData = false;
        if (viewType == 100001) {
            //新的视频中心设置url
            mLoadState = REFRESH_UP;
            createVideoUrl();
        }
        requestData();
        checkNetWork();
    }

    public void onLoadMore() {
        Log.i("--------s", "onLoadMore: ");
        // isRef false tells the handler to skip ads and tells onFaild to roll the page back.
        isRef = false;
        // Incremented before the request; onFaild rolls it back so a retry asks for the same
        // page.
        curPage++;
        if (viewType == 100001) {
            //新的视频中心设置url
            mLoadState = REFRESH_DOWN;
            createVideoUrl();
        }
        requestData();
        checkNetWork();
    }

    private void createVideoUrl() {
        // The template depends on mLoadState, so each load method sets mLoadState first. {id} is
        // replaced by nuarticleId, which stays empty until setNuarticleID is called.
        jsonRoot = NewsUrlUtils.convertNewsVideoURl(mLoadState).replace("{id}", nuarticleId);
    }

    public void getDSPADData() {
        // Only menuType 9999 requests ads. Results go to mRSDspAdCallBack, which is null unless it
        // was assigned.
        if (!isAll()) {
            return;
        }
        String keyword = "feeds";
        String id = String.valueOf(menuId);
        String adRspType = "2";
        String posId = "0";

        SportDspAdUtils.reqDspSportAd(SportAdUtils.generateParams(keyword, id, adRspType, posId), mRSDspAdCallBack, 90002);
    }

    public void getJSONData() {
    }

}
