/*
 * Holds the match map and the per-party cheer map that the IM layer reads. It broadcasts match
 * changes, live count and H5 JSON through EventBus. Match data arrives three ways: a full fetch in
 * requestGlobalImInfo that clears and reloads, 8009 fetches from a URL sent over IM, and 8001
 * merges passed in by PEImBusManager. Each of the three goes through mergeBeansToLocal. A failed
 * full fetch is retried every 5 s while the app is in the foreground, and
 * checkNeedRequestGlobalImInfo refetches when the last request is more than 600 s old.
 */
package com.ixsatro.business.lib.im;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.base.lib.utils.thread.PEMainThread;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.constant.PEUrlConstants;
import com.ixsatro.business.lib.globalConfig.PEImTopicCheerEntity;
import com.ixsatro.business.lib.imbus.entity.PEGlobalImInfoEntity;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前分组数据存储,给IM提供查询所有数据的方法
 */
public class PEImBusViewModel {

    /**
     * Null until the first non-empty merge. That merge adopts the caller's map object itself
     * instead of copying it.
     */
    private HashMap<String, PEImBusEntity.MsgDTO> mIMBusEntityLiveData;

    private HashMap<String, PEImTopicCheerEntity.CheersDTO> mIMTopicCheerData;


    /**
     * Only state 2 lets mReTryTask fetch again.
     */
    private int mIsReqState;//0：成功 1：等待中 2：失败


    /**
     * 通知赛事IMBus数据变化
     */
    private void setIMBusEntity() {
        // Posts the live map object, not a snapshot, so subscribers see later merges and clears.
        EventBus.getDefault().post(new PEMessageEvent("im_bus_matches_info_changed_8009", 0, mIMBusEntityLiveData));
    }

    /**
     * 8013转h5直播页使用
     */
    public void setIMBusH5JSON(String s) {
        EventBus.getDefault().post(new PEMessageEvent("im_bus_matches_info_changed_8013", 0, s));
    }

    /**
     * 设置直播总数
     */
    public void setIMBusLivingSize(String s) {
        EventBus.getDefault().post(new PEMessageEvent("im_bus_live_size", 0, s));
    }

    /**
     * 增量更新的数据，更新或添加到总数据中
     *
     * @param type  0:增量更新 1：初始化
     */
    public void mergeBeansToLocal(HashMap<String, PEImBusEntity.MsgDTO> beans, int type) {
        // A null or empty map changes nothing and posts no event.
        if (beans == null || beans.isEmpty()) return;

        if (mIMBusEntityLiveData == null) {
            mIMBusEntityLiveData = beans;
        } else {
            for (Map.Entry<String, PEImBusEntity.MsgDTO> entry : beans.entrySet()) {
                PEImBusEntity.MsgDTO exactEntry = mIMBusEntityLiveData.get(entry.getKey());
                if (exactEntry == null) {
                    mIMBusEntityLiveData.put(entry.getKey(), entry.getValue());
                } else {
                    // An existing entry is updated in place with the incoming data and the
                    // caller's type. Its event type is then forced to 8001 whatever type was
                    // passed.
                    exactEntry.updateData(entry.getValue(), type);
                    exactEntry.setEventType(8001);
                    mIMBusEntityLiveData.put(entry.getKey(), exactEntry);
                }
            }
        }
        // One event is posted per merge call, so a response with both lived and living posts
        // twice.
        setIMBusEntity();
    }

    public HashMap<String, PEImBusEntity.MsgDTO> getIMBusEntity() {
        return mIMBusEntityLiveData;
    }

    public HashMap<String, PEImTopicCheerEntity.CheersDTO> getIMTopicCheerData() {
        return mIMTopicCheerData;
    }

    public void clearAllEvents() {
        // The map object is kept, so references from getIMBusEntity stay valid and become empty.
        if (mIMBusEntityLiveData != null) {
            mIMBusEntityLiveData.clear();
        }
    }

    /**
     * 解析IM相关加油数据
     */
    public void parseCheerData(String part) {
        if (PEStringUtils.INSTANCE.isEmpty(part)) {
            return;
        }

        PEImTopicCheerEntity topicCheerEntity = null;
        try {
            // A Gson failure is logged and treated like an empty message.
            topicCheerEntity = PEGsonUtils.getInstance().fromJson(part, PEImTopicCheerEntity.class);
        } catch (Exception ex) {
            PEExceptionUtils.INSTANCE.printStackTrace(ex);
        }

        if (topicCheerEntity == null || PECommonUtils.INSTANCE.isListEmpty(topicCheerEntity.cheers)) {
            return;
        }
        if (mIMTopicCheerData == null) {
            mIMTopicCheerData = new HashMap<>();
        }
        for (PEImTopicCheerEntity.CheersDTO item : topicCheerEntity.cheers) {
            // Entries are keyed by party. A repeat party replaces the older entry, and parties
            // never sent again stay in the map.
            mIMTopicCheerData.put(item.party, item);
        }

    }

