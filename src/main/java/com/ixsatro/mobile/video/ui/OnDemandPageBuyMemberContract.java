/*
 * Contract for a member purchase page. The View shows member products, member or non-member state,
 * first-purchase state, privilege text and an optional member description, along with loading,
 * toast and page finish calls. The Presenter fetches member products, refreshes user state and
 * info, looks up first-purchase status, opens the member page for a given index and source string,
 * and closes the page.
 */
package com.ixsatro.mobile.video.ui;

import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.video.presenter.BasePresenter;

import java.util.List;

public interface OnDemandPageBuyMemberContract {

    interface View extends BaseView<OnDemandPageBuyMemberContract.Presenter> {
    /*
        是否显示会员信息
         */

    public void ShowMemberUI(List<BallTicketShoppingEntity.MemberProductBean> bean);
    public void unMemeberStatus();
    public void MemeberStatus();
    public void HideFirstBuyState();
    public void ShowFirstBuyState();
    public void pageFinish();
    public void toastNotice(String msg);
    public void showLoading(String msgText);
    public void hideLoading();
    public void showMemberPrivilege();
    public void showMember_desc(String text);
    public void hidemember_desc();
    }

    interface Presenter extends BasePresenter {
        /*
        这个方法主要的作用是将会员数据请求下来进行数据判断
         */
        public void getMemberProduct();
        /*
        这个是更新用户信息
         */

        public void updateUserStateUi();
        /*
        这个一个获取用户会员资格模块
         */
        public void getFirstVip();
        /*
        显示不同的状态的的会员界面
         */
        public void openMemberPage(int i,String source);
        /*
        这个主要用来关闭当前界面的
        */
        public void closePage();
        /*
        这个主要用来请求用户信息
         */
        public void doUserInfo();
    }

}
