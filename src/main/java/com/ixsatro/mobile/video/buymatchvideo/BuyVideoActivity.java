/*
 * Shows the purchase screen for a match video: it reads the match identity from the launching
 * intent, asks a presenter for products, and renders the product list, member rights, optional
 * banner ads and the current price. Presenter callbacks (showMember, showMemberPriviler,
 * showBuyPrice, showAD) fill the views, and tapping a product goes through productItemClick to
 * showBuyPrice, which builds mSelectPayEntity. The buy button then hands that entity, with the
 * match id, type and abtest value, to the pay page. A separate request sets the first-VIP flag,
 * which showBuyPrice uses to pick a price. The screen closes itself when a local pay-success
 * broadcast arrives, or after sending "no_pay_back" when the user leaves without paying.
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

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the presenter's view, the buy button and agreement click handler, and the adapter's
 * listener for product taps and the scroll-down hint.
 */
public class BuyVideoActivity extends BaseActivity implements View.OnClickListener, BuyMatchVideoContract.BuyMatchVideoView
        , BuyMatchVideoAdapter.ProductItemClickListener, BuyMatchVideoAdapter.ActionMoveListener{

    private String mMatchId; //比赛Id
    private String mVolumeNumber; //比赛轮数
    private String mMatchType ; //比赛的类型
    private String mTitle; //比赛的title
    /**
     * Filled by showMember from the presenter's response and forwarded to the pay entry and the
     * exposure reports, so it stays null until products arrive.
     */
    private String abtest; //ab实验

    SlideShowView slideShowView;
    RecyclerView member_recycler1; //商品列表
    BuyMatchVideoAdapter matchVideoAdapter;
    LinearLayoutManager linearLayoutManager;
    RecyclerView privilege_recycler; //会员权益列表

    MemberPrivilegeAdapter privilegeAdapter;
    MemberGridePrivilegeAdapter gridePrivilegeAdapter;
    RelativeLayout member_protocol_rl1, member_protocol_rl2; //会员协议
    RelativeLayout right_title_rl; //标题

    MyScrollVIew scroll_view;  //顶层的scrollview
    SimpleDraweeView user_img;
    TextView user_right_date, username_tv, login_account_tv; //用户名称,登录账号
    LinearLayout member_sign_rl;  //大众 专业标签
    ImageView mine_oridinary_img , mine_profess_img;
    TextView member_privilege_tv, more_privilege_tv;


    //会员支付的价格
    TextView count_money, coupon_money;
    Button buy_but; //购买按钮

    //购买专用参数
    PayEntity mSelectPayEntity;
    /**
     * Binds the header views (name, account, member badges, avatar) on every onResume, so the
     * header reflects a login or membership change made on another screen.
     */
    BuyTopUserInfo topUserInfo = new BuyTopUserInfo();
    /**
     * Reused across purchases; openPayPage overwrites its fields before each launch of the pay
     * page.
     */
    PayEntry mPayEntry = new PayEntry();


    private SSTitleBar mSSTitleBar;

    private View ad_area_fl;
    private static final String TAG= "BuyVideoActivity";

    /**
     * Holds the same list that was last passed to showAD, so a banner position can be mapped back
     * to its URL, name and id when it is clicked.
     */
    private List<MatchVideoAllProductEntity.AdEntity> adEntities;

    LocalBroadcastManager broadcastManager;
    /**
     * Registered once for two actions; either of them finishes the screen.
     */
    PaySuccessReceiver payReceiver;

    private BuyMatchVideoContract.BuyMatchPersenter buyPersenter;
    /**
     * Product type of the last product passed to showBuyPrice; openPayPage uses it to choose the
     * click-report label.
     */
    private String selectProductName ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_match_video);
        // Set before any upload call so that the base class can tag events from this screen.
        page = "shop_04";

        Intent intent =getIntent();
        String params = intent.getStringExtra("params");
        // A JSON "params" extra takes precedence over the separate pay_match_* extras. Only the
        // plain-extra path sets the volume number, so it stays null when JSON is used.
        if(TextUtils.isEmpty(params)) {
            mMatchId = intent.getStringExtra("pay_match_id");
            mMatchType = intent.getStringExtra("pay_match_type");
            mTitle = intent.getStringExtra("pay_match_title");
            mVolumeNumber = intent.getStringExtra("volume");
        }else{
            // If the JSON cannot be parsed, the stack trace is printed and the match fields stay
            // null, so getProductInfo is called with a null match id.
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                mMatchId = jsonObject.getString("match_id");
                mMatchType = jsonObject.getString("league_type");
                mTitle = jsonObject.getString("match_title");
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        // Must follow the extras parsing, because the title bar shows mTitle and falls back to
        // "购买" when mTitle is empty.
        initTitleBar();
        initView();

        // Views and the adapter must exist before the presenter is created, because its callbacks
        // write to them directly.
        buyPersenter = new BuyMatchVideoPersenter(this, this);
        buyPersenter.getProductInfo(false, mMatchId);

        //注册监听观察是否支付完成
        payReceiver = new PaySuccessReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(payReceiver, new IntentFilter("has_pay_success_action"));
        broadcastManager.registerReceiver(payReceiver, new IntentFilter("pay_success_action"));

        // Runs after initView because its success callback pushes the flag into matchVideoAdapter.
        getFirstVip();
    }

    private void initView(){
        right_title_rl = findViewById(R.id.right_title_rl);
        scroll_view = findViewById(R.id.scroll_view);
        username_tv = findViewById(R.id.username_tv);
        login_account_tv = findViewById(R.id.login_accont_tv);
        user_img = findViewById(R.id.mine_user_icon);
        user_right_date = findViewById(R.id.user_desc_tv);
        member_sign_rl = findViewById(R.id.member_sign_rl);

        mine_oridinary_img = findViewById(R.id.mine_oridinary_img);
        mine_profess_img  = findViewById(R.id.mine_profess_img);
        user_right_date.setOnClickListener(this);

        ad_area_fl = findViewById(R.id.ad_area_fl);
        ViewGroup.LayoutParams layoutParams = ad_area_fl.getLayoutParams();
        // The banner height keeps a 750:123 ratio to the screen width. For a width of 1080 it is
        // 1080*123/750, which is 132840/750 and truncates to 177 px. The multiplication comes
        // first so integer division doesn't reduce the ratio to zero.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth* 123/750;

        slideShowView = findViewById(R.id.slideshowview);
        member_recycler1 = findViewById(R.id.member_recycler1);
        matchVideoAdapter = new BuyMatchVideoAdapter(this, this, this);
        linearLayoutManager = new LinearLayoutManager(this);
        // Nested scrolling is turned off so the list scrolls together with the outer scroll view
        // instead of by itself.
        member_recycler1.setNestedScrollingEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        member_recycler1.setLayoutManager(linearLayoutManager);
        member_recycler1.setAdapter(matchVideoAdapter);


        member_privilege_tv = findViewById(R.id.member_privilege_tv);
        more_privilege_tv = findViewById(R.id.more_privilege_tv);
        privilege_recycler = this.findViewById(R.id.member_privilege_recyclerview);
        member_protocol_rl1 = findViewById(R.id.member_agreement_rl);
        member_protocol_rl2 = findViewById(R.id.member_privacy_agreenment_rl);

        count_money = findViewById(R.id.count_money);
        coupon_money = findViewById(R.id.coupon_tv);
        buy_but = findViewById(R.id.buy_btn);
        buy_but.setText("立即购买");

        more_privilege_tv.setOnClickListener(this);
        member_protocol_rl1.setOnClickListener(this);
        member_protocol_rl2.setOnClickListener(this);
        buy_but.setOnClickListener(this);
        slideShowView.setItemClickListen(new SlideShowView.IItemClick(){
            @Override
            public void onItemClick(int position) {
                // A web page opens only when the ad at that position has a non-empty URL, but the
                // click is reported for any position inside the list, including ads with no URL.
                if(buyPersenter != null) {
                    if(adEntities != null && position < adEntities.size() && !TextUtils.isEmpty(adEntities.get(position).getUrl())) {
                        WebViewActivity.startActivity(BuyVideoActivity.this, adEntities.get(position).getUrl(), adEntities.get(position).getName());
                    }
                    if(adEntities != null && position < adEntities.size()) {
                        UploadUtil.getInstance().uploadBuyMatchVideoBannerClick(adEntities.get(position).getId() + "",
                                adEntities.get(position).getName(), adEntities.get(position).getUrl(), adEntities.get(position).getIsAd(), "413");
                    }
                }
            }
        });

        //目前不展示
        showAD(null);

        // The auto-renew agreement row is looked up here only to attach the listener; no field
        // keeps it.
        findViewById(R.id.member_renew_agreenment_rl).setOnClickListener(this);
    }

    private void initTitleBar(){
        mSSTitleBar = (SSTitleBar) findViewById(R.id.buy_product_title_bar);
        mSSTitleBar.setTitleText(StringUtils.defaultIfEmpty(mTitle,"购买"));
        mSSTitleBar.setTitleSize(18f);
        mSSTitleBar.setTitleBold(true);
        mSSTitleBar.setLeftListener(this);
        mSSTitleBar.setBarBackcolor(Color.TRANSPARENT);
        mSSTitleBar.setRightVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page-enter and page-leave reports use the page code "413", matching onPause.
        UploadUtil.getInstance().enterOriPageUpLoad("413","");
        showUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();

        UploadUtil.getInstance().uploadPageDestroy("413");
    }

    /**
     * The click targets are the buy button, the three agreement rows, the more-rights link, the
     * title bar back area and the member date text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buy_btn :
                openPayPage();
                break;

            case R.id.member_agreement_rl : //会员协议
                // Each agreement row does nothing when its application-level bean is null, and in
                // that case no click is reported either.
                if(SSApplication.memberProtocolBean == null){return;}
                WebViewActivity.startActivity(this,SSApplication.memberProtocolBean.getH5(), SSApplication.memberProtocolBean.getTitle());
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("xieyi", "413");
                break;

            case R.id.member_privacy_agreenment_rl : //隐私权益协议
                if(SSApplication.memberProvicyBean == null){return;}
                WebViewActivity.startActivity(this,SSApplication.memberProvicyBean.getH5(), SSApplication.memberProvicyBean.getTitle());
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("yinsi", "413");
                break;

            case R.id.member_renew_agreenment_rl : //自动续费协议
                if(SSApplication.autoRenewProtocol == null){return;}
                WebViewActivity.startActivity(this,SSApplication.autoRenewProtocol.getH5(), SSApplication.autoRenewProtocol.getTitle());
                break;

            case R.id.more_privilege_tv :
                IntentUtils.startPrivilegeActivity(v.getContext(),0,0);
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("mquanyi", "413");
                break;

            case R.id.title_bar_left_rl:
                // Back from the title bar takes the same path as the hardware back key: it
                // broadcasts "no_pay_back", then finishes.
                sendNoPyaBroadcast();
                break;

            case R.id.user_desc_tv:
                startActivity(new Intent(this, MyMemberActivity.class));
                break;

        }
    }

    /**
     * False until the first-VIP request succeeds. A price shown before the response arrives is
     * therefore worked out as if the user is not a first-time VIP.
     */
    private boolean mFistVip; //是否是首次购买Vip
    /**
     * Sends an asynchronous request with the stored user id. Only a response with code "200"
     * updates the flag, and it then refreshes the adapter so the product rows can reflect it. A
     * failed request, or an exception thrown while sending it, leaves the flag false.
     */
    public void getFirstVip() {
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId",  SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance()
                    .get(SSDasReq.GET_ISFIRSTVIP, params, new SSHandler() {
                        @Override
                        public void onSuccess(SResp sResp) {
                            FirstVipEntry vipEntry = (FirstVipEntry) sResp.getEntity();
                            if ("200".equals(vipEntry.getResCode())) {
                                // A null data part counts as not first VIP.
                                mFistVip = vipEntry.getRetData() != null ? vipEntry.getRetData().getIsFirstVip() : false;
                                matchVideoAdapter.setFistVip(mFistVip);
                                matchVideoAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailed(EResp eResp) {
                            mFistVip = false;

                        }
                    }, true);
        }catch (Exception e){
            mFistVip = false;
        }

    }


    /**
     * 购买
     */
    private void openPayPage() {

        // mSelectPayEntity is set only by showBuyPrice, so the user, or the presenter, must have
        // selected a product first. Otherwise a toast asks the user to choose one.
        if (mSelectPayEntity != null) {

            // Product types other than videoPlay, vip and vipPro still open the pay page, but no
            // click is reported for them.
            if ("videoPlay".equals(selectProductName)) {
                UploadUtil.getInstance().clickButtonUpLoad("413", "550", "dandian",
                        mSelectPayEntity.getProductId(), mSelectPayEntity.getPackageId());
            } else if ("vip".equals(selectProductName)) {
                UploadUtil.getInstance().clickButtonUpLoad("413", "550", "huiyuan",
                        mSelectPayEntity.getProductId(), mSelectPayEntity.getPackageId());
            } else if ("vipPro".equals(selectProductName)) {
                UploadUtil.getInstance().clickButtonUpLoad("413", "550", "qiupiao",
                        mSelectPayEntity.getProductId(), mSelectPayEntity.getPackageId());
            }

            // Copies the match context into the shared pay entry. abtest comes from the latest
            // showMember call and may still be null.
            mPayEntry.setPayArticleId(mMatchId);
            mPayEntry.setAbtest(abtest);
            mPayEntry.setMatchType(mMatchType);

            mPayEntry.setProductEntity(mSelectPayEntity);
            // A product-only entry is complete as it is: the pay page renders it without a member part.
            mPayEntry.flag = true;
            IntentUtils.startPayVipActivity(this,mPayEntry);
        } else {
            showToast("请选择要购买的商品");
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the slideshow's pending messages so they don't outlive the screen.
        if(slideShowView != null){
            slideShowView.removeMessage();
        }
        if(payReceiver != null){
            // A single unregister call removes the receiver for both actions it was registered
            // under.
            broadcastManager.unregisterReceiver(payReceiver);
        }
    }



    @Override
    public void showUserInfo() {
        topUserInfo.setTopUserInfo(member_sign_rl, mine_oridinary_img, mine_profess_img,
                username_tv, login_account_tv,user_right_date, user_img);

    }




    @Override
    public void showAD(List<MatchVideoAllProductEntity.AdEntity> items) {
        // A null or empty list stops the slideshow and hides the banner area. initView calls it
        // this way, which keeps the banner hidden from the start.
        if(items == null || items.size() == 0){
            slideShowView.removeMessage();
            hideTopAd();
            return;
        }
        slideShowView.setPageCode("413");

        ad_area_fl.setVisibility(View.VISIBLE);  //展示

        // The previous list is cleared before the new one replaces it. If a caller passed the same
        // list object again, this would clear it before it is copied below.
        if(adEntities != null) {
            adEntities.clear();
            adEntities = null;
        }

        adEntities = items;

       List<SlideShowView.ImageModule> list = new ArrayList<>();

        for(MatchVideoAllProductEntity.AdEntity item: items) {
            list.add(new SlideShowView.ImageModule(item.getPic(), item.getName(), item.getId(), item.getUrl(), item.getIsAd()));
        }
        slideShowView.setData(list);
    }

    @Override
    public void hideTopAd() {
        ad_area_fl.setVisibility(View.GONE);  //隐藏
    }



    /**
     * Hands the full list, title rows included, to the adapter, then sends one exposure report per
     * product type that appears.
     */
    @Override
    public void showMember(List<MatchVideoProductEntity> items, String afterabtest) {
        matchVideoAdapter.setProducts(items);
        this.abtest = afterabtest;
        //统计曝光
        List<MatchVideoProductEntity> vipProProductItems = new ArrayList<>();
        List<MatchVideoProductEntity> vipProductItems = new ArrayList<>();
        List<MatchVideoProductEntity> singleProductItems = new ArrayList<>();

        for(int i=0; i<items.size(); i++) {
            // Rows whose is_title is "1" are headers, so they are left out of the exposure groups.
            if(!"1".equals(items.get(i).getIs_title())) {
                // Types are matched case-insensitively here, while openPayPage matches
                // selectProductName exactly.
                if (items.get(i).getProduct_type().equalsIgnoreCase("videoPlay")) {
                    singleProductItems.add(items.get(i));
                } else if (items.get(i).getProduct_type().equalsIgnoreCase("vip")) {
                    vipProductItems.add(items.get(i));
                } else if (items.get(i).getProduct_type().equalsIgnoreCase("vipPro")) {
                    vipProProductItems.add(items.get(i));
                }
            }
        }

        if(singleProductItems.size() > 0) {
            // The presenter turns each group into a string array; its first two entries go into
            // the exposure report with the type label and abtest.
            String[] productIdAndPkgs = buyPersenter.getVipProProductIdAndPkgs(singleProductItems);
            UploadUtil.getInstance().uploadBuyMatchVideoProductTypeShow("413", "dandian", productIdAndPkgs[0], productIdAndPkgs[1], afterabtest);
        }

        if(vipProductItems.size() > 0) {
            String[] productIdAndPkgs = buyPersenter.getVipProProductIdAndPkgs(vipProductItems);
            UploadUtil.getInstance().uploadBuyMatchVideoProductTypeShow("413", "huiyuan", productIdAndPkgs[0], productIdAndPkgs[1], afterabtest);
        }

        if(vipProProductItems.size() > 0) {
            String[] productIdAndPkgs =  buyPersenter.getVipProProductIdAndPkgs(vipProProductItems);
            UploadUtil.getInstance().uploadBuyMatchVideoProductTypeShow("413", "qiupiao", productIdAndPkgs[0], productIdAndPkgs[1], afterabtest);
        }

    }

    @Override
    public void showToastProductFail(String msg) {
        ToastUtil.showShortToast(msg);
    }

    /**
     * The grid-or-list choice depends on the number of show items, not on the number of rights.
     */
    @Override
    public void showMemberPriviler(List<MatchMemberRightEntity> rightEntityList,
                                   List<MatchVideoShowEntity.MatchShowItemEntity> productEntityList) {
        String rightTitle ;
        //展示会员权益
        if(productEntityList == null || productEntityList.size() <= 1) {
            String type = rightEntityList.get(0).getRight_member_type();
            if ("vipPro".equals(type)) {
                rightTitle = "体育专业会员权益说明";
            } else if ("vip".equals(type)) {
                rightTitle = "体育大众会员权益说明";
            } else if ("live".equals(type)) {
                rightTitle = "单场权益说明";
            } else if ("videoPlay".equals(type)) {
                rightTitle = "单片权益说明";
            }else {
                rightTitle = type;
            }

            member_privilege_tv.setText(rightTitle);
            // The "more rights" link is hidden in grid mode and left as it is in list mode.
            more_privilege_tv.setVisibility(View.GONE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            privilege_recycler.setLayoutManager(gridLayoutManager);
            gridePrivilegeAdapter = new MemberGridePrivilegeAdapter(getApplicationContext());
            gridePrivilegeAdapter.setRightData(rightEntityList);
            privilege_recycler.setAdapter(gridePrivilegeAdapter);
            // The decoration is added on every call in grid mode and is never removed here.
            privilege_recycler.addItemDecoration(new SpacesHDecoration(ScreenUtils.dip2px(this, 18)));
        } else {
            // With more than one show item, the rights are shown as a vertical list, and nested
            // scrolling is turned off so the outer scroll view handles scrolling.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            privilege_recycler.setNestedScrollingEnabled(false);
            privilege_recycler.setLayoutManager(layoutManager);
            privilegeAdapter = new MemberPrivilegeAdapter(this);
            privilege_recycler.setAdapter(privilegeAdapter);
            privilegeAdapter.setRightData(rightEntityList);

        }

    }

    @Override
    public void showBuyPrice(MatchVideoProductEntity productEntity) {

        String productPrice = ""; //商品的售价
        BigDecimal nowDeci = null; //现售价
        BigDecimal originalDeci = null; //原价

        if(productEntity != null) {
            MatchVideoAllProductEntity.MatchProduct matchProduct = productEntity.getMatchProduct();

            mSelectPayEntity = new PayEntity();
            // Recorded so openPayPage can report the click under the right label.
            selectProductName = productEntity.getProduct_type();

            mSelectPayEntity.setProductId(matchProduct.getProductId());
            mSelectPayEntity.setProductName(matchProduct.getProductName());
            mSelectPayEntity.setOriginallPrice(matchProduct.getProductOriPriceDesc());
            mSelectPayEntity.setPackageId(matchProduct.getPackageRuleId());
            mSelectPayEntity.setRemark(matchProduct.getRemark());
            mSelectPayEntity.setPriceUnit(matchProduct.getCoupon_type());
            mSelectPayEntity.setIsAutoRenew(matchProduct.getIsAutoRenew());

            String couponType = matchProduct.getCoupon_type();
            boolean isAutoRenew = "1".equals(matchProduct.getIsAutoRenew()) ? true : false;
            boolean isShowFirstMonthPric = "1".equals(matchProduct.getIsShowFirst()) || TextUtils.isEmpty(matchProduct.getIsShowFirst())? true : false;
            //不使用首月价格时按会员身份取价格
            if(!"7".equals(couponType) && (!"10".equals(couponType) || !mFistVip) && !(isAutoRenew && isShowFirstMonthPric)){

                // Here a member buying a product that doesn't auto-renew gets the now price, and
                // everyone else gets the original price. For example, a member buying a product
                // with isAutoRenew "0", coupon type "1" and isShowFirst "0" pays
                // getProductNowPrice.
                if(SSPreference.getInstance().isMemberUser() && !isAutoRenew) {
                    productPrice = matchProduct.getProductNowPrice();
                    mSelectPayEntity.setProductPrice(productPrice);
                }else {
                    productPrice = matchProduct.getProductOriPrice();
                    mSelectPayEntity.setProductPrice(productPrice);
                }

                // Empty description strings are stored as "" rather than being passed through as
                // they are.
                if(!TextUtils.isEmpty(matchProduct.getProductOriPriceDescNew())) {
                    mSelectPayEntity.setProduct_ori_price_desc_new(matchProduct.getProductOriPriceDescNew());
                }else {
                    mSelectPayEntity.setProduct_ori_price_desc_new("");
                }

                if(!TextUtils.isEmpty(matchProduct.getProductOriPriceDescDel())) {
                    mSelectPayEntity.setProduct_ori_price_desc_del(matchProduct.getProductOriPriceDescDel());
                }else {
                    mSelectPayEntity.setProduct_ori_price_desc_del("");
                }

            }else {

                productPrice = matchProduct.getFirstMonthPrice();
                mSelectPayEntity.setProductPrice(productPrice);

                if(!TextUtils.isEmpty(matchProduct.getFirstMonthPriceDescNew())) {
                    mSelectPayEntity.setProduct_ori_price_desc_new(matchProduct.getFirstMonthPriceDescNew());
                }else {
                    mSelectPayEntity.setProduct_ori_price_desc_new("");
                }

                if(!TextUtils.isEmpty(matchProduct.getFirstMonthPriceDescDel())) {
                    mSelectPayEntity.setProduct_ori_price_desc_del(matchProduct.getFirstMonthPriceDescDel());
                }else {
                    mSelectPayEntity.setProduct_ori_price_desc_del("");
                }
            }

            // The discount is always measured against the product's original price description,
            // even when the first-month price was chosen.
            String originalPrice = matchProduct.getProductOriPriceDesc();

            // A price string that is not numeric would make the BigDecimal constructor throw; an
            // empty one just leaves the value null.
            if(!TextUtils.isEmpty(productPrice)){
                nowDeci = new BigDecimal(productPrice);
            }

            if(!TextUtils.isEmpty(originalPrice)){
                originalDeci = new BigDecimal(originalPrice);
            }

            Logcat.d(TAG, "nowPrice-------" + productPrice +  "\noriginalPrice------ " + originalPrice);

            // The lambda-free Runnable can only capture effectively final locals, so the values
            // are copied into these finals.
            BigDecimal finalOriDeci = originalDeci;
            BigDecimal finalNowDeci = nowDeci;
            String finalProductPrice = productPrice;
            // The view update is posted to count_money's message queue, so it runs on the UI
            // thread after the current work finishes.
            count_money.post(new Runnable() {
                @Override
                public void run() {
                    count_money.setText("￥" + finalProductPrice);

                    // Shows the saving only when both prices were parsed. For example, an original
                    // price of 30 and a current price of 25 give 5 as a float, so the text reads
                    // "已优惠5.0元".
                    if(finalOriDeci != null && finalNowDeci != null) {
                        coupon_money.setText("已优惠" +  String.valueOf(finalOriDeci.subtract(finalNowDeci).floatValue()) + "元");
                    }else {
                        coupon_money.setText("");
                    }

                    // A vip product bought by a user who is already a VIP is labelled as a
                    // renewal. Every other case resets the label to "立即购买", so switching products
                    // restores it.
                    if("vip".equals(productEntity.getProduct_type()) && SSPreference.getInstance().isVip()) {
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
    public void productItemClick(MatchVideoProductEntity productEntity) {
        showBuyPrice(productEntity); //改变价格
        Logcat.d(TAG, "SelectType------" + productEntity.getProduct_type());
    }

    @Override
    public void actionMove() { //引导向下滑动
        int top[] = getLocation(right_title_rl);
        scroll_view.smoothScrollBy(0, top[1]-top[3] - ScreenUtils.dip2px(this, 20));

        UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("maodian", "413");
    }

    /**
     * Returns four ints: index 0 is the view's screen x, index 1 its screen y, and index 3 the
     * value of getHeight. Index 2 stays 0.
     */
    public int[] getLocation(View v) {

        int[] ret = new int[4];
        int location[] = new int[2];
        // Screen coordinates include the status bar, so the result depends on where the view
        // currently sits on screen, not on its position within the scroll view.
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        ret[0] = x;
        ret[1] = y;

        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ret[3] = v.getHeight();

        return ret;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The page-leave report also goes out from onPause, which still runs as the screen closes.
        UploadUtil.getInstance().uploadPageDestroy("413");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key broadcasts "no_pay_back" and finishes before the default key handling runs,
        // so listeners learn that the user left without paying.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //按返还键
            sendNoPyaBroadcast();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void sendNoPyaBroadcast(){
        // Sent locally, so only receivers registered with LocalBroadcastManager in this process
        // get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("no_pay_back"));
        finish();
    }

    class PaySuccessReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Both registered actions finish the screen, so a payment completed on the pay page
            // closes this one as well. A null action would throw here; the filters only let these
            // two actions through.
            if(action.equals("pay_success_action") || action.equals("has_pay_success_action")){
                finish();
            }
        }
    }
}
