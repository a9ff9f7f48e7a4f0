/*
 * Loads and assembles one channel's recommendation feed and hands it to mDelegate. startLogic may
 * first show a cached list, then onRTReferesh or onRTLoadMore start the network chain: getTopData
 * fetches pinned items and then calls getAIData or getJsonData, depending on isAI. Each response
 * goes through parseData, which turns JSON items into row maps in the shared dataList, and then
 * through onParseDataDone, which posts a message to mHandler so the delegate receives the list on
 * the handler's thread. parseData also asks TYRFactory for the follow state of the accounts it
 * found, and that reply comes back as its own message. getAQIADData is a separate path that sends
 * banner ads to mRSAdCallBack.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecLiveModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYRecommendLogic implements TYRFactory.OnFollowStateListener {

    public Map<String, Object> empAdDic = new HashMap<>();

    public Context mContext;

    /**
     * Rows of the feed, each a map with "list_type", "model" and "not_reuse"; a refresh clears and
     * rebuilds it, load-more appends to it, and the same list object is handed to the delegate on
     * success.
     */
    public ArrayList<Map<String, Object>> dataList = new ArrayList<>();

    public String resid = "";

    public String channelId = "";

    public int bannerADPos = 99;

    /**
     * While true, startLogic returns false without loading; clearData, a refresh attempt with no
     * network, or a last refresh older than REF_TIME_DUR resets it.
     */
    public boolean hasLoad = false;

    /**
     * True for pull-to-refresh and false for load-more; it is passed to the delegate, selects
     * "action=ref" or "action=more" in getAIData, and decides whether a failed static request
     * rolls curPage back.
     */
    public boolean isRef = true;

    /**
     * Guard against overlapping requests; set when a refresh or load-more starts and cleared only
     * in onParseDataDone.
     */
    public boolean isLoading = false;

    /**
     * Reload interval in milliseconds: 300000 ms is 5 minutes.
     */
    private final int REF_TIME_DUR = 300000;

    /**
     * ACache key under which the raw "list" array of a first AI refresh is stored and later read
     * back by startLogic.
     */
    private static String cacheName = "TYF_REC_CACHE.json";

    /**
     * Time the last network refresh started; compared with REF_TIME_DUR in startLogic.
     */
    private long enterTs = 0;

    private String topUrl = "";

    private String downUrl = "";

    private String jsonUrl = "";

    /**
     * Page number put into the static URL's {pageNum}; it is reset to 1 on refresh and only
     * getJsonData reads it.
     */
    private int curPage = 1;

    /**
     * Chooses the AI request (getAIData) over the paged static one (getJsonData); setChannelInfo
     * forces it to false when the channel has no AIUrl.
     */
    private boolean isAI = false;

    public RSAdCallBack mRSAdCallBack = null;

    public TYFMInterfaces.OnGetPageDataInterface mDelegate = null;

    /**
     * "strategy" from the latest AI response, appended as abtest to the tracking strings of every
     * feed item parsed afterwards.
     */
    private String abTest = "";

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * network callbacks reach the delegate on that thread. Code 10001 delivers dataList, 10002
     * delivers null, and 10008 reports follow state. Messages sent after endLogic are dropped
     * because mDelegate is null.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(msg.what == 10001){
                // 加载成功
                if(mDelegate != null){
                    mDelegate.onGetDataDone(dataList,isRef);
                }
            }else if(msg.what == 10002){
                // 加载失败
                if(mDelegate != null){
                    mDelegate.onGetDataDone(null,isRef);
                }
            }else if(msg.what == 10008){
                if(mDelegate != null){
                    mDelegate.onFollowStateDone();
                }
            }
        }
    };

    public TYRecommendLogic(Context context){
        this.mContext = context;
    }

    /**
     * Assumes baseUrl already carries a query string; for example "a?x=1" becomes
     * "a?x=1&action=ref" on refresh and "a?x=1&action=more" otherwise.
     */
    private String buildRealUrl(String baseUrl,boolean isTop){
        if(isTop){
            return baseUrl + "&action=ref";
        }
        return baseUrl + "&action=more";
    }

    /**
     * 开始加载推荐页的数据
     *
     * @return
     */
    public boolean startLogic() {
        // enterTs starts at 0, so before any refresh the gap always exceeds 300000 ms; after that,
        // a last refresh more than 5 minutes old allows a reload even if hasLoad is still set.
        if((RSEngine.getTimeStameMill() - enterTs) > REF_TIME_DUR){
            hasLoad = false;
        }
        if(hasLoad){
            return false;
        }
        hasLoad = true;
        isShowCache = false;
        boolean isReferesh = false;
        /** 先读取缓存展示 **/
        if(firstIn) {
            firstIn = false;
            try {
                // The cached array is parsed as top data, which clears dataList, and is delivered
                // at once; when the cache is shown, no network refresh starts here.
                JSONArray jsonArray = ACache.get(mContext).getAsJSONArray(cacheName);
                if(jsonArray != null && jsonArray.length() > 0) {
                    isShowCache = true;
                    isRef = true;
                    parseData(jsonArray,true);
                    onParseDataDone();
                    // Once the cache has been shown, later AI requests send isFirst=0 and no
                    // longer overwrite the cache.
                    mIsFirst = 0;
                }else{
                    // 读取缓存失败
                    // 1.首次打开脚底没有缓存
                    // 2.下拉刷新清除了缓存
                    isReferesh = true;
                }
            } catch (Exception e) {
                // 读取缓存本身出错时仍需刷新，解析缓存出错时不刷新
                isReferesh = !isShowCache;
                Logcat.d("TYRecommendTap","读取缓存异常");
                // Delivers whatever dataList holds (possibly partial or empty) so the UI is not
                // left waiting.
                onParseDataDone();
            }
        }else{
            isReferesh = true;
        }

        // 没有缓存数据，进行下拉刷新获取接口
        if(isReferesh){
            // isLoading is still false at this point, so the refresh is not skipped.
            onRTReferesh();
        }
        return true;
    }

    /**
     * 设置栏目信息
     *
     * @param chl
     */
    public void setChannelInfo(JSONObject chl) {
       // Reads the channel's URLs and flags; an exception leaves the fields already set and the
       // rest unchanged. Call this before startLogic, because every request builds its URL from
       // these fields.
       if(chl != null){
           try{
               isAI = RSEngine.getInt(chl,"isDynamic") == 1;
               channelId = RSEngine.getString(chl,"menuId");

               topUrl = RSEngine.getString(chl,"topUrl");

               downUrl = RSEngine.getString(chl,"AIUrl");

               jsonUrl = RSEngine.getString(chl,"staticUrl");
               if(downUrl.length() == 0){
                   isAI = false;
               }
           } catch (Exception e) {
           }
       }
    }

    /**
     * 强制刷新
     */
    public void forceReferesh(){
        // Setting hasLoad makes a later startLogic return false; the refresh itself is skipped if
        // a request is already running.
        hasLoad = true;
        onRTReferesh();
    }

    /**
     * 结束数据加载栈
     */
    public void endLogic() {
        // The delegate is cleared first so in-flight replies are ignored; dataList itself is kept.
        mDelegate = null;
        clearData();
    }

    /**
     * 清空数据
     *
     * @return
     */
    public boolean clearData() {
        // Only resets the loaded flag; dataList and the cache are untouched.
        hasLoad = false;
        return true;
    }


    /**
     * 重新加载数据
     *
     */
    public void onRTReferesh(){
        if(isLoading){
            return;
        }
        // With no network, the delegate hears onGetDataNoNet(true) and then, via message 10002,
        // onGetDataDone(null, isRef); hasLoad is reset so the next startLogic can retry.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            hasLoad = false;//网络加载失败，置false
            if(mDelegate != null){
                mDelegate.onGetDataNoNet(true);
            }
            mHandler.sendEmptyMessage(10002);
        } else {
            isLoading = true;
            isRef = true;
            // A refresh restarts paging, clears moreCount and restarts the REF_TIME_DUR window.
            curPage = 1;
            moreCount = 0;
            enterTs = RSEngine.getTimeStameMill();

            // 获取上部分的数据
            getTopData();
        }
    }

    /**
     * 获取爱奇艺首页广告
     */
    public void getAQIADData(){
        // Requests the "recbanner" ad slot and builds one banner row per ad that has a creative,
        // using the same "identifier"/"mod" layout as banner items in parseData; the rows go to
        // mRSAdCallBack, not into dataList, and failures are ignored.
        SportAdUtils.reqSportAd(SportAdUtils.generateParams("recbanner","0","0","0"), new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity sportAdEntity) {
                if(sportAdEntity != null && sportAdEntity.isOK() && sportAdEntity.getRetData() != null){
                    SportAdEntity.RetDataBean ret = sportAdEntity.getRetData();
                    String cont = ret.getRid();
                    List<SportAdEntity.RetDataBean.AdmBean> listAdm = ret.getAdm();
                    ArrayList<Map<String, Object>> rspdata = new ArrayList<>();
                    if(listAdm != null && listAdm.size() > 0){
                        for(int i = 0;i < listAdm.size();i++){
                            Map<String, Object> map = new HashMap<>();
                            SportAdEntity.RetDataBean.AdmBean admBean = listAdm.get(i);
                            SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = admBean.getCreative();
                            if(creativeBean != null){
                                TYRecBannerModel model = new TYRecBannerModel();
                                // With channelId "12" this gives "&s4=rec&chid=12", which is
                                // appended to jumpUri only when jumpUri is non-empty.
                                model.s23Str = "&s4=rec&chid="+channelId;

                                List<String> listImg = creativeBean.getImg();
                                if(listImg != null && listImg.size() > 0){
                                    model.iconUrl = listImg.get(0);
                                }

                                model.contId = cont;
                                model.title = creativeBean.getTitle();
                                model.jumpUri = creativeBean.getUri();
                                if(!TextUtils.isEmpty(model.jumpUri)){
                                    model.jumpUri += model.s23Str;
                                }
                                model.isAQYAD = true;
                                // The ad tag shows unless needAdBadge is exactly "false"; a null
                                // value also shows it.
                                model.showADTag =  !"false".equals(ret.getNeedAdBadge());
                                model.imp = creativeBean.getImp();
                                model.clk = creativeBean.getClk();

                                map.put("identifier", "banner_item");
                                map.put("mod", model);
                                rspdata.add(map);
                            }
                        }
                    }
                    if(rspdata.size() > 0 && mRSAdCallBack != null){
                        mRSAdCallBack.onAdDone(rspdata);
                    }
                }
            }

            @Override
            public void onGetADFailure(String error) {
            }
        });
    }

    /**
     * 加载更多的数据
     */
    public void onRTLoadMore(){
        if(isLoading){
            return;
        }
        // Unlike a refresh, a load-more with no network leaves hasLoad set.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            if(mDelegate != null){
                mDelegate.onGetDataNoNet(false);
            }
            mHandler.sendEmptyMessage(10002);
        } else {
            isRef = false;
            isLoading = true;
            // curPage is advanced before the request; getJsonData rolls it back if the request
            // fails.
            curPage += 1;
            // The AI request appends results (remove false) and ignores curPage.
            if(isAI){
                getAIData(false,false);
            }else{
                getJsonData(false);
            }
        }
    }

    /**
     * 获取置顶的数据
     */
    public void getTopData() {
        // Without a top URL, the main request itself clears dataList (remove/isTop true).
        if(topUrl.length() == 0){
            if(isAI){
                getAIData(true,true);
            }else{
                getJsonData(true);
            }
            return;
        }
        RSNetUtils.shared().sendGet(topUrl, null, "top", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String url, JSONObject json) {
                if(json != null){
                    JSONArray topData = RSEngine.getJArr(json,"list");
                    // Pinned items replace dataList, so the following main request must append
                    // (remove/isTop false) to keep them in front.
                    parseData(topData,true);
                    if(isAI){
                        getAIData(true,false);
                    }else{
                        getJsonData(false);
                    }
                }else{
                    // A null body or a failed top request falls back to a main request that clears
                    // dataList itself.
                    if(isAI){
                        getAIData(true,true);
                    }else{
                        getJsonData(true);
                    }
                }
            }
            @Override
            public void onFaild(String url,int code, String remind) {
                if(isAI){
                    getAIData(true,true);
                }else{
                    getJsonData(true);
                }
                // The fallback request is already started before the logout check runs.
                exitPageWithOutMain(code);
            }
        });
    }

    /**
     * 错误码为9800时退出登录
     * @param code
     */
    public void exitPageWithOutMain(int code){
        // Only error code 9800 triggers LoginUtils.logout; other codes are ignored.
        if(code == 9800){
            LoginUtils.logout();
        }
    }

    /**
     * "size" from the latest AI response; reset to 0 on each refresh.
     */
    public int moreCount = 0;

    public boolean firstIn = true;

    public boolean isShowCache = false;

    /**
     * Sent as isFirst on AI requests; while it is 1, a non-empty AI refresh is written to the
     * cache. startLogic sets it to 0 after showing the cache.
     */
    public int mIsFirst = 1;//首次标记启动保存

    /**
     * 获取下拉智能推荐的数据
     * @param isTop 是否刷新 true：下滑刷新 false:加载更多
     * @param remove 是否移除原有数据
     */
    public void getAIData(final boolean isTop,final boolean remove) {
        String tuid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String deviceId = RSDeviceUtil.shared().UUID;
        // Fills the {userId} and {deviceId} placeholders; for example "u={userId}&d={deviceId}"
        // becomes "u=<id>&d=<uuid>&isFirst=1", followed by "&action=ref" on a refresh.
        String url = downUrl.replace("{userId}",tuid);
        url = url.replace("{deviceId}",deviceId);
        url = url+"&isFirst="+mIsFirst;
        // The action suffix follows isRef, not isTop, so a refresh always sends "action=ref" even
        // when pinned items came first.
        RSNetUtils.shared().sendGet(buildRealUrl(url,isRef), null, "ai", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String url, JSONObject json) {
                if(json != null){
                    abTest = RSEngine.getString(json,"strategy");
                    moreCount = RSEngine.getInt(json,"size");
                    JSONArray rspdata = RSEngine.getJArr(json, "list");
                    try {
                       // Only the raw list of a non-empty refresh is cached, in the same shape
                       // startLogic parses, replacing the earlier entry.
                       if(isRef && rspdata != null && rspdata.length() > 0 && mIsFirst == 1) {
                           ACache.get(mContext).put(cacheName, rspdata);
                       }
                    }catch (Exception e){}
                    parseData(rspdata,remove);
                }
                // Runs even when json is null, in which case dataList is delivered unchanged.
                onParseDataDone();
            }
            @Override
            public void onFaild(String url,int code, String remind) {
                exitPageWithOutMain(code);
                onParseDataDone();
            }
        });
    }

    /**
     * 获取下拉静态的数据
     * @param isTop 是否移除原有数据
     */
    public void getJsonData(final boolean isTop) {
        // Only the first {pageNum} occurrence matters in practice; every occurrence is replaced
        // with curPage, for example page 2 after one load-more.
        String url = jsonUrl.replace("{pageNum}",""+curPage);
        RSNetUtils.shared().sendGet(url, null, "json", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String url, JSONObject json) {
                if(json != null){
                    JSONArray rspdata = RSEngine.getJArr(json, "list");
                    parseData(rspdata,isTop);
                }
                onParseDataDone();
            }
            @Override
            public void onFaild(String url,int code, String remind) {
                // Undoes the increment from onRTLoadMore so the next load-more requests the same
                // page again; refreshes keep page 1.
                if(!isRef){
                    curPage -= 1;
                }
                exitPageWithOutMain(code);
                onParseDataDone();
            }
        });
    }

    /**
     * 解析智能推荐数据
     * @param rspData
     * @param isTop
     */
    public void parseData(JSONArray rspData,boolean isTop) {
        // When isTop is true, the list is cleared even if rspData is null or empty, so a failed
        // parse after a clear delivers an empty feed. Items with type 1 and style 4 become one
        // banner-carousel row (list_type 99904); type 0 with style 0 becomes a video row, and type
        // 4 becomes a live row. All other items are skipped, and an item that throws is skipped
        // without stopping the loop.
        if(isTop){
            dataList.clear();
        }
        if(rspData != null && rspData.length() > 0){
            ArrayList<String> emps = new ArrayList<>();
            for(int i = 0; i < rspData.length(); i ++){
                try {
                    JSONObject item = rspData.getJSONObject(i);
                    if(item != null){
                        int type = RSEngine.getInt(item,"style");
                        int stype = RSEngine.getInt(item,"type");
                        // banner 的类型处理
                        if(stype == 1){
                            if(type == 4){
                                JSONArray jsonArray = RSEngine.getJArr(item,"list");
                                if(jsonArray != null && jsonArray.length() > 0){
                                    ArrayList<Map<String, Object>> suMaps = new ArrayList<>();
                                    for(int j = 0;j < jsonArray.length();j++){
                                        JSONObject subItem = jsonArray.getJSONObject(j);
                                        TYRecBannerModel model = new TYRecBannerModel();
                                        model.s23Str = "&s4=rec&chid="+channelId;
                                        model.isVideo = false;
                                        model.parseModel(subItem);
                                        // rseat is the 1-based position inside the carousel; the
                                        // banner rows themselves use the "identifier"/"mod"
                                        // layout.
                                        model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat="+(j+1)+"&chid="+channelId+"&block=banner"+"&cont="+model.contId;
                                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat="+(j+1)+"&chid="+channelId+"&block=banner"+"&cont="+model.contId+"&jumpurl="+model.jumpUri;
                                        Map<String, Object> submap = new HashMap<>();
                                        submap.put("identifier", "banner_item");
                                        submap.put("mod", model);
                                        suMaps.add(submap);
                                    }
                                    Map<String, Object> submap = new HashMap<>();
                                    submap.put("list_type", 99904);
                                    submap.put("model", suMaps);
                                    // Marked "1" so the whole carousel row is kept apart from
                                    // reusable rows, which are marked "0".
                                    submap.put("not_reuse", "1");
                                    dataList.add(submap);
                                }
                            }
                        }else if(stype == 0 && type == 0){//视频
                            TYRecModel model = new TYRecModel(channelId);
                            model.isVideo = true;
                            model.parseModel(item);
                            // rseat is the item's 1-based index in rspData, so skipped items still
                            // take a position; for example, the third array element gets rseat=3.
                            model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat="+(i+1)+"&chid="+channelId+"&block=feed&bkid=&bty=2"+"&cttp="+model.contentType+"&cont="+model.contId+"&abtest="+abTest;
                            model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat="+(i+1)+"&chid="+channelId+"&block=feed&bkid=&bty=2"+"&cttp="+model.contentType+"&cont="+model.contId+"&abtest="+abTest;
                            // Collects each non-empty account id once per parse for the
                            // follow-state lookup.
                            if(!emps.contains(model.accountId) && model.accountId.length() > 0){
                                emps.add(model.accountId);
                            }
                            Map<String, Object> submap = new HashMap<>();
                            submap.put("list_type", model.viewType);
                            submap.put("model", model);
                            submap.put("not_reuse", "0");
                            dataList.add(submap);
                        }else if(stype == 4){
                            TYRecLiveModel model = new TYRecLiveModel(channelId);
                            model.isVideo = false;
                            model.parseModel(item);
                            model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat="+(i+1)+"&chid="+channelId+"&block=feed&bkid=&bty=2"+"&cttp="+model.contentType+"&cont="+model.contId+"&abtest="+abTest;
                            model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat="+(i+1)+"&chid="+channelId+"&block=feed&bkid=&bty=2"+"&cttp="+model.contentType+"&cont="+model.contId+"&abtest="+abTest;
                            if(!emps.contains(model.accountId) && model.accountId.length() > 0){
                                emps.add(model.accountId);
                            }
                            Map<String, Object> submap = new HashMap<>();
                            submap.put("list_type", model.viewType);
                            submap.put("model", model);
                            submap.put("not_reuse", "0");
                            dataList.add(submap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // At most one follow-state query is made per parseData call; the factory's reply comes
            // back through onFollowStateDOne.
            if(emps.size() > 0){
                // 取到多个用户id,查询用户关注信息
                TYRFactory factory = TYRFactory.create();
                factory.listener = this;
                factory.mutiGetFollowState(emps);
            }
        }
    }

    /**
     * Ends every request chain, whether it succeeded or failed; clearing isLoading here is what
     * allows the next refresh or load-more.
     */
    public void onParseDataDone(){
        isLoading = false;
        mHandler.sendEmptyMessage(10001);
    }

    /**
     * Posts through mHandler so that onFollowStateDone reaches the delegate on the handler's
     * thread.
     */
    @Override
    public void onFollowStateDOne() {
        mHandler.sendEmptyMessage(10008);
    }
}
