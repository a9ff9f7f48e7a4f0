/*
 * Reads a tour article's report state and its video report for a user, each through its own GET on
 * a fixed URL from HttpContants. Both methods send the article id plus the user id, whose
 * parameter name depends on TYBusinessApi.isAiqiyi(). Each parses the response as an entity and
 * passes its inner result data to the caller. Unlike the anchor repositories, bad input is
 * reported through onError rather than ignored, and no state is kept between calls.
 */
package com.ixsatro.business.repository.tour;

import android.text.TextUtils;

import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.contant.HttpContants;
import com.ixsatro.business.entity.tour.TYTourReportStateBean;
import com.ixsatro.business.entity.tour.TYTourReportStateEntity;
import com.ixsatro.business.entity.tour.TYTourVideoReportBean;
import com.ixsatro.business.entity.tour.TYTourVideoReportEntity;

import java.util.HashMap;

/**
 * Tour 视频报告相关
 */

public class TYTourVideoRepository {

    /**
     * Queries the report state for one article; only uid is checked, so a null or empty articleId
     * is still sent.
     */
    public void getReportState(String uid, String articleId, final TYHttpCallback<TYTourReportStateBean> callback) {
        if (TextUtils.isEmpty(uid)) {
            if (callback != null) {
                // An empty uid is treated as signed out and reported with the shared
                // UID_EMPTY_UNLOGIN error, and no request is made.
                callback.onError(TYHttpError.UID_EMPTY_UNLOGIN);
            }
            return;
        }

        String url = HttpContants.URL_TOUR_REPORT_STATE;
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId",articleId);
        // The same uid goes under openId when isAiqiyi() is true and under userId otherwise, so
        // exactly one of the two keys is sent.
        if (TYBusinessApi.isAiqiyi()) {
            params.put("openId",uid);
        } else {
            params.put("userId",uid);
        }

        TYHttpCallback<TYTourReportStateEntity> loadCb = new TYHttpCallback<TYTourReportStateEntity>() {
            @Override
            public void onSuccess(TYTourReportStateEntity value) {
                // A null entity yields null data through onSuccess, so callers must handle a null
                // bean.
                TYTourReportStateBean data = value == null ? null :value.getResData();
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(TYHttpError error) {
                if (callback != null) callback.onError(error);
            }
        };
        TYBusinessApi.getInstance().getHttpApi().get(url, null, params, TYTourReportStateEntity.class, loadCb);
    }

    /**
     * Fetches the video report for an article; unlike getReportState, both uid and articleId are
     * required.
     */
    public void getReportVideo(String uid, String articleId, final TYHttpCallback<TYTourVideoReportBean> callback) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(articleId)) {
            if (callback != null) {
                // Missing input is reported with a "-3" error built here, not with the
                // UID_EMPTY_UNLOGIN constant that getReportState uses.
                callback.onError(new TYHttpError("-3","uid or articleId empty",null));
            }
            return;
        }

        String url = HttpContants.URL_TOUR_REPORT_VIDEO;
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId",articleId);
        if (TYBusinessApi.isAiqiyi()) {
            params.put("openId",uid);
        } else {
            params.put("userId",uid);
        }

        TYHttpCallback<TYTourVideoReportEntity> loadCb = new TYHttpCallback<TYTourVideoReportEntity>() {
            @Override
            public void onSuccess(TYTourVideoReportEntity value) {
                TYTourVideoReportBean data = value == null ? null :value.getResData();
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(TYHttpError error) {
                if (callback != null) callback.onError(error);
            }
        };
        TYBusinessApi.getInstance().getHttpApi().get(url, null, params, TYTourVideoReportEntity.class, loadCb);
    }
}
