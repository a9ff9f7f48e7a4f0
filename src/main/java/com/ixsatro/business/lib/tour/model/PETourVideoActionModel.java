/*
 * Sends play-duration reports for tour videos and keeps a persisted list of failed ones so they
 * can be retried. reportPlayDuration calls PETourVideoModel and, depending on the reply, removes
 * the uid/articleId pair from the failure store or adds it there. The store is a static
 * PETourGiftActionSPImpl backed by "tour_gift_action.ini". retryReportPlayDurationFailedData reads
 * the store, grouped by uid, and sends each stored article again, at most once per thirty minutes.
 * Every member is static, so the store and the retry timestamp are shared by all callers.
 */
package com.ixsatro.business.lib.tour.model;

import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PECollectionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.tour.data.PETourGiftActionSPImpl;
import com.ixsatro.business.lib.tour.entity.PETourReportStateBean;
import com.ixsatro.business.lib.tour.entity.PETourVideoReportBean;
import com.ixsatro.business.lib.tour.repository.PETourVideoModel;

import java.util.List;
import java.util.Map;

/**
 * 观赛视频播放时长上报
 */
public class PETourVideoActionModel {
    private static final String TAG = "TourVideoActionModel";
    /**
     * Created when the class is loaded, using the host app context, so the host API must already
     * be set up before this class is first used.
     */
    private static final PETourGiftActionSPImpl mTourGiftActionSP;
    /**
     * Wall-clock time of the last retry pass; it starts at 0, so the first pass is not throttled.
     */
    private static long sLatestRetryReportTime;

    static {
        mTourGiftActionSP = new PETourGiftActionSPImpl(PEBusinessLib.INSTANCE
                .getHostApi().getAppContext(), "tour_gift_action.ini");
    }

    /**
     * Queries the report state for the uid taken from the passport API and the given article; with
     * a null cb the result is dropped.
     */
    public static void getReportState(String articleId,
                                      PEHttpCallback<PETourReportStateBean> cb) {
        String uid = PEBusinessLib.INSTANCE.getHostApi()
                .getPassportApi().getUid();
        log("getReportState uid=" + uid + ", articleId="
                + articleId);
        PETourVideoModel model = new PETourVideoModel();
        model.getReportState(uid, articleId, new PEHttpCallback<PETourReportStateBean>() {
            @Override
            public void onSuccess(PETourReportStateBean bean) {
                if (cb != null) {
                    cb.onSuccess(bean);
                }
            }

            @Override
            public void onError(PEHttpError e) {
                if (cb != null) {
                    cb.onError(e);
                }
            }
        });
    }

    /**
     * An empty uid or articleId returns without a request and without calling cb. Success clears
     * the pair from the failure store; any other outcome records it there for a later retry.
     */
    public static void reportPlayDuration(final String uid,
                                          final String articleId, final OnReportCallback cb) {
        log("reportDuration uid=" + uid + ", articleId="
                + articleId + ", cb=" + cb);
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(articleId)) {
            return ;
        }
        PETourVideoModel model = new PETourVideoModel();
        model.getReportVideo(uid, articleId, new PEHttpCallback<PETourVideoReportBean>() {
            @Override
            public void onSuccess(PETourVideoReportBean bean) {
                log("reportDuration uid=" + uid + ", articleId="
                        + articleId + ", result=" + (bean == null ? "null" : bean.getState()));
                // A null bean or a state other than "1" or "2" is handled the same way as a
                // network error.
                if (bean != null && bean.getIsReported()) {
                    removeReportPlayDurationFailedData(uid, articleId);
                    if (cb != null) {
                        cb.onReportResult(true, bean);
                    }
                } else {
                    addReportPlayDurationFailedData(uid, articleId);
                    if (cb != null) {
                        cb.onReportResult(false, null);
                    }
                }
            }

            @Override
            public void onError(PEHttpError e) {
                log("reportDuration uid=" + uid + ", articleId="
                        + articleId + ", onError " + e);
                // Network errors also store the pair, so the next retry pass sends it again.
                addReportPlayDurationFailedData(uid, articleId);
                if (cb != null) {
                    cb.onReportResult(false, null);
                }
            }
        });
    }

    private static void addReportPlayDurationFailedData(String uid, String articleId) {
        mTourGiftActionSP.addReportPlayDurationFailedData(uid, articleId);
    }

    private static void removeReportPlayDurationFailedData(String uid, String articleId) {
        mTourGiftActionSP.removeReportPlayDurationFailedData(uid, articleId);
    }

    /**
     * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    private final static long RETRY_REPORT_INTERVAL = 30 * 60 * 1000;
    public static void retryReportPlayDurationFailedData() {
        long cur = System.currentTimeMillis();
        // Math.abs also throttles when the clock has moved backwards. For example, with a last
        // pass at 2,000,000 and a current time of 1,000,000, the gap is 1,000,000, which is under
        // the interval, so the call returns.
        if (Math.abs(cur - sLatestRetryReportTime) < RETRY_REPORT_INTERVAL) {
            return ;
        }
        // The timestamp is set before the store is read, so a pass that finds the store empty
        // still starts a new thirty-minute wait.
        sLatestRetryReportTime = cur;
        // Keys are uids and values are the article ids whose report failed for that uid.
        Map<String, List<String>> datas = mTourGiftActionSP.getReportPlayDurationFailedData();
        if (PECollectionUtils.INSTANCE.isEmpty(datas)) {
            return ;
        }
        // Entries with a null value, an empty uid or an empty article list are skipped, as are
        // empty article ids inside a list.
        for (Map.Entry<String, List<String>> entry : datas.entrySet()) {
            if (entry == null || TextUtils.isEmpty(entry.getKey())
                    || PECollectionUtils.INSTANCE.isEmpty(entry.getValue())) {
                continue;
            }
            final String uid = entry.getKey();
            for (String articleId : entry.getValue()) {
                if (TextUtils.isEmpty(articleId)) {
                    continue;
                }
                // Each retry goes through the normal report path without a callback, so success
                // removes the pair and a new failure stores it again. The requests are sent
                // without waiting for one another.
                reportPlayDuration(uid, articleId, null);
            }
        }
    }

    private static void log(String msg) {
        PELogUtils.INSTANCE.d(TAG, msg);
    }
    
    /**
     * Receives true and the server bean on success, or false and null otherwise.
     */
    public interface OnReportCallback {
        void onReportResult(boolean isSuccess, PETourVideoReportBean record);
    }
    
}
