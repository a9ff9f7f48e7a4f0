/*
 * Repeats the View and Presenter calls of BuyTicketsContract and adds to them. The View gains show
 * and hide pairs for the ball ticket region, the top ad list, the member tab figures, the group
 * join text, limited-time delivery notes for both member and ticket offers, and the member
 * privilege region. It also gains setters for the ticket description and the ball ticket list. The
 * Presenter gains switchTypeJump for category jumps.
 */
package com.ixsatro.mobile.video.ui;

import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.video.presenter.BasePresenter;

import java.util.List;

public interface BuyTicketsNewContract {


    /**
     * The View gets its Presenter through setPresenter from BaseView; every other call returns
     * nothing and only changes what is shown.
     */
    interface View extends BaseView<BuyTicketsNewContract.Presenter> {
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

        /**
         * 隐藏赛事观看卷夸大的那一部分任务
         */
        void hideBallTicketRegioin();

        /**
         * 显示赛事观看卷夸大的那一部分任务
         */
        void showBallTicketRegion();


        /**
         * 如果数据有问题，就隐藏topAd
         */
        void hideTopAd();

        /**
         * 显示购买赛事卷中的广告模块
         *
         * @param param 广告模块
         */
        void showTopAd(List<BallTicketShoppingEntity.MemberAdItemBean> param);

        /**
         * 显示 会员 tab新增三个数字
         */
        void showMemberTab();


        /**
         * 隐藏 会员 tab新增三个数字
         */
        void hideMemberTab();

        /**
         * 显示入群文案区域
         * @param param 群名字
         * @param groupName 按钮名字
         */
        void showTicketCopywriting(String param, String groupName);
        /**
         * 影藏群文案
         */
        void hideTicketCopywriting();

        /**
         * 展示限时发货膜拜
         * @param info 文案信息
         */
        void showLimitedTimeDeliveryMember(String info);
        /**
         * 影藏限时发货膜拜
         */
        void hideLimitedTimeDeliveryMember();
        /**
         * 展示限时发货膜拜
         * @param info 文案信息
         */
        void showLimitedTimeDeliveryTicket(String info);
        /**
         * 影藏限时发货膜拜
         */
        void hideLimitedTimeDeliveryTicket();

        /**
         * 显示会员特权文案
         */
        void ShowMemberPrivilege();

        /**
         * 显示会员的特权区域
         */
        void showMemberTicketRegion();

        /**
         * 隐藏会员的特权区域
         */
        void hideMemberTicketRegion();

        /**
         * 显示赛事购买描述
         * @param content 内容
         */
        void showTicketDescription(String content);
        /**
         * 显示赛事观看券列表
         * @param content 观看券列表
         */
        void ShowBallTickts(List<BallTicketShoppingEntity.BallTickExpandBean> content);
    }

    /**
     * switchTypeJump takes a MemberAdItemBean, the same item type that showTopAd lists.
     */
    interface Presenter extends BasePresenter {
        void updateUserStateUi();

        void getFirstVip();

        void openOpenMemberPage(int i);

        void doUserInfo();

        /**
         * 分类点击跳转
         *
         * @param param 跳转
         */
        void switchTypeJump(BallTicketShoppingEntity.MemberAdItemBean param);

    }


    /**
     * Holds the same two public fields as the ChannelEntry in BuyTicketsContract, but the two are
     * separate types and cannot be used in place of each other.
     */
    class ChannelEntry {
        public String title;
        public String typeId;
    }

}
