/*
 * Builds and refreshes a paged feed for one channel: setChannelInfo fixes the page URL and cache
 * key, startLogic picks between keeping the current rows, showing cached JSON or requesting page
 * 1, and onRTLoadMore fetches the next page. Each response item is turned by parseData into a map
 * with "list_type", "model" and "not_reuse" keys and appended to dataList. Every load path ends in
 * onParseDataDone or a 0x2712 message, which the Handler turns into an onGetDataDone call on
 * mDelegate. Separate ad requests either store an operation ad globally or hand banner items to
 * mRSAdCallBack.
 */
package com.ixsatro.mobile.video.FirstModule.Information;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.video.FirstModule.Information.model.TYInfoCardChildModel;
import com.ixsatro.mobile.video.FirstModule.Information.model.TYInfoCardModel;
import com.ixsatro.mobile.video.FirstModule.Information.model.TYInfoFeedModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the load state of a single channel's feed; the network helper, paging counters and result
 * list are all per instance.
 */
public class TYInfoLogic {

    public Context mContext;
    public int type;
    /**
     * Rows accumulate here across refreshes and pages, and the whole list is handed to the
     * delegate on every 0x2711 message.
     */
    public ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    public String resid = "";
    public String channelId = "";
    public String rootChannelId = "";
    public int bannerADPos = 99;
    /**
     * Once set, startLogic returns early; it is reset by clearData, by a refresh attempted without
     * network and by the five-minute expiry check.
     */
    public boolean hasLoad = false;
    /**
     * True for a first page or cached data, false for a next page; it is passed to the delegate
     * and decides whether addCache writes anything.
     */
    public boolean isRef = true;
    /**
     * Five minutes: 1000 ms × 60 × 5 = 300,000 ms.
     */
    private final int REF_TIME_DUR = 1000 * 60 * 5;
    /**
     * Set whenever a page-1 refresh is sent, so the five-minute expiry counts from the last
     * refresh, not from the last load-more.
     */
    private long enterTs = 0;
    RSNetUtils rsNetUtils;
    private String topUrl = "";
    private String downUrl = "";
    /**
     * Template whose "{menuId}" is filled in by setChannelInfo and whose "{pageNum}" is filled in
     * per request by getJsonData.
     */
    private String jsonUrl = "";
    /**
     * Pages are 1-based: a refresh resets this to 1 and each load-more raises it by one before the
     * request.
     */
    private int curPage = 1;
    /**
     * Blocks overlapping requests; it is cleared only in onParseDataDone, which runs on both
     * success and failure.
     */
    public boolean isLoading = false;
    /**
     * When false, every plain feed item gets isYYW set during parsing.
     */
    public boolean isAI = false;
    /**
     * Filled from the "strategy" field of the getAIData response and appended to statistics
     * strings built after that.
     */
    public String abTest = "";

    /**
     * Receives every result; endLogic nulls it so later messages are dropped.
     */
    public TYFMInterfaces.OnGetPageDataInterface mDelegate = null;

    /**
     * Prepares the network helper with the channel name and the current user's auth token, then
     * refreshes the device and auth tokens before any request is sent.
     */
    public TYInfoLogic(Context context) {
        mContext = context;
        rsNetUtils = new RSNetUtils();
        rsNetUtils.setDeviceInfo(RSDeviceUtil.shared().CHANNEL_NAME);
        rsNetUtils.authToken = SSApp.getInstance().getUserAuthToken();
        rsNetUtils.refDeviceToken();
        rsNetUtils.refAuthToken();
    }

    //region 主逻辑部分
    public RSAdCallBack mRSAdCallBack = null;
    /**
     * Each card, operation or hot-match row records dataList.size() right after it is added, i.e.
     * its 1-based row position; if a style 33 card becomes the third row, 3 is stored. Plain feed
     * items are not recorded.
     */
    public List<Integer> indexList = new ArrayList<Integer>();

