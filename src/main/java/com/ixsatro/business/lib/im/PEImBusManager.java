/*
 * Singleton that joins one global IM room, tracks the join state and routes incoming room messages
 * by type. Received messages are posted to the main thread and then parsed: types 8001, 8009 and
 * 4004 update PEImBusViewModel's data, and types 8002, 4004 and 8013 are sent on as EventBus
 * events. A failed connect rejoins up to a fixed number of times. exitGlobalIMBus resets the state
 * and clears the match data. Data queries and the initial or refresh HTTP fetch are passed on to
 * the view model.
 */
package com.ixsatro.business.lib.im;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PEJsonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.base.lib.utils.thread.PEMainThread;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.globalConfig.PEImTopicCheerEntity;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全局im管理
 */

public class PEImBusManager {

    //重试次数
    private int mRetryJoinTimes;

    private String mRoomId;

    /**
     * 0 idle, 1 joining, 2 connected, 3 last connect failed. Only 1 and 2 block a new join, and
     * only they make exit call exitRoom.
     */
    private int mJoinGlobalImBusState;

    private final PEImBusViewModel mImBusViewModel;

    /**
     * Obtained once in the constructor from the host API. If it is null, every joinGlobalIMBus
     * call throws.
     */
    private final IPEGlobalImApi mIMAPI;

    private PEImBusManager() {
        this.mImBusViewModel = new PEImBusViewModel();
        this.mIMAPI = PEBusinessLib.INSTANCE.getHostApi().getPEImApi().getGlobalImApi();
    }

    /**
     * 获取 im bus 管理实例
     */
    public static PEImBusManager getInstance() {
        return SInstanceHolder.sInstance;
    }

    /**
     * im bus 赛事
     */
    public HashMap<String, PEImBusEntity.MsgDTO> getIMBusEntity() {
        return mImBusViewModel.getIMBusEntity();
    }

    /**
     * im bus 加油
     */
    public HashMap<String, PEImTopicCheerEntity.CheersDTO> getIMCheerDTO() {
        return mImBusViewModel.getIMTopicCheerData();
    }


    /**
     * Holder idiom: the JVM creates the instance lazily on the first getInstance call, and class
     * initialization guards it.
     */
    private static final class SInstanceHolder {
        private static final PEImBusManager sInstance = new PEImBusManager();
    }


    /**
     * 接入全局IM
     */
    public void joinGlobalIMBus(String roomId) {
        if (mIMAPI == null) {
            throw new NullPointerException("");
        }
        // Each outside call starts a fresh retry budget. The failure callback restores its own
        // count after calling this method.
        resetRetryTimes();
        // mRoomId is stored even when the guard below rejects the call, so exit later targets this
        // id.
        mRoomId = roomId;
        if (mJoinGlobalImBusState == 1 || mJoinGlobalImBusState ==2 || PEStringUtils.INSTANCE.isEmpty(roomId)) {
            PELogUtils.INSTANCE.d("globalIm",
                    "joinGlobalIMBus params error :  mJoinGlobalImBusState " + mJoinGlobalImBusState + " ROOMID" + roomId);
            return;
        }
        // Set before joinRoom so a second call made while connecting is rejected by the guard
        // above.
        mJoinGlobalImBusState = 1;
        PELogUtils.INSTANCE.w("globalIm", "joinGlobalIMBus RoomID " + roomId);

        mIMAPI.joinRoom(roomId, new IPEImReceiver() {
            @Override
            public void onMessage(Context context, String roomId, String part, String message) {
                // Parsing and dispatch run on the main thread, so the view model's maps and the
                // EventBus posts are reached only from there.
                PEMainThread.post(() -> {
                    // When isAiqiyi() is true, part is a JSON array whose elements each carry the
                    // real message in an "ex" object.
                    if (PEBusinessLib.INSTANCE.isAiqiyi()) {
                        handleIQYMessage(message, roomId, part);
                    } else{
                        handleMessage(message, roomId, part);
                    }
                });
            }

            @Override
            public void onConnectLost(int code, String i18nDesc) {
                PELogUtils.INSTANCE.w("globalIm", "joinGlobalIMBus onConnectLost");
            }

            @Override
            public void onConnect(int code, String i18nDesc) {
                mJoinGlobalImBusState = 2;
                PELogUtils.INSTANCE.w("globalIm", "joinGlobalIMBus succeed");
            }

            @Override
            public void onConnectFailure(int code, String i18nDesc) {
                PELogUtils.INSTANCE.d("globalIm", "joinGlobalIMBus failed retry: " + mRetryJoinTimes);
                // State 3 is needed so the rejoin below passes the guard, which rejects states 1
                // and 2.
                mJoinGlobalImBusState = 3;
                // Trace: the first failure sees 0 and rejoins with count 1. Rejoins continue
                // through count 6, and the failure after that sees 6 and stops, which makes six
                // retries after the first attempt.
                if (mRetryJoinTimes > 5) {
                    return;
                }
                // joinGlobalIMBus resets the counter, so keep the count across the retry
                int retryTimes = mRetryJoinTimes + 1;
                joinGlobalIMBus(roomId);
                mRetryJoinTimes = retryTimes;
            }
        });
    }

