/*
 * Runs the data side of the ticket and membership purchase screen. start() refreshes the member
 * status shown, then issues four SSDas requests (user info, league list, first-VIP flag, member
 * products), and their handlers push results into the hosting BuyTicketsActivity or into static
 * fields on SSApplication and cached strings in SSPreference. filterProducts drops auto-renewed
 * products from a member list before it is bound as real data, and the openOpenMemberPage variants
 * turn product fields into a PayEntry and launch the pay screen through IntentUtils. A local
 * broadcast receiver refreshes the user on login and closes the activity after payment.
 * registerReceiver must run before unregisterReceiver, and the constructor's context must be a
 * BuyTicketsActivity for any instance method that touches buyTicketsActivity.
 */
package com.ixsatro.mobile.video.ticketmalling.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.common.entity.FirstVipEntry;
import com.ixsatro.mobile.common.entity.IsRenewEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.event.MessageEvent;
import com.ixsatro.mobile.video.paymodule.manager.PayEntity;
import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import com.ixsatro.mobile.video.ticketmalling.BuyTicketsActivity;
import com.ixsatro.mobile.video.ticketmalling.layout.LargeTicketsView;
import com.ixsatro.mobile.video.utils.IntentUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Instances hold per-screen guard flags and the activity reference, while getMemberRights, the
 * static pay launchers and the package lookups need no instance.
 */
public class TicketFactory {

    private static final String TAG = "BuyTicketsNewPresenter";
    /**
     * Kept for starting the web and pay activities and for unregistering the broadcast receiver.
     */
    private Context mContext;
    /**
     * Re-entry guard for getChannelData. Only onFailed and the catch block set it back to false,
     * so after a successful load later calls return at once.
     */
    private boolean isLoading;

    /**
     * Set by registerReceiver and read by unregisterReceiver. Each registerReceiver call replaces
     * it, so only the latest receiver can be removed.
     */
    private BuyTicketsReceiver receiver;
    /**
     * Stays null unless the constructor's context is a BuyTicketsActivity. Most instance methods
     * and the receiver dereference it without a check.
     */
    private BuyTicketsActivity buyTicketsActivity;
    /**
     * Written only by getFirstVip's callbacks and its catch block. It starts false, so the UI sees
     * false until a "200" answer says otherwise.
     */
    private boolean isFirstVip = false;
    /**
     * Re-entry guard for getUserInfo, cleared when the request answers with either success or
     * failure.
     */
    private boolean isUserLoading;
    /**
     * Static, so it is shared by all instances. getMemberRights overwrites it on every successful
     * response, before the result code is checked.
     */
    public static MemberTabRights.RetDataBean retDataBean;

    public TicketFactory(Context context) {
        mContext = context;
        // The cast is taken only when the type matches. Any other context leaves
        // buyTicketsActivity null.
        if (mContext instanceof BuyTicketsActivity) {
            buyTicketsActivity = (BuyTicketsActivity) mContext;
        }
    }

    /**
     * The status UI is refreshed first from locally saved user data, so something is shown before
     * doUserInfo's answer calls updateUserStateUi again.
     */
    public void start() {
        updateUserStateUi();
        doUserInfo();
        getChannelData();
        getFirstVip();
        getMemberData();
    }

