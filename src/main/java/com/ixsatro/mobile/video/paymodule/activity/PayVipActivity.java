/*
 * Runs a checkout screen for a membership, a single product, or both. It builds a PayEntry from
 * either a JSON "params" extra or a serialized ENTRY extra, shows the prices, fetches coupons and
 * optional add-on gift bags, and hands the order to AppPayManager. onCreate calls initParam,
 * initViews, initListener and initData in that order, because rendering reads the fields initParam
 * fills and the views initViews binds. renderView sums the member and product BigDecimal fields
 * that setMemberEntity and setProductEntity write into totalPrice and oridinaryPrice, and
 * doOnCouponSelected later derives confirmPrice from those totals. A local "pay_success_action"
 * broadcast closes the screen, and payment states reported through AppPayStateInterface are posted
 * as analytics events.
 */
package com.ixsatro.mobile.video.paymodule.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.common.entity.UserPayVipEntity;
import com.ixsatro.mobile.common.entity.member.ProductInfoEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.pay.PaySortAdapter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.paymodule.entity.ProductDetailEntity;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.TicketTypeUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.widget.SSTitleBar;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements AppPayStateInterface so AppPayManager can report payment progress back; the confirm
 * click registers this instance as the manager's stateInterface before any payment starts, and
 * onDestroy calls the manager's clear.
 */
public class PayVipActivity extends BaseActivity implements AppPayManager.AppPayStateInterface {

    private static final String TAG = "PayVipActivity";
    private SSTitleBar ssTitleBar;
    private LinearLayout member_title_tl;
    private TextView member_frist_tv;
    private RecyclerView payRl;
    private PaySortAdapter paySortAdapter;
    private RelativeLayout payProductRl;
    private TextView payProductNameTv;
    private TextView payProductorigialPrice;
    private TextView payProductRemarkTv;
    private TextView payTeamName;
    private TextView confirmPriceTv;
    private TextView couponsPriceTv;
    private RelativeLayout payYhq;
    private TextView confirmTv;
    private TextView member_prompt_tv;
    private TextView member_name_tv;
    private TextView member_price_tv;
    private TextView title_tv;
    private View member_title_line;
    private View payProductline;
    private View couponLine;
    private RelativeLayout title_left_rl;
    /**
     * 当前页面
     */
    private String curPage;
    /**
     * Read from the "buyFromType" extra, with -1 when the extra is absent.
     */
    private int buyFromType = -1;
    /**
     * 当前比赛ID
     */
    private String matchId = "";
    /**
     * 当前用户选中的优惠券Id
     */
    private String couponId;
    /**
     * 当前用户购买项的Id
     */
    private String mProductId;
    /**
     * Raw price string from the JSON params; in initParam it becomes both the member PayEntity's
     * price and the PayEntry's total price.
     */
    private String price;
    private String lg_id;
    private String lp_id;
    private String product_name;
    /**
     * When true, the confirm click requests a match exchange instead of starting a payment.
     */
    private boolean isExchangeMatch;
    /**
     * Checked at the start of requestData and requestWatchExchangeMatch, which return early while
     * it is true; their callbacks and catch blocks set it back to false.
     */
    private boolean isLoading;
    private Dialog dialog;
    /**
     * The purchase being paid for. initParam builds or unpacks it, coverBean updates its member
     * entity, and rendering, the coupon request, the coupon math and the pay calls all read ids,
     * prices and flags from it.
     */
    public com.ixsatro.mobile.video.paymodule.manager.PayEntry payEntry;
    private String articleId = "";
    /**
     * Payment channel key sent to AppPayManager; starts as "ali_pay" and is switched by the
     * payment-method adapter's callback in renderView.
     */
    private String payMethod = "ali_pay";
    /**
     * Set in renderView from totalPrice and oridinaryPrice through Float.toString; oridinBigDec is
     * the base that doOnCouponSelected subtracts the payable price from when it shows the saved
     * amount.
     */
    BigDecimal totalBigDec;
    BigDecimal oridinBigDec;
    /**
     * Taken from payEntry; when false, or when the member entity has no first-buy price, the
     * first-buy label is hidden.
     */
    private boolean isFirstBuyMember;
    /**
     * Float price state: totalPrice is the sum of current prices, oridinaryPrice the sum of
     * original prices, confirmPrice the payable amount after a coupon (never left below zero), and
     * couponPrice the selected coupon's value, either a rate out of ten or an amount.
     */
    private float totalPrice;
    private float oridinaryPrice;
    private float confirmPrice;
    private float couponPrice;
    /**
     * Span objects are created once in initViews and reused by every price-styling call; each call
     * builds a new builder and keeps it in these fields.
     */
    private SpannableStringBuilder memberSpannable;
    private ForegroundColorSpan memberColorSpan;
    private AbsoluteSizeSpan memberSizeSpan;
    private SpannableStringBuilder mSpannable;
    private ForegroundColorSpan colorSpan;
    private ForegroundColorSpan totalColorSpan;
    private AbsoluteSizeSpan sizeSpan;
    /**
     * Currently selected coupon; it is passed to the coupon list screen so that screen can show
     * the current choice.
     */
    private UserCouponEntity.Coupon coupon;
    /**
     * Payment method entries for the adapter, taken from SSApplication; renderView fills in two
     * default entries when that value is null.
     */
    private List<NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean> manualPaymentConfigBean;
    /**
     * Tracking id used in analytics events and pay calls; getTrackid generates one lazily when it
     * is still empty.
     */
    String trackid = "";
    private String priceOriDesc;
    private String priceOriDel;
    /**
     * When renderView resolves this to "1", the screen switches to the auto-renew titles and the
     * "shop_autorenew" page name.
     */
    private String isAutoRenew = "0";
    private View no_signle_match_product;
    private TextView product_title;
    private TextView product_desc;
    private TextView product_price;
    private View no_single_match_user_place;
    private View no_single_match_head_bg_img;
    private View no_single_match_header;
    private SSTitleBar buy_product_title_bar_header;
    private TextView no_single_match_title;
    private View no_single_match_member_flag_iv;
    private SimpleDraweeView ball_img;
    /**
     * When true, renderView requests coupons. It defaults to true for the ENTRY path, while the
     * JSON path sets it true only for a "1" show-volume value.
     */
    private boolean isShowVolume = true;
    /**
     * Valid coupons returned by requestData; its size feeds the "no coupon selected" hint, and it
     * is handed to the coupon list screen.
     */
    private List<UserCouponEntity.Coupon> list;
    /**
     * True only while the first coupon from requestData is being applied automatically; it
     * switches the coupon label to the best-coupon wording, and doOnCouponSelected clears it at
     * the end of every call.
     */
    private boolean isSelectDefaultBestCoupon;

