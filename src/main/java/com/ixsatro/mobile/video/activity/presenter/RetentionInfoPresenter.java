/*
 * Builds the retention-info URL from a template and the stored user id, fetches it over HTTP, and
 * hands the parsed data or a failure to the attached view. A non-success response and a transport
 * failure both reach the same failure callback with an empty message, and every callback checks
 * the view for null before using it.
 */
package com.ixsatro.mobile.video.activity.presenter;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.activity.comment.RetentionInfoEntity;
import com.ixsatro.mobile.video.net.HttpUtils;

public class RetentionInfoPresenter extends BasePresenter<RetentionInfoView> {
    public RetentionInfoPresenter(RetentionInfoView retentionInfoView) {
        super(retentionInfoView);
    }

    public void getRetentionInfo(String amId, String shopType, String actId) {
        String url = AppUrl.RETENTION_INFO_URL;
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // Each placeholder is replaced in turn, and the device slot is fixed to 3. String.replace
        // throws on a null replacement, so amId, shopType and actId must be non-null.
        url = url.replace("{userId}", userId).replace("{device}", "3").replace("{amId}", amId).replace("{shopType}", shopType).replace("{actId}", actId);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<RetentionInfoEntity>() {
            @Override
            public void onSuccess(RetentionInfoEntity response) {
                if (response.isSuccess()) {
                    if (mvpView != null) {
                        mvpView.getRetentionInfoSuccess(response.getData());
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.getRetentionInfoFailed("");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mvpView != null) {
                    mvpView.getRetentionInfoFailed("");
                }
            }

            @Override
            public Class getClassType() {
                return RetentionInfoEntity.class;
            }
        });
    }
}