    /**
     * Returns false when the existing rows are kept, true when a cache display or a network
     * refresh was started.
     */
    public boolean startLogic() {
        // 超5分钟 自动刷新
        if (RSEngine.getTimeStameMill() - enterTs > REF_TIME_DUR) {
            hasLoad = false;
        }
        // 有数据 不刷新直接显示
        if (hasLoad) {
            return false;
        }

        // Set before loading starts so another startLogic call during the load returns false
        // instead of starting a second load.
        hasLoad = true;
        //第一次先拉缓存数据
        boolean isFirstReq = true;
        // Cleared on every call and set again only when cached rows are shown on the first call.
        isShowCache = false;
        if (firstIn) {
            firstIn = false;
            // The cache is read only once per instance; if reading it throws before isFirstReq is
            // cleared, control falls through to a network refresh.
            try {
                JSONArray jsonArray = ACache.get(mContext).getAsJSONArray(cacheName);
                if (jsonArray != null && jsonArray.length() > 0) {
                    isShowCache = true;
                    isFirstReq = false;
                    isRef = true;
                    indexList.clear();
                    parseData(jsonArray, true);
                    onParseDataDone();
                }
            } catch (Exception e) {
            }
        }

        // When the cache supplied rows, no network request is made here; fresh data waits for
        // expiry, forceReferesh or an explicit refresh.
        if (isFirstReq) {
            onRTReferesh();
        }
        return true;
    }