    /**
     * 退出全局IM
     */
    public void exitGlobalIMBus() {
        // exitRoom is called only for a room that is joining or connected. A failed or idle state
        // just resets locally.
        if ((mJoinGlobalImBusState == 1 || mJoinGlobalImBusState ==2) && !PEStringUtils.INSTANCE.isEmpty(mRoomId) ) {
            mIMAPI.exitRoom(mRoomId);
        }
        mRoomId = "";

        mJoinGlobalImBusState = 0;
        mRetryJoinTimes=0;
        //退出的时候清空数据
        clearAllEvents();
    }

    private void handleIQYMessage(String message, String roomId, String part) {
        try {
            if (!PEStringUtils.INSTANCE.isEmpty(part)) {
                // The catch is outside the loop, so a bad element, such as one without "ex", drops
                // every element after it.
                JSONArray jsonArray = new JSONArray(part);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject msgBody = jsonArray.getJSONObject(i);
                    JSONObject ex = msgBody.getJSONObject("ex");
                    handleMessage(message, roomId, ex.toString());
                }
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
            PELogUtils.INSTANCE.w("globalIm", "handleIQYMessage error " + e.getMessage());
        }
    }

    public void handleMessage(String message, String roomId, String part) {
        try {
            PELogUtils.INSTANCE.d("globalIm", "onNewMessage: " + part);

            JSONObject jsonObject = new JSONObject(part);

            // optInt gives 0 when "type" is missing or not a number, which matches no branch, so
            // the message is ignored.
            int type = jsonObject.optInt("type");
            if (type == 8001) {
                // type = 8001 ---初始化首条消息。
                String msgContent = jsonObject.getJSONObject("msgContent").toString();
                //im 8001 livingSize单独字段
                try {
                    // optString gives an empty string when the field is absent, and that value is
                    // still posted as the living size.
                    String livingSize = jsonObject.optString("livingSize");
                    mImBusViewModel.setIMBusLivingSize(livingSize);
                } catch (Exception ex) {
                    PEExceptionUtils.INSTANCE.printStackTrace(ex);
                }

                TypeToken<HashMap<String, PEImBusEntity.MsgDTO>> typeToken = new TypeToken<HashMap<String, PEImBusEntity.MsgDTO>>() {};
                // The message body is a map keyed by match. It is merged with type 1, the value
                // that mergeBeansToLocal documents as initialization.
                HashMap<String, PEImBusEntity.MsgDTO> beans = PEGsonUtils.getInstance().fromJsonToTypedMap(msgContent, typeToken);
                if (!PECommonUtils.INSTANCE.isMapEmpty(beans)) {
                    mImBusViewModel.mergeBeansToLocal(beans, 1);
                    // The raw JSON is forwarded to the H5 listeners only when it parsed to a
                    // non-empty map.
                    mImBusViewModel.setIMBusH5JSON(msgContent);
                }
            } else if (type == 8009) {
                //type: 8009赛事信息既是赛事变化数据。
                String msgContent = PEJsonUtils.getString(jsonObject, "msgContent");
                // For 8009 the msgContent string is passed to reqIm8009Data, which uses it as the
                // URL of an HTTP GET.
                mImBusViewModel.reqIm8009Data(msgContent);

            } else if (type == 8002) {
                // im bus 直播状态变化8002
                EventBus.getDefault().post(new PEMessageEvent("im_bus_live_8002", 0, part));

            } else if (type == 4004) {
                //IM 加油 实时变化
                mImBusViewModel.parseCheerData(part);
                // Posts the whole cheer map, not just this update. It may be null if no cheer
                // message has parsed yet.
                EventBus.getDefault().post(new PEMessageEvent("im_bus_cheer", 0, getIMCheerDTO()));
            }else if (type == 8013) {
                // im bus 赛事变化8013
                PELogUtils.INSTANCE.d("8003来了来了","接收到im ");
                // The parsed JSONObject itself is the event payload, so subscribers read fields
                // from it directly.
                EventBus.getDefault().post(new PEMessageEvent("im_bus_living_matches_changed_8013", 0, jsonObject));
            }
        } catch (Exception e) {
            // Any parse error drops this message after logging; the connection and stored data are
            // untouched.
            PEExceptionUtils.INSTANCE.printStackTrace(e);
            PELogUtils.INSTANCE.d("globalIm", "onNewMessage: error" + part+" errMsg "+e.getMessage());
        }
    }


    private void resetRetryTimes() {
        mRetryJoinTimes = 0;
    }

    /**
     * requestGlobalImInfo 初始化数据
     */
    public void requestGlobalImInfo() {
        mImBusViewModel.requestGlobalImInfo();
    }

    /**
     * checkNeedRequestGlobalImInfo 多次失败容错 刷新前台检测条件
     */
    public void checkNeedRequestGlobalImInfo() {
        mImBusViewModel.checkNeedRequestGlobalImInfo();
    }

    /**
     * 清空赛事数据
     */
    public void clearAllEvents() {
        mImBusViewModel.clearAllEvents();
        PELogUtils.INSTANCE.d("globalIm", "IMBUS clearAllEvents");
    }

    public void release() {
        // Only cancels a pending fetch retry; it does not leave the IM room or clear data.
        mImBusViewModel.releaseRetryTask();
    }
}
