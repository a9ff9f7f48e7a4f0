/*
 * Fetches the welfare lottery content list page by page as JSON files and hands each parsed page
 * to the view. Each call to loadWelfareLotteryDetailInfo builds the URL from mPageNum and checks
 * connectivity. It then sends one GET, unless a request is in flight or an earlier page came back
 * empty. On success it advances mPageNum and tells the view whether the result appends to earlier
 * pages. Every callback path clears mIsLoading so the next call can proceed.
 */
package com.ixsatro.mobile.video.welfareLottery.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.welfareLottery.module.WelfareLotteryDetailEntity;

public class WelfareLotteryDetailPresenter extends BasePresenter<WelfareLotteryDetailView> {

    /**
     * Next page to request; it starts at 1, so the first URL ends in welfareContent_1.json.
     */
    private int mPageNum = 1;
    /**
     * Set to false once a page arrives with an empty content list; after that, load calls return
     * before sending any request.
     */
    private boolean mHasMoreData = true;
    private boolean mIsLoading;


    public WelfareLotteryDetailPresenter(WelfareLotteryDetailView mvpView) {
        super(mvpView);
    }

    public void loadWelfareLotteryDetailInfo() {
        String url = "https://json.video-app.example/iqiyi/json/lottery/welfareContent_{pageNum}.json"
                .replace("{pageNum}", String.valueOf(mPageNum));
        if (mvpView != null && mPageNum == 0) {
            mvpView.showLoading();
        }

        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            if (mvpView != null) {
                mvpView.hideLoading();
                showError();
            }
            return;
        }

        // The connectivity check runs before this guard, so an offline call shows an error even
        // when paging has finished or a request is already running.
        if (mIsLoading || !mHasMoreData) {
            return;
        }
        mIsLoading = true;
        HttpUtils.httpGet(url, new JSONObject(), new HttpUtils.RequestCallBack<WelfareLotteryDetailEntity>() {
            @Override
            public void onSuccess(WelfareLotteryDetailEntity welfareLotteryDetailEntity) {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }

                if (welfareLotteryDetailEntity.isOK() && welfareLotteryDetailEntity.getRetData() != null
                        && mvpView != null) {
                    mHasMoreData = !CommonUtils.isListEmpty(welfareLotteryDetailEntity.getRetData().getContentList());
                    // isLoadMore is false for page 1 and true from page 2 on; for example, after
                    // two successful loads mPageNum is 3 and the third result is appended.
                    mvpView.onLoadWelfareLotteryDetailSucceed(welfareLotteryDetailEntity, mPageNum > 1);
                    mPageNum++;
                    mIsLoading = false;
                } else {
                    if (mvpView != null) {
                        showError();
                    }
                    mIsLoading = false;
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.hideLoading();
                    showError();
                }
                mIsLoading = false;
            }

            @Override
            public Class getClassType() {
                return WelfareLotteryDetailEntity.class;
            }
        });

    }

    private void showError() {
        if (mvpView != null) {
            mvpView.showError(null);
        }
    }

    public boolean isHasMoreData() {
        return mHasMoreData;
    }
}
