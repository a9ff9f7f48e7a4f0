/*
 * Drives the open-membership screen: start() shows a placeholder price, loads the membership
 * package through MemberDataSource, then fills the view with the rights page and price and fetches
 * the user's coupons for that product. The loaded RetData is shared state: openPayPage() and the
 * coupon steps read it, and they do nothing until a successful load has stored it. isDataLoading
 * guards against overlapping package loads. The coupon tip shows the largest coupon discount, or
 * full deduction when that discount covers the price. The WebView hooks only toggle the view's
 * progress bar.
 */
package com.ixsatro.mobile.video.membermodule.openmember.member;

import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import com.ixsatro.mobile.video.paymodule.manager.PayEntity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.facebook.common.internal.Preconditions;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.common.entity.UserPayVipEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.membermodule.common.CustomVerticalCenterSpan;
import com.ixsatro.mobile.video.membermodule.openmember.data.OpenMemberEntry;
import com.ixsatro.mobile.video.membermodule.openmember.data.source.MemberDataSource;

public class OpenMemberPresenter implements OpenMemberContract.Presenter{
    private OpenMemberContract.View mView;
    private MemberDataSource mDataSource;
    private boolean isDataLoading;
    private OpenMemberEntry.RetData retDataBean;

    /**
     * Both arguments are checked for null, then the presenter registers itself with the view so
     * the view can call back into it.
     */
    public OpenMemberPresenter(OpenMemberContract.View view,MemberDataSource dataSource) {
        mView = Preconditions.checkNotNull(view);
        mDataSource = Preconditions.checkNotNull(dataSource);
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Shows the price label with an empty amount until the package load fills it in.
        mView.showMemberPriceDesc("全年会员权益＝","");
        getPackageList();
    }

    @Override
    public void openPayPage() {
        // Users who are not logged in are sent to the login UI before any product data is checked.
        if (!SSPreference.getInstance().isLogin()){
            mView.showLoginUi();
            return;
        }
        // Returns without feedback when no package has loaded yet or the package has no product.
        if (retDataBean == null || retDataBean.getMember_product() == null)
            return;
        OpenMemberEntry.MemberProductBean productBean = retDataBean.getMember_product();

        PayEntry payEntry = new PayEntry();
        PayEntity payMemeberEntity = new PayEntity();
        payMemeberEntity.setPackageId(productBean.getPackageRuleId());
        payMemeberEntity.setProductId(productBean.getProductId());
        payMemeberEntity.setProductName(productBean.getProductName());
        payMemeberEntity.setProductPrice(productBean.getProductNowPrice());
        payMemeberEntity.setOriginallPrice(productBean.getProductOriPrice());
        payEntry.setMemberEntity(payMemeberEntity);
        payEntry.setShowSingleMatch(false);
        // A gift is flagged only when the product has a coupon whose remark is non-empty.
        payEntry.setHasGift(productBean.getCoupon() != null && !TextUtils.isEmpty(productBean.getCoupon().getSetRemark()));
        // With no other items in the entry, the total equals the product's current price.
        payEntry.setTotalPrice(productBean.getProductNowPrice());
        mView.showPayPageUi(payEntry);
    }

    @Override
    public void WebViewPageStarted() {
        mView.showProgressBar();
    }

    @Override
    public void WebViewPageFinished() {
        mView.hideProgressBar();
    }

    @Override
    public void WebViewReceivedError() {
        mView.hideProgressBar();
    }