    /**
     * Expects the keys "type", "menuId", "rootChannel" and "url"; a failure partway leaves the
     * fields read before it in place.
     */
    public void setChannelInfo(JSONObject jo) {
        if (jo != null) {
            try {
                type = RSEngine.getInt(jo, "type");
                channelId = RSEngine.getString(jo, "menuId");
                rootChannelId = RSEngine.getString(jo, "rootChannel");
                // The URL is taken only from the first call; since "{menuId}" is replaced right
                // after, a later call with another menuId changes cacheName but not jsonUrl.
                if (jsonUrl.length() == 0) {
                    jsonUrl = RSEngine.getString(jo, "url");
                }
                // One cache entry per channel, e.g. menuId "12" gives "TYF_HOT_CACHE12.json".
                cacheName = "TYF_HOT_CACHE" + channelId + ".json";
                jsonUrl = jsonUrl.replace("{menuId}", channelId);
                if (downUrl.length() == 0) {
                    isAI = false;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Setting hasLoad keeps startLogic from launching a second load; the refresh itself is still
     * skipped if a request is in flight.
     */
    public void forceReferesh() {
        hasLoad = true;
        onRTReferesh();
    }

    /**
     * The delegate is detached first so neither the cancel nor a pending Handler message reaches
     * it; clearData then makes the next startLogic reload.
     */
    public void endLogic() {
        mDelegate = null;
        rsNetUtils.cancel();
        clearData();
    }

    /**
     * Only the loaded flag is reset; dataList keeps its rows.
     */
    public boolean clearData() {
        hasLoad = false;
        return true;
    }

    /**
     * Restarts at page 1, resets the expiry timer and clears indexList before requesting.
     */
    public void onRTReferesh() { //刷新请求数据
        if (isLoading) {
            return;
        }
        if (RSNetUtils.isNetworkConnected(mContext)) {
            isLoading = true;
            isRef = true;
            curPage = 1;
            enterTs = RSEngine.getTimeStameMill();
            indexList.clear();
            getJsonData(true);
        } else {
            // Clearing hasLoad lets the next startLogic try again; the delegate hears about the
            // missing network first, then the 0x2712 message delivers null data.
            hasLoad = false;
            if (mDelegate != null) {
                mDelegate.onGetDataNoNet(true);
            }
            mHandler.sendEmptyMessage(0x2712);
        }

    }

    //加载下一页数据
    public void onRTLoadMore() {
        // Fetches the next page with isRef false, so the delegate sees an append and addCache
        // stores nothing.
        if (isLoading) {
            return;
        }
        if (RSNetUtils.isNetworkConnected(mContext)) {
            isRef = false;
            isLoading = true;
            // The page number is raised before the request, e.g. from 1 to 2 for the first
            // load-more.
            curPage++;
            getJsonData(false);
        } else {
            if (mDelegate != null) {
                mDelegate.onGetDataNoNet(false);
            }
            mHandler.sendEmptyMessage(0x2712);
        }
    }

    /**
     * Sent as the "isFirst" query parameter: 1 until the first AI response arrives, 0 afterwards.
     */
    public int mIsFirst = 1;

    /**
     * Fills "{userId}" and "{deviceId}" in downUrl, stores the "strategy" value in abTest before
     * parsing so the new rows' statistics strings carry it, and ends in onParseDataDone on every
     * outcome.
     */
    public void getAIData(boolean isHome, final boolean remove) {
        String curUrl = downUrl;
        curUrl = curUrl.replace("{userId}", SSApp.getInstance().getUserId());
        curUrl = curUrl.replace("{deviceId}", RSDeviceUtil.shared().UUID);
        curUrl += "&isFirst=" + mIsFirst;

        rsNetUtils.sendGet(curUrl, null, "ai", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String reqName, JSONObject jo) {
                if (jo != null) {
                    abTest = RSEngine.getString(jo, "strategy");
                    JSONArray listAry = RSEngine.getJArr(jo, "list");
                    parseData(listAry, remove);
                    // Only the first AI response is written to the cache.
                    if (mIsFirst == 1) {
                        addCache(listAry);
                    }
                }
                onParseDataDone();
                // Cleared even when the response object was null, so later requests send
                // isFirst=0.
                mIsFirst = 0;
            }

            @Override
            public void onFaild(String reqName, int errCode, String errMsg) {
                // The delegate still gets onGetDataDone after a failure, with dataList unchanged.
                exitPageWithOutMain(errCode);
                onParseDataDone();
            }
        });
    }

    //错误码9800时退出登录
    public void exitPageWithOutMain(int errCode) {
        // Per the comment above, error code 9800 logs the user out; any other code is ignored.
        if (errCode == 9800) {
            LoginUtils.logout();
        }
    }

    /**
     * When it holds items, addCache appends new rows to it and stores the combined array instead
     * of only the new rows.
     */
    private JSONArray cacheArray;

    /**
     * Replaces "{pageNum}" with curPage, e.g. page 2 yields "2", then parses and caches the "list"
     * array from the response.
     */
    public void getJsonData(final boolean remove) {
        String curUrl = jsonUrl;
        curUrl = curUrl.replace("{pageNum}", "" + curPage);

        rsNetUtils.sendGet(curUrl, null, "json", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String reqName, JSONObject jo) {
                if (jo != null) {
                    JSONArray listAry = RSEngine.getJArr(jo, "list");
                    parseData(listAry, remove);
                    // addCache itself skips load-more pages because isRef is false for them.
                    addCache(listAry);
                }
                onParseDataDone();
            }

            @Override
            public void onFaild(String reqName, int errCode, String errMsg) {
                exitPageWithOutMain(errCode);
                onParseDataDone();
            }
        });
    }

