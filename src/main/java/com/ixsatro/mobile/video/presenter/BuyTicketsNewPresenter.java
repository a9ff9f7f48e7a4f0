/*
 * Presenter for a ticket and membership shop screen: it drives a view through the contract, fills
 * it from three remote requests, and builds a payment entry when a member product is picked.
 * start() issues the user-info, package-list and first-purchase requests, and each callback
 * updates the view on its own, so their finishing order is not fixed. A successful package list
 * goes into the static SSApplication.ballTicketRetData, which openOpenMemberPage later reads, and
 * is cached as JSON in preferences so loadLoaclCache can redraw from it when the request fails.
 * isFirstVip, set by getFirstVip, decides whether the first-month price is charged. The nested
 * receiver holds the presenter weakly and refreshes user state after login or payment broadcasts.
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
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.paymodule.activity.PayVipActivity;
import com.ixsatro.mobile.video.ui.BuyTicketsNewContract;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class BuyTicketsNewPresenter implements BuyTicketsNewContract.Presenter
{

    private static final  String    TAG         = "BuyTicketsNewPresenter";

    private Context                 mContext;
    private BuyTicketsNewContract.View         mView;
    public  static final  int       NO_JUMP    = -1;
    /**
     * Stays false until getFirstVip gets a 200 response flagging a first purchase, and is reset to
     * false on any request failure; openOpenMemberPage reads it when choosing the price.
     */
    private boolean                 isFirstVip  = false;
    /**
     * Blocks overlapping package-list requests; the success, failure and exception paths of
     * getChannelData each clear it again.
     */
    private boolean                 isLoading;

    public BuyTicketsNewPresenter(Context context, BuyTicketsNewContract.View View)
    {
        mContext     = context;
        mView   = View;
        // Registering here gives the view its presenter before start() is called.
        mView.setPresenter(this);
    }

    @Override
    public void start()
    {
        // Membership state is drawn first from data already in memory, so the screen is correct
        // before any request returns; the package-list success path later replaces the null top ad
        // with the loaded one.
        updateUserStateUi();
        doUserInfo();
        getChannelData();
        getFirstVip();
        mView.showTopAd(null);
    }

    /**
     * A member is anyone whose static membership object exists and has a non-empty vip string; a
     * null object counts as a non-member.
     */
    @Override
    public void updateUserStateUi()
    {
        //刷新用户信息
        if (SSApp.userMembership != null && !TextUtils.isEmpty(SSApp.userMembership.getVip()))
        {
            //会员
            mView.MemeberStatus();
        }
        else
        {
            //非会员
            mView.unMemeberStatus();
        }
    }

    /**
     * 按钮进入购买页面
     *
     * @param startPos
     */
    @Override
    public void openOpenMemberPage(int startPos)
    {
        // Does nothing until a package list with at least one product is loaded; startPos must be
        // a valid index into that list, since get() is not range-checked.
        if (SSApplication.ballTicketRetData!=null && SSApplication.ballTicketRetData.getMemberProduct_list()!=null && SSApplication.ballTicketRetData.getMemberProduct_list().size()>0)
        {
            BallTicketShoppingEntity.MemberProductBean bean = SSApplication.ballTicketRetData.getMemberProduct_list().get(startPos);
            boolean hasGift = false;
            // The gift flag is true only when the coupon has a non-empty remark.
            if (bean.getCoupon()!=null && !TextUtils.isEmpty(bean.getCoupon().getSetRemark()))
            {
                hasGift = true;
            }
            PayEntry payEntry = new PayEntry();
            // Normalises the prices in place: both empty gives "0"/"0" with the display flag
            // false; only price "30" copies "30" into the description, flag false; only
            // description "40" copies "40" into the price, flag true; both set leaves them and the
            // flag true.
            bean.setDisplayOriPriceDesc(true);
            if (TextUtils.isEmpty(bean.getProductOriPrice()) && TextUtils.isEmpty(bean.getProductOriPriceDesc()))
            {
                bean.setProductOriPrice("0");
                bean.setProductOriPriceDesc("0");
                bean.setDisplayOriPriceDesc(false);
            }
            else if (!TextUtils.isEmpty(bean.getProductOriPrice()) && TextUtils.isEmpty(bean.getProductOriPriceDesc()))
            {
                bean.setProductOriPriceDesc(bean.getProductOriPrice());
                bean.setDisplayOriPriceDesc(false);
            }
            else if (TextUtils.isEmpty(bean.getProductOriPrice()) && !TextUtils.isEmpty(bean.getProductOriPriceDesc()))
            {
                bean.setProductOriPrice(bean.getProductOriPriceDesc());
            }

            PayEntity payMemeberEntity = new PayEntity();
            payMemeberEntity.setPackageId(bean.getPackageRuleId());
            payMemeberEntity.setProductId(bean.getProductId());
            payMemeberEntity.setProductName(bean.getProductName());
            String productNowPrice = bean.getProductOriPrice();
            // The price was normalised above, so it is never empty here, but a non-numeric value
            // such as "¥30" makes this constructor throw NumberFormatException, leaving bigDecimal null.
            BigDecimal bigDecimal = null;
            try
            {
                bigDecimal = new BigDecimal(productNowPrice);
            }
            catch (NumberFormatException e)
            {
                Logcat.e(TAG, "productNowPrice is not numeric: " + productNowPrice);
            }

            // With coupon type 7 or 10 and isFirstVip set, both entity and total use the
            // first-month price; otherwise the normalised original price. Picking a product before
            // getFirstVip returns uses the original price.
            if(("7".equals(bean.getCoupon_type()) || "10".equals(bean.getCoupon_type())) && isFirstVip){
                //首次购买会员显示首月价格
                payMemeberEntity.setProductPrice(bean.getFirst_month_price());
                payEntry.setTotalPrice(""+bean.getFirst_month_price());

            }else{
                payMemeberEntity.setProductPrice(bean.getProductOriPrice());
                payEntry.setTotalPrice(""+bean.getProductOriPrice());
            }

            // Hands over the normalised description and display flag from the steps above.
            payMemeberEntity.setOriginallPrice(bean.getProductOriPriceDesc());
            payMemeberEntity.setDisplayoriginallPrice(bean.getDisplayOriPriceDesc());
            payMemeberEntity.setSubProductName("");
            payMemeberEntity.setProduct_ori_price_desc_new(bean.getProduct_ori_price_desc_new());
            payMemeberEntity.setProduct_ori_price_desc_del(bean.getProduct_ori_price_desc_del());
            if (SSApplication.ballTicketRetData != null )
            {
                // Share info is looked up by the product's package rule id.
                payMemeberEntity.setShareInfoBean(SSApplication.ballTicketRetData.getShareInfoByPackageRuleId(bean.getPackageRuleId()));
            }
            else
            {
                payMemeberEntity.setShareInfoBean(null);
            }


            payEntry.setMemberEntity(payMemeberEntity);
            payEntry.setShowSingleMatch(false);

            //设置是否有赠送券码
            payEntry.setHasGift(hasGift);

            payEntry.setFromTicketShoppingMall(true);

            if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP)))
            {

            }

            // The click is reported with the product and package ids before the pay screen opens.
            UploadUtil.getInstance().clickButtonUpLoad("403", "509", "huiyuan", bean.getProductId(),bean.getPackageRuleId());

            IntentUtils.startPayVipActivity(mContext, payEntry);
        }
    }

    /**
     * Fetches the user by the stored user id; only a "200" response saves it, redraws membership
     * state and shows the coupon and watch counts, each only when non-empty. Failures and
     * exceptions thrown while sending leave the view unchanged.
     */
    @Override
    public void doUserInfo()
    {

        //调用接口，刷新用户信息
        HaHttpParams haHttpParams = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try
        {
            SSDas.getInstance().get(SSDasReq.USER_GET, haHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    UserEntity entity = (UserEntity) sResp.getEntity();
                    if (entity.getResCode().equals("200"))
                    {
                        //保存用户信息
                        SSPreference.getInstance().saveUserInfo(entity, false);
                        //刷新用户信息
                        updateUserStateUi();

                        UserEntity.RetData retData = entity.getRetData();
                        if (retData!=null && retData.getVolume_num()!=null)
                        {
                            if (!TextUtils.isEmpty(retData.getVolume_num().getDiscount()))
                                mView.ShowMyCouponNum(retData.getVolume_num().getDiscount());
                            if (!TextUtils.isEmpty(retData.getVolume_num().getVolume()))
                                mView.ShowMyWatchNum(retData.getVolume_num().getVolume());
                        }
                    }
                }

                @Override
                public void onFailed(EResp eResp) {

                }
            }, true);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * The default address is replaced when a list base is stored in preferences, with ".json"
     * appended, e.g. "X" becomes "X.json".
     */
    private void getChannelData()
    {
        // A second call while a request is pending returns at once without showing loading.
        if (isLoading) return;

        isLoading = true;
        mView.showLoading("正在加载");
        String url = "http://json.ixsatro.com/matchData/ixsatro_appLeagueList.json";
        if(!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.LEAGUE_PACKAGE_LIST_URL))){
            url = (SSPreference.getInstance().getString(SSPreference.PrefID.LEAGUE_PACKAGE_LIST_URL)+".json");
        }
        // The path is set on a shared request constant, so it affects every later use of
        // IXSATRO_APPLEAGUELIST_GET, not only this call.
        SSDasReq.IXSATRO_APPLEAGUELIST_GET.setPath(url);
        try
        {
            SSDas.getInstance().get(SSDasReq.IXSATRO_APPLEAGUELIST_GET, null, new SSHandler()
            {
                @Override
                public void onSuccess(SResp sResp)
                {
                    // Every success first clears loading and hides all sections, so a non-200 or
                    // empty response leaves them hidden rather than stale.
                    mView.hideLoading();
                    isLoading = false;
                    mView.hideLimitedTimeDeliveryMember();
                    mView.hideLimitedTimeDeliveryTicket();
                    mView.hideTicketCopywriting();
                    mView.hideTopAd();
                    mView.hideMemberTab();
                    BallTicketShoppingEntity entity = (BallTicketShoppingEntity) sResp.getEntity();
                    // A non-200 response returns here without touching the static data or the
                    // cache, so the previous list stays in use.
                    if (entity == null || !"200".equals(entity.getResCode())) return;
                    BallTicketShoppingEntity.RetDataBean retData = entity.getRetDataean();
                    // Stored before the null check, so a null payload also clears the static list
                    // and is written to the cache.
                    SSApplication.ballTicketRetData = retData;
                    //保存到配置文件的本地缓存
                    SSPreference.getInstance().putString(SSPreference.PrefID.LEAGUEPACKAGELIST_LOCAL_CACHE,JSON.toJSONString(retData));
                    //刷新数据
                    if (retData == null)
                    {
                        mView.hideMemberTab();
                        return;
                    }
                    // The return value is discarded; the cache path makes the same call after
                    // loading.
                    SSApplication.ballTicketRetData.getAndroidPackage();

                    mView.showTopAd(retData.getMemberAd());
                    // Each limited-time line appears only when its nested description is
                    // non-empty; otherwise it stays hidden from the reset above.
                    if (retData.getMember_ticket_copy()!=null && retData.getMember_ticket_copy().getVip()!=null && !TextUtils.isEmpty(retData.getMember_ticket_copy().getVip().getDesc()))
                    {
                        mView.showLimitedTimeDeliveryMember(retData.getMember_ticket_copy().getVip().getDesc());
                    }
                    if (retData.getMember_ticket_copy()!=null && retData.getMember_ticket_copy().getTicket()!=null && !TextUtils.isEmpty(retData.getMember_ticket_copy().getTicket().getDesc()))
                    {
                        mView.showLimitedTimeDeliveryTicket(retData.getMember_ticket_copy().getTicket().getDesc());
                    }
                    mView.showTicketCopywriting(retData.getMember_desc_shop(), retData.getTicket_desc_shop());
                    //刷新数据
                    mView.ShowBallTickts(retData.ballTickExpandBeans);

                    if (retData.getMemberProduct_list()!=null && retData.getMemberProduct_list().size()>0)
                    {
                        //有数据
                        mView.ShowMemberUI(retData.getMemberProduct_list());
                    }
                    else
                    {
                        //没有数据
                        mView.HideMemberUI();
                    }
                    // The first-buy price comes from a single member product, independent of
                    // whether the product list was empty.
                    if (retData.getMemberProduct()!=null)
                    {
                        mView.UpdateFirstBuyPrice(retData.getMemberProduct().getFirst_month_price());
                    }

                }

                @Override
                public void onFailed(EResp eResp)
                {
                    // On failure the flag is cleared and the screen is redrawn from the cached
                    // copy; the exception path below does the same.
                    Logcat.e(TAG,"onFailed  --  eresp =  " + eResp.getErrMsg());
                    isLoading = false;
                    mView.hideLoading();
                    //加载缓存
                    loadLoaclCache();
                }

            }, true);
        }
        catch (Exception e)
        {
            mView.hideLoading();
            isLoading = false;
            loadLoaclCache();
        }
    }

    /**
     * 获取VIP用户是否首次购买
     */
    @Override
    public void getFirstVip()
    {
        //调用接口，查询是否首次购买会员
        HaHttpParams haHttpParams = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try
        {
            SSDas.getInstance().get(SSDasReq.GET_ISFIRSTVIP, haHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    FirstVipEntry entity = (FirstVipEntry) sResp.getEntity();

                    if (entity.getResCode().equals("200") )
                    {
                        //判断是否是首次购买会员
                        if(entity.getRetData()!=null&&entity.getRetData().getIsFirstVip()){
                            isFirstVip = true;
                            mView.ShowFirstBuyState();

                        }else{
                            isFirstVip = false;
                            mView.HideFirstBuyState();
                        }
                    }
                    Logcat.i("isFirstVip",isFirstVip+"");
                }

                @Override
                public void onFailed(EResp eResp) {
                    isFirstVip = false;
                }
            }, true);
        }
        catch (Exception e)
        {
            isFirstVip = false;
        }
    }

    /**
     * 切换跳转
     * @param itemDetail
     */
    @Override
    public void switchTypeJump(BallTicketShoppingEntity.MemberAdItemBean itemDetail)
    {
        // Opens a web page only when the item has a non-empty address; its title goes to the page.
        if (itemDetail!=null && !TextUtils.isEmpty(itemDetail.getUrl()))
        {
            WebViewActivity.startActivity(mContext, itemDetail.getUrl(), itemDetail.getTitle());
        }
    }

    /**
     * 加载本地缓存
     */
    private void loadLoaclCache()
    {
        // Mirrors the success path from the cache, but leaves the top ad, member product list and
        // first-buy price as they are.
        mView.hideLimitedTimeDeliveryMember();
        mView.hideLimitedTimeDeliveryTicket();
        mView.hideTicketCopywriting();
        mView.hideMemberTab();
        //加载本地数据
        if(!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.LEAGUEPACKAGELIST_LOCAL_CACHE))){
            BallTicketShoppingEntity.RetDataBean retData = JSON.parseObject(SSPreference.getInstance().getString(SSPreference.PrefID.LEAGUEPACKAGELIST_LOCAL_CACHE),BallTicketShoppingEntity.RetDataBean.class);
            // The static list is replaced by the parsed copy, so openOpenMemberPage works from
            // cached products after a failed request.
            SSApplication.ballTicketRetData = retData;

            if(retData!=null){
                SSApplication.ballTicketRetData.getAndroidPackage();
                if (retData.getMember_ticket_copy()!=null &&  retData.getMember_ticket_copy().getVip()!=null && !TextUtils.isEmpty( retData.getMember_ticket_copy().getVip().getDesc()) )
                {
                    mView.showLimitedTimeDeliveryMember( retData.getMember_ticket_copy().getVip().getDesc());
                }
                if (retData.getMember_ticket_copy()!=null &&  retData.getMember_ticket_copy().getTicket()!=null && !TextUtils.isEmpty( retData.getMember_ticket_copy().getTicket().getDesc()) )
                {
                    mView.showLimitedTimeDeliveryTicket( retData.getMember_ticket_copy().getTicket().getDesc());
                }
                mView.showTicketCopywriting(retData.getMember_desc_shop(), retData.getTicket_desc_shop());
                //刷新数据
                mView.ShowBallTickts(retData.ballTickExpandBeans);
            }
        }
        BallTicketShoppingEntity.RetDataBean retData = new BallTicketShoppingEntity.RetDataBean();

    }

    //广播接收者
    public static class BuyTicketsReceiver extends BroadcastReceiver
    {
        /**
         * A weak reference, so a registered receiver does not keep the presenter, its context and
         * view alive.
         */
        WeakReference<BuyTicketsNewContract.Presenter> presenterWeakReference = null;

        public BuyTicketsReceiver(BuyTicketsNewContract.Presenter presenter)
        {
            presenterWeakReference = new WeakReference<>(presenter);
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Returns early once the presenter has been collected.
            if (presenterWeakReference != null)
            {
                BuyTicketsNewContract.Presenter presenter = presenterWeakReference.get();
                if (presenter == null)
                {
                    return;
                }
            }
            // After login only the user info is refetched; after payment, membership state is also
            // redrawn and first-purchase status queried again, so the next selection uses the new
            // isFirstVip.
            if (intent.getAction().equals("login_success"))
            {
                //刷新用户信息
                presenterWeakReference.get().doUserInfo();
            }

           else if (intent.getAction().equals("pay_success_action"))
            {
                //刷新用户信息
                presenterWeakReference.get().doUserInfo();
                presenterWeakReference.get().updateUserStateUi();
                presenterWeakReference.get().getFirstVip();
            }
        }
    }
}
