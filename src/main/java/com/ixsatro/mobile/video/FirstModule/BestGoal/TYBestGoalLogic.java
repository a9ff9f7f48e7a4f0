/*
 * Builds the row list for a goal-highlights video feed and wraps the comment and rating requests
 * for its videos. A full load starts at startLogic or forceReferesh and goes through onRTReferesh.
 * It fetches the top highlight, then the per-match video list, adding map rows to dataList.
 * Results reach the page through mHandler, which forwards them to mDelegate or
 * iTimedRefreshEventListener. The flags hasLoad, isLoading and isLoadError, with enterTs, are
 * shared by these steps and decide whether a call starts a load and which callback ends it;
 * getTopBestGoalData(true) fills refList instead of dataList.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.VideoCommentsEntity;
import com.ixsatro.mobile.video.FirstModule.BestGoal.listion.ITimedRefreshEventListener;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.BestGoalCommentEntity;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.FastFindMatchEntity;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.TYBestGoalBigVideoModel;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.TYBestGoalMoreMatchScrollModel;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.TYBestGoalScrollMatchItemModel;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.TYBestGoalTopModel;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYBestGoalLogic {
    /**
     * Rows for the list adapter, each a map with list_type, model, not_reuse, headerId and
     * matchTitle; top rows go to the front and match rows are appended in server order.
     */
    public ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Holds the single top model built by the refresh path; message 10003 hands this list to
     * toTimedRefresh.
     */
    public ArrayList<TYBestGoalTopModel> refList = new ArrayList<>();
    /**
     * Jump anchors, one per match that has videos, each holding the dataList index of that match's
     * first video row.
     */
    public List<FastFindMatchEntity> fastFindDataList = new ArrayList<>();
    public String resid = ""; //当前页面resid
    public String channelId = "95271"; //当前页面ChannelId
    public String rootChannelId = "";
    /**
     * True once a load has been started, so startLogic skips work while it is set; needRef,
     * clearData and the no-network branch reset it.
     */
    public boolean hasLoad = false;
    /**
     * Passed back to the delegate and listener; onRTReferesh sets it to true and nothing else in
     * this class changes it.
     */
    public boolean isRef = true;
    /**
     * Guards against overlapping loads; set in onRTReferesh and cleared only by onParseDataDone or
     * onAllParseDataDone.
     */
    public boolean isLoading = false;
    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
     */
    private final int REF_TIME_DUR = 1000 * 60 * 5;
    /**
     * Time of the last load that passed the network check; it starts at 0, so the first needRef
     * call returns true.
     */
    private long enterTs = 0;
    private String abTest = "";
    public TYFMInterfaces.OnGetPageDataInterface mDelegate = null;
    public ITimedRefreshEventListener iTimedRefreshEventListener = null;
    public Context mContext;
    public int type;
    /**
     * Row count recorded after each match item is parsed; reset to 0 when a load starts.
     */
    public int moreCount = 0;
    /**
     * Set when the top request fails, so the match request's failure handler can tell that both
     * requests failed.
     */
    public boolean isLoadError = false;
    public boolean isShowCache = false;

    RSNetUtils rsNetUtils;

    /**
     * Built with no Looper argument, so it runs messages on the thread that created this object,
     * and network callbacks hand results to the page through message codes. Each branch checks its
     * receiver for null because endLogic can drop mDelegate while messages are still queued.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                if (mDelegate != null) {
                    mDelegate.onGetDataDone(dataList, isRef);
                }
            } else if (msg.what == 10002) {
                if (mDelegate != null) {
                    mDelegate.onGetDataNoNet(isRef);
                }
            } else if (msg.what == 10003) {
                if (iTimedRefreshEventListener != null) {
                    iTimedRefreshEventListener.toTimedRefresh(refList);
                }
            } else if (msg.what == 10004) {
                if (iTimedRefreshEventListener != null) {
                    iTimedRefreshEventListener.getDataError(isRef);
                }
            }
        }
    };


    /**
     * Sets up this object's own network helper for the top and match requests: channel name from
     * device info, the current user's auth token, then a refresh of both device and auth tokens.
     * The comment and score calls go through HttpUtils instead.
     */
    public TYBestGoalLogic(Context context) {
        mContext = context;
        rsNetUtils = new RSNetUtils();
        rsNetUtils.setDeviceInfo(RSDeviceUtil.shared().CHANNEL_NAME);
        rsNetUtils.authToken = SSApp.getInstance().getUserAuthToken();
        rsNetUtils.refDeviceToken();
        rsNetUtils.refAuthToken();
    }

    /**
     * Returns false within REF_TIME_DUR of enterTs; past that it clears hasLoad so the next
     * startLogic reloads. Example: enterTs 1,000,000 ms and now 1,200,000 gives 200,000 ≤ 300,000,
     * so false; at 1,400,000 the gap is 400,000, so true.
     */
    public boolean needRef() {
        if (RSEngine.getTimeStameMill() - enterTs <= REF_TIME_DUR) {
            return false;
        }
        hasLoad = false;
        return true;
    }

    /**
     * Starts a load only once until hasLoad is cleared. The return value says a load was
     * requested, but onRTReferesh may still return early if a load is running or there is no
     * network.
     */
    public boolean startLogic() {
        if (hasLoad) {
            return false;
        }
        hasLoad = true;
        onRTReferesh();
        return true;
    }

    /**
     * Reads the page type from the channel JSON; a null object or a failed read leaves type
     * unchanged.
     */
    public void setChannelInfo(JSONObject jo) {
        if (jo != null) {
            try {
                type = RSEngine.getInt(jo, "type");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void forceReferesh() {
        //清数据？清了UI也会干掉。。。
        hasLoad = true;
        onRTReferesh();
    }

    /**
     * Only the page delegate is detached; clearData resets hasLoad, so a new startLogic call loads
     * again.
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
     * Entry point of every full load. A running load makes this a no-op. With no network, hasLoad
     * is cleared so startLogic can retry, and the delegate is told at once instead of through the
     * handler.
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
            return;
        }
        // isLoading stays true until one of the two done methods runs at the end of the match
        // request.
        isLoading = true;
        isRef = true;
        moreCount = 0;
        // Stamped here, after the network check, so attempts made without a network do not push
        // back needRef.
        enterTs = RSEngine.getTimeStameMill();
        getBestGoalData();
    }

    /**
     * Clears the error flag before the chain starts. Otherwise a failure left from an earlier load
     * would send this load's match failure into the both-failed branch.
     */
    public void getBestGoalData() {
        isLoadError = false;
        //获取顶部精彩进球数据
        getTopBestGoalData(false);
    }

    /**
     * The isRef parameter shadows the field. With false, the top result is parsed into dataList
     * and the match request always follows, on success or failure. With true, only refList is
     * rebuilt and no match request is made.
     */
    public void getTopBestGoalData(final boolean isRef) {

        rsNetUtils.sendGet("https://recbiz.ixsatro.com/matchVideo/queryBestMatchVideo", null, "queryBestMatchVideo", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String resStr, JSONObject resData) {
                if (!isRef) {
                    if (resData != null) {
                        parseTopData(resData, true);
                    }
                    getOtherMatchData();
                } else {
                    if (resData != null) {
                        parseTopDataForRefresh(resData, true);
                    }
                }
            }

            @Override
            public void onFaild(String resStr, int code, String msg) {
                // Runs before any other handling, so code 9800 logs the user out on either path.
                exitPageWithOutMain(code);
                if (!isRef) {
                    // Marks the top request as failed; the match request still runs so the page
                    // can show whatever it returns.
                    isLoadError = true;
                    getOtherMatchData();
                }
            }
        });
    }

    /**
     * Last step of a full load. Each outcome ends in one done method, which clears isLoading and
     * posts the result message.
     */
    public void getOtherMatchData() {

        rsNetUtils.sendGet("https://json.ixsatro.com/json/recommend/match_goals_video.json", null, "match_goals_video", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String resStr, JSONObject resData) {
                if (resData != null) {
                    // Only the list array is used. parseData ignores a missing or empty array, so
                    // the delegate then gets dataList as it stands.
                    JSONArray videoMatchData = RSEngine.getJArr(resData, "list");
                    parseData(videoMatchData, true);
                }
                onParseDataDone();
            }

            @Override
            public void onFaild(String resStr, int code, String msg) {
                exitPageWithOutMain(code);
                // When both requests failed, the listener's getDataError is reached through
                // message 10004. When only this one failed, the delegate still gets message 10001
                // with the top rows.
                if (isLoadError) {
                    onAllParseDataDone();
                } else {
                    onParseDataDone();
                }
                // Set after the branch, so it has no effect on which done method was chosen.
                isLoadError = true;
            }
        });
    }

    /**
     * Returns at once when callBack is null, so no request is sent. A reply counts as success only
     * when it is non-null, isOK() holds and it carries resData. Otherwise the caller gets the
     * localized fetch-error string, while transport errors pass through unchanged.
     */
    public void getVideoComments(String matchId, String articleId, final HttpUtils.RequestCallBack<VideoCommentsEntity.VideoCommentsData> callBack) {
        if (callBack == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("matchId", matchId);
        jsonObject.put("articleId", articleId);
        jsonObject.put("userId", SSPreference.getInstance().getUserId());

        HttpUtils.httpGet("https://recbiz.ixsatro.com/matchVideo/queryVideoComments", jsonObject, new HttpUtils.RequestCallBack<VideoCommentsEntity>() {
            @Override
            public void onSuccess(VideoCommentsEntity t) {
                if (t != null && t.isOK() && null != t.getResData()) {
                    callBack.onSuccess(t.getResData());
                } else {
                    callBack.onFailure(SSApplication.getInstance().getString(R.string.fetch_data_error));
                }
            }

            @Override
            public void onFailure(String error) {
                callBack.onFailure(error);
            }

            // Names VideoCommentsEntity as the reply type for HttpUtils.
            @Override
            public Class getClassType() {
                return VideoCommentsEntity.class;
            }
        });
    }


    /**
     * Posts a rating with the user's id and avatar plus the level and package fields from the live
     * manager. Success and failure follow the same checks as getVideoComments.
     */
    public void addVideoScore(int score, String articleId, final HttpUtils.RequestCallBack<VideoCommentsEntity.VideoCommentsData> callBack) {
        if (callBack == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("articleId", articleId);
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("score", score);
        jsonObject.put("avatar", SSPreference.getInstance().getUserAvatar());
        jsonObject.put("userLevel", TencentLiveIMManager.getInstance().getUserLevel());
        jsonObject.put("userLevelPlus", TencentLiveIMManager.getInstance().getUserLevelPlus());
        jsonObject.put("isPkg", TencentLiveIMManager.getInstance().getIsPkg());
        jsonObject.put("deviceType", "android");
        HttpUtils.httpPost("https://recbiz.ixsatro.com/matchVideo/addMatchVideoScore", jsonObject, new HttpUtils.RequestCallBack<VideoCommentsEntity>() {
            @Override
            public void onSuccess(VideoCommentsEntity t) {
                if (t != null && t.isOK() && null != t.getResData()) {
                    callBack.onSuccess(t.getResData());
                } else {
                    callBack.onFailure(SSApplication.getInstance().getString(R.string.fetch_data_error));
                }
            }

            @Override
            public void onFailure(String error) {
                callBack.onFailure(error);
            }

            @Override
            public Class getClassType() {
                return VideoCommentsEntity.class;
            }
        });
    }

    /**
     * 退出登录
     */
    public void exitPageWithOutMain(int code) {
        // Only this code logs the user out; every other failure code is ignored here.
        if (code == 9800) {
            LoginUtils.logout();
        }
    }

    /**
     * Unlike the other two calls, success passes the whole reply entity rather than resData. It
     * also reports a "comment" task after the caller's callback.
     */
    public void addComments(String articleId, String content, final HttpUtils.RequestCallBack<BestGoalCommentEntity> callBack) {
        if (callBack == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("articleId", articleId);
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("content", content);
        // Fixed values sent with every comment.
        jsonObject.put("type", "V");
        jsonObject.put("deviceType", "android");
        HttpUtils.httpPost("https://recbiz.ixsatro.com/matchVideo/addComments", jsonObject, new HttpUtils.RequestCallBack<BestGoalCommentEntity>() {
            @Override
            public void onSuccess(BestGoalCommentEntity t) {
                if (t != null && t.isOK() && null != t.getResData()) {
                    callBack.onSuccess(t);
                    AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("comment");
                } else {
                    callBack.onFailure(SSApplication.getInstance().getString(R.string.fetch_data_error));
                }
            }

            @Override
            public void onFailure(String error) {
                callBack.onFailure(error);
            }

            @Override
            public Class getClassType() {
                return BestGoalCommentEntity.class;
            }
        });
    }

    /**
     * Adds rows for each match item that has at least one video: a title row, the video rows, and
     * an optional strip of more matches. Items with an empty video array add nothing, even if they
     * carry a moreList. The isReplace flag is not read.
     */
    public void parseData(JSONArray arr, boolean isReplace) {
        if (arr == null || arr.length() <= 0) {
            return;
        }
        // Anchors are rebuilt from scratch, but only when the array has items, so an empty
        // response keeps the old anchors.
        fastFindDataList.clear();
        JSONObject item = null;
        for (int i = 0; i < arr.length(); i++) {
            try {
                item = arr.getJSONObject(i);
                if (item != null) {
                    String matchTitle = RSEngine.getString(item, "matchTitle");
                    String matchId = RSEngine.getString(item, "matchId");
                    String matchDesc = RSEngine.getString(item, "matchDesc");
                    JSONArray videoListJson = RSEngine.getJArr(item, "video");
                    if (videoListJson != null && videoListJson.length() > 0) {
                        //添加标题
                        TYTitleModel titleModel = new TYTitleModel();
                        titleModel.title = matchTitle;
                        titleModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=feed_more&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                        //添加标题
                        Map<String, Object> mapTitle = new HashMap<String, Object>();
                        mapTitle.put("list_type", 99882);
                        mapTitle.put("model", titleModel);
                        mapTitle.put("not_reuse", "0");
                        mapTitle.put("headerId", matchId);
                        mapTitle.put("matchTitle", matchTitle);
                        dataList.add(mapTitle);
                        //设置锚点
                        FastFindMatchEntity fastFindMatchEntity = new FastFindMatchEntity();
                        fastFindMatchEntity.matchDesc = matchDesc;
                        // Taken after the title row is added, so it equals the index of the
                        // match's first video row. Example: with two top rows present, the title
                        // goes to index 2, the size becomes 3, and the anchor points at index 3.
                        fastFindMatchEntity.locationPostion = dataList.size();
                        fastFindMatchEntity.matchId = matchId;
                        fastFindDataList.add(fastFindMatchEntity);
                        //添加视频数据
                        for (int j = 0; j < videoListJson.length(); j++) {
                            JSONObject videoItem = videoListJson.getJSONObject(j);
                            TYBestGoalBigVideoModel videoModel = new TYBestGoalBigVideoModel();
                            // Block and s3 suffixes number items from 1 by their position i in the
                            // array, so the first item gives all_match1.
                            videoModel.s23Str = "&s2=home&s4=new_rec&s3=all_match" + (i + 1);
                            videoModel.blockStr = "&block=all_match" + (i + 1);
                            videoModel.matchId = matchId;
                            videoModel.parseModel(videoItem);
                            videoModel.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=all_match&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=1&cont=" + videoModel.articleId;
                            videoModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=all_match&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=1&cont=" + videoModel.articleId;
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("list_type", 99883);
                            map.put("model", videoModel);
                            map.put("not_reuse", "0");
                            map.put("headerId", matchId);
                            map.put("matchTitle", matchTitle);
                            dataList.add(map);
                        }
                        //添加更多赛事
                        JSONArray moreListJson = RSEngine.getJArr(item, "moreList");
                        if (moreListJson != null && moreListJson.length() > 0) {
                            TYBestGoalMoreMatchScrollModel moreMatchScrollModel = new TYBestGoalMoreMatchScrollModel();
                            moreMatchScrollModel.blockStr = "&block=all_match_list" + (i + 1);
                            moreMatchScrollModel.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=all_match_list&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                            moreMatchScrollModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=all_match_list&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
                            //最多加8条
                            for (int k = 0; k < moreListJson.length() && k < 8; k++) {
                                JSONObject jsonObject = moreListJson.getJSONObject(k);
                                TYBestGoalScrollMatchItemModel tyBestGoalMoreMatchItemModel = new TYBestGoalScrollMatchItemModel(channelId);
                                tyBestGoalMoreMatchItemModel.s23Str = "&s2=home&s4=new_rec&s3=all_match_list";
                                tyBestGoalMoreMatchItemModel.parseModel(jsonObject);
                                tyBestGoalMoreMatchItemModel.blockStr = "&block=all_match_list";
                                tyBestGoalMoreMatchItemModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=all_match_list&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=" + (k + 1) + "&cont=" + tyBestGoalMoreMatchItemModel.contId;
                                moreMatchScrollModel.list.add(tyBestGoalMoreMatchItemModel);
                            }
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("list_type", 99884);
                            map.put("model", moreMatchScrollModel);
                            map.put("not_reuse", "0");
                            map.put("headerId", matchId);
                            map.put("matchTitle", matchTitle);
                            dataList.add(map);
                        }
                    }
                }
                // Inside the try, so an exception while parsing an item skips this update, but
                // rows already added for that item stay in dataList.
                moreCount = dataList.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips replies without an articleId. Otherwise one model is wrapped in two rows that share
     * it, the first marked not_reuse "1" and the second "0".
     */
    public void parseTopData(JSONObject resData, boolean isReplace) {
        try {
            if (StringUtils.isEmpty(RSEngine.getString(resData, "articleId"))) {
                return;
            }
            TYBestGoalTopModel model = new TYBestGoalTopModel();
            model.s23Str = "&s2=home&s4=new_rec&s3=top";
            model.blockStr = "&block=top";
            model.parseModel(resData);
            model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=1&cont=" + model.articleId;
            model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=1&cont=" + model.articleId;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("list_type", 99880);
            map.put("model", model);
            map.put("not_reuse", "1");
            map.put("headerId", "");
            map.put("matchTitle", "");
            Map<String, Object> reMap = new HashMap<String, Object>();
            reMap.put("list_type", 99881);
            reMap.put("model", model);
            reMap.put("not_reuse", "0");
            reMap.put("headerId", "");
            reMap.put("matchTitle", "");
            // With two or more rows already present, the pair goes to indexes 0 and 1 ahead of
            // them. With none or one, it is appended, so a single existing row stays in front.
            if (dataList.size() > 1) {
                dataList.add(0, map);
                dataList.add(1, reMap);
            } else {
                dataList.add(map);
                dataList.add(reMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh variant: there is no articleId check, refList is replaced with the one model, and
     * message 10003 hands it to toTimedRefresh. dataList is not touched.
     */
    public void parseTopDataForRefresh(JSONObject resData, boolean isReplace) {
        TYBestGoalTopModel model = new TYBestGoalTopModel();
        model.s23Str = "&s2=home&s4=new_rec&s3=top";
        model.blockStr = "&block=top";
        model.parseModel(resData);
        model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=1&cont=" + model.articleId;
        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=top&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest + "&rseat=1&cont=" + model.articleId;
        refList.clear();
        refList.add(model);
        mHandler.sendEmptyMessage(10003);
    }

    /**
     * Normal end of a load, also used when only the match request failed: clears isLoading and
     * posts 10001 so the delegate gets dataList with isRef.
     */
    public void onParseDataDone() {
        isLoading = false;
        mHandler.sendEmptyMessage(10001);
    }

    /**
     * Used only when both requests failed; it clears isLoading and posts 10004 for the listener.
     */
    public void onAllParseDataDone() {
        isLoading = false;
        mHandler.sendEmptyMessage(10004);
    }
}
