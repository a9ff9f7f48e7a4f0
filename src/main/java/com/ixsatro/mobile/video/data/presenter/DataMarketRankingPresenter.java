/*
 * Fetches a transfer-market ranking with one GET request and passes the response data to the view.
 * initArguments must run before requestMarketRankingData, because the request uses the URL read
 * from the bundle. The other bundle values are only stored for the view to read back through the
 * getters. Null or non-OK responses and request failures end in onRequestMarketRankingFailed.
 */
package com.ixsatro.mobile.video.data.presenter;

import android.os.Bundle;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.data.entity.DataMarketRankingEntity;
import com.ixsatro.mobile.video.data.listener.IDataMarketRankingView;
import com.ixsatro.mobile.video.net.HttpUtils;

/**
 * 转会市场排名
 */
public class DataMarketRankingPresenter extends BasePresenter<IDataMarketRankingView> {

    private String mUrl;

    private String mType;
    private String mChId;
    private String mRuleContent;
    private String mDataSourceLogo;


    public DataMarketRankingPresenter(IDataMarketRankingView view) {
        super(view);

    }


    public void requestMarketRankingData() {
        // There is no try/catch here, so an exception thrown while starting the request reaches
        // the caller.
        HttpUtils.httpGet(mUrl, null, new HttpUtils.RequestCallBack<DataMarketRankingEntity>() {
            @Override
            public void onSuccess(DataMarketRankingEntity entity) {
                // Only a null or non-OK entity counts as failure. A null retData is still passed
                // to the success callback.
                if (entity != null && entity.isOK()) {
                    if (mvpView != null) {
                        mvpView.onRequestMarketRankingSucceed(entity.getRetData());
                    }
                } else {
                    onFailure("");
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onRequestMarketRankingFailed();
                }
            }

            @Override
            public Class getClassType() {
                return DataMarketRankingEntity.class;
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
