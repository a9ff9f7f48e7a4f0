/*
 * Runs a recharge page for "爱豆" gold: it loads the user's balance, then the product list, and
 * draws a three-column product grid, the payment methods, a banner and an agreement link. It then
 * starts a WeChat or Alipay purchase through AppPayManager. Loading is a chain: loadData calls
 * mvpPresenter.setTotal(), the setTotal callback calls mvpPresenter.setPayGoldList(), and the
 * setData callback renders everything. The fields gold_position, pay_index and payType hold the
 * current selection across reloads. When opened from the line-style deduct flow, it preselects the
 * cheapest product that covers the deduct count. It reports purchase, close and exit events
 * through PELSDeductEventBus, keyed by the session id.
 */
package com.ixsatro.mobile.video.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.businessui.lib.pages.webview.control.PELSDeductEventBus;
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.PayGoldNumEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.pay.paygold.PayGoldNumAdapter;
import com.ixsatro.mobile.video.activity.pay.paygold.PayGoldPayAdapter;
import com.ixsatro.mobile.video.activity.pay.paygold.PayGoldPresenter;
import com.ixsatro.mobile.video.activity.pay.paygold.PayGoldView;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.paymodule.manager.PayEntity;
import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view through setTotal, setData, showLoading, hide and showError. It also
 * handles clicks, retry taps from the loading-state view and payment status callbacks from
 * AppPayManager.
 */
public class PayGoldActivity extends BaseMvpActivity<PayGoldPresenter> implements PayGoldView, View.OnClickListener, HFJJLoadingStateView.OnRetryClickListener, AppPayManager.AppPayStateInterface {

    private PayGoldPayAdapter payGoldPayAdapter;
    private RecyclerView activity_gold_recy_price;
    private RecyclerView activity_gold_recy_pay;
    private TextView activity_gold_text_pay;
    private PayGoldNumAdapter payGoldNumAdapter;
    private ImageView title_bar_rigth_imageview;
    private ImageView activity_gold_image_banner;
    private HFJJLoadingStateView stateView;
    private ObjectAnimator anim;
    private TextView activity_gold_text_agreement;
    private TextView activity_text_balance;
    private TextView activity_text_my;
    private TextView activity_gold_text_budget;
    private TextView activity_gold_text_price;
    /**
     * Holds the latest product response. It is null until setData receives one, and onClick,
     * payGold, changeNum and the banner and agreement builders all read it.
     */
    private PayGoldNumEntity payGoldNumEntity;
    private long my_gold;
    /**
     * Makes sure a "pay_success_gold" event is handled once per buy tap. The pay click resets it
     * to false, and the first success event sets it to true.
     */
    private boolean pay_check;
    // 爱豆购买页默认选中商品的 productId（由跳转参数携带）
    private String mDefaultProductId = "";

