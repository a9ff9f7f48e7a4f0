/*
 * Drives a ticket and membership purchase screen. start fires three independent requests: refresh
 * the user profile, check first-purchase eligibility, and load the league package list. The
 * package list goes into the static SSApplication.ballTicketRetData and into a JSON preference
 * cache, and the cache is reloaded when the request fails. openOpenMemberPage reads that static
 * data, normalizes the chosen product's original-price fields, picks a price from the coupon type
 * and the first-purchase flag, reports the click and opens the pay screen. The nested receiver
 * reruns the profile and eligibility refresh after login or payment broadcasts.
 */
package com.ixsatro.mobile.video.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.config.SSPreference.PrefID;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.common.entity.FirstVipEntry;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.paymodule.manager.PayEntity;
import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import com.ixsatro.mobile.video.ui.BuyTicketsNewContractCopy;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * @Description 购票中心课程
 */
public class BuyTicketsNewPresenterCopy implements BuyTicketsNewContractCopy.Presenter{

    private static final String TAG = "BuyTicketsNewPresenterCopy";

    private BuyTicketsNewContractCopy.View mView;

    /**
     * Written only by getFirstVip's callbacks. Until that request succeeds it stays false, so a
     * purchase opened before then charges the original price.
     */
    private boolean isFirstVip = false;//当前用户是否符合首充条件
    private Context mContext;
    /**
     * Re-entry guard for getChannelData. It is cleared on every exit: success, failure and thrown
     * exception.
     */
    private boolean isLoading;

    /**
     * Registers this presenter with the view at once, so the view must be non-null.
     */
    public BuyTicketsNewPresenterCopy(Context context, BuyTicketsNewContractCopy.View view){
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The three requests are started without waiting, and their callbacks may arrive in any
        // order.
        doUserInfo();
        getFirstVip();
        getChannelData();
    }

