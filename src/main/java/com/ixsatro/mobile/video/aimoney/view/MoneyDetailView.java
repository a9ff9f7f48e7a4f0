/*
 * Callbacks for a paged list of withdrawal order records. The isClear flag travels with the
 * success, error and empty outcomes alike.
 */
package com.ixsatro.mobile.video.aimoney.view;

import com.ixsatro.mobile.common.entity.WithdrawOrderData;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;

import java.util.List;

public interface MoneyDetailView extends BaseMvpView {

    /**
     * 显示支出收益明细
     */
    void showMoneyDetail(List<WithdrawOrderData> items, int totalPage, boolean isClear);

    void showMoneyDetailError(boolean isClear, String message);

    /**
     * 显示支出收益明细为空
     */
    void showMoneyDetailEmpty(boolean isClear);
}
