/*
 * Shows the purchase page for one match video: it reads the match from the launching intent, asks
 * the presenter for products, lets the user pick one and then opens the payment page. The
 * presenter fills this page through the view methods below: the ad banner, the product list, the
 * privilege section, prices and loading dialogs. The product adapter gets this activity as its
 * item-click and move listener. showBuyPrice builds mSelectPayEntity and the shown price, and
 * openPayPage copies that entity, the match fields and the abtest value from showMember into
 * mPayEntry. A separate first-VIP request sets mFistVip, which changes the price showBuyPrice
 * picks, and a local pay-success broadcast closes the page.
 */
package com.ixsatro.mobile.video.buymatchvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.FirstVipEntry;
import com.ixsatro.mobile.common.entity.MatchMemberRightEntity;
import com.ixsatro.mobile.common.entity.MatchVideoAllProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoShowEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MyMemberActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.buymatchvideo.adapter.BuyMatchVideoAdapter;
import com.ixsatro.mobile.video.buymatchvideo.adapter.MemberGridePrivilegeAdapter;
import com.ixsatro.mobile.video.buymatchvideo.adapter.MemberPrivilegeAdapter;
import com.ixsatro.mobile.video.paymodule.BuyTopUserInfo;
import com.ixsatro.mobile.video.paymodule.manager.PayEntity;
import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.MyScrollVIew;
import com.ixsatro.mobile.video.view.decoration.SpacesHDecoration;
import com.ixsatro.mobile.video.widget.SSTitleBar;
import com.ixsatro.mobile.video.widget.SlideShowView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract's view and as both listeners of BuyMatchVideoAdapter, so most screen
 * updates come in through the overridden callbacks rather than through calls made here.
 */