    @Override
    public void doUserInfo() {
        // Sends the stored user id and auth token. Only a "200" response saves the profile and
        // refreshes the view; failures and thrown exceptions leave everything unchanged.
        HaHttpParams httpParams = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(PrefID.PREF_USER_ID))
                .put("authToken", SSPreference.getInstance().getString(PrefID.PREF_USER_AUTH_TOKEN));
        try {
            SSDas.getInstance().get(SSDasReq.USER_GET, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    UserEntity userEntity = (UserEntity) sresp.getEntity();
                    if (userEntity.getResCode().equals("200")) {
                        SSPreference.getInstance().saveUserInfo(userEntity, false);
                        mView.updateUserStateUi();
                    }
                }
                @Override
                public void onFailed(EResp eresp) {
                }
            }, true);
        } catch (Exception e) {}
    }

    @Override
    public void getChannelData() {
        if(isLoading)
            return;

        isLoading = true;
        mView.showLoading("正在加载");
        String url = "https://json.ixsatro.com/matchData/ixsatro_appLeagueList.json";
        // A stored base path overrides the default and gets ".json" appended, so a stored value P
        // is requested as P + ".json".
        if(!TextUtils.isEmpty(SSPreference.getInstance().getString(PrefID.LEAGUE_PACKAGE_LIST_URL))){
            url = SSPreference.getInstance().getString(PrefID.LEAGUE_PACKAGE_LIST_URL) + ".json";
        }
        // setPath changes a shared request constant, so any later use of IXSATRO_APPLEAGUELIST_GET
        // goes to this URL as well.
        SSDasReq.IXSATRO_APPLEAGUELIST_GET.setPath(url);
        try {
            SSDas.getInstance().get(SSDasReq.IXSATRO_APPLEAGUELIST_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    // Loading state ends before the null check, so an empty response still hides
                    // the spinner and allows a later reload.
                    mView.hideLoading();
                    isLoading = false;

                    BallTicketShoppingEntity ballTicketShoppingEntity = (BallTicketShoppingEntity) sresp.getEntity();
                    if (ballTicketShoppingEntity == null) {
                        return;
                    }

                    // On "200" the data goes to the static field read by openOpenMemberPage, to
                    // the preference cache read by loadLoaclCache, and to the view. Any other code
                    // leaves all three untouched and does not fall back to the cache.
                    if ("200".equals(ballTicketShoppingEntity.getResCode())) {
                        BallTicketShoppingEntity.RetDataBean retDataBean = ballTicketShoppingEntity.getRetDataean();
                        SSApplication.ballTicketRetData = retDataBean;
                        SSPreference.getInstance().putString(PrefID.LEAGUEPACKAGELIST_LOCAL_CACHE, JSON.toJSONString(retDataBean));
                        SSApplication.ballTicketRetData.getAndroidPackage();
                        mView.updateAllUi(retDataBean);

                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    // Only a failed request or a thrown exception falls back to the last cached
                    // list.
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
                    isLoading = false;
                    mView.hideLoading();
                    loadLoaclCache();
                }
            }, true);
        } catch (Exception e) {
            // Same cleanup and cache fallback as onFailed, for when the request cannot even be
            // issued.
            mView.hideLoading();
            isLoading = false;
            loadLoaclCache();
        }
    }

    @Override
    public void openOpenMemberPage(int position){
        BallTicketShoppingEntity.MemberProductBean mMemberProductBean;
        //先判断会员套餐列表是否为空
        if (null == SSApplication.ballTicketRetData
                || null == SSApplication.ballTicketRetData.getMemberProduct_list()
                || SSApplication.ballTicketRetData.getMemberProduct_list().size() <= 0) {
            return;
        }

        mMemberProductBean = SSApplication.ballTicketRetData.getMemberProduct_list().get(position);
        // A gift is shown only when the product has a coupon whose remark is non-empty.
        boolean isHasGift = (mMemberProductBean.getCoupon() != null
                && !TextUtils.isEmpty(mMemberProductBean.getCoupon().getSetRemark()));
        PayEntry payEntry = new PayEntry();
        // Normalizing changes the product bean held in SSApplication.ballTicketRetData, so the
        // changes persist for later calls. Cases: both fields empty gives "0"/"0", hidden. Price
        // "30" with empty description copies "30" into the description, hidden. Empty price with
        // description "30" copies it into the price, shown. Both set are left as they are, shown.
        mMemberProductBean.setDisplayOriPriceDesc(true);
        //原价处理
        if (TextUtils.isEmpty(mMemberProductBean.getProductOriPrice())
                && TextUtils.isEmpty(mMemberProductBean.getProductOriPriceDesc())) {
            //全为空
            mMemberProductBean.setProductOriPrice("0");
            mMemberProductBean.setProductOriPriceDesc("0");
            mMemberProductBean.setDisplayOriPriceDesc(false);
        } else {
            if (!TextUtils.isEmpty(mMemberProductBean.getProductOriPrice()) && TextUtils.isEmpty(mMemberProductBean.getProductOriPriceDesc())) {
                //原价不为空，原价描述为空，不展示原价
                mMemberProductBean.setProductOriPriceDesc(mMemberProductBean.getProductOriPrice());
                mMemberProductBean.setDisplayOriPriceDesc(false);
            } else if(TextUtils.isEmpty(mMemberProductBean.getProductOriPrice()) && !TextUtils.isEmpty(mMemberProductBean.getProductOriPriceDesc())){
                mMemberProductBean.setProductOriPrice(mMemberProductBean.getProductOriPriceDesc());
            }
        }

        // The pay entity carries the package rule id, product id and name straight from the
        // selected product.
        PayEntity mMemberEntity = new PayEntity();
        mMemberEntity.setPackageId(mMemberProductBean.getPackageRuleId());
        mMemberEntity.setProductId(mMemberProductBean.getProductId());
        mMemberEntity.setProductName(mMemberProductBean.getProductName());

        //现价处理
        String oriPriceStr = mMemberProductBean.getProductOriPrice();
        // A non-numeric original price is logged and skipped. When both price fields were empty
        // it was set to "0" above, and when only the description was set it was copied in, so
        // that is only a malformed non-empty string.
        try {
            BigDecimal oriPrice = new BigDecimal(oriPriceStr);
        } catch (NumberFormatException e) {
            Logcat.e(TAG, "productOriPrice is not numeric: " + oriPriceStr);
        }
        // && binds tighter than ||, so the null check guards only the "7" test, and the "10" test
        // runs either way. A null coupon type falls through to the other-type branch.
        if (null != mMemberProductBean
                && "7".equals(mMemberProductBean.getCoupon_type())
                || "10".equals(mMemberProductBean.getCoupon_type())){
            //优惠券类型为7或10
            if (isFirstVip ){
                //符合首充条件
                mMemberEntity.setProductPrice(mMemberProductBean.getFirst_month_price());
                payEntry.setTotalPrice(mMemberProductBean.getFirst_month_price() + "");
            }else{
                //不符合
                mMemberEntity.setProductPrice(mMemberProductBean.getProductOriPrice());
                payEntry.setTotalPrice(mMemberProductBean.getProductOriPrice() + "");
            }
        }else{
            //其他优惠券类型
            mMemberEntity.setProductPrice(mMemberProductBean.getProductOriPrice());
            payEntry.setTotalPrice(mMemberProductBean.getProductOriPrice() + "");
        }
        // The displayed original price comes from the description field, which the normalization
        // above always fills.
        mMemberEntity.setOriginallPrice(mMemberProductBean.getProductOriPriceDesc());
        mMemberEntity.setDisplayoriginallPrice(mMemberProductBean.getDisplayOriPriceDesc());
        mMemberEntity.setSubProductName("");

        if (SSApplication.ballTicketRetData != null) {
            // Share info is looked up by the product's package rule id.
            mMemberEntity.setShareInfoBean(SSApplication.ballTicketRetData.getShareInfoByPackageRuleId(mMemberProductBean.getPackageRuleId()));
        } else {
            mMemberEntity.setShareInfoBean(null);
        }

        payEntry.setMemberEntity(mMemberEntity);
        payEntry.setShowSingleMatch(false);
        payEntry.setHasGift(isHasGift);//是否展示赠送的内容
        payEntry.setFromTicketShoppingMall(true);

        //Reporter
        String reportString = TextUtils.isEmpty(SSPreference.getInstance().getString(PrefID.PREF_USER_MEMBERSHIP)) ? "508" : "502";
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "403")
                .put("name", reportString)
                .put("cont", "")
                .put("pid", "")
                .put("pkgid", "");
        Reporter.getInstance().report(params);

        UploadUtil.getInstance().ReportOpenMemberPage();
        // The pay screen starts only after both reports have been issued.
        IntentUtils.startPayVipActivity(mContext, payEntry);
    }

    @Override
    public void switchTypeJump(BallTicketShoppingEntity.MemberAdItemBean ad) {
        if (ad == null)
            return;

        if (!TextUtils.isEmpty(ad.getUrl())) {
            WebViewActivity.startActivity(mContext, ad.getUrl(), ad.getTitle());
        }
    }

    @Override
    public void getFirstVip() {
        // On "200" the flag and the view's first-buy badge are set together. A non-"200" response
        // keeps the previous flag. A failure or exception resets the flag to false without
        // touching the view.
        HaHttpParams httpParams = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().get(SSDasReq.GET_ISFIRSTVIP, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    FirstVipEntry firstVipEntry = (FirstVipEntry) sresp.getEntity();
                    if (firstVipEntry.getResCode().equals("200")) {
                        //当前用户为首次开通会员
                        if (firstVipEntry.getRetData() != null && firstVipEntry.getRetData().getIsFirstVip()){
                            isFirstVip = true;
                            mView.ShowFirstBuyState();
                        }else {
                            isFirstVip = false;
                            mView.HideFirstBuyState();
                        }
                    }
                    Logcat.i("isFirstVip",isFirstVip+"");
                }

                @Override
                public void onFailed(EResp eresp) {
                    isFirstVip = false;
                }
            }, true);
        } catch (Exception e) {
            isFirstVip = false;
        }
    }

    /**
     * Restores the list from the JSON written by a successful getChannelData. An empty cache
     * leaves the static field and the view unchanged.
     */
    private void loadLoaclCache() {
        if (!TextUtils.isEmpty(SSPreference.getInstance().getString(PrefID.LEAGUEPACKAGELIST_LOCAL_CACHE))) {
            SSApplication.ballTicketRetData = JSON.parseObject(SSPreference.getInstance().getString(PrefID.LEAGUEPACKAGELIST_LOCAL_CACHE), BallTicketShoppingEntity.RetDataBean.class);
            SSApplication.ballTicketRetData.getAndroidPackage();
            mView.updateAllUi(SSApplication.ballTicketRetData);
        }
    }

    /**
     * Holds the presenter weakly, so a registered receiver does not keep the presenter and its
     * view alive.
     */
    public static class BuyTicketsReceiver extends BroadcastReceiver {

        WeakReference<BuyTicketsNewContractCopy.Presenter> presenterWeakReference = null;

        public BuyTicketsReceiver(BuyTicketsNewContractCopy.Presenter buyTicketsNewPresenter) {
            presenterWeakReference = new WeakReference<>(buyTicketsNewPresenter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns once the presenter has been collected. The reference itself is set in the
            // constructor, so it is non-null here.
            if (presenterWeakReference != null && presenterWeakReference.get() == null)
                return;
            // A login only refreshes the profile. A payment also rechecks first-purchase
            // eligibility, so isFirstVip matches the state after paying.
            if (intent.getAction().equals("login_success")) {
                //登陆成功的时候最新用户数据
                presenterWeakReference.get().doUserInfo();
            } else if (intent.getAction().equals("pay_success_action")) {
                presenterWeakReference.get().doUserInfo();
                presenterWeakReference.get().getFirstVip();
            }
        }
    }
}
