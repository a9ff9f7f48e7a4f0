/*
 * Builds a fixed-layout overlay for a round-based prize draw that shows either a sign-up screen or
 * a result screen, both driven by one ScoreDrawState. The constructors create every child view
 * once and attach click handlers. Then joinLuckDraw (reading cfg) or lotteryResults (reading
 * hit_cfg) fills those views, sets the mode field from (0 for sign-up, 1 for result), and copies
 * the URLs and VIP flag into fields the handlers read at click time. A click goes to the
 * INewYearLuckDrawEventListener, an EventBus MessageEvent, the membership dialog or a router jump,
 * and most paths also log a tracking event through report. The address card reads the address
 * cached in AddressCacheUtil and masks the middle of the phone number.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.newyearluckydraw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.entity.AddressEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.INewYearLuckDrawEventListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.utils.AddressCacheUtil;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Every child is added with a rectangle in the same design units used by the fill methods, so
 * repositioning a view means calling setLayoutParams with RSEngine.getFrame rather than changing
 * gravity.
 */
public class NewYearLuckDrawRootLayout extends FrameLayout {

    /**
     * The address, close, share and join handlers call this listener without a null check, so
     * setActivityLuckDrawEventListener must run before the overlay can be clicked.
     */
    INewYearLuckDrawEventListener iNewYearLuckDrawEventListener;
    /**
     * The views are created once in initView and never replaced; joinLuckDraw, lotteryResults and
     * their helpers only change their images, backgrounds, visibility and layout params.
     */
    public RSImage bgImgView = null, sponsorImgView = null, closeImgView = null,explainImgView= null,shareImgView = null;
    public RSImage nameImgView = null,winningStatusImgView = null,prizeImgBgView = null,prizeImgView = null;
    public RSImage locationImgView = null,toAddressImgView = null,joinImgView = null,toWinUserListImgView = null;
    public LinearLayout winningUserList = null,addrLl=null;
    public FrameLayout addrDetailLl = null;
    private TextView nameAndPhone = null;
    private TextView address = null;
    private TextView addressDetail = null;
    private TextView msgTxt = null;
    private TextView winningUserListTxt = null;
    private TextView passwordTxt = null;
    /**
     * Holds the last state passed to joinLuckDraw or lotteryResults. The click handlers read
     * is_hit, has_sign_up, is_end, cfg, hit_cfg and round_key from it, so a click before either
     * fill call has no state to read.
     */
    ScoreDrawStateEntity.ScoreDrawState scoreDrawState;
    /**
     * This is refreshed from AddressCacheUtil every time it is used (close, join in result mode,
     * updateAddress), so it always mirrors the cache at the moment of the click.
     */
    AddressEntity.Address mAddress = null;
    boolean isF;
    /**
     * Optional. When it is null, both purchase flows treat the user as not a first buyer and use
     * the non-trial price.
     */
    IFirstBuyListener iFirstBuyListener;

    /**
     * These start empty and are overwritten by each fill call: from cfg in sign-up mode and from
     * hit_cfg in result mode. The handlers therefore always use the configuration of the mode
     * shown last.
     */
    String help_url = "";
    String vip_uri = "";
    String vip_purchase_android_uri = "";
    String is_vip = "";
    String price = "";

    /**
     * All three constructors chain into the three-argument one, so init and the view tree are
     * built exactly once per instance.
     */
    public NewYearLuckDrawRootLayout(Context context) {
        this(context,null);
    }

    public void setActivityLuckDrawEventListener(INewYearLuckDrawEventListener iLuckDrawEventListener)
    {
        this.iNewYearLuckDrawEventListener = iLuckDrawEventListener;
    }

    public NewYearLuckDrawRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewYearLuckDrawRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters: setListerner attaches handlers to fields that initView assigns, so
     * reversing the two calls would dereference null views.
     */
    public void init()
    {
        initView();
        setListerner();
    }

    public void setiFirstBuyListener(IFirstBuyListener iFirstBuyListener) {
        this.iFirstBuyListener = iFirstBuyListener;
    }

