/*
 * Drives one channel's home feed. It fetches a page of blocks from the server, or from a local
 * cache on the first visit, and turns each JSON block into one or more row maps in dataList. Each
 * row map holds a "list_type" view code, a "model" and a "not_reuse" flag, and every model gets
 * prebuilt show and click report strings tagged with channel, block and position. setChannelInfo
 * must run before startLogic so the URLs and cache name are filled in. Results reach the delegate
 * through a Handler. Ad, similar-video, video-authorization and live-match requests report through
 * separate callbacks.
 */
package com.ixsatro.mobile.video.FirstModule.newhome;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnLotDownloadCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.ImportantOpeData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicImportantOpeModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKeyEventsModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMatchTitleModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramListModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageTitleModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaItemModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaModel;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeBestGoalListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeGptListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeGptModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeHotGoalVideoModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeRecommendEntity;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollItemModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeTopListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeTopModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeTopicListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeTopicModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYVideoRecommendListEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.SportDspAdUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DownloadUtil;
import com.ixsatro.mobile.video.utils.ExamineUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videomodule.authority.SecurityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the feed state shared by refresh, load-more and parsing. dataList and indexList grow as
 * blocks are parsed. curPage and isLoading gate paging. hasLoad, firstIn and mIsFirst record how
 * far the page lifecycle has gone. Network callbacks hand results to the delegate only through
 * mHandler, so delivery happens on the thread that built this object.
 */
public class TYNewHomeLogic {

