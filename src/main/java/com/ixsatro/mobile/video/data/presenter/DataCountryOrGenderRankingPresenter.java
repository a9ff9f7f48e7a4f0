/*
 * Fetches either a country ranking or a gender ranking from the same bundle URL and chooses the
 * response type by the "type" argument. Both request paths end in the same view callback with a
 * publish time and the ranking rows, so the view handles one shape whichever entity was parsed.
 * initArguments must run first so that mType and mUrl are set. A null, non-OK or data-less
 * response, or a request failure, reports onRequestClubWorldRankingFailed to the view.
 */
package com.ixsatro.mobile.video.data.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.data.entity.DataCountryRankingEntity;
import com.ixsatro.mobile.video.data.entity.DataGenderRankingEntity;
import com.ixsatro.mobile.video.data.listener.IDataCountryOrGenderRankingView;
import com.ixsatro.mobile.video.net.HttpUtils;

/**
 * 国家排名或者性别排名
 */
public class DataCountryOrGenderRankingPresenter extends BasePresenter<IDataCountryOrGenderRankingView> {

    private String mType;
    private String mUrl;

    private String mChId;
    private String mRuleContent;
    private String mDataSourceLogo;


    public DataCountryOrGenderRankingPresenter(IDataCountryOrGenderRankingView view) {
        super(view);

    }

    public void requestRankingData() {
        // Only the exact value "countryRank" selects the country request. Any other value,
        // including null, falls through to the gender request.
        if (TextUtils.equals(mType, "countryRank")) {
            requestCountryRankingData();
        } else {
            requestGenderRankingData();
        }
    }


    private void requestGenderRankingData() {
        HttpUtils.httpGet(mUrl, null, new HttpUtils.RequestCallBack<DataGenderRankingEntity>() {
            @Override
            public void onSuccess(DataGenderRankingEntity entity) {
                if (entity != null && entity.isOK() && entity.getRetData() != null) {
                    if (mvpView != null) {
                        DataGenderRankingEntity.RetDataWrapper data = entity.getRetData();
                        // The wrapper is split into its publish time and its ranking rows for the
                        // shared callback.
                        mvpView.onRequestCountryOrGenderRankingSucceed(data.getPubTime(), data.getData());
                    }
                } else {
                    // Sends a bad response through the same path as a network failure, so the view
                    // sees a single failure signal.
                    onFailure("");
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onRequestClubWorldRankingFailed();
                }
            }

            @Override
            public Class getClassType() {
                return DataGenderRankingEntity.class;
            }
        });
    }

    /**
     * Same as the gender request, except for the entity class used to parse the body.
     */
    private void requestCountryRankingData() {
        HttpUtils.httpGet(mUrl, null, new HttpUtils.RequestCallBack<DataCountryRankingEntity>() {
            @Override
            public void onSuccess(DataCountryRankingEntity entity) {
                if (entity != null && entity.isOK() && entity.getRetData() != null) {
                    if (mvpView != null) {
                        DataCountryRankingEntity.RetDataWrapper data = entity.getRetData();
                        mvpView.onRequestCountryOrGenderRankingSucceed(data.getPubTime(), data.getData());
                    }
                } else {
                    onFailure("");
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onRequestClubWorldRankingFailed();
                }
            }

            @Override
            public Class getClassType() {
                return DataCountryRankingEntity.class;
            }
        });
    }


    /**
     * A null bundle leaves the URL and type null; the request would then take the gender branch
     * with a null URL.
     */
    public void initArguments(Bundle arguments) {
        if (arguments != null) {
            mUrl = arguments.getString("url");
            mType = arguments.getString("type");
            mChId = arguments.getString("chid");
            mRuleContent = arguments.getString("ruleContent");
            mDataSourceLogo = SSApplication.namiDataSupport;

        }
    }

    public String getType() {
        return mType;

    }

    public String getRuleContent() {
        return mRuleContent;
    }

    public String getDataSourceLogo() {
        return mDataSourceLogo;
    }

    public String getChId() {
        return mChId;
    }
}
