/*
 * Loads match-list rows from URLs supplied by a menu JSON and hands the finished rows to a
 * delegate. Requests go through rsNetUtils.sendGet, or data already in hand goes to setJSONData.
 * Each response array goes to parseData, which turns it into row maps keyed "list_type", "model"
 * and "not_reuse" and posts them, or an error, to mHandler. mHandler calls the delegate and clears
 * isLoading. isLoading, isRef, curPage, curUpPage, lastFilterUrl and todayInd are public state
 * shared by every loader. Call setMenuConfig and set mContext before loading; while mContext is
 * null, every loader reports no network.
 */
package com.ixsatro.mobile.video.matchlist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.matchlist.models.XAMLAllModel;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field is public and the constructor only sets defaults. A caller must still assign
 * mContext and mDelegate for requests to run and for results to be seen.
 */
public class XAMLLogic1 {

    public String url;
    public String upUrl;
    public String roundUrl;
    public String matchRangeRoot;
    public String matchRange;
    public String teamUrl;
    public String leagueType;
    /**
     * Read as a switch. It is compared with 0 in startLogic and onLoadMore, and with 1 in
     * onReferesh and parseData.
     */
    public int is_page ;
    public String mid_2;
    public String mid_1;
    public int hasTeamRoundFilter;
    public int hasTimeFilter;
    /**
     * Built by setMenuConfig and appended to every tracking string that parseData writes.
     */
    public String chid;
    /**
     * Tells the delegate whether the batch it receives replaces the list (true) or extends it.
     * onLoadMore is the only method that sets it false.
     */
    public boolean isRef;
    /**
     * Substituted into url. Refresh resets it to 1, and each load-more adds one before it sends
     * the request.
     */
    public int curPage;
    /**
     * Substituted into upUrl. It advances only after an upward batch parses into at least one row.
     */
    public int curUpPage;
    public Context mContext;
    /**
     * When non-empty, refresh repeats this filter request instead of paging. Load-more does
     * nothing for roots other than "recommend_jiancai" while it is set. Only resetFilter clears
     * it.
     */
    public String lastFilterUrl;
    public boolean isLoading;
    public boolean justReset;
    /**
     * Row position that parseData maintains across batches; -1 marks it for recomputation from the
     * next refresh batch.
     */
    public int todayInd;
    public boolean needScrollAfterLoad;
    /**
     * Remembers whether the last filter request was a team filter, so that refresh repeats it with
     * the same flag.
     */
    public boolean isTeamFilterData;
    /**
     * Set from leagueType in setMenuConfig. parseData can also set it true, but never sets it
     * false.
     */
    public boolean isNeedForceRef;
    public RSNetUtils rsNetUtils;

    public XAMLLogic1(){
        mDelegate = null;
        url = "";
        upUrl = "";
        roundUrl = "";
        matchRangeRoot = "";
        matchRange = "";
        teamUrl = "";
        leagueType = "";
        is_page = 1;
        mid_2 = "";
        mid_1 = "";
        hasTeamRoundFilter = 0;
        hasTimeFilter = 0;
        chid = "";
        isRef = false;
        curPage = 1;
        curUpPage = 1;
        mContext = null;
        lastFilterUrl = "";
        isLoading = false;
        justReset = false;
        todayInd = 0;
        needScrollAfterLoad = false;
        isTeamFilterData = false;
        isNeedForceRef = false;
        rsNetUtils = new RSNetUtils();
    }

    /**
     * A null config is ignored and leaves every earlier value in place.
     */
    public void setMenuConfig (JSONObject menuConfig) {

        if(menuConfig != null) {

            url = RSEngine.getString(menuConfig,"url");
            upUrl = RSEngine.getString(menuConfig,"upUrl");
            roundUrl = RSEngine.getString(menuConfig,"roundUrl");
            matchRange = RSEngine.getString(menuConfig,"matchRange");
            matchRangeRoot = RSEngine.getString(menuConfig,"matchRangeRoot");
            teamUrl = RSEngine.getString(menuConfig,"teamUrl");

            mid_2 = RSEngine.getString(menuConfig,"mid_2");
            mid_1 = RSEngine.getString(menuConfig,"mid_1");

            is_page = RSEngine.getInt(menuConfig,"is_page");
            hasTeamRoundFilter = RSEngine.getInt(menuConfig,"hasTeamRoundFilter");
            hasTimeFilter = RSEngine.getInt(menuConfig,"hasTimeFilter");
            leagueType = RSEngine.getString(menuConfig,"leagueType");
            if(leagueType != null && leagueType.equalsIgnoreCase("league_type_2")) {
                isNeedForceRef = true;
            } else {
                isNeedForceRef = false;
            }
            // For example, mid_1 "a" and mid_2 "b" give chid "a_b". An empty mid_2 leaves chid
            // equal to mid_1.
            chid = mid_1;
            if(mid_2 != null && mid_2.length() > 0) {
                chid += "_"+ mid_2;
            }
        }
    }