    TicketTypeUtil ticketTypeUtil;
    /**
     * Comma-separated gift bag ids; getProductInfo shows only the server bag configs whose id
     * matches one of them, and the pay calls receive the raw string.
     */
    private String addGiftBagIds;
    /**
     * Extra price of the added gift bags as a decimal string; it is added to the shown saved
     * amount and to discounted totals, and it is subtracted from the base a coupon applies to.
     */
    private String mAddGiftBagPrice;
    /**
     * Passed through unchanged to the pay calls; orderType falls back to the "order_type" key when
     * the ORDER_TYPE key is empty.
     */
    private String orderParams;
    private String orderType;
    /**
     * Keys read in initParam, both as JSON fields of "params" and as plain intent extras.
     */
    public static final String ORDER_TYPE = "orderType";
    public static final String ORDER_PARAMS = "orderParams";
    public static final String GIFT_BAGIDS = "gift_bagids";
    public static final String GIFT_BAG_PRICE = "giftBagPrice";
    public static final String PRODUCT_PRICE = "product_price";
    public static final String ENTRY = "entry";
    public static final String GRPID = "grpid";
    private String grpid;
    private TextView prdouct_second_price;
    /**
     * When non-empty, this price replaces the entity prices on screen and is the base for coupon
     * math.
     */
    private String mProductPrice;
    private LinearLayout mLlUpBuyParent;
    private View vAddGiftInfoDivider;
    /**
     * Blocks overlapping getProductInfo calls; the success path, the failure view and the retry
     * all reset it.
     */
    private boolean isLoadingAddGiftInfo = false;
    /**
     * One listener for the coupon row, the back area and the confirm button, dispatched by view
     * id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.pay_coupon_rl) {
                JSONObject extra = new JSONObject();
                // The coupon screen receives the cached coupon list, the current selection and a
                // JSON string of the product ids, package ids and prices; its choice returns
                // through onActivityResult.
                extra.put("productIds", payEntry.toProductIds());
                extra.put("packageIds", payEntry.toProductPackageIds());
                extra.put("prices", payEntry.toProductPrices());
                IntentUtils.startMyCouponsActivity(PayVipActivity.this, list, coupon, extra.toJSONString());
            } else if (i == R.id.pay_confirm_textview) {
                if (isExchangeMatch) {
                    requestWatchExchangeMatch();
                } else {
                    MobclickAgent.onEvent(PayVipActivity.this, "V500-601");
                    // Registered before the pay call so AppPayManager can report states to
                    // onPayStateChange during this payment.
                    AppPayManager.getInstance().stateInterface = PayVipActivity.this;
                    // Only "wx_pay" and "ali_pay" start a payment; any other value starts none,
                    // though onPayConfirm below still logs the click.
                    if (payMethod.equals("wx_pay")) {
                        AppPayManager.getInstance().wxPay(PayVipActivity.this, matchId, articleId, payEntry.toProductIds(), couponId, payEntry, getTrackid(), addGiftBagIds, orderParams, orderType, grpid);
                    } else if (payMethod.equals("ali_pay")) {
                        AppPayManager.getInstance().aliPay(PayVipActivity.this, matchId, articleId, payEntry.toProductIds(), couponId, payEntry, getTrackid(), addGiftBagIds, orderParams, orderType, grpid);
                    }
                }
                // Runs for both the exchange and the payment branch, so every confirm click logs
                // an act=3030 event.
                onPayConfirm();
            } else if (i == R.id.title_left_rl) {
                finish();
            }
        }
    };
    /**
     * Created and registered in initListener and unregistered in onDestroy.
     */
    PayReceiver receiver;