    //0 参与抽奖 1 抽奖结果
    int from = -1;
    /**
     * Builds the full tree with default drawables and placeholder texts. The sponsor,
     * winning-status and join images start with resource 0, so they stay blank until a fill call
     * supplies them. The explain, share, address card, password, message and winner-list views
     * start GONE. Until a fill call runs, from stays -1; the join handler only tests for 0, so -1
     * takes the result branch.
     */
    private void initView() {
        //背景
        bgImgView = RSUIFactory.image(getContext(),new RSRect(0,0,750,1008),"",R.mipmap.ic_new_year_lucky_draw_bg);
        bgImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(bgImgView);
        //赞助商
        sponsorImgView = RSUIFactory.image(getContext(),new RSRect(126,38,498,56),"",0);
        sponsorImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(sponsorImgView);
        //关闭
        closeImgView = RSUIFactory.image(getContext(),new RSRect(674,0,60,60),"",R.mipmap.ic_new_year_lucky_draw_close);
        closeImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(closeImgView);
        //说明
        explainImgView = RSUIFactory.image(getContext(),new RSRect(0,162,88,42),"",R.mipmap.ic_new_year_lucky_draw_explain);
        explainImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(explainImgView);
        explainImgView.setVisibility(View.GONE);
        //分享
        shareImgView = RSUIFactory.image(getContext(),new RSRect(624,162,126,42),"",R.mipmap.ic_new_year_lucky_draw_share);
        shareImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(shareImgView);
        shareImgView.setVisibility(View.GONE);
        //banner图
        nameImgView = RSUIFactory.image(getContext(),new RSRect(138,182,476,104),"",R.mipmap.ic_new_year_lucky_draw_name);
        nameImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(nameImgView);
        //中奖状态
        winningStatusImgView = RSUIFactory.image(getContext(),new RSRect(192,298,366,60),"",0);
        winningStatusImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(winningStatusImgView);
        //礼品背景
        prizeImgBgView = RSUIFactory.image(getContext(),new RSRect(136,374,466,268),"",R.mipmap.ic_luck_draw_gift_bg);
        prizeImgBgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(prizeImgBgView);
        //礼品图标
        prizeImgView = RSUIFactory.image(getContext(),new RSRect(242,374,268,268),"",R.mipmap.ic_lucky_draw_default);
        prizeImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(prizeImgView);
        //收件地址背景
        addrLl = new LinearLayout(getContext());
        // The address card is positioned by margins rather than a rectangle: 40 from the left and
        // 644 from the top, scaled by SCREEN_VALUE. With a height of 132, its bottom sits at 776.
        LinearLayout.LayoutParams linearSize = RSEngine.getLinearSize(670, 132);
        linearSize.leftMargin = RSScreenUtils.SCREEN_VALUE(40);
        linearSize.topMargin = RSScreenUtils.SCREEN_VALUE(644);
        addrLl.setOrientation(LinearLayout.HORIZONTAL);
        addrLl.setLayoutParams(linearSize);
        addrLl.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_address_bg));
        addView(addrLl);
        addrLl.setVisibility(View.GONE);
        //收件地址地址图标
        locationImgView = RSUIFactory.image(getContext(),new RSRect(26,52,32,32),"",R.mipmap.ic_new_year_lucky_draw_location);
        locationImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addrLl.addView(locationImgView);

        //中间地址
        addrDetailLl = new FrameLayout(getContext());
        FrameLayout.LayoutParams frame = RSEngine.getFrame(22, 0, 524, 132, true);
        addrDetailLl.setLayoutParams(frame);
        addrLl.addView(addrDetailLl);
        //收件人
        nameAndPhone = RSUIFactory.textView(getContext(), new RSRect(0, 10, 524, 32)
                , "张小明 13000000000", TYFont.shared().regular, 24, Color.parseColor("#000000"));
        nameAndPhone.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        nameAndPhone.setGravity(Gravity.START);
        addrDetailLl.addView(nameAndPhone);
        //收件人地址
        address = RSUIFactory.textView(getContext(), new RSRect(0, 52, 524, 32)
                , "某某省某某市某某区", TYFont.shared().regular, 24, Color.parseColor("#000000"));
        address.setGravity(Gravity.START);
        addrDetailLl.addView(address);
        //详细地址
        addressDetail = RSUIFactory.textView(getContext(), new RSRect(0, 94, 524, 32)
                , "某某路1号楼", TYFont.shared().regular, 24, Color.parseColor("#000000"));
        addressDetail.setGravity(Gravity.START);
        addrDetailLl.addView(addressDetail);

        //收件地址按钮
        toAddressImgView = RSUIFactory.image(getContext(),new RSRect(20,56,24,26),"",R.mipmap.ic_new_year_lucky_draw_right);
        toAddressImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addrLl.addView(toAddressImgView);
        //口令
        passwordTxt = RSUIFactory.textView(getContext(), new RSRect(40, 658, 670, 72)
                , "口令：祝中国队旗开得胜", TYFont.shared().regular, 28, Color.parseColor("#000000"));
        passwordTxt.setGravity(Gravity.CENTER);
        passwordTxt.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_address_bg));
        passwordTxt.setSingleLine();
        // A marquee only scrolls while the view is selected, so setSelected(true) is required. A
        // repeat limit of -1 makes it scroll forever, which keeps a long code readable on one
        // line.
        passwordTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        passwordTxt.setMarqueeRepeatLimit(-1);
        passwordTxt.setSelected(true);
        passwordTxt.setFocusable(true);
        addView(passwordTxt);
        passwordTxt.setVisibility(GONE);
        //参与抽奖按钮
        joinImgView = RSUIFactory.image(getContext(),new RSRect(106,788,538,116),"",0);
        joinImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(joinImgView);

        //我们会根据您的收件地址，尽快为您邮寄奖品
        msgTxt = RSUIFactory.textView(getContext(), new RSRect(0, 924, 750, 36)
                , "我们会根据您的收件地址，尽快为您邮寄奖品", TYFont.shared().regular, 26, Color.parseColor("#058639"));
        msgTxt.setGravity(Gravity.CENTER);
        addView(msgTxt);
        msgTxt.setVisibility(GONE);


        //中奖用户列表入口
        winningUserList = new LinearLayout(getContext());
        LinearLayout.LayoutParams linearSize1 = RSEngine.getLinearSize(750, 36);
        linearSize1.topMargin = RSScreenUtils.SCREEN_VALUE(884);
        winningUserList.setOrientation(LinearLayout.HORIZONTAL);
        linearSize1.gravity = Gravity.CENTER;
        winningUserList.setLayoutParams(linearSize1);
        winningUserList.setGravity(Gravity.CENTER);
        addView(winningUserList);
        winningUserList.setVisibility(View.GONE);
            //查看本轮中奖用户
        winningUserListTxt = RSUIFactory.textView(getContext(), null
                , "查看本轮中奖用户", TYFont.shared().regular, 26, Color.parseColor("#058639"));
        winningUserListTxt.setGravity(Gravity.CENTER);
        winningUserList.addView(winningUserListTxt);
            //查看本轮中奖用户图标
        toWinUserListImgView = RSUIFactory.image(getContext(),new RSRect(0,0,24,24),"",R.mipmap.ic_to_win_list_right);
        toWinUserListImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        winningUserList.addView(toWinUserListImgView);
    }

    /**
     * Each handler reads from, scoreDrawState, is_vip and the URL fields when the click happens,
     * not when it is registered. A later fill call therefore changes behavior without registering
     * handlers again.
     */
    private void setListerner(){
        addrLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iNewYearLuckDrawEventListener.toChoiceAddress();
            }
        });
        closeImgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In result mode, a physical-prize winner with no usable address gets a hint toast
                // about where to add one, but the overlay still closes. An address only counts
                // when it is cached and has a province name.
                if(from == 1){
                    mAddress = AddressCacheUtil.shared().mAddress;
                    boolean hasAddress = !(mAddress == null || mAddress.getProvinceName() == null);
                    if("1".equals(scoreDrawState.is_hit) && !hasAddress && "0".equals(scoreDrawState.hit_cfg.is_fictitious)){
                        ToastUtil.showToast("可在“我的-设置-账号与安全”中填写收件地址~");
                    }
                }

                iNewYearLuckDrawEventListener.toClose();
            }
        });
        explainImgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only visible when the help URL is non-empty, and this check
                // repeats that rule at click time.
                if(!help_url.isEmpty())
                {
                    RSRouter.shared().jumpToWithUri(getContext(), help_url);
                }
            }
        });
        shareImgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share picture is requested first, then the click is logged under block
                // chouhaoli_result with rseat 4.
                iNewYearLuckDrawEventListener.toSharePic();

                BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                report(liveVideoActivity,"chouhaoli_result",4);
            }
        });

        joinImgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up mode closes the overlay before anything else in every case. A VIP who
                // has not signed up posts the sign-up event. A VIP already signed up triggers
                // nothing further. A non-VIP gets the membership dialog, whose three callbacks are
                // passed below.
                if(from == 0)//参与抽奖
                {
                    iNewYearLuckDrawEventListener.toClose();

                    if("1".equals(is_vip))//是VIP
                    {
                        if(!"1".equals(scoreDrawState.has_sign_up))
                        {
                            //调用api报名
                            EventBus.getDefault().post(new MessageEvent("score_draw_sign_up",0));
                        }
                    }else
                    {
                        //跳转购买
                        DialogUtil.openMember(getContext(), scoreDrawState.cfg.trial_product_id, scoreDrawState.cfg.vip_image_url, () -> {
                            // Picks the displayed price: trial_price for a first buyer, otherwise
                            // non_trial_price. For example, with no iFirstBuyListener set,
                            // isShowFirst is false and the non-trial price is used.
                            boolean isShowFirst = iFirstBuyListener != null && iFirstBuyListener.isFirstBuy();

                            String s="";
                            if(isShowFirst)
                            {
                                s = scoreDrawState.cfg.trial_price;
                            }else
                            {
                                s = scoreDrawState.cfg.non_trial_price;
                            }

                            String purchaseUri;
                            // Without an Android purchase URI, the code falls back to vip_uri and
                            // sends no price. Otherwise the price is inserted before the tracking
                            // tags. For example, a purchase URI U with price 6 becomes
                            // U&price=6&s2=400&s3=chouhaoli_baoming.
                            if(StringUtils.isEmpty(vip_purchase_android_uri))
                            {
                                purchaseUri = vip_uri+"&s2=400&s3=chouhaoli_baoming";
                            }else
                            {
                                purchaseUri = vip_purchase_android_uri+"&price="+s+"&s2=400&s3=chouhaoli_baoming";
                            }

                            RSRouter.shared().jumpToWithUri(getContext(), purchaseUri);

                            BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                            // rseat 2 marks a jump to purchase, logged from both dialog callbacks
                            // that navigate.
                            report(liveVideoActivity,"chouhaoli_baoming",2);
                        }, () -> {
                            vip_uri = vip_uri+"&s2=400&s3=chouhaoli_baoming";
                            RSRouter.shared().jumpToWithUri(getContext(), vip_uri);

                            BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                            report(liveVideoActivity,"chouhaoli_baoming",2);
                        }, () -> {
                        });
                    }

                    // rseat 1 is logged for every sign-up click, whatever the VIP status,
                    // immediately after any dialog has been opened.
                    BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                    report(liveVideoActivity,"chouhaoli_baoming",1);
                }else //显示结果
                {
                    // Result mode. A winner of a physical prize without an address is sent to pick
                    // an address and the overlay stays open. Everyone
                    // else closes it.
                    mAddress = AddressCacheUtil.shared().mAddress;
                    boolean hasAddress = !(mAddress == null || mAddress.getProvinceName() == null);
                    // A virtual prize (is_fictitious other than "0") never needs an address, and
                    // neither does a user who did not win.
                    if("1".equals(scoreDrawState.is_hit) && !hasAddress && "0".equals(scoreDrawState.hit_cfg.is_fictitious))
                    {
                        iNewYearLuckDrawEventListener.toChoiceAddress();
                    }else
                    {
                        iNewYearLuckDrawEventListener.toClose();

                        // On the last round the overlay closes and score_draw_hide is posted. A
                        // physical-prize winner can only reach this branch with an address on
                        // file, so the mailing toast is shown only when an address exists.
                        if("1".equals(scoreDrawState.is_end)){//是最后一轮
                            //领取奖品
                            if("1".equals(scoreDrawState.is_hit)&& "0".equals(scoreDrawState.hit_cfg.is_fictitious))//中奖
                            {
                                ToastUtil.showToast("我们会尽快为您邮寄奖品~");
                            }

                            EventBus.getDefault().post(new MessageEvent("score_draw_hide",0));



                        }
                        else{//不是最后一轮
                            //继续参与
                            if(!"1".equals(is_vip))//不是VIP
                            {
                                //跳转购买
                                DialogUtil.openMember(getContext(), scoreDrawState.hit_cfg.trial_product_id, scoreDrawState.hit_cfg.vip_image_url, () -> {
                                    // This mirrors the sign-up purchase flow, but takes prices and
                                    // the product from hit_cfg and tags the URI with
                                    // s3=chouhaoli_result.
                                    boolean isShowFirst = iFirstBuyListener != null && iFirstBuyListener.isFirstBuy();

                                    String s="";
                                    if(isShowFirst)
                                    {
                                        s = scoreDrawState.hit_cfg.trial_price;
                                    }else
                                    {
                                        s = scoreDrawState.hit_cfg.non_trial_price;
                                    }

                                    String purchaseUri;
                                    if(StringUtils.isEmpty(vip_purchase_android_uri))
                                    {
                                        purchaseUri = vip_uri+"&s2=400&s3=chouhaoli_result";
                                    }else
                                    {
                                        purchaseUri = vip_purchase_android_uri+"&price="+s+"&s2=400&s3=chouhaoli_result";
                                    }
                                    RSRouter.shared().jumpToWithUri(getContext(), purchaseUri);

                                    BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                                    report(liveVideoActivity,"chouhaoli_result",2);
                                }, () -> {
                                    vip_uri = vip_uri+"&s2=400&s3=chouhaoli_result";
                                    RSRouter.shared().jumpToWithUri(getContext(), vip_uri);

                                    BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                                    report(liveVideoActivity,"chouhaoli_result",2);

                                    }, () -> {
                                 });
                            }else //是VIP
                            {
                                //调接口报名
                                EventBus.getDefault().post(new MessageEvent("score_draw_sign_up",0));
                            }

                            // rseat 3 logs every continue-participation click in a non-final
                            // round, for VIPs and non-VIPs alike.
                            BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                            report(liveVideoActivity,"chouhaoli_result",3);

                        }
                    }
                }
            }
        });
        winningUserList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current round_key, so the posted request is tied to the round shown
                // last.
                EventBus.getDefault().post(new MessageEvent("score_draw_user_list",0,scoreDrawState.round_key));
            }
        });
    }



    /**
     * A null state or missing cfg returns before anything changes, leaving the previous mode and
     * content in place. Otherwise it enters sign-up mode and loads each image with a bundled
     * fallback. The join button has three variants: already signed up shows the waiting image, a
     * VIP not yet signed up gets the member-join image, and a non-VIP gets the configured
     * vip_btn_icon.
     */
    public void joinLuckDraw(ScoreDrawStateEntity.ScoreDrawState scoreDrawState)
    {
        if(scoreDrawState == null || scoreDrawState.cfg == null)
        {
            return;
        }
        from = 0;
        this.scoreDrawState = scoreDrawState;
        help_url = scoreDrawState.cfg.help_url;
        vip_purchase_android_uri = scoreDrawState.cfg.vip_purchase_android_uri;
        vip_uri = scoreDrawState.cfg.vip_uri;
        is_vip = scoreDrawState.is_vip;
        price = is_vip;
        //赞助商
        GlideUtils.loadImage(getContext(),scoreDrawState.cfg.ad_title_url,sponsorImgView);
        //背景
        GlideUtils.loadImage(getContext(),scoreDrawState.cfg.bg_url,bgImgView,R.mipmap.ic_new_year_lucky_draw_bg);
        //banner
        GlideUtils.loadImage(getContext(),scoreDrawState.cfg.act_title_url,nameImgView,R.mipmap.ic_new_year_lucky_draw_name);
        //是否中奖状态
        winningStatusImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_bm);
        //礼品图片
        GlideUtils.loadImage(getContext(),scoreDrawState.cfg.award_icon_url,prizeImgView,R.mipmap.ic_lucky_draw_default);
        //礼品背景
        GlideUtils.loadImage(getContext(),scoreDrawState.cfg.award_bg_url,prizeImgBgView,R.mipmap.ic_luck_draw_gift_bg);
        //参与条件
        msgTxt.setVisibility(VISIBLE);
        // The condition text moves up to 884 so it sits under the join button, which this method
        // places at 740 (bottom 856).
        msgTxt.setText(scoreDrawState.cfg.condition);
        msgTxt.setLayoutParams(RSEngine.getFrame(0,884,750,36,true));

        //等待开奖
        if("1".equals(scoreDrawState.has_sign_up))//已报名
        {
            joinImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_cycg_dd);
        }else{//没报名
            // The password position is reset only in the not-signed-up branch, but the text and
            // visibility below are applied in both branches.
            passwordTxt.setLayoutParams(RSEngine.getFrame(40,658,670,72,true));
            if("1".equals(scoreDrawState.is_vip))//是vip
            {
                joinImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_hy_cy);
            }else//不是vip
            {
                GlideUtils.loadImage(getContext(),scoreDrawState.cfg.vip_btn_icon,joinImgView,R.mipmap.ic_lucky_draw_cwhy_cy);
            }
        }

        passwordTxt.setText(scoreDrawState.cfg.cmd);
        passwordTxt.setVisibility(VISIBLE);

        // The join button moves up to 740 so it sits just below the password strip: 658 plus a
        // height of 72 ends at 730, leaving a gap of 10.
        joinImgView.setLayoutParams(RSEngine.getFrame(106,740,538,116,true));
        prizeImgBgView.setLayoutParams(RSEngine.getFrame(132,374,486,268,true));
        prizeImgView.setLayoutParams(RSEngine.getFrame(242,374,268,268,true));
        // Uses the same help URL that was copied into help_url, so visibility and the click check
        // agree.
        explainImgView.setVisibility(StringUtils.isEmpty(scoreDrawState.cfg.help_url)?GONE:VISIBLE);
    }

    /**
     * A null state or missing hit_cfg returns without changing anything. Only is_hit "1" with
     * is_fictitious "0" counts as a physical win; that case gets the address layout and posts
     * request_new_msg. Every other combination, including any is_hit value other than "1", takes
     * the virtual or not-won layout.
     */
    public void lotteryResults(ScoreDrawStateEntity.ScoreDrawState scoreDrawState)
    {
        if(scoreDrawState == null || scoreDrawState.hit_cfg == null)
        {
            return;
        }
        from = 1;
        this.scoreDrawState = scoreDrawState;
        help_url = scoreDrawState.hit_cfg.help_url;
        vip_purchase_android_uri = scoreDrawState.hit_cfg.vip_purchase_android_uri;
        vip_uri = scoreDrawState.hit_cfg.vip_uri;
        is_vip = scoreDrawState.is_vip;
        ScoreDrawStateEntity.ScoreDrawState.Cfg cfg=scoreDrawState.hit_cfg;
        //中奖实物奖品 与 虚拟奖品/没中奖 展示内容不一样
        if("1".equals(scoreDrawState.is_hit))
        {
            if("0".equals(cfg.is_fictitious))//中奖-实物奖品
            {
                materialAwards(scoreDrawState);
                EventBus.getDefault().post(new MessageEvent("request_new_msg",0));
            }else
            {
                failedToWinThePrize(scoreDrawState);
            }
        }else{
            failedToWinThePrize(scoreDrawState);//没中奖
        }
        explainImgView.setVisibility(StringUtils.isEmpty(scoreDrawState.hit_cfg.help_url)?GONE:VISIBLE);
    }

    //虚拟中奖/没中奖
    public void failedToWinThePrize(ScoreDrawStateEntity.ScoreDrawState scoreDrawState)
    {
        //赞助商
        GlideUtils.loadImage(getContext(),scoreDrawState.hit_cfg.ad_title_url,sponsorImgView);
        //背景
        GlideUtils.loadImage(getContext(),scoreDrawState.hit_cfg.bg_url,bgImgView,R.mipmap.ic_new_year_lucky_draw_bg);
        //banner
        GlideUtils.loadImage(getContext(),scoreDrawState.hit_cfg.act_title_url,nameImgView,R.mipmap.ic_new_year_lucky_draw_name);
        //礼品图片
        String award_icon_url="1".equals(scoreDrawState.hit_cfg.is_fictitious)?scoreDrawState.hit_cfg.award_icon_url:scoreDrawState.hit_cfg.award_icon_url_un_hit;
        // A virtual win shows the award icon, and anything else here shows the not-hit icon. For
        // example, is_fictitious "1" selects award_icon_url, while is_fictitious "0" with no hit
        // selects award_icon_url_un_hit.
        GlideUtils.loadImage(getContext(),award_icon_url,prizeImgView,R.mipmap.ic_lucky_draw_default);
        // Without an address card, the prize and its backdrop move down 40, to 414 instead of 374,
        // ending at 682.
        prizeImgView.setLayoutParams(RSEngine.getFrame(242,414,268,268,true));
        //礼品背景
        GlideUtils.loadImage(getContext(),scoreDrawState.hit_cfg.award_bg_url,prizeImgBgView,R.mipmap.ic_luck_draw_gift_bg);
        prizeImgBgView.setLayoutParams(RSEngine.getFrame(132,414,486,268,true));
        //是否中奖状态
        if("1".equals(scoreDrawState.hit_cfg.is_fictitious))//虚拟奖品
        {
            // The share button appears only when a share URL is configured, and is_end picks
            // between the continue and the final button images below.
            shareImgView.setVisibility(StringUtils.isEmpty(scoreDrawState.hit_cfg.share_url)?GONE:VISIBLE);
            winningUserList.setVisibility(GONE);
            msgTxt.setVisibility(VISIBLE);
            msgTxt.setText("可到“我的-活动奖励”中查看");
            msgTxt.setLayoutParams(RSEngine.getFrame(0,884,750,36,true));
            //中奖
            winningStatusImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_zj);
                //继续参与
            if(!"1".equals(scoreDrawState.is_end))//不是最后一轮
            {
                // Any is_end value other than "1" is treated as a non-final round.
                joinImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_sxhl_cy);
            }else
            {
                joinImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_sxhl);
            }
        }
        else//没中奖
        {
            shareImgView.setVisibility(GONE);
            winningUserList.setVisibility(View.VISIBLE);
            // The winner list takes the 884 slot that msgTxt uses in the other layouts, which is
            // why msgTxt is hidden on the next line.
            winningUserList.setLayoutParams(RSEngine.getFrame(0,884,750,36,true));
            msgTxt.setVisibility(GONE);
            // The status image tells apart signing up and losing from not taking part at all,
            // using has_sign_up.
            if("1".equals(scoreDrawState.has_sign_up))//已报名未中奖
            {
                winningStatusImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_wzj);
            }else//未参与
            {
                winningStatusImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_wcy);
            }

            if(!"1".equals(scoreDrawState.is_end))//不是最后一轮
            {
                joinImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_yjcy);
            }else
            {
                joinImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_zdl);
            }
        }
        // Both virtual and not-won layouts put the join button at 740, below the lowered prize,
        // which ends at 682.
        joinImgView.setLayoutParams(RSEngine.getFrame(106,740,538,116,true));
    }

    //实物奖励//结果
    public void materialAwards(ScoreDrawStateEntity.ScoreDrawState scoreDrawState)
    {
        //赞助商
        GlideUtils.loadImage(getContext(),scoreDrawState.hit_cfg.ad_title_url,sponsorImgView);
        //背景
        GlideUtils.loadImage(getContext(),scoreDrawState.hit_cfg.bg_url,bgImgView,R.mipmap.ic_new_year_lucky_draw_bg);
        //banner
        GlideUtils.loadImage(getContext(),scoreDrawState.hit_cfg.act_title_url,nameImgView,R.mipmap.ic_new_year_lucky_draw_name);
        //是否中奖状态
        winningStatusImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_zj);
        //礼品图片
        GlideUtils.loadImage(getContext(),scoreDrawState.hit_cfg.award_icon_url,prizeImgView,R.mipmap.ic_lucky_draw_default);
        // The vertical stack for a physical win: prize from 374 to 642, address card from 644 to
        // 776, join button from 788 to 904, then the mailing notice at 924.
        prizeImgView.setLayoutParams(RSEngine.getFrame(242,374,268,268,true));
        //礼品背景
        GlideUtils.loadImage(getContext(),scoreDrawState.hit_cfg.award_bg_url,prizeImgBgView,R.mipmap.ic_luck_draw_gift_bg);
        prizeImgBgView.setLayoutParams(RSEngine.getFrame(132,374,486,268,true));

            //继续参与
        shareImgView.setVisibility(StringUtils.isEmpty(scoreDrawState.hit_cfg.share_url)?GONE:VISIBLE);
        if(!"1".equals(scoreDrawState.is_end))//不是最后一轮
        {
            joinImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_sxhl_cy);
        }else
        {
            joinImgView.setBackgroundResource(R.mipmap.ic_lucky_draw_sxhl);
        }
        joinImgView.setLayoutParams(RSEngine.getFrame(106,788,538,116,true));
            //我们会根据您的收件地址，尽快为您邮寄奖品
        msgTxt.setVisibility(VISIBLE);
        msgTxt.setText("我们会根据您的收件地址，尽快为您邮寄奖品");
        msgTxt.setLayoutParams(RSEngine.getFrame(0,924,750,36,true));
            //收件地址
        addrLl.setVisibility(VISIBLE);
        // The card is filled from the cache right away, so a winner who already has an address
        // sees it without clicking.
        updateAddress();
    }


    /**
     * Reads the cache again on each call. The card shows the address when a province name is
     * present and a fill-in prompt otherwise. Any exception is printed and swallowed, which can
     * leave the three rows partly updated.
     */
    public void updateAddress()
    {
        try
        {
            mAddress = AddressCacheUtil.shared().mAddress;
            if(mAddress != null && mAddress.getProvinceName() != null){
                String username = mAddress.getConsignee();//收件人姓名
                String jMob = mAddress.getTel();//收件人手机
                String phone = desensitizedPhoneNumber(jMob);
                nameAndPhone.setText(username+" "+phone);//收件人
                address.setText(mAddress.getProvinceName()+mAddress.getCityName()+mAddress.getDistrictName());//收件地址
                addressDetail.setText(mAddress.getAddress());//详细地址
            }else
            {
                nameAndPhone.setText("");
                address.setText("请填写您的收件地址");
                addressDetail.setText("");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the first three and last four word characters and replaces the part between them with
     * four asterisks. For example, 12345678901 becomes 123****8901. Input with fewer than seven
     * word characters does not match and is returned unchanged, as are null and empty strings.
     */
    private static String desensitizedPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber.replaceAll("(\\w{3})\\w*(\\w{4})", "$1****$2");
        }
        return phoneNumber;
    }

    public void setLuckDrawData(LuckDrawEntity.LuckDrawBean data){
    }

    /**
     * Builds the event query from a fixed page 400 and act 3030, plus the block, the rseat and the
     * activity's matchId. Any exception, including one from a null activity, is swallowed, so
     * logging can never interrupt a click flow. rseat values used here: 1 sign-up click, 2
     * purchase jump, 3 continue, 4 share.
     */
    public void report(BaseLiveVideoActivity liveVideoActivity,String block, int rseat){
        try {
            String uriString = "&page=400&block="+block+"&rseat="+rseat+"&cont="+ liveVideoActivity.matchId+"&act=3030" ;
            RSDataPost.shared().addEvent(uriString);
        } catch (Exception e) {

        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setIsFirstBuy(boolean isF) {
        this.isF = isF;
    }
}