    /**
     * 接受到8009时候请求接口，直接更新
     */
    public void reqIm8009Data(String msgContent) {
        if (TextUtils.isEmpty(msgContent)) {
            return;
        }
        PELogUtils.INSTANCE.i("globalConfig", "reqIm8009Data 开始请求");

        // msgContent is the full request URL, with no extra query parameters.
        PEBusinessLib.INSTANCE.getHttpApi().get(msgContent, null, null, PEGlobalImInfoEntity.class, new PEHttpCallback<PEGlobalImInfoEntity>() {
            @Override
            public void onError(PEHttpError error) {
                PELogUtils.INSTANCE.d("globalConfig", "--reqIm8009Data 初始化数据失败onFailure");
            }

            @Override
            public void onSuccess(PEGlobalImInfoEntity entity) {
                PELogUtils.INSTANCE.d("globalConfig", "-- reqIm8009Data onSuccess 0");

                if (entity != null && entity.isOK() && entity.getResData() != null) {
                    PELogUtils.INSTANCE.d("globalConfig", "-- reqIm8009Data onSuccess ");

                    // Posted even when empty; requestGlobalImInfo instead skips an empty living
                    // size.
                    setIMBusLivingSize(entity.getResData().getLivingSize());

                    // lived is merged before living, so a match present in both gets living's data
                    // applied last.
                    if (entity.getResData().getLived() != null) {
                        mergeBeansToLocal(entity.getResData().getLived(), 0);
                    }
                    if (entity.getResData().getLiving() != null) {
                        mergeBeansToLocal(entity.getResData().getLiving(), 0);
                    }
                }
            }
        });
    }

    //进入前台重新请求，基于上次请求时间: 10分钟处理
    private final long LIMIT_TIMES = 600L;
    /**
     * Uses elapsedRealtime, so device sleep counts and wall-clock changes do not. At 0 before the
     * first fetch.
     */
    private long mLastReqTime;

    public void requestGlobalImInfo() {
        PELogUtils.INSTANCE.w("globalConfig", "requestGlobalImInfo start : ");

        // State and timestamp are set before sending, so a failed fetch also restarts the 600 s
        // window.
        mIsReqState = 1;
        mLastReqTime = SystemClock.elapsedRealtime();

        PEBusinessLib.INSTANCE.getHttpApi().get(PEUrlConstants.APP_GLOBAL_IM_INFO, null, null, PEGlobalImInfoEntity.class, new PEHttpCallback<PEGlobalImInfoEntity>() {

            @Override
            public void onError(PEHttpError error) {
                PELogUtils.INSTANCE.w("globalConfig", "requestGlobalImInfo failed : " + (error == null ? "" : error.getErrMsg()));

                mIsReqState = 2;
                // Cancelling first leaves at most one retry pending when failures overlap.
                releaseRetryTask();
                PEMainThread.postDelay(mReTryTask, 5 * 1000L);
            }

            @Override
            public void onSuccess(PEGlobalImInfoEntity entity) {
                boolean isSuccess = false;
                PELogUtils.INSTANCE.w("globalConfig", "requestGlobalImInfo success: 0 ");

                // A reply that is not OK or has no resData counts as neither success nor error:
                // the state stays 1 and no retry is scheduled.
                if (entity != null && entity.isOK() && entity.getResData() != null) {
                    isSuccess = true;
                }

                if (isSuccess) {
                    PELogUtils.INSTANCE.w("globalConfig", "requestGlobalImInfo success: ");
                    releaseRetryTask();
                    // Clearing before merging makes the full fetch replace old matches. Entries
                    // are added back into the same map object.
                    mIsReqState = 0;
                    //localData数据清空
                    clearAllEvents();
                    //适配qy live_size
                    if (entity.getResData() != null && !TextUtils.isEmpty(entity.getResData().getLivingSize())) {
                        setIMBusLivingSize(entity.getResData().getLivingSize());
                    }
                    if (entity.getResData().getLived() != null) {
                        mergeBeansToLocal(entity.getResData().getLived(), 0);
                    }
                    if (entity.getResData().getLiving() != null) {
                        mergeBeansToLocal(entity.getResData().getLiving(), 0);
                    }
                }
            }

        });
    }

    //超过限制时间，进入前台时候重新请求
    public void checkNeedRequestGlobalImInfo() {
        long cur = SystemClock.elapsedRealtime();
        long diff = cur - mLastReqTime;
        // Whole seconds must exceed 600. Example: a diff of 600999 ms gives 600 and no request,
        // while 601000 ms gives 601 and a request.
        if (diff / 1000L > LIMIT_TIMES) {
            requestGlobalImInfo();
        }

        PELogUtils.INSTANCE.e("globalConfig", "checkNeedRequestGlobalImInfo: cur " + cur + " lastReqTime " + mLastReqTime + " diff " + diff / 1000L);
    }

    private final Runnable mReTryTask = new Runnable() {
        @Override
        public void run() {
            // Fetches only if the last request is still failed and the app is in the foreground. A
            // failure reschedules this task, which keeps the retry chain going.
            if (mIsReqState == 2 && PEBusinessLib.INSTANCE.isAppForeground()) {
                requestGlobalImInfo();
                PELogUtils.INSTANCE.w("globalConfig", "requestGlobalImInfo " + "mReTryTask : ");
            } else {
                // In the background, or after success, the chain ends here. The foreground check
                // can restart fetching later.
                PEMainThread.removeCallbacks(this);//容错
                PELogUtils.INSTANCE.w("globalConfig", "requestGlobalImInfo " + "mReTryTask 2 : ");
            }
        }
    };

    public void releaseRetryTask() {
        // Called before each reschedule and on success, and also exposed for
        // PEImBusManager.release.
        PEMainThread.removeCallbacks(mReTryTask);
    }
}
