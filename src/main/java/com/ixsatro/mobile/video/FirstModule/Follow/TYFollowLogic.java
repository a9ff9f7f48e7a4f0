/*
 * Loads a paged follow feed from a URL template, caches refresh responses, and turns the JSON into
 * row maps in dataList, each keyed by "list_type", "model" and "not_reuse". setChannelInfo
 * supplies the URL template. startLogic then either shows the cached response or calls
 * onRTReferesh, which starts page 1; onRTLoadMore requests the next page, and both go through
 * getData. Each successful response goes to parseData, which ends with message 10001 (deliver
 * dataList) or 10002 (deliver null) on mHandler. The flags isLoading, isRef and hasFollowed are
 * shared across calls: isLoading keeps requests from overlapping, isRef marks a refresh, and
 * hasFollowed keeps the same layout branch for later pages.
 */
package com.ixsatro.mobile.video.FirstModule.Follow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYFollowHotItemModel;
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYFollowHotModel;
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYNGZUpInfoModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TYFollowLogic {
    /**
     * Static cache key, so every instance reads and writes the same ACache entry; only refresh
     * responses with a non-empty list are stored.
     */
    private static String cacheName = "TYF_Follow_CACHE.json";
    /**
     * Rows are only ever appended here; parseData adds to the list and nothing shown removes from
     * it.
     */
    public ArrayList<Map<String, Object>> dataList = new ArrayList();
    public String resid = "";
    public String channelId = "";
    /**
     * Set when a load starts and cleared by clearData, by a missing network or by the five-minute
     * check in startLogic; while true, startLogic does nothing.
     */
    public boolean hasLoad = false;
    /**
     * True for page-1 loads and false for load-more. parseData reads it to decide whether to add
     * header rows, and the delegate receives it with each result.
     */
    public boolean isRef = true;
    public boolean isLoading = false;
    public boolean hasNewContent = false;
    public boolean hasFollowed = false;
    private final int REF_TIME_DUR = 300000;
    /**
     * Time of the last network refresh, compared against 300000 in startLogic; starting at 0 means
     * the first check passes for any clock reading above 300000.
     */
    private long enterTs = 0L;
    private String jsonUrl = "";
    /**
     * One-based page number substituted for {pageNum}; reset to 1 on refresh and incremented
     * before each load-more request.
     */
    private int curPage = 1;
    public Context mContext = null;
    public TYFMInterfaces.OnGetPageDataInterface mDelegate = null;
    /**
     * A Handler built without a Looper uses the looper of the thread that creates this object, so
     * delegate callbacks run on that thread, not on the network callback thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 10001 hands the accumulated dataList to the delegate; 10002 passes null, which is
            // how every failure and empty result is reported.
            if (msg.what == 10001) {
                if (TYFollowLogic.this.mDelegate != null) {
                    TYFollowLogic.this.mDelegate.onGetDataDone(TYFollowLogic.this.dataList, TYFollowLogic.this.isRef);
                }
            } else if (msg.what == 10002 && TYFollowLogic.this.mDelegate != null) {
                TYFollowLogic.this.mDelegate.onGetDataDone((ArrayList)null, TYFollowLogic.this.isRef);
            }

        }
    };
    public boolean firstIn = true;
    public boolean isShowCache = false;

    public TYFollowLogic(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Returns false without doing anything if a load already happened within the window. Otherwise
     * returns true after showing the cache or starting a refresh. Example: if enterTs is 1,000,000
     * and the clock reads 1,400,000, the gap of 400,000 exceeds 300000, so hasLoad is cleared and
     * data loads again.
     */
    public boolean startLogic() {
        boolean needReferesh = false;
        Logcat.d("TYFollowLogic", "startLogic hasLoad=" + this.hasLoad);
        if (RSEngine.getTimeStameMill() - this.enterTs > 300000L) {
            this.hasLoad = false;
        }

        if (this.hasLoad) {
            return false;
        } else {
            this.hasLoad = true;
            this.isShowCache = false;
            // Only the first entry may use the cache. A hit parses the cached JSON as a refresh
            // and skips the network; a miss or an exception leads to a request. Every later entry
            // always refreshes.
            if (this.firstIn) {
                this.firstIn = false;

                try {
                    needReferesh = true;
                    JSONObject jo = ACache.get(this.mContext).getAsJSONObject(cacheName);
                    if (jo != null) {
                        needReferesh = false;
                        this.isShowCache = true;
                        this.isRef = true;
                        parseData(jo);
                        Logcat.d("TYFollowLogic", "读取缓存");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logcat.d("TYFollowLogic", "startLogic有异常");
                    // Reports null to the delegate, but needReferesh is still true here, so a
                    // network refresh still follows.
                    this.sendError();
                }
            } else {
                needReferesh = true;
            }

            if (needReferesh) {
                this.onRTReferesh();
            }

            return true;
        }
    }

    /**
     * Must run before any request, because jsonUrl starts empty and getData only substitutes
     * placeholders into it. Missing keys or errors leave the previous values unchanged.
     */
    public void setChannelInfo(JSONObject ja) {
        if (ja != null) {
            try {
                this.channelId = RSEngine.getString(ja, "menuId");
                this.jsonUrl = RSEngine.getString(ja, "followUrl");
            } catch (Exception e) {
                ;
            }

        }
    }

    /**
     * Refreshes regardless of hasLoad and sets hasLoad first, so a startLogic call right after
     * returns false instead of starting a second load.
     */
    public void forceReferesh() {
        Logcat.d("TYFollowLogic", "请求接口forceReferesh");
        this.hasLoad = true;
        this.onRTReferesh();
    }

    /**
     * Dropping the delegate means messages still queued on mHandler, and responses that arrive
     * later, reach nobody. Clearing hasLoad lets the next startLogic load again.
     */
    public void endLogic() {
        this.mDelegate = null;
        this.clearData();
    }

    public boolean clearData() {
        this.hasLoad = false;
        return true;
    }

    public void onRTReferesh() {
        Logcat.d("TYFollowLogic", "请求接口关注isLoading=" + this.isLoading);
        // A refresh during a running request does not start a new one. sendError reports null and
        // clears isLoading, so a later call can proceed.
        if (this.isLoading) {
            this.sendError();
        } else {
            // Without a network, hasLoad is cleared so the next startLogic retries. The delegate
            // then gets both onGetDataNoNet(true) and a null result.
            if (!RSNetUtils.isNetworkConnected(this.mContext)) {
                this.hasLoad = false;
                if (this.mDelegate != null) {
                    this.mDelegate.onGetDataNoNet(true);
                }

                this.mHandler.sendEmptyMessage(10002);
                return;
            }

            this.isLoading = true;
            this.isRef = true;
            this.curPage = 1;
            // enterTs is stamped only here, so the five-minute window in startLogic counts from
            // the last network refresh, not from loads that used the cache.
            this.enterTs = RSEngine.getTimeStameMill();
            this.getData();
        }

    }

    /**
     * Unlike onRTReferesh, a busy request makes this a silent no-op. On no network, curPage stays
     * unchanged and the delegate gets onGetDataNoNet(false) plus a null result.
     */
    public void onRTLoadMore() {
        if (this.isLoading) {
            ;
        } else {
            if (!RSNetUtils.isNetworkConnected(this.mContext)) {
                if (this.mDelegate != null) {
                    this.mDelegate.onGetDataNoNet(false);
                }

                this.mHandler.sendEmptyMessage(10002);
                return;
            }

            // isRef must be false before getData so parseData skips the refresh-only header rows
            // and the response is not cached.
            this.isRef = false;
            this.isLoading = true;
            ++this.curPage;
            this.getData();
        }

    }

    public void getData() {
        Logcat.d("TYFollowLogic", "请求接口了");
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // Fills the template's {userId}, {pageNum} and {pageSize} placeholders. For example, with
        // curPage 3, pageNum becomes "3" and pageSize is always "20".
        String url = this.jsonUrl.replace("{userId}", userId).replace("{pageNum}", this.curPage + "").replace("{pageSize}", "20");
        Logcat.d("TYFollowLogic", "关注=" + url);
        RSNetUtils.shared().sendGet(url, null, "follow", new RSNetUtils.RSNetDelegate() {
            public void onSucc(String rspTime, JSONObject jsonObj) {
                Logcat.dLog("TYFollowLogic", "接口请求完毕");
                if (jsonObj != null) {
                    try {
                        // Only page-1 responses with at least one non-empty list are cached, so an
                        // empty refresh never replaces a good cached copy. A caching failure is
                        // logged and parsing still goes ahead.
                        if (TYFollowLogic.this.isRef && jsonObj != null) {
                            JSONArray recommendList = RSEngine.getJArr(jsonObj, "recommend_list");
                            JSONArray followList = RSEngine.getJArr(jsonObj, "followed_list");
                            if (recommendList != null && recommendList.length() > 0 || followList != null && followList.length() > 0) {
                                ACache.get(TYFollowLogic.this.mContext).put(TYFollowLogic.cacheName, jsonObj);
                            }
                        }
                    } catch (Exception e) {
                        Logcat.d("TYFollowLogic", "有异常ACache");
                    }

                    try {
                        TYFollowLogic.this.parseData(jsonObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logcat.d("TYFollowLogic", "有异常");
                        TYFollowLogic.this.sendError();
                    }
                } else {
                    TYFollowLogic.this.sendError();
                }

            }

            // Error code 9800 logs the user out before the null result is reported.
            public void onFaild(String rspTime, int errorCode, String msg) {
                Logcat.d("TYFollowLogic", "接口异常");
                TYFollowLogic.this.exitPageWithOutMain(errorCode);
                TYFollowLogic.this.sendError();
            }
        });
    }

    public void exitPageWithOutMain(int errorCode) {
        if (errorCode == 9800) {
            LoginUtils.logout();
        }

    }

    /**
     * Clears isLoading after posting, so any error path lets the next refresh or load-more run.
     */
    private void sendError() {
        this.mHandler.sendEmptyMessage(10002);
        this.isLoading = false;
    }

    /**
     * Picks a layout from the response. When the user follows accounts, it builds article rows
     * with a followed-accounts strip and a hot block. Otherwise it builds recommended accounts,
     * each followed by its works. It ends by reporting success or a null result based on dqcount.
     */
    public void parseData(JSONObject jsonObj) {
        Logcat.d("TYFollowLogic", "接口返回parseData");
        JSONArray recommendList = RSEngine.getJArr(jsonObj, "recommend_list");
        JSONArray followList = RSEngine.getJArr(jsonObj, "followed_list");
        TYFollowHotModel hmod = null;
        this.hasNewContent = false;
        int dqcount = 0;
        // hasFollowed is decided only on refresh. Load-more pages reuse the previous page's value,
        // so every page of a feed follows the same branch.
        if (this.isRef) {
            if (followList != null && followList.length() > 0) {
                this.hasFollowed = true;
                this.hasNewContent = "1".equals(RSEngine.getString(jsonObj, "isAnyUpdate"));
                Map<String, Object> map = new HashMap();
                // A single row that holds the raw followed_list JSONArray plus the channel id
                // under "ext"; it is the only row with not_reuse set to "1".
                map.put("list_type", 99914);
                map.put("model", followList);

                try {
                    JSONObject ch = new JSONObject();
                    ch.put("channelId", this.channelId);
                    map.put("ext", ch);
                } catch (Exception e) {
                    ;
                }

                map.put("not_reuse", "1");
                this.dataList.add(map);
                // The hot block is built only when both lists are non-empty on a refresh. It holds
                // the recommended items for which parseModel returns true; rseat is the one-based
                // index in recommendList, so skipped items leave gaps.
                if (recommendList != null && recommendList.length() > 0) {
                    hmod = new TYFollowHotModel();
                    hmod.viewHeight = RSScreenUtils.SCREEN_VALUE(508);
                    hmod.viewType = "99915";
                    hmod.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + this.channelId + "&block=hot_user&bkid=&bty=4";

                    for (int i = 0; i < recommendList.length(); ++i) {
                        try {
                            JSONObject jobj = recommendList.getJSONObject(i);
                            TYFollowHotItemModel mod = new TYFollowHotItemModel();
                            if (mod.parseModel(jobj)) {
                                hmod.list.add(mod);
                                mod.repStr = "&act=2011&s2=&s3=&page=home&chid=" + this.channelId + "&block=hot_user&bkid=&bty=4&rseat=" + (i + 1) + "&cont=" + mod.accountId;
                                mod.repStrClick = "&act=3030&s2=&s3=&page=home&chid=" + this.channelId + "&block=hot_user&bkid=&bty=4&rseat=" + (i + 1) + "&cont=" + mod.accountId;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                this.hasFollowed = false;
            }
        }

        // Besides following accounts, this also relies on article_list. Any exception stops the
        // loop but keeps the rows already added.
        if (this.hasFollowed) {
            JSONArray artB = null;

            try {
                artB = RSEngine.getJArr(jsonObj, "article_list");
                if (artB != null && artB.length() > 0) {
                    for(int i = 0; i < artB.length(); ++i) {
                        JSONObject jobj = artB.getJSONObject(i);
                        if (jobj != null) {
                            TYFollowModel fmod = new TYFollowModel();
                            fmod.s23Str = "&s2=home&s3=feed&s4=follow&chid=" + this.channelId;
                            fmod.parseModel(jobj);
                            fmod.showDataPostString = "&act=2011&s2=&s3=&page=home&s4=follow&rseat=1&chid=" + this.channelId + "&block=feed&bkid=&bty=2&cttp=" + fmod.contentType + "&cont=" + fmod.contId + "&aid=&resid=&origin=&abtest=";
                            fmod.clickDataPostString = "&act=3030&s2=&s3=&page=home&s4=follow&rseat=1&chid=" + this.channelId + "&block=feed&bkid=&bty=2&cttp=" + fmod.contentType + "&cont=" + fmod.contId + "&resid=&origin=&abtest=";
                            fmod.accountId.length();

                            Map<String, Object> map = new HashMap();
                            map.put("list_type", fmod.viewType);
                            map.put("model", fmod);
                            map.put("not_reuse", "0");
                            this.dataList.add(map);
                        }

                        // Counted even when the entry is null, so dqcount matches the number of
                        // article_list entries processed.
                        ++dqcount;
                        // Adding the hot block after the first article puts it in the second
                        // position of the list on a refresh.
                        if (i == 0 && hmod != null) {
                            Map<String, Object> map = new HashMap();
                            map.put("list_type", 99915);
                            map.put("model", hmod);
                            map.put("not_reuse", "0");
                            this.dataList.add(map);
                        }

                        // Marks the author of each article as followed in TYRFactory; a null entry
                        // is ignored there.
                        this.setFollowedStatus(jobj);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (recommendList != null && recommendList.length() > 0) {
            if (this.isRef) {
                Map<String, Object> map = new HashMap();
                map.put("list_type", 99961);
                map.put("model", "");
                map.put("not_reuse", "0");
                this.dataList.add(map);
                dqcount = 1;
            }

            for(int i = 0; i < recommendList.length(); ++i) {
                try {
                    JSONObject jsonObject = recommendList.getJSONObject(i);
                    JSONArray wArray = RSEngine.getJArr(jsonObject, "worksList");
                    // Accounts with fewer than two works are skipped entirely, because the layout
                    // always shows exactly two work rows.
                    if (wArray != null && wArray.length() > 1) {
                        String sportName = RSEngine.getString(jsonObject, "sportName");
                        sportName = TYFMCountStrUtil.getMaxAccName(sportName, RSScreenUtils.SCREEN_VALUE(200), 24, true);
                        String sportNo = RSEngine.getString(jsonObject, "sportNo");
                        String userHeadPic = RSEngine.getString(jsonObject, "userHeadPic");
                        String sportNoLevel = RSEngine.getString(jsonObject, "sportNoLevel");
                        int fansNum = RSEngine.getInt(jsonObject, "fansNum");
                        int worksNum = RSEngine.getInt(jsonObject, "worksNum");
                        String accountDes = "";
                        // Joins a works text and a fans text with a dot when both counts are
                        // positive, or uses just the positive one, or leaves it empty. A blank
                        // fans text from getWhichCount falls back to "0".
                        if (fansNum > 0 && worksNum > 0) {
                            accountDes = TYFMCountStrUtil.getCountString(worksNum, "个作品") + "." + StringUtils.defaultIfEmpty(Utils.getWhichCount(fansNum + ""), "0") + "粉丝";
                        } else if (fansNum > 0) {
                            accountDes = StringUtils.defaultIfEmpty(Utils.getWhichCount(fansNum + ""), "0") + "粉丝";
                        } else if (worksNum > 0) {
                            accountDes = TYFMCountStrUtil.getCountString(worksNum, "个作品");
                        }

                        TYNGZUpInfoModel mod = new TYNGZUpInfoModel();
                        mod.accountName = sportName;
                        mod.accountId = sportNo;
                        mod.accountHead = userHeadPic;
                        mod.accountDes = accountDes;
                        mod.fanCount = fansNum;
                        mod.contCount = worksNum;
                        mod.sportNoLevel = sportNoLevel;
                        mod.setUri();
                        Map<String, Object> map = new HashMap();
                        map.put("list_type", 99963);
                        map.put("model", mod);
                        map.put("not_reuse", "0");
                        this.dataList.add(map);

                        // Each work is parsed on its own, so if one fails, the account's other
                        // rows still appear. Playable works get list_type 99951 and the rest get
                        // 99952.
                        try {
                            JSONObject workMap = wArray.getJSONObject(0);
                            if (workMap != null) {
                                ++dqcount;
                                TYFollowModel workModel = new TYFollowModel();
                                workModel.s23Str = "&s2=home&s3=feed&s4=follow&chid=" + this.channelId;
                                workModel.parseModel(workMap);
                                workModel.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=1&chid=" + this.channelId + "&block=feed&bkid=&bty=2&cttp=" + workModel.contentType + "&cont=" + workModel.contId + "&aid=&resid=&origin=&abtest=";
                                workModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=1&chid=" + this.channelId + "&block=feed&bkid=&bty=2&cttp=" + workModel.contentType + "&cont=" + workModel.contId + "&resid=&origin=&abtest=";
                                if (workModel.canPlay) {
                                    workModel.viewType = "99951";
                                } else {
                                    workModel.viewType = "99952";
                                }

                                this.addSharePopInfo(workModel, accountDes, sportNo, sportName, userHeadPic);
                                Map<String, Object> workRowMap = new HashMap();
                                workRowMap.put("list_type", workModel.viewType);
                                workRowMap.put("model", workModel);
                                workRowMap.put("not_reuse", "0");
                                this.dataList.add(workRowMap);
                            }
                        } catch (Exception e) {
                            ;
                        }

                        try {
                            JSONObject workMap = wArray.getJSONObject(1);
                            if (workMap != null) {
                                ++dqcount;
                                TYFollowModel workModel = new TYFollowModel();
                                workModel.s23Str = "&s2=home&s3=feed&s4=follow&chid=" + this.channelId;
                                workModel.parseModel(workMap);
                                workModel.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=1&chid=" + this.channelId + "&block=feed&bkid=&bty=2&cttp=" + workModel.contentType + "&cont=" + workModel.contId + "&aid=&resid=&origin=&abtest=";
                                workModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=1&chid=" + this.channelId + "&block=feed&bkid=&bty=2&cttp=" + workModel.contentType + "&cont=" + workModel.contId + "&resid=&origin=&abtest=";
                                if (workModel.canPlay) {
                                    workModel.viewType = "99951";
                                } else {
                                    workModel.viewType = "99952";
                                }

                                this.addSharePopInfo(workModel, accountDes, sportNo, sportName, userHeadPic);
                                Map<String, Object> workRowMap = new HashMap();
                                workRowMap.put("list_type", workModel.viewType);
                                workRowMap.put("model", workModel);
                                workRowMap.put("not_reuse", "0");
                                this.dataList.add(workRowMap);
                            }
                        } catch (Exception e) {
                            ;
                        }

                        // Each account adds its info row, its parsed works and a 99962 "more" row.
                        // Only the works and the more row are counted, so an account with two
                        // parsed works adds 3 to dqcount and 4 rows to dataList.
                        ++dqcount;
                        TYNGZUpInfoModel moreModel = new TYNGZUpInfoModel();
                        moreModel.accountName = sportName;
                        moreModel.accountId = sportNo;
                        moreModel.accountHead = userHeadPic;
                        moreModel.accountDes = accountDes;
                        moreModel.fanCount = fansNum;
                        moreModel.contCount = worksNum;
                        moreModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=more&block=feed&cont=" + moreModel.accountId;
                        moreModel.sportNoLevel = sportNoLevel;
                        moreModel.setUri();
                        Map<String, Object> moreRowMap = new HashMap();
                        moreRowMap.put("list_type", 99962);
                        moreRowMap.put("model", moreModel);
                        moreRowMap.put("not_reuse", "0");
                        this.dataList.add(moreRowMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // dqcount ignores the 99914 strip and the hot block, so a refresh with followed accounts
        // but no articles reports a null result, even though rows were added.
        if (dqcount == 0) {
            this.mHandler.sendEmptyMessage(10002);
            this.isLoading = false;
        } else {
            this.onParseDataDone();
        }

    }

    /**
     * Reads the nested sportNumberInfo.sportNo. If the object is missing, getJSONObject throws,
     * which is caught here, and a blank number is ignored.
     */
    private void setFollowedStatus(JSONObject jsobj) {
        if (jsobj != null) {
            try {
                JSONObject sportNumberInfo = jsobj.getJSONObject("sportNumberInfo");
                String sportNo = RSEngine.getString(sportNumberInfo, "sportNo");
                if (!TextUtils.isEmpty(sportNo)) {
                    TYRFactory.setGZState(sportNo, "1");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Keeps the work's own description when present and otherwise uses the account summary. The
     * account id, name and head are always replaced by the recommending account's values.
     */
    private void addSharePopInfo(TYFollowModel nfmod, String accountDes, String sportNo, String sportName, String userHeadPic) {
        nfmod.descStr = !TextUtils.isEmpty(nfmod.descStr) ? nfmod.descStr : accountDes;
        nfmod.accountId = sportNo;
        nfmod.accountName = sportName;
        nfmod.accountHead = userHeadPic;
    }

    /**
     * Clears isLoading before posting 10001, so the delegate may start a load-more as soon as it
     * receives the data.
     */
    public void onParseDataDone() {
        this.isLoading = false;
        this.mHandler.sendEmptyMessage(10001);
    }
}