    /**
     * The member prices start at zero so renderView can add them even with no member entity, while
     * the ordinary prices stay null until setProductEntity runs; renderView uses that null to tell
     * that there is no product. Example: member 30 now and 40 original, product 12 and 15, gives a
     * total of 42 and an original sum of 55.
     */
    private BigDecimal member_now_price = new BigDecimal(0);  //折后顶价
    private BigDecimal member_original_price = new BigDecimal(0);//原价顶价
    private BigDecimal oridinary_now_price = null;//折后普价
    private BigDecimal oridinary_original_price = null;//原价普价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_vip_layout);
        initParam();
        initViews();
        initListener();
        initData();
        // Assigned after initData because renderView, called from initData, is what sets curPage;
        // if no render happened, curPage is still null here.
        page = curPage;
    }

    /**
     * Reads the purchase from one of two sources: a JSON "params" string, or, when that is empty,
     * a serialized PayEntry under ENTRY plus separate extras. Any exception is printed and
     * swallowed, so fields not yet set keep their defaults and payEntry can stay null.
     */
    private void initParam() {
        Intent intent = getIntent();
        buyFromType = intent.getIntExtra("buyFromType", -1);
        String params = intent.getStringExtra("params");
        try {
            if (!TextUtils.isEmpty(params)) {
                org.json.JSONObject jsonParam = new org.json.JSONObject(params);
                String product_id = RSEngine.getString(jsonParam, "product_id");
                // Each id is looked up under several key spellings in turn: product_id, then
                // productId, then productIds; the first non-empty value wins.
                if (StringUtils.isEmpty(product_id)) {
                    product_id = RSEngine.getString(jsonParam, "productId");
                }
                if (StringUtils.isEmpty(product_id)) {
                    product_id = RSEngine.getString(jsonParam, "productIds");
                }
                mProductId = product_id;
                String product_name = RSEngine.getString(jsonParam, "product_name");
                if (StringUtils.isEmpty(product_name)) {
                    product_name = RSEngine.getString(jsonParam, "productName");
                }
                this.product_name = product_name;
                price = RSEngine.getString(jsonParam, "price");
                String match_id = RSEngine.getString(jsonParam, "match_id");
                if (StringUtils.isEmpty(match_id)) {
                    match_id = RSEngine.getString(jsonParam, "matchId");
                }
                matchId = match_id;
                String article_id = RSEngine.getString(jsonParam, "article_id");
                if (StringUtils.isEmpty(article_id)) {
                    article_id = RSEngine.getString(jsonParam, "articleId");
                }
                articleId = article_id;
                this.lg_id = RSEngine.getString(jsonParam, "lg_id");
                this.lp_id = RSEngine.getString(jsonParam, "lp_id");
                priceOriDesc = RSEngine.getString(jsonParam, "priceOriDesc");
                priceOriDel = RSEngine.getString(jsonParam, "priceOriDel");
                // s2 and s3 go into the inherited mParams, which the analytics events and the
                // generated track id read.
                mParams.S2 = RSEngine.getString(jsonParam, "s2");
                mParams.S3 = RSEngine.getString(jsonParam, "s3");
                trackid = RSEngine.getString(jsonParam, "trackId");
                isAutoRenew = RSEngine.getString(jsonParam, "isAutoRenew");
                mTrackId = trackid;
                String show_volume = RSEngine.getString(jsonParam, "show_volume");
                if (StringUtils.isEmpty(show_volume)) {
                    show_volume = RSEngine.getString(jsonParam, "showVolume");
                }
                // Only "1", in any case, enables the coupon request; a missing or other value
                // disables it on this path.
                isShowVolume = "1".equalsIgnoreCase(show_volume) ? true : false;

                addGiftBagIds = RSEngine.getString(jsonParam, GIFT_BAGIDS);
                orderParams = RSEngine.getString(jsonParam, ORDER_PARAMS);
                orderType = RSEngine.getString(jsonParam, ORDER_TYPE);
                grpid = RSEngine.getString(jsonParam, GRPID);
                if (TextUtils.isEmpty(orderType)) {
                    orderType = RSEngine.getString(jsonParam, "order_type");
                }
                mProductPrice = RSEngine.getString(jsonParam, PRODUCT_PRICE);
                mAddGiftBagPrice = RSEngine.getString(jsonParam, GIFT_BAG_PRICE);
                // A fresh PayEntry is built around a single member PayEntity carrying the parsed
                // id, name, price and original-price texts; this path puts nothing in the product
                // slot.
                payEntry = new com.ixsatro.mobile.video.paymodule.manager.PayEntry();
                payEntry.lg_id = lg_id;
                payEntry.lp_id = lp_id;
                payEntry.setPayMatchId(matchId);
                payEntry.setPayArticleId(articleId);
                com.ixsatro.mobile.video.paymodule.manager.PayEntity entity = new com.ixsatro.mobile.video.paymodule.manager.PayEntity();
                entity.setProductId(mProductId);
                entity.setProductName(product_name);
                entity.setProductPrice(price);
                entity.setProduct_ori_price_desc_new(priceOriDesc);
                entity.setProduct_ori_price_desc_del(priceOriDel);
                payEntry.setTotalPrice(price);
                payEntry.setMemberEntity(entity);
                payEntry.setShopBuy(true);
                isFirstBuyMember = payEntry.isFirstBuyMember();
                ticketTypeUtil = new TicketTypeUtil();
            } else {
                // The ENTRY path takes a fully built PayEntry from the sender and reads its ids
                // and prices, while the order and tracking values still come from separate extras.
                payEntry = (com.ixsatro.mobile.video.paymodule.manager.PayEntry) getIntent().getSerializableExtra(ENTRY);
                matchId = payEntry.getPayMatchId();
                articleId = payEntry.getPayArticleId();
                isFirstBuyMember = payEntry.isFirstBuyMember();
                ticketTypeUtil = new TicketTypeUtil();
                trackid = getIntent().getStringExtra("trackId");
                addGiftBagIds = getIntent().getStringExtra(GIFT_BAGIDS);
                orderParams = getIntent().getStringExtra(ORDER_PARAMS);
                orderType = getIntent().getStringExtra(ORDER_TYPE);
                grpid = getIntent().getStringExtra(GRPID);
                if (TextUtils.isEmpty(orderType)) {
                    orderType = getIntent().getStringExtra("order_type");
                }
                mProductPrice = payEntry.getProductPrice();
                mAddGiftBagPrice = payEntry.getAddGiftBagPrice();
                mTrackId = trackid;
                if (payEntry != null) {
                    mProductId = payEntry.getProductId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and creates the reusable spans; AbsoluteSizeSpan with a plain int sizes text
     * in pixels, so 40 and 50 here are pixel sizes.
     */
    private void initViews() {
        ssTitleBar = findViewById(R.id.pay_vip_title_bar);
        ssTitleBar.setTitleText(getString(R.string.pay));
        ssTitleBar.setRightVisibility(View.GONE);
        member_title_tl = findViewById(R.id.buy_member_title_bar);
        title_left_rl = findViewById(R.id.title_left_rl);
        member_title_line = findViewById(R.id.member_title_line);
        title_tv = findViewById(R.id.member_title_tv);
        title_tv.setText(getString(R.string.pay));
        member_name_tv = findViewById(R.id.member_name_tv);
        member_prompt_tv = findViewById(R.id.member_prompt_tv);
        member_price_tv = findViewById(R.id.member_price_tv);
        member_frist_tv = findViewById(R.id.member_first_tv);
        payProductRl = findViewById(R.id.rl_pay_product);
        payProductNameTv = findViewById(R.id.pay_product_name);
        payTeamName = findViewById(R.id.pay_product_content);
        payProductorigialPrice = findViewById(R.id.pay_vip_total_price_before);
        payProductRemarkTv = findViewById(R.id.pay_product_remark);
        payProductline = findViewById(R.id.pay_product_line);
        payYhq = findViewById(R.id.pay_coupon_rl);
        couponLine = findViewById(R.id.pay_coupon_line);
        couponsPriceTv = findViewById(R.id.pay_vip_coupons_price);
        confirmPriceTv = findViewById(R.id.select_goods_price_textview);
        confirmTv = findViewById(R.id.pay_confirm_textview);
        payRl = findViewById(R.id.pay_rl);
        memberColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff7b24));
        memberSizeSpan = new AbsoluteSizeSpan(40);
        colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff7b24));
        totalColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_333));
        sizeSpan = new AbsoluteSizeSpan(50);

        //单场无会员改版
        no_single_match_header = findViewById(R.id.buy_member_title_bar_no_single_match);
        no_single_match_head_bg_img = findViewById(R.id.head_bg_img);
        buy_product_title_bar_header = (SSTitleBar) findViewById(R.id.buy_product_title_bar_header);
        no_single_match_user_place = findViewById(R.id.user_place);
        no_single_match_member_flag_iv = findViewById(R.id.member_flag_iv);
        no_single_match_title = (TextView) findViewById(R.id.title);
        no_signle_match_product = findViewById(R.id.no_signle_match_product);
        product_title = (TextView) findViewById(R.id.product_title);
        product_desc = (TextView) findViewById(R.id.product_desc);
        product_price = (TextView) findViewById(R.id.product_price);
        prdouct_second_price = (TextView) findViewById(R.id.prdouct_second_price);
        ball_img = findViewById(R.id.ball_img);

        buy_product_title_bar_header.setTitleText(getString(R.string.pay));

        mLlUpBuyParent = findViewById(R.id.ll_up_buy_parent);
        vAddGiftInfoDivider = findViewById(R.id.v_add_gift_info_divider);
    }

    /**
     * Fetches gift bag info only when both gift bag ids and a product id are present. A flagged
     * entry is rendered once from local data; otherwise an entry with a member entity is rendered
     * at once and again after the product detail request returns. An unflagged entry without a
     * member entity renders nothing and leaves the payment-method list unset.
     */
    private void initData() {

        if (!StringUtils.isEmpty(addGiftBagIds) && !StringUtils.isEmpty(mProductId)) {
            getProductInfo();
        }

        if (payEntry.flag) {
            renderView();
        } else {
            if (payEntry.getMemberEntity() != null) {
                renderView();
                getProductListNew();
            }
        }
    }

    /**
     * Loads the product's add-on gift bag configs and shows the matching ones, or an error row
     * with a retry button.
     */
    private void getProductInfo() {
        if (isLoadingAddGiftInfo) {
            return;
        }
        isLoadingAddGiftInfo = true;
        // The request's path is shared and setPath overwrites it, so the template is first
        // restored from the RESET copy; without that, a second call would format a path that was
        // already filled in. For example, a template with one %s and product id "88" yields that
        // path with "88" in place.
        SSDasReq.PRODUCT_INFO_DATA.setPath(SSDasReq.PRODUCT_INFO_DATA_RESET.getPath());
        String path = String.format(SSDasReq.PRODUCT_INFO_DATA.getPath(), mProductId);
        SSDasReq.PRODUCT_INFO_DATA.setPath(path);
        // Dismissed on success and, through getProductInfoFailed, on every failure path.
        showDialog(null);
        try {
            SSDas.getInstance().get(SSDasReq.PRODUCT_INFO_DATA, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    dismissDialog();
                    if (resp.getEntity() instanceof ProductInfoEntity) {
                        ProductInfoEntity productInfoEntity = (ProductInfoEntity) resp.getEntity();
                        // No up-buy config or an empty bag list counts as a failure and shows the
                        // retry row.
                        if (productInfoEntity.getUpBuyConfigReq() == null || CommonUtils.isListEmpty(productInfoEntity.getUpBuyConfigReq().getBagConfigList())) {
                            getProductInfoFailed(getString(R.string.request_up_buy_failed));
                        } else {
                            // Keeps every bag config whose gift bag id equals a non-empty entry of
                            // the comma list. With "3,,7", the empty middle entry is skipped; with
                            // "3,3", a config with id "3" is added twice, once per match.
                            String[] addBagIds = addGiftBagIds.split(",");
                            List<ProductInfoEntity.UpBuyConfigReqDTO.BagConfigListDTO> validList = new ArrayList<>();
                            for (ProductInfoEntity.UpBuyConfigReqDTO.BagConfigListDTO productInfo : productInfoEntity.getUpBuyConfigReq().getBagConfigList()) {
                                for (String addBagId : addBagIds) {
                                    if (!StringUtils.isEmpty(addBagId) && addBagId.equals(productInfo.getGiftBagId())) {
                                        validList.add(productInfo);
                                    }
                                }
                            }
                            if (!CommonUtils.isListEmpty(validList)) {
                                setUpBugProductList(validList);
                            } else {
                                getProductInfoFailed(getString(R.string.request_up_buy_failed));
                            }
                        }
                    } else {
                        getProductInfoFailed(getString(R.string.request_up_buy_failed));
                    }
                    // Reset here after success; the failure paths reset it inside
                    // showAddGiftInfoErrorView.
                    isLoadingAddGiftInfo = false;
                }

                @Override
                public void onFailed(EResp eResp) {
                    getProductInfoFailed(eResp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            getProductInfoFailed(getString(R.string.request_up_buy_failed));
        }
    }

    /**
     * Replaces the container's rows with one inflated row per valid bag and hides the error
     * divider.
     */
    private void setUpBugProductList(List<ProductInfoEntity.UpBuyConfigReqDTO.BagConfigListDTO> validList) {
        mLlUpBuyParent.removeAllViews();
        vAddGiftInfoDivider.setVisibility(View.GONE);
        mLlUpBuyParent.setVisibility(View.VISIBLE);
        for (ProductInfoEntity.UpBuyConfigReqDTO.BagConfigListDTO productInfo : validList) {
            View view = LayoutInflater.from(PayVipActivity.this).inflate(R.layout.item_pay_vip_product, mLlUpBuyParent, false);
            view.setVisibility(View.VISIBLE);
            TextView pay_product_name = view.findViewById(R.id.pay_product_name);
            TextView pay_product_content = view.findViewById(R.id.pay_product_content);
            TextView pay_vip_total_price_before = view.findViewById(R.id.pay_vip_total_price_before);
            TextView pay_vip_total_price_before2 = view.findViewById(R.id.pay_vip_total_price_before2);
            pay_product_name.setText(productInfo.getBagTitle());
            pay_product_content.setText(productInfo.getBagSubtitle());
            // Without a promotion price the row shows "¥" plus the price; with one it shows "¥"
            // plus the price and a slash, followed by the promotion price in the second view.
            pay_vip_total_price_before.setText(StringUtils.isEmpty(productInfo.getPromotionPrice()) ? String.format("¥%s", productInfo.getPrice()) : String.format("¥%s/", productInfo.getPrice()));
            pay_vip_total_price_before2.setText(productInfo.getPromotionPrice());
            // setFlags replaces the paint's whole flag set with just the strike-through flag.
            pay_vip_total_price_before2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            mLlUpBuyParent.addView(view);
        }
    }

    /**
     * Common failure path: closes the loading dialog, shows the retry row and toasts the message.
     */
    private void getProductInfoFailed(String msg) {
        dismissDialog();
        showAddGiftInfoErrorView();
        ToastUtil.showShortToast(msg);
    }

    /**
     * Clears the flag so the retry button's new getProductInfo call is not blocked.
     */
    private void showAddGiftInfoErrorView() {
        mLlUpBuyParent.removeAllViews();
        vAddGiftInfoDivider.setVisibility(View.VISIBLE);
        mLlUpBuyParent.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(PayVipActivity.this).inflate(R.layout.layout_add_gift_info_error, mLlUpBuyParent, false);
        view.findViewById(R.id.btn_click_to_try).setOnClickListener(v -> {
            getProductInfo();
        });

        mLlUpBuyParent.addView(view);
        isLoadingAddGiftInfo = false;
    }


    /**
     * Fetches the product detail by putting mProductId in place of "{id}" in the URL, merges it
     * through coverBean and renders again; a null result leaves the first render on screen.
     */
    private void getProductListNew() {
        HttpUtils.httpGet(AppUrl.PRODUCT_DETAIL.replace("{id}", mProductId), null, new HttpUtils.RequestCallBack<ProductDetailEntity>() {
            @Override
            public void onSuccess(ProductDetailEntity data) {
                dismissDialog();
                if (data != null) {
                    coverBean(data);
                    renderView();
                }
            }

            @Override
            public void onFailure(String s) {
                dismissDialog();
                if (StringUtils.isNotEmpty(s)) {
                    ToastUtil.showShortToast(s);
                }
            }

            @Override
            public Class getClassType() {
                return ProductDetailEntity.class;
            }
        });
    }

    /**
     * Copies the server's detail onto the existing member entity. Numeric ids become strings
     * through the + "" concatenation, and the sub-name is cleared.
     */
    private void coverBean(ProductDetailEntity productDetailEntity) {
        if (productDetailEntity != null) {
            productDetailEntity.setDisplayOriPriceDesc(true);

            // An empty original-price text becomes price 0 and text "0" with display turned off;
            // setMemberEntity then reads "0" as a zero original price.
            if (TextUtils.isEmpty(productDetailEntity.getProductOriPriceDesc())) {
                productDetailEntity.setProductOriPrice(0);
                productDetailEntity.setProductOriPriceDesc("0");
                productDetailEntity.setDisplayOriPriceDesc(false);
            }
            com.ixsatro.mobile.video.paymodule.manager.PayEntity memberEntity = payEntry.getMemberEntity();
            memberEntity.setPackageId(productDetailEntity.getPackageRuleId() + "");
            memberEntity.setProductId(productDetailEntity.getProductId() + "");
            memberEntity.setProductName(productDetailEntity.getProductName());
            memberEntity.setOriginallPrice(productDetailEntity.getProductOriPriceDesc());
            memberEntity.setDisplayoriginallPrice(productDetailEntity.getDisplayOriPriceDesc());
            memberEntity.setSubProductName("");
            memberEntity.setIsAutoRenew(productDetailEntity.getIs_auto_renew());
            payEntry.setMemberEntity(memberEntity);
            payEntry.setShopBuy(true);
        }
    }


    /**
     * Shows the member and product blocks, derives the totals, sets the page name and titles,
     * requests coupons, and builds the payment-method list. Called once or twice from initData,
     * each call redoes all of this.
     */
    private void renderView() {
        try {
            com.ixsatro.mobile.video.paymodule.manager.PayEntity memberEntity = null;
            com.ixsatro.mobile.video.paymodule.manager.PayEntity productEntity = null;
            if (payEntry != null) {
                memberEntity = payEntry.getMemberEntity();
                // The ticket-mall case hides the normal member header and product row and shows
                // the single-match product block instead.
                if (payEntry.fromTicketShoppingMall) {
                    member_title_tl.setVisibility(View.GONE);
                    payProductRl.setVisibility(View.GONE);
                    no_signle_match_product.setVisibility(View.VISIBLE);
                } else {
                    no_signle_match_product.setVisibility(View.GONE);
                }

                // Must run before the totals below, because these two calls write the BigDecimal
                // price fields the totals read.
                setMemberEntity(memberEntity);
                productEntity = payEntry.getProductEntity();
                setProductEntity(productEntity);
                // A null ordinary price means no product, so the member price alone is used;
                // otherwise the two are summed. Example: 30 plus 12 gives a totalPrice of 42.
                if (oridinary_now_price == null) {
                    totalPrice = member_now_price.floatValue();
                } else {
                    if (member_now_price == null) {
                        totalPrice = oridinary_now_price.floatValue();
                    } else {
                        BigDecimal mTotal = member_now_price.add(oridinary_now_price);
                        totalPrice = mTotal.floatValue();
                    }
                }
                if (oridinary_original_price == null) {
                    oridinaryPrice = member_original_price.floatValue();
                } else {
                    if (member_now_price == null) {
                        oridinaryPrice = oridinary_original_price.floatValue();
                    } else {
                        BigDecimal mOriTotal = member_original_price.add(oridinary_original_price);
                        oridinaryPrice = mOriTotal.floatValue();
                    }
                }
                // Going through Float.toString keeps the decimal as printed, for example 42.0,
                // instead of the float's exact binary expansion that new BigDecimal(float) would
                // give.
                totalBigDec = new BigDecimal(Float.toString(totalPrice));
                oridinBigDec = new BigDecimal(Float.toString(oridinaryPrice));
                BigDecimal mAddGiftPriceValue = new BigDecimal(0);
                if (!StringUtils.isEmpty(mAddGiftBagPrice)) {
                    mAddGiftPriceValue = new BigDecimal(mAddGiftBagPrice);
                }
                // With no saving, only the total is shown. Otherwise the saved amount is shown
                // too, with the gift price added: originals 55, total 42 and no gift give 13.
                if (oridinBigDec.subtract(totalBigDec).floatValue() <= 0) {
                    confirmPriceTv.setText(setTotalPriceStyle(R.string.total_price_equal, String.valueOf(totalPrice)));
                } else {
                    confirmPriceTv.setText(setTotalPriceStyle(R.string.total_price, String.valueOf(totalPrice), String.valueOf(oridinBigDec.subtract(totalBigDec).add(mAddGiftPriceValue).floatValue())));
                }
                // The member entity's auto-renew flag wins; the product's flag is used only when
                // there is no member entity, and an empty value keeps the previous one.
                if (memberEntity != null) {
                    if (!TextUtils.isEmpty(memberEntity.getIsAutoRenew())) {
                        isAutoRenew = memberEntity.getIsAutoRenew();
                    }
                } else if (productEntity != null) {
                    if (!TextUtils.isEmpty(productEntity.getIsAutoRenew())) {
                        isAutoRenew = productEntity.getIsAutoRenew();
                    }
                }

                if ("1".equals(isAutoRenew)) {
                    curPage = "shop_autorenew";
                    ssTitleBar.setTitleText(getString(R.string.pay_auto_renew));
                    buy_product_title_bar_header.setTitleText(getString(R.string.pay_auto_renew));
                    title_tv.setText(getString(R.string.pay_auto_renew));
                } else {
                    curPage = "shop_details";
                }
            }
            if (isShowVolume) {
                requestData();
            }
        } catch (Exception e) {
            Log.e("e", e.toString());
            e.printStackTrace();
        }
        manualPaymentConfigBean = SSApplication.manualPaymentConfigBean;

        //如果为空，则走默认值
        if (manualPaymentConfigBean == null) {
            manualPaymentConfigBean = new ArrayList<>();
            NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean alipayBean = new NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean();
            alipayBean.setType("alipay");
            alipayBean.setText("欢迎使用支付宝");

            NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean wxPayPayBean= new NewStaticConfigEntity.RetDataBean.ManualPaymentConfigBean();
            wxPayPayBean.setType("wechat");
            wxPayPayBean.setText("欢迎使用微信支付");
            manualPaymentConfigBean.add(0, alipayBean);
            manualPaymentConfigBean.add(1, wxPayPayBean);

        }

        paySortAdapter = new PaySortAdapter(manualPaymentConfigBean, PayVipActivity.this);
        payRl.setLayoutManager(new LinearLayoutManager(this));
        payRl.setAdapter(paySortAdapter);

        // Maps the adapter's type keys to this screen's channel keys; any other key leaves
        // payMethod unchanged.
        paySortAdapter.setPostPayType(new PaySortAdapter.postPayType() {
            @Override
            public void setPayType(String payType) {
                if (payType.equals("alipay")){
                    payMethod = "ali_pay";
                } else if (payType.equals("wechat")){
                    payMethod = "wx_pay";
                }
            }
        });
    }

    /**
     * Shows the member entity in either the ticket-mall header or the normal member header and
     * records its current and original prices in the member BigDecimal fields. With no member
     * entity, only the plain title bar is shown.
     */
    private void setMemberEntity(com.ixsatro.mobile.video.paymodule.manager.PayEntity memberEntity) {
        if (memberEntity != null) {
            String mMemberPrice;
            // A non-empty mProductPrice replaces the entity's price on screen, though the
            // BigDecimal fields below still read the entity's own price.
            if (!StringUtils.isEmpty(mProductPrice)) {
                mMemberPrice = mProductPrice;
            } else {
                mMemberPrice = memberEntity.getProductPrice();
            }
            if (!isFirstBuyMember || TextUtils.isEmpty(memberEntity.getFirstBuyMemberPrice())) {
                member_frist_tv.setVisibility(View.GONE);
            }
            if (payEntry.fromTicketShoppingMall) {
                no_single_match_header.setVisibility(View.VISIBLE);
                member_title_tl.setVisibility(View.GONE);
                buy_product_title_bar_header.setTitleSize(18);
                buy_product_title_bar_header.setTitleBold(true);
                buy_product_title_bar_header.setBarBackcolor(Color.TRANSPARENT);
                buy_product_title_bar_header.setRightVisibility(View.VISIBLE);
                no_single_match_title.setText(memberEntity.getProductName());
                product_title.setText(memberEntity.getProductName());
                product_desc.setText(memberEntity.getSubProductName());
                if (TextUtils.isEmpty(memberEntity.getSubProductName())) {
                    product_desc.setVisibility(View.GONE);
                } else {
                    product_desc.setVisibility(View.VISIBLE);
                }
                product_price.setText(String.format("¥%s", mMemberPrice));
                // The original-price text is hidden when empty; when the del flag is "1" it is
                // struck through, and otherwise the paint flags are reset to 0.
                if (TextUtils.isEmpty(memberEntity.getProduct_ori_price_desc_new())) {
                    prdouct_second_price.setVisibility(View.GONE);
                } else {
                    prdouct_second_price.setText(String.format("%s", memberEntity.getProduct_ori_price_desc_new()));
                    prdouct_second_price.setVisibility(View.VISIBLE);
                }
                if ("1".equals(memberEntity.getProduct_ori_price_desc_del())) {
                    prdouct_second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    prdouct_second_price.getPaint().setFlags(0);
                }

                // The ticket-mall path checks only for null before parsing, while the normal path
                // below skips empty strings as well; a skipped value keeps the previous field
                // value.
                if (memberEntity.getProductPrice() != null) {
                    member_now_price = new BigDecimal(memberEntity.getProductPrice());
                }
                if (memberEntity.getOriginallPrice() != null) {
                    member_original_price = new BigDecimal(memberEntity.getOriginallPrice());
                }
            } else {
                member_title_tl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(memberEntity.getProductName())) {
                    member_name_tv.setText(memberEntity.getProductName());
                }
                if (!TextUtils.isEmpty(memberEntity.getProduct_ori_price_desc_new())) {
                    member_price_tv.setText(setMemberPriceStyle(R.string.member_oridinary_price, mMemberPrice, memberEntity.getProduct_ori_price_desc_new(), memberEntity.getProduct_ori_price_desc_del()));
                } else {
                    member_price_tv.setText(setMemberPriceStyle2(R.string.member_oridinary_price2, mMemberPrice));
                }

                member_prompt_tv.setText(Utils.parseNull(memberEntity.getRemark()));
                if (!TextUtils.isEmpty(memberEntity.getProductPrice())) {
                    member_now_price = new BigDecimal(memberEntity.getProductPrice());
                }
                if (!TextUtils.isEmpty(memberEntity.getOriginallPrice())) {
                    member_original_price = new BigDecimal(memberEntity.getOriginallPrice());
                }
            }
        } else {
            ssTitleBar.setVisibility(View.VISIBLE);
            member_title_tl.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the product entity and records its prices in the ordinary BigDecimal fields; with no
     * product entity the product row is hidden and those fields stay null.
     */
    private void setProductEntity(com.ixsatro.mobile.video.paymodule.manager.PayEntity productEntity) {
        if (productEntity != null) {
            String mProductEntityPrice;
            if (!StringUtils.isEmpty(mProductPrice)) {
                mProductEntityPrice = mProductPrice;
            } else {
                mProductEntityPrice = productEntity.getProductPrice();
            }
            if (payEntry.fromTicketShoppingMall) {                                        //单场购票
                ssTitleBar.setVisibility(View.GONE);
                no_single_match_header.setVisibility(View.VISIBLE);
                member_title_tl.setVisibility(View.GONE);
                no_single_match_head_bg_img.setVisibility(View.GONE);
                no_single_match_member_flag_iv.setVisibility(View.GONE);
                no_single_match_title.setPadding(ScreenUtils.dip2px(this, 11), 0, 0, 0);
                no_single_match_user_place.setBackgroundResource(R.drawable.buy_ticket_comm_bg);
                buy_product_title_bar_header.setTitleSize(18);
                buy_product_title_bar_header.setTitleBold(true);
                buy_product_title_bar_header.setBarBackcolor(Color.TRANSPARENT);
                buy_product_title_bar_header.setRightVisibility(View.VISIBLE);
                // Coupon type "2" titles the header with the coupon name and shows the ball image
                // from the entity's URL; other types use the product name and hide the image.
                if ("2".equals(productEntity.getCoupon_type())) {
                    no_single_match_title.setText(productEntity.getCouponName());
                } else {
                    no_single_match_title.setText(productEntity.getProductName());
                }

                product_title.setText(productEntity.getProductName());
                product_desc.setText(productEntity.getSubProductName());
                if (TextUtils.isEmpty(productEntity.getSubProductName())) {
                    product_desc.setVisibility(View.GONE);
                } else {
                    product_desc.setVisibility(View.VISIBLE);
                }
                String mOriPrice = productEntity.getProduct_ori_price_desc_new();
                Log.e("tow-Ticket-Product", mOriPrice + "---");
                product_price.setText(String.format("¥%s", mProductEntityPrice));
                if (TextUtils.isEmpty(productEntity.getProduct_ori_price_desc_new())) {
                    prdouct_second_price.setVisibility(View.GONE);
                } else {
                    prdouct_second_price.setText(String.format("%s", productEntity.getProduct_ori_price_desc_new()));
                    prdouct_second_price.setVisibility(View.VISIBLE);
                }
                if ("1".equals(productEntity.getProduct_ori_price_desc_del())) {
                    prdouct_second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    prdouct_second_price.getPaint().setFlags(0);
                }
                // Empty prices are normalized to "0.0" and written back into the entity, so the
                // ordinary fields become non-null whenever a product exists and parsing an empty
                // string is avoided.
                if (TextUtils.isEmpty(productEntity.getProductPrice())) {
                    productEntity.setProductPrice("0.0");
                }
                oridinary_now_price = new BigDecimal(productEntity.getProductPrice());
                if (TextUtils.isEmpty(productEntity.getOriginallPrice())) {
                    productEntity.setOriginallPrice("0.0");
                }
                oridinary_original_price = new BigDecimal(productEntity.getOriginallPrice());
                if ("2".equals(productEntity.getCoupon_type())) {
                    ball_img.setVisibility(View.VISIBLE);
                    ball_img.setImageURI(productEntity.getBallImgUrl());
                } else {
                    ball_img.setVisibility(View.GONE);
                }
            } else {
                // Normal layout: the product row and divider are shown with name, sub-name and
                // remark, and a remark row is shown only when there is remark text.
                payProductRl.setVisibility(View.VISIBLE);
                payProductline.setVisibility(View.VISIBLE);
                payProductNameTv.setText(productEntity.getProductName());
                if (TextUtils.isEmpty(productEntity.getProductPrice())) {
                    productEntity.setProductPrice("0.0");
                }
                if (TextUtils.isEmpty(productEntity.getOriginallPrice())) {
                    productEntity.setOriginallPrice("0.0");
                }
                oridinary_now_price = new BigDecimal(productEntity.getProductPrice());
                oridinary_original_price = new BigDecimal(productEntity.getOriginallPrice());
                if (TextUtils.isEmpty(productEntity.getSubProductName())) {
                    payTeamName.setVisibility(View.GONE);
                } else {
                    payTeamName.setVisibility(View.VISIBLE);
                    payTeamName.setText(productEntity.getSubProductName());
                }
                if (!TextUtils.isEmpty(productEntity.getRemark())) {
                    payProductRemarkTv.setVisibility(View.VISIBLE);

                    payProductRemarkTv.setText(productEntity.getRemark());
                }
                // The plain style is used only when both the original-price text and the ticket
                // type from the price unit are empty; otherwise the style with ticket type and
                // original price is used.
                if (TextUtils.isEmpty(productEntity.getProduct_ori_price_desc_new()) && TextUtils.isEmpty(TicketTypeUtil.getTicketType(productEntity.getPriceUnit()))) {
                    payProductorigialPrice.setText(setMemberPriceStyle2(R.string.member_oridinary_price2, mProductEntityPrice));
                } else {
                    payProductorigialPrice.setVisibility(View.VISIBLE);
                    payProductorigialPrice.setText(setFansPriceStyle(R.string.oridinary_price, mProductEntityPrice, TicketTypeUtil.getTicketType(productEntity.getPriceUnit()), productEntity.getProduct_ori_price_desc_new(), productEntity.getProduct_ori_price_desc_del()));
                }
            }
        } else {
            payProductRl.setVisibility(View.GONE);
            payProductline.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the click listener and the local receiver for "pay_success_action", which the
     * exchange flow sends on success.
     */
    private void initListener() {
        payYhq.setOnClickListener(onClickListener);
        title_left_rl.setOnClickListener(onClickListener);
        confirmTv.setOnClickListener(onClickListener);
        receiver = new PayReceiver();
        LocalBroadcastManager.getInstance(PayVipActivity.this).registerReceiver(receiver, new IntentFilter("pay_success_action"));
    }

    /**
     * 会员支付---开始支付
     */
    public void onPayConfirm() {
        try {
            String act = "&act=3030";
            String s2 = mParams.S2 != null && mParams.S2.length() > 0 ? mParams.S2 : "";
            String s3 = mParams.S3 != null && mParams.S3.length() > 0 ? mParams.S3 : "";
            String curPage = this.curPage != null && this.curPage.length() > 0 ? this.curPage : "com_shop";
            String trackid_tmp = getTrackid();
            String block = "&block=payment";
            String rseat = "&rseat=1";

            String url = act + "&s2=" + s2 + "&s3=" + s3 + rseat + "&page=" + curPage +
                    "&trackid=" + trackid_tmp + block;

            RSDataPost.shared().addEvent(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取trackid
     */
    private String getTrackid() {
        if (mParams == null) {
            return "";
        }

        if (this.trackid == null || this.trackid.length() == 0) {
            this.trackid = Utils.getPayTrackId(mParams.S2, mParams.S3);
        }

        return this.trackid;
    }

    /**
     * Asks the server to exchange a match for the current user behind a loading dialog.
     */
    private void requestWatchExchangeMatch() {
        if (isLoading) {
            return;
        }
        dialog = DialogUtil.createLoadingPage(PayVipActivity.this, "正在兑换比赛");
        dialog.show();
        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("matchId", "")
                .put("quality", "");
        try {
            SSDas.getInstance().post(SSDasReq.MATCH_WATCH_EXCHANGE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    isLoading = false;
                    dialog.dismiss();
                    SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
                    // On result code "200", both broadcasts go out; "pay_success_action" also
                    // reaches this screen's own receiver, which finishes it. The server message is
                    // toasted whatever the code.
                    if ("200".equals(entity.getResCode())) {
                        LocalBroadcastManager.getInstance(PayVipActivity.this).sendBroadcast(new Intent("pay_success_action"));
                        LocalBroadcastManager.getInstance(PayVipActivity.this).sendBroadcast(new Intent("has_pay_success_action"));
                    }
                    dialog.dismiss();
                    ToastUtil.showShortToast(entity.getResMessage());

                }

                @Override
                public void onFailed(EResp eResp) {
                    dialog.dismiss();
                    isLoading = false;
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eResp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            isLoading = false;
            dialog.dismiss();
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }
    }


    /**
     * Fetches the coupons that apply to this purchase's product ids, package ids and prices.
     */
    private void requestData() {
        if (isLoading) {
            return;
        }
        HaHttpParams params = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("type", "all")
                .put("productIds", payEntry.toProductIds())
                .put("packageIds", payEntry.toProductPackageIds())
                .put("prices", payEntry.toProductPrices());
        try {
            SSDas.getInstance().get(SSDasReq.PAY_VIP_INFO_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    isLoading = false;
                    UserPayVipEntity entity = (UserPayVipEntity) resp.getEntity();
                    UserPayVipEntity.RetData retData = entity.getRetData();
                    // Every success outcome shows the coupon row. A non-empty list auto-applies
                    // its first entry with the best-coupon label, so the server's order picks the
                    // default; an empty or missing list shows the no-coupons text.
                    if (retData != null && retData.getList() != null) {
                        int size = retData.getList().size();
                        payYhq.setVisibility(View.VISIBLE);
                        couponLine.setVisibility(View.VISIBLE);
                        if (size > 0) {
                            list = retData.getList();
                            isSelectDefaultBestCoupon = true;
                            doOnCouponSelected(list.get(0));
                        } else {
                            couponsPriceTv.setText(getString(R.string.no_valid_coupons));
                        }
                    } else {
                        payYhq.setVisibility(View.VISIBLE);
                        couponLine.setVisibility(View.VISIBLE);
                        couponsPriceTv.setText(getString(R.string.no_valid_coupons));
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    isLoading = false;
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eResp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            isLoading = false;
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }
    }

    /**
     * Builds the grey hint shown when no coupon applies, with the count or the no-coupons text.
     */
    private SpannableStringBuilder genNoCouponSelectedHint(int validNums) {
        String validNumStr = String.valueOf(validNums);
        String msg = validNums > 0 ? getString(R.string.voucher_count, validNumStr) : getString(R.string.no_valid_coupons);
        SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
        // Colors from index 1 for the length of the count, so a count of 12 colors indices 1 and
        // 2; this assumes the formatted resource puts the count right after its first character.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7B24")), 1, 1 + validNumStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200 && data != null) {
            UserCouponEntity.Coupon selectedCoupon = (UserCouponEntity.Coupon) data.getSerializableExtra("select_coupon");
            doOnCouponSelected(selectedCoupon);
        }
    }

    /**
     * Applies a coupon to the totals and updates the coupon label and the payable text. A positive
     * couponPrice is either a discount rate out of ten or an amount deducted from the eligible
     * entities; zero or less resets to no coupon.
     */
    private void doOnCouponSelected(UserCouponEntity.Coupon selectedCoupon) {
        coupon = selectedCoupon;
        if (coupon == null) {
            return;
        }
        // The coupon's match id is the coupon id sent with the pay calls.
        couponId = coupon.getCouponMatchId() + "";
        couponPrice = coupon.getMoneyDisCount();
        BigDecimal mAddGiftPriceValue = new BigDecimal(0);
        if (!StringUtils.isEmpty(mAddGiftBagPrice)) {
            mAddGiftPriceValue = new BigDecimal(mAddGiftBagPrice);
        }

        if (couponPrice > 0) {
            couponsPriceTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff7b24));
            // Rate coupon: the base is mProductPrice if set, else totalPrice minus the gift price;
            // payable is base times rate divided by ten, plus the gift price. Example: base 50,
            // rate 8 and gift 5 give 50 × 8 = 400, then 40, then 45. Dividing by ten always
            // terminates, so BigDecimal.divide needs no rounding mode here.
            if (coupon.getType().equals(UserCouponEntity.CouponType.DISCOUNT)) {

                BigDecimal yhqPriceDec = null;

                if (!StringUtils.isEmpty(mProductPrice)) {
                    yhqPriceDec = new BigDecimal(mProductPrice);
                } else {
                    yhqPriceDec = new BigDecimal(totalPrice).subtract(mAddGiftPriceValue);
                }
                float yhqPrice = yhqPriceDec.floatValue();
                if (!StringUtils.isEmpty(mProductPrice)) {
                    yhqPriceDec = new BigDecimal(mProductPrice);
                }
                float yhqVip = yhqPriceDec.floatValue();
                couponsPriceTv.setText(couponPrice + "折");
                float vb = new BigDecimal(Float.toString(yhqVip)).multiply(new BigDecimal(Float.toString(couponPrice))).floatValue();
                confirmPrice = new BigDecimal(Float.toString(vb)).divide(new BigDecimal(Float.toString(10.0f))).add(mAddGiftPriceValue).floatValue();
            } else {
                // Amount coupon: both deductions start at zero, and each entity whose package id
                // appears in the coupon's range limit adds a deduction.
                Logcat.d(TAG, "---------coupon.getRangeLimit()----------" + coupon.getRangeLimit());
                BigDecimal mm = new BigDecimal("0");
                BigDecimal mo = new BigDecimal("0");
                String memberPrice = "";
                String oridinaryPrice = "";
                // The member and ordinary bases are the same value: mProductPrice if set, else the
                // member entity's price (or the product's, without a member) minus the gift price.
                if (!StringUtils.isEmpty(mProductPrice)) {
                    memberPrice = mProductPrice;
                    oridinaryPrice = mProductPrice;
                } else {
                    memberPrice = String.valueOf(new BigDecimal((payEntry.getMemberEntity() != null ? payEntry.getMemberEntity() : payEntry.getProductEntity()).getProductPrice()).subtract(mAddGiftPriceValue));
                    oridinaryPrice = memberPrice;
                }
                if (payEntry.getMemberEntity() != null && !TextUtils.isEmpty(payEntry.getMemberEntity().getPackageId())
                        && !TextUtils.isEmpty(coupon.getRangeLimit()) && coupon.getRangeLimit().contains(payEntry.getMemberEntity().getPackageId())) {
                    Logcat.d(TAG, "---------memberEntity.getPackageId----------" + payEntry.getMemberEntity().getPackageId());
                    mm = new BigDecimal(memberPrice);
                    BigDecimal md = new BigDecimal(Float.toString(couponPrice));
                    // The deduction is the smaller of price and coupon: price 30 with coupon 10
                    // deducts 10, while price 8 with coupon 10 deducts only 8.
                    if (mm.subtract(md).floatValue() <= 0) {
                        //优惠金额大于当前金额抵用本身金额
                    } else {
                        mm = md;
                    }
                }
                if (payEntry.getProductEntity() != null && !TextUtils.isEmpty(payEntry.getProductEntity().getPackageId())
                        && !TextUtils.isEmpty(coupon.getRangeLimit()) && coupon.getRangeLimit().contains(payEntry.getProductEntity().getPackageId())) {
                    Logcat.d(TAG, "---------payEntry.getProductEntity().getPackageId----------" + payEntry.getProductEntity().getPackageId());
                    mo = new BigDecimal(oridinaryPrice);
                    BigDecimal od = new BigDecimal(Float.toString(couponPrice));
                    if (mo.subtract(od).floatValue() <= 0) {
                        //优惠金额大于当前金额抵用本身金额
                    } else {
                        mo = od;
                    }
                }
                // Payable is totalPrice minus the sum of both deductions; total 42 with a single
                // deduction of 10 gives 32. The label shows the deduction, wrapped in the
                // best-coupon wording when applied automatically.
                BigDecimal oldTime = new BigDecimal(Float.toString(totalPrice));
                BigDecimal price = mo.add(mm);
                String rangePrice = "- ¥ " + price.floatValue();
                if (isSelectDefaultBestCoupon) {
                    rangePrice = String.format(getString(R.string.slelect_best_coupon), rangePrice);
                }
                couponsPriceTv.setText(rangePrice);
                confirmPrice = oldTime.subtract(price).floatValue();
                BigDecimal b = new BigDecimal(Float.toString(confirmPrice));
                confirmPriceTv.setText(setTotalPriceStyle(R.string.total_price, String.valueOf(confirmPrice), String.valueOf(oridinBigDec.subtract(b).add(mAddGiftPriceValue).floatValue())));
            }
        } else {
            // No usable coupon value: grey hint with the valid count, the coupon id is cleared,
            // and the payable price is the full total.
            couponsPriceTv.setTextColor(ContextCompat.getColor(this, R.color.color_999));
            int validNums = list == null ? 0 : list.size();
            couponsPriceTv.setText(genNoCouponSelectedHint(validNums));
            couponId = "";
            couponPrice = 0;
            confirmPrice = totalPrice;
        }
        // An amount deduction larger than the total could go negative, so the payable price is
        // floored at zero.
        if (confirmPrice < 0) {
            confirmPrice = 0;
        }
        // This final text replaces the one set inside the branches; the saved amount is the
        // original sum minus the payable price plus the gift price, so 55, 32 and no gift show 23.
        BigDecimal b = new BigDecimal(Float.toString(confirmPrice));
        if (confirmPrice == (int) confirmPrice) {
            confirmPriceTv.setText(setTotalPriceStyle(R.string.total_price, String.valueOf(confirmPrice), String.valueOf(oridinBigDec.subtract(b).add(mAddGiftPriceValue).floatValue())));
        } else {
            confirmPriceTv.setText(setTotalPriceStyle(R.string.total_price, String.valueOf(confirmPrice), String.valueOf(oridinBigDec.subtract(b).add(mAddGiftPriceValue).floatValue())));
        }
        isSelectDefaultBestCoupon = false;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Only updates getIntent; initParam does not run again, so the fields already read keep
        // their values.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * The resource is formatted with price, ticket type and original price. Size covers the first
     * price length plus one characters, color extends over the ticket type and one more, and
     * strike-through starts three characters past price plus ticket type. Price "9.9" with a
     * two-character ticket type gives size [0,4), color [0,6) and strike from 7 to the end.
     */
    private SpannableStringBuilder setFansPriceStyle(int step, String price, String ticketType, String oriPrice, String isOriPrice) {
        memberSpannable = new SpannableStringBuilder();
        memberSpannable.clear();
        String s = getString(step, price, ticketType, oriPrice);
        memberSpannable.append(s);
        memberSpannable.setSpan(memberSizeSpan, 0, price.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        memberSpannable.setSpan(memberColorSpan, 0, price.length() + ticketType.length() + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (!TextUtils.isEmpty(oriPrice) && "1".equals(isOriPrice)) {
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            memberSpannable.setSpan(strikethroughSpan, price.length() + ticketType.length() + 3, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return memberSpannable;
    }

    /**
     * Price "30" gives size and color over [0,3); when the del flag is "1", strike-through runs
     * from index 4 to the end. These offsets depend on the layout of the string resource.
     */
    private SpannableStringBuilder setMemberPriceStyle(int step, String price, String oriPrice, String isOriPrice) {
        memberSpannable = new SpannableStringBuilder();
        memberSpannable.clear();
        String s = getString(step, price, oriPrice);
        memberSpannable.append(s);
        memberSpannable.setSpan(memberSizeSpan, 0, price.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        memberSpannable.setSpan(memberColorSpan, 0, price.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if ("1".equals(isOriPrice)) {
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            memberSpannable.setSpan(strikethroughSpan, price.length() + 2, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return memberSpannable;
    }

    /**
     * Same size and color range as the struck variant but without an original price, for example
     * [0,3) for "30".
     */
    private SpannableStringBuilder setMemberPriceStyle2(int step, String price) {
        memberSpannable = new SpannableStringBuilder();
        memberSpannable.clear();
        String s = getString(step, price);
        memberSpannable.append(s);
        memberSpannable.setSpan(memberSizeSpan, 0, price.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        memberSpannable.setSpan(memberColorSpan, 0, price.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return memberSpannable;
    }

    /**
     * Price "32.0" gives size [0,8), dark color [0,4) and orange [3,8); the orange span is added
     * last and overlaps index 3. The fixed offsets tie these spans to the layout of the
     * total-price resources.
     */
    private SpannableStringBuilder setTotalPriceStyle(int step, String oWage, String sWage) {
        mSpannable = new SpannableStringBuilder();
        mSpannable.clear();
        String s = getString(step, oWage, sWage);
        mSpannable.append(s);
        mSpannable.setSpan(sizeSpan, 0, oWage.length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannable.setSpan(totalColorSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannable.setSpan(colorSpan, 3, oWage.length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return mSpannable;
    }

    private SpannableStringBuilder setTotalPriceStyle(int step, String oWage) {
        mSpannable = new SpannableStringBuilder();
        mSpannable.clear();
        String s = getString(step, oWage);
        mSpannable.append(s);
        mSpannable.setSpan(sizeSpan, 0, oWage.length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannable.setSpan(totalColorSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannable.setSpan(colorSpan, 3, oWage.length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return mSpannable;
    }


    @Override
    protected void onDestroy() {
        // 清除
        AppPayManager.getInstance().clear();
        super.onDestroy();
        LocalBroadcastManager.getInstance(PayVipActivity.this).unregisterReceiver(receiver);
        if (paySortAdapter != null) {
            paySortAdapter = null;
        }
    }

    /**
     * Posts an act=5000 event with the payment's type, state, message code, channel and ids; null
     * or empty ids become "", and any exception is ignored so the callback cannot crash the
     * screen.
     */
    @Override
    public void onPayStateChange(int type, int state, int msg, int pay, String mid, String aid, String oid) {
        try {
            String act = "&act=5000";
            String s2 = mParams.S2 != null && mParams.S2.length() > 0 ? mParams.S2 : "";
            String s3 = mParams.S3 != null && mParams.S3.length() > 0 ? mParams.S3 : "";
            String curPage = this.curPage != null && this.curPage.length() > 0 ? this.curPage : "com_shop";
            String trackid_tmp = getTrackid();

            mid = mid != null && mid.length() > 0 ? mid : "";
            aid = aid != null && aid.length() > 0 ? aid : "";
            oid = oid != null && oid.length() > 0 ? oid : "";

            String url = act + "&s2=" + s2 + "&s3=" + s3 + "&type=" + type + "&state=" + state + "&err_msg=" + msg + "&page=" + curPage
                    + "&oid=" + oid + "&trackid=" + trackid_tmp + "&pay=" + pay + "&matchid=" + mid + "&artid=" + aid;
            RSDataPost.shared().addEvent(url);
        } catch (Exception ignored) {
        }
    }

    /**
     * Finishes the screen when "pay_success_action" arrives, whether sent from a payment or from
     * this screen's own exchange flow.
     */
    class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PayVipActivity.this.finish();
        }
    }

    /**
     * The purchase handed to this page under ENTRY, by the name the buying pages use for it. It is
     * the manager's PayEntry, so this page reads it as one.
     */
    public static class PayEntry extends com.ixsatro.mobile.video.paymodule.manager.PayEntry {
    }

    /**
     * One product of a purchase (a membership, a match, a package), by the name the buying pages
     * use for it; it is the manager's PayEntity.
     */
    public static class PayEntity extends com.ixsatro.mobile.video.paymodule.manager.PayEntity {
    }
}
