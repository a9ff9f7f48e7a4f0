/*
 * Callbacks the presenter drives: loading and error states around each request, and delivery of a
 * parsed page with a flag saying whether it continues earlier results.
 */
package com.ixsatro.mobile.video.welfareLottery.presenter;

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.welfareLottery.module.WelfareLotteryDetailEntity;

public interface  WelfareLotteryDetailView {
    void onLoadWelfareLotteryDetailSucceed(WelfareLotteryDetailEntity welfareLotteryDetailEntity, boolean isLoadMore);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showEmptyView(NewMatchDetailEntity entity);
}
