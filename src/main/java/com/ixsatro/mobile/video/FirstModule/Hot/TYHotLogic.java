/*
 * Loads the feed for one home channel and turns it into a flat list of row maps for a list view.
 * setChannelInfo supplies the URLs and cache name. startLogic decides whether a load is due, and
 * on first entry it may show cached JSON instead of hitting the network. A refresh can fetch an
 * optional top list, then either a personalised list (downUrl) or a paged static list (jsonUrl),
 * and parseData appends a row for each section to dataList. Every request path ends in
 * onParseDataDone, which posts to mHandler so the delegate receives the list. Shared flags
 * (isLoading, isRef, hasLoad, curPage) tie these calls together.
 */
package com.ixsatro.mobile.video.FirstModule.Hot;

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
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotModel;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotScrollItemModel;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotScrollModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.R;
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

public class TYHotLogic {

    /**
     * Filled from the channel's "type" key; inside parseData a local variable with the same name
     * shadows it.
     */
    public int type;
    /**
     * Each entry holds "list_type" (the row's view type), "model" (the row's data object) and
     * "not_reuse" ("0" or "1"). Refresh and load-more both append to this list and nothing in this
     * class removes entries. The delegate receives this same list object on every successful
     * delivery.
     */
    public ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    public Context mContext;
    //幅位id
    public String resid = "";
    /**
     * Read from "menuId". It is substituted into jsonUrl and written into the chid field of every
     * analytics string built in parseData.
     */
    public String channelId = "";
    public String rootChannelId = "";
    public int bannerADPos = 99;

    /**
     * Gates startLogic. It is set when a load starts and reset by the five-minute staleness check,
     * by a refresh attempted with no network, and by clearData.
     */
    public boolean hasLoad = false;
    /**
     * Set to true for a refresh and false for a load-more. Besides being passed to the delegate,
     * it decides whether addCache writes anything and whether a failed JSON page rolls curPage
     * back.
     */
    public boolean isRef = true;
    /**
     * Set to true just before a request chain starts and cleared only in onParseDataDone. While it
     * is set, onRTReferesh and onRTLoadMore return at once, so two chains never overlap through
     * those entry points.
     */
    public boolean isLoading = false;
    /**
     * 5 * 60 * 1000 = 300000 ms, the age after which startLogic treats loaded data as stale.
     */
    private final int REF_TIME_DUR = 5 * 60 * 1000;
    /**
     * Time the last network refresh started. It begins at 0, so the first staleness check always
     * passes, because any real timestamp minus 0 exceeds 300000.
     */
    private long enterTs = 0l;
    /**
     * Optional URL for a top section that is fetched before the main list; when empty, that step
     * is skipped.
     */
    private String topUrl = "";
    /**
     * Personalised list URL containing {userId} and {deviceId} placeholders; when it is empty,
     * setChannelInfo turns isAI off.
     */
    private String downUrl = "";
    /**
     * Paged list URL. {menuId} is replaced once in setChannelInfo and {pageNum} on every request.
     */
    private String jsonUrl = "";
    /**
     * 1-based page number for jsonUrl. It is reset to 1 on refresh and advanced on load-more.
     */
    private int curPage = 1;
    /**
     * Chooses getAIData over getJsonData for the main list. It also decides whether generic feed
     * items are marked isYYW.
     */
    public boolean isAI = false;
    /**
     * Taken from the "strategy" key of the last personalised response and appended to most
     * analytics strings. It keeps its last value until the next such response.
     */
    public String abTest = "";

    /**
     * Receives the parsed list or a no-network notice. endLogic sets it to null, so handler
     * messages still queued at that point are dropped.
     */
    public TYFMInterfaces.OnGetPageDataInterface mDelegate = null;
    /**
     * Receives the banner rows built by getAQIADData; if it is null, those rows are discarded.
     */
    public RSAdCallBack mRSAdCallBack = null;
    /**
     * After each section, parseData adds dataList.size(), the index one past the section's last
     * row. Example: a title row plus three items on an empty list adds 4.
     */
    public List<Integer> indexList = new ArrayList<>(); // 保存每一条数据在列表中的位置索引

    RSNetUtils rsNetUtils;

    /**
     * Prepares the network client with the device channel name and the current user's auth token,
     * then refreshes both the device token and the auth token before any request is sent.
     */
    public TYHotLogic(Context contextval) {
        mContext = contextval;
        rsNetUtils = new RSNetUtils();
        rsNetUtils.setDeviceInfo(RSDeviceUtil.shared().CHANNEL_NAME);
        rsNetUtils.authToken = SSApp.getInstance().getUserAuthToken();
        rsNetUtils.refDeviceToken();
        rsNetUtils.refAuthToken();
    }

