/*
 * Loads and arranges a best-goal video list. A refresh sends two requests at once: the shared
 * match map is fetched only while SSApplication.matchDataMap is null, and the vote ranking is
 * always queried. Whichever response arrives second lets handleMatchData join them by article id
 * into one JSON array. parseRankData then turns that array into dataList rows, a top row first and
 * then ranked video rows, and reports through mHandler. hasHandle makes each new response join
 * once, isLoading blocks overlapping refreshes until a done message is posted, and isRef tells the
 * delegate whether the rows come from a refresh or a vote.
 */
package com.ixsatro.mobile.video.FirstModule.SecondBestGoal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.VideoCommentsEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.BestGoalCommentEntity;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.FastFindMatchEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.listener.ISecondTimedRefreshEventListener;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.model.BestGoalRankEntity;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.model.TYSecondBestGoalBigVideoModel;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.model.TYSecondBestGoalTopModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *   ⚽ 最佳进球
 */
public class TYSecondBestGoalLogic {
    /**
     * Used only for the network check in onRTReferesh.
     */
    public Context mContext;
    //列表数据
    public ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Holds at most the one top model built by parseTopDataForRefresh; it is cleared and refilled
     * before message 10003 hands it to the timed-refresh listener.
     */
    public ArrayList<TYSecondBestGoalTopModel> refList = new ArrayList<>();
    /**
     * Jump entries rebuilt by parseData, one per match that has videos.
     */
    public List<FastFindMatchEntity> fastFindDataList = new ArrayList<>();
    /**
     * resid and channelId are spliced into every show and click tracking string built below.
     */
    public String resid = "";
    public String channelId = "95272";
    public String rootChannelId = "";
    /**
     * Latest ranking from a successful query or vote; handleMatchData and parseRankTopData read
     * it.
     */
    public BestGoalRankEntity mBestGoalRankEntity;
    /**
     * 1-based position in dataList of the video whose aid equals the response's click_aid, or -1
     * when none matched; each vote response resets it to -1 before the rebuild.
     */
    public int locationPotion = -1;
    /**
     * Set when a load starts; while true startLogic does nothing, and needRef, clearData or a
     * no-network refresh clear it.
     */
    public boolean hasLoad = false;
    /**
     * Passed to the delegate callbacks; onRTReferesh sets it true and voteBestGoalVideo sets it
     * false, so a rebuild after a vote is reported as not a refresh.
     */
    public boolean isRef = true;
    /**
     * True from a refresh that passed the network check until onParseDataDone or
     * onAllParseDataDone runs.
     */
    public boolean isLoading = false;
    /**
     * 5 * 60 * 1000 = 300000 ms between automatic reloads.
     */
    private final int REF_TIME_DUR = 5 * 60 * 1000;//5分钟
    /**
     * Time of the last refresh that passed the network check; it starts at 0, so the first needRef
     * call returns true.
     */
    private long enterTs = 0;
    private String abTest = "";
    public TYFMInterfaces.OnGetPageDataInterface mDelegate = null;
    public ISecondTimedRefreshEventListener iTimedRefreshEventListener  = null;
    RSNetUtils rsNetUtils;
    /**
     * Read from the channel JSON by setChannelInfo.
     */
    public int type;
    /**
     * Row count of dataList after the latest parse; onRTReferesh resets it to 0.
     */
    public int moreCount = 0;
    /**
     * Shared by both refresh requests to tell a first failure from a later one.
     */
    public boolean isLoadError = false;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates this object, and the listeners run on that thread whichever thread a response
     * arrives on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {

                if (mDelegate != null) {
                    // Passes the live dataList itself, which parseRankData clears on the next
                    // rebuild.
                    mDelegate.onGetDataDone(dataList, isRef);
                }

            } else if (msg.what == 10002) {

                if (mDelegate != null) {
                    // Reports no network with the current isRef.
                    mDelegate.onGetDataNoNet(isRef);
                }

            } else if(msg.what == 10003){
                if(iTimedRefreshEventListener != null){
                    // Hands over refList, which parseTopDataForRefresh filled just before posting
                    // 10003.
                    iTimedRefreshEventListener.toTimedRefresh(refList);
                }

            }
            else if (msg.what == 10004) {
                if(iTimedRefreshEventListener != null){
                    // Sent by onAllParseDataDone after a repeated request failure.
                    iTimedRefreshEventListener.getDataError(isRef);
                }
            }
        }
    };

    /**
     * Prepares the RSNetUtils used by getMatchData, with the device channel name and the user auth
     * token, and refreshes both tokens when the object is built.
     */
    public TYSecondBestGoalLogic(Context context) {
        mContext = context;
        rsNetUtils = new RSNetUtils();
        rsNetUtils.setDeviceInfo(RSDeviceUtil.shared().CHANNEL_NAME);
        rsNetUtils.authToken = SSApp.getInstance().getUserAuthToken();
        rsNetUtils.refDeviceToken();
        rsNetUtils.refAuthToken();
    }

    /**
     * Example: enterTs of 0 (never refreshed) makes the gap larger than 300000 ms, so hasLoad is
     * cleared and true is returned, letting the next startLogic load again.
     */
    public boolean needRef() {
        long nowTs = RSEngine.getTimeStameMill();
        if ((nowTs - enterTs) > REF_TIME_DUR) {
            hasLoad = false;
            return true;
        }

        return false;
    }

    /**
     *   启动逻辑类
     *
     * @return true 表示经过处理，false 表示未经过处理
     */
    public boolean startLogic() {
        // Returns false without loading when a load has already started; otherwise marks the load
        // and starts a refresh.
        boolean ret = false;
        if (hasLoad) {
            return ret;
        }

        hasLoad = true;
        onRTReferesh();
        return true;
    }

    /**
     *   设置channelId 信息
     *
     * @param jo
     */
    public void setChannelInfo(JSONObject jo) {
        // A null object leaves type unchanged.
        if (jo == null)
            return;

        try {
            // If reading throws, the exception is printed and type keeps its old value.
            type = RSEngine.getInt(jo, "type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void forceReferesh() {
        // Unlike startLogic it ignores hasLoad, but onRTReferesh still returns early while
        // isLoading is true.
        hasLoad = true;
        onRTReferesh();
    }

    public void endLogic() {
        // With the delegate gone, results posted to the handler later reach no delegate; clearing
        // hasLoad lets the next startLogic load again.
        mDelegate = null;
        clearData();
    }

    public boolean clearData() {
        hasLoad = false;
        return true;
    }

    public boolean isShowCache = false;
    /**
     *   下拉刷新回调
     */
    public void onRTReferesh() {
        // A second pull while the requests are in flight is ignored.
        if(isLoading){
            return;
        }

        //判断是否有可用网络
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            // The no-network case calls the delegate directly rather than through the handler, and
            // isLoading stays false so a later pull can retry.
            hasLoad = false;
            if (mDelegate != null) {
                mDelegate.onGetDataNoNet(true);
            }
            return;
        }
        isLoading = true;
        this.isRef = true;
        moreCount = 0;
        // Restarts the 5-minute window used by needRef.
        enterTs = RSEngine.getTimeStameMill();

        Logcat.e("最佳进球====", "onRTReferesh11111");
        // The match map lives in a static field on SSApplication, so once fetched it is reused by
        // later refreshes; only the ranking is queried again.
        if(SSApplication.matchDataMap == null){
            Logcat.e("最佳进球====", "onRTReferesh22222");
            getMatchData();
        }
        queryBestGoalVideo();
    }

    public void getMatchData(){
        Logcat.e("最佳进球====", "getMatchData1111");
        // The response is tagged match_goals_video_v2 for RSNetUtils.
        String matchJsonUrl = "https://json.videoapp.example/json/recommend/match_goals_video_v2.json";
        rsNetUtils.sendGet(matchJsonUrl, null, "match_goals_video_v2", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String urlTag, JSONObject jo) {
                if(jo != null){
                    Logcat.e("最佳进球====", "getMatchData2222");
                    // Stores the map and clears hasHandle so the join runs again; if the ranking
                    // has not arrived yet, handleMatchData only logs and the ranking callback
                    // joins later.
                    SSApplication.matchDataMap = jo;
                    hasHandle = false;
                    handleMatchData();
                }
            }

            @Override
            public void onFaild(String urlTag, int statusCode, String msg) {
                // A 9800 status logs the user out before the list is reported.
                exitPageWithOutMain(statusCode);
                // The first failure from either request reports a normal done (10001) with
                // whatever dataList holds, and any later failure reports 10004. Example: the map
                // request fails, giving 10001, and then the ranking fails, giving 10004.
                if (isLoadError) {
                    onAllParseDataDone();
                } else {
                    onParseDataDone();
                }
                isLoadError = true;
            }
        });
    }

    /**
     * 获取最佳进球视频的评论区评论列表
     *
     * @param matchId
     * @param articleId
     * @param callBack
     */
    public void getVideoComments(String matchId, String articleId,
                                 final HttpUtils.RequestCallBack<VideoCommentsEntity.VideoCommentsData> callBack) {
        // With no callback no request is sent.
        if (callBack == null)
            return;
        com.alibaba.fastjson.JSONObject jsonRequest = new com.alibaba.fastjson.JSONObject();
        jsonRequest.put("matchId", matchId);
        jsonRequest.put("articleId", articleId);
        jsonRequest.put("userId", SSPreference.getInstance().getUserId());
        // Success needs isOK and a non-null resData; otherwise the caller gets the
        // fetch_data_error string, so an empty response and a server error look the same to it.
        HttpUtils.httpGet("https://recbiz.videoapp.example/matchVideo/queryVideoComments", jsonRequest,
                new HttpUtils.RequestCallBack<VideoCommentsEntity>() {
                    @Override
                    public void onSuccess(VideoCommentsEntity responseInfo) {
                        if (responseInfo != null && responseInfo.isOK()
                                && responseInfo.getResData() != null) {
                            callBack.onSuccess(responseInfo.getResData());
                        } else {
                            callBack.onFailure(SSApplication.getInstance()
                                    .getString(R.string.fetch_data_error));
                        }
                    }

                    @Override
                    public void onFailure(String msgError) {
                        callBack.onFailure(msgError);
                    }

                    @Override
                    public Class getClassType() {
                        return VideoCommentsEntity.class;
                    }
                });
    }

    /**
     * 为这粒进球投票
     *
     * @param vote 投票数
     * @param articleId
     * @param callBack
     */
    public void voteBestGoalVideo(int vote, String articleId,
                                  final HttpUtils.RequestCallBack<BestGoalRankEntity> callBack) {
        // With no callback no vote is sent and isRef is left unchanged.
        if (callBack == null)
            return;
        // Set before the request so the rebuild after this vote reaches the delegate with isRef
        // false.
        isRef = false;
        com.alibaba.fastjson.JSONObject jsonRequest = new com.alibaba.fastjson.JSONObject();
        jsonRequest.put("aid", articleId);
        jsonRequest.put("userId", SSPreference.getInstance().getUserId());
        jsonRequest.put("voteSource", "bestGoalVideo");
        jsonRequest.put("voteCount", vote);
        jsonRequest.put("deviceId", SSApp.getInstance().getDeviceID());
        HttpUtils.httpPost("https://recbiz.videoapp.example/matchVideo/voteBestGoalVideo", jsonRequest,
                new HttpUtils.RequestCallBack<BestGoalRankEntity>() {
                    @Override
                    public void onSuccess(BestGoalRankEntity responseInfo) {
                        // Reset on every response, success or not; handleMatchData sets it again
                        // from the new click_aid.
                        locationPotion = -1;
                        if (responseInfo != null && responseInfo.isOK()
                                && responseInfo.getResData() != null) {

                            iTimedRefreshEventListener.toChoiceMatch();

                            // The vote response replaces the ranking and is joined again with the
                            // cached match map. handleMatchData posts the rebuilt list before the
                            // caller's onSuccess runs, but the delegate sees it only when the
                            // handler processes the message.
                            hasHandle = false;
                            mBestGoalRankEntity = responseInfo;
                            handleMatchData();
                            callBack.onSuccess(responseInfo);
                        } else {
                            callBack.onFailure(SSApplication.getInstance()
                                    .getString(R.string.fetch_data_error));
                        }
                    }

                    @Override
                    public void onFailure(String msgError) {
                        callBack.onFailure(msgError);
                    }

                    @Override
                    public Class getClassType() {
                        return BestGoalRankEntity.class;
                    }
                });
    }

    /**
     * 获取进球视频
     */
    public void queryBestGoalVideo() {
        // Fetches the ranking, hot video, like list and click aid for the current user.
        Logcat.e("最佳进球====", "queryBestGoalVideo11111");
        com.alibaba.fastjson.JSONObject jsonRequest = new com.alibaba.fastjson.JSONObject();
        jsonRequest.put("userId", SSPreference.getInstance().getUserId());
        HttpUtils.httpPost("https://recbiz.videoapp.example/matchVideo/queryBestGoalVideo", jsonRequest,
                new HttpUtils.RequestCallBack<BestGoalRankEntity>() {
                    @Override
                    public void onSuccess(BestGoalRankEntity responseInfo) {

                        // An empty rank_list counts as no data: the current dataList is reported
                        // as done without a rebuild.
                        if (responseInfo != null && responseInfo.isOK()
                                && responseInfo.getResData() != null
                                && !CommonUtils.isListEmpty(responseInfo.getResData().getRank_list())) {
                            Logcat.e("最佳进球====", "queryBestGoalVideo22222");
                            // Clearing hasHandle lets the new ranking join even if an earlier one
                            // already did.
                            hasHandle = false;
                            mBestGoalRankEntity = responseInfo;
                            handleMatchData();
                        } else {
                            onParseDataDone();
                        }
                    }

                    @Override
                    public void onFailure(String msgError) {
                        // Same shared first-or-later failure rule as in getMatchData.
                        if (isLoadError) {
                            onAllParseDataDone();
                        } else {
                            onParseDataDone();
                        }
                        isLoadError = true;
                    }

                    @Override
                    public Class getClassType() {
                        return BestGoalRankEntity.class;
                    }
				});
    }

    /**
     * Joined array from the last handleMatchData call: the hot entry first when it is present,
     * then the rank entries in response order.
     */
    public JSONArray matchData = new JSONArray();
    /**
     * True once the current ranking and map have been joined; every response callback clears it
     * before calling handleMatchData.
     */
    public boolean hasHandle = false;

    /**
     * Joins the ranking with the match map. The result is a JSON array of map entries enriched
     * with volume_count and has_vote, and parseRankData turns it into dataList.
     */
    public void handleMatchData() {
        try {
            if(hasHandle){
                return;
            }
            // Both inputs must be present; when either is missing the method only logs and
            // returns, and the other request's callback calls it again later.
            if (mBestGoalRankEntity != null && mBestGoalRankEntity.getResData() != null
                    && mBestGoalRankEntity.getResData().getRank_list() != null
                    && !mBestGoalRankEntity.getResData().getRank_list().isEmpty()
                    && SSApplication.matchDataMap != null) {

                Logcat.e("最佳进球====", "handleMatchData22222");
                // Set before building so a second call with the same data is skipped.
                hasHandle = true;
                BestGoalRankEntity.BestGoalRankBean resData = mBestGoalRankEntity
                        .getResData();
                List<BestGoalRankEntity.RankBean> rank_list = resData.getRank_list();
                Logcat.e("最佳进球====", "handleMatchData22222-1");
                String hotAid = null;
                // Starts a fresh array so entries from an earlier join are not kept.
                matchData = new JSONArray();
                if(resData.getHot_video() != null){
                    hotAid = resData.getHot_video().aid;
                    if(hotAid != null && !TextUtils.isEmpty(hotAid)){
                        if (resData.getClick_aid() != null && resData.getClick_aid().equals(hotAid)) {
                            // The hot video is the top row, position 1; this is set before the map
                            // lookup, so it stays 1 even if the hot entry is then dropped.
                            locationPotion = 1;
                        }

                        // optJSONObject returns null when the aid is absent from the match map.
                        // The hot entry is then left out and a placeholder top row is used.
                        JSONObject hotMatch = SSApplication.matchDataMap.optJSONObject(hotAid);
                        if (hotMatch == null) {
                            hotAid = null;
                        } else {

                        // The hot entry carries the vote count from the ranking response rather
                        // than from the map.
                        hotMatch.put("volume_count", resData.getHot_video().volume_count);

                        // has_vote is added only when like_list is non-empty; otherwise no
                        // has_vote key is added here.
                        if(resData.getLike_list() != null && !resData.getLike_list().isEmpty()){
                            boolean has_vote = resData.getLike_list().contains(hotAid);
                            Logcat.e("最佳进球=是否投票===", ""+has_vote);
                            hotMatch.put("has_vote", has_vote);
                        }


                        matchData.put(hotMatch);
                        }
                    }
                }


                // Rank entries whose aid is missing from the match map are skipped, so matchData
                // can be shorter than rank_list, and positions count only kept entries.
                for (int j = 0; j < rank_list.size(); j++) {
                    BestGoalRankEntity.RankBean rankBean = rank_list
                            .get(j);
                    Logcat.e("最佳进球====", "handleMatchData22222-2");
                    JSONObject match = SSApplication.matchDataMap.optJSONObject(rankBean.aid);
                    if (match == null) {
                        continue;
                    }
                    // Each kept entry carries its volume_count from the rank bean.
                    match.put("volume_count", rankBean.volume_count);

                    if(resData.getLike_list() != null && !resData.getLike_list().isEmpty()){
                        boolean has_vote = resData.getLike_list().contains(rankBean.aid);
                        Logcat.e("最佳进球=是否投票===", ""+has_vote);
                        match.put("has_vote", has_vote);
                    }

                    Logcat.e("最佳进球====", "handleMatchData22222-3");
                    matchData.put(match);
                    // Only the rank entry whose aid equals click_aid sets the position.
                    if (resData.getClick_aid() != null && resData.getClick_aid().equals(rankBean.aid)) {

                        // matchData.length() counts the kept entries so far, this one included.
                        // With a hot entry, the hot entry already fills slot 1, so the length is
                        // the 1-based position. Without one, parseRankData may put a placeholder
                        // top row first, which the +1 counts. Example: no hot entry, and click_aid
                        // is the third kept rank aid, so length 3 gives position 4.
                        if(TextUtils.isEmpty(hotAid)){
                            locationPotion = (matchData.length()) + 1;
                        }else{
                            locationPotion = matchData.length();
                        }

                    }
                }

                Logcat.e("最佳进球====", "handleMatchData3333");
                Logcat.e("最佳进球====", "handleMatchData4444");
                // hotAid is null here when the hot entry was not added, which makes parseRankData
                // insert a placeholder top row.
                parseRankData(matchData, hotAid);
                return;
            }

            Logcat.e("最佳进球====", "handleMatchData1111" + (SSApplication.matchDataMap == null));

        } catch (Exception e) {
            // Any exception, such as a JSONException from put, still reports the current dataList
            // as done so isLoading is cleared.
            Logcat.e("最佳进球====", "handleMatchData异常"+e.toString());
            e.printStackTrace();
            onParseDataDone();
        }


    }

    /**
     *
     * 状态码为9800时退出登录
     */
    public void exitPageWithOutMain(int statusCode) {
        // Any other status code does nothing here.
        if (statusCode == 9800) {
            LoginUtils.logout();
        }
    }

    /**
     * 评论接口
     *
     * @param articleId
     * 进球视频ArticleId
     * @param content
     * 评论内容
     * @param callBack
     * 评论回调
     */
    public void addComments(String articleId, String content,
                            final HttpUtils.RequestCallBack<BestGoalCommentEntity> callBack) {
        // With no callback no comment is posted.
        if (callBack == null)
            return;
        com.alibaba.fastjson.JSONObject jsonRequest = new com.alibaba.fastjson.JSONObject();
        jsonRequest.put("articleId", articleId);
        jsonRequest.put("userId", SSPreference.getInstance().getUserId());
        jsonRequest.put("content", content);
        // Fixed type V and deviceType android are sent with every comment.
        jsonRequest.put("type", "V");
        jsonRequest.put("deviceType", "android");
        HttpUtils.httpPost("https://recbiz.videoapp.example/matchVideo/addComments",
                jsonRequest,
                new HttpUtils.RequestCallBack<BestGoalCommentEntity>() {
                    @Override
                    public void onSuccess(BestGoalCommentEntity responseInfo) {
                        if (responseInfo != null && responseInfo.isOK()
                                && responseInfo.getResData() != null) {
                            // The comment task report runs only after a successful comment,
                            // following the caller's onSuccess.
                            callBack.onSuccess(responseInfo);
                            AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("comment");
                        } else {
                            callBack.onFailure(SSApplication.getInstance()
                                    .getString(R.string.fetch_data_error));
                        }
                    }

                    @Override
                    public void onFailure(String msgError) {
                        callBack.onFailure(msgError);
                    }

                    @Override
                    public Class getClassType() {
                        return BestGoalCommentEntity.class;
                    }
                });
    }

    /**
     * Builds a grouped list from an array of matches: one title row, then one video row per video,
     * for each match with a non-empty video array. Matches without videos add nothing. A null or
     * empty array returns at once and leaves every list unchanged.
     */
    public void parseData(JSONArray datas, boolean isRef) {
        if (datas == null || datas.length() <= 0)
            return;
        // Only the jump list is cleared; dataList is not cleared here, and rows are appended after
        // whatever it already holds.
        fastFindDataList.clear();
        for (int i = 0; i < datas.length(); i++) {
            try {
                JSONObject jo = datas.getJSONObject(i);
                if (jo != null) {
                    String matchTitle = RSEngine.getString(jo, "matchTitle");
                    String headerId = RSEngine.getString(jo, "matchId");
                    String matchDesc = RSEngine.getString(jo, "matchDesc");
                    JSONArray cjo = RSEngine.getJArr(jo, "video");
                    if (cjo != null && cjo.length() > 0) {
                        //比赛标题
                        TYTitleModel titleModel = new TYTitleModel();
                        titleModel.title = matchTitle;
                        // Title rows get a click string only.
                        titleModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=feed_more&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        Map<String, Object> item = new HashMap<String, Object>();
                        item.put("list_type", 99882);
                        item.put("model", titleModel);
                        item.put("not_reuse", "0");
                        item.put("headerId", headerId);
                        item.put("matchTitle", matchTitle);
                        dataList.add(item);

                        FastFindMatchEntity fastFindEntity = new FastFindMatchEntity();
                        fastFindEntity.matchDesc = matchDesc;
                        // Example: with dataList empty, the title row lands at index 0 and size 1
                        // is stored, which is the index of this match's first video row.
                        fastFindEntity.locationPostion = dataList.size();
                        fastFindEntity.matchId = headerId;
                        fastFindDataList.add(fastFindEntity);

                        // rank is the video's 1-based order inside its match, while s23Str and
                        // blockStr use the match's 1-based order i + 1.
                        for (int j = 0; j < cjo.length(); j++) {
                            JSONObject cj = cjo.getJSONObject(j);
                            TYSecondBestGoalBigVideoModel model = new TYSecondBestGoalBigVideoModel();
                            model.s23Str = "&s2=home&s4=new_rec&s3=all_match" + (i + 1);
                            model.blockStr = "&block=all_match" + (i + 1);
                            model.matchId = headerId;
                            model.rank = (j + 1);
                            model.parseModel(cj);

                            // The show and click strings differ only in their act value and end
                            // with the model's articleId.
                            model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=all_match&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;
                            model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=all_match&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;

                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("list_type", 99781);
                            map.put("model", model);
                            map.put("not_reuse", "0");
                            map.put("headerId", headerId);
                            map.put("matchTitle", matchTitle);


                            dataList.add(map);

                        }
                    }
                }

                // Runs after each match, so it ends as the total row count. An exception in one
                // match skips its remaining videos, but rows already added stay.
                moreCount = dataList.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one top row, parsed from jo when it has a non-empty articleId and built with
     * parseModel(null) otherwise. An exception is printed and leaves dataList as it was at that
     * point.
     */
    public void parseTopData(JSONObject jo, boolean isRef) {
        try {
            String aid = RSEngine.getString(jo, "articleId");
            if (!StringUtils.isEmpty(aid)) {
                TYSecondBestGoalTopModel model = new TYSecondBestGoalTopModel();
                model.s23Str = "&s2=home&s4=new_rec&s3=top";
                model.blockStr = "&block=top";
                model.parseModel(jo);
                model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;
                model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("list_type", 99780);
                map.put("model", model);
                map.put("not_reuse", "1");
                map.put("headerId", "");
                map.put("matchTitle", "");


                // The top row goes to index 0 only when dataList already has two or more rows;
                // with zero or one row it is appended at the end.
                if (dataList.size() > 1) {
                    dataList.add(0, map);
                } else {
                    dataList.add(map);
                }

            } else {

                // Placeholder top row built with no JSON; its tracking strings use whatever
                // articleId parseModel(null) leaves.
                TYSecondBestGoalTopModel model = new TYSecondBestGoalTopModel();
                model.s23Str = "&s2=home&s4=new_rec&s3=top";
                model.blockStr = "&block=top";
                model.parseModel(null);
                model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;
                model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;


                Map<String, Object> map = new HashMap<String, Object>();
                map.put("list_type", 99780);
                map.put("model", model);
                map.put("not_reuse", "1");
                map.put("headerId", "");
                map.put("matchTitle", "");

                if (dataList.size() > 1) {
                    dataList.add(0, map);
                } else {
                    dataList.add(map);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a top model from jo and passes it to the timed-refresh listener instead of dataList.
     * No articleId check is made and nothing here catches exceptions.
     */
    public void parseTopDataForRefresh(JSONObject jo, boolean isRef) {
        TYSecondBestGoalTopModel model = new TYSecondBestGoalTopModel();
        model.s23Str = "&s2=home&s4=new_rec&s3=top";
        model.blockStr = "&block=top";
        model.parseModel(jo);
        model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;
        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;

        // Replaced, not appended, so the listener receives exactly one model.
        refList.clear();
        refList.add(model);
        // Delivered on the handler's thread as message 10003.
        mHandler.sendEmptyMessage(10003);
    }

    /**
     * Ends a load normally; the delegate receives dataList and isRef through message 10001.
     */
    public void onParseDataDone() {
        isLoading = false;
        mHandler.sendEmptyMessage(10001);
    }
    /**
     * Ends a load after a repeated failure; the timed-refresh listener gets getDataError through
     * message 10004.
     */
    public void onAllParseDataDone() {
        isLoading = false;
        mHandler.sendEmptyMessage(10004);
    }



    //根据投票第一条数据重新排列
    public void parseRankData(JSONArray data, String topId) {
        // Rebuilds dataList from the joined array, with the top row first and the ranked rows
        // after it, then always reports done.
        Logcat.e("最佳进球====", "parseRankData1111111");
        // The rebuild starts from an empty list, so rows from parseData or an earlier ranking do
        // not survive.
        dataList.clear();
        if (data != null && data.length() > 0){
            Logcat.e("最佳进球====", "parseRankData222222");

            // With no hot entry, a placeholder top row is built from the hot_video bean first;
            // dataList is empty here, so it lands at index 0.
            if(topId == null || TextUtils.isEmpty(topId)){
                parseRankTopData(null);
            }


            for (int i = 0; i < data.length(); i++) {
                try {
                    JSONObject jo = data.getJSONObject(i);
                    if (jo != null) {
                        String matchTitle = RSEngine.getString(jo, "matchTitle");
                        String matchId = RSEngine.getString(jo, "matchId");
                        String matchDesc = RSEngine.getString(jo, "matchDesc");
                        String has_vote = RSEngine.getString(jo, "has_vote");
                        String articleId = RSEngine.getString(jo, "articleId");

                        // The hot entry, first in matchData, becomes the top row; it is reached at
                        // i = 0 with dataList empty, so it is appended at index 0.
                        if (topId != null && topId.equals( articleId)) {
                            parseRankTopData(jo);

                        } else {

                            TYSecondBestGoalBigVideoModel model = new TYSecondBestGoalBigVideoModel();
                            // i counts positions in data including the hot entry, so with a hot
                            // entry the first ranked row gets rank 2 and block all_match2.
                            model.s23Str = "&s2=home&s4=new_rec&s3=all_match" + (i + 1);
                            model.blockStr = "&block=all_match" + (i + 1);
                            model.matchId = matchId;
                            // Boolean.parseBoolean gives true only for the text true, ignoring
                            // case; any other text, including null, gives false.
                            model.has_vote = Boolean.parseBoolean(has_vote);
                            model.rank = (i + 1);
                            model.parseModel(jo);

                            model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=all_match&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;
                            model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=all_match&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;

                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("list_type", 99781);
                            map.put("model", model);
                            map.put("not_reuse", "0");
                            map.put("headerId", matchId);
                            map.put("matchTitle", matchTitle);
                            // articleId is kept on the row map, unlike in parseData.
                            map.put("articleId", articleId);


                            dataList.add(map);
                        }

                    }

                    // Updated after each entry, so it ends as the final row count even if one
                    // entry throws.
                    moreCount = dataList.size();
                } catch (Exception e) {
                    Logcat.e("最佳进球====", "parseRankData异常");
                    e.printStackTrace();
                }
            }

            Logcat.e("最佳进球====", "parseRankData3333==="+dataList.size());
        }



        Logcat.e("最佳进球====", "parseRankData4444");
        // Called even when data is empty, so the delegate then gets an empty list and isLoading is
        // cleared.
        onParseDataDone();

    }

    /**
     * Builds the top row from the ranking's hot_video bean, adding data_ fields when data_ has an
     * articleId. Nothing is added when no ranking is stored or hot_video is null.
     */
    public void parseRankTopData(JSONObject data_) {
        try {
            if (mBestGoalRankEntity != null) {
                BestGoalRankEntity.BestGoalRankBean resData = mBestGoalRankEntity
                        .getResData();
                // A missing hot_video means no top row at all, not even a placeholder.
                if(resData.getHot_video() != null){

                    BestGoalRankEntity.HotVideoBean jo = resData.getHot_video();

                    if (data_ != null) {

                        String aid = RSEngine.getString(data_, "articleId");
                        String has_vote = RSEngine.getString(data_, "has_vote");
                        if (!StringUtils.isEmpty(aid)) {
                            TYSecondBestGoalTopModel model = new TYSecondBestGoalTopModel();
                            // Bean values go in first and data_ is parsed last; has_vote is set in
                            // between.
                            model.parseModelForBean(jo);
                            model.s23Str = "&s2=home&s4=new_rec&s3=top";
                            model.blockStr = "&block=top";
                            model.has_vote = Boolean.parseBoolean(has_vote);
                            model.parseModel(data_);
                            model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;
                            model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;

                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("list_type", 99780);
                            map.put("model", model);
                            map.put("not_reuse", "1");
                            map.put("headerId", "");
                            map.put("matchTitle", "");
                            // articleId is stored so the top row can be matched to its article.
                            map.put("articleId", aid);


                            // Same insertion rule as parseTopData: front only when two or more
                            // rows already exist.
                            if (dataList.size() > 1) {
                                dataList.add(0, map);
                            } else {
                                dataList.add(map);
                            }

                        } else {

                            // data_ was given but had no articleId: the row comes from the bean
                            // alone, and the empty aid is still stored.
                            TYSecondBestGoalTopModel model = new TYSecondBestGoalTopModel();
                            model.s23Str = "&s2=home&s4=new_rec&s3=top";
                            model.blockStr = "&block=top";
                            model.parseModelForBean(jo);
                            model.parseModel(null);
                            model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;
                            model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;


                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("list_type", 99780);
                            map.put("model", model);
                            map.put("not_reuse", "1");
                            map.put("headerId", "");
                            map.put("matchTitle", "");
                            map.put("articleId", aid);

                            if (dataList.size() > 1) {
                                dataList.add(0, map);
                            } else {
                                dataList.add(map);
                            }

                        }



                    } else {

                        // No data_ at all: a placeholder row from the bean alone, with no
                        // articleId key.
                        TYSecondBestGoalTopModel model = new TYSecondBestGoalTopModel();
                        model.s23Str = "&s2=home&s4=new_rec&s3=top";
                        model.blockStr = "&block=top";
                        model.parseModelForBean(jo);
                        model.parseModel(null);
                        model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;
                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + "1" + "&cont=" + model.articleId;

                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("list_type", 99780);
                        map.put("model", model);
                        map.put("not_reuse", "1");
                        map.put("headerId", "");
                        map.put("matchTitle", "");

                        // dataList is empty when parseRankData calls this, so the placeholder is
                        // appended at index 0.
                        if (dataList.size() > 1) {
                            dataList.add(0, map);
                        } else {
                            dataList.add(map);
                        }

                    }
                }

            }
        } catch (Exception e) {
            // An exception is printed and no top row is added, while the caller still reports
            // done.
            e.printStackTrace();
        }

    }




}
