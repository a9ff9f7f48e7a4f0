/*
 * Fetches a club world ranking with one GET request and passes the response data to the view.
 * initArguments must run before requestClubWorldRankingData, because the request uses the URL read
 * from the bundle. The other bundle values are only stored for the view to read back through the
 * getters. Null or non-OK responses and request failures all end in
 * onRequestClubWorldRankingFailed.
 */
package com.ixsatro.mobile.video.data.presenter;

import android.os.Bundle;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.data.entity.DataClubOrGenderRankingEntity;
import com.ixsatro.mobile.video.data.listener.IDataClubOrGenderRankingView;
import com.ixsatro.mobile.video.net.HttpUtils;

/**
 * 俱乐部世界排名
 */
public class DataClubOrGenderRankingPresenter extends BasePresenter<IDataClubOrGenderRankingView> {

    private String mUrl;

    private String mType;

    private String mChId;

    private String mRuleContent;

    private String mDataSourceLogo;

    public DataClubOrGenderRankingPresenter(IDataClubOrGenderRankingView view) {
        super(view);

    }


    public void requestClubWorldRankingData() {
        // There is no try/catch here, so an exception thrown while starting the request reaches
        // the caller.
        HttpUtils.httpGet(mUrl, null, new HttpUtils.RequestCallBack<DataClubOrGenderRankingEntity>() {
            @Override
            public void onSuccess(DataClubOrGenderRankingEntity entity) {
                // Only a null or non-OK entity counts as failure. A null retData still goes to the
                // success callback and is passed on as null.
                if (entity != null && entity.isOK()) {
                    if (mvpView != null) {
                        mvpView.onRequestClubWorldRankingSucceed(entity.getRetData());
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
                return DataClubOrGenderRankingEntity.class;
            }
        });
    }

    /**
     * A null bundle leaves every field null, including the data source logo, which is assigned
     * only inside this branch.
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