    /**
     * Replaces every "{pageNum}" in url, so a template ending "p={pageNum}" with page 3 ends
     * "p=3". A null or empty url yields "", and callers still pass that on to getPagedData.
     */
    public String getUrlByPage(int page) {

        if(url != null && url.length() > 0) {
            return url.replace("{pageNum}",""+page);
        }
        return "";
    }

    /**
     * Same substitution as getUrlByPage, applied to upUrl for upward paging.
     */
    public String getUpUrlByPage(int page) {

        if(upUrl != null && upUrl.length() > 0) {
            return upUrl.replace("{pageNum}",""+page);
        }
        return "";
    }

    /**
     * Parses data already in hand from its "match" array, synchronously on the calling thread. The
     * result is still delivered through mHandler. A null argument sets isRef and delivers nothing.
     */
    public void setJSONData (JSONObject data) {
        isRef = true;
        if(data != null) {
            try {
                // Passing false here means parseData does not track a live row index for this
                // data.
                JSONArray arr = RSEngine.getJArr(data,"match");
                parseData(arr, false);
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(10002);
            }
        }
    }

    /**
     * Filter state is recorded before the network check, so a later onReferesh repeats this
     * request. todayInd is reset to -1, which makes parseData recompute it from this batch.
     */
    public void getTeamRoundData (final String requestUrl,final boolean isTeam) {

        isTeamFilterData = isTeam;
        isRef = true;
        lastFilterUrl = requestUrl;
        todayInd = -1;
        // Without a context or connection the delegate is told with isFirstPaged true. isLoading
        // is not touched here.
        if(mContext != null && RSNetUtils.isNetworkConnected(mContext)) {
            rsNetUtils.sendGet(requestUrl, null, "ML", new RSNetUtils.RSNetDelegate() {
                @Override
                public void onSucc(String retStr, JSONObject retObj) {            try {
                    if(retObj != null) {
                        JSONArray arr = RSEngine.getJArr(retObj,"dataList");
                        // isTeam goes in as parseData's isJSONDataFlag, so a live-match index is
                        // tracked only for team filters.
                        parseData(arr, isTeam);
                    } else {
                        mHandler.sendEmptyMessage(10002);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(10002);
                }                }
                @Override
                public void onFaild(String url, int errorCode, String errorMsg) {
                    mHandler.sendEmptyMessage(10002);
                }
            });

        } else {
            if(mDelegate != null) {
                mDelegate.onGetDataNoNet(true);
            }
        }
    }

    /**
     * Repeats a time filter. Unlike getTeamRoundData, it leaves todayInd and isTeamFilterData as
     * they are.
     */
    public void getTimeData (final String requestUrl) {

        isRef = true;
        lastFilterUrl = requestUrl;
        if(mContext != null && RSNetUtils.isNetworkConnected(mContext)) {
            rsNetUtils.sendGet(requestUrl, null, "ML", new RSNetUtils.RSNetDelegate() {
                @Override
                public void onSucc(String retStr, JSONObject retObj) {            try {
                    if(retObj != null) {
                        JSONArray arr = null;
                        // matchRangeRoot must be non-null here. The two recommend roots read the
                        // "match" array and every other root reads "list".
                        if(matchRangeRoot.equalsIgnoreCase("recommend") || matchRangeRoot.equalsIgnoreCase("recommend_recommend")) {

                            arr = RSEngine.getJArr(retObj,"match");
                        } else {
                            arr = RSEngine.getJArr(retObj,"list");
                        }
                        parseData(arr, false);
                    } else {
                        mHandler.sendEmptyMessage(10002);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(10002);
                }                }
                @Override
                public void onFaild(String url, int errorCode, String errorMsg) {
                    Log.i("=====", "onFaild: " + url + " " + errorMsg + " " + errorCode);
                    mHandler.sendEmptyMessage(10002);
                }
            });

        } else {
            if(mDelegate != null) {
                mDelegate.onGetDataNoNet(true);
            }
        }
    }

    /**
     * Routes a refresh by matchRangeRoot. "recommend" repeats the last time filter, and
     * "recommend_recommend" hands off to the delegate without sending a request.
     * "recommend_jiancai" always pages. Any other root repeats an active filter and otherwise
     * pages. When paging, showLoading true reloads page 1 downward. showLoading false fetches
     * upUrl at curUpPage as an upward batch; for example, curUpPage 2 requests page 2 and becomes
     * 3 on success.
     */
    public void onReferesh(boolean showLoading) {
        // A refresh asked for while any load is in flight is dropped, not queued.
        if(isLoading) return;
        if(mContext == null || !RSNetUtils.isNetworkConnected(mContext)){

            if(mDelegate != null) {
                mDelegate.onGetDataNoNet(true);
            }
            return;
        }
        isLoading = true;
        // Reset before routing so that whichever request runs delivers its batch as a first page.
        curPage = 1;
        isRef = true;
        needScrollAfterLoad = false;
        if(matchRangeRoot.equalsIgnoreCase("recommend")) {
            if(lastFilterUrl != null && lastFilterUrl.length() > 0) {
                getTimeData(lastFilterUrl);
            } else {
                // No stored time filter means there is nothing to fetch, so the loading flag is
                // cleared and the delegate stops its indicator.
                isLoading = false;
                if(mDelegate != null) {
                    mDelegate.onEndRefLoading();
                }
            }
        } else if(matchRangeRoot.equalsIgnoreCase("recommend_recommend")) {
            if(mDelegate != null) {
                mDelegate.onTuijianReferesh();
            }
        } else {
            if(matchRangeRoot.equalsIgnoreCase("recommend_jiancai")) {
                if(is_page == 1) {
                    if(showLoading) {
                        // A full reload restarts upward paging and lets parseData recompute
                        // todayInd.
                        curUpPage = 1;
                        todayInd = -1;
                        needScrollAfterLoad = true;
                        getPagedData(getUrlByPage(curPage), false);
                    } else {

                        getPagedData(getUpUrlByPage(curUpPage), true);
                    }
                } else {
                    isLoading = false;
                    if(mDelegate != null) {
                        mDelegate.onEndRefLoading();
                    }
                }
            } else {
                // An active filter takes priority over paging for roots other than
                // "recommend_jiancai".
                if(lastFilterUrl != null && lastFilterUrl.length() > 0) {
                    boolean isTeam = false;
                    if(isTeamFilterData) {
                        isTeam = true;
                        todayInd = -1;
                    }

                    getTeamRoundData(lastFilterUrl, isTeam);
                } else {
                    if(is_page == 1) {
                        if(showLoading) {
                            curUpPage = 1;
                            todayInd = -1;
                            needScrollAfterLoad = true;
                            getPagedData(getUrlByPage(curPage), false);
                        } else {

                            getPagedData(getUpUrlByPage(curUpPage), true);
                        }
                    } else {
                        isLoading = false;
                        if(mDelegate != null) {
                            mDelegate.onEndRefLoading();
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends the next page of url. is_page 0 is checked before isLoading, and a missing network
     * is reported with isFirstPaged false.
     */
    public void onLoadMore() {
        if(is_page == 0) {
            return;
        }
        if(isLoading) return;
        if(mContext == null || !RSNetUtils.isNetworkConnected(mContext)){

            if(mDelegate != null) {
                mDelegate.onGetDataNoNet(false);
            }

            return;
        }

        needScrollAfterLoad = false;
        // The two recommend roots have no load-more here, so the call ends without a request.
        if(matchRangeRoot.equalsIgnoreCase("recommend") || matchRangeRoot.equalsIgnoreCase("recommend_recommend")) {

        } else {
            if(matchRangeRoot.equalsIgnoreCase("recommend_jiancai")) {
                isLoading = true;
                // curPage is raised before the request is sent, so the page asked for is always
                // one past the last.
                curPage++;
                isRef = false;
                getPagedData(getUrlByPage(curPage), false);

            } else {
                // While a filter is active, load-more sends nothing.
                if(lastFilterUrl != null && lastFilterUrl.length() > 0) {

                } else {
                    isLoading = true;
                    curPage++;
                    isRef = false;
                    getPagedData(getUrlByPage(curPage), false);
                }
            }
        }
    }

    /**
     * Only clears the filter, so the next refresh pages through url again; no load starts here.
     */
    public void resetFilter() {
        lastFilterUrl = "";
        justReset = true;
    }

    /**
     * Returns false and loads nothing when is_page is 0. Otherwise it starts a refresh that shows
     * loading and returns true.
     */
    public boolean startLogic() {

        if(is_page == 0) {
            return false;
        }
        isRef = true;
        onReferesh(true);
        return true;
    }

    /**
     * Sends no network check of its own; every caller checks before calling. Parse failures and
     * request failures both end in message 10002.
     */
    public void getPagedData(final String requestUrl,final boolean isUp) {

        rsNetUtils.sendGet(requestUrl, null, "ML", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String retStr, JSONObject retObj) {if(retObj != null) {
                try {
                    JSONArray arr = null;
                    if(matchRangeRoot.equalsIgnoreCase("recommend") || matchRangeRoot.equalsIgnoreCase("recommend_recommend")) {

                        arr = RSEngine.getJArr(retObj,"match");
                    } else {
                        arr = RSEngine.getJArr(retObj,"list");
                    }
                    // A batch only counts as an upward page when it produced rows. An empty batch
                    // leaves curUpPage unchanged, so the same page is asked for next time.
                    boolean succ = parseData(arr, false, isUp);
                    if(succ && isUp) {
                        curUpPage++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(10002);
                }
            } else {
                mHandler.sendEmptyMessage(10002);
            }

            }
            @Override
            public void onFaild(String url, int errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(10002);
            }
        });
    }

    /**
     * mHandler invokes the delegate's result callbacks. parseData calls getCurrentLastDateTitle
     * and removeDuplicateDateTile directly, on whatever thread parseData runs on.
     */
    public MLDataLogicDelegate mDelegate = null;
    public interface MLDataLogicDelegate {
        /**
         * data is null when the response array was null or empty. isFirstPaged is isRef as it
         * stands when the handler runs.
         */
        public void onGetDataDone(ArrayList<Map<String,Object>> data, boolean isFirstPaged);

        public void onGetDataError(boolean isFirstPaged);

        public void onGetDataNoNet(boolean isFirstPaged);

        public void onEndRefLoading();

        public void onTuijianReferesh();

        /**
         * Expected to return a date-title row map whose "model" is a JSONObject with "date_title".
         * If that title equals the kept title of the new batch, the same map is passed to
         * removeDuplicateDateTile.
         */
        public Map<String, Object> getCurrentLastDateTitle(boolean isUp);

        public void removeDuplicateDateTile(Map<String, Object> map);
    }

    /**
     * Used for batches that are not upward loads.
     */
    public boolean parseData(JSONArray arr, boolean isJSONDataFlag) {
        return parseData(arr,isJSONDataFlag,false);
    }

    /**
     * Builds the row list for one response and always posts message 10001. Returns true only when
     * at least one row was produced. For a null or empty array it posts a null obj and returns
     * false.
     */
    public boolean parseData(JSONArray arr, boolean isJSONDataFlag,boolean isUp) {

        if(arr == null || arr.length() == 0) {
            Message dataMessage = new Message();
            dataMessage.what = 10001;
            dataMessage.obj = null;

            mHandler.sendMessage(dataMessage);
            return false;
        }
        ArrayList<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
        String lastTitle = "";

        int liveInd = -1;
        // This local shadows the field. It holds the row index of the kept date title within this
        // batch and is used only in the duplicate-title check below.
        int todayInd = -1;
        Map<String,Object> lastTitleMap = null;
        for(int i=0;i<arr.length();i++) {


            // An exception anywhere in an item stops only that item. Rows already appended for it
            // stay in data, and the loop moves on to the next item.
            try {
                JSONObject obj = arr.getJSONObject(i);
                RSEngine.getString(obj,"display_model");
                // Date entries set lastTitle for the matches that follow. They become title rows
                // (111000998) for every root except "recommend_jiancai".
                if(RSEngine.getString(obj,"display_model").equalsIgnoreCase("date")) {

                    lastTitle = RSEngine.getString(obj, "date_title");
                    if(matchRangeRoot != null && !matchRangeRoot.equalsIgnoreCase("recommend_jiancai")) {

                        Map<String,Object> title = new HashMap<String,Object>();
                        title.put("list_type", Integer.valueOf(111000998));
                        title.put("model", obj);
                        title.put("not_reuse","0");
                        data.add(title);
                        // Loading upward keeps the last date title, otherwise the first one
                        if(isUp || lastTitleMap == null) {
                            // For example, with titles landing at rows 0 and 4, a downward batch
                            // keeps index 0 and an upward batch ends with index 4.
                            todayInd = data.size() - 1;
                            lastTitleMap = title;
                        }
                    }

                } else {
                    XAMLModel model = new XAMLModel();
                    model.parseModel(obj);

                    // Matches any root that contains "recommend", including "recommend_jiancai"
                    // and "recommend_recommend".
                    if(matchRangeRoot.indexOf("recommend") >= 0) {
                        if(model.leagueType == 2) {

                            if(model.matchState < 2) {

                                isNeedForceRef = true;
                            }
                        }

                    }
                    
                    // Each match takes the most recent date title before it in this batch, or ""
                    // when none came first.
                    model.date_title = lastTitle;
                    model.clickDataPostString = "&act=3030&page=schedule.chid&block=saicheng&rseat=1&chid="+chid+"&cont="+model.matchId;

                    model.showDataPostString = "&act=2011&page=schedule.chid&block=saicheng&rseat=1&chid="+chid+"&cont="+model.matchId;
                    
                    // Chooses the row type. For "recommend_jiancai", leagueType 1 gives 111000993
                    // and 8 gives 111000994. For other roots, leagueType 1 and 8 give 111000991 on
                    // large or foldable screens. Otherwise several room infos plus a long picture
                    // defer the row (goOn), unless matchState is 3, which gives 111000991. Without
                    // that combination, no long picture or matchState 3 gives 111000991, and the
                    // rest get 111000990. All other league types give 111000992.
                    Map<String,Object> maxModel = new HashMap<String,Object>();
                    boolean goOn = false;

                    JSONArray matchItems = RSEngine.getJArr(obj, "matchAllRoomInfos");
                    if(matchRangeRoot.equalsIgnoreCase("recommend_jiancai")) {
                        if(model.leagueType == 1) {
                            maxModel.put("list_type",111000993);

                        } else if(model.leagueType == 8) {
                            maxModel.put("list_type",111000994);

                        }
                    } else if(model.leagueType == 1){

                        if(RSScreenUtils.isLargeScreen || RSScreenUtils.isFoldableScreen) {

                            maxModel.put("list_type",111000991);
                        } else {
                            // For example, leagueType 1 on a phone with three matchAllRoomInfos
                            // entries, a long picture and matchState 1 sets goOn. No row is added
                            // now, and one combined 111000999 row is added further down.
                            if(matchItems != null && (matchItems.length() > 1) && !TextUtils.isEmpty(model.androidLongPic)) {

                                if(model.matchState == 3) {
                                    maxModel.put("list_type",111000991);
                                } else {
                                    goOn = true;
                                }
                            } else {
                                if(TextUtils.isEmpty(model.androidLongPic)) {
                                    maxModel.put("list_type",111000991);
                                } else {
                                    if(model.matchState == 3) {
                                        maxModel.put("list_type",111000991);
                                    } else {
                                        maxModel.put("list_type",111000990);
                                    }
                                }

                            }
                        }

                    } else if(model.leagueType == 8) {
                        if(RSScreenUtils.isLargeScreen || RSScreenUtils.isFoldableScreen) {

                            maxModel.put("list_type",111000991);
                        } else {
                            if(matchItems != null && (matchItems.length() > 1) && !TextUtils.isEmpty(model.androidLongPic)) {

                                if(model.matchState == 3) {
                                    maxModel.put("list_type",111000991);
                                } else {
                                    goOn = true;
                                }
                            } else {
                                if(TextUtils.isEmpty(model.androidLongPic)) {
                                    maxModel.put("list_type",111000991);
                                } else {
                                    if(model.matchState == 3) {
                                        maxModel.put("list_type",111000991);
                                    } else {
                                        maxModel.put("list_type",111000990);
                                    }
                                }

                            }
                        }
                    } else {
                        maxModel.put("list_type",111000992);

                    }

                    // A deferred match is added later as part of the combined row, so its plain
                    // row is skipped here.
                    if(!goOn) {
                        maxModel.put("model", model);
                        maxModel.put("not_reuse","0");
                        data.add(maxModel);
                    }
                    // With the flag set, liveInd ends as the index of the last row added while
                    // matchState is 2.
                    if(isJSONDataFlag && model.matchState == 2) {
                        liveInd = data.size()-1;
                    }

                    JSONArray roomItems = RSEngine.getJArr(obj, "subMatchBaseInfo");

                    // Two or more matchAllRoomInfos entries produce a room summary object listing
                    // language label, narrator names, room id, pay type and optional uri.
                    if(matchItems != null && matchItems.length() > 1) {

                        JSONObject roomObj = new JSONObject();
                        JSONArray roomArr = new JSONArray();
                        for(int j=0;j<matchItems.length();j++) {
                            JSONObject roomItem = matchItems.getJSONObject(j);
                            if(roomItem != null) {

                                JSONObject roomRetObj = new JSONObject();
                                String tmpLanguage = RSEngine.getString(roomItem,"language");
                                String tmpName1 = RSEngine.getString(roomItem,"narrator1Name");
                                String tmpName2 = RSEngine.getString(roomItem,"narrator2Name");
                                String tmpName3 = RSEngine.getString(roomItem,"narrator3Name");
                                // Narrators are joined with spaces, and empty second or third
                                // names are skipped; names "A", "", "C" give "A C".
                                String narrators = tmpName1;
                                if(tmpName2.length()>0) {
                                    narrators += " "+tmpName2;
                                }
                                if(tmpName3.length() > 0) {
                                    narrators += " "+tmpName3;
                                }
                                // The language code is compared without case. "ch" and "yue" get
                                // their own labels and any other code gets a third label.
                                if(tmpLanguage.equalsIgnoreCase("ch")) {
                                    roomRetObj.put("language","中");

                                } else if(tmpLanguage.equalsIgnoreCase("yue")) {
                                    roomRetObj.put("language","粤");
                                } else {
                                    roomRetObj.put("language","外");
                                }

                                roomRetObj.put("names",narrators);
                                roomRetObj.put("matchRoomId",RSEngine.getString(roomItem,"matchRoomId"));
                                roomRetObj.put("matchRoomPayType",RSEngine.getInt(roomItem,"matchRoomPayType"));
                                JSONObject jumpObj = RSEngine.getJObj(roomItem,"jumpInfo");
                                if(jumpObj != null) {

                                    roomRetObj.put("uri", RSEngine.getString(jumpObj,"ixsatroAndroidUri"));
                                }

                                roomArr.put(roomRetObj);
                            }

                        }
                        roomObj.put("list", roomArr);

                        roomObj.put("clickString","&act=3030&page=schedule.chid&block=saicheng&chid="+chid);
                        roomObj.put("showString","&act=2011&page=schedule.chid&block=saicheng&chid="+chid);
                        roomObj.put("matchId", model.matchId);
                        // Because hasLine is cleared here, the later subMatchBaseInfo check leaves
                        // it false for every multi-room match.
                        model.hasLine = false;
                        Map<String,Object> roomMap = new HashMap<String,Object>();
                        // For a deferred match, the match model and the room summary share one
                        // 111000999 row in place of the separate match and room rows.
                        if(goOn) {
                            XAMLAllModel allModel = new XAMLAllModel();
                            allModel.xamlModel = model;
                            roomObj.put("hasLine", 0);
                            allModel.jsonObject = roomObj;

                            maxModel.put("model", allModel);
                            maxModel.put("list_type",111000999);
                            maxModel.put("not_reuse","0");
                            data.add(maxModel);
                        } else {

                            // hasLine in the room row is 0 when subMatchBaseInfo has entries and 1
                            // when it is absent or empty; for example, two entries give 0.
                            int hasRoom = roomItems == null ? 1 : (roomItems.length() > 0 ? 0 : 1);
                            roomObj.put("hasLine", hasRoom);
                            roomMap.put("model", roomObj);
                            roomMap.put("list_type",111000997);
                            roomMap.put("not_reuse","0");
                            data.add(roomMap);
                        }

                    }
                    // subMatchBaseInfo adds one more row. A single entry becomes a 111000995 row,
                    // with match_id, chid and uri written into that response object. More than one
                    // entry becomes a 111000996 row holding the list.
                    if(roomItems != null) {
                        if(model.hasLine) {
                            // hasLine stays true only when it was already true and
                            // subMatchBaseInfo is empty.
                            model.hasLine = (roomItems.length() == 0);
                        }
                        if(roomItems.length() == 1) {
                            JSONObject singRoomObj = roomItems.getJSONObject(0);
                            singRoomObj.put("match_id", model.matchId);
                            singRoomObj.put("chid", chid);
                            singRoomObj.put("uri", model.jumpUri);
                            Map<String,Object> singleRoomMap = new HashMap<String,Object>();

                            singleRoomMap.put("model", singRoomObj);
                            singleRoomMap.put("list_type",111000995);
                            singleRoomMap.put("not_reuse","0");
                            data.add(singleRoomMap);

                        } else if(roomItems.length()  > 1){

                            ArrayList<JSONObject> muiltRoom = new ArrayList<JSONObject>();
                            for(int j=0;j<roomItems.length();j++) {
                                muiltRoom.add(roomItems.getJSONObject(j));
                            }

                            Map<String,Object> muiltRoomMap = new HashMap<String,Object>();
                            muiltRoomMap.put("model", muiltRoom);
                            muiltRoomMap.put("list_type",111000996);
                            muiltRoomMap.put("not_reuse","0");

                            data.add(muiltRoomMap);
                        }
                    }
                }

            } catch (Exception e) {
            }

        }

        // Avoids two identical date headers where the new batch meets the existing list. If the
        // delegate's title and the kept new title are both non-empty and equal, the delegate
        // removes its own row. liveInd then drops by one when the kept title sits at or before it.
        if(mDelegate != null) {
            Map<String, Object> map = mDelegate.getCurrentLastDateTitle(isUp);
            if (map != null && (map.get("model") instanceof JSONObject)) {
                if (lastTitleMap != null && (lastTitleMap.get("model") instanceof JSONObject)) {
                    JSONObject currentLastTitleJson = (JSONObject) map.get("model");
                    JSONObject lastTitleJson = (JSONObject) lastTitleMap.get("model");
                    if (currentLastTitleJson != null && lastTitleJson != null) {
                        String currentLastTitle = currentLastTitleJson.optString("date_title");
                        String newLastTitle = lastTitleJson.optString("date_title");
                        if (!StringUtils.isEmpty(currentLastTitle) && !StringUtils.isEmpty(newLastTitle)) {
                            if (TextUtils.equals(currentLastTitle, newLastTitle)) {
                                mDelegate.removeDuplicateDateTile(map);
                                if (todayInd >= 0 && todayInd <= liveInd) {
                                    liveInd--;
                                }
                            }
                        }
                    }
                }

            }
        }

        // On a refresh with todayInd negative, todayInd becomes liveInd when liveInd is above 0,
        // else 1; a live row at 7 gives 7, and no live row gives 1. If todayInd is already set,
        // for example 5, a 12-row batch moves it to 17. Load-more batches leave it alone, and any
        // is_page other than 1 forces -1.
        if(is_page == 1) {
            if(isRef) {
                if(this.todayInd < 0) {
                    this.todayInd = liveInd > 0 ? liveInd : 1;
                } else {
                    this.todayInd += data.size();
                }
            }

        } else {
            this.todayInd = -1;
        }

        // data can be empty here when every item threw. The delegate still gets an empty list, and
        // the method returns false.
        Message dataMessage = new Message();
        dataMessage.what = 10001;
        dataMessage.obj = data;
        mHandler.sendMessage(dataMessage);
        return data.size() > 0;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * delegate result callbacks run on that thread. Both message codes clear isLoading and
     * justReset, which lets the next refresh or load-more proceed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if(msg.what == 10001) {//有数据返回

                if(mDelegate != null) {

                    // Any obj that is not an ArrayList, including the null from an empty response,
                    // reaches the delegate as null.
                    if(msg.obj != null && (msg.obj instanceof ArrayList)) {
                        mDelegate.onGetDataDone((ArrayList<Map<String, Object>>) msg.obj, isRef);
                    } else {
                        mDelegate.onGetDataDone(null, isRef);
                    }
                }
                isLoading = false;
                justReset = false;

            } else if(msg.what == 10002) {

                if(mDelegate != null) {

                    mDelegate.onGetDataError(isRef);
                }
                isLoading = false;

                justReset = false;
            }
        }
    };
}
