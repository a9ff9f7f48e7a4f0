/*
 * Drives a ticket-and-membership shopping screen. start() draws the membership state from cached
 * data, then fires three asynchronous requests: one for the user's account, one for the league and
 * package catalogue, and one for first-purchase eligibility. Each request pushes its results to
 * the view when its callback runs. The catalogue is kept in the application-wide
 * SSApplication.ballTicketRetData and in a preference cache, and openOpenMemberPage later reads
 * the chosen product from that shared data to build a PayEntry and open the payment page. The
 * first-purchase flag set by getFirstVip decides which price that entry carries, and a nested
 * receiver reruns the account and eligibility requests after login or payment broadcasts.
 */
package com.ixsatro.mobile.video.presenter;

import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import com.ixsatro.mobile.video.paymodule.manager.PayEntity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.common.entity.FirstVipEntry;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.paymodule.activity.PayVipActivity;
import com.ixsatro.mobile.video.ui.BuyTicketsContract;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class BuyTicketsPresenter implements BuyTicketsContract.Presenter {

    public final static int NO_JUMP = -1;
    /**
     * Stops getChannelData from starting a second catalogue request while one is running; it is
     * set before the request and cleared on success, on failure and when the call throws.
     */
    private boolean isLoading;
    private static final String TAG = "BuyTicketsPresenter";
    private Context mContext;
    private BuyTicketsContract.View mView;
    /**
     * Stays false until getFirstVip's callback reports eligibility, so a member page opened before
     * that reply charges the regular price.
     */
    private boolean isFirstVip = false;
    public BuyTicketsPresenter(Context context, BuyTicketsContract.View view) {
        this.mContext = context;
        this.mView = view;
        // Hands this presenter to the view during construction, so the view already holds it
        // before start() runs.
        mView.setPresenter(this);
    }
    @Override
    public void start() {
        // Draws membership from cached data first; doUserInfo's success callback draws it again
        // once fresh user data is saved.
        updateUserStateUi();
        doUserInfo();
        getChannelData();
        getFirstVip();

    }

    @Override
    public void updateUserStateUi() {
        // A null membership and an empty VIP string both count as not a member.
        if(SSApp.userMembership == null || TextUtils.isEmpty(SSApp.userMembership.getVip())){
            mView.unMemeberStatus();
        }else{
            mView.MemeberStatus();
        }
    }

    @Override
    public void openOpenMemberPage(int selectIndex) {

        // Proceeds only when the shared catalogue holds at least one member product; otherwise the
        // call does nothing. selectIndex is passed straight to get(), so it must be within the
        // list's bounds.
        if(SSApplication.ballTicketRetData != null && SSApplication.ballTicketRetData.getMemberProduct_list() != null && SSApplication.ballTicketRetData.getMemberProduct_list().size() > 0){
            BallTicketShoppingEntity.MemberProductBean memberProductBean = SSApplication.ballTicketRetData.getMemberProduct_list().get(selectIndex);
            boolean isGift = false;
            if(memberProductBean.getCoupon() != null && !TextUtils.isEmpty(memberProductBean.getCoupon().getSetRemark())){
                isGift = true;
            }
            PayEntry payEntry = new PayEntry();
            // Normalises the original price pair. If both are empty, both become "0" and are
            // hidden. If only the price is set, the description copies it and is hidden. If only
            // the description is set, the price copies it and stays displayed. If both are set,
            // they are left as they are and displayed. Example: price "30" with an empty
            // description gives price "30", description "30", display false.
            memberProductBean.setDisplayOriPriceDesc(true);
            if(TextUtils.isEmpty(memberProductBean.getProductOriPrice()) && TextUtils.isEmpty(memberProductBean.getProductOriPriceDesc())){
                memberProductBean.setProductOriPrice("0");
                memberProductBean.setProductOriPriceDesc("0");
                memberProductBean.setDisplayOriPriceDesc(false);
            }else if(!TextUtils.isEmpty(memberProductBean.getProductOriPrice()) && TextUtils.isEmpty(memberProductBean.getProductOriPriceDesc())){
                memberProductBean.setProductOriPriceDesc(memberProductBean.getProductOriPrice());
                memberProductBean.setDisplayOriPriceDesc(false);
            }else if(TextUtils.isEmpty(memberProductBean.getProductOriPrice()) && !TextUtils.isEmpty(memberProductBean.getProductOriPriceDesc())){
                memberProductBean.setProductOriPrice(memberProductBean.getProductOriPriceDesc());
            }
            PayEntity payMemeberEntity = new PayEntity();
            payMemeberEntity.setPackageId(memberProductBean.getPackageRuleId());
            payMemeberEntity.setProductId(memberProductBean.getProductId());
            payMemeberEntity.setProductName(memberProductBean.getProductName());
            String productNowPrice = memberProductBean.getProductOriPrice();
            // Parses the original price after the fill-in above, so an empty pair has already
            // become "0". A non-numeric price is logged and skipped here, and the pay page
            // still opens.
            try {
                BigDecimal bigDecimal = new BigDecimal(productNowPrice);
            } catch (NumberFormatException e) {
                Logcat.e(TAG, "productOriPrice is not numeric: " + productNowPrice);
            }
            // Coupon type "7" or "10" charges the first-month price only while isFirstVip is true;
            // every other case charges the original price after the fill-in above. Example: a type
            // "7" product opened before getFirstVip has replied charges its original price.
            if(("7".equals(memberProductBean.getCoupon_type()) || "10".equals(memberProductBean.getCoupon_type())) && isFirstVip){
                payMemeberEntity.setProductPrice(memberProductBean.getFirst_month_price());
                payEntry.setTotalPrice("" + memberProductBean.getFirst_month_price());
            }else {
                payMemeberEntity.setProductPrice(memberProductBean.getProductOriPrice());
                payEntry.setTotalPrice("" + memberProductBean.getProductOriPrice());
            }
            payMemeberEntity.setOriginallPrice(memberProductBean.getProductOriPriceDesc());
            payMemeberEntity.setDisplayoriginallPrice(memberProductBean.getDisplayOriPriceDesc());
            payMemeberEntity.setSubProductName("");
            // Attaches the share info that matches this product's package rule id.
            if (SSApplication.ballTicketRetData != null) {
                payMemeberEntity.setShareInfoBean(SSApplication.ballTicketRetData.getShareInfoByPackageRuleId(memberProductBean.getPackageRuleId()));
            }else{
                payMemeberEntity.setShareInfoBean(null);
            }

            payEntry.setMemberEntity(payMemeberEntity);
            payEntry.setShowSingleMatch(false);
            payEntry.setHasGift(isGift);
            payEntry.setFromTicketShoppingMall(true);
            // The report name is "502" when a membership string is stored in preferences and "508"
            // otherwise. The report is sent before the payment activity starts.
            String name = "508";
            if(!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP))){
                name = "502";
            }
            HaHttpParams params = HaHttpParams.newParams().put("act", "3030").put("page","403").put("name", name).put("cont", "").put("pid", "").put("pkgid", "");
            Reporter.getInstance().report(params);
            UploadUtil.getInstance().ReportOpenMemberPage();
            IntentUtils.startPayVipActivity(mContext,payEntry);
        }
    }

    @Override
    public void doUserInfo() {
        // Asks for the current user by the stored user id; request failures and thrown exceptions
        // are ignored, so the UI stays as already drawn.
        HaHttpParams params = HaHttpParams.newParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().get(SSDasReq.USER_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp resp) {
                    UserEntity userEntity = (UserEntity) resp.getEntity();
                    // Only result code "200" saves the user and redraws membership. The coupon
                    // count and the watch count are each shown only when their own string is
                    // non-empty.
                    if (userEntity.getResCode().equals("200")) {
                        SSPreference.getInstance().saveUserInfo(userEntity, false);
                        updateUserStateUi();
                        UserEntity.RetData retData = userEntity.getRetData();
                        if(retData != null && retData.getVolume_num() != null){
                            if(!TextUtils.isEmpty(retData.getVolume_num().getDiscount())){
                                mView.ShowMyCouponNum(retData.getVolume_num().getDiscount());
                            }
                            if(!TextUtils.isEmpty(retData.getVolume_num().getVolume())){
                                mView.ShowMyWatchNum(retData.getVolume_num().getVolume());
                            }
                        }
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp resp) {
                }
            }, true);
        } catch (Exception e) {
        }
    }

    /**
     * Loads the league and package catalogue from the network and falls back to the local cache on
     * every failure path.
     */
    private void getChannelData() {

        if(isLoading){
            return;
        }
        isLoading = true;
        mView.showLoading("正在加载");
        String path = "http://json.video-app.example/matchData/appLeagueList.json";
        // A stored league package URL replaces the default path, with ".json" appended to it.
        if(!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.LEAGUE_PACKAGE_LIST_URL))){
            path = SSPreference.getInstance().getString(SSPreference.PrefID.LEAGUE_PACKAGE_LIST_URL) + ".json";
        }
        // The path is set on the shared request object, so it applies to every later use of
        // IXSATRO_APPLEAGUELIST_GET.
        SSDasReq.IXSATRO_APPLEAGUELIST_GET.setPath(path);

        try {
            SSDas.getInstance().get(SSDasReq.IXSATRO_APPLEAGUELIST_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp resp) {
                    mView.hideLoading();
                    isLoading = false;
                    BallTicketShoppingEntity ballTicketShoppingEntity = (BallTicketShoppingEntity) resp.getEntity();
                    // On a "200" reply the catalogue replaces the shared data and is serialised
                    // into the preference entry that loadLoaclCache reads back. The view is
                    // updated only when the data is non-null.
                    if (ballTicketShoppingEntity != null && "200".equals(ballTicketShoppingEntity.getResCode())) {
                        BallTicketShoppingEntity.RetDataBean retData = ballTicketShoppingEntity.getRetDataean();
                        SSApplication.ballTicketRetData = retData;
                        //本地缓存
                        SSPreference.getInstance().putString(SSPreference.PrefID.LEAGUEPACKAGELIST_LOCAL_CACHE, JSON.toJSONString(retData));
                        if (retData != null) {
                            SSApplication.ballTicketRetData.getAndroidPackage();
                            mView.ShowChannelUI(retData.getLeagueList());
                            mView.ShowMemberUI(retData.getMemberProduct_list());

                            // The first-buy price is updated only when the reply carries a single
                            // member product.
                            if(retData.getMemberProduct() != null){
                                mView.UpdateFirstBuyPrice(retData.getMemberProduct().getFirst_month_price());
                            }
                        }
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp resp) {
                    Logcat.e(TAG, "onFailed  --  eresp =  " + resp.getErrMsg());
                    isLoading = false;
                    mView.hideLoading();
                    // Loading state is cleared before the cache is read, so a later call to
                    // getChannelData can retry the request.
                    loadLoaclCache();
                }
            }, true);
        } catch (Exception e) {
            mView.hideLoading();
            isLoading = false;
            loadLoaclCache();
        }
    }

    @Override
    public void getFirstVip() {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            // A "200" reply sets isFirstVip and shows or hides the first-buy state to match. A
            // non-200 reply leaves the flag unchanged. A failed request or an exception resets the
            // flag to false without touching the view.
            SSDas.getInstance().get(SSDasReq.GET_ISFIRSTVIP, params, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp resp) {
                    FirstVipEntry userEntity = (FirstVipEntry) resp.getEntity();
                    if (userEntity.getResCode().equals("200")) {
                        if(userEntity.getRetData() != null && userEntity.getRetData().getIsFirstVip()){
                            isFirstVip = true;
                            mView.ShowFirstBuyState();
                        }else{
                            isFirstVip = false;
                            mView.HideFirstBuyState();
                        }
                    }
                    Logcat.i("isFirstVip",""+isFirstVip);
                }

                @Override
                public void onFailed(SSHandler.EResp resp) {
                    isFirstVip = false;
                }
            }, true);
        } catch (Exception e) {
            isFirstVip = false;
        }
    }

    /**
     * Restores the catalogue from its cached JSON into the shared data, which openOpenMemberPage
     * reads. Only the league channel list is redrawn; member products are not shown from the
     * cache. When the cache string is empty, nothing changes.
     */
    private void loadLoaclCache() {
        if(!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.LEAGUEPACKAGELIST_LOCAL_CACHE))){
            BallTicketShoppingEntity.RetDataBean retData = JSON.parseObject(SSPreference.getInstance().getString(SSPreference.PrefID.LEAGUEPACKAGELIST_LOCAL_CACHE),BallTicketShoppingEntity.RetDataBean.class);
            SSApplication.ballTicketRetData = retData;
            if (retData != null) {
                mView.ShowChannelUI(retData.getLeagueList());
            }
        }
        BallTicketShoppingEntity.RetDataBean ballTicketShoppingEntity = new BallTicketShoppingEntity.RetDataBean();

    }
    /**
     * 广播
     */
    public static class BuyTicketsReceiver extends BroadcastReceiver{

        /**
         * Holds the presenter through a weak reference, so a registered receiver does not keep it
         * alive; onReceive returns early once the presenter has been collected.
         */
        WeakReference<BuyTicketsContract.Presenter> presenterWeakReference = null;
        public BuyTicketsReceiver(BuyTicketsContract.Presenter presenter) {
            presenterWeakReference = new WeakReference<>(presenter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if(presenterWeakReference != null){
                BuyTicketsContract.Presenter wkRef = presenterWeakReference.get();
                if(wkRef == null){
                    return;
                }

            }

            // "login_success" only refreshes the account. "pay_success_action" also redraws
            // membership from cached data and checks first-purchase eligibility again, so the next
            // member page charges the matching price. Any other action is ignored.
            if (intent.getAction().equals("login_success")) {
                presenterWeakReference.get().doUserInfo();

            }else if(intent.getAction().equals("pay_success_action")){
                presenterWeakReference.get().doUserInfo();
                presenterWeakReference.get().updateUserStateUi();
                presenterWeakReference.get().getFirstVip();
            }
        }

    }


}
