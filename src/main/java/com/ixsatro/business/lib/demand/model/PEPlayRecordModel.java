/*
 * Fetches a video's saved play record and reports playback progress to the server for the current
 * user. requestPlayRecord reads the record and adopts the server's reporting interval through
 * setInterval. Player progress enters through onProgressChangedMillis or onProgressChangedSeconds,
 * which skip a report while the position stays within mIntervalSeconds of the last one for the
 * same article and series. reportPlayPosition sends the report, and it is where the last-reported
 * position and ids are stored.
 */
package com.ixsatro.business.lib.demand.model;

import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.constant.PEUrlConstants;
import com.ixsatro.business.lib.demand.entity.PEPlayRecordInfoBean;
import com.ixsatro.business.lib.demand.entity.PEPlayRecordInfoEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 播放记录model
 */

public class PEPlayRecordModel {

    /**
     * Log tag used by setInterval.
     */
    private static final String TAG = "PEPlayRecordModel";

    //统计时间间隔
    private long mIntervalSeconds = 10;
    //最后一次上报记录
    private long mLastSeconds;
    /**
     * Position and ids from the last report. They are written before the request is sent, so a
     * report that fails still counts for throttling.
     */
    private String mLastArticleId, mLastSeriesId;

    /**
     * 请求播放记录信息
     */
    public void requestPlayRecord(String seriesId, String articleId, String uid, PEHttpCallback<PEPlayRecordInfoBean> callback) {
        // An empty articleId or uid is rejected at once with an ILLEGAL_ARGUMENT error and no
        // request; a null seriesId is allowed and sent as an empty string.
        if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(uid)) {
            if (callback != null) {
                callback.onError(new PEHttpError(PEHttpError.Component.ERROR_CODE_ILLEGAL_ARGUMENT, "articleId or uid empty", null, ""));
            }
            return;
        }
        String urlStr = PEUrlConstants.URL_PLAY_RECORD_INFO;
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("seriesId", seriesId == null ? "" : seriesId);
        queryMap.put("articleId", articleId);
        // userId is sent only when isAiqiyi() is true; otherwise it is left out of the query.
        if (PEBusinessLib.INSTANCE.isAiqiyi()) {
            queryMap.put("userId", uid);
        }

        PEBusinessLib.INSTANCE.getHttpApi().get(urlStr, null, queryMap, PEPlayRecordInfoEntity.class, new PEHttpCallback<PEPlayRecordInfoEntity>() {
            @Override
            public void onSuccess(PEPlayRecordInfoEntity result) {
                PEPlayRecordInfoBean infoBean = null;
                if (result != null) {
                    infoBean = result.getResData();
                    if (infoBean != null) {
                        // The server's interval replaces the throttle window used by
                        // onProgressChangedSeconds; values of zero or below fall back to 10
                        // through setInterval.
                        setInterval(infoBean.getInterval());
                    }
                }
                if (callback != null) {
                    // Called with null when the response or its resData is missing, so callers
                    // must handle a null bean on success.
                    callback.onSuccess(infoBean);
                }
            }

            @Override
            public void onError(PEHttpError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

        });
    }

    /**
     * 进度回调-毫秒
     */
    public void onProgressChangedMillis(String seriesId, String articleId, long currentMillis, long durationMillis) {
        // Integer division truncates, so 9999 ms becomes 9 s, and a duration under 1000 ms becomes
        // 0 and is dropped by the next method.
        onProgressChangedSeconds(seriesId, articleId, currentMillis / 1000, durationMillis / 1000);
    }

    /**
     * 进度回调-秒
     */
    public void onProgressChangedSeconds(String seriesId, String articleId, long currentSeconds, long durationSeconds) {
        // A zero duration or a negative position is never reported.
        if (durationSeconds == 0 || currentSeconds < 0) {
            return;
        }

        // Skips only when all three match: the position is within the interval of the last report,
        // and the article and series are the same. Example with interval 10 and last 30: 35 is
        // skipped, 41 is reported, and a seek back to 15 is reported because the distance is 15. A
        // new articleId is always reported.
        if (Math.abs(currentSeconds - mLastSeconds) < mIntervalSeconds && Objects.equals(mLastArticleId, articleId) && Objects.equals(mLastSeriesId, seriesId)) {
            return;
        }
        reportPlayPosition(seriesId, articleId, currentSeconds, durationSeconds, null);
    }

    /**
     * 上报播放进度
     */
    public void reportPlayPosition(String seriesId, String articleId, long currentSeconds, long durationSeconds, PEHttpCallback<PEPlayRecordInfoBean> callback) {
        // With no logged-in uid nothing is sent and the last-report state stays unchanged, so the
        // next progress tick tries again.
        String uid = PEBusinessLib.INSTANCE.getPassportApi().getUid();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(articleId)) {
            return;
        }
        mLastSeriesId = seriesId;
        mLastArticleId = articleId;
        mLastSeconds = currentSeconds;

        String urlStr = PEUrlConstants.URL_PLAY_RECORD_REPORT;
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("seriesId", seriesId == null ? "" : seriesId);
        queryMap.put("articleId", articleId);
        queryMap.put("nowDuration", String.valueOf(currentSeconds));
        queryMap.put("allDuration", String.valueOf(durationSeconds));
        if (PEBusinessLib.INSTANCE.isAiqiyi()) {
            queryMap.put("userId", uid);
        }

        PEBusinessLib.INSTANCE.getHttpApi().get(urlStr, null, queryMap, PEPlayRecordInfoEntity.class, new PEHttpCallback<PEPlayRecordInfoEntity>() {
            @Override
            public void onSuccess(PEPlayRecordInfoEntity result) {
                PEPlayRecordInfoBean infoBean = null;
                if (result != null) {
                    infoBean = result.getResData();
                }
                if (callback != null) {
                    callback.onSuccess(infoBean);
                }
            }

            @Override
            public void onError(PEHttpError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

        });
    }

    /**
     * 设置统计间隔
     */
    public void setInterval(long intervalSeconds) {
        // Example: setInterval(0) or setInterval(-5) gives 10, and setInterval(30) gives 30.
        mIntervalSeconds = intervalSeconds > 0 ? intervalSeconds : 10;
        PELogUtils.INSTANCE.d(TAG, "setInterval seconds = " + mIntervalSeconds);
    }

}
