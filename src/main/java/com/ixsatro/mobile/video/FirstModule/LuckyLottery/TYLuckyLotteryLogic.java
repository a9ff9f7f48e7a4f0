/*
 * Loads the lottery page in two chained requests and turns the result into a list of row maps for
 * a page delegate. A full refresh first fetches the page JSON and stores it in lotteryData, then
 * fetches the live countdown info. On a valid countdown response the entity is stored and
 * parseData rebuilds dataList from lotteryData, with each row keyed by list_type, model and
 * not_reuse. Outcomes are posted as message codes to mHandler, which calls mDelegate to deliver
 * the list and iLotteryInfoEventListener for countdown success or error. The shared flags
 * isLoading, hasLoad, isLoadError and enterTs gate repeated refreshes and pick which callback
 * fires.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.listener.ILotteryInfoEventListener;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.model.LotteryInfoEntity;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.model.TYLotteryModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeListModel;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TYLuckyLotteryLogic {
    /**
     * Reports whether the last refresh is older than REF_TIME_DUR, which is 300000 ms or five
     * minutes; if so it also clears hasLoad so the next startLogic runs again. Example: with
     * enterTs at 1,000,000 and the clock at 1,300,001, the gap is 300,001, which is more than
     * 300,000, so it returns true. Before any refresh enterTs is 0, so any clock value past 300000
     * returns true.
     */
    public boolean needRef() {
        if ( RSEngine.getTimeStameMill() - enterTs > REF_TIME_DUR ) {
            hasLoad = false;      //需要刷新
            return true;
        }
        return false;
    }


    /**
     * Row list handed to mDelegate; parseData clears and refills this same instance, so a delegate
     * holding the reference sees the new rows.
     */
    public ArrayList<Map<String,Object>> dataList = new ArrayList();
    /**
     * Page JSON from the first request, kept so a countdown-only refresh can re-parse it together
     * with the newer countdown entity.
     */
    public JSONObject lotteryData;
    public String bgColor = "";
    public int type;
    public Context mContext;
    public ShareEntity shareEntity;
    public String shareBtn = "";
    private final int REF_TIME_DUR = 300000;
    /**
     * Runs a full refresh only once per load cycle: it returns false without requesting while
     * hasLoad is true, and clearData, endLogic, needRef reporting a stale page or an offline
     * refresh reset it.
     */
    public boolean startLogic() {
        if ( hasLoad == true )
            return false;
        hasLoad = true;
        onRTReferesh();
        return true;
    }

    /**
     * Reads the integer type from the channel JSON; a null object leaves type unchanged, and any
     * exception from the lookup is printed and swallowed.
     */
    public void setChannelInfo(JSONObject jo) {
        if ( jo != null ) {
            try {
                type = RSEngine.getInt( jo,"type");
            }catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike startLogic this ignores hasLoad, but onRTReferesh still drops the call while a load
     * is in progress.
     */
    public void forceReferesh() {
        hasLoad = true;
        onRTReferesh();
    }

    /**
     * With the delegate detached, a request that finishes later still posts its message, but the
     * handler finds mDelegate null and makes no list callback; iLotteryInfoEventListener is not
     * cleared here.
     */
    public void endLogic() {
        mDelegate = null;
        clearData();
    }

    public boolean clearData() {
        hasLoad = false;
        return true;
    }
    /**
     * Passed as the second argument of each delegate callback from the handler; both refresh paths
     * set it to true.
     */
    public boolean isRef = true;

    /**
     * Guards against overlapping loads: it is set before a request chain starts and cleared by
     * onParseDataDone, onLotteryTimeDataDone, onAllParseDataDone or the offline branch of
     * getLotteryTimeInfoData.
     */
    public boolean isLoading = false;
    RSNetUtils rsNetUtils;
    /**
     * Clock value from RSEngine.getTimeStameMill at the start of the latest refresh; needRef
     * measures elapsed time from it.
     */
    private long enterTs = 0;
    /**
     * Prepares the shared RSNetUtils with the channel name and the app user's auth token before
     * any request, then refreshes its device and auth tokens.
     */
    public TYLuckyLotteryLogic(Context context) {
        this.mContext = context;
        rsNetUtils = new RSNetUtils();
        rsNetUtils.setDeviceInfo(RSDeviceUtil.shared().CHANNEL_NAME);
        rsNetUtils.authToken = SSApp.getInstance().getUserAuthToken();
        rsNetUtils.refDeviceToken();
        rsNetUtils.refAuthToken();
    }

    /**
     * Starts the full chain of page JSON followed by countdown info. It returns silently if a load
     * is running; when offline it clears hasLoad so startLogic can retry, and it calls the
     * delegate directly instead of going through the handler.
     */
    public void onRTReferesh() {
        if( isLoading ) {
            return;
        }
        if( !RSNetUtils.isNetworkConnected(mContext) ){
            hasLoad = false;
            if(mDelegate != null) {
                mDelegate.onGetDataNoNet( true );
            }
            return;
        }
        isLoading = true;
        isRef = true;
        moreCount = 0;
        // Stamped only after the offline check, so an offline attempt does not restart the refresh
        // window.
        enterTs =  RSEngine.getTimeStameMill();
        isLoadError = false;
        //每次刷新的时候，都是先去调主接口的，调完之后调请求一次倒计时接口
        getLotteryData();
    }

    /**
     * 刷新倒计时
     */
    public void onCountDownReferesh() {
        // Same guards as onRTReferesh, but this skips the page request and re-uses the stored
        // lotteryData; isLoadError is not reset here, so an error from earlier in the cycle still
        // routes a countdown failure to onAllParseDataDone.
        if( isLoading ) {
            return;
        }
        if( !RSNetUtils.isNetworkConnected(mContext) ){
            hasLoad = false;
            if(mDelegate != null) {
                mDelegate.onGetDataNoNet( true );
            }
            return;
        }
        isLoading = true;
        isRef = true;
        moreCount = 0;
        enterTs =  RSEngine.getTimeStameMill();
        getLotteryTimeInfoData(true);
    }

    /**
     * A null or empty body skips the countdown request and delivers the current dataList at once.
     * On failure, error code 9800 logs the user out first. Then the first failure in a cycle
     * delivers the list through onParseDataDone, while a failure after isLoadError is already set
     * reports the countdown error through onAllParseDataDone.
     */
    public void getLotteryData() {
        rsNetUtils.sendGet( "https://json.ixsatro.com/iqiyi/json/lottery/welfare_lottery.json", null, "welfare_lottery", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String tag, JSONObject jo) {
                if( jo != null && jo.length() > 0) {
                    lotteryData = jo;
                    getLotteryTimeInfoData(false);
                } else {
                    onParseDataDone();
                }
            }
            @Override
            public void onFaild(String tag, int errCode, String errMsg) {
                exitPageWithOutMain(errCode);
                if (isLoadError){
                    onAllParseDataDone();
                } else {
                    onParseDataDone();
                }
                // Set after the branch so that the check above reflects an error from earlier in
                // the cycle, not this one.
                isLoadError = true;
            }
        } );
    }

    /**
     * 获取倒计时接口
     * isCountDown false 主接口请求 true 倒计时请求
     */
    public void getLotteryTimeInfoData(boolean isCountDown) {
        // Offline clears isLoading and returns early, so later refreshes are not blocked.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            isLoading = false;
            if (mDelegate != null) {
                mDelegate.onGetDataNoNet(true);
            }
            return;
        }
        // isCountDown decides who delivers the list. On the main path (false), onParseDataDone
        // always runs after the success handling, so the delegate gets the list even when
        // countdown data is missing. On the countdown path (true), a valid response only notifies
        // the countdown listener, and an invalid one delivers the list with isLoadError set.
        HttpUtils.httpGet("https://cooperation.ixsatro.com/lottery/live/info", null, new HttpUtils.RequestCallBack<LotteryInfoEntity>() {
            @Override
            public void onSuccess(LotteryInfoEntity entity) {
                if (entity != null && entity.isOK() && entity.getRetData() != null && entity.getRetData().getStatus() != null) {
                    // Both timestamps must be positive; otherwise the entity is ignored and any
                    // earlier lotteryInfoEntity stays in place.
                    if (entity.getRetData().getLotteryStartTime() > 0
                            && entity.getRetData().getCurrentTime() > 0) {
                        Logcat.e("倒计时来了=","getLotteryTimeInfoData接口");
                        lotteryInfoEntity = null;
                        lotteryInfoEntity = entity;
                        // parseData runs only here, so dataList is rebuilt only after a valid
                        // countdown response; otherwise the delegate receives the rows from the
                        // previous parse, which are empty before the first one.
                        parseData(lotteryData, true);
                        onLotteryTimeDataDone();
                    } else {
                        isLoadError = true;
                        if (isCountDown){
                            onParseDataDone();
                        }
                    }
                } else {
                    if (isCountDown){
                        isLoadError = true;
                        onParseDataDone();
                    }
                }
                if (!isCountDown){
                    onParseDataDone();
                }
            }

            @Override
            public void onFailure(String error) {
                // Same routing as a failed page request: the first error delivers the list, and a
                // repeat reports the countdown error.
                if (isLoadError){
                    onAllParseDataDone();
                } else {
                    onParseDataDone();
                }
                isLoadError = true;
            }

            @Override
            public Class getClassType() {
                return LotteryInfoEntity.class;
            }
        });
    }

    /**
     * Only error code 9800 triggers a logout; other codes take no action.
     */
    public void exitPageWithOutMain(int errCode) {
        if( errCode == 9800){
            LoginUtils.logout();
        }
    }

    public String resid = "";
    /**
     * Inserted, together with resid and abTest, into every tracking string that parseData builds.
     */
    public String channelId = "95273";
    public String rootChannelId = "";

    public TYFMInterfaces.OnGetPageDataInterface mDelegate = null;

    public LotteryInfoEntity lotteryInfoEntity;

    public ILotteryInfoEventListener iLotteryInfoEventListener = null;

    /**
     * Row count after the last parse; both refreshes reset it to 0, and parseData sets it to
     * dataList.size().
     */
    public int moreCount = 0;
    /**
     * Marks that a request in this cycle has already failed, so a second failure calls
     * onAllParseDataDone instead of onParseDataDone.
     */
    public boolean isLoadError = false;

    /**
     * Clears isLoading and posts 10004, which the handler turns into getLotteryInfoError on the
     * countdown listener; the list delegate is not called.
     */
    public void onAllParseDataDone() {
        isLoading = false;
        mHandler.sendEmptyMessage(10004);
    }

    /**
     * 解析数据
     * @param jo data 全部的数据
     */
    public void parseData(JSONObject jo, boolean isCountDown) {
        // A null jo leaves dataList untouched. Otherwise each block gets its own TYLotteryModel
        // parsed from the same JSON, so tracking strings set on one do not affect another, and
        // mode is parsed only to test which optional blocks exist. An exception is printed and
        // leaves dataList holding the rows added before it.
        if( jo != null ) {
            try {
                dataList.clear();
                bgColor = RSEngine.getString(jo,"bgColor");
                shareBtn = "https://sports.iqiyi.com/resource/image/app/plugin/ty_welfare_lottery_share_icon.png";
                JSONObject shareInfo = RSEngine.getJObj(jo,"shareInfo");
                if ( shareInfo != null && shareInfo.length() > 0 ){
                    // shareEntity keeps its previous value when shareInfo is missing or empty.
                    shareEntity = JSON.parseObject(shareInfo.toString(), ShareEntity.class);
                }
                TYLotteryModel mode = new TYLotteryModel();
                mode.parseModel( jo );
                TYLotteryModel lotteryModel99680 = new TYLotteryModel();
                lotteryModel99680.parseModel( jo );
                //赋值倒计时数据
                if (lotteryInfoEntity != null && lotteryInfoEntity.getRetData() != null) {
                    // Only the header row carries the countdown bean, read from lotteryInfoEntity
                    // as stored by the last valid countdown response.
                    lotteryModel99680.lotteryInfoBean = lotteryInfoEntity.getRetData();
                }
                lotteryModel99680.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="+channelId+"&block=head&bkid="+resid +"&bty=3&aid=&resid="+resid+"&origin=&abtest="+abTest + "&rseat=1&cont=";
                lotteryModel99680.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="+channelId+"&block=head&bkid="+resid +"&bty=3&aid=&resid="+resid+"&origin=&abtest="+abTest + "&rseat=1&cont=";
                //1.头部直播和倒计时模块
                Map<String,Object> mapModel99680 = new HashMap<>();
                // not_reuse is "1" only for this header row; every other row uses "0".
                mapModel99680.put("list_type", 99680);
                mapModel99680.put("model", lotteryModel99680);
                mapModel99680.put("not_reuse", "1");
                dataList.add(mapModel99680);
                //2.规则说明模块
                if( mode.lotteryTimeExplainApp != null ) {
                    TYLotteryModel lotteryModel99681 = new TYLotteryModel();
                    lotteryModel99681.parseModel( jo );
                    lotteryModel99681.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="+channelId+"&bkid="+resid +"&bty=3&aid=&resid="+resid+"&origin=&abtest="+abTest + "&rseat=1&cont=";
                    lotteryModel99681.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="+channelId+"&bkid="+resid +"&bty=3&aid=&resid="+resid+"&origin=&abtest="+abTest + "&rseat=1&cont=";
                    Map<String,Object> mapModel99681 = new HashMap<>();
                    mapModel99681.put("list_type", 99681);
                    mapModel99681.put("model", lotteryModel99681);
                    mapModel99681.put("not_reuse", "0");
                    dataList.add(mapModel99681);
                }
                //3.固定中间活动图片模块
                if (!TextUtils.isEmpty(mode.activityPicUrl) && !TextUtils.isEmpty(mode.activityUrl)){
                    TYLotteryModel lotteryModel = new TYLotteryModel();
                    lotteryModel.parseModel(jo);
                    lotteryModel.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="+channelId+"&block=activity&bkid="+resid +"&bty=3&aid=&resid="+resid+"&origin=&abtest="+abTest + "&rseat=1&cont=";
                    lotteryModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="+channelId+"&block=activity&bkid="+resid +"&bty=3&aid=&resid="+resid+"&origin=&abtest="+abTest + "&rseat=1&cont=";
                    Map<String,Object> maplotteryModel = new HashMap<>();
                    maplotteryModel.put("list_type", 99682);
                    maplotteryModel.put("model", lotteryModel);
                    maplotteryModel.put("not_reuse", "0");
                    dataList.add(maplotteryModel);
                }
                //4.往期视频模块
                if( mode.videoList != null && !mode.videoList.isEmpty() ) {
                    // The video block adds two rows: a title row with a more link, then a row that
                    // wraps mode.videoList.
                    TYTitleModel modeT = new TYTitleModel();
                    modeT.title="往期开奖视频";
                    modeT.more="更多视频";
                    modeT.hasMore = true;
                    modeT.jumpUri = "xytynew://event?page_key=fucai&vid=";
                    mode.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="+channelId+"&block=four_grid_op_more&bkid="+resid +"&bty=3&aid=&resid="+resid+"&origin=&abtest="+abTest;
                    Map<String,Object> map = new HashMap<>();
                    map.put("list_type", 99993);
                    map.put("model", modeT);
                    map.put("not_reuse", "0");
                    dataList.add(map);

                    TYNewHomeListModel list = new TYNewHomeListModel();
                    list.list = mode.videoList;
                    Map<String,Object> map1 = new HashMap<>();
                    map1.put("list_type", 99685);
                    map1.put("model", list);
                    map1.put("not_reuse", "0");
                    dataList.add(map1);
                }
                //5.福彩资讯模块问题一、二模块
                if( mode.questionEntityList != null && !mode.questionEntityList.isEmpty() ) {
                    TYLotteryModel lotteryModel99683 = new TYLotteryModel();
                    lotteryModel99683.parseModel( jo );
                    lotteryModel99683.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="+channelId+"&block=news&bkid="+resid +"&bty=3&aid=&resid="+resid+"&origin=&abtest="+abTest;
                    lotteryModel99683.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="+channelId+"&block=news&bkid="+resid +"&bty=3&aid=&resid="+resid+"&origin=&abtest="+abTest;
                    Map<String,Object> mapModel99683 = new HashMap<>();
                    mapModel99683.put("list_type", 99683);
                    mapModel99683.put("model", lotteryModel99683);
                    mapModel99683.put("not_reuse", "0");
                    dataList.add(mapModel99683);
                }
                //6. 底部图片模块
                if( mode.bottomPicUrlAppV2 != null ) {
                    TYLotteryModel lotteryModel = new TYLotteryModel();
                    lotteryModel.parseModel( jo );
                    lotteryModel.showDataPostString = "&act=2011&s2=&s3=&page=home&chid="+channelId+"&block=news&bkid="+resid +"&bty=3&aid=&resid="+resid+"&origin=&abtest="+abTest + "&rseat=1&cont=";
                    lotteryModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid="+channelId+"&block=news&bkid="+resid +"&bty=3&aid=&resid="+resid+"&origin=&abtest="+abTest + "&rseat=1&cont=";
                    Map<String,Object> mapModel99684 = new HashMap<>();
                    mapModel99684.put("list_type", 99684);
                    mapModel99684.put("model", lotteryModel);
                    mapModel99684.put("not_reuse", "0");
                    dataList.add(mapModel99684);
                }
                moreCount = dataList.size();
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears isLoading and posts 10001 so the delegate receives dataList on the handler's thread.
     */
    public void onParseDataDone() {
        isLoading = false;
        mHandler.sendEmptyMessage(10001);
    }

    /**
     * Built with the no-argument constructor, the handler is bound to the Looper of the thread
     * that creates this object, so delegate and listener calls run on that thread. Each code reads
     * the current fields when it is handled, not when it is posted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if( msg.what == 10001 ) {
                if( mDelegate != null ){
                    mDelegate.onGetDataDone( dataList, isRef );
                }

            }else if( msg.what == 10002 ) {
                if( mDelegate != null ){
                    mDelegate.onGetDataNoNet( isRef );
                }
            }
            else if( msg.what == 10003 ) {
                // A success message with no stored entity is dropped silently.
                if (iLotteryInfoEventListener != null && lotteryInfoEntity != null) {
                    iLotteryInfoEventListener.getLotteryInfoSuccess(lotteryInfoEntity);
                }
            }
            else if( msg.what == 10004 ) {
                if (iLotteryInfoEventListener != null) {
                    iLotteryInfoEventListener.getLotteryInfoError();
                }
            }
        }
    };

    /**
     * Clears isLoading and posts 10003 to pass lotteryInfoEntity to the countdown listener.
     */
    public void onLotteryTimeDataDone() {
        isLoading = false;
        mHandler.sendEmptyMessage(10003);
    }

    /**
     * Set by startLogic and forceReferesh; cleared by clearData, by needRef when the page is
     * stale, and by offline refresh attempts.
     */
    public boolean hasLoad = false;
    public boolean isShowCache = false;
    private String abTest = "";

}
