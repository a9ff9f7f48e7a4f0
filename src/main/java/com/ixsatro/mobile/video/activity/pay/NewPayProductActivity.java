/*
 * Shows the purchase screen for one league package and hands the chosen product to the payment
 * screen. initParams reads the intent extras, and initData then loads member product data and
 * picks the package matching lg_id, lp_id and product_id. filterProducts asks for the user's
 * auto-renew status, drops auto-renew products that are already active, and passes the rest to
 * bindDataHandler, which fills a three-column grid. Each adapter selection calls selectChange,
 * which recomputes the paid and discounted prices. nextStep builds the payment objects from that
 * selection, and a local "pay_success_action" broadcast closes the screen.
 */
package com.ixsatro.mobile.video.activity.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.IsRenewEntity;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.pay.NewProductAdapter;
import com.ixsatro.mobile.video.paymodule.manager.PayEntity;
import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.TicketFactory;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新版购买产品页面
 */
public class NewPayProductActivity extends BaseActivity implements NewProductAdapter.OnProductItemClickListener, View.OnClickListener {

    private static final String TAG = "PayProductActivity";

    private EmptyLayout emptyLayout;
    private SSTitleBar ssTitleBar;
    private RelativeLayout empty_rl;
    private TextView empty_tv;
    private LinearLayout content_ll;
    private RecyclerView recyclerView;
    private NewProductAdapter productAdapter;

    private TextView package_name_tv; //产品包名称
    private LinearLayout select_qiudui; //球队选择
    private TextView select_msg; //选择提示文案
    private TextView count_money; //需要支付的钱
    private TextView coupon_tv; //优惠多少
    private View line;
    private TextView next_step;

    /**
     * Stays -1 when the intent has no "buyFromType" extra, and is forwarded unchanged to the
     * payment activity.
     */
    private int buyFromType = -1;
    private boolean from_push = false;
    private String lg_id;
    private String lp_id;
    /**
     * Used twice: to locate the package in initData and to choose the default grid selection in
     * getDefSelectProduct.
     */
    private String product_id;
    // 注意 这里用的是产品包的中文名称 而不是英文名称
    private String lp_package_cn_name;
    /**
     * Set only by CalculatedTotalPrice: items[0] from the price calculation, or "0.0" when it
     * returns nothing.
     */
    private String needPayPrice; // 实付多少钱
    private String diffPrice; // 优惠多少钱
    private String leagueListId = ""; // push 跳转传入
    private String packageListId = ""; // push 跳转传入
    private String matchName; // 球队名称
    /**
     * Never read from the intent, so it is null until bindDataHandler copies it from the loaded
     * package; "2" turns on the ticket behaviour (team selector row, coupon name and image on the
     * payment entity).
     */
    private String coupon_type; //兑换卡类型，"2" 为球票
    private String orderParams; // 支付
    private String orderType; // 支付
    private String grpid; // 支付时候用
    /**
     * Passed through untouched to IntentUtils.startPayVipActivity.
     */
    private String addGiftBagIds; // 附加礼包ID

    /**
     * Refreshed from the selected product in CalculatedTotalPrice; a non-null value makes nextStep
     * mark the payment as having a gift.
     */
    private MemberListEntity.RetDataBean.VipBean.ProductsBean.CouponBean couponBean = null; // 优惠券的信息
    /**
     * Assigned only through the adapter's selectChange callback; nextStep refuses to continue
     * while it is null.
     */
    private MemberListEntity.RetDataBean.VipBean.ProductsBean selectBean = null; // 选中的bean

    private PayReceiver receiver;

    /**
     * Drives both the product list conversion in bindDataHandler and the adapter's first-purchase
     * display.
     */
    private boolean mIsFirstVip;// 是否是首次购买产品