    /**
     * Shows a loading indicator and requests member products. A "200" result goes to
     * bindMemberData. Other codes and request failures toast the server's message, and every path
     * hides the indicator.
     */
    private void getMemberData() {
        String url = SSDasReq.COMMON_MEMBER_DATA.getPath();
        buyTicketsActivity.showLoading("正在加载");


        SSDasReq.COMMON_MEMBER_DATA.setPath(url);

        // 获取最新会员数据
        try {
            SSDas.getInstance().get(SSDasReq.COMMON_MEMBER_DATA, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    buyTicketsActivity.hideLoading();
                    final MemberListEntity memberListEntity = (MemberListEntity) resp.getEntity();
                    String resCode = memberListEntity.getResCode();
                    // Result codes are compared as strings, so "200" must match exactly.
                    if (resCode.equals("200")) {
                        buyTicketsActivity.bindMemberData(memberListEntity);

                    } else {
                        buyTicketsActivity.toastErrorMemberData(memberListEntity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    buyTicketsActivity.hideLoading();
                    buyTicketsActivity.toastErrorMemberData(eResp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            // A synchronous throw from get still hides the indicator shown above, but it produces
            // no toast.
            buyTicketsActivity.hideLoading();
            e.printStackTrace();
        }
    }

    public void updateUserStateUi() {
        buyTicketsActivity.updateMemberStatus();
    }

    /**
     * Fetches the user with the stored userId and authToken. On "200" it saves the user with
     * saveUserInfo, refreshes the status UI and posts an EventBus event. Failures are ignored. The
     * login_success broadcast also calls it.
     */
    public void doUserInfo() {
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("authToken", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN));
        try {
            SSDas.getInstance().get(SSDasReq.USER_GET, params, new SSHandler() {

                @Override
                public void onSuccess(SResp resp) {
                    UserEntity userEntity = (UserEntity) resp.getEntity();
                    String resCode = userEntity.getResCode();
                    if (resCode.equals("200")) {
                        // 取得用户数据之后，保存在本地
                        SSPreference.getInstance().saveUserInfo(userEntity, false);
                        updateUserStateUi();
                        // The "UPDATE_PRODUCT_DATA" event lets any EventBus subscriber reload
                        // product data after the user record changes.
                        EventBus.getDefault().post(new MessageEvent("UPDATE_PRODUCT_DATA", 0));
                    }
                }

                @Override
                public void onFailed(EResp eResp) {

                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the league and tag list once per instance, while the guard stays set, falling back to
     * the locally cached copy when the request fails.
     */
    private void getChannelData() {

        if (isLoading)
            return;
        isLoading = true;
        String url = "";
        // A server-supplied base address wins over the built-in default, with ".json" appended. A
        // stored value of X makes the request go to X.json.
        if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.LEAGUE_PACKAGE_LIST_URL))) {
            // 通过服务器下发请求地址，获取联赛及标签数据
            url = SSPreference.getInstance().getString(SSPreference.PrefID.LEAGUE_PACKAGE_LIST_URL) + ".json";
        } else {
            // 默认地址
            url = "http://json.video-app.example/matchData/appLeagueList.json";
        }


        // The path lives on the shared SSDasReq entry, so it has to be set before get is called,
        // or the request would use whatever path was last stored there.
        SSDasReq.IXSATRO_APPLEAGUELIST_GET.setPath(url);

        try {
            SSDas.getInstance().get(SSDasReq.IXSATRO_APPLEAGUELIST_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // A null entity ends the callback silently. isLoading stays set, and no cache
                    // fallback happens.
                    BallTicketShoppingEntity entity = (BallTicketShoppingEntity) resp.getEntity();
                    if (null == entity)
                        return;
                    String resCode = entity.getResCode();
                    if ("200".equals(resCode)) {
                        // Publishes the list app-wide, then stores it as JSON so loadLoaclCache
                        // can restore it on a later failure.
                        SSApplication.ballTicketRetData = entity.getRetDataean();
                        // 缓存联赛及标签数据至本地
                        SSPreference.getInstance().putString(SSPreference.PrefID.LEAGUEPACKAGELIST_LOCAL_CACHE, JSON.toJSONString(SSApplication.ballTicketRetData));
                        SSApplication.ballTicketRetData.getAndroidPackage();
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    // Failure clears the guard so a later call can retry, hides loading and falls
                    // back to the cached list.
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eResp.getErrMsg());
                    isLoading = false;
                    buyTicketsActivity.hideLoading();
                    loadLoaclCache();
                }
            }, true);
        } catch (Exception e) {
            buyTicketsActivity.hideLoading();
            isLoading = false;
            loadLoaclCache();
        }
    }

    /**
     * Asks whether the user qualifies as a first-time VIP. Only a "200" response updates the
     * activity. Failures and throws just reset the flag to false without touching the UI.
     */
    public void getFirstVip() {
        HaHttpParams params = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().get(SSDasReq.GET_ISFIRSTVIP, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    FirstVipEntry memberEntity = (FirstVipEntry) resp.getEntity();
                    String resCode = memberEntity.getResCode();
                    if (resCode.equals("200")) {
                        // Missing retData counts as not-first, so a "200" response with no payload
                        // still reports false to the activity.
                        if (memberEntity.getRetData() != null && memberEntity.getRetData().getIsFirstVip()) {
                            isFirstVip = true;
                        } else {
                            isFirstVip = false;
                        }
                        buyTicketsActivity.updateFirstBuyState(isFirstVip);
                    }
                    // Logs the flag even for non-200 responses, in which case it still holds the
                    // previous value.
                    Logcat.i("isFirstVip", "" + isFirstVip);
                }

                @Override
                public void onFailed(EResp resp) {
                    isFirstVip = false;
                }
            }, true);
        } catch (Exception e) {
            isFirstVip = false;
        }
    }