    /**
     * Returns false without doing anything when data was loaded less than five minutes ago.
     * Example: enterTs 1000000 and now 1200000 give a difference of 200000, which is under 300000,
     * so a second call returns false. When cached data is shown, enterTs is not updated, so the
     * next call sees it as stale and loads from the network.
     */
    public boolean startLogic() {
        long curTs = RSEngine.getTimeStameMill();
        if ((curTs - enterTs) > REF_TIME_DUR) {
            hasLoad = false;
        }
        if (hasLoad) {
            return false;
        }
        hasLoad = true;
        boolean needRef = true;
        // Cleared on every load attempt so that it reports cache display only for the current one.
        isShowCache = false;
        // The cache is considered once per instance, on the first load only; later loads always go
        // to the network.
        if (firstIn) {
            firstIn = false;
            try {
                // Exceptions here are swallowed. If none is raised before data is found, needRef
                // stays true and the network refresh below still runs.
                JSONArray cacheJa = ACache.get(mContext).getAsJSONArray(cacheName);
                if (cacheJa != null && cacheJa.length() > 0) {
                    needRef = false;
                    isShowCache = true;
                    isRef = true;
                    // The cached rows are appended to dataList, so section indices are recomputed
                    // from scratch.
                    indexList.clear();
                    // removeHot is true so that hot-match sections stored in the cache are
                    // rendered as they would be from a first network page.
                    parseData(cacheJa, true);
                    // Delivers the cached rows as a refresh, because isRef was set to true just
                    // above.
                    onParseDataDone();
                }
            } catch (Exception e) {
            }
        }
        //启动刷新数据
        if (needRef) {
            onRTReferesh();
        }
        return true;
    }

