/*
 * Fetches two tour-video report results for an article from the server and hands them to a
 * callback supplied by the caller. Each method first checks its ids; if a check fails it reports
 * an error at once and makes no network call. Otherwise it builds a query map and issues a GET
 * through PEBusinessLib.INSTANCE.getHttpApi(). The response entity is unwrapped to its
 * getResData() payload, so callers receive the bean type rather than the wire entity. A null
 * callback is allowed, and results are then dropped.
 */
package com.ixsatro.business.lib.tour.repository;

import android.text.TextUtils;

import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.constant.PEUrlConstants;
import com.ixsatro.business.lib.tour.entity.PETourReportStateBean;
import com.ixsatro.business.lib.tour.entity.PETourReportStateEntity;
import com.ixsatro.business.lib.tour.entity.PETourVideoReportBean;
import com.ixsatro.business.lib.tour.entity.PETourVideoReportEntity;

import java.util.HashMap;

public class PETourVideoModel {

    /**
     * Only userId is checked here, and an empty one yields ERROR_CODE_UNLOGIN; a null or empty
     * articleId is still put into the query map and sent.
     */
    public void getReportState(String userId, String articleId, final PEHttpCallback<PETourReportStateBean> callback) {
        if (TextUtils.isEmpty(userId)) {
            if (null != callback) {
                callback.onError(new PEHttpError(PEHttpError.Component.ERROR_CODE_UNLOGIN, "", null, ""));
            }
            return;
        }

        String targetUrl = PEUrlConstants.URL_TOUR_REPORT_STATE;
        HashMap<String, String> targetParam = new HashMap<>();
        targetParam.put("articleId", articleId);
        // userId goes into the query only when isAiqiyi() is true, so on other hosts the server
        // receives articleId alone, even though a non-empty userId was required above.
        if(PEBusinessLib.INSTANCE.isAiqiyi()){			//爱奇艺平台，需要加userId
            targetParam.put("userId", userId);
        }

        PEBusinessLib.INSTANCE.getHttpApi().get(targetUrl, null,
                targetParam, PETourReportStateEntity.class, new PEHttpCallback<PETourReportStateEntity>() {
            @Override
            public void onSuccess(PETourReportStateEntity result) {
                // A null entity reaches the caller as onSuccess(null), not as an error, so success
                // handlers must null-check the bean.
                PETourReportStateBean stateBean = (null != result) ? result.getResData() : null;
                if (null != callback) {
                    callback.onSuccess(stateBean);
                }
            }

            @Override
            public void onError(PEHttpError error) {
                if (null != callback) {
                    // Transport and server errors are forwarded as they are, without being wrapped
                    // or remapped.
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Unlike getReportState, this method requires both ids to be non-empty, and it reports a
     * failure as ERROR_CODE_ILLEGAL_ARGUMENT rather than as a login error.
     */
    public void getReportVideo(String userId, String articleId, final PEHttpCallback<PETourVideoReportBean> callback) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(articleId)) {
            if (null != callback) {
                callback.onError(new PEHttpError(PEHttpError.Component.ERROR_CODE_ILLEGAL_ARGUMENT, "uid or articleId empty", null, ""));
            }
            return;
        }
        String targetUrl = PEUrlConstants.URL_TOUR_REPORT_VIDEO;
        HashMap<String, String> targetParam = new HashMap<>();
		targetParam.put("articleId", articleId);
        if(PEBusinessLib.INSTANCE.isAiqiyi()){			//爱奇艺平台，需要加userId
            targetParam.put("userId", userId);
        }

        PEBusinessLib.INSTANCE.getHttpApi().get(targetUrl, null,
                targetParam, PETourVideoReportEntity.class, new PEHttpCallback<PETourVideoReportEntity>() {
            @Override
            public void onSuccess(PETourVideoReportEntity result) {
                PETourVideoReportBean videoReportBean = (null != result) ? result.getResData() : null;
                if (null != callback) {
                    callback.onSuccess(videoReportBean);
                }
            }

            @Override
            public void onError(PEHttpError error) {
                if (null != callback) {
                    callback.onError(error);
                }
            }
        });
    }
}
