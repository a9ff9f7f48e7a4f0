/*
 * Runs in-app payments: it requests an order from the server, hands the returned payment data to
 * the Alipay or WeChat SDK, and after a paid callback polls the order-detail endpoint until the
 * order reaches status "E". It then shows a success dialog and refreshes the stored user info. One
 * shared instance holds the state of the payment in flight, and setDefaultParam resets that state
 * at the start of every aliPay, wxPay and payConfirm call, so only one payment is tracked at a
 * time. payConfirm is a separate single-item flow: a stored task posts its outcome over EventBus,
 * and no toasts are shown. Progress goes to stateInterface, Reporter and PEPaymentEventBus.
 */
package com.ixsatro.mobile.video.paymodule.manager;

import cmbapi.CMBResponse;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.base.net.NetworkUtils;
import com.ixsatro.businessui.lib.components.pay.PEPaymentEventBus;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.AliPayEntity;
import com.ixsatro.mobile.common.entity.OrderDetailEntity;
import com.ixsatro.mobile.common.entity.PayConfirmEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.WxPayEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.SSDigest;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.PayGoldActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.UserInfoUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.paymodule.Notification.SSMatchBuyNotificationManager;
import com.ixsatro.mobile.video.paymodule.PaySuccessDialog;
import com.ixsatro.mobile.video.paymodule.entity.PayParams;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ThirdPartKeyManager;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * App内支付宝支付以及微信支付管理类
 */
public class AppPayManager {
    /**
     * Log tag for every Logcat call in this class.
     */
    public static String TAG = "AppPayManager";
    public static final String TYPE_WATCH_PAY = "type_watch_pay";
    public static final String TYPE_ALI_PAY = "ali_pay";
    public static final String TYPE_WX_PAY = "wx_pay";
    /**
     * payWay value that payConfirm compares against to take the WeChat branch; CONFIRM_ALI_PAY
     * below selects the Alipay branch.
     */
    public static final String CONFIRM_WX_PAY = "WX";
    public static final String CONFIRM_ALI_PAY = "alipay";
    public static final String GOLD_TYPE_WX_PAY = "wechat";
    public static final String GOLD_TYPE_ALI_PAY = "alipay";

    /**
     * Listener that callers set directly. Every call site null-checks it, and clear() sets it back
     * to null.
     */
    public AppPayStateInterface stateInterface;
    /**
     * Shared instance, created lazily by getInstance().
     */
    private static AppPayManager instance;
    /**
     * init stores the application context here, but setDefaultParam overwrites it with the
     * caller's context. showDialog, doAliPay and onPaySuccess cast that context to Activity.
     */
    private Context mContext;
    /**
     * Filled from the order response, or set directly by payConfirm. It is sent by the polling
     * requests and passed to events and state callbacks.
     */
    private String orderId;
    /**
     * Refreshed from both the order response and each order-detail response; the success dialogs
     * receive "1".equals(needVolume).
     */
    private String needVolume;//是否支持兑换直播券，"1"表示支持
    /**
     * Built by setDefaultParam from payEntry, then replaced by the server's product name when the
     * order response carries a non-empty one.
     */
    private String productName;//商品名称
    /**
     * Last order-detail response; showCheckOrderErrorToast prefers its resMessage over the fixed
     * text.
     */
    private OrderDetailEntity entity;
    /**
     * Created on first use through getIWXAPI, and only while a context is set.
     */
    private IWXAPI iwxapi;

    /**
     * Sent as productIds when the order is requested and as tid in tracking reports.
     */
    private String payProductIds;
    private String payMatchId;
    private String payArticleId;
    private String packgeId;

    private String payType;
    /**
     * Sent as pid by reportData; setDefaultParam always resets it to "1".
     */
    private String reportProductType;//商品类型，默认1-会员

    /**
     * Sent as type by reportData: "1" for the aliPay overloads and the PayParams wxPay, "2" for
     * the legacy wxPay and for payConfirm.
     */
    private String reportPayType;//内购类型

    private String payCouponId;


    // 是否是用户发起的确认支付
    private boolean isPayConform;

    /**
     * Added to order requests as addGiftBagIds only when non-empty.
     */
    private String addGiftBagIds;//附加礼包

    /**
     * JSON object text whose keys appendH5OrderParams merges into the order request.
     */
    private String orderParams;//自定义参数

    /**
     * Source of the initial productName, and of the match id passed to the success dialogs.
     */
    private PayEntry payEntry;

    /**
     * A null value makes onPaySuccess choose between the live and non-live dialogs; a non-null
     * value is passed to the dialog as the order type.
     */
    private String mOrderType; // 订单类型
    /**
     * Set to true only by init when it receives a non-null context.
     */
    private boolean isInited;

    /**
     * Appended as grpid by appendGrpidParam; setDefaultParam clears it to "", so callers assign it
     * after that reset.
     */
    private String payGrpid; // 分组id

    /**
     * Set only by the PayParams overloads and null otherwise. When non-empty, success and cancel
     * events are also sent to PEPaymentEventBus with this id.
     */
    private String mPaySessionId;
    /**
     * A value of 1 suppresses the success dialogs in onPaySuccess; it is reset to 0 by the legacy
     * overloads and by clear().
     */
    private int mHideResult;

    /*--------------微信轮询相关---------------*/
    private boolean isWxPaySussess;//主要是解决有时同时调用两次微信回调的问题
    /**
     * Checked as a guard by the request methods, and set back to false when each request ends or
     * fails.
     */
    private boolean isLoading;//主要是解决loading
    /**
     * Lets checkWxInit create and register the WeChat API only once.
     */
    private boolean mIsWxInited;//微信是否初始化过。
    /**
     * Poll limit for orderConfirmTask. The first poll is immediate and each later one waits 3 s,
     * so ten polls spend about 9 × 3 = 27 s sleeping, plus the request times.
     */
    private final int MAX_RETRY_COUNT = 10;//微信支付结果轮询回调次数
    /**
     * Number of order-detail polls made in the current round. setDefaultParam resets it, as does
     * reaching the limit.
     */
    private int reTryCount;//微信支付结果轮询回调次数
    /**
     * After a round of polls is used up, a count of 0 gives the re-verify alert (or a toast), and
     * any higher count gives only the toast.
     */
    private int loopCheckOrderCounts = 0;  // 重新验单的次数

    //验证订单失败错误码
    private final String CHECK_ORDER_ERROR_TITLE = "提示";
    /**
     * Default toast text, used when the last order-detail response has no resMessage.
     */
    private final String CHECK_ORDER_ERROR_CONTENT = "验证订单失败，请重试";

    /**
     * Most recently created loading dialog; dismissDialog and clear act only on this reference.
     */
    private Dialog dialog;
    /**
     * payWay given to payConfirm; it is copied into the parameters posted by the single-item
     * finished task.
     */
    private String mSinglePayPayWay;//单品支付的类型

    /**
     * Built by createSingePayFinishedTask and run at most once by exeSinglePayFinishedTask, which
     * then sets it back to null.
     */
    private Runnable mSinglePayFinishedTask; // 单品支付结束后要执行的任务

    /**
     * Creates the shared instance on the first call and returns the same object after that.
     */
    public static AppPayManager getInstance() {
        if (instance == null) {
            instance = new AppPayManager();
        }
        return instance;
    }

    public AppPayManager() {

    }

