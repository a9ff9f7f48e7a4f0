/*
 * Keeps the app's view of matches in sync through two paths: a snapshot fetched over HTTP and
 * messages pushed into a global IM group. requestGlobalImInfo loads a snapshot into the view
 * model. On failure it re-posts itself on the main handler every five seconds while the app is in
 * the foreground. checkNeedRequestGlobalImInfo fetches again once ten minutes have passed.
 * joinGlobalIMBus joins the group named in SSApplication.sIMConfig, and onNewMessage routes each
 * group message by its numeric type into the view model or onto the EventBus.
 */
package com.ixsatro.mobile.video.IMBus.manager.viewmodel;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.IMTopicCheerEntity;
import com.ixsatro.mobile.video.IMBus.entity.GlobalImInfoEntity;
import com.ixsatro.mobile.video.IMBus.entity.IMBusEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@Deprecated
public class IMBusManager {

    public static final String TAG = "IMBusManager";

    private final IMBusViewModel mIMBusViewModel;

    /**
     * Counts retried join attempts; retries stop once it exceeds 5, and only resetRetryTimes sets
     * it back to 0.
     */
    private int mRetryJoinTimes;

    /**
     * 0 before any join, 1 while a join is pending, 2 after success, 3 after an error;
     * joinGlobalIMBus proceeds only from 0 or 3.
     */
    private int mJoinGlobalImBusState;

    //上次请求全局IM信息的时间
    private long mLastReqTime;

    /**
     * In seconds: 600 s, ten minutes, compared with the whole-second diff in
     * checkNeedRequestGlobalImInfo.
     */
    private final long LIMIT_TIMES = 60 * 10;

    public HashMap<String, IMBusEntity.MsgDTO> getIMBusEntity() {
        return mIMBusViewModel.getIMBusEntity();
    }

    public HashMap<String, IMTopicCheerEntity.CheersDTO> getIMCheerDTO(){
        return mIMBusViewModel.getIMTopicCheerData();
    }

    public IMBusManager() {
        mIMBusViewModel = new IMBusViewModel();
    }

    //0:INIT , 1:ING ,2 failed
    private int mIsReqState = 0;

    /**
     * Retries only while the last request is still marked failed and the app is in the foreground;
     * otherwise it drops any queued copy of itself, so retrying stops until requestGlobalImInfo is
     * called again.
     */
    private Runnable mReTryTask = new Runnable() {
        @Override
        public void run() {
            if (mIsReqState == 2 && SSApplication.getInstance().isAppForeground()) {
                requestGlobalImInfo();
                Logcat.w(TAG, "requestGlobalImInfo mReTryTask : ");
            } else {
                Dispatcher.getMainHandler().removeCallbacks(mReTryTask);
                Logcat.w(TAG, "requestGlobalImInfo mReTryTask 2 : ");
            }
        }
    };