    /**
     * Writes only on refresh and only non-empty arrays, so an empty or failed page-1 response
     * leaves the previous cache in place.
     */
    private void addCache(JSONArray jsonArray) {
        try {
            if (isRef && jsonArray != null && jsonArray.length() > 0) {
                if (cacheArray != null && cacheArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        cacheArray.put(jo);
                    }
                    ACache.get(mContext).put(cacheName, cacheArray); //缓存下data
                } else {
                    ACache.get(mContext).put(cacheName, jsonArray); //缓存下data
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析列表数据
     */
    public void parseData(JSONArray data, boolean remove) {
        // An empty or missing array adds nothing, but the caller still runs onParseDataDone, so
        // the delegate gets the unchanged list.
        if (data == null || data.length() <= 0) return;

        // Each item has its own try block, so a malformed entry is logged and skipped while the
        // rest are still parsed.
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject oneData = data.getJSONObject(i);
                if (oneData != null) {
                    int style = RSEngine.getInt(oneData, "style");//模块类型
                    int type = RSEngine.getInt(oneData, "type");  //主要用来区分是否是运营位还是资讯 1是推荐 20是运营位
                    // For type 1 only styles 33 and 34 produce a row; items of other styles are
                    // dropped.
                    if (type == 1) {//资讯流推荐模块数据
                        if (style == 33) {
                            JSONArray jarr = RSEngine.getJArr(oneData, "list");
                            String resId = RSEngine.getString(oneData, "resId");
                            TYInfoCardModel cardModel = new TYInfoCardModel();
                            ArrayList<TYInfoCardChildModel> childList = new ArrayList<>();

                            if (jarr != null && jarr.length() > 0) {
                                for (int j = 0; j < jarr.length(); j++) {
                                    JSONObject jo = jarr.getJSONObject(j);
                                    TYInfoCardChildModel childModel = new TYInfoCardChildModel();
                                    childModel.s23Str = "&s4=new_rec&chid=" + channelId;
                                    childModel.parseModel(jo);
                                    childModel.channelId = channelId;
                                    // rseat is the child's 1-based position inside the card (j = 0
                                    // gives rseat=1); unlike style 34, cont is left empty here.
                                    childModel.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=" + (j + 1) + "&chid=" + channelId + "&block=zixun_001&cont=";
                                    childModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=" + (j + 1) + "&chid=" + channelId + "&block=zixun_001&cont=" + "&jumpurl=" + childModel.jumpUri;
                                    childList.add(childModel);
                                }
                                cardModel.list = childList;
                                cardModel.channelId = channelId;

                                // A card row is added only when its "list" array has at least one
                                // child.
                                Map<String, Object> map = new HashMap<>();
                                map.put("list_type", 110002);
                                map.put("model", cardModel);
                                map.put("not_reuse", "0");
                                dataList.add(map);
                                indexList.add(dataList.size());
                            }
                        } else if (style == 34) { //(banner)
                            JSONArray jarr = RSEngine.getJArr(oneData, "list");
                            String resId = RSEngine.getString(oneData, "resId");
                            List<Map<String, Object>> cardDataList = new ArrayList<>();
                            if (jarr != null && jarr.length() > 0) {
                                for (int j = 0; j < jarr.length(); j++) {
                                    JSONObject jo = jarr.getJSONObject(j);
                                    TYInfoCardChildModel childModel = new TYInfoCardChildModel();
                                    childModel.s23Str = "&s4=new_rec&chid=" + channelId;
                                    childModel.parseModel(jo);
                                    childModel.channelId = channelId;
                                    childModel.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=" + (j + 1) + "&chid=" + channelId + "&block=zixun_002&cont=" + childModel.contId;
                                    childModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=" + (j + 1) + "&chid=" + channelId + "&block=zixun_002&cont=" + childModel.contId + "&jumpurl=" + childModel.jumpUri;
                                    // Each banner child is wrapped with the "banner_item"
                                    // identifier under "mod", and the row's model is the whole
                                    // list of these wrappers.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("identifier", "banner_item");
                                    map.put("mod", childModel);
                                    cardDataList.add(map);
                                }
                                Map<String, Object> map = new HashMap<>();
                                map.put("list_type", 110001);
                                map.put("model", cardDataList);
                                map.put("not_reuse", "0");
                                dataList.add(map);
                                indexList.add(dataList.size());
                            }
                        }
                    } else if (type == 20) {  //对运营位的数据的解析不同于资讯,因此单独处理

                        // Operation rows use the title picture and jump value from the item and
                        // fixed statistics values with rseat=1.
                        TYOperationModel mode = new TYOperationModel();
                        mode.setData(RSEngine.getString(oneData, "resTitlePic"), RSEngine.getString(oneData, "titleJumpValue"));
                        mode.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=zixun_003&bkid=909&bty=3&aid=&resid=909&origin=&abtest=" + abTest + "&rseat=1&cont=909";
                        mode.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=zixun_003&bkid=909&bty=3&aid=&resid=909&origin=&abtest=" + abTest + "&rseat=1&cont=909";
                        Map<String, Object> map = new HashMap<>();
                        map.put("list_type", 99985);
                        map.put("model", mode);
                        map.put("not_reuse", "0");
                        dataList.add(map);
                        indexList.add(dataList.size());

                    } else {//资讯流
                        // The row's list_type comes from the model's viewType after parsing, and
                        // these rows are not recorded in indexList.
                        TYInfoFeedModel model = new TYInfoFeedModel();
                        model.blockStr = "&block=zixun_003";
                        model.s23Str = "&s2=home&s3=feed&s4=hot";
                        model.parseModel(oneData);
                        if (!isAI) {
                            model.isYYW = true;
                        }
                        // rseat counts from the response array, skipped entries included, so the
                        // third entry gives rseat=3 even if an earlier one failed.
                        model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=" + (i + 1)
                                + "&chid=" + channelId + "&block=zixun_003&bkid=&bty=2&cttp="
                                + model.contentType + "&cont=" + model.contId + "&aid=&resid=&origin=" + model.origin + "&abtest=" + abTest;
                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=" + (i + 1)
                                + "&chid=" + channelId + "&block=zixun_003&bkid=&bty=2&cttp="
                                + model.contentType + "&cont=" + model.contId + "&aid=&resid=&origin=" + model.origin + "&abtest=" + abTest;
                        // The share click uses "more" as its rseat instead of a position.
                        model.clickDataPostString_share = "&act=3030&s2=&s3=&page=home&rseat=" + "more" + "&chid=" + channelId + "&block=zixun_003&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=&origin=" + model.origin + "&abtest=" + abTest;
                        Map<String, Object> map = new HashMap<>();
                        map.put("list_type", model.viewType);
                        map.put("model", model);
                        map.put("not_reuse", "0");

                        dataList.add(map);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a single scrolling row from all entries in "list"; every child shares the block's
     * resId in bkid and resid and uses rseat=card.
     */
    public void parseHotMatchData(JSONObject jo, int insertPos, int insertIdx) { // 热门赛事
        try {
            JSONArray jarr = RSEngine.getJArr(jo, "list");
            String resId = RSEngine.getString(jo, "resId");

            if (jarr != null && jarr.length() >= 1) {
                TYNewHomeScrollHotMatchModel mode = new TYNewHomeScrollHotMatchModel();
                mode.blockStr = "&block=rec_match";
                mode.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=rec_match&bkid=" + resId + "&bty=1&aid=&resid=" + resId + "&origin=&abtest=" + abTest;
                mode.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=rec_match&bkid=" + resId + "&bty=1&aid=&resid=" + resId + "&origin=&abtest=" + abTest;
                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject childObj = jarr.getJSONObject(i);
                    TYNewHomeMatchModel childMode = new TYNewHomeMatchModel();
                    childMode.s23Str = "&s2=home&s4=new_rec&s3=rec_match";
                    childMode.channelId = channelId;
                    childMode.parseModel(childObj);

                    childMode.blockStr = "&block=rec_match";
                    childMode.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=rec_match&bkid=" + resId + "&bty=1&cttp=" + childMode.matchType + "&cont=" + childMode.matchId + "&aid=&resid=" + resId + "&origin=&abtest=" + abTest + "&rseat=card";
                    childMode.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=rec_match&bkid=" + resId + "&bty=1&cttp=" + childMode.matchType + "&cont=" + childMode.matchId + "&aid=&resid=" + resId + "&origin=&abtest=" + abTest + "&rseat=card";
                    mode.list.add(childMode);
                }


                Map<String, Object> map = new HashMap<>();

                map.put("list_type", 99927);
                map.put("model", mode);
                // Unlike the other rows, this one is marked "1" for "not_reuse".
                map.put("not_reuse", "1");
                dataList.add(map);
                indexList.add(dataList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 数据处理部分

    public void onParseDataDone() {
        // isLoading is cleared before posting, so a delegate may start the next load from inside
        // its callback.
        isLoading = false;
        mHandler.sendEmptyMessage(0x2711);
    }

    /**
     * A Handler created without a Looper binds to the thread that builds this object, so network
     * callbacks reach the delegate on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // dataList and isRef are read when the message is handled, not when it was posted.
            if (msg.what == 0x2711) {
                if (mDelegate != null) {
                    mDelegate.onGetDataDone(dataList, isRef);
                }
            } else if (msg.what == 0x2712) {
                if (mDelegate != null) {
                    mDelegate.onGetDataDone(null, isRef);
                }
            }
        }
    };

    //endregion

    public boolean firstIn = true;
    /**
     * Set by startLogic when the first call displays cached rows instead of requesting the
     * network.
     */
    public boolean isShowCache = false;
    private String cacheName = "";

    //运营位广告
    public void getOperationADData() {
        // A successful response with data is stored in the static SSApplication.operationEntity; a
        // failure is only logged, and nothing is reported to mDelegate.
        final Map<String, String> params = SportAdUtils.generateParams("databanner6", "0", "0", "0");
        SportAdUtils.reqSportAd(params, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity response) {
                if (response != null && response.isOK() && response.getRetData() != null) {
                    //获取广告信息成功后
                    SSApplication.operationEntity = response;
                }
            }

            @Override
            public void onGetADFailure(String msg) {
                Log.e("运营位广告获取失败", "");
            }
        });
    }

    //广告
    public void getAQIADData() {
        // Converts each ad creative into a "banner_item" wrapper holding a TYRecBannerModel and
        // delivers the list to mRSAdCallBack; ads without a creative are skipped.
        final Map<String, String> params = SportAdUtils.generateParams("recbanner", "0", "0", "0");
        SportAdUtils.reqSportAd(params, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity response) {
                if (response != null && response.isOK() && response.getRetData() != null) {
                    SportAdEntity.RetDataBean retDataBean = response.getRetData();
                    String rid = retDataBean.getRid();
                    List<SportAdEntity.RetDataBean.AdmBean> mlist = retDataBean.getAdm();
                    ArrayList<Map<String, Object>> list = new ArrayList<>();
                    // A null or empty ad list leaves the result empty, so the callback is never
                    // called.
                    if (mlist != null && mlist.size() > 0) {
                        for (int i = 0; i < mlist.size(); i++) {
                            Map<String, Object> map = new HashMap<>();
                            SportAdEntity.RetDataBean.AdmBean bean = mlist.get(i);
                            SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = bean.getCreative();
                            if (creative != null) {
                                TYRecBannerModel model = new TYRecBannerModel();
                                model.s23Str = "&s4=new_rec&chid=" + channelId;

                                List<String> imgs = creative.getImg();
                                if (imgs != null && imgs.size() > 0) {
                                    model.iconUrl = imgs.get(0);
                                }
                                // Every banner from this response shares the same rid as its
                                // contId.
                                model.contId = rid;
                                model.title = creative.getTitle();
                                model.jumpUri = creative.getUri();
                                // The channel suffix is appended only when a jump URI exists, e.g.
                                // "x" becomes "x&s4=new_rec&chid=12" for channel 12.
                                if (!TextUtils.isEmpty(model.jumpUri)) {
                                    model.jumpUri += model.s23Str;
                                }
                                model.channelId = channelId;
                                model.isAQYAD = true;
                                // The ad tag is shown unless needAdBadge is exactly "false".
                                model.showADTag = !retDataBean.getNeedAdBadge().equals("false");
                                model.imp = creative.getImp();
                                model.clk = creative.getClk();
                                map.put("identifier", "banner_item");
                                map.put("mod", model);
                                list.add(map);
                            }
                        }
                    }

                    // The callback fires only when at least one ad had a creative.
                    if (list.size() > 0) {
                        if (mRSAdCallBack != null) {
                            mRSAdCallBack.onAdDone(list);
                        }
                    }
                }
            }

            @Override
            public void onGetADFailure(String msg) {
                Log.e("广告获取失败", "");
            }
        });
    }
}