    // 跳转的标识 是否是从商城购买球票
    private boolean isShopBuy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pay_product);
        // initParams must run before initView, because initView reads lp_package_cn_name and
        // coupon_type when building the header and the adapter.
        initParams();
        initView();
        initTitleBar();
        initData();
        initReceiver();
        page = "shop_details";
    }

    private void initView() {
        emptyLayout = findViewById(R.id.el_empty);
        ssTitleBar = findViewById(R.id.pay_product_title_bar);
        ssTitleBar.setTitleText(getString(R.string.buy_product));
        ssTitleBar.setTitleSize(18f);
        ssTitleBar.setTitleBold(true);
        ssTitleBar.setBarBackcolor(Color.TRANSPARENT);
        empty_rl = findViewById(R.id.empty_rl);
        empty_tv = findViewById(R.id.empty_tv);
        content_ll = findViewById(R.id.content_ll);

        recyclerView = findViewById(R.id.recyclerView);
        package_name_tv = findViewById(R.id.package_name_tv);
        // The intent-supplied name shows only until bindDataHandler replaces it with the loaded
        // package's own name.
        package_name_tv.setText(lp_package_cn_name);

        select_qiudui = findViewById(R.id.select_qiudui);
        select_msg = findViewById(R.id.select_msg);

        count_money = findViewById(R.id.count_money);
        coupon_tv = findViewById(R.id.coupon_tv);
        line = findViewById(R.id.line);
        next_step = findViewById(R.id.next_step);

        GridLayoutManager gridlayoutManager = new GridLayoutManager(NewPayProductActivity.this, 3);
        recyclerView.setLayoutManager(gridlayoutManager);

        // coupon_type is still null at this point, so the adapter always starts in non-ticket
        // mode; bindDataHandler later corrects it with setSZT.
        productAdapter = new NewProductAdapter(NewPayProductActivity.this, "2".equals(coupon_type));
        productAdapter.setOnProductItemClickListener(this);
        recyclerView.setAdapter(productAdapter);

        //类型为0的条目占一格，其余类型占满一行（3格）
        gridlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 0 take one of the three columns, so three such products fill
                // a row; every other view type spans the full row.
                return productAdapter.getItemViewType(position) == 0 ? 1 : 3;
            }
        });

        empty_rl.setOnClickListener(this);
        next_step.setOnClickListener(this);

    }

    private void initTitleBar() {
        // The right-hand title action appears only when the global ticket instruction data is
        // loaded, and each empty field falls back to a fixed default text.
        if (SSApplication.ticketInstructionBean != null) {
            ssTitleBar.setRightText(TextUtils.isEmpty(SSApplication.ticketInstructionBean.getLink_title()) ? "球票说明" : SSApplication.ticketInstructionBean.getLink_title());
            ssTitleBar.setRightVisibility(View.VISIBLE);
            ssTitleBar.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.alertScrollContent(NewPayProductActivity.this, TextUtils.isEmpty(SSApplication.ticketInstructionBean.getTitle()) ? "球票权益说明" : SSApplication.ticketInstructionBean.getTitle(), TextUtils.isEmpty(SSApplication.ticketInstructionBean.getDesc()) ? "暂无说明" : SSApplication.ticketInstructionBean.getDesc(), TextUtils.isEmpty(SSApplication.ticketInstructionBean.getButton_title()) ? "我知道了" : SSApplication.ticketInstructionBean.getButton_title(), null);
                }
            });
        }
    }

    private void initReceiver() {
        // 注册支付成功广播 收到后关闭页面
        receiver = new PayReceiver();
        // The action string must match the one used by whatever sends the payment-success
        // broadcast, or the screen will not close after paying.
        LocalBroadcastManager.getInstance(NewPayProductActivity.this).registerReceiver(receiver, new IntentFilter("pay_success_action"));
        UploadUtil.getInstance().enterOriPageUpLoad("406", "");
    }

    private void initParams() {
        Intent intent = getIntent();
        buyFromType = intent.getIntExtra("buyFromType", -1);
        lg_id = intent.getStringExtra("lg_id");
        lp_id = intent.getStringExtra("lp_id");
        product_id = intent.getStringExtra("product_id");
        mIsFirstVip = intent.getBooleanExtra("mIsFirstVip", false);
        // The push-only ids are read only when the extras contain the "from_push" key; otherwise
        // leagueListId and packageListId keep their "" defaults.
        if (intent.getExtras() != null && intent.getExtras().containsKey("from_push")) {
            from_push = intent.getBooleanExtra("from_push", false);
            leagueListId = intent.getStringExtra("leagueListId");
            packageListId = intent.getStringExtra("packageListId");
        } else {
            from_push = false;
        }
        isShopBuy = intent.getBooleanExtra("isShopBuy", false);
        // 注意 这里用的是产品包的中文名称 而不是英文名称
        lp_package_cn_name = intent.getStringExtra("product_name");
        addGiftBagIds = intent.getStringExtra("gift_bagids");
        // 支付相关参数
        orderParams = intent.getStringExtra("orderParams");
        orderType = intent.getStringExtra("orderType");
        grpid = intent.getStringExtra("grpid");
    }


    private void initData() {
        String path = SSDasReq.COMMON_MEMBER_DATA.getPath();
        emptyLayout.showLoading();
        SSDasReq.COMMON_MEMBER_DATA.setPath(path);
        try {
            // On success the response is cast to MemberListEntity; a not-OK result only shows the
            // server message as a toast.
            SSDas.getInstance().get(SSDasReq.COMMON_MEMBER_DATA, null, new SSHandler() {

                @Override
                public void onSuccess(SResp rsp) {
                    MemberListEntity entity = (MemberListEntity) rsp.getEntity();
                    if (entity.isOK()) {
                        List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> leaguePackageProductBeanList = entity.getRetData().getVipPro().getLeaguePackageProduct();
                        MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean leaguePackageListBean = TicketFactory.getPackage(lg_id, lp_id, product_id, leaguePackageProductBeanList);
                        // A missing package, a null product list and an empty product list all
                        // lead to the same empty view.
                        if (leaguePackageListBean == null || leaguePackageListBean.getProductList() == null || leaguePackageListBean.getProductList().isEmpty()) {
                            emptyLayout.hide();
                            emptyLayout.showEmpty(R.string.integral_null, 0, true);
                            return;
                        } else {
                            filterProducts(leaguePackageListBean);
                        }
                    } else {
                        ToastUtil.showShortToast(entity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp rsp) {
                    showError();
                    ToastUtil.showShortToast(rsp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            showError();
        }

    }

    private void showError() {
        emptyLayout.hide();
        // The retry callback reloads from scratch through initData, unless the activity is already
        // finishing.
        emptyLayout.showError(R.string.no_data_refresh, R.drawable.state_network_error, true, () -> {
            if (isFinishing()) return;
            emptyLayout.showLoading();
            initData();
        });
    }

    // 过滤掉已续订的产品
    public void filterProducts(MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean lpb) {
        try {
            // The renew query is keyed by the user id stored in preferences, and its result map is
            // keyed by product id as a string.
            String autoRenewUrl = String.format("%s/renew/getIsRenews?userId=%s&device=android",
                    "https://payapp.example/pay",
                    SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            SSDasReq.AUTO_IS_RENEW.setPath(autoRenewUrl);
            SSDas.getInstance().get(SSDasReq.AUTO_IS_RENEW, null, new SSHandler() {
                @Override
                public void onSuccess(SResp rsp) {
                    emptyLayout.hide();
                    IsRenewEntity isRenewEntity = (IsRenewEntity) rsp.getEntity();
                    if (isRenewEntity.isOK()) {
                        Map<String, IsRenewEntity.RenewBean> renewBeanMap = isRenewEntity.getRetData();
                        if (renewBeanMap != null && !renewBeanMap.isEmpty()) {
                            // 删除已续订的产品
                            Iterator<MemberListEntity.RetDataBean.VipBean.ProductsBean> iterator = lpb.getProductList().iterator();
                            while (iterator.hasNext()) {
                                MemberListEntity.RetDataBean.VipBean.ProductsBean bean = iterator.next();
                                // A product with no entry in the map defaults to isFirst "1" and
                                // status "2". For example, auto-renew product 101 with a map entry
                                // of status "1" is removed, while auto-renew product 102 with no
                                // entry is kept with isFirst "1" and status "2".
                                IsRenewEntity.RenewBean renewBean = renewBeanMap.get(String.valueOf(bean.getProductId()));
                                String isFirst = (renewBean == null) ? "1" : renewBean.getIsFirst();
                                String status = (renewBean == null) ? "2" : renewBean.getStatus();
                                // Products that are not auto-renew are never removed or changed by
                                // this loop.
                                if ("1".equals(bean.getIsAutoRenew())) {
                                    if (renewBeanMap.containsKey(String.valueOf(bean.getProductId())) && "1".equals(status)) {
                                        // Removing through the iterator edits lpb's own product
                                        // list in place, and that same list is what gets bound
                                        // next.
                                        iterator.remove();
                                        continue;
                                    } else {
                                        bean.setIsFirst(isFirst);
                                        bean.setStatus(status);
                                    }
                                }
                            }
                            bindDataHandler(lpb);
                        } else {
                            // 未获取到续订产品列表，或列表为空
                            bindDataHandler(lpb);
                        }
                    } else {
                        bindDataHandler(lpb);
                    }
                }

                @Override
                public void onFailed(EResp rsp) {
                    emptyLayout.hide();
                    bindDataHandler(lpb);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            emptyLayout.hide();
            bindDataHandler(lpb);
        }
    }

    private void bindDataHandler(MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean lpb) {
        // The default index is looked up in the converted list, so it matches the positions the
        // adapter will show.
        List<MemberListEntity.RetDataBean.VipBean.ProductsBean> list = CommonUtils.convertProductsBeanList(mIsFirstVip, lpb.getProductList());
        int defSelectBean = getDefSelectProduct(list);
        // This is the first point where coupon_type gets a real value, which is why the adapter's
        // ticket flag is reset right below.
        coupon_type = lpb.getCoupon_type();
        productAdapter.setmIsFirstVip(mIsFirstVip);
        productAdapter.setSZT("2".equals(coupon_type));
        productAdapter.setData(list);
        productAdapter.setSelectProductIdx(defSelectBean);
        productAdapter.notifyDataSetChanged();

        lp_package_cn_name = lpb.getLp_package_cn_name(); //（产品包中文名）
        package_name_tv.setText(Utils.parseNull(lp_package_cn_name));
    }


    /**
     * 根据上级页面传过来的productid进行勾选第几个默认的产品
     *
     * @param productsBeanList
     * @return
     */
    private int getDefSelectProduct(List<MemberListEntity.RetDataBean.VipBean.ProductsBean> productsBeanList) {
        // Returns the index of the first product whose id equals product_id, and falls back to 0
        // for a null list or when nothing matches.
        if (productsBeanList != null) {
            for (int i = 0; i < productsBeanList.size(); i++) {
                if (product_id.equals(productsBeanList.get(i).getProductId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void nextStep() {
        //跳转至支付
        if (selectBean != null) {
            PayEntry payEntry = new PayEntry();
            // A gift is flagged whenever the selected product carried a coupon in the last price
            // calculation.
            boolean showAlertGift = couponBean == null ? false : true;
            PayEntity payEntity = new PayEntity();
            payEntry.flag = true;
            payEntity.setPackageId(selectBean.getPackageRuleId() + "");
            payEntity.setProductId(selectBean.getProductId() + "");
            payEntity.setOriginallPrice(selectBean.getProductOriPriceDesc());
            // The product price sent to payment is the product's computed real price, not its
            // original price text.
            payEntity.setProductPrice(selectBean.getmRealPrice() + "");
            payEntity.setDisplayoriginallPrice(selectBean.getDisplayOriPriceDesc());
            payEntity.setProduct_ori_price_desc_new(selectBean.getProductOriPriceDescNew());
            payEntity.setProduct_ori_price_desc_del(selectBean.getProductOriPriceDescDel());
            // 如果是球票需要设置球票名称
            if ("2".equals(coupon_type)) {
                payEntity.setCouponName(lp_package_cn_name);
                payEntity.setBallImgUrl(selectBean.getProduct_img());
            }
            payEntity.setProductName(selectBean.getProductName());
            payEntity.setSubProductName(selectBean.getRemark());
            payEntity.setCoupon_type(coupon_type);
            // Share info is looked up by package rule id only when the global ball-ticket data has
            // been loaded; otherwise it is cleared.
            if (SSApplication.ballTicketRetData != null) {
                payEntity.setShareInfoBean(SSApplication.ballTicketRetData.getShareInfoByPackageRuleId(selectBean.getPackageRuleId() + ""));
            } else {
                payEntity.setShareInfoBean(null);
            }
            // needPayPrice is always set at this point, because selectBean is only assigned in
            // selectChange, which recalculates prices straight away.
            payEntry.setTotalPrice(needPayPrice + "");
            payEntry.setShowSingleMatch(false);
            payEntry.setHasGift(showAlertGift);
            payEntry.setShopBuy(isShopBuy);
            payEntity.setIsAutoRenew(selectBean.getIsAutoRenew());

            // Reports the purchase click for page "406", the same page id recorded on entry,
            // together with the selected product and package ids.
            HaHttpParams params = HaHttpParams.newParams()
                    .put("act", "3030")
                    .put("page", "406")
                    .put("name", "512")
                    .put("cont", "")
                    .put("pid", selectBean.getProductId() + "")
                    .put("pkgid", selectBean.getPackageRuleId() + "");
            Reporter.getInstance().report(params);

            // 处理自动续订
            if ("1".equals(selectBean.getIsAutoRenew())) {
                payEntry.setMemberEntity(payEntity);
            } else {
                payEntry.setFromTicketShoppingMall(true);
                payEntry.setProductEntity(payEntity);
            }
            IntentUtils.startPayVipActivity(NewPayProductActivity.this, payEntry, addGiftBagIds, buyFromType, orderParams, orderType, grpid);
        } else {
            ToastUtil.showShortToast("请先选择购买的产品");
        }
    }

    /**
     * Both values are reset to "0.0" first, so a null result from the price calculation shows 0.0
     * with the discount hidden. A result such as {"18.0", "2.0"} shows 18.0 and "已优惠2.0元".
     * couponBean and the coupon text are refreshed only when a result comes back.
     */
    private void CalculatedTotalPrice() {
        needPayPrice = "0.0";
        diffPrice = "0.0";
        String[] items = CommonUtils.caculatePrice(selectBean, false);
        if (items != null) {
            couponBean = selectBean.getCoupon();
            if (couponBean != null) {
                //更新优惠券选择文案
                select_msg.setText(couponBean.getSetRemark());
            }
            needPayPrice = items[0];
            diffPrice = items[1];
        }
        // 显示价格相关
        count_money.setText(needPayPrice);
        // 处理显示优惠类型文案和价钱
        if (diffPrice.equals("0.0")) {
            // INVISIBLE rather than GONE keeps the layout space, so the price row does not shift
            // when a discount appears.
            coupon_tv.setVisibility(View.INVISIBLE);
            line.setVisibility(View.INVISIBLE);
        } else {
            coupon_tv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            coupon_tv.setText(String.format("已优惠%s元", diffPrice));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                nextStep();
                // The payment click is reported even when no product is selected and nextStep only
                // shows a toast.
                IxsaTroReportUtils.reportCommonEvent(mParams, "shop_details", "payment");
                break;
        }
    }

    @Override
    public void selectChange(MemberListEntity.RetDataBean.VipBean.ProductsBean bean) {
        this.selectBean = bean;
        // For ticket packages the team selector row is shown. In both cases the hint is cleared
        // first, so a coupon remark set by CalculatedTotalPrice is the only text that can appear.
        if ("2".equals(coupon_type)) {
            select_qiudui.setVisibility(View.VISIBLE);
            select_msg.setText("");
        } else {
            select_qiudui.setVisibility(View.GONE);
            select_msg.setText("");
        }
        CalculatedTotalPrice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver, so the receiver cannot call finish after
        // the activity is destroyed.
        LocalBroadcastManager.getInstance(NewPayProductActivity.this).unregisterReceiver(receiver);
    }

    /**
     * Finishes the screen on any broadcast it receives; the filter registered in initReceiver
     * limits this to payment success.
     */
    class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