    /**
     * Reads the channel descriptor. staticUrl takes precedence and url is the fallback. cacheName
     * and all three URLs are assigned only here, and every getter call sits in one try block, so
     * an exception leaves the remaining fields unchanged.
     */
    public void setChannelInfo(JSONObject item) {
        if (item != null) {
            try {
                type = RSEngine.getInt(item, "type");
                isAI = (RSEngine.getInt(item, "isDynamic") == 1) ? true : false;
                channelId = RSEngine.getString(item, "menuId");
                rootChannelId = RSEngine.getString(item, "rootChannel");
                topUrl = RSEngine.getString(item, "topUrl");
                downUrl = RSEngine.getString(item, "AIUrl");
                jsonUrl = RSEngine.getString(item, "staticUrl");
                if (jsonUrl.length() == 0) {
                    jsonUrl = RSEngine.getString(item, "url");
                }
                // One cache file per channel. Example: menuId "12" gives "TYF_HOT_CACHE12.json".
                cacheName = "TYF_HOT_CACHE" + channelId + ".json";

                jsonUrl = jsonUrl.replace("{menuId}", channelId);
                // Keeps getAIData from being chosen when no personalised URL was supplied, even if
                // isDynamic is 1.
                if (downUrl.length() == 0) {
                    isAI = false;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Cleared by the first startLogic call; later calls skip the cache.
     */
    public boolean firstIn = true;//第一次进来时，是否展示缓存还是网络数据

    /**
     * Unlike startLogic, this ignores the staleness window and the cache. Setting hasLoad makes a
     * startLogic call within the next five minutes do nothing. The refresh is still skipped if a
     * request chain is in progress.
     */
    public void forceReferesh() {
        hasLoad = true;
        onRTReferesh();
    }

    /**
     * The delegate is cleared before requests are cancelled, so any completion already queued on
     * mHandler finds no receiver. clearData then lets the next startLogic load again.
     */
    public void endLogic() {
        mDelegate = null;
        rsNetUtils.cancel();
        clearData();
    }

    /**
     * Resets only the load gate; dataList and indexList keep their contents.
     */
    public boolean clearData() {
        hasLoad = false;
        return true;
    }

    /**
     * Starts a refresh chain at page 1. dataList is not emptied here, so rows are appended after
     * whatever it already holds.
     */
    public void onRTReferesh() {
        if (isLoading) {
            return;
        }
        // With no network, hasLoad is reset so the next startLogic retries. The delegate is told
        // this was a refresh, and message 10002 later delivers a null list.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            hasLoad = false;
            if (mDelegate != null) {
                mDelegate.onGetDataNoNet(true);
            }
            mHandler.sendEmptyMessage(10002);
            return;
        }
        isLoading = true;
        isRef = true;
        curPage = 1;
        // Starts the five-minute freshness window that startLogic checks.
        enterTs = RSEngine.getTimeStameMill();
        indexList.clear();
        getTopData();
    }

    /**
     * Fetches the next page of the main list, with isRef false. The top list is not requested
     * again on load-more.
     */
    public void onRTLoadMore() {
        if (isLoading) {
            return;
        }
        // Unlike onRTReferesh, hasLoad is left unchanged here, so a failed load-more does not make
        // startLogic reload.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            if (mDelegate != null) {
                mDelegate.onGetDataNoNet(false);
            }
            mHandler.sendEmptyMessage(10002);
            return;
        }
        isRef = false;
        isLoading = true;
        // The page number is incremented before the request; getJsonData rolls it back if a
        // load-more request fails.
        curPage++;

        // remove is false, so hot-match entries on later pages are not rendered as hot-match
        // sections.
        if (isAI) {
            getAIData(false, false);
        } else {
            getJsonData(false);
        }
    }

    /**
     * 热门数据获取
     */
    public void getTopData() {
        // Without a top URL, the main list is requested directly with remove true, so it is the
        // one that renders hot-match sections.
        if (topUrl.length() == 0) {
            //直接请求json
            if (isAI) {
                getAIData(true, true);
            } else {
                getJsonData(true);
            }
            return;
        }


        // isLoading stays true across this request and the chained main-list request. Only the
        // second request's callback reaches onParseDataDone.
        rsNetUtils.sendGet(topUrl, null, "top", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String tag, JSONObject obj) {
                if (obj != null) {
                    // The top list is parsed with removeHot true. It is kept in cacheArray so that
                    // addCache can append the main list's first page to it and store both
                    // together.
                    JSONArray ja = RSEngine.getJArr(obj, "list");
                    parseData(ja, true);
                    cacheArray = ja;
                    // The top list already rendered hot-match sections, so the main list is
                    // requested with remove false. Hot-match entries in the main list then fall
                    // through to the generic feed branch of parseData.
                    if (isAI) {
                        getAIData(true, false);
                    } else {
                        getJsonData(false);
                    }
                } else {
                    //直接请求json
                    if (isAI) {
                        getAIData(true, true);
                    } else {
                        getJsonData(true);
                    }
                }
            }

            // A failed top request falls back to loading the main list as if no top URL existed.
            // The error code is checked only after that request has been sent.
            @Override
            public void onFaild(String tag, int errCode, String errMsg) {
                //直接请求json
                if (isAI) {
                    getAIData(true, true);
                } else {
                    getJsonData(true);
                }
                exitPageWithOutMain(errCode);
            }
        });
    }

    //附加参数，是否是刷新还是加载
    public int mIsFirst = 1;

    // 获取AI数据
    public void getAIData(boolean isHome, final boolean remove) {
        // isHome is not read in this method.
        String uid = SSApp.getInstance().getUserId();
        String tmp = downUrl.replace("{userId}", uid);
        String uuid = RSDeviceUtil.shared().UUID;
        tmp = tmp.replace("{deviceId}", uuid);
        // The appended parameter begins with '&', so downUrl is expected to already carry a query
        // string. Example: "...?u={userId}&d={deviceId}" with user "u1" and device "d1" becomes
        // "...?u=u1&d=d1&isFirst=1".
        tmp += "&isFirst=" + mIsFirst;
        rsNetUtils.sendGet(tmp, null, "ai", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String tag, JSONObject obj) {
                // A null body still reaches onParseDataDone, so isLoading is cleared and the
                // delegate receives the list unchanged.
                if (obj != null) {
                    abTest = RSEngine.getString(obj, "strategy");
                    JSONArray ja = RSEngine.getJArr(obj, "list");
                    parseData(ja, remove);
                    // addCache also writes only when isRef is true, so this writes nothing on a
                    // load-more.
                    if (mIsFirst == 1) {
                        addCache(ja);
                    }
                }
                onParseDataDone();
                // Cleared even when the body was null, so later calls send isFirst=0.
                mIsFirst = 0;
            }

            // The error code is checked for logout first; then the chain is finished so isLoading
            // is released.
            @Override
            public void onFaild(String tag, int errCode, String errMsg) {
                exitPageWithOutMain(errCode);
                onParseDataDone();
            }
        });
    }

    /**
     * Only error code 9800 has an effect here, where it calls LoginUtils.logout(); every other
     * code is ignored.
     */
    public void exitPageWithOutMain(int errCode) {
        if (errCode == 9800) {
            LoginUtils.logout();
        }
    }

    public void getJsonData(final boolean remove) {
        //热门下面数据
        String tmp = jsonUrl.replace("{pageNum}", "" + curPage);
        rsNetUtils.sendGet(tmp, null, "json", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String tag, JSONObject obj) {
                if (obj != null) {
                    JSONArray ja = RSEngine.getJArr(obj, "list");
                    parseData(ja, remove);
                    // Writes only on refresh, because addCache checks isRef, so later pages are
                    // not added to the cache.
                    addCache(ja);
                }
                onParseDataDone();
            }

            @Override
            public void onFaild(String tag, int errCode, String errMsg) {
                // Refresh leaves curPage at 1. A failed load-more undoes the increment made in
                // onRTLoadMore, so retrying requests the same page.
                if (!isRef) {
                    curPage--;
                }
                exitPageWithOutMain(errCode);
                onParseDataDone();
            }
        });
    }

    /**
     * Set in setChannelInfo from the channel id; both startLogic and addCache use it.
     */
    private String cacheName = "";

    /**
     * Writes the cache only for a refresh with a non-empty list. If a top list is held, its items
     * come first, followed by this list's items. Example: 2 top items and 10 page items store 12
     * entries. The new items are appended into cacheArray itself, so that array grows in place.
     */
    private void addCache(JSONArray ja) {
        try {
            if (isRef && ja != null && ja.length() > 0) {
                if (cacheArray != null && cacheArray.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject obj = ja.getJSONObject(i);
                        cacheArray.put(obj);
                    }

                    ACache.get(mContext).put(cacheName, cacheArray);
                } else {
                    ACache.get(mContext).put(cacheName, ja);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only while the rows just delivered came from the cache in startLogic; the next
     * startLogic call clears it.
     */
    public boolean isShowCache = false;

    /**
     * Assigned the top list in getTopData; addCache appends main-list items into this same array
     * before storing it.
     */
    private JSONArray cacheArray;//网络热门数据存缓存，如果要走json部分存储

    /**
     * Walks the array and appends rows to dataList. It branches on type first and, for type 1, on
     * style. Each element has its own try block, so a malformed element is skipped and the rest
     * are still parsed. removeHot decides whether type 2 entries become hot-match sections.
     */
    public void parseData(JSONArray ja, boolean removeHot) {
        if (ja != null && ja.length() > 0) {
            int p = 0;
            for (int i = 0; i < ja.length(); i++) {
                try {
                    JSONObject obj = ja.getJSONObject(i);
                    if (obj == null) {
                        continue;
                    }
                    // style is read for every element but used only in the type 1 branch. A type 1
                    // element with any style other than 7, 4, 6 or 11 adds no rows.
                    int style = RSEngine.getInt(obj, "style");

                    int type = RSEngine.getInt(obj, "type");
                    if (type == 1) {
                        // Adds a title row followed by one row per list item, with no cap on the
                        // item count. A missing or empty list adds nothing.
                        if (style == 7) {
                            // 标题 + 图文列表
                            JSONArray list = RSEngine.getJArr(obj, "list");
                            // This local resid shadows the field of the same name and comes from
                            // the element's own "resId".
                            String resid = RSEngine.getString(obj, "resId");
                            if (list != null && list.length() > 0) {
                                TYTitleModel titleItem = new TYTitleModel();
                                titleItem.setTitleInfo(RSEngine.getString(obj, "resTitlePic"),
                                        RSEngine.getString(obj, "resShowTitle"),
                                        RSEngine.getString(obj, "resSubTitle"),
                                        RSEngine.getInt(obj, "titleBgColor"),
                                        RSEngine.getJObj(obj, "moreObject"));

                                //曝光
                                titleItem.showDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId
                                        + "&block=feed_more&bkid=" + resid + "&bty=3&aid=&resid=" + resid
                                        + "&origin=&abtest=" + abTest;

                                Map<String, Object> map = new HashMap<>();
                                // 99993 is the title row type; styles 6 and 11 and type 911 build
                                // their title rows with it as well.
                                map.put("list_type", 99993);
                                map.put("model", titleItem);
                                map.put("not_reuse", "0");
                                dataList.add(map);
                                p++;

                                for (int o = 0; o < list.length(); o++) {
                                    JSONObject subObj = list.getJSONObject(o);
                                    TYHotModel itemModel = new TYHotModel();
                                    itemModel.isYYW = true;
                                    // The block number comes from the element's position i in the
                                    // whole response, not from the item index. Example: the third
                                    // element (i = 2) gives "&block=zhuanqu_3".
                                    itemModel.blockStr = "&block=zhuanqu_" + (i + 1);
                                    itemModel.s23Str = "&s2=home&s4=hot&s3=zhuanqu_" + (i + 1);
                                    itemModel.parseModel(subObj);
                                    // 最后一条加底部间距
                                    if (o == list.length() - 1) {
                                        itemModel.addH = true;
                                    }

                                    //曝光
                                    itemModel.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=" + (o + 1)
                                            + "&chid=" + channelId + "&block=feed&bkid=" + resid + "&bty=3&cttp=" + itemModel.contentType
                                            + "&cont=" + itemModel.contId + "&aid=&resid=" + resid + "&origin=" + itemModel.origin
                                            + "&abtest=" + abTest;

                                    //点击
                                    itemModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=" + (o + 1)
                                            + "&chid=" + channelId + "&block=feed&bkid=" + resid + "&bty=3&cttp=" + itemModel.contentType
                                            + "&cont=" + itemModel.contId + "&aid=&resid=" + resid + "&origin=" + itemModel.origin
                                            + "&abtest=" + abTest;

                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("list_type", itemModel.viewType);
                                    map1.put("model", itemModel);
                                    map1.put("not_reuse", "0");
                                    dataList.add(map1);
                                    p++;
                                }
                                indexList.add(dataList.size());
                            }
                        } else if (4 == style) {// banner
                            try {
                                JSONArray list = RSEngine.getJArr(obj, "list");
                                ArrayList<Map<String, Object>> tmpArray = new ArrayList<>();
                                if (list != null && list.length() > 0) {
                                    for (int j = 0; j < list.length(); j++) {
                                        // Caps a banner section at 8 items. Example: a list of 10
                                        // produces 8 banners, with positions 1 to 8 in the
                                        // analytics strings.
                                        if (j < 8) {
                                            JSONObject bannerObj = list.getJSONObject(j);
                                            TYRecBannerModel item = new TYRecBannerModel();
                                            item.s23Str = "&s4=new_rec&chid=" + channelId;
                                            item.parseModel(bannerObj);
                                            item.channelId = channelId;

                                            //曝光
                                            item.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=" + (j + 1)
                                                    + "&chid=" + channelId + "&block=banner&cont=" + item.contId;

                                            //点击
                                            item.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=" + (j + 1)
                                                    + "&chid=" + channelId + "&block=banner&cont=" + item.contId + "&jumpurl=" + item.jumpUri;

                                            Map<String, Object> itemMap = new HashMap<>();
                                            itemMap.put("identifier", "banner_item");
                                            itemMap.put("mod", item);
                                            tmpArray.add(itemMap);

                                        } else {
                                            break;
                                        }

                                    }
                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("list_type", 99966);
                                    map1.put("model", tmpArray);
                                    map1.put("not_reuse", "0");
                                    dataList.add(map1);
                                    p++;
                                    indexList.add(dataList.size());
                                } else {
                                    // An empty banner list adds no row and no index entry.
                                    continue;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (style == 6) {// 标题 + 横向滑动专区
                            try {
                                JSONArray list = RSEngine.getJArr(obj, "list");
                                String resid = RSEngine.getString(obj, "resId");
                                if (list != null && list.length() > 0) {

                                    TYTitleModel titleInfo = new TYTitleModel();
                                    titleInfo.setTitleInfo(RSEngine.getString(obj, "resTitlePic"), RSEngine.getString(obj, "resShowTitle"),
                                            RSEngine.getString(obj, "resSubTitle"), RSEngine.getInt(obj, "titleBgColor"), RSEngine.getJObj(obj, "moreObject"));

                                    //曝光
                                    titleInfo.showDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId
                                            + "&block=feed_more&bkid=" + resid + "&bty=3&aid=&resid=" + resid
                                            + "&origin=&abtest=" + abTest;

                                    Map<String, Object> map = new HashMap<>();
                                    map.put("list_type", 99993);
                                    map.put("model", titleInfo);
                                    map.put("not_reuse", "0");
                                    dataList.add(map);
                                    p++;

                                    TYHotScrollModel item = new TYHotScrollModel();
                                    String blockStr1 = "&block=zhuanqu_" + (i + 1);
                                    item.blockStr = blockStr1;

                                    String s2 = "";
                                    String s3 = "";
                                    // 曝光日志
                                    String blockStr = "&block=zhuanqu_" + (i + 1);
                                    item.showDataPostString = "&act=2011&s2=" + s2 + "&s3=" + s3 + "&page=home" +
                                            "&chid=" + channelId + blockStr + "&bkid=" + resid + "&bty=3&aid=&resid=" + resid +
                                            "&origin=&abtest=" + abTest;

                                    // 点击日志
                                    String tmpBlockStrVal = "&block=zhuanqu_" + (i + 1);
                                    item.clickDataPostString = "&act=3030&s2=" + s2 + "&s3=" + s3 + "&page=home" +
                                            "&chid=" + channelId + tmpBlockStrVal + "&bkid=" + resid + "&bty=3&aid=&resid=" + resid +
                                            "&origin=&abtest=" + abTest;


                                    for (int o = 0; o < list.length(); o++) {
                                        // Items beyond the eighth are dropped.
                                        if (o < 8) {
                                            JSONObject subObj = list.getJSONObject(o);
                                            TYHotScrollItemModel itemModel = new TYHotScrollItemModel();
                                            String s23Str = "&s2=home&s4=hot&s3=zhuanqu_" + (i + 1);
                                            itemModel.s23Str = s23Str;
                                            itemModel.parseModel(subObj);
                                            itemModel.blockStr = blockStr1;
                                            item.list.add(itemModel);
                                        } else {
                                            break;
                                        }
                                    }
                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("list_type", 99925);
                                    map1.put("model", item);
                                    map1.put("not_reuse", "0");
                                    dataList.add(map1);
                                    p++;
                                    indexList.add(dataList.size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (style == 11) {// 四宫格运营位
                            try {
                                JSONArray list = RSEngine.getJArr(obj, "list");
                                String resid = RSEngine.getString(obj, "resId");
                                if (list != null && list.length() > 3) {

                                    TYTitleModel titleInfo = new TYTitleModel();
                                    titleInfo.setTitleInfo(RSEngine.getString(obj, "resTitlePic"), RSEngine.getString(obj, "resShowTitle"),
                                            RSEngine.getString(obj, "resSubTitle"), RSEngine.getInt(obj, "titleBgColor"), RSEngine.getJObj(obj, "moreObject"));

                                    //点击
                                    String tmpBlockStrVal = "&block=four_grid_op_more";
                                    titleInfo.clickDataPostString = "&act=3030&s2=&s3=&page=home" +
                                            "&chid=" + channelId + tmpBlockStrVal + "&bkid=" + resid + "&bty=3&aid=&resid=" + resid +
                                            "&origin=&abtest=" + abTest;

                                    Map<String, Object> map = new HashMap<>();
                                    map.put("list_type", 99993);
                                    map.put("model", titleInfo);
                                    map.put("not_reuse", "0");
                                    dataList.add(map);
                                    p++;

                                    TYNewHomeListModel item = new TYNewHomeListModel();
                                    String blockStr1 = "&block=four_grid_op";
                                    item.blockStr = blockStr1;

                                    String s2 = "";
                                    String s3 = "";
                                    // 曝光日志
                                    String blockStr = "&block=four_grid_op";
                                    item.showDataPostString = "&act=2011&s2=" + s2 + "&s3=" + s3 + "&page=home" +
                                            "&chid=" + channelId + blockStr + "&bkid=" + resid + "&bty=3&aid=&resid=" + resid +
                                            "&origin=&abtest=" + abTest;

                                    // 点击日志
                                    tmpBlockStrVal = "&block=four_grid_op";
                                    item.clickDataPostString = "&act=3030&s2=" + s2 + "&s3=" + s3 + "&page=home" +
                                            "&chid=" + channelId + tmpBlockStrVal + "&bkid=" + resid + "&bty=3&aid=&resid=" + resid +
                                            "&origin=&abtest=" + abTest;

                                    // 最多16条，不足时取4的整数倍
                                    int len = 16;
                                    // list.length() / 4 is already integer division, so Math.floor
                                    // changes nothing. Example: 11 items give 2 * 4 = 8, and the
                                    // last 3 are dropped. 20 items stay capped at 16.
                                    if (list.length() < 16) {
                                        int count = (int) Math.floor(list.length() / 4);
                                        len = count * 4;
                                    }

                                    for (int o = 0; o < list.length(); o++) {
                                        if (o < len) {
                                            JSONObject subObj = list.getJSONObject(o);
                                            TYNewHomeModel itemModel = new TYNewHomeModel();
                                            String s23Str = "&s2=home&s4=new_rec&s3=four_grid_op";
                                            itemModel.s23Str = s23Str;
                                            itemModel.parseModel(subObj);
                                            //曝光
                                            itemModel.showDataPostString = "&act=2011&s2=" + s2 + "&s3=" + s3 + "&page=home" +
                                                    "&chid=" + channelId + "&block=four_grid_op&bkid=" + resid + "&bty=3&cttp=" + itemModel.contentType + "&cont=" + itemModel.contId + "&aid=&resid=" + resid +
                                                    "&origin=" + itemModel.origin + "&abtest=" + abTest + "&rseat=" + (o + 1);

                                            // 点击日志
                                            itemModel.clickDataPostString = "&act=3030&s2=" + s2 + "&s3=" + s3 + "&page=home" +
                                                    "&chid=" + channelId + "&block=four_grid_op&bkid=" + resid + "&bty=3&cttp=" + itemModel.contentType + "&cont=" + itemModel.contId + "&aid=&resid=" + resid +
                                                    "&origin=" + itemModel.origin + "&abtest=" + abTest + "&rseat=" + (o + 1);
                                            itemModel.blockStr = blockStr;
                                            item.list.add(itemModel);
                                        } else {
                                            break;
                                        }
                                    }
                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("list_type", 99990);
                                    map1.put("model", item);
                                    map1.put("not_reuse", "0");
                                    dataList.add(map1);
                                    p++;
                                    indexList.add(dataList.size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (type == 2 && removeHot) {
                        //热门赛事
                        parseHotMatchData(obj, i, p);
                        p++;

                        int isMatchEnter = RSEngine.getInt(obj, "isMatchEnter");
                        int isHighlightEnter = RSEngine.getInt(obj, "isHighlightEnter");
                        int isReviewEnter = RSEngine.getInt(obj, "isReviewEnter");
                        int isDataEnter = RSEngine.getInt(obj, "isDataEnter");

                        RSEngine.getString(obj, "resId");

                        JSONArray oper = new JSONArray();
                        // Entries are added in a fixed order: schedule, highlights, replays, data.
                        // Each is included only when its flag is exactly 1.
                        if (isMatchEnter == 1) {
                            JSONObject m1 = new JSONObject();
                            String title = "";
                            // The schedule and data labels switch to a shorter form when
                            // highlights or replays are also present. Example: schedule and data
                            // only give "更多赛程" and "查看数据"; adding highlights gives "赛程", "集锦",
                            // "数据".
                            if (isHighlightEnter + isReviewEnter > 0) {
                                title = "赛程";
                            } else {
                                title = "更多赛程";
                            }
                            m1.put("name", title);
                            m1.put("uri", RSEngine.getString(obj, "matchEnter"));
                            m1.put("tag", 3301);
                            m1.put("icon", R.mipmap.ic_hot_match);
                            oper.put(m1);
                        }

                        if (isHighlightEnter == 1) {
                            JSONObject m1 = new JSONObject();
                            m1.put("name", "集锦");
                            m1.put("uri", RSEngine.getString(obj, "highlightEnter"));
                            m1.put("tag", 3302);
                            m1.put("icon", R.mipmap.ic_hot_jj);
                            oper.put(m1);
                        }

                        if (isReviewEnter == 1) {
                            JSONObject m1 = new JSONObject();
                            m1.put("name", "回放");
                            m1.put("uri", RSEngine.getString(obj, "reviewEnter"));
                            m1.put("tag", 3303);
                            m1.put("icon", R.mipmap.ic_hot_hf);
                            oper.put(m1);
                        }

                        if (isDataEnter == 1) {
                            JSONObject m1 = new JSONObject();
                            String title = "";
                            if (isHighlightEnter + isReviewEnter > 0) {
                                title = "数据";
                            } else {
                                title = "查看数据";
                            }
                            m1.put("name", title);
                            m1.put("uri", RSEngine.getString(obj, "dataEnter"));
                            m1.put("tag", 3304);
                            m1.put("icon", R.mipmap.ic_hot_data);
                            oper.put(m1);
                        }

                        Map<String, Object> map = new HashMap<>();
                        map.put("matchJumpUrl", RSEngine.getString(obj, "dataEnter"));
                        map.put("matchHeadUrl", RSEngine.getString(obj, "matchHeadUrl"));
                        map.put("oper", oper);
                        map.put("title", RSEngine.getString(obj, "moduleName"));
                        JSONObject leagueRank = RSEngine.getJObj(obj, "leagueRank");
                        map.put("leagueRank", leagueRank);
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99928);
                        map1.put("model", map);
                        // Both hot-match rows set not_reuse to "1"; every other row in this method
                        // uses "0".
                        map1.put("not_reuse", "1");
                        dataList.add(map1);
                        indexList.add(dataList.size());
                    } else if (type == 20) {// 运营位广告
                        TYOperationModel titleItem = new TYOperationModel();
                        String titleVal = RSEngine.getString(obj, "resTitlePic");
                        String uri = RSEngine.getString(obj, "titleJumpValue");
                        titleItem.setData(titleVal, uri);

                        //曝光
                        titleItem.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId
                                + "&block=game_enter&bkid=909&bty=3&aid=&resid=909&origin=&abtest=" + abTest + "&rseat=1&cont=909";

                        // 点击日志
                        titleItem.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId
                                + "&block=game_enter&bkid=909&bty=3&aid=&resid=909&origin=&abtest=" + abTest + "&rseat=1&cont=909";


                        Map<String, Object> map = new HashMap<>();
                        map.put("list_type", 99985);
                        map.put("model", titleItem);
                        map.put("not_reuse", "0");
                        dataList.add(map);
                        p++;
                        indexList.add(dataList.size());// 将其加入列表数据脚标

                    } else if (type == 911) {// 排行更多
                        try {
                            TYTitleModel titleInfo = new TYTitleModel();
                            titleInfo.setTitleInfo(RSEngine.getString(obj, "resTitlePic"), RSEngine.getString(obj, "resShowTitle"),
                                    RSEngine.getString(obj, "resSubTitle"), RSEngine.getInt(obj, "titleBgColor"), RSEngine.getJObj(obj, "moreObject"));
                            titleInfo.more = RSEngine.getString(obj, "resSubTitle");
                            titleInfo.jumpUri = RSEngine.getString(obj, "moreJumpValue");
                            if (titleInfo.jumpUri.length() > 0) {
                                titleInfo.hasMore = true;
                            } else {
                                titleInfo.hasMore = false;
                            }
                            //点击
                            titleInfo.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId
                                    + "&block=rank_home_more&bkid=911&bty=3&aid=&resid=911&origin=&abtest=" + abTest;

                            Map<String, Object> map = new HashMap<>();
                            map.put("list_type", 99993);
                            map.put("model", titleInfo);
                            map.put("not_reuse", "0");
                            dataList.add(map);
                            p++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Handles every remaining type, including type 2 when removeHot is false.
                        // Each becomes one feed row whose view type comes from the parsed model,
                        // and no indexList entry is added.
                        TYHotModel item = new TYHotModel();
                        String blockStr = "&block=feed";
                        item.blockStr = blockStr;
                        String s23Str = "&s2=home&s3=feed&s4=hot";
                        item.s23Str = s23Str;
                        item.parseModel(obj);
                        // Feed items from the static JSON list are flagged isYYW; items from the
                        // personalised list are not.
                        if (!isAI) {
                            item.isYYW = true;
                        }
                        //曝光
                        item.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=" + (i + 1)
                                + "&chid=" + channelId + "&block=feed&bkid=&bty=2&cttp=" + item.contentType + "&cont=" + item.contId
                                + "&aid=&resid=&origin=" + item.origin + "&abtest=" + abTest;

                        //点击
                        item.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=" + (i + 1)
                                + "&chid=" + channelId + "&block=feed&bkid=&bty=2&cttp=" + item.contentType + "&cont=" + item.contId
                                + "&aid=&resid=&origin=" + item.origin + "&abtest=" + abTest;

                        Map<String, Object> map = new HashMap<>();
                        map.put("list_type", item.viewType);
                        map.put("model", item);
                        map.put("not_reuse", "0");
                        dataList.add(map);
                        p++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds one row of type 99927 holding every match in the list, with no cap. It does nothing
     * when the list is empty. The i and p arguments are not read.
     */
    public void parseHotMatchData(JSONObject obj, int i, int p) {
        try {
            JSONArray list = RSEngine.getJArr(obj, "list");
            String resid = RSEngine.getString(obj, "resId");
            if (list != null && list.length() >= 1) {
                TYNewHomeScrollHotMatchModel item = new TYNewHomeScrollHotMatchModel();
                String blockStr1 = "&block=rec_match";
                item.blockStr = blockStr1;

                String s2 = "";
                String s3 = "";
                // 曝光日志
                String blockStr = "&block=rec_match";
                item.showDataPostString = "&act=2011&s2=" + s2 + "&s3=" + s3 + "&page=home" +
                        "&chid=" + channelId + blockStr + "&bkid=" + resid + "&bty=1&aid=&resid=" + resid +
                        "&origin=&abtest=" + abTest;

                // 点击日志
                String tmpBlockStrVal = "&block=rec_match";
                item.clickDataPostString = "&act=3030&s2=" + s2 + "&s3=" + s3 + "&page=home" +
                        "&chid=" + channelId + tmpBlockStrVal + "&bkid=" + resid + "&bty=1&aid=&resid=" + resid +
                        "&origin=&abtest=" + abTest;

                // Every card shares the same block and resid and uses rseat "card". Only matchType
                // and matchId differ between cards.
                for (int o = 0; o < list.length(); o++) {
                    JSONObject subObj = list.getJSONObject(o);
                    TYNewHomeMatchModel itemModel = new TYNewHomeMatchModel();
                    String s23Str = "&s2=home&s4=new_rec&s3=rec_match";
                    itemModel.s23Str = s23Str;
                    itemModel.channelId = channelId;
                    itemModel.parseModel(subObj);
                    itemModel.blockStr = blockStr1;

                    //曝光
                    itemModel.showDataPostString = "&act=2011&s2=" + s2 + "&s3=" + s3 + "&page=home" +
                            "&chid=" + channelId + blockStr + "&bkid=" + resid + "&bty=1&cttp=" + itemModel.matchType + "&cont=" + itemModel.matchId + "&aid=&resid=" + resid +
                            "&origin=&abtest=" + abTest + "&rseat=card";

                    // 点击日志
                    itemModel.clickDataPostString = "&act=3030&s2=" + s2 + "&s3=" + s3 + "&page=home" +
                            "&chid=" + channelId + tmpBlockStrVal + "&bkid=" + resid + "&bty=1&cttp=" + itemModel.matchType + "&cont=" + itemModel.matchId + "&aid=&resid=" + resid +
                            "&origin=&abtest=" + abTest + "&rseat=card";

                    item.list.add(itemModel);
                }
                Map<String, Object> map1 = new HashMap<>();
                map1.put("list_type", 99927);
                map1.put("model", item);
                map1.put("not_reuse", "1");
                dataList.add(map1);
                indexList.add(dataList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the single completion point for each request chain. isLoading is cleared before the
     * message is posted, so the delegate may start another load from its callback.
     */
    public void onParseDataDone() {
        isLoading = false;
        mHandler.sendEmptyMessage(10001);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * delegate runs on that thread whichever thread the network callbacks use. isRef is read when
     * a message is handled, not when it is posted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                if (mDelegate != null) {
                    // Passes dataList itself, the full accumulated list, rather than only the rows
                    // added by this request.
                    mDelegate.onGetDataDone(dataList, isRef);
                }
            } else if (msg.what == 10002) {
                if (mDelegate != null) {
                    // Delivers a null list after a no-network check, with isRef marking whether it
                    // was a refresh or a load-more.
                    mDelegate.onGetDataDone(null, isRef);
                }
            }
        }
    };

    /**
     * Requests the "databanner6" ad slot. A valid response is stored in
     * SSApplication.operationEntity for other code to read. Failures are only logged, and the
     * delegate is never notified.
     */
    public void getOperationADData() {
        SportAdUtils.reqSportAd(SportAdUtils.generateParams("databanner6", "0", "0", "0"), new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity adBean) {
                if (adBean != null && adBean.isOK() && adBean.getRetData() != null) {
                    SSApplication.operationEntity = adBean;
                }
            }

            @Override
            public void onGetADFailure(String error) {
                Log.e("运营位广告获取失败", "");
            }
        });
    }


    //爱奇艺广告
    public void getAQIADData() {
        // Requests the "recbanner" ad slot and converts each ad that has a creative into a banner
        // item. The items use the same "identifier" and "mod" map shape as the style 4 banner rows
        // in parseData.
        SportAdUtils.reqSportAd(SportAdUtils.generateParams("recbanner", "0", "0", "0"), new SportAdUtils.ADCallBack<SportAdEntity>() {

            @Override
            public void onGetADSuccess(SportAdEntity adBean) {

                if (adBean != null && adBean.isOK() && adBean.getRetData() != null) {

                    SportAdEntity.RetDataBean retDataBean = adBean.getRetData();
                    String rid = retDataBean.getRid();
                    List<SportAdEntity.RetDataBean.AdmBean> admBeanList = retDataBean.getAdm();


                    ArrayList<Map<String, Object>> tmpArray = new ArrayList<>();

                    if (admBeanList != null && admBeanList.size() > 0) {

                        for (int i = 0; i < admBeanList.size(); i++) {

                            Map<String, Object> itemMap = new HashMap<>();
                            SportAdEntity.RetDataBean.AdmBean admBean = admBeanList.get(i);
                            SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = admBean.getCreative();
                            if (creativeBean != null) {
                                TYRecBannerModel item = new TYRecBannerModel();
                                String s23Str = "&s4=new_rec&chid=" + channelId;
                                item.s23Str = s23Str;

                                List<String> img = creativeBean.getImg();
                                if (img !=null && img.size()>0){
                                    // Only the first image of a creative is used; with no images,
                                    // iconUrl keeps its default.
                                    item.iconUrl = img.get(0);
                                }
                                // Every banner built from one response gets the same content id,
                                // the response's rid.
                                item.contId = rid;

                                item.title = creativeBean.getTitle();

                                item.jumpUri = creativeBean.getUri();
                                // The tracking suffix is appended only to a non-empty jump URI.
                                if (!TextUtils.isEmpty(item.jumpUri)){
                                    item.jumpUri += item.s23Str;
                                }

                                item.channelId = channelId;
                                item.isAQYAD= true;

                                // The ad badge is shown unless the response's needAdBadge value is
                                // exactly "false".
                                item.showADTag =  !retDataBean.getNeedAdBadge().equals("false");

                                //曝光
                                item.imp = creativeBean.getImp();
                                //点击
                                item.clk = creativeBean.getClk();


                                itemMap.put("identifier", "banner_item");
                                itemMap.put("mod", item);
                                tmpArray.add(itemMap);
                            }
                        }

                    }
                    // The callback is invoked directly from the ad response, not through mHandler,
                    // and only when at least one banner was built.
                    if (tmpArray.size() > 0 && mRSAdCallBack != null) {
                        mRSAdCallBack.onAdDone(tmpArray);
                    }
                }
            }


            @Override
            public void onGetADFailure(String error) {
                Log.e("广告获取失败", "");
            }
        });
    }

}