    /**
     * Rows handed to the delegate. Each map has "list_type", "model" and "not_reuse", plus extra
     * keys such as "autoSkip" on the banner row. parseData only appends to this list and never
     * clears it, so the consumer decides when old rows are dropped.
     */
    public ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    public Context mContext;
    public String channelId = "";
    public String rootChannelId = "";
    public int type;
    public int bannerADPos = 99;
    /**
     * True once a load has started for the current visit. startLogic returns early while it is
     * set. needRef, clearData, endLogic and the no-network branch of onRTReferesh reset it, so the
     * next startLogic fetches again.
     */
    public boolean hasLoad = false;
    /**
     * True for a refresh and false for a load-more. It is sent with every onGetDataDone call so
     * the delegate can tell a replacement from an appended page. addCache writes only while it is
     * true.
     */
    public boolean isRef = true;
    /**
     * Guards against overlapping feed requests. onRTReferesh and onRTLoadMore return while it is
     * set. Only onParseDataDone clears it, and both the success and failure callbacks of
     * getNewHomeData reach that method.
     */
    public boolean isLoading = false;
    /**
     * Staleness window that needRef compares against the time elapsed since enterTs.
     */
    private final int REF_TIME_DUR = 300000;
    private long enterTs = 0;
    private String aiUrl = "";
    private String jsonUrl = "";
    public boolean isAI = false;
    public String abTest = "";
    /**
     * Receives load results on the Handler's thread. endLogic sets it to null, so responses that
     * arrive later are dropped by the null checks in mHandler.
     */
    public TYFMInterfaces.OnGetPageDataInterface mDelegate = null;
    public IVideoRecommendEventListener videoRecommendEventListener = null;
    public ILiveVideoAuthListener iLiveVideoAuthListener = null;
    /**
     * The last array given to parseData, kept so updateData can rebuild rows without a network
     * call.
     */
    private JSONArray defaultData;
    public RSAdCallBack mRSAdCallBack = null;
    public RSDspAdCallBack mRSDspAdCallBack =  null;
    /**
     * Set from the response, first to "size" and then overwritten by the length of "list". After a
     * load it therefore holds the number of blocks in that page. onRTReferesh resets it to 0.
     */
    public int moreCount = 0;
    /**
     * Page index put in place of {pageNum} in the static URL. It is reset to 1 on refresh and
     * incremented before each load-more, so the first load-more asks for page 2.
     */
    private int curPage = 1;
    /**
     * -1 means no top-up block was parsed. After a type 26 block it holds dataList's size right
     * after that row was added, which is the row's index plus one. onRTReferesh resets it to -1.
     */
    public int needTopUpItemNum = -1;
    /**
     * Block end markers. After each block is appended, dataList.size() is recorded here, which is
     * the index just past that block. Example: a title row and a scroll row added to an empty list
     * record 2. Feed rows from the final else branch of parseData record no marker.
     */
    public List<Integer> indexList = new ArrayList<>();
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created this object. Codes 10001 and 10002 report feed results to mDelegate. Codes
     * 91000 and 91001 report video authorization to iLiveVideoAuthListener.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Passes the shared dataList itself, not a copy, together with the isRef value current
            // at delivery time.
            if (msg.what == 10001) {
                if (mDelegate != null)
                    mDelegate.onGetDataDone(dataList, isRef);
            } else if (msg.what == 10002) {
                // null means no data. Only the no-network branches of onRTReferesh and
                // onRTLoadMore post 10002. A server failure still arrives as 10001 with whatever
                // dataList already holds.
                if (mDelegate != null)
                    mDelegate.onGetDataDone(null, isRef);
            } else if (msg.what == 91000) {
                // getVideoAuth puts the cover string in msg.obj. It never sets arg2, so the
                // listener receives the Message default of 0. iLiveVideoAuthListener is used
                // without a null check, so it has to be assigned before any authorization request.
                if (msg.obj != null && msg.obj instanceof String) {
                    iLiveVideoAuthListener.videoAuthSuccess((String) msg.obj, msg.arg2);
                }
            } else if (msg.what == 91001) {
                // Posted both when no playable URL was found and when the request failed.
                iLiveVideoAuthListener.videoAuthError();
            }
        }
    };

    /**
     * Creates the network helper used for feed requests, with the device channel name and the
     * app's current user auth token. It then asks the helper to refresh the device and auth tokens
     * before any request. The download helper for key-event animations is created here too, so
     * downloadLotAnim works as soon as the object exists.
     */
    public TYNewHomeLogic(Context context) {
        mContext = context;
        rsNetUtils = new RSNetUtils();
        // Device info must be set before the token refreshes below run.
        rsNetUtils.setDeviceInfo(RSDeviceUtil.shared().CHANNEL_NAME);
        rsNetUtils.authToken = SSApp.getInstance().getUserAuthToken();
        rsNetUtils.refDeviceToken();
        rsNetUtils.refAuthToken();
        mDownloadUtil = new DownloadUtil();
    }

    /**
     * Time of the current visit as set by the caller. needRef measures staleness from this value.
     */
    public long getEnterTs() {
        return enterTs;
    }

    /**
     * Callers update this on entering the page. needRef never changes it, so a stale check keeps
     * reporting true until it is reset here.
     */
    public void setEnterTs(long enterTs) {
        this.enterTs = enterTs;
    }

    /**
     * Returns true when more than REF_TIME_DUR has passed since enterTs. It also clears hasLoad,
     * so the following startLogic fetches again instead of returning false.
     */
    public boolean needRef() {
        if (RSEngine.getTimeStameMill() - enterTs > REF_TIME_DUR) {
            hasLoad = false;
            return true;
        }
        return false;
    }

    public boolean firstIn = true;
    /**
     * Set only when the first startLogic shows cached rows. It is reset to false at the start of
     * every startLogic that runs.
     */
    public boolean isShowCache = false;   //标识是否显示缓存
    /**
     * Built in setChannelInfo from the menu id, so each channel keeps its own ACache entry. It
     * stays empty until setChannelInfo has run.
     */
    private String cacheName = "";
    private JSONArray cacheArray;

    /**
     * Sent as isFirst in dynamic URLs. getNewHomeData sets it to 0 after the first successful
     * response, and a response is cached only while it is still 1.
     */
    public int mIsFirst = 1;  //0代表普通拉取，1代表首次拉取
    /**
     * Turned off by onRTReferesh once mIsFirst has dropped to 0. Nothing in this class sets it
     * back to true.
     */
    public boolean mIsFirstLoadAd = true;   //是否是滑动之前的第一次拉取
    /**
     * Fallback clarities. Style 4 banner blocks override both with server values after clamping
     * them in parseData.
     */
    public int defaultLiveClarity = 480;
    public int defaultPlayClarity = 480;
    /**
     * Entry point for a visit. It runs at most once until hasLoad is cleared and returns false
     * when skipped. On the first call only, a non-empty cached array for cacheName is parsed and
     * announced as a refresh, and the network is not contacted. Otherwise, or if reading the cache
     * throws, onRTReferesh fetches. Returns true whenever it acted.
     */
    public boolean startLogic() {
        if (hasLoad) return false;
        else hasLoad = true;
        isShowCache = false;
        boolean isShowData = true;
        if (firstIn) {
            firstIn = false;
            try {
                // Cache read failures are swallowed. isShowData then stays true and the network
                // path runs instead.
                JSONArray cache = ACache.get(mContext).getAsJSONArray(cacheName);
                // A cached but empty array counts as no cache and falls through to the network
                // request.
                if (cache != null && cache.length() > 0) {
                    //展示缓存
                    isShowCache = true;
                    isRef = true;
                    isShowData = false;
                    // indexList is cleared before parsing cached blocks, mirroring onRTReferesh,
                    // so the markers start from this parse.
                    indexList.clear();
                    parseData(cache, true);
                    // onParseDataDone posts 10001, so cached rows reach the delegate exactly like
                    // a finished network refresh.
                    onParseDataDone();
                }
            } catch (Exception e) {

            }
        }
        // 如果缓存为空就请求网络拉去数据
        if (isShowData) {
            // Also runs after an earlier visit showed cache, because firstIn is already false by
            // then.
            onRTReferesh();
        }
        return true;
    }

    /**
     * Reads channel settings. It must run before startLogic because it fills channelId, both URL
     * templates and cacheName. Example: menuId "12" replaces "{menu_id}" in staticUrl with "12"
     * and makes cacheName "TYF_NEW_HOME_CACHE12.json". A null object leaves every field unchanged,
     * and an exception stops at the first failing read.
     */
    public void setChannelInfo(JSONObject jo) {
        if (jo != null) {
            try {
                type = RSEngine.getInt(jo, "type");
                // Only isDynamic equal to 1 enables dynamic mode. Any other value, including a
                // missing key read as 0, selects the static URL.
                isAI = RSEngine.getInt(jo, "isDynamic") == 1 ? true : false;
                channelId = RSEngine.getString(jo, "menuId");
                aiUrl = RSEngine.getString(jo, "AIUrl");
                jsonUrl = RSEngine.getString(jo, "staticUrl");
                cacheName = "TYF_NEW_HOME_CACHE" + channelId + ".json";
                jsonUrl = jsonUrl.replace("{menu_id}", channelId);
                // Dynamic mode needs a template. With an empty AIUrl the static URL is used
                // whatever isDynamic said.
                if (aiUrl.length() == 0) isAI = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the page as loaded and refreshes at once, so a following startLogic returns false
     * instead of fetching a second time. The isLoading guard in onRTReferesh still drops the
     * request if a load is already in flight.
     */
    public void forceReferesh() {
        hasLoad = true;
        onRTReferesh();
    }

    /**
     * Detaches the delegate first so responses still in flight notify no one, then resets hasLoad
     * for the next visit. Rows already in dataList stay where they are.
     */
    public void endLogic() {
        mDelegate = null;
        clearData();
    }

    /**
     * Only resets hasLoad and always returns true. The row list and the block markers are left
     * unchanged.
     */
    public boolean clearData() {
        hasLoad = false;
        return true;
    }

    RSNetUtils rsNetUtils;

    /**
     * Requests page one. Returns at once if a load is running. Without a network connection it
     * clears hasLoad so the next startLogic retries, calls onGetDataNoNet(true) on the delegate,
     * and posts 10002. Otherwise it resets the paging state, the top-up index and the markers
     * before requesting with refresh flag 1.
     */
    public void onRTReferesh() {
        if (isLoading) {
            return;
        }
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            hasLoad = false;
            if (mDelegate != null) {
                mDelegate.onGetDataNoNet(true);
            }
            // Posted even when mDelegate is null. The Handler checks the delegate again when the
            // message arrives.
            mHandler.sendEmptyMessage(10002);
            return;
        }
        // isLoading is set before any state reset, so a second call during the same request
        // returns at the guard above.
        isLoading = true;
        isRef = true;
        moreCount = 0;
        curPage = 1;
        needTopUpItemNum = -1;
        indexList.clear();
        // mIsFirst stays 1 until the first successful response. Only refreshes after that point
        // turn mIsFirstLoadAd off.
        if (mIsFirst != 1) {
            mIsFirstLoadAd = false;
        }
        getNewHomeData(1);
    }

    /**
     * Loads the next page. Unlike a refresh, the no-network branch keeps hasLoad and reports
     * onGetDataNoNet(false). curPage is incremented before the request, and the request goes out
     * with refresh flag 0.
     */
    public void onRTLoadMore() {
        if (isLoading) return;
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            if (mDelegate != null) {
                mDelegate.onGetDataNoNet(false);
            }
            mHandler.sendEmptyMessage(10002);
            return;
        }
        // isRef is set false before the request, so this page's 10001 message reports an append
        // and addCache skips it.
        isRef = false;
        isLoading = true;
        curPage++;
        getNewHomeData(0);
    }

    /**
     * The int parameter is the refresh flag written into the dynamic URL: 1 for refresh, 0 for
     * more. It is separate from the isRef field. The request is tagged "getAVMultList". On success
     * abTest is updated before parseData, so every report string built in this parse carries the
     * new strategy value. Either outcome ends in onParseDataDone, which clears isLoading and posts
     * 10001.
     */
    public void getNewHomeData(int isRef) {
        String ur = getDataUrl(isRef);
        rsNetUtils.sendGet(ur, null, "getAVMultList", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String method, JSONObject jObj) {
                if (jObj != null) {
                    // A missing "strategy" gives whatever RSEngine.getString returns, and that
                    // value is then concatenated into every report string.
                    abTest = RSEngine.getString(jObj, "strategy");
                    moreCount = RSEngine.getInt(jObj, "size");
                    JSONArray jarr = RSEngine.getJArr(jObj, "list");
                    // moreCount ends as the number of blocks in "list", replacing the "size" value
                    // read two lines above.
                    moreCount = jarr.length();
                    parseData(jarr, true);
                    // Only the first successful fetch is cached. mIsFirst is set to 0 just after,
                    // so later pages and refreshes skip addCache.
                    if(mIsFirst == 1){
                        addCache(jarr);
                    }
                }
                onParseDataDone();
                // Reset even when jObj was null, so the first-fetch state ends after any
                // successful callback.
                mIsFirst = 0;
            }

            @Override
            public void onFaild(String method, int errCode, String errStr) {
                // Error code 9800 logs the user out. Every failure still reports through
                // onParseDataDone, so isLoading is released and the delegate gets the current
                // dataList.
                exitPageWithOutMain(errCode);
                onParseDataDone();
            }
        });
    }

    /**
     * Only code 9800 has an effect: it calls LoginUtils.logout(). Every other code does nothing.
     */
    public void exitPageWithOutMain(int errCode){
        if(errCode == 9800){
            LoginUtils.logout();
        }
    }
    /**
     * Stores the page in the ACache entry for cacheName when refreshing and the array is
     * non-empty. If cacheArray already holds items, the new blocks are appended to it and the
     * combined array is stored. Otherwise the fetched array itself is stored. A JSONException
     * stops the copy and is only printed.
     */
    private void addCache(JSONArray jsonArray){
        JSONObject json;
        try{
            // A null or empty page, or a load-more, leaves the stored cache as it was.
            if(isRef == true && jsonArray != null && jsonArray.length()>0){
                if(cacheArray != null && cacheArray.length() > 0 ){
                    for(int i = 0;i<jsonArray.length();i++){
                        json = jsonArray.getJSONObject(i);
                        cacheArray.put(json);
                    }
                    // Both branches write under the same key, so each write replaces the earlier
                    // entry.
                    ACache.get(mContext).put(cacheName,cacheArray);
                }else {
                    ACache.get(mContext).put(cacheName,jsonArray);
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Converts server blocks into rows, in response order. Each block's "type" selects a branch,
     * and for type 1 the "style" selects a template. Most branches append a title row (99993) and
     * a content row, count them in insertIndexOffset, and record a marker in indexList. Blocks
     * with too few items are skipped with continue. An exception in one block is printed and
     * parsing goes on with the next block. toRemove only gates type 2 match blocks.
     */
    public void parseData(JSONArray jarr, boolean toRemove) {
        // Stored before the empty check, so updateData later reuses even an empty or null array.
        defaultData = jarr;
        if (jarr == null || jarr.length() <= 0)
        {
            return;
        }
        Map<String, Object> map;
        // Counts the rows added during this call. It is passed to the match helpers but only
        // advanced inside this method.
        int insertIndexOffset = 0;
        for (int i = 0; i < jarr.length(); i++) {
            try {
                JSONObject jObj = jarr.getJSONObject(i);
                // Null entries are skipped without adding rows or markers.
                if (jObj == null) continue;
                int templ = RSEngine.getInt(jObj, "style");
                // This local shadows the type field, so the block type read here never changes the
                // channel type set by setChannelInfo.
                int type = RSEngine.getInt(jObj, "type");
                if (type == 1) {
                    // Style 6: a title row plus a horizontal scroll row of at most 8 items.
                    // blockIndex is the block's 1-based position in the response, so the third
                    // block gives "zhuanqu_3".
                    if (templ == 6) {
                        JSONArray jArr = RSEngine.getJArr(jObj, "list");
                        String resid = RSEngine.getString(jObj, "resId");
                        // An empty item list skips the whole block, including its title row.
                        if (jArr == null || jArr.length() <= 0) continue;
                        TYTitleModel model = new TYTitleModel();
                        model.setTitleInfo(RSEngine.getString(jObj, "resTitlePic"),
                                RSEngine.getString(jObj, "resShowTitle"),
                                RSEngine.getString(jObj, "resSubTitle"),
                                RSEngine.getInt(jObj, "titleBgColor"),
                                RSEngine.getJObj(jObj, "moreObject"));
                        // The title click string uses block feed_more, while the scroll row below
                        // reports as zhuanqu_N.
                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=feed_more&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99993);
                        map1.put("model", model);
                        map1.put("not_reuse", "0");
                        dataList.add(map1);
                        insertIndexOffset++;

                        TYNewHomeScrollModel model1 = new TYNewHomeScrollModel();
                        int blockIndex = i + 1;
                        model1.blockStr = "&block=zhuanqu_" + blockIndex;
                        model1.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=zhuanqu_" + blockIndex + "&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        model1.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=zhuanqu_" + blockIndex + "&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        // Capped at 8 even when the list is longer, so a 12-item list yields 8
                        // scroll items.
                        for (int j = 0; j < jArr.length() && j < 8; j++) {
                            JSONObject jObj1 = jArr.getJSONObject(j);
                            TYNewHomeScrollItemModel model2 = new TYNewHomeScrollItemModel();
                            model2.s23Str = "&s2=home&s4=new_rec&s3=zhuanqu_" + blockIndex;
                            model2.parseModel(jObj1);
                            model2.blockStr = "&block=zhuanqu_" + blockIndex;
                            model1.list.add(model2);
                        }
                        map1 = new HashMap<>();
                        map1.put("list_type", 99995);
                        map1.put("model", model1);
                        map1.put("not_reuse", "0");
                        dataList.add(map1);
                        insertIndexOffset++;
                        // The marker is recorded after both rows, so it points just past the
                        // scroll row.
                        indexList.add(dataList.size());
                    } else if (templ == 7) {
                        JSONArray jArr = RSEngine.getJArr(jObj, "list");
                        String resid = RSEngine.getString(jObj, "resId");
                        if (jArr == null || jArr.length() <= 0) continue;
                        TYTitleModel model = new TYTitleModel();
                        model.setTitleInfo(RSEngine.getString(jObj, "resTitlePic"),
                                RSEngine.getString(jObj, "resShowTitle"),
                                RSEngine.getString(jObj, "resSubTitle"),
                                RSEngine.getInt(jObj, "titleBgColor"),
                                RSEngine.getJObj(jObj, "moreObject"));
                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=feed_more&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99993);
                        map1.put("model", model);
                        map1.put("not_reuse", "0");
                        dataList.add(map1);
                        insertIndexOffset++;

                        // Unlike style 6 there is no cap, so every item in the list becomes a row.
                        for (int j = 0; j < jArr.length(); j++) {
                            JSONObject jObj1 = jArr.getJSONObject(j);
                            TYNewHomeModel model1 = new TYNewHomeModel();
                            model1.isYYW = true;
                            int blockIndex = i + 1;
                            model1.blockStr = "&block=zhuanqu_" + blockIndex;
                            model1.s23Str = "&s2=home&s4=new_rec&s3=zhuanqu_" + blockIndex
                                    + "&chid=716402755";
                            model1.parseModel(jObj1);
                            if (j == jArr.length() - 1) {
                                model1.addH = true;
                            }
                            // cttp, cont and origin come from parseModel, so they are appended
                            // only after parsing.
                            model1.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=" + (j + 1)
                                    + "&chid=" + channelId + "&block=feed&bkid=" + resid
                                    + "&bty=3&cttp=" + model1.contentType + "&cont=" + model1.contId
                                    + "&aid=&resid=" + resid + "&origin=" + model1.origin
                                    + "&abtest=" + abTest;
                            model1.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=" + (j + 1)
                                    + "&chid=" + channelId + "&block=feed&bkid=" + resid
                                    + "&bty=3&cttp=" + model1.contentType + "&cont=" + model1.contId
                                    + "&aid=&resid=" + resid + "&origin=" + model1.origin
                                    + "&abtest=" + abTest;
                            map1 = new HashMap<>();
                            map1.put("list_type", model1.viewType);
                            map1.put("model", model1);
                            map1.put("not_reuse", "0");
                            dataList.add(map1);
                            insertIndexOffset++;
                        }
                        indexList.add(dataList.size());
                    } else if (templ == 4) {
                        JSONArray jArr = RSEngine.getJArr(jObj, "list");
                        int defaultClarity = RSEngine.getInt(jObj, "defaultClarity");
                        // Clamps the server clarity. 0 or below keeps the current value, 240
                        // becomes 360, 1080 or 2160 becomes 480, and 720 is kept as is.
                        if (defaultClarity > 0) {
                            if (defaultClarity < 360) {
                                defaultLiveClarity = 360;
                            } else if (defaultClarity >= 1080) {
                                defaultLiveClarity = 480;
                            } else {
                                defaultLiveClarity = defaultClarity;
                            }
                        }
                        int playClarity = RSEngine.getInt(jObj, "defaultPlayClarity");
                        // Same clamping for play clarity. For example, 300 becomes 360 and 540 is
                        // kept.
                        if (playClarity > 0) {
                            if (playClarity < 360) {
                                defaultPlayClarity = 360;
                            } else if (playClarity >= 1080) {
                                defaultPlayClarity = 480;
                            } else {
                                defaultPlayClarity = playClarity;
                            }
                        }
                        int autoSkip = RSEngine.getInt(jObj, "autoPlaySkipRounds");
                        ArrayList<Map<String, Object>> bannerList = new ArrayList<>();
                        // An empty list drops the block, but the clarity values set above stay in
                        // effect.
                        if (jArr == null || jArr.length() <= 0) continue;
                        // Up to 8 banners. Each goes into the banner row as a map with identifier
                        // "banner_item" and the model under "mod", the same shape getAQIADData
                        // builds for ads.
                        for (int j = 0; j < jArr.length() && j < 8; j++) {
                            JSONObject jObj1 = jArr.getJSONObject(j);
                            TYRecBannerModel model = new TYRecBannerModel();
                            model.s23Str = "&s4=new_rec&chid=" + channelId;
                            model.parseModel(jObj1);
                            model.channelId = channelId;
                            boolean hasBarrage = !CommonUtils.isListEmpty(model.barrageInfoBeans);
                            boolean hasVote = !TextUtils.isEmpty(model.votoPic);
                            String position = "";
                            // Position tag: barrage data and a vote picture together give "jjvs",
                            // barrage alone gives "jj", a vote picture alone gives "vs", and
                            // neither gives an empty value.
                            if (hasBarrage && hasVote) {
                                position = "jjvs";
                            } else {
                                if (hasBarrage) {
                                    position = "jj";
                                }
                                if (hasVote) {
                                    position = "vs";
                                }
                            }
                            // The click string adds jumpurl, which the show string lacks.
                            model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat="
                                    + (j + 1) + "&chid=" + channelId + "&block=banner&cont="
                                    + model.contId + "&position=" + position;
                            model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat="
                                    + (j + 1) + "&chid=" + channelId + "&block=banner&cont="
                                    + model.contId + "&jumpurl=" + model.jumpUri
                                    + "&position=" + position;
                            Map<String, Object> item = new HashMap<>();
                            item.put("identifier", "banner_item");
                            item.put("mod", model);
                            bannerList.add(item);
                        }
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99988);
                        map1.put("model", bannerList);
                        map1.put("not_reuse", "0");
                        // autoSkip travels with the banner row so the view can read it.
                        map1.put("autoSkip", autoSkip);
                        dataList.add(map1);
                        insertIndexOffset++;
                        indexList.add(dataList.size());
                    } else if (templ == 11) {
                        JSONArray jArr = RSEngine.getJArr(jObj, "list");
                        String resid = RSEngine.getString(jObj, "resId");
                        // Three or fewer items skip the block, because a grid cannot fill one row.
                        if (jArr == null || jArr.length() <= 3) continue;
                        TYTitleModel model = new TYTitleModel();
                        model.setTopBgAndMoreObject2(RSEngine.getString(jObj, "topBgPic"),
                                RSEngine.getJObj(jObj, "moreObject2"));
                        model.setTitleInfo(RSEngine.getString(jObj, "resTitlePic"),
                                RSEngine.getString(jObj, "resShowTitle"),
                                RSEngine.getString(jObj, "resSubTitle"),
                                RSEngine.getInt(jObj, "titleBgColor"),
                                RSEngine.getJObj(jObj, "moreObject"));
                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=four_grid_op_more&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        TYNewHomeListModel model1 = new TYNewHomeListModel();
                        model1.titleModel = model;
                        // Grid items and the list share block four_grid_op, so both sets of report
                        // strings agree.
                        model1.blockStr = "&block=four_grid_op";
                        model1.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=four_grid_op&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        model1.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=four_grid_op&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        // Keeps whole rows of four, up to 16. 10 items give (10/4)*4 = 8, and 17
                        // or more give 16. Integer division already drops the remainder before
                        // Math.floor sees it.
                        int maxCount = 16;
                        if (jArr.length() < 16) {
                            maxCount = (int) Math.floor(jArr.length() / 4) * 4;
                        }
                        for (int j = 0; j < jArr.length() && j < maxCount; j++) {
                            JSONObject jObj1 = jArr.getJSONObject(j);
                            TYNewHomeModel model2 = new TYNewHomeModel();
                            model2.s23Str = "&s2=home&s4=new_rec&s3=four_grid_op";
                            model2.parseModel(jObj1);
                            model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                    + channelId + "&block=four_grid_op&bkid=" + resid
                                    + "&bty=3&cttp=" + model2.contentType + "&cont=" + model2.contId
                                    + "&aid=&resid=" + resid + "&origin=" + model2.origin
                                    + "&abtest=" + abTest + "&rseat=" + (j + 1);
                            model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                    + channelId + "&block=four_grid_op&bkid=" + resid
                                    + "&bty=3&cttp=" + model2.contentType + "&cont=" + model2.contId
                                    + "&aid=&resid=" + resid + "&origin=" + model2.origin
                                    + "&abtest=" + abTest + "&rseat=" + (j + 1);
                            model2.blockStr = "&block=four_grid_op";
                            model1.list.add(model2);
                        }
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99990);
                        map1.put("model", model1);
                        map1.put("not_reuse", "0");
                        dataList.add(map1);
                        insertIndexOffset++;
                        indexList.add(dataList.size());
                    } else if (templ == 8) {
                        JSONArray jArr = RSEngine.getJArr(jObj, "list");
                        String resid = RSEngine.getString(jObj, "resId");
                        if (jArr == null || jArr.length() <= 3) continue;
                        TYTitleModel model = new TYTitleModel();
                        model.setTopBgAndMoreObject2(RSEngine.getString(jObj, "topBgPic"),
                                RSEngine.getJObj(jObj, "moreObject2"));
                        model.setTitleInfo(RSEngine.getString(jObj, "resTitlePic"),
                                RSEngine.getString(jObj, "resShowTitle"),
                                RSEngine.getString(jObj, "resSubTitle"),
                                RSEngine.getInt(jObj, "titleBgColor"),
                                RSEngine.getJObj(jObj, "moreObject"));
                        // type 100 is set after setTitleInfo, so it overrides whatever that call
                        // stored.
                        model.type = 100;
                        model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=four_grid_op&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest
                                + "&rseat=more";
                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=four_grid_op&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest
                                + "&rseat=more";
                        TYNewHomeListModel model1 = new TYNewHomeListModel();
                        model1.titleModel = model;
                        model1.blockStr = "&block=four_grid_op";
                        model1.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=four_grid_op&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        model1.resid = resid;
                        model1.channelId = channelId;
                        model1.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=four_grid_op&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        int maxCount = 16;
                        if (jArr.length() < 16) {
                            maxCount = (int) Math.floor(jArr.length() / 4) * 4;
                        }
                        for (int j = 0; j < jArr.length() && j < maxCount; j++) {
                            JSONObject jObj1 = jArr.getJSONObject(j);
                            TYNewHomeModel model2 = new TYNewHomeModel();
                            model2.s23Str = "&s2=home&s4=new_rec&s3=four_grid_op";
                            model2.parseModel(jObj1);
                            model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                    + channelId + "&block=four_grid_op&bkid=" + resid
                                    + "&bty=3&cttp=" + model2.contentType + "&cont=" + model2.contId
                                    + "&aid=&resid=" + resid + "&origin=" + model2.origin
                                    + "&abtest=" + abTest + "&rseat=" + (j + 1);
                            model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                    + channelId + "&block=four_grid_op&bkid=" + resid
                                    + "&bty=3&cttp=" + model2.contentType + "&cont=" + model2.contId
                                    + "&aid=&resid=" + resid + "&origin=" + model2.origin
                                    + "&abtest=" + abTest + "&rseat=" + (j + 1);
                            model2.blockStr = "&block=four_grid_op";
                            model1.list.add(model2);
                        }
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99990);
                        map1.put("model", model1);
                        map1.put("not_reuse", "0");
                        dataList.add(map1);
                        insertIndexOffset++;
                        indexList.add(dataList.size());
                    } else if (templ == 20) {
                        JSONArray jArr = RSEngine.getJArr(jObj, "list");
                        String resid = RSEngine.getString(jObj, "resId");
                        // Seven or fewer items skip the block.
                        if (jArr == null || jArr.length() <= 7) continue;
                        TYTitleModel model = new TYTitleModel();
                        model.setTopBgAndMoreObject2(RSEngine.getString(jObj, "topBgPic"),
                                RSEngine.getJObj(jObj, "moreObject2"));
                        model.setTitleInfo(RSEngine.getString(jObj, "resTitlePic"),
                                RSEngine.getString(jObj, "resShowTitle"),
                                RSEngine.getString(jObj, "resSubTitle"),
                                RSEngine.getInt(jObj, "titleBgColor"),
                                RSEngine.getJObj(jObj, "moreObject"));
                        model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=eight_grid_op&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest
                                + "&rseat=more";
                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=eight_grid_op&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest
                                + "&rseat=more";
                        TYNewHomeListModel model1 = new TYNewHomeListModel();
                        model1.titleModel = model;
                        model1.blockStr = "&block=eight_grid_op";
                        model1.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=eight_grid_op&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        model1.channelId = channelId;
                        model1.resid = resid;
                        model1.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=eight_grid_op&bkid=" + resid
                                + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        // Keeps whole rows of eight, up to 32. 20 items give 16, and 40 give 32.
                        int maxCount = 32;
                        if (jArr.length() < 32) {
                            maxCount = (int) Math.floor(jArr.length() / 8) * 8;
                        }
                        for (int j = 0; j < jArr.length() && j < maxCount; j++) {
                            JSONObject jObj1 = jArr.getJSONObject(j);
                            TYNewHomeModel model2 = new TYNewHomeModel();
                            model2.s23Str = "&s2=home&s4=new_rec&s3=eight_grid_op";
                            model2.parseModel(jObj1);
                            model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                    + channelId + "&block=eight_grid_op&bkid=" + resid
                                    + "&bty=3&cttp=" + model2.contentType + "&cont=" + model2.contId
                                    + "&aid=&resid=" + resid + "&origin=" + model2.origin
                                    + "&abtest=" + abTest + "&rseat=" + (j + 1);
                            model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                    + channelId + "&block=eight_grid_op&bkid=" + resid
                                    + "&bty=3&cttp=" + model2.contentType + "&cont=" + model2.contId
                                    + "&aid=&resid=" + resid + "&origin=" + model2.origin
                                    + "&abtest=" + abTest + "&rseat=" + (j + 1);
                            // Items report through blockStr "fourgrid_rcd", while their show and
                            // click strings name eight_grid_op.
                            model2.blockStr = "&block=fourgrid_rcd";
                            model1.list.add(model2);
                        }
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99983);
                        map1.put("model", model1);
                        map1.put("not_reuse", "0");
                        dataList.add(map1);
                        insertIndexOffset++;
                        indexList.add(dataList.size());
                    } else if (templ == 32) {
                        JSONArray jArr = RSEngine.getJArr(jObj, "list");
                        if (jArr == null || jArr.length() <= 0) continue;
                        TYTitleModel model = new TYTitleModel();
                        model.setTitleInfo(RSEngine.getString(jObj, "resTitlePic"),
                                RSEngine.getString(jObj, "resShowTitle"),
                                RSEngine.getString(jObj, "resSubTitle"),
                                RSEngine.getInt(jObj, "titleBgColor"),
                                RSEngine.getJObj(jObj, "moreObject"));
                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=XYTY1109&bkid=18&bty=3&aid=&resid=18&origin=&abtest="
                                + abTest + "&rseat=more";
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99993);
                        map1.put("model", model);
                        map1.put("not_reuse", "0");
                        dataList.add(map1);
                        insertIndexOffset++;

                        // This row's report strings carry only channel and block. Per-item strings
                        // add the article id and rseat.
                        TYTopicPageMoreProgramListModel model1 = new TYTopicPageMoreProgramListModel();
                        model1.blockStr = "&block=XYTY1109";
                        model1.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=XYTY1109";
                        model1.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=XYTY1109";
                        for (int j = 0; j < jArr.length(); j++) {
                            JSONObject jObj1 = jArr.getJSONObject(j);
                            TYTopicPageMoreProgramModel model2 = new TYTopicPageMoreProgramModel();
                            model2.channelId = channelId;
                            model2.s23Str = "&s2=home&s4=ztmb&s3=XYTY1109";
                            model2.parseModel(jObj1);
                            model2.blockStr = "&block=XYTY1109";
                            model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                    + channelId + "&block=XYTY1109&cont=" + model2.articleId
                                    + "&rseat=" + (j + 1);
                            model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                    + channelId + "&block=XYTY1109&cont=" + model2.articleId
                                    + "&rseat=" + (j + 1);
                            model1.list.add(model2);
                        }
                        map1 = new HashMap<>();
                        map1.put("list_type", 99974);
                        map1.put("model", model1);
                        // not_reuse is "1" here, while the title row above uses "0".
                        map1.put("not_reuse", "1");
                        dataList.add(map1);
                        insertIndexOffset++;
                        indexList.add(dataList.size());
                    }
                } else if ((type == 2) && toRemove) {
                    parseHotMatchData(jObj, i, insertIndexOffset);
                } else if (type == 16) {
                    JSONArray jArr = RSEngine.getJArr(jObj, "list");
                    if (jArr == null || jArr.length() <= 0) continue;
                    TYNewHomeTopicListModel model1 = new TYNewHomeTopicListModel();
                    model1.blockStr = "&block=hot_info";
                    model1.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                            + channelId + "&block=hot_info&bkid=16&bty=3&aid=&resid=16" +
                            "&origin=&abtest=" + abTest;
                    model1.resTitlePic = RSEngine.getString(jObj, "resTitlePic");
                    model1.titleJumpValue = RSEngine.getString(jObj, "moreJumpValue");
                    model1.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                            + channelId + "&block=hot_info&bkid=16&bty=3&aid=&resid=16" +
                            "&origin=&abtest=" + abTest;
                    for (int j = 0; j < jArr.length(); j++) {
                        JSONObject jObj1 = jArr.getJSONObject(j);
                        TYNewHomeTopicModel model2 = new TYNewHomeTopicModel();
                        model2.s23Str = "&s2=home&s4=new_rec&s3=hot_info";
                        model2.parseModel(jObj1);
                        model2.blockStr = "&block=hot_info";
                        // cont comes from each parsed topic's id, so it is built after parseModel.
                        model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=hot_info&bkid=16&bty=3&cttp=&cont="
                                + model2.tyNewHomeTopicBean.id + "&aid=&resid=16&origin=&abtest="
                                + abTest + "&rseat=topic";
                        model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=hot_info&bkid=16&bty=3&cttp=&cont="
                                + model2.tyNewHomeTopicBean.id + "&aid=&resid=16&origin=&abtest="
                                + abTest + "&rseat=topic";
                        model1.list.add(model2);
                    }
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("list_type", 99979);
                    map1.put("model", model1);
                    map1.put("not_reuse", "1");
                    dataList.add(map1);
                    insertIndexOffset++;
                    indexList.add(dataList.size());
                } else if (type == 17) {
                    try {
                        JSONArray jArr = RSEngine.getJArr(jObj, "list");
                        if (jArr == null || jArr.length() <= 0 || templ == 0) continue;
                        TYTitleModel model = new TYTitleModel();
                        model.setTitleInfo(RSEngine.getString(jObj, "resTitlePic"),
                                RSEngine.getString(jObj, "resShowTitle"),
                                RSEngine.getString(jObj, "resSubTitle"),
                                RSEngine.getInt(jObj, "titleBgColor"),
                                RSEngine.getJObj(jObj, "moreObject"));
                        model.more = RSEngine.getString(jObj, "resSubTitle");
                        model.jumpUri = RSEngine.getString(jObj, "moreJumpValue");
                        // hasMore depends only on whether moreJumpValue is non-empty.
                        model.hasMore = model.jumpUri.length() > 0;
                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=rank_home&bkid=17&bty=3&aid=&resid=17" +
                                "&origin=&abtest=" + abTest
                                + "&rseat=more";
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99993);
                        map1.put("model", model);
                        map1.put("not_reuse", "0");
                        dataList.add(map1);
                        insertIndexOffset++;

                        TYNewHomeTopListModel model1 = new TYNewHomeTopListModel();
                        model1.blockStr = "&block=rank_home";
                        model1.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=rank_home&bkid=17&bty=3&aid=&resid=17" +
                                "&origin=&abtest=" + abTest;
                        model1.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=rank_home&bkid=17&bty=3&aid=&resid=17" +
                                "&origin=&abtest=" + abTest;
                        for (int j = 0; j < jArr.length(); j++) {
                            JSONObject jObj1 = jArr.getJSONObject(j);
                            TYNewHomeTopModel model2 = new TYNewHomeTopModel();
                            model2.s23Str = "&s2=home&s4=new_rec&s3=rank_home";
                            model2.parseModel(jObj1);
                            model2.blockStr = "&block=rank_home";
                            model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                    + channelId + "&block=rank_home&bkid=17&bty=3&cttp=&cont="
                                    + model2.tyNewHomeTopBean.leagueId + "&aid=&resid=17&origin=&abtest="
                                    + abTest + "&rseat=" + (templ == 1 ? "league" : "cup");
                            model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                    + channelId + "&block=rank_home&bkid=17&bty=3&cttp=&cont="
                                    + model2.tyNewHomeTopBean.leagueId + "&aid=&resid=17&origin=&abtest="
                                    + abTest + "&rseat=" + (templ == 1 ? "league" : "cup");
                            model1.list.add(model2);
                        }
                        map1 = new HashMap<>();
                        // The same style check picks the view code here and the rseat value in the
                        // item strings above.
                        if (templ == 1) {
                            map1.put("list_type", 99977);
                        } else {
                            map1.put("list_type", 99998);
                        }
                        map1.put("model", model1);
                        map1.put("not_reuse", "1");
                        dataList.add(map1);
                        insertIndexOffset++;
                        indexList.add(dataList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 18) {
                    try {
                        JSONArray jArr = RSEngine.getJArr(jObj, "list");
                        String resTitlePic = RSEngine.getString(jObj, "resTitlePic");
                        if (jArr == null || jArr.length() <= 0) continue;
                        TYTitleModel model = new TYTitleModel();
                        model.setTitleInfo(resTitlePic, RSEngine.getString(jObj, "resShowTitle"),
                                RSEngine.getString(jObj, "resSubTitle"),
                                RSEngine.getInt(jObj, "titleBgColor"),
                                RSEngine.getJObj(jObj, "moreObject"));
                        model.more = RSEngine.getString(jObj, "resSubTitle");
                        model.jumpUri = RSEngine.getString(jObj, "moreJumpValue");
                        model.hasMore = model.jumpUri.length() > 0;
                        model.type = 18;
                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=top_goal&bkid=18&bty=3&aid=&resid=18" +
                                "&origin=&abtest=" + abTest
                                + "&rseat=more";
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99993);
                        map1.put("model", model);
                        map1.put("not_reuse", "0");
                        dataList.add(map1);
                        insertIndexOffset++;

                        TYNewHomeBestGoalListModel model1 = new TYNewHomeBestGoalListModel();
                        model1.blockStr = "&block=top_goal";
                        model1.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=top_goal&bkid=18&bty=3&aid=&resid=18" +
                                "&origin=&abtest=" + abTest;
                        model1.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=top_goal&bkid=18&bty=3&aid=&resid=18" +
                                "&origin=&abtest=" + abTest;
                        for (int j = 0; j < jArr.length(); j++) {
                            JSONObject jObj1 = jArr.getJSONObject(j);
                            TYNewHomeHotGoalVideoModel model2 = new TYNewHomeHotGoalVideoModel();
                            model2.channelId = channelId;
                            model2.s23Str = "&s2=home&s4=new_rec&s3=top_goal";
                            model2.parseModel(jObj1);
                            model2.blockStr = "&block=top_goal";
                            // Items carry an empty cont and only their 1-based rseat.
                            model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                    + channelId + "&block=top_goal&bkid=18&bty=3&cttp=&cont=&aid=&resid=18&origin=&abtest="
                                    + abTest + "&rseat=" + (j + 1);
                            model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                    + channelId + "&block=top_goal&bkid=18&bty=3&cttp=&cont=&aid=&resid=18&origin=&abtest="
                                    + abTest + "&rseat=" + (j + 1);
                            model1.list.add(model2);
                        }
                        map1 = new HashMap<>();
                        map1.put("list_type", 99976);
                        map1.put("model", model1);
                        map1.put("not_reuse", "1");
                        dataList.add(map1);
                        insertIndexOffset++;
                        indexList.add(dataList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 19) {
                    try {
                        JSONArray jArr = RSEngine.getJArr(jObj, "list");
                        if (jArr == null || jArr.length() <= 0) continue;
                        TYNewHomeGptListModel model3 = new TYNewHomeGptListModel();
                        model3.blockStr = "&block=hot_info";
                        model3.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=hot_info&bkid=19&bty=3&aid=&resid=19" +
                                "&origin=&abtest=" + abTest;
                        model3.resTitlePic = RSEngine.getString(jObj, "resTitlePic");
                        model3.titleJumpValue = RSEngine.getString(jObj, "moreJumpValue");
                        model3.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=hot_info&bkid=19&bty=3&aid=&resid=19" +
                                "&origin=&abtest=" + abTest;
                        for (int j = 0; j < jArr.length(); j++) {
                            JSONObject jObj1 = jArr.getJSONObject(j);
                            TYNewHomeGptModel model2 = new TYNewHomeGptModel();
                            model2.s23Str = "&s2=home&s4=new_rec&s3=hot_info";
                            model2.parseModel(jObj1);
                            model2.blockStr = "&block=hot_info";
                            model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                    + channelId + "&block=hot_info&bkid=19&bty=3&cttp=&cont="
                                    + model2.tyNewHomeGptBean.commonBaseInfo.value + "&aid" +
                                    "=&resid=19&origin=&abtest=" + abTest
                                    + "&rseat=gpt";
                            model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                    + channelId + "&block=hot_info&bkid=19&bty=3&cttp=&cont="
                                    + model2.tyNewHomeGptBean.commonBaseInfo.value + "&aid" +
                                    "=&resid=19&origin=&abtest=" + abTest
                                    + "&rseat=gpt";
                            model3.list.add(model2);
                        }
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99978);
                        map1.put("model", model3);
                        map1.put("not_reuse", "1");
                        dataList.add(map1);
                        insertIndexOffset++;
                        indexList.add(dataList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 20) {
                    try {
                        TYOperationModel tcm = new TYOperationModel();
                        tcm.setData(RSEngine.getString(jObj, "resTitlePic"),
                                RSEngine.getString(jObj, "moreJumpValue"));
                        tcm.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=game_enter&bkid=909&bty=3&aid=&" +
                                "resid=909&origin=&abtest=" + abTest
                                + "&rseat=1&cont=909";
                        tcm.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=game_enter&bkid=909&bty=3&aid=" +
                                "&resid=909&origin=&abtest=" + abTest
                                + "&rseat=1&cont=909";
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99985);
                        map1.put("model", tcm);
                        map1.put("not_reuse", "0");
                        dataList.add(map1);
                        insertIndexOffset++;
                        indexList.add(dataList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 22) {
                    try {
                        TYDspAdModel tdam = new TYDspAdModel();
                        tdam.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId
                                + "&block=game_enter&bkid=909&bty=3&aid=&resid=909&origin=&abtest="
                                + abTest + "&rseat=1&cont=909";
                        tdam.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId +
                                "&block=game_enter&bkid=909&bty=3&aid=&resid=909&origin=&abtest="
                                + abTest + "&rseat=1&cont=909";
                        map = new HashMap<>();
                        map.put("list_type", 99975);
                        map.put("model", tdam);
                        map.put("not_reuse", "0");
                        dataList.add(map);
                        insertIndexOffset++;
                        indexList.add(dataList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 24) {
                    try {
                        String resShowTitle = RSEngine.getString(jObj,"resShowTitle");
                        String str = resShowTitle;
                        if(!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC)){
                            str = RSEngine.getString(jObj,"menuName2");
                        }
                        String resTitlePic = RSEngine.getString(jObj, "resTitlePic");
                        String resSubTitle = RSEngine.getString(jObj, "resSubTitle");
                        int titleBgColor = RSEngine.getInt(jObj, "titleBgColor");
                        String moreJumpValue = RSEngine.getString(jObj, "moreJumpValue");
                        JSONObject moreObject = RSEngine.getJObj(jObj, "moreObject");
                        TYTitleModel model = new TYTitleModel();
                        model.setTitleInfo(resTitlePic, str, resSubTitle, titleBgColor, moreObject);

                        model.more = resSubTitle;
                        model.jumpUri = moreJumpValue;
                        model.hasMore = model.jumpUri.length() > 0;
                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=vital&rseat=more";
                        map = new HashMap<>();
                        map.put("list_type", 99993);
                        map.put("model", model);
                        map.put("not_reuse", "0");
                        dataList.add(map);
                        insertIndexOffset++;

                        TYTopicPageKeyEventsModel tkem = new TYTopicPageKeyEventsModel();
                        tkem.blockStr = "&block=vital";
                        tkem.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=vital";
                        tkem.channelId = channelId;
                        tkem.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=vital&rseat=1";
                        // tkem reads the whole block, including aniFile, which is checked next.
                        tkem.parseModel(jObj);

                        // The animation is fetched only when its name differs from
                        // SSApplication.keyEventAniFile_home. The static and
                        // needPlayKeyEventLot_home are updated before the download starts, so
                        // re-parsing the same block does not download it again.
                        String aniFile = tkem.aniFile;
                        if(!TextUtils.isEmpty(aniFile) && !aniFile.equals(SSApplication.keyEventAniFile_home)){
                            SSApplication.needPlayKeyEventLot_home = true;//需要播放关键事件高光lottie动画
                            SSApplication.keyEventAniFile_home = aniFile;
                            //重新下载关键事件高光动画
                            SSFile.createNewFolder(SportAdConfig.PathConfig.SPECIAL_TOPIC_PATH);
                            downloadLotAnim(aniFile, SportAdConfig.PathConfig.SPECIAL_HOME_SPECIAL_POINT,"special_topic_SPECIAL_POINT_lottie");
                        }

                        map = new HashMap<>();
                        map.put("list_type", 99717);
                        map.put("model", tkem);
                        map.put("not_reuse", "0");
                        dataList.add(map);
                        insertIndexOffset++;
                        indexList.add(dataList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 25) {
                    JSONArray jArr = RSEngine.getJArr(jObj, "list");
                    JSONObject moreObject = RSEngine.getJObj(jObj, "moreObject");
                    if (jArr == null || jArr.length() <= 0) continue;
                    String str = RSEngine.getString(jObj, "resShowTitle");
                    if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC)) {
                        str = RSEngine.getString(jObj, "menuName2");
                    }
                    TYTitleModel model = new TYTitleModel();
                    model.setTitleInfo(RSEngine.getString(jObj, "resTitlePic"), str,
                            RSEngine.getString(jObj, "resSubTitle"),
                            RSEngine.getInt(jObj, "titleBgColor"),
                            RSEngine.getJObj(jObj, "moreObject"));
                    model.more = RSEngine.getString(jObj, "resSubTitle");
                    model.jumpUri = RSEngine.getString(jObj, "moreJumpValue");
                    model.hasMore = false;
                    model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                            + channelId + "&block=rank_home_more&bkid=911&bty=3&aid=&resid=911&origin=&abtest="
                            + abTest;
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("list_type", 99993);
                    map1.put("model", model);
                    map1.put("not_reuse", "0");
                    dataList.add(map1);
                    insertIndexOffset++;

                    TYTopicSocialMediaModel model1 = new TYTopicSocialMediaModel();
                    model1.blockStr = "&block=gallery";
                    model1.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                            + channelId + "&block=gallery";
                    model1.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                            + channelId + "&block=gallery";
                    // The gallery's "more" link is taken from
                    // moreObject.jumpInfo.ixsatroAndroidUri only when both objects exist.
                    // Otherwise jumpMoreUri keeps its default.
                    if (moreObject != null) {
                        JSONObject jumpInfo = RSEngine.getJObj(moreObject, "jumpInfo");
                        if (jumpInfo != null) {
                            model1.jumpMoreUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                        }
                    }
                    // isAuto is copied as the raw string from the block.
                    model1.isAuto = RSEngine.getString(jObj, "isAuto");
                    for (int j = 0; j < jArr.length(); j++) {
                        JSONObject jObj1 = jArr.getJSONObject(j);
                        TYTopicSocialMediaItemModel model2 = new TYTopicSocialMediaItemModel();
                        model2.s23Str = "&s2=home&s4=new_rec&s3=gallery";
                        model2.parseModel(jObj1);
                        model2.blockStr = "&block=gallery";
                        model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=gallery&cont=" + model2.articleId
                                + "&rseat=" + (j + 1);
                        model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=gallery&cont=" + model2.articleId
                                + "&rseat=" + (j + 1);
                        model1.list.add(model2);
                    }
                    map1 = new HashMap<>();
                    map1.put("list_type", 99720);
                    map1.put("model", model1);
                    map1.put("not_reuse", "1");
                    dataList.add(map1);
                    insertIndexOffset++;
                    indexList.add(dataList.size());
                } else if (type == 21) {
                    String str = RSEngine.getString(jObj, "resShowTitle");
                    if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC)) {
                        str = RSEngine.getString(jObj, "menuName2");
                    }
                    TYTitleModel model = new TYTitleModel();
                    model.setTitleInfo(RSEngine.getString(jObj, "resTitlePic"), str,
                            RSEngine.getString(jObj, "resSubTitle"),
                            RSEngine.getInt(jObj, "titleBgColor"),
                            RSEngine.getJObj(jObj, "moreObject"));
                    model.more = RSEngine.getString(jObj, "resSubTitle");
                    model.jumpUri = RSEngine.getString(jObj, "moreJumpValue");
                    model.hasMore = model.jumpUri.length() > 0;
                    model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                            + channelId + "&block=rank_home_more&bkid=911&bty=3&aid=&resid=911&origin=&abtest="
                            + abTest;
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("list_type", 99993);
                    map1.put("model", model);
                    map1.put("not_reuse", "0");
                    dataList.add(map1);
                    insertIndexOffset++;
                    indexList.add(dataList.size());
                } else if (type == 28) {
                    parseMoreTabHotMatchData(jObj, i, insertIndexOffset);
                } else if (type == 26) {
                    try {
                        JSONArray jArr = RSEngine.getJArr(jObj, "list");
                        String barBgPic = RSEngine.getString(jObj, "topBgPic");
                        if (jArr == null || jArr.length() <= 0) continue;
                        String blockId = "ztmb025";
                        TYTopicImportantOpeModel importantModel = new TYTopicImportantOpeModel();
                        importantModel.setTopBgPic(barBgPic);
                        // The theme's title background is copied only when theme data is ready.
                        // Otherwise settitlebgrgb keeps its default.
                        if (TYTopicThemeUtils.getInstance().isDataInited()) {
                            importantModel.settitlebgrgb = TYTopicThemeUtils.getInstance().getSetTitleBgRgb();
                        }
                        importantModel.blockStr = "&block=" + blockId;
                        importantModel.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=" + blockId + "&bkid=903&bty=3&aid=&resid=903&origin=&abtest=" + abTest;
                        importantModel.setChannelId(channelId);
                        importantModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=" + blockId + "&bkid=903&bty=3&aid=&resid=903&origin=&abtest=" + abTest;
                        // This local list shadows the row-list field, which is why the row below
                        // is added through this.dataList.
                        List<ImportantOpeData> dataList = new ArrayList<>();

                        for (int j = 0; j < jArr.length(); j++) {
                            ImportantOpeData baseData;
                            JSONObject modelObj = jArr.getJSONObject(j);
                            baseData = new ImportantOpeData();
                            baseData.setChannelId(channelId);
                            // Width is read from the block, not from the item, so every item gets
                            // the same width scaled by RSScreenUtils.SCREEN_VALUE. A value of 0 or
                            // less leaves the item's default width.
                            int itemWidth = RSEngine.getInt(jObj, "width");
                            if (itemWidth > 0) {
                                baseData.setItemWidth(RSScreenUtils.SCREEN_VALUE(itemWidth));
                            }
                            JSONObject modelCommenInfoObj = RSEngine.getJObj(modelObj, "commonBaseInfo");
                            if (modelCommenInfoObj != null) {
                                String state = RSEngine.getString(modelCommenInfoObj, "reviewShow");

                                boolean examineBool = ExamineUtils.isAuditing();  //如果当前版本处于审核状态为true
                                boolean notNeedEmpty = "0".equals(state);

                                // While ExamineUtils reports auditing, items whose reviewShow is
                                // "0" are dropped. Other values, and items without commonBaseInfo,
                                // are kept.
                                if (notNeedEmpty && examineBool) {
                                    continue;
                                }
                            }
                            JSONObject modelspecialBaseInfoObj = RSEngine.getJObj(modelObj, "specialBaseInfo");
                            if (modelspecialBaseInfoObj != null) {
                                String title = RSEngine.getString(modelspecialBaseInfoObj, "title");
                                baseData.setTitle(title);
                            }

                            JSONObject picObj = RSEngine.getJObj(modelObj, "picInfo");
                            // Items without picInfo are never added. A gif cover wins over
                            // recommendPicOrigin, and each reads its own width and height keys.
                            // With neither, no image is set but the item is still added.
                            if (picObj != null) {
                                String bgColor = RSEngine.getString(picObj, "bgColor");
                                String gifCover = RSEngine.getString(picObj, "gifCover");
                                String recommendPicOrigin = RSEngine.getString(picObj, "recommendPicOrigin");
                                if (!TextUtils.isEmpty(gifCover)) {
                                    int picWidth = 0;
                                    int picHeight = 0;
                                    baseData.setImgUrl(gifCover);
                                    picWidth = RSEngine.getInt(picObj, "gifWidth");
                                    picHeight = RSEngine.getInt(picObj, "gifHeight");
                                    baseData.setPicWidth(picWidth);
                                    baseData.setPicHeight(picHeight);
                                } else if (!TextUtils.isEmpty(recommendPicOrigin)) {
                                    int picWidth = 0;
                                    int picHeight = 0;
                                    baseData.setImgUrl(recommendPicOrigin);
                                    picWidth = RSEngine.getInt(picObj, "picWidth");
                                    picHeight = RSEngine.getInt(picObj, "picHeight");
                                    baseData.setPicWidth(picWidth);
                                    baseData.setPicHeight(picHeight);
                                }

                                baseData.setBgColor(bgColor);
                                // Selection follows the source index j. Only the item from
                                // position 0 can start selected, and if that entry is filtered out
                                // no item is selected.
                                if (j == 0) {
                                    baseData.setSelected(true);
                                } else {
                                    baseData.setSelected(false);
                                }

                                // jumpInfo is read only inside the picInfo branch, so it matters
                                // only for items that are added.
                                JSONObject jmpObj = RSEngine.getJObj(modelObj, "jumpInfo");
                                if (jmpObj != null) {
                                    String androidUri = RSEngine.getString(jmpObj, "ixsatroAndroidUri");
                                    baseData.setJumpUrl(androidUri);
                                }
                                dataList.add(baseData);
                            }
                        }
                        // The row is added even when every item was filtered out, leaving an empty
                        // data list.
                        importantModel.setDataList(dataList);
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99600);
                        map1.put("model", importantModel);
                        map1.put("not_reuse", "0");
                        this.dataList.add(map1);
                        insertIndexOffset++;

                        // Index of the row just added, plus one.
                        needTopUpItemNum = this.dataList.size();

                        indexList.add(this.dataList.size());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    JSONObject jObj1 = RSEngine.getJObj(jObj, "commonBaseInfo");
                    if (jObj1 != null) {
                        // A commonBaseInfo type of "v", in any letter case, selects the feed
                        // model. Anything else selects the generic model.
                        if (RSEngine.getString(jObj1, "type").toLowerCase().equals("v")) {
                            TYNewHomeFeedModel model = new TYNewHomeFeedModel(channelId);
                            model.blockStr = "&block=feeds";
                            model.s23Str = "&s2=home&s3=feeds&s4=new_rec&chid=716402755";
                            model.parseModel(jObj);
                            // In static mode every feed item is flagged isYYW.
                            if (!isAI) {
                                model.isYYW = true;
                            }
                            // rseat is always 1 for these rows, whatever their place in the page.
                            model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=1&chid=" + channelId
                                    + "&block=feeds&bkid=&bty=2&cttp=" + model.contentType
                                    + "&cont=" + model.contId + "&aid=&resid=&origin="
                                    + model.origin + "&abtest=" + abTest;
                            model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=1&chid=" + channelId
                                    + "&block=feeds&bkid=&bty=2&cttp=" + model.contentType
                                    + "&cont=" + model.contId + "&aid=&resid=&origin="
                                    + model.origin + "&abtest=" + abTest;
                            // smartTag "a,b,c" becomes rseat "1,2,3": one position per
                            // comma-separated tag, joined by commas, while cont carries the raw
                            // tag string.
                            if (!TextUtils.isEmpty(model.smartTag)) {
                                try {
                                    String[] tags = model.smartTag.split(",");
                                    StringBuilder builder = new StringBuilder();
                                    for (int k = 0; k < tags.length; k++) {
                                        if (k > 0) {
                                            builder.append(",");
                                        }
                                        builder.append(k + 1);
                                    }
                                    model.showTagDataPostString = "&act=2011&s2=&s3=&page=home&rseat="
                                            + builder + "&chid=" + channelId
                                            + "&block=feeds&bkid=&bty=2&cttp=" + model.contentType
                                            + "&cont=" + model.smartTag + "&aid=&resid=&origin="
                                            + model.origin + "&abtest=" + abTest;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("list_type", model.viewType);
                            map1.put("model", model);
                            map1.put("not_reuse", "0");
                            dataList.add(map1);
                        } else {
                            TYNewHomeModel model = new TYNewHomeModel();
                            model.blockStr = "&block=feeds";
                            model.s23Str = "&s2=home&s3=feeds&s4=new_rec&chid=716402755";
                            model.parseModel(jObj);
                            if (!isAI) {
                                model.isYYW = true;
                            }
                            model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=1&chid=" + channelId
                                    + "&block=feeds&bkid=&bty=2&cttp=" + model.contentType
                                    + "&cont=" + model.contId + "&aid=&resid=&origin="
                                    + model.origin + "&abtest=" + abTest;
                            model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=1&chid=" + channelId
                                    + "&block=feeds&bkid=&bty=2&cttp=" + model.contentType
                                    + "&cont=" + model.contId + "&aid=&resid=&origin="
                                    + model.origin + "&abtest=" + abTest;
                            if (!TextUtils.isEmpty(model.smartTag)) {
                                try {
                                    String[] tags = model.smartTag.split(",");
                                    StringBuilder builder = new StringBuilder();
                                    for (int k = 0; k < tags.length; k++) {
                                        if (k > 0) {
                                            builder.append(",");
                                        }
                                        builder.append(k + 1);
                                    }
                                    model.showTagDataPostString = "&act=2011&s2=&s3=&page=home&rseat="
                                            + builder + "&chid=" + channelId
                                            + "&block=feeds&bkid=&bty=2&cttp=" + model.contentType
                                            + "&cont=" + model.smartTag + "&aid=&resid=&origin="
                                            + model.origin + "&abtest=" + abTest;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("list_type", model.viewType);
                            map1.put("model", model);
                            map1.put("not_reuse", "0");
                            dataList.add(map1);
                        }
                        // Feed rows advance insertIndexOffset but add no indexList marker.
                        insertIndexOffset++;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one scroll row 99997 of match cards, and only when the block has at least two
     * matches. On small screens each match with hasDelayItem is followed by a second card, parsed
     * from the same JSON with isDelayedLiving true and parseDelayDiffModel applied. So three
     * matches with one delayed stream give four cards. Exceptions are printed and no row is added.
     */
    public void parseHotMatchData(JSONObject jObj, int i, int insertIndexOffset) {
        try {
            JSONArray jArr = RSEngine.getJArr(jObj, "list");
            String resid = RSEngine.getString(jObj, "resId");
            if (jArr != null && jArr.length() > 1) {

                TYNewHomeScrollHotMatchModel model = new TYNewHomeScrollHotMatchModel();
                model.blockStr = "&block=rec_match";
                model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                        + channelId + "&block=rec_match&bkid=" + resid + "&bty=1&aid=&resid="
                        + resid + "&origin=&abtest=" + abTest;
                // moreJumpValue and matchEnter come from the block, not from any match.
                model.moreJumpValue = RSEngine.getString(jObj, "moreJumpValue");
                model.matchEnter = RSEngine.getString(jObj, "matchEnter");

                model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                        + channelId + "&block=rec_match&bkid=" + resid + "&bty=1&aid=&resid="
                        + resid + "&origin=&abtest=" + abTest;

                for (int j = 0; j < jArr.length(); j++) {
                    JSONObject jObj1 = jArr.getJSONObject(j);
                    TYNewHomeMatchModel model2 = new TYNewHomeMatchModel();
                    model2.s23Str = "&s2=home&s4=new_rec&s3=rec_match";
                    model2.channelId = channelId;
                    // isDelayedLiving is set before parseModel, so the regular card is parsed as a
                    // non-delayed card.
                    model2.isDelayedLiving = false;
                    model2.parseModel(jObj1);
                    model2.blockStr = "&block=rec_match";
                    model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" +
                            channelId + "&block=rec_match&bkid=" + resid +
                            "&bty=1&cttp=" + model2.matchType + "&cont=" +
                            model2.matchId + "&aid=&resid=" + resid + "&origin=&abtest="
                            + abTest + "&rseat=card";

                    model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" +
                            channelId + "&block=rec_match&bkid=" + resid +
                            "&bty=1&cttp=" + model2.matchType + "&cont=" +
                            model2.matchId + "&aid=&resid=" + resid + "&origin=&abtest="
                            + abTest + "&rseat=card";
                    model.list.add(model2);
                    // The delayed card is added only when isLargeScreen is false. Its report
                    // strings reuse model2's match type and id and add is_delay=1.
                    if (!RSScreenUtils.isLargeScreen) {  //加一个　小屏竖屏　判断条件
                        if (model2.hasDelayItem) {
                            TYNewHomeMatchModel model3 = new TYNewHomeMatchModel();
                            model3.s23Str = "&s2=home&s4=new_rec&s3=rec_match";
                            model3.channelId = channelId;
                            model3.isDelayedLiving = true;
                            model3.parseModel(jObj1);
                            model3.parseDelayDiffModel(jObj1);
                            model3.blockStr = "&block=rec_match";
                            model3.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" +
                                    channelId + "&block=rec_match&bkid=" + resid +
                                    "&bty=1&cttp=" + model2.matchType + "&cont=" +
                                    model2.matchId + "&aid=&resid=" + resid + "&origin=&abtest="
                                    + abTest + "&rseat=card&is_delay=1";

                            model3.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" +
                                    channelId + "&block=rec_match&bkid=" + resid +
                                    "&bty=1&cttp=" + model2.matchType + "&cont=" +
                                    model2.matchId + "&aid=&resid=" + resid + "&origin=&abtest="
                                    + abTest + "&rseat=card&is_delay=1";
                            model.list.add(model3);
                        }
                    }
                }


                // The row is added only here, after all cards, and its marker points just past it.
                Map<String, Object> map1 = new HashMap<>();
                map1.put("list_type", 99997);
                map1.put("model", model);
                map1.put("not_reuse", "1");
                dataList.add(map1);
                indexList.add(dataList.size());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two shapes. With exactly one tab and no headImgUrl, that tab's resContentJA becomes
     * a single match row 99702, or nothing if it is empty. With any other tab count, a tab-title
     * row 99701 is added, followed by a match row for the tab marked isDefault 1. If no tab is the
     * default, or its list is empty, only the title row is added and no marker is recorded.
     */
    public void parseMoreTabHotMatchData(JSONObject jObj, int i, int insertIndexOffset) {
        try {
            JSONArray jArr = RSEngine.getJArr(jObj, "list");
            JSONObject jObj2 = RSEngine.getJObj(jObj, "jumpObject");
            String moduleId = RSEngine.getString(jObj, "moduleId");
            String headImgUrl = RSEngine.getString(jObj, "headImgUrl");

            // A single tab that has a header image takes the tabbed path below instead.
            if (jArr != null && (jArr.length() == 1
                    && headImgUrl.isEmpty())) {

                try {
                    // Both the match list and the "res" object come from the first and only tab.
                    JSONArray jArr1 = RSEngine.getJArr(jArr.getJSONObject(0), "resContentJA");
                    JSONObject jObj1 = RSEngine.getJObj(jArr.getJSONObject(0), "res");

                    if (jArr1 != null && jArr1.length() > 0) {
                        TYNewHomeScrollHotMatchModel model = new TYNewHomeScrollHotMatchModel();
                        model.blockStr = "&block=ztmb007";
                        // Copies the "more" button title and Android jump URI from res.moreObject.
                        // Missing pieces become empty strings.
                        handleHotMatchMoreButtonData(jObj1, model);
                        model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="
                                + channelId + "&block=ztmb007";
                        model.moreJumpValue = RSEngine.getString(jObj, "moreJumpValue");
                        model.matchEnter = RSEngine.getString(jObj, "matchEnter");

                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="
                                + channelId + "&block=ztmb007";
                        // The theme background is copied only when theme data is ready.
                        if (TYTopicThemeUtils.getInstance().isDataInited()) {
                            model.settitlebgrgb = TYTopicThemeUtils.getInstance().getSetTitleBgRgb();
                        }
                        for (int j = 0; j < jArr1.length(); j++) {
                            JSONObject jObj3 = jArr1.getJSONObject(j);

                            TYNewHomeMatchModel model2 = new TYNewHomeMatchModel();
                            // from is set to 0 before parseModel runs.
                            model2.from = 0;
                            model2.s23Str = "&s2=home&s4=ztmb&s3=ztmb007";
                            model2.channelId = channelId;
                            model2.parseModel(jObj3);
                            model2.blockStr = "&block=ztmb007";
                            model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" +
                                    channelId + "&block=ztmb007&bkid=" + moduleId +
                                    "&bty=1&cttp=" + model2.matchType + "&cont=" +
                                    model2.matchId + "&aid=&resid=" + moduleId + "&origin=&abtest="
                                    + abTest + "&rseat=" + (j + 1);

                            model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" +
                                    channelId + "&block=ztmb007&bkid=" + moduleId +
                                    "&bty=1&cttp=" + model2.matchType + "&cont=" +
                                    model2.matchId + "&aid=&resid=" + moduleId + "&origin=&abtest="
                                    + abTest + "&rseat=" + (j + 1);
                            model.list.add(model2);

                            if (!RSScreenUtils.isLargeScreen) {  //加一个　小屏竖屏　判断条件
                                if (model2.hasDelayItem) {
                                    TYNewHomeMatchModel model3 = new TYNewHomeMatchModel();
                                    // Delayed cards here use rec_match strings and take the module
                                    // id for bkid and resid.
                                    model3.s23Str = "&s2=home&s4=new_rec&s3=rec_match";
                                    model3.channelId = channelId;
                                    model3.isDelayedLiving = true;
                                    model3.parseModel(jObj3);
                                    model3.parseDelayDiffModel(jObj3);
                                    model3.blockStr = "&block=rec_match";
                                    model3.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" +
                                            channelId + "&block=rec_match&bkid=" + moduleId +
                                            "&bty=1&cttp=" + model2.matchType + "&cont=" +
                                            model2.matchId + "&aid=&resid=" + moduleId + "&origin=&abtest="
                                            + abTest + "&rseat=card&is_delay=1";

                                    model3.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" +
                                            channelId + "&block=rec_match&bkid=" + moduleId +
                                            "&bty=1&cttp=" + model2.matchType + "&cont=" +
                                            model2.matchId + "&aid=&resid=" + moduleId + "&origin=&abtest="
                                            + abTest + "&rseat=card&is_delay=1";
                                    model.list.add(model3);
                                }
                            }
                        }


                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99702);
                        map1.put("model", model);
                        map1.put("not_reuse", "1");
                        dataList.add(map1);
                        indexList.add(dataList.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (jArr != null && jArr.length() >= 1) {
                // Tabbed path: models collects one title entry per tab, while JA_last and the
                // more-button values follow the default tab.
                TYTopicPageTitleModel model = new TYTopicPageTitleModel();
                List<TYTopicPageMatchTitleModel> models = new ArrayList<>();
                TYTopicThemeUtils.getInstance().isDataInited();
                JSONArray JA_last = null;
                String moreJumpValue = "";
                String moreTitle = "";
                for (int j = 0; j < jArr.length(); j++) {
                    JSONObject JObj_Outer = jArr.getJSONObject(j);

                    // A missing isDefault reads as something other than 1, so that tab is never
                    // the default.
                    int isDefault = RSEngine.getInt(JObj_Outer, "isDefault");
                    JSONArray JA_inner = RSEngine.getJArr(JObj_Outer, "resContentJA");
                    JSONObject JObj_Model = RSEngine.getJObj(JObj_Outer, "res");
                    String moreButtonTitle = "";
                    String moreButtonJumpUri = "";
                    // A tab without "res" gets no title entry, yet its isDefault still counts
                    // below.
                    if (JObj_Model != null) {
                        TYTopicPageMatchTitleModel m1 = new TYTopicPageMatchTitleModel();
                        JSONObject jObj3 = RSEngine.getJObj(JObj_Model, "moreObject");
                        JSONObject jObj4, jObj5;
                        if (jObj3 != null) {
                            jObj4 = RSEngine.getJObj(jObj3, "specialBaseInfo");
                            jObj5 = RSEngine.getJObj(jObj3, "jumpInfo");
                            if (jObj4 != null) {
                                m1.moreButtonTitle = RSEngine.getString(jObj4, "title");
                                moreButtonTitle = RSEngine.getString(jObj4, "title");
                            }
                            if (jObj5 != null) {
                                m1.moreButtonJumpUri = RSEngine.getString(jObj5, "ixsatroAndroidUri");
                                moreButtonJumpUri = RSEngine.getString(jObj5, "ixsatroAndroidUri");
                            }
                        }

                        m1.isDefault = isDefault;
                        m1.imageUrl = RSEngine.getString(JObj_Model, "resTitlePic");
                        m1.title = RSEngine.getString(JObj_Model, "resShowTitle");
                        m1.jarrInner = JA_inner;
                        models.add(m1);
                    }

                    // When several tabs have isDefault 1, the last one wins, because each
                    // overwrites JA_last and the more-button values.
                    if (isDefault == 1) {
                        JA_last = JA_inner;
                        moreTitle = moreButtonTitle;
                        moreJumpValue = moreButtonJumpUri;
                    }
                }

                model.setTitleInfo(headImgUrl, models);
                // jumpObject goes to the title model. type 59000 is set after parsing, so it
                // overrides anything parseModel stored.
                model.parseModel(jObj2);
                model.type = 59000;
                model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=ztmb007&rseat=all";
                model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=ztmb007&rseat=all";
                Map<String, Object> map1 = new HashMap<>();
                map1.put("list_type", 99701);
                map1.put("model", model);
                // The title row gets no indexList marker. Only the match row below adds one.
                map1.put("not_reuse", "0");
                dataList.add(map1);

                // The title row is kept even when the default tab has no matches.
                if (JA_last == null || JA_last.length() <= 0)
                    return;

                // The more button on the match row comes from the default tab's moreObject,
                // collected in the loop above.
                TYNewHomeScrollHotMatchModel model2 = new TYNewHomeScrollHotMatchModel();
                model2.moreButtonTitle = moreTitle;
                model2.moreButtonJumpUri = moreJumpValue;
                model2.blockStr = "&block=ztmb007";
                model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=ztmb007";
                model2.moreJumpValue = RSEngine.getString(jObj, "moreJumpValue");
                model2.matchEnter = RSEngine.getString(jObj, "matchEnter");
                model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=ztmb007";
                TYTopicThemeUtils.getInstance().isDataInited();
                for (int j = 0; j < JA_last.length(); j++) {
                    JSONObject jObj3 = JA_last.getJSONObject(j);

                    TYNewHomeMatchModel model3 = new TYNewHomeMatchModel();
                    model3.from = 0;
                    model3.s23Str = "&s2=home&s4=ztmb&s3=ztmb007";
                    model3.channelId = channelId;
                    model3.parseModel(jObj3);
                    model3.blockStr = "&block=ztmb007";
                    model3.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" +
                            channelId + "&block=ztmb007&bkid=" + moduleId +
                            "&bty=1&cttp=" + model3.matchType + "&cont=" +
                            model3.matchId + "&aid=&resid=" + moduleId + "&origin=&abtest="
                            + abTest + "&rseat=" + (j + 1);

                    model3.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" +
                            channelId + "&block=ztmb007&bkid=" + moduleId +
                            "&bty=1&cttp=" + model3.matchType + "&cont=" +
                            model3.matchId + "&aid=&resid=" + moduleId + "&origin=&abtest="
                            + abTest + "&rseat=" + (j + 1);
                    model2.list.add(model3);

                    if (!RSScreenUtils.isLargeScreen) {  //加一个　小屏竖屏　判断条件
                        if (model3.hasDelayItem) {
                            TYNewHomeMatchModel model4 = new TYNewHomeMatchModel();
                            model4.s23Str = "&s2=home&s4=new_rec&s3=rec_match";
                            model4.channelId = channelId;
                            model4.isDelayedLiving = true;
                            model4.parseModel(jObj3);
                            model4.parseDelayDiffModel(jObj3);
                            model4.blockStr = "&block=rec_match";
                            model4.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" +
                                    channelId + "&block=rec_match&bkid=" + moduleId +
                                    "&bty=1&cttp=" + model3.matchType + "&cont=" +
                                    model3.matchId + "&aid=&resid=" + moduleId + "&origin=&abtest="
                                    + abTest + "&rseat=card&is_delay=1";

                            model4.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" +
                                    channelId + "&block=rec_match&bkid=" + moduleId +
                                    "&bty=1&cttp=" + model3.matchType + "&cont=" +
                                    model3.matchId + "&aid=&resid=" + moduleId + "&origin=&abtest="
                                    + abTest + "&rseat=card&is_delay=1";
                            model2.list.add(model4);
                        }
                    }
                }

                Map<String, Object> map2 = new HashMap<>();
                map2.put("list_type", 99702);
                map2.put("model", model2);
                map2.put("not_reuse", "1");
                dataList.add(map2);
                indexList.add(dataList.size());

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sets both fields on the model, using empty strings when jObj, moreObject or the inner
     * objects are missing.
     */
    public void handleHotMatchMoreButtonData(JSONObject jObj,TYNewHomeScrollHotMatchModel model) {
        String moreButtonTitle = "";
        String moreButtonJumpUri = "";
        if(jObj != null){
            JSONObject jObj2 = RSEngine.getJObj(jObj, "moreObject");
            if (jObj2 != null) {
                JSONObject jObj3 = RSEngine.getJObj(jObj2, "specialBaseInfo");
                JSONObject jObj4 = RSEngine.getJObj(jObj2, "jumpInfo");
                if (jObj3 != null) {
                    moreButtonTitle = RSEngine.getString(jObj3, "title");
                }
                if (jObj4 != null) {
                    moreButtonJumpUri = RSEngine.getString(jObj4, "ixsatroAndroidUri");
                }
            }
        }
        model.moreButtonTitle = moreButtonTitle;
        model.moreButtonJumpUri = moreButtonJumpUri;
    }

    /**
     * Builds a ztmb007 match row model from a bare array, with the same delayed-card rule as the
     * other match helpers. Returns null for a null or empty array, or when parsing throws. It adds
     * nothing to dataList or indexList, so the caller decides where the model goes.
     */
    public TYNewHomeScrollHotMatchModel handleHotMatchData(JSONArray jarr,String resid){
        try {
            if (jarr != null && jarr.length() > 0) {
                TYNewHomeScrollHotMatchModel model = new TYNewHomeScrollHotMatchModel();
                model.blockStr = "&block=ztmb007";
                model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" +
                        channelId + "&block=ztmb007&bkid=" + resid + "&bty=1&aid=&resid="
                        + resid + "&origin=&abtest=" + abTest;

                model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" +
                        channelId + "&block=ztmb007&bkid=" + resid + "&bty=1&aid=&resid="
                        + resid + "&origin=&abtest=" + abTest;
                for (int j = 0; j < jarr.length(); j++) {
                    JSONObject jObj3 = jarr.getJSONObject(j);
                    TYNewHomeMatchModel model2 = new TYNewHomeMatchModel();
                    model2.from = 0;
                    model2.s23Str = "&s2=home&s4=ztmb&s3=ztmb007";
                    model2.channelId = channelId;
                    model2.parseModel(jObj3);
                    model2.blockStr = "&block=ztmb007";
                    model2.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" +
                            channelId + "&block=ztmb007&bkid=" + resid +
                            "&bty=1&cttp=" + model2.matchType + "&cont=" +
                            model2.matchId + "&aid=&resid=" + resid + "&origin=&abtest="
                            + abTest + "&rseat=" + (j + 1);

                    model2.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" +
                            channelId + "&block=ztmb007&bkid=" + resid +
                            "&bty=1&cttp=" + model2.matchType + "&cont=" +
                            model2.matchId + "&aid=&resid=" + resid + "&origin=&abtest="
                            + abTest + "&rseat=" + (j + 1);
                    // rseat numbers the regular cards from 1, while delayed cards report
                    // rseat=card.
                    model.list.add(model2);

                    if (!RSScreenUtils.isLargeScreen) {  //加一个　小屏竖屏　判断条件
                        if (model2.hasDelayItem) {
                            TYNewHomeMatchModel model3 = new TYNewHomeMatchModel();
                            model3.s23Str = "&s2=home&s4=new_rec&s3=rec_match";
                            model3.channelId = channelId;
                            model3.isDelayedLiving = true;
                            model3.parseModel(jObj3);
                            model3.parseDelayDiffModel(jObj3);
                            model3.blockStr = "&block=rec_match";
                            model3.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" +
                                    channelId + "&block=rec_match&bkid=" + resid +
                                    "&bty=1&cttp=" + model2.matchType + "&cont=" +
                                    model2.matchId + "&aid=&resid=" + resid + "&origin=&abtest="
                                    + abTest + "&rseat=card&is_delay=1";

                            model3.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" +
                                    channelId + "&block=rec_match&bkid=" + resid +
                                    "&bty=1&cttp=" + model2.matchType + "&cont=" +
                                    model2.matchId + "&aid=&resid=" + resid + "&origin=&abtest="
                                    + abTest + "&rseat=card&is_delay=1";
                            model.list.add(model3);
                        }
                    }
                }
                return model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears isLoading before posting 10001, so by the time the delegate hears about the result,
     * another load can already start.
     */
    public void onParseDataDone() {
        isLoading = false;
        mHandler.sendEmptyMessage(10001);
    }

    //获取AQIAD广告数据
    public void getAQIADData() {
        // Requests the "recbanner" ad slot. Each ad with a creative becomes a banner map shaped
        // like the style 4 items, plus a "frame" value. The list goes to mRSAdCallBack only when
        // at least one map was built. Failures are only logged.
        SportAdUtils.reqSportAd(SportAdUtils.generateParams("recbanner", "0", "0", "0"),
                new SportAdUtils.ADCallBack<SportAdEntity>() {
                    @Override
                    public void onGetADSuccess(SportAdEntity entity) {
                        if (entity != null && entity.isOK() && entity.getRetData() != null) {
                            SportAdEntity.RetDataBean ret = entity.getRetData();
                            String rid = ret.getRid();
                            List<SportAdEntity.RetDataBean.AdmBean> admList = ret.getAdm();
                            ArrayList<Map<String, Object>> admRecList = new ArrayList<>();
                            if (admList != null && admList.size() > 0) {
                                for (int i = 0; i < admList.size(); i++) {
                                    Map<String, Object> map = new HashMap<>();
                                    SportAdEntity.RetDataBean.AdmBean admBean = admList.get(i);
                                    SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = admBean.getCreative();
                                    // Ads without a creative are skipped, so admRecList can end up
                                    // shorter than admList.
                                    if (creative != null) {
                                        TYRecBannerModel model = new TYRecBannerModel();
                                        model.s23Str = "&s4=new_rec&chid=" + channelId;
                                        List<String> imgList = creative.getImg();
                                        if (imgList != null && imgList.size() > 0) {
                                            // Only the first image becomes the banner icon.
                                            model.iconUrl = imgList.get(0);
                                        }
                                        // Every banner from one response shares the response rid
                                        // as its contId.
                                        model.contId = rid;
                                        model.title = creative.getTitle();
                                        model.jumpUri = creative.getUri();
                                        // s23Str is appended to a non-empty jump URI. An empty URI
                                        // stays empty.
                                        if (!TextUtils.isEmpty(model.jumpUri)) {
                                            model.jumpUri += model.s23Str;
                                        }
                                        model.channelId = channelId;
                                        model.isAQYAD = true;
                                        // The badge is shown unless needAdBadge is exactly
                                        // "false".
                                        model.showADTag = !ret.getNeedAdBadge().equals("false");
                                        model.imp = creative.getImp();
                                        model.clk = creative.getClk();
                                        int frame = creative.getFrame();
                                        map.put("identifier", "banner_item");
                                        map.put("mod", model);
                                        map.put("frame", frame);
                                        admRecList.add(map);
                                    }
                                }
                            }
                            if (admRecList.size() > 0) {
                                if (mRSAdCallBack != null)
                                    mRSAdCallBack.onAdDone(admRecList);
                            }
                        }
                    }

                    @Override
                    public void onGetADFailure(String msg) {
                        Log.e("广告获取失败", "");
                    }
                });
    }

    /**
     * Requests the "feeds" ad slot for this channel and hands the result to mRSDspAdCallBack with
     * code 99975, which matches the type 22 placeholder row.
     */
    public void getDSPADData() {
        SportDspAdUtils.reqDspSportAd(
                SportAdUtils.generateParams("feeds", this.channelId, "0", "0"),
                mRSDspAdCallBack,99975);
    }



    /**
     * Fetches the "databanner6" slot and stores a valid entity in SSApplication.operationEntity.
     * Nothing is posted to the delegate, and failures are only logged.
     */
    public void getOperationADData(){
        SportAdUtils.reqSportAd(SportAdUtils.generateParams("databanner6", "0", "0", "0"),
                new SportAdUtils.ADCallBack<SportAdEntity>() {
                    @Override
                    public void onGetADSuccess(SportAdEntity entity) {
                        if (entity != null && entity.isOK() && entity.getRetData() != null) {
                            SSApplication.operationEntity = entity;

                        }
                    }
                    @Override
                    public void onGetADFailure(String msg) {
                        Log.e("运营位广告获取失败", "");
                    }
                });
    }



    /**
     * Builds the feed URL. Dynamic mode fills the AI template: {aid} and {vid} become empty,
     * {deviceId} and {userId} become the device UUID and stored user id, and {isRef} becomes the
     * argument. It then appends useAi=1 or useAi=0 from the IS_AI_REC preference, and isFirst set
     * to mIsFirst. Example: a first refresh with AI rec on ends in "&useAi=1&isFirst=1". Static
     * mode only substitutes {pageNum} with curPage and ignores the argument.
     */
    public String getDataUrl(int isRef) {
        String ur = "";
        if (isAI) {
            String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            ur = aiUrl.replace("{aid}", "")
                    .replace("{vid}", "")
                    .replace("{deviceId}", RSDeviceUtil.shared().UUID)
                    .replace("{userId}", uid)
                    .replace("{isRef}", String.valueOf(isRef));
            if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC)) {
                ur += "&useAi=1";
            } else {
                ur += "&useAi=0";
            }
            ur += "&isFirst=" + mIsFirst;
        } else {
            ur = jsonUrl.replace("{pageNum}", String.valueOf(curPage));
        }
        return ur;
    }

    //获取相似视频
    public void querySimilarVideo(String vid, final int pos) {
        // Asks for videos similar to vid. A valid response is converted through Gson to org.json
        // and handed to toParseRecommendData, with pos as the insert index. Failures are ignored.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("vid", vid);
        String url = "https://recapi.videoapp.example/querySimilarVideo";
        HttpUtils.httpGet(url, jsonObject, new HttpUtils.RequestCallBack<TYNewHomeRecommendEntity>() {
            @Override
            public void onSuccess(TYNewHomeRecommendEntity data) {
                if (data != null && data.isOK()
                        && data.getResData() != null) {
                    JSONObject jo = null;
                    try {
                        // Serializing and re-parsing lets the shared org.json parsing code read
                        // the result object.
                        String objString = new Gson().toJson(data.getResData());
                        jo = new JSONObject(objString);
                        toParseRecommendData(jo, pos);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(String s) {

            }

            @Override
            public Class getClassType() {
                return TYNewHomeRecommendEntity.class;
            }
        });
    }

    /**
     * Builds one feed row from a recommended video and passes it to
     * videoRecommendEventListener.insertRecommendVideo at INSERT_INDEX, not to dataList. rseat is
     * INSERT_INDEX + 1, so an insert at position 4 reports rseat=5. An item without commonBaseInfo
     * produces nothing.
     */
    public void toParseRecommendData(JSONObject jObj, int INSERT_INDEX) {
        try {
            JSONObject jObj1 = RSEngine.getJObj(jObj, "commonBaseInfo");
            if (jObj1 != null) {
                String type = RSEngine.getString(jObj1, "type");
                // Same rule as the feed branch in parseData: type "v" picks the feed model. Here
                // the block is "feed" rather than "feeds".
                if (type.toLowerCase().equals("v")) {
                    TYNewHomeFeedModel model = new TYNewHomeFeedModel(channelId);
                    model.blockStr = "&block=feed";
                    model.s23Str = "&s2=home&s3=feed&s4=new_rec&chid=716402755";
                    model.parseModel(jObj);
                    if (!isAI) {
                        model.isYYW = true;
                    }
                    model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat="
                            + (INSERT_INDEX + 1) + "&chid=" + channelId
                            + "&block=feed&bkid=&bty=2&cttp=" + model.contentType +
                            "&cont=" + model.contId + "&aid=&resid=&origin=" +
                            model.origin + "&abtest=" + abTest;
                    model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat="
                            + (INSERT_INDEX + 1) + "&chid=" + channelId
                            + "&block=feed&bkid=&bty=2&cttp=" + model.contentType +
                            "&cont=" + model.contId + "&aid=&resid=&origin=" +
                            model.origin + "&abtest=" + abTest;
                    Map<String, Object> map = new HashMap<>();
                    map.put("list_type", model.viewType);
                    map.put("model", model);
                    map.put("not_reuse", "0");
                    videoRecommendEventListener.insertRecommendVideo(map, INSERT_INDEX);
                } else {
                    TYNewHomeModel model = new TYNewHomeModel();
                    model.blockStr = "&block=feed";
                    model.s23Str = "&s2=home&s3=feed&s4=new_rec&chid=716402755";
                    model.parseModel(jObj);
                    if (!isAI) {
                        model.isYYW = true;
                    }
                    model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat="
                            + (INSERT_INDEX + 1) + "&chid=" + channelId
                            + "&block=feed&bkid=&bty=2&cttp=" + model.contentType +
                            "&cont=" + model.contId + "&aid=&resid=&origin=" +
                            model.origin + "&abtest=" + abTest;
                    model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat="
                            + (INSERT_INDEX + 1) + "&chid=" + channelId
                            + "&block=feed&bkid=&bty=2&cttp=" + model.contentType +
                            "&cont=" + model.contId + "&aid=&resid=&origin=" +
                            model.origin + "&abtest=" + abTest;
                    Map<String, Object> map = new HashMap<>();
                    map.put("list_type", model.viewType);
                    map.put("model", model);
                    map.put("not_reuse", "0");
                    videoRecommendEventListener.insertRecommendVideo(map, INSERT_INDEX);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Latest similar-video list. A later request that fails or returns nothing clears it instead
     * of replacing it.
     */
    List<TYVideoRecommendListEntity.TYVideoRecommendBean> similar;

    //取视频推荐列表
    public void getSimilarVideoList(String vid, final int pos) {
        // Posts vid and channel "0". A non-empty result replaces similar. Otherwise the existing
        // list is cleared in place, so a caller still holding the list from getVideoCommandList
        // sees it emptied.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("vid", vid);
        jsonObject.put("channel", "0");
        String url = "https://recapi.videoapp.example/getSimilarVideoList";
        HttpUtils.httpPost(url, jsonObject, new HttpUtils.RequestCallBack<TYVideoRecommendListEntity>() {
            @Override
            public void onSuccess(TYVideoRecommendListEntity data) {
                if (data != null && data.isOK() && data.getResData() != null &&
                        !CommonUtils.isListEmpty(data.getResData().getSimilar())) {
                    similar = data.getResData().getSimilar();
                } else {
                    if (similar != null) {
                        similar.clear();
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                if (similar != null) {
                    similar.clear();
                }
            }

            @Override
            public Class getClassType() {
                return TYVideoRecommendListEntity.class;
            }
        });
    }

    /**
     * Returns the shared list itself, which is null until a first successful request.
     */
    public List<TYVideoRecommendListEntity.TYVideoRecommendBean> getVideoCommandList() {
        return similar;
    }

    /**
     * 授权接口
     */
    RSNetUtils mNetUtil = new RSNetUtils();
    /**
     * Blocks overlapping authorization requests. Both callbacks reset it.
     */
    public boolean isAuthrizing = false;

    /**
     * Requests playback URLs for vid, with user, device and token query parameters. It skips when
     * a request is in flight and cancels pending work on mNetUtil. It posts 91000 with the cover
     * string when any URL was found, and 91001 when none was found or the request failed.
     * Responses tagged other than "VIDEO_AUTH" are ignored.
     */
    public void getVideoAuth(String vid, String iqid, String auth, final String uid,
                             String uuid, final String videCoverQipu) {
        if (null == mNetUtil)
            return;
        if (isAuthrizing)
            return;

        isAuthrizing = true;
        // Clears whatever mNetUtil still has pending before this request is sent.
        mNetUtil.cancel();
        String https = "https://security.videoapp.example/api/channel/v8/watchVideo/video/" +
                vid + "/device/app?userId=" + uid + "&uuid=" + uuid +
                "&iqiyiUserId=" + iqid + "&authToken=" + auth;
        Log.i("-----", "getAuth: " + vid);
        mNetUtil.sendGet(https, null, "VIDEO_AUTH", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String method, JSONObject jObj) {
                isAuthrizing = false;

                if (method.equals("VIDEO_AUTH")) {
                    Log.i("============", "onSucc: " + jObj);
                    int maxVW = 720;
                    String maxVideoUrl = "";
                    if (jObj != null) {
                        JSONArray jarr = RSEngine.getJArr(jObj, "video_url_list");
                        if (jarr != null && jarr.length() > 0) {
                            try {
                                // Keeps the smallest format below 720 that has a URL. Formats
                                // 1080, 480 and 360 leave 360. A list holding only 1080 leaves
                                // nothing, which counts as failure.
                                for (int i = 0; i < jarr.length(); i++) {
                                    JSONObject jo = jarr.getJSONObject(i);
                                    int format = RSEngine.getInt(jo, "format");
                                    String utl = RSEngine.getString(jo, "url");
                                    if (utl.length() > 0 && format < maxVW) {
                                        maxVW = format;
                                        maxVideoUrl = utl;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Only the presence of a URL matters. The message carries the cover string,
                    // not the URL.
                    if (maxVideoUrl.length() > 0) {
                        Message msg = new Message();
                        msg.what = 91000;
                        msg.obj = videCoverQipu;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(91001);
                    }
                }
            }

            @Override
            public void onFaild(String method, int errCode, String errStr) {
                isAuthrizing = false;

                if (method.equals("VIDEO_AUTH")) {
                    mHandler.sendEmptyMessage(91001);
                }
            }
        });
    }

    /**
     * Asks for a live-match key. Logged-in users send the device id, and guests send the device id
     * with "guest" appended. SecurityUtils.appendUrl then adds its parameters. Success needs
     * resCode "200", retData.buy "true" and retData.liveStatus "1". Any other parsed response
     * reports liveAuthError, as do request failures and exceptions while sending.
     */
    public void getMatchLiveUrlKey(final String uuid, final String matchid, String defRoom, final String liveCoverQipu) {
        String url = "";
        if (LoginUtils.isLogin()) {
            url = String.format("%s/api/channel/v7/watchMatch/match/%s/device/app?userId=%s&uuid=%s&device=%s&defRoom=%s", "https://security.videoapp.example", matchid, uuid, SSApp.getInstance().getDeviceID(), "app", defRoom);
        } else {
            url = String.format("%s/api/channel/v7/watchMatch/match/%s/device/app?userId=%s&uuid=%s&device=%s&defRoom=%s", "https://security.videoapp.example", matchid, uuid, SSApp.getInstance().getDeviceID() + "guest", "app", defRoom);
        }
        url = SecurityUtils.appendUrl(url);
        try {
            // The path is set on a shared request constant just before the call.
            SSDasReq.GAMES_URL_KEY_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.GAMES_URL_KEY_GET, null, new SSHandler() {

                @Override
                public void onSuccess(SSHandler.SResp data) {
                    JSONObject jsonObject = null;
                    com.alibaba.fastjson.JSONObject json = null;
                    try {
                        String body;
                        body = (String) data.getEntity();
                        // org.json decides resCode, and fastjson is then used to read retData from
                        // the same body.
                        jsonObject = new JSONObject(body);
                        String resCode = RSEngine.getString(jsonObject, "resCode");
                        if (TextUtils.equals(resCode, "200")) {
                            if (!TextUtils.isEmpty(body)) {
                                json = JSON.parseObject(body);
                            }
                            if (json != null && json.getJSONObject("retData") != null) {
                                String buy = json.getJSONObject("retData").getString("buy");
                                String isliving = json.getJSONObject("retData").getString("liveStatus");
                                // Both checks compare strings, so a bought but not live match,
                                // with liveStatus other than "1", falls through to the error
                                // callback.
                                if ("true".equals(buy) && "1".equals(isliving)) {
                                    iLiveVideoAuthListener.liveAuthSuccess(liveCoverQipu);
                                    return;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 响应体无法解析时不回调
                    if (jsonObject != null) {
                        iLiveVideoAuthListener.liveAuthError();
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp result) {
                    // Transport failures always report an error, unlike an unparseable body in
                    // onSuccess.
                    iLiveVideoAuthListener.liveAuthError();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Covers exceptions thrown while building or sending the request.
            iLiveVideoAuthListener.liveAuthError();
        }
    }

    /**
     * Re-parses the stored defaultData and notifies the delegate. Rows are appended again to
     * dataList.
     */
    public void updateData() {
        this.parseData(this.defaultData, true);
        this.onParseDataDone();
    }

    private DownloadUtil mDownloadUtil;

    /**
     * Overload for callers that need no progress events.
     */
    public void downloadLotAnim(String downloadUrl, String savePath, final String fileName) {
        downloadLotAnim(downloadUrl,savePath,fileName,null);
    }

    /**
     * Downloads into savePath/fileName and returns silently when any argument is empty.
     * deleteOnExit only registers the file for deletion when the virtual machine exits normally,
     * and it is called before the download starts. Each listener event is forwarded only when
     * callBack is set.
     */
    public void downloadLotAnim(String downloadUrl, String savePath, final String fileName, OnLotDownloadCallBack callBack) {
        if (StringUtils.isEmpty(downloadUrl)||StringUtils.isEmpty(savePath)||StringUtils.isEmpty(fileName)) {
            return;
        }

        File file = new File(savePath, fileName);
        file.deleteOnExit();

        // The isCache flag from DownloadUtil is passed through unchanged.
        mDownloadUtil.download(downloadUrl, savePath, fileName, new DownloadUtil.DownloadListener() {
            @Override
            public void onDownLoadStart(boolean isCache) {
                if (callBack != null) {
                    callBack.onDownLoadStart(isCache);
                }
            }
            @Override
            public void onDownloadSucceed(String url, File file, boolean isCache) {
                if (callBack != null) {
                    callBack.onDownloadSucceed(url, file, isCache);
                }
            }

            @Override
            public void onDownLoadFailed(String msg) {
                if (callBack != null) {
                    callBack.onDownLoadFailed(msg);
                }
            }
        });
    }
}
