/*
 * Loads a channel's home-page modules and turns them into list rows for a delegate. startLogic
 * decides whether to show the on-disk cache or to refresh, and onRTReferesh or onRTLoadMore fetch
 * JSON through RSNetUtils. parseData turns each module into row maps appended to dataList, and
 * addCache stores refresh responses. Results always reach the delegate through mHandler: message
 * 10001 passes dataList and 10002 passes null. The isLoading, hasLoad and isRef flags carry the
 * load state across these calls, and setChannelInfo must run first because it sets channelId and
 * cacheName.
 */
package com.ixsatro.mobile.video.activity.basic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicHomeLogic {
    /**
     * Rows for the delegate; each is a map with "list_type", "model" and "not_reuse" keys, and
     * parseData only appends to it.
     */
    public ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    public Context mContext;
    public int type;
    public String resid = "";
    public String channelId = "";
    public String rootChannelId = "";
    public int bannerADPos = 99;

    public boolean hasLoad = false;
    /**
     * True for a refresh and false for a load-more; it is handed to the delegate alongside the
     * rows so it can tell the two apart.
     */
    public boolean isRef = true;
    public boolean isLoading = false;

    /**
     * Reload window of 5 * 60 * 1000 = 300000 ms, measured against enterTs.
     */
    private final int REF_TIME_DUR = 5 * 60 * 1000;
    /**
     * Time of the last network refresh, set only in onRTReferesh; starting at 0 makes the first
     * startLogic exceed the window.
     */
    private long enterTs = 0;

    private String aiUrl = "";
    private String jsonUrl = "";
    public boolean isAI = false;
    private JSONArray cacheArray;
    public TYFMInterfaces.OnGetPageDataInterface mDelegate = null;
    public RSAdCallBack mRSAdCallBack = null;

    /**
     * Number of items in the most recent response's "list", or 0 when it was absent or empty.
     */
    public int moreCount = 0;
    /**
     * Page counter: reset to 1 on refresh and raised by one on each load-more.
     */
    private int curPage = 1;

    public BasicHomeLogic(Context ctx) {
        mContext = ctx;
    }

    /**
     * Returns false when data was loaded within the window and true when a load was started or
     * cache shown. Example: loaded at t=1000000 and called at t=1200000, the gap 200000 is not
     * over 300000, so hasLoad stays true and nothing happens.
     */
    public boolean startLogic() {
        if (RSEngine.getTimeStameMill() - enterTs > REF_TIME_DUR) {
            hasLoad = false;
        }

        if (hasLoad) {
            return false;
        }

        // Marked before any loading so a repeated call inside the window is ignored.
        hasLoad = true;
        boolean needRef = true;

        isShowCache = false;
        // The cache is read only once per instance; later calls always go to the network.
        if (firstIn) {
            firstIn = false;
            try {
                JSONArray cacheObj = ACache.get(mContext).getAsJSONArray(cacheName);
                if (cacheObj != null && cacheObj.length() > 0) {
                    // A non-empty cache replaces the network request, and since enterTs is not
                    // updated here, the next startLogic compares against its older value.
                    needRef = false;
                    isShowCache = true;
                    isRef = true;
                    parseData(cacheObj, true);
                    onParseDataDone();
                }
            } catch (Exception e) {
            }
        }

        if (needRef) {
            onRTReferesh();
        }

        return true;
    }

    public boolean firstIn = true;
    public boolean isShowCache = false;
    private String cacheName = "";

    /**
     * Created without a Looper argument, so it posts to the thread that constructs this object;
     * delegate callbacks therefore run later on that thread, not inside the network callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                if(mDelegate != null) {
                    mDelegate.onGetDataDone(dataList, isRef);
                }
            } else if (msg.what == 10002) {
                if(mDelegate != null) {
                    mDelegate.onGetDataDone(null, isRef);
                }
            }
        }
    };

    /**
     * The cache file name follows from the channel, e.g. menuId "12" gives
     * "BASIC_HOME_CACHE12.json", and "{menu_id}" in staticUrl is replaced with the same id.
     */
    public void setChannelInfo(JSONObject obj) {
        if(obj != null) {
            try {
                type = RSEngine.getInt(obj, "type");
                int isDynamic = RSEngine.getInt(obj, "isDynamic");
                isAI = isDynamic == 1;
                channelId = RSEngine.getString(obj, "menuId");
                aiUrl  = RSEngine.getString(obj, "AIUrl");
                jsonUrl  = RSEngine.getString(obj, "staticUrl");
                cacheName = "BASIC_HOME_CACHE" + channelId + ".json";
                jsonUrl = jsonUrl.replace("{menu_id}", channelId);

                // AI mode needs both isDynamic == 1 and a non-empty AIUrl.
                if(aiUrl.length() == 0) {
                    isAI = false;
                }

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips the time and cache checks; setting hasLoad also makes a following startLogic inside
     * the window return false.
     */
    public void forceReferesh() {
        hasLoad = true;
        onRTReferesh();
    }

    /**
     * Dropping the delegate makes any message still queued on mHandler deliver to nobody.
     */
    public void endLogic() {
        mDelegate = null;
        clearData();
    }

    /**
     * Only resets hasLoad so the next startLogic loads again; rows already in dataList are kept.
     */
    public boolean clearData() {
        hasLoad = false;
        return true;
    }

    public void onRTReferesh() {
        // Ignored while a request is in flight; isLoading is cleared only by onParseDataDone.
        if(isLoading) return;
        if(!RSNetUtils.isNetworkConnected(mContext)) {
            // Without a network, hasLoad is reset so the next startLogic retries, and the delegate
            // gets the no-net call and then onGetDataDone with null rows.
            hasLoad = false;
            if(mDelegate != null) mDelegate.onGetDataNoNet(true);
            mHandler.sendEmptyMessage(10002);
            return;
        }

        isLoading = true;
        isRef = true;
        moreCount = 0;
        curPage = 1;
        // Marks the refresh time that startLogic measures the window against.
        enterTs = RSEngine.getTimeStameMill();

        getNewHomeData(1);
    }

    /**
     * Unlike refresh, a missing network leaves hasLoad alone and reports onGetDataNoNet(false).
     */
    public void onRTLoadMore() {
        if(isLoading) return;

        if(!RSNetUtils.isNetworkConnected(mContext)) {
            if(mDelegate != null) mDelegate.onGetDataNoNet(false);
            mHandler.sendEmptyMessage(10002);
            return;
        }
        isRef = false;
        isLoading = true;
        // The page is advanced before the request, whether or not it succeeds.
        curPage++;

        getNewHomeData(0);
    }

    public void getNewHomeData(int ref) {
        // getDataUrl turns the argument into the address (1 for refresh, 0 for load-more); the
        // "AppLightData" tag names this request.
        RSNetUtils.shared().sendGet(getDataUrl(ref), null, "AppLightData", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String netTag, JSONObject jo) {

                if(jo != null) {
                    // The full response is broadcast on EventBus before parsing, so subscribers
                    // see it even when "list" is empty.
                    EventBus.getDefault().post(new MessageEvent("BASIC_HOME_AGREE_MSG", 0, jo));
                    JSONArray ja = RSEngine.getJArr(jo,"list");
                    if (ja != null && ja.length() > 0) {
                        moreCount = ja.length();
                    } else {
                        moreCount = 0;
                    }

                    // Parsed with true whatever the isRef field holds, so hot-match modules are
                    // kept for load-more responses as well.
                    parseData(ja, true);

                    // Runs after parsing so the cache is written only after the rows have been
                    // built; addCache itself skips load-more responses.
                    addCache(ja);
                }
                // Reached for a null response too, so isLoading is cleared and the delegate is
                // always called back.
                onParseDataDone();
            }

            @Override
            public void onFaild(String netTag, int errCode, String errMsg) {
                // On failure no rows are added, and onParseDataDone still reports the current
                // dataList with message 10001.
                exitPageWithOutMain(errCode);
                onParseDataDone();
            }
        });
    }

    public void exitPageWithOutMain(int code) {
        if (code == 9800) { //登录错误码
            LoginUtils.logout();
        }
    }

    /**
     * Only refresh responses with items are stored. When cacheArray already holds items the new
     * objects are appended to it and the combined array is written; otherwise the response array
     * alone replaces the cache file.
     */
    private void addCache(JSONArray ja) {
        try {
            if (isRef && ja != null && ja.length() > 0) {
                if (cacheArray != null && cacheArray.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject json = ja.getJSONObject(i);
                        cacheArray.put(json);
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
     * Walks the module array in order; type 1 modules with style 11 or 4, type 2 and type 903 add
     * rows, and others are skipped. Each module has its own try block, so a malformed one is
     * logged and the rest still parse.
     */
    public void parseData(JSONArray ja, boolean isRef) {
        if(ja == null || ja.length() <= 0) return;

        int index = 0;
        for(int i = 0;i<ja.length();i++) {
            try {
                JSONObject obj = ja.getJSONObject(i);
                if(obj == null) continue;
                int style = RSEngine.getInt(obj, "style");
                int moduleType = RSEngine.getInt(obj, "type");
                if (moduleType == 1) {
                    // Modules of style 6 or 7 produce no rows.
                    if (style == 6 || style == 7) continue;
                    if (style == 11) {
                        JSONArray arr = RSEngine.getJArr(obj, "list");
                        String blockID = RSEngine.getString(obj, "resId");
                        // A grid needs at least four items; smaller lists add neither the title
                        // row nor the grid row.
                        if (arr != null && arr.length() > 3) {
                            TYTitleModel titleModel = new TYTitleModel();
                            titleModel.setTitleInfo(RSEngine.getString(obj, "resTitlePic"),
                                    RSEngine.getString(obj, "resShowTitle"),
                                    RSEngine.getString(obj, "resSubTitle"),
                                    RSEngine.getInt(obj, "titleBgColor"),
                                    RSEngine.getJObj(obj, "moreObject")
                            );

                            // Tracking strings are query fragments built from channelId and the
                            // module's resId.
                            titleModel.clickDataPostString = "&act=3030&s2=&s3=&page=basefunction&chid=" + channelId + "&block=four_grid_op_more&bkid=" + blockID + "&bty=3&aid=&resid=" + blockID + "&origin=";

                            Map<String, Object> titleRow = new HashMap<String, Object>();
                            titleRow.put("list_type", 99993);
                            titleRow.put("model", titleModel);
                            titleRow.put("not_reuse", "0");
                            dataList.add(titleRow);
                            index++;

                            TYNewHomeListModel w_model = new TYNewHomeListModel();
                            w_model.blockStr = "&block=four_grid_op";
                            w_model.showDataPostString = "&act=2011&s2=&s3=&page=basefunction&chid=" + channelId + "&block=four_grid_op&bkid=" + blockID + "&bty=3&aid=&resid=" + blockID + "&origin=";
                            w_model.clickDataPostString = "&act=3030&s2=&s3=&page=basefunction&chid=" + channelId + "&block=four_grid_op&bkid=" + blockID + "&bty=3&aid=&resid=" + blockID + "&origin=";


                            // Shown items are rounded down to whole rows of four and capped at 16.
                            // Example: 10 items give 10 / 4 = 2 by integer division, so 8 are
                            // shown; 20 items give 16.
                            int count = arr.length() < 16 ? (int)Math.floor((arr.length() / 4)) * 4 : 16;

                            for(int j = 0;j<arr.length();j++) {
                                if(j >= count) break;
                                JSONObject modObj = arr.getJSONObject(j);
                                TYNewHomeModel model = new TYNewHomeModel();
                                model.s23Str = "&s2=basefunction&s4=new_rec&s3=four_grid_op";
                                model.parseModel(modObj);
                                // rseat is the 1-based position of the item in the grid.
                                model.showDataPostString = "&act=2011&s2=&s3=&page=basefunction&chid=" + channelId + "&block=four_grid_op&bkid=" + blockID + "&bty=3&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=" + blockID + "&origin=" + model.origin + "&rseat=" + (j+1);
                                model.clickDataPostString = "&act=3030&s2=&s3=&page=basefunction&chid=" + channelId + "&block=four_grid_op&bkid=" + blockID + "&bty=3&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=" + blockID + "&origin=" + model.origin + "&rseat=" + (j+1);
                                model.blockStr = "&block=four_grid_op";
                                w_model.list.add(model);
                            }

                            Map<String,Object> itemObj = new HashMap<String, Object>();
                            itemObj.put("list_type", 99980);
                            itemObj.put("model", w_model);
                            itemObj.put("not_reuse", "0");
                            dataList.add(itemObj);
                            index++;
                        }
                        // A style 11 module ends here whether or not it had enough items, so it
                        // never reaches the banner check.
                        continue;
                    }

                    if (style == 4) {
                        JSONArray arr = RSEngine.getJArr(obj, "list");
                        ArrayList<Object> list = new ArrayList<Object>();
                        if (arr != null && arr.length() > 0) {
                            // At most eight banner items are kept, with rseat running from 1 to 8.
                            int count = 8;
                            for (int j = 0; j < arr.length(); j++) {
                                if (j >= count) break;

                                JSONObject item = arr.getJSONObject(j);
                                TYRecBannerModel model = new TYRecBannerModel();
                                model.s23Str = "&s4=basefunction&chid=" + channelId;
                                model.parseModel(item);
                                model.channelId = channelId;
                                model.showDataPostString = "&act=2011&s2=&s3=&page=basefunction&rseat=" + (j + 1) + "&chid=" + channelId + "&block=banner&cont=" + model.contId;
                                model.clickDataPostString = "&act=3030&s2=&s3=&page=basefunction&rseat=" + (j + 1) + "&chid=" + channelId + "&block=banner&cont=" + model.contId + "&jumpurl=" + model.jumpUri;
                                Map<String, Object> bannerItem = new HashMap<String, Object>();
                                // Each banner entry is a nested map holding its model under "mod",
                                // and the banner row's model is this list rather than a single
                                // object.
                                bannerItem.put("identifier", "basic_banner_item");
                                bannerItem.put("mod", model);
                                list.add(bannerItem);
                            }

                            Map<String, Object> bannerRow = new HashMap<String, Object>();
                            bannerRow.put("list_type", 99982);

                            bannerRow.put("model", list);
                            bannerRow.put("not_reuse", "0");
                            dataList.add(bannerRow);
                            index++;

                        }
                    }
                } else if (moduleType == 2) {
                    // Hot-match rows are built only when the caller's isRef argument is true.
                    if (isRef) {
                        parseHotMatchData(obj, i, index);
                    }
                } else if (moduleType == 903) {
                    // Same four-item grid as style 11, but with fixed block id 903 and a more link
                    // taken from "moreJumpValue".
                    JSONArray arr = RSEngine.getJArr(obj, "list");

                    if (arr != null && arr.length() > 3) {
                        TYTitleModel titleModel = new TYTitleModel();
                        titleModel.setTitleInfo(RSEngine.getString(obj, "resTitlePic"),
                                RSEngine.getString(obj, "resShowTitle"),
                                RSEngine.getString(obj, "resSubTitle"),
                                RSEngine.getInt(obj, "titleBgColor"),
                                RSEngine.getJObj(obj, "moreObject")
                        );

                        titleModel.more = RSEngine.getString(obj, "resSubTitle");
                        titleModel.jumpUri =  RSEngine.getString(obj, "moreJumpValue");
                        // The more link shows only when a jump target was given.
                        titleModel.hasMore = titleModel.jumpUri.length() > 0;

                        titleModel.clickDataPostString = "&act=3030&s2=&s3=&page=basefunction&chid=" + channelId + "&block=fourgrid_rcd_more&bkid=903&bty=3&aid=&resid=903&origin=";

                        Map<String, Object> titleRow = new HashMap<String, Object>();
                        titleRow.put("list_type", 99993);
                        titleRow.put("model", titleModel);
                        titleRow.put("not_reuse", "0");
                        dataList.add(titleRow);
                        index++;

                        TYNewHomeListModel w_model = new TYNewHomeListModel();
                        w_model.blockStr = "&block=fourgrid_rcd";
                        w_model.showDataPostString = "&act=2011&s2=&s3=&page=basefunction&chid=" + channelId + "&block=fourgrid_rcd&bkid=903&bty=3&aid=&resid=903&origin=";
                        w_model.clickDataPostString = "&act=3030&s2=&s3=&page=basefunction&chid=" + channelId + "&block=fourgrid_rcd&bkid=903&bty=3&aid=&resid=903&origin=";


                        // Same rounding as the style 11 grid: 4 to 15 items round down to a
                        // multiple of four, and 16 or more are capped at 16.
                        int count = arr.length() < 16 ? (int)Math.floor((arr.length() / 4)) * 4 : 16;

                        for(int j = 0;j<arr.length();j++) {
                            if(j >= count) break;
                            JSONObject modObj = arr.getJSONObject(j);
                            TYNewHomeModel model = new TYNewHomeModel();
                            model.s23Str = "&s2=basefunction&s4=new_rec&s3=fourgrid_rcd";
                            model.parseModel(modObj);
                            model.showDataPostString = "&act=2011&s2=&s3=&page=basefunction&chid=" + channelId + "&block=fourgrid_rcd&bkid=903&bty=3&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=903&origin=" + model.origin + "&rseat=" + (j+1);
                            model.clickDataPostString = "&act=3030&s2=&s3=&page=basefunction&chid=" + channelId + "&block=fourgrid_rcd&bkid=903&bty=3&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=903&origin=" + model.origin + "&rseat=" + (j+1);
                            model.blockStr = "&block=fourgrid_rcd";
                            w_model.list.add(model);
                        }

                        Map<String,Object> itemObj = new HashMap<String, Object>();
                        itemObj.put("list_type", 99980);
                        itemObj.put("model", w_model);
                        itemObj.put("not_reuse", "0");
                        dataList.add(itemObj);
                        index++;
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs at least two matches; unlike the grids it has no cap, so every entry in "list" becomes
     * part of the row. modIndex and index come from parseData's loop.
     */
    public void parseHotMatchData(JSONObject obj, int modIndex, int index) {
        try {
            JSONArray arr = RSEngine.getJArr(obj, "list");
            String resId = RSEngine.getString(obj, "resId");
            if (arr != null && arr.length() > 1) {
                TYNewHomeScrollHotMatchModel model = new TYNewHomeScrollHotMatchModel();
                model.blockStr = "&block=rec_match";
                model.showDataPostString = "&act=2011&s2=&s3=&page=basefunction&chid=" + channelId + "&block=rec_match&bkid=" + resId + "&bty=1&aid=&resid=" + resId + "&origin=";
                model.clickDataPostString = "&act=3030&s2=&s3=&page=basefunction&chid=" + channelId + "&block=rec_match&bkid=" + resId + "&bty=1&aid=&resid=" + resId + "&origin=";

                for (int j = 0; j < arr.length(); j++) {
                    JSONObject item = arr.getJSONObject(j);
                    TYNewHomeMatchModel mx = new TYNewHomeMatchModel();
                    mx.s23Str = "&s2=basefunction&s4=new_rec&s3=rec_match";
                    mx.parseModel(item);
                    mx.blockStr = "&block=rec_match";
                    // Match items use the match type and id from parseModel as cttp and cont, with
                    // rseat as their 1-based position.
                    mx.showDataPostString = "&act=2011&s2=&s3=&page=basefunction&chid=" + channelId + "&block=rec_match&bkid=" + resId + "&bty=1&cttp=" + mx.matchType + "&cont=" + mx.matchId + "&aid=&resid=" + resId + "&origin=&rseat=" + (j+1);
                    mx.clickDataPostString = "&act=3030&s2=&s3=&page=basefunction&chid=" + channelId + "&block=rec_match&bkid=" + resId + "&bty=1&cttp=" + mx.matchType + "&cont=" + mx.matchId + "&aid=&resid=" + resId + "&origin=&rseat=" + (j+1);

                    model.list.add(mx);
                }

                Map<String, Object> item = new HashMap<String, Object>();
                item.put("list_type", 99981);//99981代表滚动赛事
                item.put("model", model);
                // The only row with not_reuse "1"; the other rows use "0".
                item.put("not_reuse", "1");
                dataList.add(item);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isLoading is cleared before the message is posted, so a new refresh or load-more is accepted
     * by the time the delegate is called.
     */
    public void onParseDataDone() {
        isLoading = false;
        mHandler.sendEmptyMessage(10001);
    }

    /**
     * Returns the same fixed JSON address on every call.
     */
    public String getDataUrl(int updown) {
        String json = "https://json.media-portal.example/json/recommend/AppLightData.json";
        return json;
    }

}
