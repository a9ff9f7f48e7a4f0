/*
 * A slimmer purchase-page contract. Instead of many separate show and hide calls, the View gets a
 * whole RetDataBean through updateAllUi, plus user state and first-purchase toggles. The Presenter
 * offers getChannelData to fetch data, alongside the user info, first-purchase, member page and
 * category jump calls.
 */
package com.ixsatro.mobile.video.ui;

import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.video.presenter.BasePresenter;

public interface BuyTicketsNewContractCopy {


    interface View extends BaseView<BuyTicketsNewContractCopy.Presenter> {
        void showLoading(String msgText);

        void hideLoading();

        /**
         * 更新All ui
         * @param param 数据集合
         */
        void updateAllUi(BallTicketShoppingEntity.RetDataBean param);
        void updateUserStateUi();
        void ShowFirstBuyState();

        void HideFirstBuyState();
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取数据
         */
        void getChannelData();

        void doUserInfo();

        void getFirstVip();

        void openOpenMemberPage(int i);

        /**
         * 分类点击跳转
         *
         * @param param 跳转
         */
        void switchTypeJump(BallTicketShoppingEntity.MemberAdItemBean param);


    }
}