    /**
     * Keeps only the application context, so the instance does not hold on to an Activity; a null
     * argument leaves the state unchanged.
     */
    public void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            isInited = true;
        }
    }

    /**
     * Initialises WeChat only when a context exists and it has not been initialised before;
     * otherwise iwxapi keeps its current value.
     */
    private void checkWxInit(){
        if(mContext != null && !mIsWxInited){
            initWx();
        }
    }

    /**
     * Creates the API against mContext and registers the app id from ThirdPartKeyManager. The flag
     * set here stops checkWxInit from registering again.
     */
    private void initWx(){
        iwxapi = WXAPIFactory.createWXAPI(mContext, null);
        iwxapi.registerApp(ThirdPartKeyManager.getInstance().getWxAppId());
        mIsWxInited = true;
        Logcat.e("Privacy", "AppPayManager initWx");
    }

    /**
     * Resets state with pay type "1", then copies grpid, session id and hide flag from payParams.
     * A null payParams does nothing.
     */
    public void aliPay(Context context, PayParams payParams) {
        if (payParams != null) {
            setDefaultParam(context,"1",payParams.matchId,payParams.articleId,payParams.productId, payParams.couponId,
                    payParams.genPayEntry(),payParams.addGiftBagIds,payParams.orderParams,payParams.orderType);
            this.payGrpid = payParams.grpid;
            mPaySessionId = payParams.paySessionId;
            mHideResult = payParams.hideResult;
            // Starts with an empty parameter set. Unlike the legacy overload, no userId,
            // productIds or trackid are added, so the request carries only the orderParams keys
            // and grpid.
            HttpParams ssHttpParams = SSHttpParams.newParams();
            requestAliOrderVip(ssHttpParams);
        }
    }

    /**
     * Legacy entry point: it clears the session id and hide flag that the PayParams overload may
     * have left, and builds the full parameter set including trackid.
     */
    public void aliPay(Context context,String matchId, String articleId, String productIds, String couponId, PayEntry payEntry, String trackid, String addGiftBagIds,String orderParams,String orderType, String grpid) {
        mPaySessionId = null;
        mHideResult = 0;
        setDefaultParam(context,"1",matchId,articleId,productIds, couponId,
                payEntry,addGiftBagIds,orderParams,orderType);
        // Assigned after setDefaultParam because that reset clears payGrpid to "".
        this.payGrpid = grpid;
        requestAliOrder4Vip(trackid);
    }

    /**
     * Resets all per-payment state before a new payment. For productName, a member product "A"
     * plus an extra product "B" gives "A，B", and only one of them gives just that name. It also
     * clears the duplicate-callback flag, the retry counters and the single-item task.
     */
    private void setDefaultParam(Context context,String payType,String matchId, String articleId, String productIds, String couponId, PayEntry payEntry, String addGiftBagIds,String orderParams,String orderType) {
        reportProductType = "1";//默认是会员类型
        reportPayType = payType;
        orderId = "";
        needVolume = "";//是否支持兑换直播券
        productName = "";//商品名称
        payGrpid = "";
        entity = null;
        //防止多次点击变量归位
        isLoading = false;
        reTryCount = 0;
        loopCheckOrderCounts = 0;
        isWxPaySussess = false;

        // Keeps the caller's context as given, not its application context, so that showDialog and
        // the success dialogs can cast it to Activity.
        mContext = context;
        payProductIds = productIds;
        payMatchId = matchId;
        payArticleId = articleId;
        payCouponId = couponId;
        this.addGiftBagIds = addGiftBagIds;
        this.orderParams = orderParams;
        this.payEntry = payEntry;
        if (payEntry != null){
            if(payEntry.getMemberEntity() != null) {
                productName = payEntry.getMemberEntity().getProductName();
            }
            if(payEntry.getProductEntity() != null){
                if(TextUtils.isEmpty(productName)) {
                    productName = payEntry.getProductEntity().getProductName();
                }else{
                    productName = productName + "，" + payEntry.getProductEntity().getProductName();
                }
            }
        }

        mOrderType = orderType;
        // Every flow except payConfirm runs with this set to false, which makes
        // createSingePayFinishedTask a no-op and lets toasts show.
        isPayConform = false;
        mSinglePayFinishedTask = null;
        mSinglePayPayWay = null;
    }

    private void requestAliOrder4Vip(String trackid) {
        // Skips the request while isLoading is set.
        if (isLoading) {
            return;
        }
        HttpParams ssHttpParams = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("productIds", payProductIds)
                .put("matchId", payMatchId)
                .put("articleId", payArticleId)
                .put("couponId", payCouponId)
                .put("trackid", trackid);
        // The gift-bag key is left out entirely when empty, instead of being sent with an empty
        // value.
        if (!StringUtils.isEmpty(addGiftBagIds)) {
            ssHttpParams.put("addGiftBagIds", addGiftBagIds);
        }
        requestAliOrderVip(ssHttpParams);
    }

    /**
     * 请求阿里订单
     */
    private void requestAliOrderVip(HttpParams ssHttpParams) {
        // Shows the loading dialog, merges the orderParams keys and grpid into the parameters,
        // then posts to ALI_SHOP_PAY. An exception thrown while sending is handled the same way as
        // a failed request.
        try {
            showDialog();
            if(!StringUtils.isEmpty(orderParams)){
                appendH5OrderParams(ssHttpParams);
            }
            appendGrpidParam(ssHttpParams);
            Logcat.d(TAG, "PayParams requestAliOrderVip: params " + ssHttpParams.toString());
            // The handler callbacks dismiss the dialog and clear isLoading before they branch on
            // the response.
            SSDas.getInstance().post(SSDasReq.ALI_SHOP_PAY, ssHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    dismissDialog();
                    isLoading = false;
                    final AliPayEntity entity = (AliPayEntity) sResp.getEntity();
                    AliPayEntity.RetData retData = entity.getRetData();
                    // Success needs resCode "200" and non-null retData; any other response toasts
                    // the server message and reports code 300 with source 1.
                    if (entity.getResCode().equals("200") && retData != null) {
                        if(retData.getOrder() != null){
                            orderId = retData.getOrder().getOrderId();
                        }
                        needVolume = retData.getNeedVolume();
                        if(retData.getOrder() != null && !TextUtils.isEmpty(retData.getOrder().getProductName())){//商品名称
                            productName = retData.getOrder().getProductName();
                        }
                        if(retData.getOrder() != null && retData.getOrder().getOrderProductRels() != null
                                && retData.getOrder().getOrderProductRels().size() > 0){
                            WxPayEntity.SubOrder subOrder = retData.getOrder().getOrderProductRels().get(0);
                            packgeId = subOrder.getPackageId();
                        }
                        // The branches are checked in order. With isOnlySign "1" it starts a
                        // deduction authorization; with need_pay "1" it opens the normal Alipay
                        // payment; otherwise the order counts as already paid and onPaySuccess
                        // runs at once, without polling.
                        if ("1".equals(retData.getIsOnlySign())) {
                            doAliAuthPay(retData.getAliPayInfo());
                        } else if("1".equals(retData.getNeed_pay())){
                            doAliPay(retData);
                        }else{
                            onPaySuccess(retData.getOrder().getMember(), retData.getOrder().getOttMember(), retData.getOrder().getBankPay());//不需要支付，直接弹出弹窗
                        }
                        // Reached after any of the three branches, so "request succeeded" is
                        // reported even when the order needed no payment.
                        if(stateInterface != null){
                            stateInterface.onPayStateChange(1,1,0,1,payMatchId,payArticleId,orderId);//常规阿里点播请求成功
                        }
                    } else{
                        toast(entity.getResMessage());
                        if(stateInterface != null){
                            stateInterface.onPayStateChange(1,2,300,1,payMatchId,payArticleId,orderId);//常规阿里点播失败
                        }
                        // The failure event carries the server message as its reason and an empty
                        // display message.
                        sendPePayFailedEvent("", entity.getResMessage());
                    }
                    Logcat.d(TAG, "PayParams requestAliOrderVip: success " + sResp);
                }

                @Override
                public void onFailed(EResp eResp) {
                    Logcat.d(TAG, "PayParams requestAliOrderVip: onFailed " + eResp);
                    isLoading = false;
                    dismissDialog();
                    toast(getContext().getString(R.string.pay_failed));
                    if(stateInterface != null){
                        stateInterface.onPayStateChange(1,2,300,1,payMatchId,payArticleId,orderId);//常规阿里点播失败
                    }
                    // After a transport failure the display message is the pay_failed string and
                    // the reason is empty.
                    sendPePayFailedEvent(getContext().getString(R.string.pay_failed), "");
                }
            }, true);
        } catch (Exception e) {
            Logcat.d(TAG, "PayParams requestAliOrderVip: exception ");
            isLoading = false;
            dismissDialog();
            toast("网络异常，请重试");
            if(stateInterface != null){
                stateInterface.onPayStateChange(1,2,300,1,payMatchId,payArticleId,orderId);//常规阿里点播请求发生异常
            }
            sendPePayFailedEvent(getContext().getString(R.string.pay_failed), "");
        }
    }

    /**
     * Sends a failure event with the current orderId, which may still be "" if the order was never
     * created, and with the session id, which may be null.
     */
    private void sendPePayFailedEvent(String showMsg, String failReason) {
        PEPaymentEventBus.INSTANCE.sendOnPaymentFailedEvent(orderId, showMsg, failReason, 0, mPaySessionId);
    }


    /**
     * Parses orderParams as a JSON object and copies each non-empty key as a string. For example,
     * {"from":"h5","pos":3} adds from=h5 and pos=3. Malformed JSON is printed and ignored, leaving
     * the params unchanged.
     */
    private void appendH5OrderParams(HttpParams ssHttpParams) {
        if(ssHttpParams == null){
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(orderParams);
            if (jsonObject != null && !jsonObject.isEmpty()) {
                for (String key : jsonObject.keySet()) {
                    if (!StringUtils.isEmpty(key)) {
                        ssHttpParams.put(key, jsonObject.getString(key));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds grpid only when one is set; an empty or null payGrpid leaves the params untouched.
     */
    private void appendGrpidParam(HttpParams ssHttpParams) {
        if (ssHttpParams != null) {
            if (!StringUtils.isEmpty(payGrpid)) {
                ssHttpParams.put("grpid", payGrpid);
            }
        }
    }

    /**
     * Same setup as the PayParams aliPay, but it checks that WeChat is installed after state has
     * been reset. Without WeChat there is only a toast: no state callback and no failure event.
     */
    public void wxPay(Context context, PayParams payParams){
        if (payParams != null) {
            setDefaultParam(context,"1",payParams.matchId,payParams.articleId,payParams.productId,payParams.couponId,payParams.genPayEntry(),
                    payParams.addGiftBagIds,payParams.orderParams,payParams.orderType);
            this.payGrpid = payParams.grpid;
            mPaySessionId = payParams.paySessionId;
            mHideResult = payParams.hideResult;
            // getIWXAPI creates and registers the API on first use, so this check also performs
            // that initialisation.
            if(!getIWXAPI().isWXAppInstalled()){
                toast("请安装微信客户端后重试");
                return;
            }
            // As with Alipay, only the orderParams keys and grpid go into this request.
            HttpParams ssHttpParams = SSHttpParams.newParams();
            requestWxOrder4Vip(ssHttpParams);
        }
    }
    /**
     * 微信支付
     *
     * @param context
     * @param matchId   比赛id
     * @param articleId 直播id
     */
    public void wxPay(Context context, String matchId, String articleId, String productIds, String couponId, PayEntry payEntry, String trackid, String addGiftBagIds, String orderParams,String orderType, String grpid) {
        // Legacy WeChat entry point: it reports pay type "2" and sends the full userId, product,
        // match, article, coupon and trackid fields.
        mPaySessionId = null;
        mHideResult = 0;
        setDefaultParam(context,"2",matchId,articleId,productIds, couponId,
                payEntry,addGiftBagIds,orderParams,orderType);
        this.payGrpid = grpid;
        if(!getIWXAPI().isWXAppInstalled()){
            toast("请安装微信客户端后重试");
            return;
        }
        requestWxOrder4Vip(trackid);
    }

    /**
     * 单品支付确认
     */
    public void payConfirm(Context context, final String orderId, final String payWay){
        // Ignored while isLoading is set, so a repeated tap cannot start a second confirm request.
        if (isLoading) {
            return;
        }
        // The reset clears orderId, isPayConform and mSinglePayPayWay, so they must be assigned
        // after this call.
        setDefaultParam(context,"2","","","", "",null,"","","");

        this.orderId = orderId;
        // Must be true before createSingePayFinishedTask runs, because that method does nothing
        // otherwise; it also silences toasts for this flow.
        isPayConform = true;
        showDialog();

        HttpParams ssHttpParams = SSHttpParams.newParams();
        ssHttpParams.put("userId", SSPreference.getInstance().getUserId());
        ssHttpParams.put("orderId", orderId);
        ssHttpParams.put("payWay",payWay);
        mSinglePayPayWay = payWay;

        Logcat.e(TAG," payConfirm param"+ssHttpParams);
        try {
            SSDas.getInstance().post(SSDasReq.PAY_CONFIRM, ssHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    dismissDialog();
                    final PayConfirmEntity entity = (PayConfirmEntity) sResp.getEntity();
                    // A null entity, a non-OK entity or missing retData reports code 300 with
                    // source 4. It then calls this handler's own onFailed, which turns the failure
                    // into a finished-task status of "7" or "6".
                    if (entity == null || !entity.isOK() || entity.getRetData() == null) {
                        //failure
                        Logcat.e(TAG," payConfirm onFailure 3");
                        String errorMsg = "支付失败,请联系客服";
                        if (TextUtils.equals(CONFIRM_WX_PAY, payWay)) {
                            if(stateInterface != null){
                                stateInterface.onPayStateChange(1,2,300,4,payMatchId,payArticleId,orderId);//全段混合_微信支付失败
                            }
                        } else if (TextUtils.equals(CONFIRM_ALI_PAY, payWay)) {
                            if(stateInterface != null){
                                stateInterface.onPayStateChange(1,2,300,4,payMatchId,payArticleId,orderId);//全段混合_支付宝支付失败
                            }
                        }
                        if(entity != null && !StringUtils.isEmpty(entity.getMessage())) {
                            errorMsg = entity.getMessage();
                        }
                        // errorMsg only travels inside the EResp, which onFailed logs; the
                        // user-visible outcome is the task posted through EventBus.
                        onFailed(new EResp("",-1,-1,errorMsg));
                        return;
                    }

                    Logcat.e(TAG," payConfirm onSuccess"+com.alibaba.fastjson.JSON.toJSONString(entity.getRetData()));

                    // WeChat branch: the wXPayInfo field holds JSON that is parsed into
                    // WxPayEntity.RetData. If parsing throws, control falls through to the failure
                    // handling below.
                    if (TextUtils.equals(CONFIRM_WX_PAY, payWay)) {
                        String wxPayInfo = entity.getRetData().getwXPayInfo();
                        if (StringUtils.isNotEmpty(wxPayInfo)) {
                            try {
                                WxPayEntity.RetData retData = com.alibaba.fastjson.JSON.parseObject(
                                        wxPayInfo, WxPayEntity.RetData.class);
                                if(stateInterface != null){
                                    stateInterface.onPayStateChange(1,1,0,2,payMatchId,payArticleId,orderId);//全段混合_微信支付成功
                                }
                                // Stores a success task without running it. orderConfirmTask runs
                                // it once a paid callback arrives. If doWeiXinPay fails, it
                                // replaces this task with a failure task and runs that at once.
                                createSingePayFinishedTask(true,"1"); // 微信支付成功任务
                                doWeiXinPay(retData);
                                return;
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                Logcat.e(TAG," payConfirm onFailure 0");
                            }
                        }
                    } else if (TextUtils.equals(CONFIRM_ALI_PAY, payWay)) {
                        String aliPayInfo = entity.getRetData().getAliPayInfo();
                        if (StringUtils.isNotEmpty(aliPayInfo)) {
                            try {
                                AliPayEntity.RetData retData  = new AliPayEntity.RetData ();
                                retData.setAliPayInfo(aliPayInfo);
                                if(stateInterface != null){
                                    stateInterface.onPayStateChange(1,1,0,1,payMatchId,payArticleId,orderId);//全段混合_支付宝支付成功
                                }
                                createSingePayFinishedTask(true,"1"); // 支付宝支付成功任务
                                doAliPay(retData);
                                return;
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                Logcat.e(TAG," payConfirm onFailure 1");
                            }
                        }
                    }

                    // Reached when payWay matches neither constant, the pay info is empty, or
                    // parsing threw; all of these are reported as failures.
                    Logcat.e(TAG," payConfirm onFailure 3");
                    String errorMsg = "支付失败,请联系客服";
                    if (TextUtils.equals(CONFIRM_WX_PAY, payWay)) {
                        if(stateInterface != null){
                            stateInterface.onPayStateChange(1,2,300,4,payMatchId,payArticleId,orderId);//全段混合_微信支付失败
                        }
                    } else if(TextUtils.equals(CONFIRM_ALI_PAY, payWay)){
                        if(stateInterface != null){
                            stateInterface.onPayStateChange(1,2,300,4,payMatchId,payArticleId,orderId);//全段混合_支付宝支付失败
                        }
                    }
                    if(entity != null && !StringUtils.isEmpty(entity.getMessage())) {
                        errorMsg = entity.getMessage();
                    }
                    onFailed(new EResp("",-1,-1,errorMsg));
                }

                @Override
                public void onFailed(EResp eResp) {
                    dismissDialog();
                    // The failure status depends on connectivity: "7" when a network is connected,
                    // "6" when none is.
                    if (NetworkUtils.isConnected(mContext)){
                        createSingePayFinishedTask(false,"7"); // 支付失败
                    } else {
                        createSingePayFinishedTask(false,"6"); // 支付失败，网络异常
                    }

                    Logcat.e(TAG," payConfirm onFailure error "+eResp);
                }
            },true);
        } catch (Exception e) {
            // Status "16" marks an exception thrown while sending the confirm request.
            createSingePayFinishedTask(false,"16");
            Logcat.e(TAG, " payConfirm onFailure error 支付失败, 请联系客服");
        }
    }

    /**
     * 创建单品支付结束任务
     * @param isSuccess 单品支付结果是否成功
     */
    private void createSingePayFinishedTask(boolean isSuccess,String status) {
        // Does nothing unless this is a payConfirm flow. The status is "1" on success and the
        // given code otherwise; orderId and payWay are captured now. The task dismisses the
        // dialog, posts "single_pay_success_action" and sends the finished event. A failure runs
        // it at once, while a success waits for orderConfirmTask.
        if(isPayConform){
            SinglePaySuccessParams param = new SinglePaySuccessParams();
            param.setStatus(isSuccess ? "1" : status);
            param.setPayWay(mSinglePayPayWay);
            param.setOrderId(orderId);
            mSinglePayFinishedTask = ()->{
                dismissDialog();
                EventBus.getDefault().post(new MessageEvent("single_pay_success_action", 0, param));
                PEPaymentEventBus.INSTANCE.sendOnPaymentFinishedEvent();
                Logcat.e(TAG," createSingePayFinishedTask EventBus send" + param);
            };
            // 单品支付的成功回调触发任务执行在微信回调和支付宝回调 但是失败的状态需要在此处理任务执行
            if (!isSuccess) {
                exeSinglePayFinishedTask();
            }
            Logcat.e(TAG," createSingePayFinishedTask is param" + param);
        }
        Logcat.e(TAG," createSingePayFinishedTask is success" + isSuccess);

    }

    /**
     * Returns null when no context has been set and WeChat was never initialised.
     */
    private IWXAPI getIWXAPI(){
        checkWxInit();
        return iwxapi;
    }

    /**
     * 请求微信订单
     */
    private void requestWxOrder4Vip(String trackid) {
        // Same isLoading guard and the same fixed fields as the Alipay legacy request;
        // addGiftBagIds is added only when non-empty.
        if (isLoading) {
            return;
        }
        HttpParams ssHttpParams = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("productIds", payProductIds)
                .put("matchId", payMatchId)
                .put("articleId", payArticleId)
                .put("couponId", payCouponId)
                .put("trackid", trackid);
        if (!StringUtils.isEmpty(addGiftBagIds)) {
            ssHttpParams.put("addGiftBagIds", addGiftBagIds);
        }
        requestWxOrder4Vip(ssHttpParams);
    }

    /**
     * 请求微信订单
     */
    private void requestWxOrder4Vip(HttpParams params) {
        // Checked again because the PayParams wxPay enters here directly.
        if (isLoading) {
            return;
        }
        // Unlike the Alipay request, the dialog and the parameter merge happen before the try, so
        // an exception there is not handled by the catch below.
        showDialog();
        if(!StringUtils.isEmpty(orderParams)){
            appendH5OrderParams(params);
        }
        appendGrpidParam(params);
        try {
            SSDas.getInstance().post(SSDasReq.WX_SHOP_PAY, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    dismissDialog();
                    isLoading = false;
                    final WxPayEntity entity = (WxPayEntity) sResp.getEntity();
                    WxPayEntity.RetData retData = entity.getRetData();
                    // Same rule as Alipay: resCode "200" with retData is success, and the order
                    // id, needVolume, product name and first package id are copied from the order.
                    if (entity.getResCode().equals("200") && retData != null) {

                        if(retData.getOrder() != null){
                            orderId = retData.getOrder().getOrderId();
                        }
                        needVolume = retData.getNeedVolume();
                        if(retData.getOrder() != null && !TextUtils.isEmpty(retData.getOrder().getProductName())){//商品名称
                            productName = retData.getOrder().getProductName();
                        }
                        if(retData.getOrder() != null && retData.getOrder().getOrderProductRels() != null
                                && retData.getOrder().getOrderProductRels().size() > 0){
                            WxPayEntity.SubOrder subOrder = retData.getOrder().getOrderProductRels().get(0);
                            packgeId = subOrder.getPackageId();
                        }
                        // With isOnlySign "1" it opens the WeChat signing page with preSignId;
                        // with need_pay "1" it sends a normal payment request; otherwise it goes
                        // straight to onPaySuccess.
                        if ("1".equals(retData.getIsOnlySign())) {
                            doWXAuthPay(retData.getPreSignId());
                        } else if("1".equals(retData.getNeed_pay())){
                            doWeiXinPay(retData);
                        }else{
                            onPaySuccess(retData.getOrder().getMember(), retData.getOrder().getOttMember(), retData.getOrder().getBankPay());//不需要支付，直接弹出弹窗
                        }

                        if(stateInterface != null){
                            stateInterface.onPayStateChange(1,1,0,2,payMatchId,payArticleId,orderId);//常规微信点播请求成功
                        }
                    } else {
                        toast(entity.getResMessage());
                        if(stateInterface != null){
                            stateInterface.onPayStateChange(1,2,300,2,payMatchId,payArticleId,orderId);//常规微信点播失败
                        }
                        // For WeChat, the failure event's reason is the entity's requestAction,
                        // not its resMessage.
                        sendPePayFailedEvent("", entity.getRequestAction());
                    }


                }

                @Override
                public void onFailed(EResp eResp) {
                    isLoading = false;
                    dismissDialog();
                    toast("网络异常，请重试");
                    if(stateInterface != null){
                        stateInterface.onPayStateChange(1,2,300,2,payMatchId,payArticleId,orderId);//常规微信点播请求失败
                    }
                    sendPePayFailedEvent(getContext().getString(R.string.pay_failed), "");

                }
            }, true);
        } catch (Exception e) {
            isLoading = false;
            dismissDialog();
            toast("网络异常，请重试");
            if(stateInterface != null){
                stateInterface.onPayStateChange(1,2,300,2,payMatchId,payArticleId,orderId);//常规微信点播请求发生异常
            }
            sendPePayFailedEvent(getContext().getString(R.string.pay_failed), "");
        }
    }

    /**
     * Creates a new loading dialog that cannot be cancelled, over the current context cast to
     * Activity. Any exception, for example when the context is not an Activity, is printed and
     * swallowed, so callers carry on without a dialog. A null context returns immediately.
     */
    private void showDialog() {
        try {
            if(getContext() == null){
                return;
            }
            dialog = DialogUtil.createLoadingPage((Activity) getContext(), "等待支付");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏弹窗
     */
    private void dismissDialog() {
        // Dismisses only the most recent dialog; the reference is kept, and exceptions from
        // dismiss are swallowed.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成nonceStr
     */
    private String genNonceStr() {
        Random random = new Random();
        return SSDigest.md5(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * 微信支付请求
     */
    private void doWeiXinPay(WxPayEntity.RetData payInfo) {
        // Copies the server's fields into PayReq; extData carries the merchant id as well. An
        // empty appId dismisses the dialog and ends a single-item flow with status "10". A thrown
        // sendReq ends it with "2". Otherwise the result arrives later in onWeixinResp.
        PayReq reqPayInfo = new PayReq();
        if (TextUtils.isEmpty(payInfo.getAppId())) {
            dismissDialog();
            createSingePayFinishedTask(false, "10");
            return;
        }
        reqPayInfo.appId = payInfo.getAppId();
        reqPayInfo.partnerId = payInfo.getMchId();
        reqPayInfo.prepayId = payInfo.getPayId();
        reqPayInfo.packageValue = payInfo.getPackageValue();
        reqPayInfo.extData = payInfo.getMchId();
        reqPayInfo.nonceStr = payInfo.getNoncestr();
        reqPayInfo.timeStamp = payInfo.getTimestamp();
        reqPayInfo.sign = payInfo.getSign();

        try {
            boolean sendReq = getIWXAPI().sendReq(reqPayInfo);
            Logcat.d(TAG, "AppPayManager.doWeiXinPay =" + sendReq);
        } catch (Exception e) {
            Logcat.d(TAG, "AppPayManager.doWeiXinPay error = " + e);
            createSingePayFinishedTask(false, "2"); // 支付失败
        }
    }

    private boolean mIsACPay;
    /**
     * Sends a payment request built straight from the map keys appid, partnerid, prepayid,
     * package, noncestr, timestamp and sign; a missing appid returns silently. It does not reset
     * per-payment state or show the dialog, so the later onWeixinResp works on whatever state the
     * last payment left.
     */
    public void doWeiXinAiCaiPay(Map<String,String> mParams,boolean isACPay) {
        mIsACPay = isACPay;
        String appId = mParams.get("appid");
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        String mchId = mParams.get("partnerid");
        String payId = mParams.get("prepayid");
        String packageValue = mParams.get("package");
        String mchId2 = mParams.get("partnerid");
        String noncestr = mParams.get("noncestr");
        String timestamp = mParams.get("timestamp");
        String sign = mParams.get("sign");
        PayReq reqPayInfo = new PayReq();
        reqPayInfo.appId = appId;
        reqPayInfo.partnerId = mchId;
        reqPayInfo.prepayId = payId;
        reqPayInfo.packageValue = packageValue;
        reqPayInfo.extData = mchId2;
        reqPayInfo.nonceStr = noncestr;
        reqPayInfo.timeStamp = timestamp;
        reqPayInfo.sign = sign;
        try {
            boolean sendReq = getIWXAPI().sendReq(reqPayInfo);
            Logcat.d(TAG, "AppPayManager.doWeiXinPay =" + sendReq);
        } catch (Exception e) {
            Logcat.d(TAG, "AppPayManager.doWeiXinPay error = " + e);
        }
    }

    /**
     * 微信签约支付
     */
    private void doWXAuthPay(String preSignId) {
        // Opens the WeChat business web view with businessType 12, passing preSignId as
        // pre_entrustweb_id. The outcome comes back as a WXOpenBusinessWebview.Resp to
        // onWeixinResp or as a ShowMessageFromWX.Req to onWeixinReq.
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12;
        HashMap<String, String> json = new HashMap<>();
        json.put("pre_entrustweb_id", preSignId);
        Logcat.d(TAG, "preSignId--------" + preSignId);
        req.queryInfo = json;
        getIWXAPI().sendReq(req);
    }

    /**
     * 支付宝参数签名
     */
    private String genAppSign(List<KeyValue> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getKey());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(key);
        String sign = SSDigest.md5(sb.toString().getBytes());
        return sign.toUpperCase();
    }

    /**
     * 调用支付宝支付SDK
     */
    private void doAliPay(final AliPayEntity.RetData payInfo) {
        // PayTask.pay blocks until the user leaves Alipay, so it runs on a new thread. Polling in
        // the success branch also runs on this thread, which keeps its 3-second sleeps off the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(getContext() == null){
                    createSingePayFinishedTask(false,"10");
                    return;
                }
                // Needs an Activity context; the PayTask is created from it.
                final Activity mActivity = (Activity) getContext();
                PayTask mPayTask = new PayTask(mActivity);

                final String payInfoString = payInfo.getAliPayInfo();
                Logcat.d(TAG, "AppPayManager.doAliPay payInfoString: " + payInfoString);
                final String s = mPayTask.pay(payInfoString, true);
                AliPayResult result = new AliPayResult(s);
                Logcat.d(TAG, "支付宝回调。。。。。。" + "=" + result.getResultStatus());
                // "9000" or "8000" shows the dialog again and starts polling; "6001" is treated as
                // a cancel; any other status, including a null one from an empty result string, is
                // treated as a failure.
                if ("9000".equals(result.getResultStatus()) || "8000".equals(result.getResultStatus())) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog();
                        }
                    });
                    // Runs synchronously on this worker thread; in a single-item flow it only runs
                    // the stored success task.
                    orderConfirmTask();
                    reportData("3003", "100");
                    if(stateInterface != null){
                        stateInterface.onPayStateChange(2,1,0,1,payMatchId,payArticleId,orderId);//支付宝支付成功回调
                    }
                } else if ("6001".equals(result.getResultStatus())) {
                    dismissDialog();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast(getContext().getString(R.string.pay_canceled));
                        }
                    });
                    // Status "12" marks a cancel by the user in the single-item flow.
                    createSingePayFinishedTask(false, "12"); // 用户主动取消支付
                    reportData("3003", result.getResultStatus());
                    if(stateInterface != null){
                        stateInterface.onPayStateChange(3,2,702,1,payMatchId,payArticleId,orderId);//支付宝点播取消支付
                    }

                    // The cancel event needs a session id, but the failure event below is sent in
                    // every case, carrying the pay_canceled message.
                    if (!TextUtils.isEmpty(mPaySessionId)) {
                        PEPaymentEventBus.INSTANCE.sendOnPaymentCanceledEvent(mPaySessionId);
                    }
                    sendPePayFailedEvent(getContext().getString(R.string.pay_canceled), "");
                } else {
                    dismissDialog();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast(getContext().getString(R.string.pay_check_order_failed));
                        }
                    });
                    // Any other status ends a single-item flow with "2", and its SDK status is
                    // sent as the tracking code.
                    createSingePayFinishedTask(false,"2"); // 支付失败
                    reportData("3003", result.getResultStatus());
                    if(stateInterface != null){
                        stateInterface.onPayStateChange(2,2,701,1,payMatchId,payArticleId,orderId);//支付宝点播支付失败
                    }
                    sendPePayFailedEvent(getContext().getString(R.string.pay_check_order_failed), "");
                }
            }
        }).start();
    }

    /**
     * Puts sign_param into authInfo under "sign_params" and starts a Deduct-type OpenAuthTask. The
     * callback ignores resultCode and memo and always starts order polling, so the order status on
     * the server decides the outcome. A null context returns with no callback, event or dialog
     * change.
     */
    public void doAliAuthPay(String sign_param) {
        Map<String, String> authInfo = new HashMap<String, String>();
        authInfo.put("sign_params", sign_param);
        if(getContext() == null){
            return;
        }
        final Activity mActivity = (Activity) getContext();
        OpenAuthTask task = new OpenAuthTask(mActivity);
        task.execute("ssportsalipaysdk", OpenAuthTask.BizType.Deduct, authInfo,
                new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int resultCode, String memo, Bundle bundle) {
                        orderConfirmTask();
                    }
                }, true);
    }

    /**
     * 微信签约收到回调
     */
    public void onWeixinReq(BaseReq resp) {
        // Only ShowMessageFromWX.Req counts as the end of a signing. isWxPaySussess, which
        // setDefaultParam resets, makes a second callback for the same payment a no-op. Polling
        // runs on a new thread because orderConfirmTask sleeps between polls.
        Logcat.d(TAG,"微信回调。。。。。。onWeixinReq。。签约");
        if (resp instanceof ShowMessageFromWX.Req) {
            if (isWxPaySussess) {
                Logcat.d(TAG,"微信签约回调。。调用过了");
                return;
            }
            isWxPaySussess = true;
            showDialog();
            new Thread(() -> {
                orderConfirmTask();
            }).start();
        }
    }

    /**
     * 招行支付回调: respCode 0 is paid and goes to order verification; any other code is a failure.
     */
    public void onCmbReq(CMBResponse resp) {
        // A null response is ignored. respCode 0 starts polling on a new thread, with source 3 in
        // state callbacks. Unlike the WeChat handlers, there is no guard against a repeated
        // callback.
        if (resp == null) {
            return;
        }
        Logcat.d(TAG, "招行回调。。。。。。" + resp.respCode + " " + resp.respMsg);
        if (resp.respCode == 0) {
            // Reuses a dialog that is already showing instead of stacking a second one.
            if (dialog == null || !dialog.isShowing()) {
                showDialog();
            }
            new Thread(this::orderConfirmTask).start();
            reportData("3003", "100");
            if (stateInterface != null) {
                stateInterface.onPayStateChange(2, 1, 0, 3, payMatchId, payArticleId, orderId);
            }
        } else {
            // Any non-zero code ends a single-item flow with "2"; the code itself is sent as the
            // tracking value.
            dismissDialog();
            toast(getContext().getString(R.string.pay_order_failed));
            createSingePayFinishedTask(false, "2"); // 支付失败
            reportData("3003", "" + resp.respCode);
            if (stateInterface != null) {
                stateInterface.onPayStateChange(2, 2, 701, 3, payMatchId, payArticleId, orderId);
            }
            sendPePayFailedEvent(getContext().getString(R.string.pay_order_failed), "");
        }
    }

    /**
     * 微信回调
     */
    public void onWeixinResp(BaseResp resp) {
        // Payment responses and business-web-view responses are handled once per payment: errCode
        // 0 starts polling, -2 (user cancel) and any other code end the payment. Auth and share
        // responses only dismiss the dialog; share results also go to SNSManager. A response of
        // any other type also only dismisses the dialog.
        Logcat.d(TAG,"微信回调。。。。。。onWeixinResp。。普通支付");
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX || resp instanceof WXOpenBusinessWebview.Resp) {

            if (isWxPaySussess) {
                Logcat.d(TAG,"微信支付回调。。调用过了");
                return;
            }
            // Set before branching, so a cancelled or failed response also blocks any later
            // callback for the same payment.
            isWxPaySussess = true;

            if (resp.errCode == 0) {
                if (dialog == null || !dialog.isShowing()) {
                    showDialog();
                }
                // Polling sleeps 3 s between requests, so it runs on its own thread rather than
                // the callback's.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Logcat.d(TAG,"微信回调。。。回调此处");
                        orderConfirmTask();
                    }
                }).start();
                reportData("3003", "100");
                if(stateInterface != null){
                    stateInterface.onPayStateChange(2,1,0,2,payMatchId,payArticleId,orderId);//微信订单支付成功回调
                }
            } else if (resp.errCode == -2) {

                dismissDialog();
                toast(getContext().getString(R.string.pay_canceled));
                // Same cancel handling as Alipay: status "12", a cancel event only with a session
                // id, and a failure event in every case.
                createSingePayFinishedTask(false, "12"); // 支付失败：用户主动取消支付
                reportData("3003", "" + resp.errCode);
                if(stateInterface != null){
                    stateInterface.onPayStateChange(3,2,702,2,payMatchId,payArticleId,orderId);//点播微信取消支付
                }
                if (!TextUtils.isEmpty(mPaySessionId)) {
                    PEPaymentEventBus.INSTANCE.sendOnPaymentCanceledEvent(mPaySessionId);
                }
                sendPePayFailedEvent(getContext().getString(R.string.pay_canceled), "");
            } else {
                dismissDialog();
                toast(getContext().getString(R.string.pay_order_failed));
                createSingePayFinishedTask(false, "2"); // 支付失败
                reportData("3003", "" + resp.errCode);
                if(stateInterface != null){
                    stateInterface.onPayStateChange(2,2,701,2,payMatchId,payArticleId,orderId);//点播微信支付失败
                }
                sendPePayFailedEvent(getContext().getString(R.string.pay_order_failed), "");
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            dismissDialog();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            SendMessageToWX.Resp auth = (SendMessageToWX.Resp) resp;
            // Share results are passed on to SNSManager; this class only clears its dialog.
            SNSManager.getInstance().onWXShare(auth);
            dismissDialog();
        } else {
            dismissDialog();
        }
    }

    /**
     * Runs the stored single-item task once and clears it. Returning true tells orderConfirmTask
     * that this flow needs no polling.
     */
    private boolean exeSinglePayFinishedTask() {
        if (mSinglePayFinishedTask != null) {
            mSinglePayFinishedTask.run();
            mSinglePayFinishedTask = null;
            return true;
        }
        return false;
    }

    /**
     * 验证订单
     */
    public void orderConfirmTask() {
        // One polling step. For example, with reTryCount 0 it fetches at once and the count
        // becomes 1. From 1 to 9 it sleeps 3 s, then fetches. At 10 it stops, resets the count and
        // tells the user. A single-item flow returns here after running its task.
        if (exeSinglePayFinishedTask()) return;
        Logcat.d(TAG, "轮询开始－－orderConfirmTask reTryCount=" + reTryCount);
        if (reTryCount >= MAX_RETRY_COUNT) {
            reTryCount = 0;
            //第10次调用失败了
            reportData("3004", "404");
            dismissDialog();

            Logcat.d(TAG, "轮询结束");
            // After the first exhaustion, the re-verify alert appears only when
            // SSApplication.sOrderTextInfo is set; otherwise a toast is shown and the counter
            // moves on here.
            if (loopCheckOrderCounts < 1) {
                if(SSApplication.sOrderTextInfo != null) {
                    showVerifyFailAlert();
                }else {
                    // The alert branch does not increment the counter; checkOrderAgain does that
                    // when the user taps the button.
                    loopCheckOrderCounts++;
                    showCheckOrderErrorToast();
                }
                Logcat.d(TAG, "轮询开始－－orderConfirmTask 一次轮训结束，弹窗提示");
            }else {
                loopCheckOrderCounts += 1;
                showCheckOrderErrorToast();
                Logcat.d(TAG, "轮询开始－－orderConfirmTask 已重新验单，二次轮训结束");
            }
        } else {
            // Only the first poll of a round skips the wait. If the sleep is interrupted, the
            // dialog is dismissed but the fetch still goes ahead.
            if (reTryCount != 0) {
                try {
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    dismissDialog();
                    Logcat.e(TAG," error = " + e);
                }
            }
            // Incremented before the request, because getOrderDetail's callbacks call back into
            // this method and must see the updated count.
            reTryCount++;
            getOrderDetail();
        }
    }

    /**
     * Runs from the alert button. It raises loopCheckOrderCounts so the next exhaustion only
     * toasts, then sends USER_ORDER_CHECK_AGAIN. On an OK response it fetches the order detail
     * again; because reTryCount was reset at exhaustion, the callbacks begin a fresh round of up
     * to ten polls. Any other response toasts.
     */
    private void checkOrderAgain(){

        loopCheckOrderCounts += 1;
        //验证订单失败 重新验单
        JSONObject param = new JSONObject();
        param.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        param.put("orderId", orderId);
        param.put("matchId", payMatchId);
        Logcat.d(TAG, "轮询开始－－checkOrderAgain 二次验证订单请求");
        showDialog();
        HttpUtils.httpGet(SSDasReq.USER_ORDER_CHECK_AGAIN.getPath(), param, new HttpUtils.RequestCallBack<OrderDetailEntity>() {
            @Override
            public void onSuccess(OrderDetailEntity entity) {
                Logcat.e(TAG, "查询订单状态 checkOrderAgain onSuccess");
                if (entity != null && entity.isOK()) {
                    getOrderDetail();
                }else {
                    showCheckOrderErrorToast();
                    Logcat.d(TAG, "轮询开始－－checkOrderAgain 二次验证订单请求 失败 0");
                }
            }
            @Override
            public void onFailure(String result) {
                showCheckOrderErrorToast();
                Logcat.d(TAG, "轮询开始－－checkOrderAgain 二次验证订单请求 失败 1");
            }

            @Override
            public Class getClassType() {
                return OrderDetailEntity.class;
            }
        });
    }

    /**
     * 轮询结束仍未验单成功
     */
    private void showCheckOrderErrorToast() {
        // Posts to the main thread, so it can be called from polling threads; it prefers the
        // server's resMessage from the last order-detail response.
        Dispatcher.getMainHandler().post(() -> {
            dismissDialog();
            if(entity != null && StringUtils.isNotEmpty(entity.getResMessage())) {
                ToastUtil.showLongToast(entity.getResMessage());
            } else {
                ToastUtil.showLongToast(CHECK_ORDER_ERROR_CONTENT);
            }
        });
    }

    /**
     * Posts to the main thread so worker threads can call it. isPayConform is read when the posted
     * runnable runs, not when toast is called.
     */
    private void toast(final String result) {
        Dispatcher.getMainHandler().post(() -> {
            // 单品支付的情况下不显示toast，支付结果通过EventBus发出
            if (!isPayConform) {
                ToastUtil.showShortToast(result);
            }
        });
    }

    /**
     * Stops order-detail requests from overlapping; every path out of getOrderDetail's request
     * clears it.
     */
    private boolean mIsGetOrderLoading = false;
    /**
     * 查询订单状态，未发货时继续轮询
     */
    private void getOrderDetail() {
        // While a request is in flight the call returns without scheduling a poll, even though
        // orderConfirmTask has already counted this attempt.
        if(mIsGetOrderLoading){
            return;
        }
        HaHttpParams ssHttpParams = HaHttpParams.newParams();
        ssHttpParams.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        ssHttpParams.put("orderId", orderId);
        ssHttpParams.put("matchId", payMatchId);
        try {
            mIsGetOrderLoading = true;
            SSDas.getInstance().get(SSDasReq.USER_ORDER_DETAIL, ssHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    mIsGetOrderLoading = false;
                    Logcat.e(TAG, "查询订单状态 onSuccess");
                    // Kept in the field so that showCheckOrderErrorToast can show this response's
                    // message later.
                    entity = (OrderDetailEntity) sResp.getEntity();
                    OrderDetailEntity.RetData retData = entity.getRetData();
                    UploadUtil.getInstance().dialogShowUpLoad();
                    if (retData != null && retData.getOrder() != null) {
                        String orderStatus = retData.getOrder().getOrderStatus();
                        needVolume = retData.getOrder().getNeedVolume();
                        Logcat.d(TAG, "查询订单状态 orderStatus = " + orderStatus);
                        // Only status "E" ends polling with success; any other status, a missing
                        // order or a failed request calls orderConfirmTask for the next attempt.
                        if ("E".equals(orderStatus)) {//订单已发货，下单成功，此时开通会员
                            dismissDialog();
                            // onPaySuccess is called directly and orderConfirmTask is not called
                            // again, so the polling chain stops here.
                            reTryCount = MAX_RETRY_COUNT;//不进行轮询
                            onPaySuccess(retData.getOrder().getMember(), retData.getOrder().getOttMember(), retData.getOrder().getBankPay());
                        }else {//订单待发货
                            orderConfirmTask();//继续轮询
                        }
                    }else {
                        orderConfirmTask();//继续轮询
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    mIsGetOrderLoading = false;
                    orderConfirmTask();//继续轮询
                    Logcat.e(TAG, "查询订单状态 onFailed = " + eResp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            mIsGetOrderLoading = false;
            orderConfirmTask();//继续轮询
            Logcat.e(TAG, "查询订单状态 Exception =  " + e.getMessage());
        }
    }

    /**
     * Shows the order-failure alert on the UI thread. Each of title, text and button label comes
     * from SSApplication.sOrderTextInfo when non-empty, and otherwise falls back to the fixed
     * default. The button starts checkOrderAgain; if building the alert throws, a toast is shown
     * instead.
     */
    private void showVerifyFailAlert(){
        if(getContext() == null) {
            return;
        }
        ((Activity) getContext()).runOnUiThread(() -> {
            try {
                if(getContext() == null) {
                    return;
                }
                String title = "提示";
                String popText = "验证订单失败，请重试";
                String buttonText = "再试一次";
                if(SSApplication.sOrderTextInfo != null) {
                    if(StringUtils.isNotEmpty(SSApplication.sOrderTextInfo.title)) {
                        title = SSApplication.sOrderTextInfo.title;
                    }
                    if(StringUtils.isNotEmpty(SSApplication.sOrderTextInfo.popText)) {
                        popText = SSApplication.sOrderTextInfo.popText;
                    }
                    if(StringUtils.isNotEmpty(SSApplication.sOrderTextInfo.buttonText)) {
                        buttonText = SSApplication.sOrderTextInfo.buttonText;
                    }
                }

                UploadUtil.getInstance().dialogShowUpLoad();
                // The context is checked again when the button is tapped, since clear() may have
                // removed it while the alert was open.
                DialogUtil.orderFailAlert((Activity)getContext(), title, popText, buttonText,() -> {

                    if(getContext() == null) {
                        return;
                    }
                    checkOrderAgain();
                });
            } catch (Exception e){
                showCheckOrderErrorToast();
            }
        });
    }

    /**
     * 埋点上报
     */
    private void reportData(String action, String payCode) {
        // Sends one tracking event. Action 3003 carries "100" on a paid callback, or the SDK
        // status or error code on failure; 3004 carries "404" when polling runs out.
        HaHttpParams haHttpParams = HaHttpParams.newParams();
        haHttpParams.put("act", action);
        haHttpParams.put("pid", reportProductType);
        haHttpParams.put("mid", payMatchId);
        haHttpParams.put("tid", payProductIds);
        haHttpParams.put("type", reportPayType);
        haHttpParams.put("code", payCode);
        Reporter.getInstance().report(haHttpParams);
    }

    class KeyValue {
        String key;
        String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }


        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Parses the Alipay result text, a ';'-separated list of key={value} entries. For example
     * "resultStatus={9000};memo={}" gives resultStatus "9000" and memo "".
     */
    class AliPayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public AliPayResult(String resultContent) {
            // An empty or null result leaves every field null, so doAliPay treats it as a failure.
            if (TextUtils.isEmpty(resultContent)) {
                return;
            }
            String[] resultParams = resultContent.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    result = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }

        /**
         * Returns the text between "key={" and the last "}" of the entry; for example
         * gatValue("memo={abc}", "memo") gives "abc".
         */
        private String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }
    }

    /**
     * Sends a success event if a session id exists. In PayGoldActivity it posts
     * "pay_success_gold". Otherwise, unless mHideResult is 1, it picks a dialog: with a null
     * mOrderType and no match or article id, the non-live one; with a null mOrderType and either
     * id set, the live one; with a non-null mOrderType, the dialog directly. It then refreshes
     * user info. A null context skips all of this.
     */
    private void onPaySuccess(final String memberDate, final String ottDate, Double payMoney) {
        Logcat.d(TAG, "－－－付费成功回调－－－onPaySuccess()---payMoney--->" + payMoney);
        if (getContext() == null) {
            return;
        }
        final Activity mActivity = (Activity) getContext();
        if (!TextUtils.isEmpty(mPaySessionId)) {
            PEPaymentEventBus.INSTANCE.sendOnPaymentSuccessEvent(orderId, "支付成功","", 1, mPaySessionId);
        }
        if (getContext() instanceof PayGoldActivity) {
            EventBus.getDefault().post(new MessageEvent("pay_success_gold", 0));
        } else if (mHideResult != 1){
            // The dialogs get payEntry's match id, not payMatchId; it is null when there is no
            // payEntry, as in payConfirm.
            String matchId = payEntry != null ? payEntry.getPayMatchId() : null;
            if (mOrderType == null) {
                if (TextUtils.isEmpty(payMatchId) && TextUtils.isEmpty(payArticleId)) {
                    showNotLivePaySuccessDialog(mActivity, matchId, payMoney, memberDate, ottDate);
                } else {
                    showLivePaySuccessDialog(mActivity, matchId, payMoney, memberDate, ottDate);
                }
            } else {
                PaySuccessDialog localDialog = new PaySuccessDialog();
                localDialog.setContentData(matchId,payArticleId, orderId, payMoney, productName,memberDate, ottDate, mOrderType == null ? "1" : mOrderType, "1".equals(needVolume));
                localDialog.setFromPage(2);
                localDialog.setReportData("shop_details", "payment");

                // The dialog needs a FragmentManager; for any other Activity nothing is shown.
                if (mActivity instanceof FragmentActivity) {
                    localDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager());
                }
            }

        }
        saveBuyMemberInfo();

    }

    /**
     * 直播页购买成功
     */
    private void showLivePaySuccessDialog(Activity mActivity, String tempPayMatchId, Double payMoney, String memberDate, String ottDate) {
        // Runs on the UI thread. The dialog appears only when payMatchId is non-empty; the
        // notification and the payment_result page report happen only when payArticleId is
        // non-empty. So an article-only purchase gets a notification but no dialog. Exceptions are
        // printed and swallowed.
        Logcat.d(TAG, "－－－直播页购买成功弹窗－－－");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getContext() == null) {
                        return;
                    }
                    // Reads the context again inside the UI runnable, because clear() may have run
                    // in between.
                    final Activity mActivity = (Activity) getContext();
                    if (!TextUtils.isEmpty(payMatchId)) {
                        PaySuccessDialog localDialog = new PaySuccessDialog();
                        localDialog.setContentData(tempPayMatchId,payArticleId, orderId, payMoney, productName,memberDate, ottDate, mOrderType == null ? "1" : mOrderType, "1".equals(needVolume));

                        localDialog.setFromPage(2);
                        localDialog.setReportData("shop_details", "payment");

                        if (mActivity instanceof FragmentActivity) {
                            localDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager());
                        }
                    }

                    if (!TextUtils.isEmpty(payArticleId)) {
                        SSMatchBuyNotificationManager notificationManager = new SSMatchBuyNotificationManager();
                        notificationManager.handleNotification(mActivity, payEntry, needVolume, productName, memberDate, ottDate);

                        IxsaTroReportUtils.PageShow(IxsaTroReportParamUtils.addPageParams(null, "shop_details", "payment"), "shop_04", "payment_result", "1");

                    }
                    Logcat.d(TAG, "showNotLivePaySuccessDialog: needExchange " + "1".equals(needVolume));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 非直播页购买成功弹窗
     */
    private void showNotLivePaySuccessDialog(Activity mActivity, String tempPayMatchId, Double payMoney, String memberDate, String ottDate) {
        // Used when neither a match id nor an article id is set. The order type defaults to "2"
        // here but to "1" in the live dialog, and the dialog is shown only from a
        // FragmentActivity.
        PaySuccessDialog localDialog = new PaySuccessDialog();
        localDialog.setContentData(tempPayMatchId,payArticleId, orderId, payMoney, productName,memberDate, ottDate, mOrderType == null ? "2" : mOrderType, "1".equals(needVolume));
        localDialog.setFromPage(2);
        localDialog.setReportData("shop_details", "payment");

        if (mActivity instanceof FragmentActivity) {
            localDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager());
        }
        Logcat.d(TAG, "showNotLivePaySuccessDialog: needExchange false ");
    }

    /**
     * 保存会员信息
     */
    private void saveBuyMemberInfo() {
        // Saving member info consists only of fetching the user again.
        doUserInfo();
    }

    /**
     * Fetches USER_GET and saves the entity when resCode is "200", so locally stored member data
     * matches the new purchase. Failures and exceptions are ignored.
     */
    private void doUserInfo() {
        try {
            HaHttpParams haHttpParams = HaHttpParams.newParams();
            haHttpParams.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            SSDas.getInstance().get(SSDasReq.USER_GET, haHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    UserEntity entity = (UserEntity) sResp.getEntity();
                    if (entity.getResCode().equals("200")) {
                        UserInfoUtils.saveUserInfo(entity, false);
                    }
                }

                @Override
                public void onFailed(EResp eResp) {

                }
            }, true);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the last context set by init or setDefaultParam, or null after clear().
     */
    public Context getContext() {
        return mContext;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Dismisses a showing dialog and drops the listener, dialog, context, session id and hide
     * flag. Other per-payment fields stay until the next setDefaultParam.
     */
    public void clear() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        stateInterface = null;
        dialog = null;
        mContext = null;

        mPaySessionId = null;
        mHideResult = 0;
    }

    /**
     * Returns null until WeChat has been initialised through getIWXAPI.
     */
    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    /**
     * Progress listener. In the calls here, payType is 1 for the order request, 2 for the SDK
     * result and 3 for a cancel; state is 1 for success and 2 for failure; code is 0, 300 (request
     * failed), 701 (payment failed) or 702 (cancelled); source is 1 for Alipay, 2 for WeChat, 3
     * for the CMBResponse path and 4 for payConfirm failures.
     */
    public interface AppPayStateInterface{
        void onPayStateChange(int payType, int state, int code, int source, String matchId, String articleId, String orderId);
    }
}