    public void requestGlobalImInfo() {
        Logcat.w(TAG, "requestGlobalImInfo start : ");
        mIsReqState = 1;
        // elapsedRealtime is monotonic, so changing the wall clock cannot skew the ten-minute
        // throttle.
        mLastReqTime = SystemClock.elapsedRealtime();
        HttpUtils.httpGet("https://match.videoapp.example/match/global/playMatch", null, new HttpUtils.RequestCallBack<GlobalImInfoEntity>() {
            @Override
            public void onSuccess(GlobalImInfoEntity entity) {

                if (entity != null && entity.isOK() && entity.getResData() != null) {

                    Logcat.w(TAG, "requestGlobalImInfo success: ");

                    // This response succeeded, so any queued retry is cancelled.
                    release();

                    mIsReqState = 0;
                    // Events are cleared before the merges, so the clear never acts on data from
                    // this snapshot.
                    mIMBusViewModel.clearAllEvents();

                    if (entity.getResData() != null && !TextUtils.isEmpty(entity.getResData().getLivingSize())) {
                        try {
                            // A non-numeric size makes parseInt throw; the catch keeps the
                            // previous count and the merges below still run.
                            SSApplication.livingMatchCount = Integer.parseInt(entity.getResData().getLivingSize());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Finished matches merge before live ones, both with flag 0; pushed type 8001
                    // messages merge with flag 1.
                    if (entity.getResData().getLived() != null) {
                        mIMBusViewModel.mergeBeansToLocal(entity.getResData().getLived(), 0);
                    }
                    if (entity.getResData().getLiving() != null) {
                        mIMBusViewModel.mergeBeansToLocal(entity.getResData().getLiving(), 0);
                    }

                }

            }

            @Override
            public void onFailure(String error) {
                Logcat.w(TAG, "requestGlobalImInfo failed : " + error);
                mIsReqState = 2;
                // Removing before posting keeps at most one retry queued, however many failures
                // arrive.
                release();
                Dispatcher.getMainHandler().postDelayed(mReTryTask, 1000 * 5);
            }

            @Override
            public Class getClassType() {
                return GlobalImInfoEntity.class;
            }
        });
    }


    /**
     * Example: last request at 1,000,000 ms and now 1,700,000 ms gives diff 700 > 600, so it
     * fetches; at 1,500,000 ms diff is 500 and nothing happens. Integer division floors 600.9 s to
     * 600, which does not trigger. Before any request mLastReqTime is 0, so diff is the time since
     * boot.
     */
    public void checkNeedRequestGlobalImInfo() {
        long cur = SystemClock.elapsedRealtime();

        long diff = (cur - mLastReqTime) / 1000;

        if (diff > LIMIT_TIMES) {
            requestGlobalImInfo();
        }

        Logcat.e(TAG, "checkNeedRequestGlobalImInfo: cur "+cur+" lastReqTime "+mLastReqTime+" diff "+(cur - mLastReqTime));
    }

    public void resetRetryTimes() {
        mRetryJoinTimes = 0;
    }

    public void joinGlobalIMBus() {

        // Needs a non-empty overall room id, which is passed both as the group id and as the join
        // message.
        if (mJoinGlobalImBusState != 1 && mJoinGlobalImBusState != 2 && SSApplication.sIMConfig != null && !StringUtils.isEmpty(SSApplication.sIMConfig.getOverallRoomId())) {
            // Set before the asynchronous call, so a second call while one is pending takes the
            // else branch instead of joining twice.
            mJoinGlobalImBusState = 1;
            V2TIMManager.getInstance().joinGroup(SSApplication.sIMConfig.getOverallRoomId(), SSApplication.sIMConfig.getOverallRoomId(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    mJoinGlobalImBusState = 2;
                    Logcat.w(TAG, "joinGlobalIMBus succeed");
                }

                @Override
                public void onError(int code, String desc) {
                    Logcat.d(TAG, "joinGlobalIMBus failed retry: " + mRetryJoinTimes);
                    // State 3 is what lets the recursive call below pass the entry guard.
                    mJoinGlobalImBusState = 3;
                    // Retries follow immediately, with no delay; counter values 0 through 5 each
                    // allow one more, so at most six retries follow the first attempt.
                    if (mRetryJoinTimes > 5) {
                        return;
                    }
                    joinGlobalIMBus();
                    mRetryJoinTimes++;
                }
            });
        } else {
            Logcat.d(TAG, "joinGlobalIMBus params error :  mJoinGlobalImBusState " + mJoinGlobalImBusState + " ROOMID" + (SSApplication.sIMConfig == null ? "" : SSApplication.sIMConfig.getOverallRoomId()));
        }
    }

    /**
     * text must be a JSON object; any parse or branch exception is caught and logged. A missing
     * type reads as 0 and matches no branch.
     */
    public void onNewMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
        try {
            Logcat.d(TAG, "onNewMessage: " + text);
            JSONObject contentObj = new JSONObject(text);
            int type = contentObj.optInt("type");

            // A missing or non-int livingSize leaves the count unchanged, but the map is still
            // parsed and merged.
            if (type == 8001) {
                String text1 = contentObj.getJSONObject("msgContent").toString();

                try {
                    SSApplication.livingMatchCount = contentObj.getInt("livingSize");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                HashMap<String, IMBusEntity.MsgDTO> map = JSON.parseObject(text1, new TypeReference<HashMap<String, IMBusEntity.MsgDTO>>() {
                });

                // The raw msgContent JSON is stored only for a non-empty map, after the merge.
                if (!CommonUtils.isMapEmpty(map)) {
                    mIMBusViewModel.mergeBeansToLocal(map, 1);
                    mIMBusViewModel.setIMBusH5JSON(text1);
                }
            } else if(type == 8009){
                // msgContent is a URL whose response has the same shape as the global snapshot.
                String imJsonUrl = RSEngine.getString(contentObj, "msgContent");
                loadIm8009(imJsonUrl);
            } else if (type == 8002) {
                // Forwards the raw text unparsed; subscribers decode it.
                EventBus.getDefault().post(new MessageEvent("im_bus_live", 0, text));
            } else if (type == 4004) {
                mIMBusViewModel.parseCheerData(text);
                // Posted after parseCheerData, so subscribers receive the updated cheer map.
                EventBus.getDefault().post(new MessageEvent("im_bus_cheer", 0, getIMCheerDTO()));
            }else if(type==8013){
                Logcat.d("8003来了来了","接收到im ");
                // Posts the parsed JSONObject itself rather than the text.
                EventBus.getDefault().post(new MessageEvent("im_bus_start_live",0,contentObj));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG, "onNewMessage: error" + text + " errMsg " + e.getMessage());
        }
    }


    public void clearAllEvents() {
        if (mIMBusViewModel != null) {
            // Touches neither the request state nor the join state.
            mIMBusViewModel.clearAllEvents();
            Logcat.d(TAG, "IMBUS clearAllEvents");
        }
    }

    //不再重试回调
    public void release() {
        // Removes only queued retries; a request already in flight still runs its callbacks.
        Dispatcher.getMainHandler().removeCallbacks(mReTryTask);
    }

    /**
     * Merges like requestGlobalImInfo's success path, but without the isOK check, clearing, a
     * change to mIsReqState or a retry on failure, so data lands on top of what is already held.
     */
    public void loadIm8009(String imJsonUrl) {
        try {
            // An empty or null URL from the message is ignored.
            if(TextUtils.isEmpty(imJsonUrl)){
                return;
            }
            Logcat.i(IMBusManager.TAG,"开始请求");
            HttpUtils.httpGet(imJsonUrl, null, new HttpUtils.RequestCallBack<GlobalImInfoEntity>() {
                @Override
                public void onSuccess(GlobalImInfoEntity entity) {

                    if (entity == null || entity.getResData() == null) {
                        return;
                    }

                    try {
                        // Any exception from the conversion keeps the old count, and the merges
                        // still run.
                        SSApplication.livingMatchCount = RSEngine.getInt(entity.getResData().getLivingSize());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (entity.getResData().getLived() != null) {
                        mIMBusViewModel.mergeBeansToLocal(entity.getResData().getLived(), 0);
                    }
                    if (entity.getResData().getLiving() != null) {
                        mIMBusViewModel.mergeBeansToLocal(entity.getResData().getLiving(), 0);
                    }

                }

                @Override
                public void onFailure(String error) {
                    Logcat.d(TAG, "--初始化数据失败onFailure");
                }

                @Override
                public Class getClassType() {
                    return GlobalImInfoEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG, "--初始化数据失败Exception");
        }
    }

}