    /**
     * Opens the ad item's URL in WebViewActivity with its title. A null item or an empty URL does
     * nothing.
     */
    public void switchTypeJump(BallTicketShoppingEntity.MemberAdItemBean badData) {
        if (null == badData)
            return;

        if (!TextUtils.isEmpty(badData.getUrl()))
            WebViewActivity.startActivity(mContext, badData.getUrl(), badData.getTitle());
    }

    /**
     * Restores the league list from the JSON cached by getChannelData. An empty cache leaves
     * SSApplication.ballTicketRetData unchanged.
     */
    private void loadLoaclCache() {

        if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.LEAGUEPACKAGELIST_LOCAL_CACHE))) {
            SSApplication.ballTicketRetData = JSON.parseObject(SSPreference.getInstance().getString(SSPreference.PrefID.LEAGUEPACKAGELIST_LOCAL_CACHE), BallTicketShoppingEntity.RetDataBean.class);
            SSApplication.ballTicketRetData.getAndroidPackage();
        }
    }

    /**
     * The "1" value compared against a product's isAutoRenew and isFirst fields here and in
     * filterProducts.
     */
    public static final String IS_AUTO_RENEW = "1";

    /**
     * A single receiver instance is registered with LocalBroadcastManager under three separate
     * filters, so a single unregisterReceiver call removes all three registrations.
     */
    public BuyTicketsReceiver registerReceiver(Context context) {
        receiver = new BuyTicketsReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("pay_success_action"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("login_success"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("has_pay_success_action"));
        return receiver;
    }

    /**
     * login_success refetches the user through doUserInfo. Both payment actions finish the
     * activity. Other actions are ignored.
     */
    public class BuyTicketsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("login_success")) {
                doUserInfo();
            } else if (intent.getAction().equals("pay_success_action")) {
                buyTicketsActivity.finish();
            } else if (intent.getAction().equals("has_pay_success_action")) {
                buyTicketsActivity.finish();
            }
        }
    }

    /**
     * Uses mContext, which is the same activity passed to the constructor, so it should be the
     * context registerReceiver was given.
     */
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    /**
     * 打开会员支付页面
     */
    public void openOpenMemberPage(MemberListEntity.RetDataBean.VipBean.ProductsBean productsBean) {
        // A null product does nothing, and no pay page opens.
        if (productsBean != null) {
            // Counts as a gift only when a coupon exists and its setRemark text is non-empty.
            boolean hasGift = productsBean.getCoupon() != null && !TextUtils.isEmpty(productsBean.getCoupon().getSetRemark());
            PayEntry payEntry = new PayEntry();

            // The struck-through original price is displayed by default. The branches below turn
            // display off when the description had to be filled in. For example, price 30 with an
            // empty description sets the description to "30" with display off.
            productsBean.setDisplayOriPriceDesc(true);
            if (TextUtils.isEmpty(productsBean.getProductOriPrice() + "") && TextUtils.isEmpty(productsBean.getProductOriPriceDesc())) {
                productsBean.setProductOriPrice(0);
                productsBean.setProductOriPriceDesc("0");
                productsBean.setDisplayOriPriceDesc(false);
            } else if (!TextUtils.isEmpty(productsBean.getProductOriPrice() + "") && TextUtils.isEmpty(productsBean.getProductOriPriceDesc())) {
                productsBean.setProductOriPriceDesc(productsBean.getProductOriPrice() + "");
                productsBean.setDisplayOriPriceDesc(false);
            } else if (TextUtils.isEmpty(productsBean.getProductOriPrice() + "") &&
                    !TextUtils.isEmpty(productsBean.getProductOriPriceDesc())) {
                productsBean.setProductOriPrice(Integer.valueOf(productsBean.getProductOriPriceDesc()));
            }

            // The real price, not the original price, becomes both the product price and the
            // PayEntry total.
            PayEntity memberEntity = new PayEntity();
            memberEntity.setPackageId(productsBean.getPackageRuleId() + "");
            memberEntity.setProductId(productsBean.getProductId() + "");
            payEntry.setProductId(productsBean.getProductId() + "");
            memberEntity.setProductName(productsBean.getProductName());

            memberEntity.setProductPrice(productsBean.getmRealPrice() + "");
            payEntry.setTotalPrice(productsBean.getmRealPrice() + "");
            memberEntity.setOriginallPrice(productsBean.getProductOriPriceDesc());
            memberEntity.setDisplayoriginallPrice(productsBean.getDisplayOriPriceDesc());
            memberEntity.setSubProductName("");


            // First-month texts are used when the coupon type is "7" or "10" and the static
            // LargeTicketsView.mIsFirstVip is true, or when both isAutoRenew and isFirst are "1".
            // Otherwise the regular original-price texts are used.
            if((productsBean.getCoupon_type().equals("7") || productsBean.getCoupon_type().equals("10")) && LargeTicketsView.mIsFirstVip){
                // 首月相关展示文案
                memberEntity.setProduct_ori_price_desc_new(productsBean.getFirstMonthPriceDescNew());
                memberEntity.setProduct_ori_price_desc_del(productsBean.getFirstMonthPriceDescDel());

            } else if(IS_AUTO_RENEW.equals(productsBean.getIsAutoRenew()) && IS_AUTO_RENEW.equals(productsBean.getIsFirst())){
                // 首月相关展示文案
                memberEntity.setProduct_ori_price_desc_new(productsBean.getFirstMonthPriceDescNew());
                memberEntity.setProduct_ori_price_desc_del(productsBean.getFirstMonthPriceDescDel());

            } else {
                memberEntity.setProduct_ori_price_desc_new(productsBean.getProductOriPriceDescNew());
                memberEntity.setProduct_ori_price_desc_del(productsBean.getProductOriPriceDescDel());
            }

            // isFirst and status carry the values filterProducts copied from the renew map, or the
            // defaults "1" and "2" it assigns.
            memberEntity.setIsFirst(productsBean.getIsFirst());
            memberEntity.setStatus(productsBean.getStatus());
            memberEntity.setIsAutoRenew(productsBean.getIsAutoRenew());

            payEntry.setMemberEntity(memberEntity);
            payEntry.setHasGift(hasGift);
            // Marks the purchase as coming from the shop screen before handing the entry to the
            // pay activity.
            payEntry.setShopBuy(true);
            IntentUtils.startPayVipActivity(mContext, payEntry);
        }
    }

    /**
     * 获取最新用户信息并保存到本地
     */
    public void getUserInfo(final LoginStatusCallBack requestCallBack) {
        // A request already in flight makes this call return without ever invoking the callback.
        if (isUserLoading) {
            return;
        }
        isUserLoading = true;
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("authToken", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN));
        try {
            // The request is the same as doUserInfo's, but the result goes to the callback instead
            // of refreshing the UI or posting an event. The callback may be null.
            SSDas.getInstance().get(SSDasReq.USER_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    isUserLoading = false;
                    UserEntity userEntity = (UserEntity) resp.getEntity();
                    String resCode = userEntity.getResCode();
                    if (resCode.equals("200")) {
                        // 取得用户数据之后，保存在本地
                        SSPreference.getInstance().saveUserInfo(userEntity, false);
                        if (requestCallBack != null)
                            requestCallBack.updateLoginState();
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    isUserLoading = false;
                    if (requestCallBack != null)
                        requestCallBack.onFailure();
                }
            }, true);
        } catch (Exception e) {
            if (requestCallBack != null)
                requestCallBack.onFailure();
        }
    }

    /**
     * Told whether a getUserInfo refresh saved new user data or failed. A non-200 success response
     * calls neither method.
     */
    public interface LoginStatusCallBack {

        public void updateLoginState();

        public void onFailure();
    }

    /**
     * Told the outcome of getMemberRights.
     */
    public interface RequestCallBack {

        public void onSuccess();

        public void onFailure();
    }

    /**
     * 获取会员权益
     */
    public static void getMemberRights(RequestCallBack requestCallBack) {
        try {
            SSDas.getInstance().get(SSDasReq.NEW_MEMEBER_RIGHTS, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    MemberTabRights mentity = (MemberTabRights) resp.getEntity();
                    retDataBean = mentity.getRetData();
                    String resCode = mentity.getResCode();
                    if (resCode.equals("200") && mentity != null && mentity.getRetData() != null) {
                        if (mentity.getRetData().getVip_right() != null)
                            SSApplication.vipRightsBeans = mentity.getRetData().getVip_right();
                        if (mentity.getRetData().getVip_pro_right() != null)
                            SSApplication.vipProRightsBean = mentity.getRetData().getVip_pro_right();

                        if (mentity.getRetData().getMatchs() != null)
                            SSApplication.matchs = (ArrayList) mentity.getRetData().getMatchs();

                        if (mentity.getRetData().getRes_list() != null) {
                            SSApplication.res_list = mentity.getRetData().getRes_list();
                        }
                        if (mentity.getRetData().getNew_focus_list() != null)
                            SSApplication.focus = mentity.getRetData().getNew_focus_list();
                        if (mentity.getRetData().getMember_activity() != null)
                            SSApplication.memberActivities = (ArrayList) mentity.getRetData().getMember_activity();

                        if (requestCallBack != null)
                            requestCallBack.onSuccess();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    Logcat.e("-----------membertag",resp.getErrMsg());
                    if (requestCallBack != null)
                        requestCallBack.onFailure();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes, in place, every block whose list type is "free" and whose list is null or empty,
     * and returns the same list. A null list passes through. For example, [free with 0 items, free
     * with 2 items, other with 0 items] leaves [free with 2 items, other with 0 items].
     */
    private static List<MainContentNewEntity.Block> fillterNullResList(List<MainContentNewEntity.Block> res_list) {
        if (res_list != null) {
            // Iterator.remove is used so elements can be dropped while iterating without a
            // ConcurrentModificationException.
            for (Iterator<MainContentNewEntity.Block> iterator = res_list.iterator();iterator.hasNext();) {
                MainContentNewEntity.Block res = iterator.next();
                if ("free".equals(res.getList_type())) {
                    if (res.getList() == null || res.getList().size() == 0) {
                        iterator.remove();
                    }
                }
            }
        }
        return res_list;
    }

    // 过滤已经自动续费的产品
    public void filterProducts(final MemberListEntity memberListEntity) {

        // Removes auto-renew products the server reports with status "1", then hands the member
        // list to bindRealMemberData. The VIP list and the league-package list are read up front,
        // before the request, and changed in place inside the callback.
        List<MemberListEntity.RetDataBean.VipBean.ProductsBean> products = memberListEntity.getRetData().getVip().getProducts(); // 大会员
        Iterator<MemberListEntity.RetDataBean.VipBean.ProductsBean> vipIt = products.iterator();
        List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> listBeans = memberListEntity.getRetData().getVipPro().getLeaguePackageProduct();
        Iterator<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> leaguePackgeInterator = listBeans.iterator();

        try {
            // The user id is embedded in the query string, and the shared AUTO_IS_RENEW entry's
            // path is replaced before each call.
            String renewPath = String.format("%s/renew/getIsRenews?userId=%s&device=android", "http://pay.video-app.example/video_pay", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            SSDasReq.AUTO_IS_RENEW.setPath(renewPath);

            SSDas.getInstance().get(SSDasReq.AUTO_IS_RENEW, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    IsRenewEntity isRenewEntity = (IsRenewEntity) resp.getEntity();

                    // A non-200 code or null retData skips filtering but still reaches the bind
                    // below, so the data is bound unfiltered.
                    if ("200".equals(isRenewEntity.getResCode())
                            && isRenewEntity.getRetData() != null) {
                        Map<String, IsRenewEntity.RenewBean> autoisRenews = isRenewEntity.getRetData();
                        // An empty map binds and returns here, so the bind below is not reached a
                        // second time.
                        if(autoisRenews == null || autoisRenews.size() <= 0){
                            buyTicketsActivity.bindRealMemberData(memberListEntity);
                            return;
                        }
                        // 循环遍历付费专区数据，若板块下某产品包已自动续费成功，则不显示该产品包
                        while (vipIt.hasNext()) {
                            MemberListEntity.RetDataBean.VipBean.ProductsBean product = vipIt.next();
                            // The renew map is keyed by the product id as a string.
                            IsRenewEntity.RenewBean isAutoRenew = autoisRenews.get(String.valueOf(product.getProductId()));
                            // When no entry exists for the product, isFirst defaults to "1" and
                            // status defaults to "2".
                            String isFirst = isAutoRenew == null ? "1" : isAutoRenew.getIsFirst();
                            String status = isAutoRenew == null ? "2" : isAutoRenew.getStatus();
                            // Only auto-renew products are checked. For product id 12, an entry
                            // {"12": status "1"} removes it. An entry with status "0" and isFirst
                            // "0" keeps it with those values. No entry keeps it with isFirst "1"
                            // and status "2".
                            if (IS_AUTO_RENEW.equals(product.getIsAutoRenew())) {
                                if (autoisRenews.containsKey(String.valueOf(product.getProductId()))
                                        && "1".equals(status))
                                    vipIt.remove();
                                else {
                                    product.setIsFirst(isFirst);
                                    product.setStatus(status);
                                }
                            }
                        }
                        // The same rule is applied across league products, then their packages,
                        // then each package's products.
                        while (leaguePackgeInterator.hasNext()){
                            List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> lgListbeans = leaguePackgeInterator.next().getLeaguePackageList();
                            Iterator<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> leaguePackge = lgListbeans.iterator();
                            while (leaguePackge.hasNext()){
                                List<MemberListEntity.RetDataBean.VipBean.ProductsBean> productsBeans = leaguePackge.next().getProductList();
                                Iterator<MemberListEntity.RetDataBean.VipBean.ProductsBean> vipIterator = productsBeans.iterator();
                                while (vipIterator.hasNext()){
                                    MemberListEntity.RetDataBean.VipBean.ProductsBean pro = vipIterator.next();
                                    if (IS_AUTO_RENEW.equals(pro.getIsAutoRenew())) {
                                        IsRenewEntity.RenewBean isAutoRenew = autoisRenews.get(String.valueOf(pro.getProductId()));
                                        String isFirst = isAutoRenew == null ? "1" : isAutoRenew.getIsFirst();
                                        String status = isAutoRenew == null ? "2" : isAutoRenew.getStatus();
                                        if (autoisRenews.containsKey(String.valueOf(pro.getProductId()))
                                                && "1".equals(status)) {
                                            vipIterator.remove();
                                            // When a package loses its last product, the package
                                            // itself is removed from the league's package list.
                                            if(productsBeans.size() == 0){
                                                leaguePackge.remove();
                                            }
                                        }else {
                                            pro.setIsFirst(isFirst);
                                            pro.setStatus(status);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached after filtering, or after a non-200 or empty response, so the
                    // activity is given data on each of these paths.
                    buyTicketsActivity.bindRealMemberData(memberListEntity);
                }

                @Override
                public void onFailed(EResp resp) {
                    // Request failure binds the unfiltered list.
                    buyTicketsActivity.bindRealMemberData(memberListEntity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous throw also binds the unfiltered list, so the screen is still filled.
            buyTicketsActivity.bindRealMemberData(memberListEntity);
        }

    }

    /**
     * Builds a pay entry from raw strings for a match or article purchase, storing the product as
     * the member entity. msgId and speciaId are forwarded to the pay launcher.
     */
    public static void openOpenMemberPage(Context context, String matchId, String articleId, String lg_id,
                                          String lp_id, String productId, String productName, String productPrice,
                                          String productOriPriceDescNew, String productOriPriceDescDel, String msgId,String speciaId) {
        PayEntry payEntry = new PayEntry();
        payEntry.lg_id = lg_id;
        payEntry.lp_id = lp_id;
        payEntry.setPayMatchId(matchId);
        payEntry.setPayArticleId(articleId);
        PayEntity memberEntity = new PayEntity();
        memberEntity.setProductId(productId);
        memberEntity.setProductName(productName);
        memberEntity.setProductPrice(productPrice);
        memberEntity.setProduct_ori_price_desc_new(productOriPriceDescNew);
        memberEntity.setProduct_ori_price_desc_del(productOriPriceDescDel);
        payEntry.setTotalPrice(productPrice);
        payEntry.setMemberEntity(memberEntity);
        payEntry.setShopBuy(true);
        IntentUtils.startPayVipActivity(context, payEntry, msgId,speciaId);
    }

    /**
     * Unlike the other string-based variant, this one stores the product through setProductEntity,
     * sets no lg_id, adds abtest, matchType, remark, unit, package and auto-renew fields, and sets
     * flag to true.
     */
    public static void openOpenMemberPage2(Context context, String matchId, String articleId, String lp_id,
                                           String productId, String productName, String productPrice, String productOriPriceDescNew,
                                           String productOriPriceDescDel,String abtest,String matchType,String remark,String priceUnit,
                                           String packageId,String isAutoRenew,String productOriPrice, String msgId, String speciaId) {

        PayEntry payEntry = new PayEntry();
        payEntry.lp_id = lp_id;
        payEntry.setPayMatchId(matchId);
        payEntry.setPayArticleId(articleId);
        PayEntity memberEntity = new PayEntity();
        memberEntity.setProductId(productId);
        memberEntity.setProductName(productName);
        memberEntity.setProductPrice(productPrice);
        memberEntity.setProduct_ori_price_desc_new(productOriPriceDescNew);
        memberEntity.setProduct_ori_price_desc_del(productOriPriceDescDel);
        memberEntity.setRemark(remark);
        memberEntity.setPriceUnit(priceUnit);
        memberEntity.setPackageId(packageId);
        memberEntity.setIsAutoRenew(isAutoRenew);
        memberEntity.setOriginallPrice(productOriPrice);
        payEntry.setTotalPrice(productPrice);
        payEntry.setAbtest(abtest);
        payEntry.setMatchType(matchType);
        payEntry.setProductEntity(memberEntity);
        payEntry.flag = true;
        IntentUtils.startPayVipActivity(context, payEntry, msgId, speciaId);
    }
    /**
     * 根据联赛id、通票id和产品id找到对应的联赛通票
     */
    public static MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean getPackage(String lgId, String id, String productId,
                                                                                                                   List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> mlist) {

        // Returns null when mlist is null or empty, when no league matches lgId, or when no
        // package with lp_id equal to id lists productId.
        List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> listBeans = getLeaguePackageList(lgId, mlist);
        return getLeaguePackage(id, productId, listBeans);
    }
    /**
     * Takes the package list of the first league whose lg_id equals lgId. lgId must be non-null
     * because equals is called on it.
     */
    private static List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> getLeaguePackageList(String lgId, List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> mlist) {
        if (mlist == null || mlist.isEmpty()) {
            return null;
        }
        for (MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean bean : mlist) {
            if (lgId.equals(bean.getLg_id())) {
                return bean.getLeaguePackageList();
            }
        }
        return null;
    }
    /**
     * Scans packages in order. A package whose lp_id matches but which lacks productId is skipped
     * and the search continues, so the first package matching both ids is returned.
     */
    private static MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean getLeaguePackage(String id, String productId, List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean leaguePackageListBean : list) {
            if (id.equals(leaguePackageListBean.getLp_id())) {
                List<MemberListEntity.RetDataBean.VipBean.ProductsBean> productsBeans = leaguePackageListBean.getProductList();
                for (MemberListEntity.RetDataBean.VipBean.ProductsBean productsBean : productsBeans) {
                    if (productId.equals(productsBean.getProductId())) {
                        return leaguePackageListBean;
                    }
                }
            }
        }
        return null;
    }
}