public class BuyMatchActivity extends BaseActivity implements View.OnClickListener, BuyMatchVideoContract.BuyMatchVideoView,
        BuyMatchVideoAdapter.ProductItemClickListener, BuyMatchVideoAdapter.ActionMoveListener {

    private static final String TAG = "BuyMatchVideoActivity";
    /**
     * Created in onCreate only after initView, so any view callback it triggers finds the widgets
     * already bound.
     */
    private BuyMatchVideoContract.BuyMatchPersenter buyPersenter;

    /**
     * Match fields come from the launching intent. abtest stays null until showMember stores the
     * value the presenter passes, and openPayPage forwards it unchanged. mVolumeNumber is only
     * read when no params extra is present.
     */
    private String mMatchId, mTitle, mMatchType, abtest, mVolumeNumber;

    private SSTitleBar mSSTitleBar;
    private SlideShowView slideShowView;
    private View ad_area_fl;
    /**
     * Writes the current user's name, account, icon, membership date and membership badges into
     * the header views each time showUserInfo runs.
     */
    BuyTopUserInfo topUserInfo = new BuyTopUserInfo();

    TextView login_account_tv, username_tv, user_right_date;

    SimpleDraweeView user_img;
    RecyclerView member_recycler1;
    BuyMatchVideoAdapter matchVideoAdapter;
    LinearLayoutManager linearLayoutManager;
    RecyclerView privilege_recycler;
    LinearLayout member_sign_rl;
    ImageView mine_oridinary_img, mine_profess_img;

    TextView member_privilege_tv, more_privilege_tv;
    /**
     * Last live-type product seen by showMember. openPayPage copies its package, price and product
     * id into the single-buy fields of the pay entry, whichever product is selected.
     */
    MatchVideoProductEntity liveProducts;
    RelativeLayout member_protocol_rl1, member_protocol_rl2, right_title_rl;
    Button buy_but;
    MyScrollVIew scroll_view;
    LocalBroadcastManager broadcastManager;

    /**
     * Banner data read by the slideshow click listener. It is null until showAD gets a non-empty
     * list, and until then banner clicks do nothing.
     */
    private List<MatchVideoAllProductEntity.AdEntity> adEntities;

    /**
     * Null until showBuyPrice runs for a product. openPayPage shows a toast instead of continuing
     * while it is null.
     */
    PayEntity mSelectPayEntity;
    /**
     * A single instance reused for every buy click, so each click overwrites the fields the
     * previous click set.
     */
    PayEntry mPayEntry = new PayEntry();
    MemberPrivilegeAdapter privilegeAdapter;
    MemberGridePrivilegeAdapter gridePrivilegeAdapter;
    TextView count_money, coupon_money;
    PaySuccessReceiver payReceiver;
    /**
     * False until the first-VIP request succeeds with a true flag. showBuyPrice reads it only when
     * coupon_type is "10".
     */
    private boolean mFistVip;
    /**
     * Product type of the current selection. openPayPage uses it to choose the label of the click
     * report.
     */
    String selectProductName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_match_video);
        Intent intent = getIntent();
        // A non-empty params extra holds a JSON object and takes precedence over the separate
        // extras. In that branch the volume extra is never read.
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            mMatchId = intent.getStringExtra("pay_match_id");
            mMatchType = intent.getStringExtra("pay_match_type");
            mTitle = intent.getStringExtra("pay_match_title");
            mVolumeNumber = intent.getStringExtra("volume");
        } else {
            // If parsing fails, the exception is only printed, the match fields stay null, and the
            // page still loads with a null title and match id.
            try {
                JSONObject paramsJson = JSONObject.parseObject(params);
                mMatchId = paramsJson.getString("match_id");
                mMatchType = paramsJson.getString("league_type");
                mTitle = paramsJson.getString("match_title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Must run after the extras are read, because the title bar shows mTitle.
        initTitleBar();
        initView();
        buyPersenter = new BuyMatchVideoPersenter(this, this);
        // Starts the product request for this match. Banner, products, privileges and prices all
        // arrive later through the view callbacks.
        buyPersenter.getProductInfo(true, mMatchId);

        payReceiver = new PaySuccessReceiver();

        broadcastManager = LocalBroadcastManager.getInstance(this);
        // One receiver is registered for two actions, and both actions end in finish(). The single
        // unregister call in onDestroy removes every filter registered for this receiver.
        broadcastManager.registerReceiver(payReceiver, new IntentFilter("has_pay_success_action"));
        broadcastManager.registerReceiver(payReceiver, new IntentFilter("pay_success_action"));

        // Runs alongside the product request. If its reply comes after the products are shown, the
        // adapter is told the flag and redrawn.
        getFirstVip();
    }

    private void initView() {
        right_title_rl = (RelativeLayout) findViewById(R.id.right_title_rl);
        scroll_view = (MyScrollVIew) findViewById(R.id.scroll_view);
        username_tv = (TextView) findViewById(R.id.username_tv);
        login_account_tv = (TextView) findViewById(R.id.login_accont_tv);
        user_img = (SimpleDraweeView) findViewById(R.id.mine_user_icon);
        user_right_date = (TextView) findViewById(R.id.user_desc_tv);
        member_sign_rl= (LinearLayout) findViewById(R.id.member_sign_rl);
        mine_oridinary_img= (ImageView) findViewById(R.id.mine_oridinary_img);
        mine_profess_img= (ImageView) findViewById(R.id.mine_profess_img);

        user_right_date.setOnClickListener(this);
        ad_area_fl = findViewById(R.id.ad_area_fl);
        ViewGroup.LayoutParams layoutParams = ad_area_fl.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Keeps a 750:123 banner ratio. The multiplication comes first so integer division doesn't
        // lose it; on a 1080 px screen, 1080 * 123 = 132840, and 132840 / 750 = 177 px after
        // truncation.
        int height = screenWidth * 123 / 750;
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        slideShowView = (SlideShowView) findViewById(R.id.slideshowview);

        member_recycler1 = (RecyclerView) findViewById(R.id.member_recycler1);
        matchVideoAdapter = new BuyMatchVideoAdapter(this, this, this);
        linearLayoutManager = new LinearLayoutManager(this);
        // Lets the enclosing scroll view handle all scrolling while this list lays out its full
        // height inside it.
        member_recycler1.setNestedScrollingEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        member_recycler1.setLayoutManager(linearLayoutManager);
        member_recycler1.setAdapter(matchVideoAdapter);

        member_privilege_tv = (TextView) findViewById(R.id.member_privilege_tv);
        more_privilege_tv = (TextView) findViewById(R.id.more_privilege_tv);
        privilege_recycler = (RecyclerView) findViewById(R.id.member_privilege_recyclerview);
        member_protocol_rl1 = (RelativeLayout) findViewById(R.id.member_agreement_rl);
        member_protocol_rl2 = (RelativeLayout) findViewById(R.id.member_privacy_agreenment_rl);
        count_money = (TextView) findViewById(R.id.count_money);
        coupon_money = (TextView) findViewById(R.id.coupon_tv);
        buy_but = (Button) findViewById(R.id.buy_btn);
        buy_but.setText("立即购买");

        more_privilege_tv.setOnClickListener(this);

        member_protocol_rl1.setOnClickListener(this);
        member_protocol_rl2.setOnClickListener(this);

        buy_but.setOnClickListener(this);

        slideShowView.setItemClickListen(new SlideShowView.IItemClick() {
            @Override
            public void onItemClick(int index) {
                // The index is checked because the slideshow and adEntities are set separately. An
                // ad with an empty url opens no page, but the click is still reported below.
                if (adEntities != null && index < adEntities.size()
                        && !TextUtils.isEmpty(adEntities.get(index).getUrl())) {
                    WebViewActivity.startActivity(BuyMatchActivity.this,
                            adEntities.get(index).getUrl(), adEntities.get(index).getName());
                }
                if (adEntities != null && index < adEntities.size()) {
                    UploadUtil.getInstance().uploadBuyMatchVideoBannerClick(adEntities.get(index).getId() + "",
                            adEntities.get(index).getName(), adEntities.get(index).getUrl(), adEntities.get(index).getIsAd(), "407");
                }
            }
        });
        // Starts with the banner hidden and its messages stopped. The presenter calls showAD again
        // once it has ads.
        showAD(null);

        RelativeLayout member_renew_agreenment_rl = (RelativeLayout) findViewById(R.id.member_renew_agreenment_rl);
        member_renew_agreenment_rl.setOnClickListener(this);

    }

    private void initTitleBar() {
        mSSTitleBar = (SSTitleBar) findViewById(R.id.buy_product_title_bar);
        mSSTitleBar.setTitleText(mTitle);
        mSSTitleBar.setTitleSize(18);
        mSSTitleBar.setTitleBold(true);
        mSSTitleBar.setBarBackcolor(Color.TRANSPARENT);
        // The left button's view id is handled in onClick as title_bar_left_rl, which leaves the
        // page without paying.
        mSSTitleBar.setLeftListener(this);
        mSSTitleBar.setRightVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports entry to the page each time it comes to the front. onPause reports leaving it.
        UploadUtil.getInstance().enterOriPageUpLoad("407", "");
        // Refreshed on every resume, so the header shows any account or membership change made
        // while another page was on top.
        showUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UploadUtil.getInstance().uploadPageDestroy("407");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaving through the title bar sends no_pay_back and closes the page, the same as the
            // hardware back key.
            case R.id.title_bar_left_rl:
                sendNoPyaBroadcast();
                break;
            case R.id.buy_btn:
                openPayPage();
                break;
            case R.id.more_privilege_tv:
                IntentUtils.startPrivilegeActivity(v.getContext(), 0, 0);
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("mquanyi", "407");
                break;
            case R.id.member_agreement_rl:
                // The protocol beans are static fields on the application and may still be null. A
                // click before they are loaded is ignored.
                if (SSApplication.memberProtocolBean == null) {
                    return;
                }
                WebViewActivity.startActivity(BuyMatchActivity.this, SSApplication.memberProtocolBean.getH5(), SSApplication.memberProtocolBean.getTitle());
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("xieyi", "407");
                break;
            case R.id.member_privacy_agreenment_rl:
                if (SSApplication.memberProvicyBean == null) {
                    return;
                }
                WebViewActivity.startActivity(BuyMatchActivity.this, SSApplication.memberProvicyBean.getH5(), SSApplication.memberProvicyBean.getTitle());
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("yinsi", "407");
                break;
            // Tapping the membership-date text opens the member page.
            case R.id.user_desc_tv:
                Intent intent = new Intent(this, MyMemberActivity.class);
                startActivity(intent);
                break;
            case R.id.member_renew_agreenment_rl:
                if (SSApplication.autoRenewProtocol == null) {
                    return;
                }
                WebViewActivity.startActivity(BuyMatchActivity.this, SSApplication.autoRenewProtocol.getH5(), SSApplication.autoRenewProtocol.getTitle());
                break;
        }
    }

    /**
     * 查询用户是否首次开通会员
     */
    public void getFirstVip() {
        HaHttpParams params = HaHttpParams.newParams();
        // The user id is taken from stored preferences, not from the intent.
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().get(SSDasReq.GET_ISFIRSTVIP, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    FirstVipEntry firstVipEntry = (FirstVipEntry) resp.getEntity();
                    // Only a "200" result code changes the flag. With a null retData the flag
                    // becomes false, and any other code leaves it as it was.
                    if ("200".equals(firstVipEntry.getResCode())) {
                        mFistVip = firstVipEntry.getRetData() != null && firstVipEntry.getRetData().getIsFirstVip();
                        // The adapter keeps its own copy of the flag, so it has to be told and
                        // redrawn here.
                        matchVideoAdapter.setFistVip(mFistVip);
                        matchVideoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    // A failed request resets the flag, so first-month pricing for coupon type
                    // "10" is not offered.
                    mFistVip = false;
                }
            }, true);
        } catch (Exception e) {
            // An exception while sending the request is handled the same way as a failed reply.
            mFistVip = false;
        }

    }

    private void openPayPage() {
        // A product must be selected first. showBuyPrice sets mSelectPayEntity from the adapter's
        // item click.
        if (mSelectPayEntity != null) {

            // Picks the report label from the selected product type. Any other type sends no click
            // report but still continues to the pay page.
            if ("live".equals(selectProductName)) { //live  , vip  , vipPro
                UploadUtil.getInstance().clickButtonUpLoad("407",
                        "550", "dandian",
                        mSelectPayEntity.getProductId(), mSelectPayEntity.getPackageId());
            } else if ("vip".equals(selectProductName)) {
                UploadUtil.getInstance().clickButtonUpLoad("407",
                        "550", "huiyuan",
                        mSelectPayEntity.getProductId(), mSelectPayEntity.getPackageId());

            } else if ("vipPro".equals(selectProductName)) {
                UploadUtil.getInstance().clickButtonUpLoad("407",
                        "550", "qiupiao",
                        mSelectPayEntity.getProductId(), mSelectPayEntity.getPackageId());
            }


            // Copies the match data and the selection into the shared pay entry, overwriting the
            // values from any earlier click.
            mPayEntry.setPayMatchId(mMatchId);
            mPayEntry.setAbtest(abtest);
            mPayEntry.setMatchType(mMatchType);
            mPayEntry.setProductEntity(mSelectPayEntity);
            // A product-only entry is complete as it is: the pay page renders it without a member part.
            mPayEntry.flag = true;
            // Single-buy data is added only when showMember found a live product.
            if (liveProducts != null) {
                mPayEntry.setSingeBuyPackageId(liveProducts.getMatchProduct().getPackageRuleId());
                mPayEntry.setSingeBuyPrice(liveProducts.getMatchProduct().getProductNowPrice());
                mPayEntry.setSingleBuyProductId(liveProducts.getMatchProduct().getProductId());
            }
            IntentUtils.startPayVipActivity(this, mPayEntry);
        } else {
            showToast("请选择要购买的商品");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the slideshow's pending messages before the page goes away.
        if (slideShowView != null) {
            slideShowView.removeMessage();
        }
        if (payReceiver != null) {
            broadcastManager.unregisterReceiver(payReceiver);
        }
    }

    @Override
    public void showUserInfo() {
        topUserInfo.setTopUserInfo(member_sign_rl,mine_oridinary_img, mine_profess_img,username_tv,login_account_tv, user_right_date, user_img);
    }


    @Override
    public void showAD(List<MatchVideoAllProductEntity.AdEntity> adList) {
        // A null or empty list hides the banner area and stops the slideshow. adEntities keeps any
        // earlier list.
        if (adList == null || adList.size() == 0) {
            slideShowView.removeMessage();
            hideTopAd();
            return;
        }
        slideShowView.setPageCode("407");
        ad_area_fl.setVisibility(View.VISIBLE);
        // The previous list object is cleared before the field points at the new one, and the
        // click listener reads from the new one.
        if (adEntities != null) {
            adEntities.clear();
            adEntities = null;
        }
        adEntities = adList;
        // Converts each ad into the slideshow's own model, keeping list order so a slide index
        // matches adEntities.
        List<SlideShowView.ImageModule> lists = new ArrayList<>();
        for (MatchVideoAllProductEntity.AdEntity adEntity : adList) {
            lists.add(new SlideShowView.ImageModule(adEntity.getPic(),
                    adEntity.getName(), adEntity.getId(), adEntity.getUrl(), adEntity.getIsAd()));
        }
        slideShowView.setData(lists);
    }

    @Override
    public void hideTopAd() {
        slideShowView.removeMessage();
        ad_area_fl.setVisibility(View.GONE);
    }

    @Override
    public void showMember(List<MatchVideoProductEntity> buyScProduct, String abtest) {
        // The adapter gets the full list, title rows included. The loop below only sorts out the
        // buyable rows for reporting.
        matchVideoAdapter.setProducts(buyScProduct);
        BuyMatchActivity.this.abtest = abtest;
        List<MatchVideoProductEntity> liveEntity = new ArrayList<>();
        List<MatchVideoProductEntity> vipEntity = new ArrayList<>();
        List<MatchVideoProductEntity> vipProEntity = new ArrayList<>();

        for (int i = 0; i < buyScProduct.size(); i++) {
            // Rows whose is_title is "1" are headers and are skipped. Types are compared ignoring
            // case, so "VIP" counts as vip. With several live products, liveProducts ends on the
            // last one.
            if (!"1".equals(buyScProduct.get(i).getIs_title())) {
                if (buyScProduct.get(i).getProduct_type().equalsIgnoreCase("live")) {
                    liveEntity.add(buyScProduct.get(i));
                    liveProducts = buyScProduct.get(i);
                } else if (buyScProduct.get(i).getProduct_type().equalsIgnoreCase("vip")) {
                    vipEntity.add(buyScProduct.get(i));
                } else if (buyScProduct.get(i).getProduct_type().equalsIgnoreCase("vipPro")) {
                    vipProEntity.add(buyScProduct.get(i));
                }
            }
        }
        // Sends one show report for each category that has at least one product, passing the two
        // strings the presenter returns for that group.
        if (liveEntity.size() > 0) {
            String[] ids = buyPersenter.getVipProProductIdAndPkgs(liveEntity);
            UploadUtil.getInstance().uploadBuyMatchVideoProductTypeShow("407",
                    "dandian", ids[0], ids[1], abtest);
        }

        if (vipEntity.size() > 0) {
            String[] ids = buyPersenter.getVipProProductIdAndPkgs(vipEntity);
            UploadUtil.getInstance().uploadBuyMatchVideoProductTypeShow("407",
                    "huiyuan", ids[0], ids[1], abtest);
        }

        if (vipProEntity.size() > 0) {
            String[] ids = buyPersenter.getVipProProductIdAndPkgs(vipProEntity);
            UploadUtil.getInstance().uploadBuyMatchVideoProductTypeShow("407",
                    "qiupiao", ids[0], ids[1], abtest);
        }
    }

    @Override
    public void showToastProductFail(String msg) {
        ToastUtil.showShortToast(msg);
    }


    @Override
    public void showMemberPriviler(List<MatchMemberRightEntity> rightEntities, List<MatchVideoShowEntity.MatchShowItemEntity> showEntities) {

        // More than one show entity gives a vertical list. Exactly one gives a titled 4-column
        // grid. Null or empty leaves the section unchanged.
        if (showEntities != null && showEntities.size() > 1) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BuyMatchActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            privilege_recycler.setNestedScrollingEnabled(false);
            privilege_recycler.setLayoutManager(linearLayoutManager);
            privilegeAdapter = new MemberPrivilegeAdapter(BuyMatchActivity.this);
            privilege_recycler.setAdapter(privilegeAdapter);
            privilegeAdapter.setRightData(rightEntities);
        } else if (showEntities != null && showEntities.size() == 1) {
            // This branch assumes rightEntities has at least one item. A type not matched below is
            // shown as the heading text unchanged.
            String rightType = rightEntities.get(0).getRight_member_type();
            if ("vipPro".equals(rightType)) {
                rightType = "体育专业会员权益说明";
            } else if ("vip".equals(rightType)) {
                rightType = "体育大众会员权益说明";
            } else if ("live".equals(rightType)) {
                rightType = "单场权益说明";
            } else if ("videoPlay".equals(rightType)) {
                rightType = "单片权益说明";
            }
            member_privilege_tv.setText(rightType);
            more_privilege_tv.setVisibility(View.GONE);
            // With four columns, six rights fill two rows. Scrolling is turned off so the outer
            // scroll view shows the whole grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4) {
                @Override
                public boolean canScrollVertically() {
                    //设置是否可以滚动，false表示不能滚动
                    return false;
                }
            };
            privilege_recycler.setLayoutManager(gridLayoutManager);
            gridePrivilegeAdapter = new MemberGridePrivilegeAdapter(getApplicationContext());
            gridePrivilegeAdapter.setRightData(rightEntities);
            privilege_recycler.setAdapter(gridePrivilegeAdapter);
            // A new 18 dp spacing decoration is added on every call that takes this branch.
            privilege_recycler.addItemDecoration(new SpacesHDecoration(ScreenUtils.dip2px(this, 18)));
        }

    }

    @Override
    public void showBuyPrice(final MatchVideoProductEntity buyEntity) {
        // A null entity is ignored, so the previous selection and its shown price stay.
        if (buyEntity != null) {
            MatchVideoAllProductEntity.MatchProduct product = buyEntity.getMatchProduct();
            mSelectPayEntity = new PayEntity();
            selectProductName = buyEntity.getProduct_type();

            mSelectPayEntity.setProductId(product.getProductId());
            mSelectPayEntity.setProductName(product.getProductName());
            mSelectPayEntity.setOriginallPrice(product.getProductOriPriceDesc());
            mSelectPayEntity.setPackageId(product.getPackageRuleId());
            mSelectPayEntity.setRemark(product.getRemark());
            mSelectPayEntity.setPriceUnit(product.getCoupon_type());
            mSelectPayEntity.setIsAutoRenew(product.getIsAutoRenew());
            String coupon_type = product.getCoupon_type();
            boolean isAutoRenew = "1".equals(product.getIsAutoRenew());
            // An empty isShowFirst counts the same as "1", so auto-renew products show the
            // first-month price unless the flag is set to something else.
            boolean isShowFirst= "1".equals(product.getIsShowFirst()) || TextUtils.isEmpty(product.getIsShowFirst());
            String nowPrice;
            // Uses the first-month price for coupon type "7", for type "10" when the user is a
            // first-time VIP, or for auto-renew products that show the first month. For example,
            // type "3", auto-renew "1" and an empty isShowFirst take this branch.
            if ("7".equals(coupon_type)||  ("10".equals(coupon_type)&&mFistVip) ||(isAutoRenew&&isShowFirst)) {
                // 首月价格
                nowPrice = product.getFirstMonthPrice();
                mSelectPayEntity.setProductPrice(nowPrice);
                if (!TextUtils.isEmpty(product.getFirstMonthPriceDescNew())) {
                    mSelectPayEntity.setProduct_ori_price_desc_new(product.getFirstMonthPriceDescNew());
                } else {
                    mSelectPayEntity.setProduct_ori_price_desc_new("");
                }
                if (!TextUtils.isEmpty(product.getFirstMonthPriceDescDel())) {
                    mSelectPayEntity.setProduct_ori_price_desc_del(product.getFirstMonthPriceDescDel());
                } else {
                    mSelectPayEntity.setProduct_ori_price_desc_del("");
                }
            } else {
                //会员且不是自动续费产品时显示现价
                if (SSPreference.getInstance().isMemberUser() && !isAutoRenew) {
                    nowPrice = product.getProductNowPrice();
                    mSelectPayEntity.setProductPrice(product.getProductNowPrice());
                } else {
                    //否则显示原价
                    nowPrice = product.getProductOriPrice();
                    mSelectPayEntity.setProductPrice(product.getProductOriPrice());
                }

                if (!TextUtils.isEmpty(product.getProductOriPriceDescNew())) {
                    mSelectPayEntity.setProduct_ori_price_desc_new(product.getProductOriPriceDescNew());
                } else {
                    mSelectPayEntity.setProduct_ori_price_desc_new("");
                }
                if (!TextUtils.isEmpty(product.getProductOriPriceDescDel())) {
                    mSelectPayEntity.setProduct_ori_price_desc_del(product.getProductOriPriceDescDel());
                } else {
                    mSelectPayEntity.setProduct_ori_price_desc_del("");
                }

            }
            // The discount is measured against the original-price description field, not the
            // original price used above.
            final String originalPrice = product.getProductOriPriceDesc();

            // Empty strings become null, which later blanks the discount text instead of computing
            // it.
            final BigDecimal bigDecimalNow = TextUtils.isEmpty(nowPrice) ? null : new BigDecimal(nowPrice);
            final BigDecimal bigDecimalOrOl = TextUtils.isEmpty(originalPrice) ? null : new BigDecimal(originalPrice);

            Logcat.d(TAG, "nowPrice-------" + nowPrice + "\noriginalPrice------ " + originalPrice);

            // Posting to the view's queue sets the text on the UI thread, using the values
            // captured above.
            count_money.post(new Runnable() {
                @Override
                public void run() {
                    count_money.setText("￥" + nowPrice);
                    if (bigDecimalOrOl == null || bigDecimalNow == null) {
                        coupon_money.setText("");
                    } else {
                        // For an original price of "30" and a price now of "25.5", the text shows
                        // 4.5. Whole results print with a trailing ".0", so 30 − 20 shows 10.0.
                        float couponMoney = bigDecimalOrOl.subtract(bigDecimalNow).floatValue();
                        coupon_money.setText("已优惠" + String.valueOf(couponMoney) + "元");
                    }

                    // A current VIP selecting a vip product sees the renew label. Every other case
                    // shows the buy label.
                    if ("vip".equals(buyEntity.getProduct_type()) && SSPreference.getInstance().isVip()) {
                        buy_but.setText("立即续费");
                    } else {
                        buy_but.setText("立即购买");
                    }


                }
            });

        }
    }

    @Override
    public void showLoading(String msg) {
        showDialog(msg);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void productItemClick(MatchVideoProductEntity dataEntity) {
        // Item taps go through the same path as a presenter-chosen default, so price, discount and
        // button label all update together.
        showBuyPrice(dataEntity);
        Logcat.d(TAG, "SelectType------" + dataEntity.getProduct_type());
    }

    @Override
    public void actionMove() {
        // The array holds x, y, width and height. Only the top y and the height are used here.
        int[] loc1 = getLocation(right_title_rl);
        int scrollY = loc1[1];//右边会员权益的顶部坐标
        // Scrolls by the title's top minus its height plus 20 dp. With top 900 px, height 120 px
        // and 20 dp = 60 px, it scrolls down 720 px.
        int hy = loc1[3] + ScreenUtils.dip2px(this, 20);
        scroll_view.smoothScrollBy(0, scrollY - hy);
        UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("maodian", "407");
    }

    //运行时获取控件位置和尺寸
    public int[] getLocation(View view) {
        // Slots 0 and 1 are screen coordinates, slot 2 is the measured width and slot 3 is the
        // laid-out height.
        int[] location = new int[4];
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        location[0] = loc[0];
        location[1] = loc[1];
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the view's natural width. The height comes from
        // getHeight, which is the size from the last layout.
        view.measure(w, h);

        location[2] = view.getMeasuredWidth();
        location[3] = view.getHeight();

        return location;
    }


    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity before the leave report is sent.
        super.onBackPressed();
        UploadUtil.getInstance().uploadPageDestroy("407");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handled the same way as the title bar's left button. The super call
            // still runs afterwards.
            sendNoPyaBroadcast();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendNoPyaBroadcast() {
        // Lets other listeners on the local broadcast manager know the page closed without a
        // purchase.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(
                "no_pay_back"));
        finish();
    }


    class PaySuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The receiver is only registered for these two actions, so either one makes the page
            // close after payment.
            if (action.equals("pay_success_action") ||
                    action.equals("has_pay_success_action")) {
                finish();
            }
        }
    }


}