    private void getPackageList() {
        // Skips a second request while one is in flight; both callbacks clear the flag.
        if(isDataLoading) return ;
        mView.showEmptyUi("正在加载中...");
        isDataLoading = true;
        mView.showProgressBar();
        mDataSource.getPackageList(new SSHandler() {
            @Override
            public void onSuccess(SResp sresp) {
                mView.hideProgressBar();
                mView.hideEmptyUi();
                // The flag must be cleared before requestCouponData(), which returns early while
                // it is still set.
                isDataLoading = false;
                OpenMemberEntry openMemberEntry = (OpenMemberEntry)sresp.getEntity();
                // Only a non-null entity whose result code is "200" is applied; any other
                // successful response just leaves the loading UI hidden.
                if (openMemberEntry != null && "200".equals(openMemberEntry.getResCode())){
                    retDataBean = openMemberEntry.getRetData();
                    if (retDataBean == null)
                        return;

                    mView.showMemberRights(retDataBean.getMember_h5());

                    // A missing product falls back to a price text of "0.0元!".
                    if (retDataBean.getMember_product() != null)
                        mView.showMemberPriceDesc("全年会员权益＝",retDataBean.getMember_product().getProductNowPrice() + "元!");
                    else
                        mView.showMemberPriceDesc("全年会员权益＝","0.0元!");

                    requestCouponData();
                }
            }

            @Override
            public void onFailed(EResp eresp) {
                isDataLoading = false;
                mView.hideProgressBar();
                mView.showEmptyUi(R.string.tip_no_data_refresh);
            }
        });
    }

    private void requestCouponData() {
        // Needs a loaded product, because its id, package rule id and current price become the
        // query parameters.
        if (isDataLoading || retDataBean == null || retDataBean.getMember_product() == null)
            return;
        HaHttpParams ssHttpParams = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("type", "all").put("productIds", retDataBean.getMember_product().getProductId())
                .put("packageIds", retDataBean.getMember_product().getPackageRuleId())
                .put("prices", retDataBean.getMember_product().getProductNowPrice());
        try {
            SSDas.getInstance().get(SSDasReq.PAY_VIP_INFO_GET, ssHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    isDataLoading = false;
                    UserPayVipEntity userCouponEntity = (UserPayVipEntity)sresp.getEntity();
                    UserPayVipEntity.RetData retData = userCouponEntity.getRetData();
                    processCouponData(retData);
                }

                @Override
                public void onFailed(EResp eresp) {
                    isDataLoading = false;
                }
            }, true);
        }catch (Exception e) {
            // A request that throws before any callback still clears the flag.
            isDataLoading = false;
        }
    }

    /**处理优惠券提示*/
    private void processCouponData(UserPayVipEntity.RetData retData ){
        if (retData == null || retData.getList() == null)
            return;
        // An empty list hides the tip; a null result or list leaves the tip as it was.
        int num = retData.getList().size();
        int maxPrice = 0;
        // The product price string must parse as a number, or parseDouble throws
        // NumberFormatException.
        double productPirce = Double.parseDouble(retDataBean.getMember_product().getProductNowPrice());
        SpannableStringBuilder builder;
        String val;
        if (num > 0){
            for (int i = 0;i < num;i++){
                // maxPrice starts at 0, so it ends as the largest discount, never below 0. For
                // example, discounts 10 and 25 give 25.
                maxPrice = Math.max(maxPrice, ((UserCouponEntity.Coupon) retData.getList().get(i)).getMoneyDisCount());
            }
            // With price 30.0 and maxPrice 25, the else branch runs and the text ends in "25  元".
            // With maxPrice 30 or more, the full-deduction text is shown without styling.
            if (maxPrice >= productPirce){
                val = "您有券可用，可全额抵扣";
                builder = new SpannableStringBuilder(val);
            }else {
                val = "您有券可用，最高抵扣  " + maxPrice + "  元";
                builder = createBuilder(val,""+maxPrice);
            }

            if (builder != null)
                mView.showCouponTip(builder);
        }else {
            mView.hideCouponTip();
        }
    }
    /**创建文字*/
    private SpannableStringBuilder createBuilder(String value,String subValue){
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        // indexOf finds the first occurrence of subValue. The caller builds value from subValue,
        // so start is never -1 here.
        int start = value.indexOf(subValue);
        int end = start + subValue.length();
        // Styles only the amount with size 23 and colour #ff4040. SPAN_EXCLUSIVE_INCLUSIVE means
        // text inserted right after the amount would take on the style as well.
        builder.setSpan(new CustomVerticalCenterSpan(SSApplication.getInstance(),
                        23,
                        Color.parseColor("#ff4040"),
                        true),
                start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
}
