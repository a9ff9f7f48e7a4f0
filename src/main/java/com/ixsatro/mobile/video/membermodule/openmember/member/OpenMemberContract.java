/*
 * Pairs the open-member screen's view and presenter: the presenter starts payment and receives
 * web-view page start, finish and error events, while the view shows the price, the rights page
 * URL, progress, empty states by resource or text, the pay page, login and coupon tips.
 */
package com.ixsatro.mobile.video.membermodule.openmember.member;

import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import android.text.SpannableStringBuilder;

import com.ixsatro.mobile.video.presenter.BasePresenter;
import com.ixsatro.mobile.video.ui.BaseView;

public interface OpenMemberContract {

    interface View extends BaseView<Presenter>{

        void showMemberPriceDesc(String desc,String price);

        void showProgressBar();

        void hideProgressBar();

        void showMemberRights(String url);

        void hideEmptyUi();

        void showEmptyUi(int resId);

        void showEmptyUi(String tip);

        void showPayPageUi(PayEntry payEntry);

        void showLoginUi();

        void showCouponTip(SpannableStringBuilder builder);

        void hideCouponTip();
    }

    interface Presenter extends BasePresenter{

        void openPayPage();

        void WebViewPageStarted();
        void WebViewPageFinished();
        void WebViewReceivedError();
    }
}
