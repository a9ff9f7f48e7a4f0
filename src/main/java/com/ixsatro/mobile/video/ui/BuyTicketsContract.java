/*
 * Pairs a View and a Presenter for the ticket purchase page. The View receives its Presenter
 * through setPresenter and exposes only void show, hide and update calls for member offers, member
 * state, first-purchase state, coupon and watch counts, channels, loading, toasts and closing. The
 * Presenter side triggers user state refresh, first-purchase lookup, user info requests and
 * opening the member page by index.
 */
package com.ixsatro.mobile.video.ui;

import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.video.presenter.BasePresenter;

import java.util.List;

public interface BuyTicketsContract {


    interface View extends BaseView<BuyTicketsContract.Presenter> {
        /*
        是否显示会员信息
         */
        void ShowMemberUI(List<BallTicketShoppingEntity.MemberProductBean> bean);

        void HideMemberUI();
        void MemeberStatus();
        void unMemeberStatus();
        void HideFirstBuyState();
        void ShowFirstBuyState();
        void HideMyCouponNum();
        void HideMyWatchNum();
        void HideWaitMore();
        void ShowMyCouponNum(String number);
        void ShowMyWatchNum(String number);
        /*
        更新界面上首充的文案
         */
        void UpdateFirstBuyPrice(String price);
        void ShowWaitMore();
        /*
        显示购买页面的频道
         */
        void ShowChannelUI(List<BallTicketShoppingEntity.LeagueBean> FragmnetList);
        void showLoading(String msgText);
        void toastNotice(String msg);
        void hideLoading();
        void showOpenMemberUi();
        void pageFinish();

    }

    interface Presenter extends BasePresenter {
        void updateUserStateUi();
        void getFirstVip();
        void openOpenMemberPage(int i);
        void doUserInfo();


    }

    /**
     * A channel held as a public title and type id pair.
     */
    class ChannelEntry{
        public String title;
        public String typeId;
    }

}
