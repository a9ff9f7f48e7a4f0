/*
 * Keeps a global bus message store filled from two sources: an HTTP fetch that replaces the whole
 * store, and a chat-room subscription whose pushed updates are merged in. Both feed an
 * IMBusViewModel, which posts the results over EventBus. A failed fetch schedules mReTryTask 5
 * seconds later, and the task fetches again only while the state is still failed.
 * checkNeedRequestGlobalImInfo allows at most one fetch per 600 seconds. joinGlobalIMBus joins a
 * room with a constant id, tracks progress in mJoinGlobalImBusState and rejoins after connect
 * failures.
 */
package com.ixsatro.appbusinessui.lib.components.chat.imbus;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.base.lib.utils.thread.PEMainThread;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.chat.api.IPESsportChatRoomReceiver;
import com.ixsatro.business.lib.imbus.entity.PEGlobalImInfoEntity;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.businessui.lib.components.chat.PESsportChatRoomManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class PEIMBusManager {
    public static final String TAG = "IMBusManager";

    private Context mContext;
    private final IMBusViewModel mIMBusViewModel;

    //im悬浮球
    private int mJoinGlobalImBusState;
    /**
     * Counts rejoins after connect failures. Only resetRetryTimes clears it, so successive joins
     * share the retry budget.
     */
    private int mRetryJoinTimes;
    //云信接口数据
    private int mIsReqState;
    /**
     * Uses elapsedRealtime, which keeps counting during sleep. Because it starts at 0, the first
     * throttle check fires only once uptime is past 600 seconds.
     */
    private long mLastReqTime;
    //两次全局接口请求的最小间隔，单位秒
    private final long LIMIT_TIMES = 600;

    public PEIMBusManager(Context context) {
        mContext = context;
        mIMBusViewModel = new IMBusViewModel();
    }

    public HashMap<String, PEImBusEntity.MsgDTO> getIMBusEntity() {
        return mIMBusViewModel.getIMBusEntity();
    }

    /**
     * 请求全局im球数据
     */
    public void requestGlobalImInfo() {
        PELogUtils.INSTANCE.w("globalIm", "requestGlobalImInfo start");
        // State and time are set before the call, so a throttle check made during the request will
        // not start a second one.
        mIsReqState = 1;//请求中
        mLastReqTime = SystemClock.elapsedRealtime();
        HashMap<String, String> param = new HashMap<>();
        PEBusinessLib.INSTANCE.getHttpApi().get("https://live.example/match/global/playMatch", null, param, PEGlobalImInfoEntity.class, new PEHttpCallback<PEGlobalImInfoEntity>() {
            @Override
            public void onError(PEHttpError error) {
                PELogUtils.INSTANCE.w("globalIm", "requestGlobalImInfo failed: " + (error != null ? error.toString() : "null"));
                mIsReqState = 2;//请求失败
                // release also resets the join state to 0 and cancels any pending retry before a
                // new one is posted, so this path queues at most one retry.
                release();
                PEMainThread.postDelay(mReTryTask, 5000);
            }

            @Override
            public void onSuccess(PEGlobalImInfoEntity data) {
                // A null, non-OK or empty response leaves the state, the store and the retry
                // schedule untouched.
                if (data != null && data.isOK() && data.getResData() != null) {
                    PELogUtils.INSTANCE.w("globalIm", "requestGlobalImInfo success");
                    release();
                    mIsReqState = 0;//请求成功
                    mIMBusViewModel.clearAllEvents();//清除原有全局数据
                    // Clearing first makes the fetch a full replacement. Lived entries are merged
                    // before living ones, both with source 0, so a living entry updates a lived
                    // one with the same key, and each merge posts separately.
                    if (data.getResData().getLived() != null) {
                        mIMBusViewModel.mergeBeansToLocal(data.getResData().getLived(), 0);
                    }
                    if (data.getResData().getLiving() != null) {
                        mIMBusViewModel.mergeBeansToLocal(data.getResData().getLiving(), 0);
                    }
                }
            }
        });
    }

    /**
     * 判断是不是需要接口请求，每10分钟最多一次全局的接口请求
     */
    public void checkNeedRequestGlobalImInfo() {
        long current = SystemClock.elapsedRealtime();
        // Elapsed whole seconds, truncated: 601500 ms gives 601, which is above 600 and triggers a
        // request; exactly 600 does not.
        long diff = (current - mLastReqTime) / 1000;
        if (diff > LIMIT_TIMES) {
            //超过10分钟请求一次
            requestGlobalImInfo();
        }
        // This logs the raw millisecond difference, not the seconds compared above.
        PELogUtils.INSTANCE.e("globalIm", "checkNeedRequestGlobalImInfo: cur " + current + " lastReqTime " + mLastReqTime + " diff " + (current - mLastReqTime));
    }


    /**
     * Restores the join retry budget, which onConnectFailure never resets itself.
     */
    public void resetRetryTimes() {
        mRetryJoinTimes = 0;
    }

    /**
     * im球：加入云信房间，观察全局数据变化
     */
    public void joinGlobalIMBus(String roomId) {
        try {
            // Returns while a join is in flight or connected. A failed (3) or released (0) state
            // lets the join proceed.
            if (mJoinGlobalImBusState == 1
                    || mJoinGlobalImBusState == 2
                    || PEStringUtils.INSTANCE.isEmpty("9001000007163449")) {
                PELogUtils.INSTANCE.d("globalIm", "joinGlobalIMBus params error: mJoinGlobalImBusState " + mJoinGlobalImBusState + " ROOMID=" + "9001000007163449");
                return;
            }

            // The id is parsed before the state changes, so a parse error is caught below and the
            // state is left as it was.
            long roomIdLong = Long.parseLong("9001000007163449");
            mJoinGlobalImBusState = 1;
            // When no room manager is returned, the state stays 1 and later calls return early
            // until release sets it to 0.
            if (PESsportChatRoomManager.getInstance(mContext) != null) {
                PESsportChatRoomManager.getInstance(mContext).joinRoom(roomIdLong, new IPESsportChatRoomReceiver() {
                    @Override
                    public void onConnectLost(int code, String msg) {
                        PELogUtils.INSTANCE.d("globalIm", "joinGlobalIMBus onConnectLost");
                    }

                    @Override
                    public void onConnect(int code, String msg) {
                        mJoinGlobalImBusState = 2;
                        PELogUtils.INSTANCE.w("globalIm", "joinGlobalIMBus succeed");
                    }

                    @Override
                    public void onConnectFailure(int code, String msg) {
                        PELogUtils.INSTANCE.d("globalIm", "joinGlobalIMBus failed" + (" retry: " + mRetryJoinTimes));
                        mJoinGlobalImBusState = 3;
                        // State 3 lets the nested join pass its guard. The counter goes up after
                        // each call, so rejoins happen at counts 0 to 5, six in all, before giving
                        // up.
                        if (mRetryJoinTimes > 5) {
                            return;
                        }
                        joinGlobalIMBus("9001000007163449");
                        mRetryJoinTimes++;
                    }

                    @Override
                    public void onRoomClosed() {
                        PELogUtils.INSTANCE.d("globalIm", "joinGlobalIMBus onRoomClosed");
                    }

                    @Override
                    public void onMessage(int code, String data, long roomId) {
                        // Code and room id are passed on as strings, but only the data is parsed.
                        PEIMBusManager.this.onNewMessage(code + "", roomId + "", data);
                    }

                    @Override
                    public void onMessageCallBack(int code, int msgCode, long roomId, String msg) {
                        PELogUtils.INSTANCE.d("globalIm", "joinGlobalIMBus onMessageCallBack");
                    }
                });
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }

    /**
     * im球：接受房间的数据
     */
    public void onNewMessage(String code, String roomId, String data) {
        try {
            PELogUtils.INSTANCE.d("globalIm", "onNewMessage: " + data);
            // The payload must be a JSON array. A parse error drops the whole batch, while
            // handleNewMsg catches its own errors, so one bad item only drops itself.
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    Object itemChild = jsonArray.get(index);
                    if (itemChild != null) {
                        handleNewMsg(code, roomId, itemChild.toString());
                    }
                }
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
            PELogUtils.INSTANCE.d("globalIm", "onNewMessage: error " + data + " errMsg " + (e.getMessage() != null ? e.getMessage() : "null"));
        }
    }

    private void handleNewMsg(String code, String roomId, String data) {
        try {
            PELogUtils.INSTANCE.d("globalIm", "onNewMessage: " + data);
            JSONObject jsonObject = new JSONObject(data);
            JSONObject ex = jsonObject.optJSONObject("ex");
            if (ex != null) {
                // optInt returns 0 when type is missing, so only items whose ex.type is 8001 are
                // merged.
                final int type = ex.optInt("type");
                if (type == 8001) {
                    // getJSONObject throws when msgContent is absent, and the catch below logs it.
                    JSONObject msgContentObj = ex.getJSONObject("msgContent");
                    String content = msgContentObj.toString();
                    Gson gson = new Gson();
                    HashMap<String, PEImBusEntity.MsgDTO> beans = gson.fromJson(content, new TypeToken<HashMap<String, PEImBusEntity.MsgDTO>>() {
                    }.getType());
                    if (!PECommonUtils.INSTANCE.isMapEmpty(beans)) {
                        // Pushed data merges with source 1, and then the same JSON text is posted
                        // unchanged on the separate h5 channel.
                        mIMBusViewModel.mergeBeansToLocal(beans, 1);
                        mIMBusViewModel.setIMBusH5JSON(content);
                    }
                }
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
            PELogUtils.INSTANCE.d("globalIm", "onNewMessage: error" + data + " errMsg " + (e.getMessage() != null ? e.getMessage() : "null"));
        }
    }

    public void clearAllEvents() {
        mIMBusViewModel.clearAllEvents();
        PELogUtils.INSTANCE.d("globalIm", "IMBUS clearAllEvents");
    }

    /**
     * Sets the join state to 0 so joinGlobalIMBus can run again, and cancels any pending fetch
     * retry.
     */
    public void release() {
        mJoinGlobalImBusState = 0;
        PEMainThread.removeCallbacks(mReTryTask);
    }

    //接口请求失败后的重试任务
    private Runnable mReTryTask = new Runnable() {
        @Override
        public void run() {
            if (mIsReqState == 2) {
                requestGlobalImInfo();//进行重试
                PELogUtils.INSTANCE.w("globalIm", "requestGlobalImInfo mReTryTask");
            } else {
                PEMainThread.removeCallbacks(this);
                PELogUtils.INSTANCE.w("globalIm", "requestGlobalImInfo mReTryTask 2");
            }
        }
    };


}