    // 行式抵扣唤起标识
    private boolean fromLsDeduct;
    /**
     * Session id and required deduct count from the launch intent. The session id is matched
     * against deduct-bus events and sent back on purchase or exit.
     */
    private String lsDeductSessionId;
    private int lsDeductCount;
    /**
     * Set only when a matching CLOSE_MALL event finishes the page, so onDestroy can tell that
     * close apart from the user leaving.
     */
    private boolean closedByDeductSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_gold);
        page = "shop_05";
        // Extras are parsed before loadData, because the product-selection step reached from
        // setData reads fromLsDeduct and lsDeductCount.
        parseLsDeductExtras(getIntent());
        toastIfFromLsDeductInsufficient();
        // 订阅
        EventBus.getDefault().register(this);
        initView();
        loadData();
        // Called for its side effect: when mParams is present, it computes and caches mTrackId
        // before any purchase or report uses it.
        getTrackid();

    }


    private void initView() {

        TextView title_top = (TextView) findViewById(R.id.title_bar_center_textview);

        title_bar_rigth_imageview = (ImageView) findViewById(R.id.title_bar_rigth_iamgeviewtitle_bar_rigth_imageview);

        stateView = (HFJJLoadingStateView) findViewById(R.id.el_anim_empty);
        activity_text_balance = (TextView) findViewById(R.id.activity_text_balance);
        activity_text_my = (TextView) findViewById(R.id.activity_text_my);
        activity_gold_text_budget = (TextView) findViewById(R.id.activity_gold_text_budget);
        activity_gold_recy_price = (RecyclerView) findViewById(R.id.activity_gold_recy_price);
        activity_gold_text_agreement = (TextView) findViewById(R.id.activity_gold_text_agreement);
        activity_gold_text_price = (TextView) findViewById(R.id.activity_gold_text_price);
        activity_gold_text_pay = (TextView) findViewById(R.id.activity_gold_text_pay);
        activity_gold_image_banner = (ImageView) findViewById(R.id.activity_gold_image_banner);
        activity_gold_recy_pay = (RecyclerView) findViewById(R.id.activity_gold_recy_pay);
        activity_gold_text_pay.setOnClickListener(this);
        title_bar_rigth_imageview.setOnClickListener(this);
        activity_text_my.setOnClickListener(this);

        // A retry tap on the state view calls onRetryClicked, which runs loadData again.
        stateView.mListener = this; // 设置Retry监听

        title_top.setText("我的爱豆");
        title_bar_rigth_imageview.setVisibility(View.VISIBLE);
        // The right title icon is the refresh button: onClick reloads data, and startRefresh spins
        // it while loading.
        title_bar_rigth_imageview.setBackgroundResource(R.mipmap.ic_title_refresh_dark);
    }

    /**
     * 解析行式抵扣唤起标识
     */
    private void parseLsDeductExtras(Intent intent) {
        // getBooleanExtra, getStringExtra and getIntExtra fall back to false, null and 0. So an
        // intent without these extras clears the deduct mode on a reused instance.
        if (intent == null) return;
        fromLsDeduct = intent.getBooleanExtra("fromLsDeduct", false);
        lsDeductSessionId = intent.getStringExtra("lsDeductSessionId");
        lsDeductCount = intent.getIntExtra("lsDeductCount", 0);
        PELSLog.i("PayGold parseLsDeductExtras fromLsDeduct="
                + fromLsDeduct + " sessionId=" + lsDeductSessionId + " deductCount=" + lsDeductCount);
    }

    /**
     * 行式抵扣唤起时，弱提示用户充值爱豆
     */
    private void toastIfFromLsDeductInsufficient() {
        if (!fromLsDeduct) return;
        PELSLog.i("PayGold toast insufficient sessionId=" + lsDeductSessionId);
        ToastUtil.showToast("爱豆余额不足，请充值");
    }

    @Override
    public void setTotal(PayGoldTotalEntity payGoldTotalEntity) {

        // Without retData this returns before requesting the product list, so setData is not
        // reached for this load.
        if (payGoldTotalEntity.getRetData() == null) {
            return;
        }


        if (!TextUtils.isEmpty(payGoldTotalEntity.getRetData().getTotal())) {
            // Any value getInt cannot read becomes 0, so the balance line shows "0" rather than
            // failing.
            my_gold = getInt(Utils.splitTo(payGoldTotalEntity.getRetData().getTotal()));
        } else {
            my_gold = 0;
        }

        activity_text_balance.setText(Html.fromHtml("<b><tt><font color=#333333>我的爱豆: </font></tt></b><font color=#6C4526>" + my_gold + "</font>"));




        // The product list is requested only after a balance with retData has arrived.
        mvpPresenter.setPayGoldList();

    }

    /**
     * Turns a loosely typed value into a number. For example, "120" gives 120, Double 3.9 gives 3,
     * and true gives 1. A string that Long.parseLong rejects, null, or any other type gives 0.
     */
    public static long getInt(Object obj) {
        try {
            if (obj instanceof Integer) {
                return (int) obj;
            } else if (obj instanceof String) {
                return Long.parseLong((String) obj);
            } else if (obj instanceof Double) {
                return ((Double) obj).intValue();
            } else if (obj instanceof Float) {
                return ((Float) obj).intValue();
            } else if (obj instanceof Long) {
                return ((Long) obj).intValue();
            } else if (obj instanceof Boolean) {
                if ((boolean) obj) return 1;
                else return 0;
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Index of the selected product in the product list. It is kept across reloads, reset to 0 by
     * initRecy when out of range, and overridden by a default productId or a deduct-count match.
     */
    private int gold_position = 0;
    /**
     * Type string of the selected payment config. payGold acts only on "wechat" or "alipay".
     */
    private String payType;

    @Override
    public void setData(PayGoldNumEntity payGoldNumEntitys) {


        // Without a response the pay button is made unclickable, so onClick cannot reach payGold
        // with no product data.
        if (payGoldNumEntitys == null) {
            activity_gold_text_pay.setClickable(false);
            return;
        }else{
            activity_gold_text_pay.setClickable(true);
        }

        payGoldNumEntity = payGoldNumEntitys;

        if (payGoldNumEntity.getRetData() == null) {
            activity_gold_text_pay.setClickable(false);
            return;
        }

        if (!TextUtils.isEmpty(payGoldNumEntity.getRetData().getResCopyContent())) {
            activity_gold_text_budget.setText(payGoldNumEntity.getRetData().getResCopyContent());
        }

        // initRecy runs first because it clamps gold_position and applies the default selection.
        // setPayHint and changeNum then index the product list with the corrected position.
        initRecy(payGoldNumEntity.getRetData().getProductList());
        if (payGoldNumEntity.getRetData().getProductList() == null || payGoldNumEntity.getRetData().getProductList().size() == 0) {
            activity_gold_text_pay.setClickable(false);
        } else {

            // 支持行式抵扣跳入

            setPayHint((payGoldNumEntity.getRetData().getProductList().get(gold_position)));
            changeNum();

            activity_gold_text_pay.setClickable(true);
        }
        // By this point setPayHint has already written the selected product's hints into the
        // configs, so the payment list draws them on its first bind.
        initPayRecy(payGoldNumEntity.getRetData().getManualPaymentConfig());
        initBanner();
        initAgreement();
    }

    private void initPayRecy(List<PayGoldNumEntity.RetDataBean.ManualPaymentConfigBean> manualPaymentConfig) {
        if (manualPaymentConfig == null || manualPaymentConfig.size() == 0) {
            return;
        }

        // pay_index survives reloads, so a refreshed list keeps the payment method the user
        // picked.
        payType = manualPaymentConfig.get(pay_index).getType();
        // Vertical scrolling is turned off in this layout manager, so the short payment list does
        // not scroll on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        activity_gold_recy_pay.setLayoutManager(linearLayoutManager);
        // The adapter is created once; later reloads only replace its list and click handler.
        if (payGoldPayAdapter == null) {
            payGoldPayAdapter = new PayGoldPayAdapter(this);
            activity_gold_recy_pay.setAdapter(payGoldPayAdapter);
        }

        payGoldPayAdapter.setList(manualPaymentConfig);

        // A tap moves the highlight and updates both pay_index and payType, which payGold uses.
        payGoldPayAdapter.setItemPayClick(new PayGoldPayAdapter.ItemPayClick() {
            @Override
            public void setPay(int position) {
                payGoldPayAdapter.setThisPosition(position);
                pay_index = position;
                payType = manualPaymentConfig.get(position).getType();
            }
        });
    }

    /**
     * Copies the product's per-channel hint text into the matching payment configs. For example,
     * weiXinContent goes to the "wechat" entry and zhiFuBaoContent to the "alipay" entry. A null
     * content leaves that entry's earlier hint, and other types are untouched.
     */
    public void setPayHint(PayGoldNumEntity.RetDataBean.ProductListBean productListBean) {
        if (payGoldNumEntity.getRetData().getManualPaymentConfig() == null || payGoldNumEntity.getRetData().getManualPaymentConfig().size() == 0) {
            return;
        }
        for (int i = 0; i < payGoldNumEntity.getRetData().getManualPaymentConfig().size(); i++) {

            if (("wechat").equals(payGoldNumEntity.getRetData().getManualPaymentConfig().get(i).getType())) {

                if (productListBean.getWeiXinContent() != null) {
                    payGoldNumEntity.getRetData().getManualPaymentConfig().get(i).setHintContent(productListBean.getWeiXinContent());
                }
            } else if (("alipay").equals(payGoldNumEntity.getRetData().getManualPaymentConfig().get(i).getType())) {
                if (productListBean.getZhiFuBaoContent() != null) {
                    payGoldNumEntity.getRetData().getManualPaymentConfig().get(i).setHintContent(productListBean.getZhiFuBaoContent());
                }
            }

        }
        // The adapter is null on the first load; initPayRecy then binds the already-updated
        // configs.
        if (payGoldPayAdapter != null)
            payGoldPayAdapter.notifyDataSetChanged();

    }

    /**
     * Shows copy plus title as one line, with the part from the first 《 to the first 》 colored and
     * clickable to open the agreement page.
     */
    private void initAgreement() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final PayGoldNumEntity.RetDataBean.AgreementBean agreement = payGoldNumEntity.getRetData().getAgreement();
        String content = agreement.getCopy() + agreement.getTitle();
        spannableStringBuilder.append(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                // Builds an in-app deep link that opens the agreement's title and URL in the h5
                // page.
                String url = "xytynew://event?page_key=h5&title={title}&url={url}".replace("{title}", agreement.getTitle()).replace("{url}", agreement.getIxsatroUrl());

                String jumpuri = IxsaTroReportParamUtils.addJumpUriParams(url, null, null);

                BaseViewUtils.intentToJumpUri(PayGoldActivity.this, jumpuri + "&action=content_manage");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default underline of the clickable span and keeps only the custom
                // color.
                ds.setUnderlineText(false);
            }
        };

        // Example: "阅读并同意《充值协议》" gives start 5 and end 10, so spans cover [5, 11), which includes
        // both brackets.
        int start = content.indexOf("《");
        int end = content.indexOf("》");
        try {
            spannableStringBuilder.setSpan(clickableSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity_gold_text_agreement.setText(spannableStringBuilder);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6C4526")), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity_gold_text_agreement.setMovementMethod(LinkMovementMethod.getInstance());
            activity_gold_text_agreement.setText(spannableStringBuilder);
        } catch (Exception e) {
            // If setting the spans throws, they are applied again ending at 》's index, which
            // leaves the closing bracket outside the span.
            spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity_gold_text_agreement.setText(spannableStringBuilder);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6C4526")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity_gold_text_agreement.setMovementMethod(LinkMovementMethod.getInstance());
            activity_gold_text_agreement.setText(spannableStringBuilder);
        }

    }

    private void initBanner() {
        // Only the first item of the resource list is shown and linked. An empty or null list
        // hides the banner.
        List<PayGoldNumEntity.RetDataBean.ResContentBean.ListBean> list = payGoldNumEntity.getRetData().getResContent().getList();
        if (list == null || list.size() == 0) {
            activity_gold_image_banner.setVisibility(View.GONE);
            return;
        } else {
            activity_gold_image_banner.setVisibility(View.VISIBLE);
        }
        // Skips the Glide load when the context is no longer usable. The local gold_banner image
        // covers both the loading and the failed state.
        if (GlideImageUtils.isContextValid(this)) {
            Glide.with(this).load(list.get(0).getPicInfo().getRecommendPicOrigin()).placeholder(R.mipmap.gold_banner).error(R.mipmap.gold_banner).into(activity_gold_image_banner);
        }

        activity_gold_image_banner.setOnClickListener(this);
    }

    private void initRecy(List<PayGoldNumEntity.RetDataBean.ProductListBean> productList) {
        if (productList == null || productList.size() == 0) {
            return;
        }
        // Lays products out three per row, with scrolling turned off in the layout manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        activity_gold_recy_price.setLayoutManager(gridLayoutManager);
        if (payGoldNumAdapter == null) {
            payGoldNumAdapter = new PayGoldNumAdapter(this);
            activity_gold_recy_price.setAdapter(payGoldNumAdapter);
        }

        if (productList != null) {
            // A reload may return fewer products. For example, gold_position 4 with 3 products
            // resets the position to 0.
            if (gold_position >= productList.size()) {
                gold_position = 0;
                payGoldNumAdapter.setThisPosition(0);
            }
            // 若有外部指定的默认商品，定位到对应下标
            calculateDefaultProductIdPosition(productList);
            payGoldNumAdapter.setList(productList);
        }


        // A tap updates the highlight, gold_position, the total price and the payment hints, in
        // that order.
        payGoldNumAdapter.setOnItemClick(new PayGoldNumAdapter.OnItemClick() {
            @Override
            public void getData(int position) {
                payGoldNumAdapter.setThisPosition(position);
                gold_position = position;
                changeNum();
                setPayHint((payGoldNumEntity.getRetData().getProductList().get(position)));

            }
        });

    }

    /**
     * 计算默认商品下标：优先使用外部传入的 productId；
     * 其次使用行式抵扣次数匹配的 flagNum；
     * 均未命中则保持当前下标。
     */
    private void calculateDefaultProductIdPosition(List<PayGoldNumEntity.RetDataBean.ProductListBean> productList) {
        if (!TextUtils.isEmpty(mDefaultProductId)) {
            boolean match = false;
            // j counts null entries too, so it always equals the list index of the current bean.
            int j = 0;
            for (PayGoldNumEntity.RetDataBean.ProductListBean bean : productList) {
                if (bean == null) {
                    j++;
                    continue;
                }
                if (mDefaultProductId.equals(String.valueOf(bean.getProductId()))) {
                    gold_position = j;
                    payGoldNumAdapter.setThisPosition(j);
                    match = true;
                    break;
                }
                j++;
            }
            // productId 已命中，结束本次定位
            if (match) {
                // The id is cleared once used. loadData reads it again from the intent's params on
                // every reload.
                mDefaultProductId = "";
                return;
            }
        }
        // productId 未命中或未传入时，走行式抵扣次数匹配逻辑
        applyLsDeductDefaultPosition(productList);
    }

    /**
     * 行式抵扣唤起时，按 deductCount 匹配商品坐标：
     * 取 flagNum >= deductCount 且 flagNum 最小的项；若无则保持当前下标。
     */
    private boolean applyLsDeductDefaultPosition(List<PayGoldNumEntity.RetDataBean.ProductListBean> productList) {
        // Returns false without changes unless the page came from the deduct flow with a positive
        // count.
        if (!fromLsDeduct || lsDeductCount <= 0 || productList == null) return false;

        int j = 0;
        int bestIndex = -1;
        int bestFlag = Integer.MAX_VALUE;

        for (PayGoldNumEntity.RetDataBean.ProductListBean bean : productList) {
            // Keeps the smallest flagNum that is at least the count. For a count of 5 and flagNums
            // [3, 10, 6, 20], it picks 6 at index 2. On a tie, the strict < keeps the earlier
            // item.
            if (bean != null && bean.getFlagNum() >= lsDeductCount && bean.getFlagNum() < bestFlag) {
                bestFlag = bean.getFlagNum();
                bestIndex = j;
            }
            j++;
        }

        if (bestIndex >= 0) {
            gold_position = bestIndex;
            payGoldNumAdapter.setThisPosition(bestIndex);
            PELSLog.i("PayGold applyLsDeductDefaultPosition count="
                    + lsDeductCount + " index=" + gold_position + " flagNum=" + bestFlag);
            return true;
        }
        // 无匹配则保持当前选中项
        PELSLog.i("PayGold applyLsDeductDefaultPosition no match count="
                + lsDeductCount + ", keep first");
        return false;
    }

    /**
     * Shows the original price of the product at gold_position as the total.
     */
    public void changeNum() {
        int num = payGoldNumEntity.getRetData().getProductList().get(gold_position).getFlagNum();
        activity_gold_text_price.setText(Html.fromHtml("<font color=#333333>总计: </font>" + "<b><tt><font color=#6C4526><big>￥" + payGoldNumEntity.getRetData().getProductList().get(gold_position).getProductOriPrice() + "</big></font></tt></b>"));
    }

    /**
     * Index of the selected payment config. It persists across reloads and is read by initPayRecy.
     */
    private int pay_index = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_gold_image_banner:
                // The banner tap uses the jump info of the first resource item, the same item
                // initBanner displayed.
                PayGoldNumEntity.RetDataBean.ResContentBean.ListBean.JumpInfoBean jumpInfo = payGoldNumEntity.getRetData().getResContent().getList().get(0).getJumpInfo();
                if (jumpInfo != null) {
                    String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpInfo.getIxsatroAndroidUri(), null, null);
                    BaseViewUtils.intentToJumpUri(this, jumpUri);
                }
                break;
            case R.id.activity_gold_text_pay:
                // The track id is always sent. When a "prop_source" preference is set, s3 and
                // checkid=treasure are added.
                String trackids = "&trackid=" + getTrackid();
                if (!"".equals(SSPreference.getInstance().getString("prop_source"))) {
                    trackids = trackids + "&s3=" + SSPreference.getInstance().getString("prop_source") + "&checkid=treasure";
                }
                // The buy-button event is posted before validation, so taps that fail validation
                // are reported too.
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("shop_05", "buy_button", "1", trackids));
                // Reset so that the next "pay_success_gold" event shows the toast and reloads the
                // page.
                pay_check = false;
                if (payGoldNumEntity == null || payGoldNumEntity.getRetData() == null || payGoldNumEntity.getRetData().getManualPaymentConfig() == null || payGoldNumEntity.getRetData().getManualPaymentConfig().size() == 0) {
                    ToastUtil.showToast("支付方式异常，请稍后再试");
                    return;
                }
                payGold(payType);
                break;
            case R.id.activity_text_my:
                String backUri = "xytynew://event?page_key=pay_gold_list&need_login=1";
                String backUriWithParams = IxsaTroReportParamUtils.addJumpUriParams(backUri, "shop_05", "top");
                BaseViewUtils.intentToJumpUri(Utils.scanForActivity(this), backUriWithParams);
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("shop_05", "top", "2"));
                break;
            // The refresh icon reloads the balance and products, and the spinning icon shows while
            // the load runs.
            case R.id.title_bar_rigth_iamgeviewtitle_bar_rigth_imageview:
                loadData();
                break;

            default:
                break;
        }
    }

    private void payGold(String payType) {
        try {

            // Buys the product currently highlighted in the grid.
            PayGoldNumEntity.RetDataBean.ProductListBean productListBean = payGoldNumEntity.getRetData().getProductList().get(gold_position);

            String productId = productListBean.getProductId() + "";
            //商品名称
            String productName = productListBean.getProductName();

            final PayEntry entry = new PayEntry();
            PayEntity memberEntity = new PayEntity();
            memberEntity.setProductName(productName);
            entry.setMemberEntity(memberEntity);
            // Makes this page the receiver of onPayStateChange callbacks for this purchase.
            AppPayManager.getInstance().stateInterface = this;
            if (payType.equals("wechat")) {
                AppPayManager.getInstance().wxPay(this, null, null, productId, "", entry, getTrackid(), null, null,"",null);
            } else if (payType.equals("alipay")) {
                AppPayManager.getInstance().aliPay(this, null, null, productId, "", entry, getTrackid(), null, null,"",null);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Computes the pay track id from S2 and S3 on first use and caches it in mTrackId. With no
     * mParams it returns "" and caches nothing.
     */
    private String getTrackid() {
        if (mParams == null) {
            return "";
        }
        if (mTrackId == null || mTrackId.length() == 0) {
            mTrackId = Utils.getPayTrackId(mParams.S2, mParams.S3);
        }
        return mTrackId;
    }

    @Override
    protected PayGoldPresenter createPresenter() {
        return new PayGoldPresenter(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Starts the loading state and spinning icon. hide or showError end them.
        showLoading();
        // 解析跳转参数中携带的 productId
        if (getIntent() != null) {
            String params = getIntent().getStringExtra("params");
            try {
                // Reads productId from the JSON in the "params" extra. Any parse failure is
                // caught, and mDefaultProductId keeps its previous value.
                mDefaultProductId = JSONObject.parseObject(params).getString("productId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Starts the chain setTotal → setPayGoldList → setData.
        mvpPresenter.setTotal();
    }

    @Override
    public void showLoading() {
        // Skips the loading UI once the activity is finishing.
        if (isFinishing())
            return;
        startRefresh();
        stateView.showLoadingState();
        super.showLoading();
    }

    public void startRefresh() {
        // The icon stays unclickable while spinning, so it cannot start another reload until
        // endRefresh.
        title_bar_rigth_imageview.setClickable(false);
        // Rotates the icon 360° each second with a linear pace and repeats without end until
        // endRefresh cancels it.
        anim = ObjectAnimator.ofFloat(title_bar_rigth_imageview, "rotation", 0f, 360f);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    public void endRefresh() {
        title_bar_rigth_imageview.setClickable(true);
        if (anim != null) {
            anim.cancel();
        }
    }

    @Override
    public void hide() {
        super.hide();
        // super.hide runs first; the view updates are skipped while finishing.
        if (isFinishing())
            return;
        stateView.dismiss();
        endRefresh();
    }


    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Shows the error state, whose retry button leads to onRetryClicked.
        stateView.showErrorState();
        endRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evnet(MessageEvent messageEvent) {
        if ("pay_success_gold".equals(messageEvent.getmTag())) {
            // 充值成功：若为行式抵扣唤起，通知爱豆已到账
            if (fromLsDeduct && !TextUtils.isEmpty(lsDeductSessionId)) {
                PELSLog.i("PayGold gold purchased, notify retry deduct sessionId="
                        + lsDeductSessionId);
                PELSDeductEventBus.sendGoldPurchased(lsDeductSessionId);
            }
            // The pay_check guard keeps repeated success events from one buy tap from toasting and
            // reloading more than once.
            if (!pay_check) {
                ToastUtil.showToast("支付成功");
                loadData();
                pay_check = true;
            }

            // Clears every sticky event on the default bus, not only this page's events.
            EventBus.getDefault().removeAllStickyEvents();

        }

    }

    /**
     * 监听抵扣总线事件：
     * 收到 CLOSE_MALL 指令后，若 sessionId 匹配则直接 finish Activity。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLsDeductEvent(PEMessageEvent event) {
        // Reacts only to "event_ls_deduct" events that carry the CLOSE_MALL command.
        if (event == null || !"event_ls_deduct".equals(event.getmTag())) return;
        Object obj = event.getObj();
        if (!"CLOSE_MALL".equals(obj)) return;

        // The session id comes from the event's extra. A non-string extra counts as no id and
        // cannot match.
        String sessionId = (event.getExtra() instanceof String) ? (String) event.getExtra() : null;
        if (!fromLsDeduct || TextUtils.isEmpty(lsDeductSessionId)) return;
        if (!lsDeductSessionId.equals(sessionId)) return;

        PELSLog.i("PayGold CLOSE_MALL finish sessionId=" + sessionId);
        // Set before finish so onDestroy does not also report MALL_EXITED.
        closedByDeductSuccess = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        // 行式抵扣唤起来源，用户主动退出爱豆页时推送 MALL_EXITED
        if (fromLsDeduct && !closedByDeductSuccess && !TextUtils.isEmpty(lsDeductSessionId)) {
            PELSLog.i("PayGold onDestroy mall exited sessionId=" + lsDeductSessionId);
            PELSDeductEventBus.sendMallExited(lsDeductSessionId);
        }
        // super.onDestroy runs after the exit report; the state view is released and the bus
        // registration removed afterwards.
        super.onDestroy();
        stateView.destroy();
        EventBus.getDefault().unregister(this);
    }

    public void setGold() {
    }

    @Override
    public void onRetryClicked() {
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later loadData calls read the new intent's params.
        setIntent(intent);
        // 单实例复用时重新解析行式抵扣标识
        parseLsDeductExtras(intent);
    }

    @Override
    public void onPayStateChange(int type, int state, int msg, int pay, String mid, String aid, String oid) {
        // 支付状态上报
        try {
            // Builds a status report such as "&act=5000&s2=...&type=1&state=...", with empty
            // values for missing ids. An exception, for example from a null mParams, is caught and
            // nothing is posted.
            String params = "&act=5000";
            params += "&s2=" + (mParams.S2 != null && mParams.S2.length() > 0 ? mParams.S2 : "");
            params += "&s3=" + (mParams.S3 != null && mParams.S3.length() > 0 ? mParams.S3 : "");
            params += "&type=" + type;
            params += "&state=" + state;
            params += "&err_msg=" + msg;
            params += "&page=" + "shop_05";
            params += "&oid=" + (oid != null && oid.length() > 0 ? oid : "");
            params += "&trackid=" + getTrackid();
            params += "&pay=" + pay;
            params += "&matchid=" + (mid != null && mid.length() > 0 ? mid : "");
            params += "&artid=" + (aid != null && aid.length() > 0 ? aid : "");
            RSDataPost.shared().addEvent(params);
        }catch (Exception e){

        }
    }
}
