/*
 * Builds the vertical gift panel of a live match screen. It inflates one layout, wires the gift
 * grid, a bean top-up row, an ad image and a member prompt, and picks a receiver view (team
 * picker, single user, or none) from a SendGiftReceiverEntity. The host activity, found by walking
 * the context, supplies the match id and match info. setLimitGiftData and setSenderReceiverData
 * must run before setGiftData, because setGiftData reads the limit list and the team flags those
 * two set. Team choices rewrite the shared receiver entity, and the grid's send callback passes
 * that same entity to the activity.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.presenter.GiftPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftUtil;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.NewGIftSenderToUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.utils.LoginUriCheckUtil;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the listener for both the team picker and the gift grid, so both callbacks
 * land here and act on mSendReceiverEntity.
 */
public class GiftVerticalRootLayout extends LinearLayout implements NewGiftSenderTeamLayout.OnSelectTeamListener, GiftVerticalLayout.OnSendGiftOrPayListener {
    private LinearLayout ll_is_member_msg;
    private TextView tv_is_vip_msg;
    private LinearLayout ll_gift_root;
    private GiftVerticalLayout mGiftLayout;
    private LinearLayout ll_aidou_pay;
    private TextView txtDou;
    private TextView txtSelectGiftTitle;
    private FrameLayout frReceverLayout;
    private NewGIftSenderToUserLayout gIftSenderToPersonLayout;
    private NewGiftSenderTeamLayout giftSenderTeamLayout;
    /**
     * Set to true only when setSenderReceiverData builds a team picker. It reaches the grid only
     * through the next setGiftData call.
     */
    private boolean isSupportTeamType = false;
    /**
     * True after "host" or "guest" is chosen in onSelectTeam; any other tag clears it. Like the
     * flag above, the grid sees it only on the next setGiftData call.
     */
    private boolean isSelecedTeam = false;
    private GiftPresenter mGiftPresenter;
    /**
     * Last tag received by onSelectTeam. It is handed to a newly built team picker's setData so
     * the picker can show the earlier choice.
     */
    private String tag;
    /**
     * Held by reference: onSelectTeam edits this object in place, and onSendGiftOrPay passes the
     * same object to the activity. It must be set by setSenderReceiverData before onSelectTeam
     * runs, since onSelectTeam dereferences it.
     */
    private SendGiftReceiverEntity mSendReceiverEntity;
    /**
     * Limit entries from setLimitGiftData, read by handlerGiftData to drop gifts from the list
     * before binding.
     */
    private List<GIftUseStatusEntity> gIftUseStatusEntityList;
    private TextView tv_open_vip;
    private TextView tv_vip_msg;
    private LinearLayout ll_member_msg;
    private FrameLayout fl_gift_ad;
    private ImageView iv_gift_ad;
    /**
     * Last ad passed to setGiftAd, even one with no image. The ad click listener re-checks it
     * before acting.
     */
    private SportAdEntity.RetDataBean.AdmBean admBean;

    public GiftVerticalRootLayout(Context context) {
        this(context, null);
    }

    public GiftVerticalRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftVerticalRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every constructor chains into this one, so the layout is inflated and wired exactly once
        // per instance.
        init();
    }


    public void init() {

        // Inflating with this view as root attaches the layout's children directly, which is what
        // lets initView find them with findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_live_gift_item, this);
        initView();
        setListerner();

        // The cast requires the activity found from the context to be a BaseLiveVideoActivity. The
        // presenter then calls loadAiDou right away.
        mGiftPresenter = new GiftPresenter((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
        mGiftPresenter.loadAiDou();
    }

    /**
     * Only the vip-msg action changes views. Because the receiver is bound while the view is
     * attached, the broadcast can switch the panel between the bean-pay row and the member message
     * rows at any time.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.ixsatro.video.update_send_btn")) {
                boolean flag = intent.getBooleanExtra("flag", false);
            } else if (intent.getAction().equals("com.ixsatro.video_update_view_page_params")) {
                boolean hide = intent.getBooleanExtra("hide", false);
            } else if (intent.getAction().equals("com.ixsatro.video_update_vip_msg")) {
                boolean memberUser = SSPreference.getInstance().isMemberUser();
                String useMode = intent.getStringExtra("useMode");
                String vipMsg = intent.getStringExtra("vipMsg");
                // A useMode of "4" hides the bean-pay row and shows a member message instead. Any
                // other or missing useMode restores the pay row and hides both message rows.
                if ("4".equals(useMode)) {
                    ll_aidou_pay.setVisibility(GONE);
                    // Members get ll_is_member_msg, which is hidden again when vipMsg is empty.
                    // Non-members get ll_member_msg with the open-VIP button.
                    if (memberUser) {
                        ll_is_member_msg.setVisibility(VISIBLE);
                        ll_member_msg.setVisibility(GONE);
                        if (TextUtils.isEmpty(vipMsg)) {
                            ll_is_member_msg.setVisibility(GONE);
                        }
                        tv_is_vip_msg.setText(TextUtils.isEmpty(vipMsg) ? "" : vipMsg);
                    } else {
                        ll_is_member_msg.setVisibility(GONE);
                        ll_member_msg.setVisibility(VISIBLE);
                        tv_open_vip.setVisibility(VISIBLE);
                        tv_vip_msg.setText(TextUtils.isEmpty(vipMsg) ? "" : vipMsg);
                    }

                    // Non-members also log an exposure event with act 2011. This runs only when
                    // the host is a BaseLiveVideoActivity, because matchId is read from it.
                    if (!memberUser) {
                        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                            BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                            String reportStr = "&page=400" +
                                    "&block=propfloating" +
                                    "&cont=" + activity.matchId + "&act=2011" +
                                    "&rseat=purchase_tips";
                            RSDataPost.shared().addEvent(reportStr);
                        }
                    }
                } else {
                    ll_aidou_pay.setVisibility(VISIBLE);
                    ll_member_msg.setVisibility(GONE);
                    ll_is_member_msg.setVisibility(GONE);
                }
            }
        }
    };

    /**
     * Flags and limit data go into the grid before bindData so the grid binds with them.
     * handlerGiftData removes entries from the caller's list in place, so the same list object is
     * both filtered and bound.
     */
    public void setGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> list, boolean is_landscape) {
        mGiftLayout.mListener = this;
        mGiftLayout.setISSUpportTeam(isSupportTeamType);
        mGiftLayout.setIsSelecedTeam(isSelecedTeam);
        mGiftLayout.setLimitGiftData(gIftUseStatusEntityList);
        handlerGiftData(list);
        mGiftLayout.bindData(list, is_landscape);
//        横竖屏问题进行处理，竖屏时显示广告
        screenLogic(is_landscape);
//        设置高度
        setGiftRootViewLp(is_landscape);

        // The team picker exists only if setSenderReceiverData built one for a team or league
        // target.
        if (this.giftSenderTeamLayout != null)
            this.giftSenderTeamLayout.setLan(is_landscape);
    }

    /**
     * Each call replaces ll_gift_root's layout params with new ones, so any margins or weight set
     * in XML are dropped. Only the height differs between orientations.
     */
    public void setGiftRootViewLp(boolean is_landscape) {
        int paddingHeight;
        if (is_landscape) {
            // The height is MATCH_PARENT, so in landscape the root fills its parent.
            paddingHeight = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            // Portrait height is the scaled value RSScreenUtils returns for 750.
            paddingHeight = RSScreenUtils.SCREEN_VALUE(750);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, paddingHeight);
        ll_gift_root.setLayoutParams(layoutParams);
    }

    //    横竖屏问题进行处理，竖屏时显示广告
    public void screenLogic(boolean is_landscape) {
        // Hides the ad frame in landscape and shows it in portrait.
        if (this.fl_gift_ad != null)
            this.fl_gift_ad.setVisibility(is_landscape ? GONE : VISIBLE);
    }

    /**
     * Only the first creative's first image is used. If any level is null or empty, the image
     * becomes INVISIBLE, which keeps its space, unlike GONE. Each successful load also sends that
     * creative's impression URLs through reportAd.
     */
    public void setGiftAd(SportAdEntity.RetDataBean.AdmBean admBean) {
        if (this.iv_gift_ad != null) {
            this.admBean = admBean;
            String imgUrl = "";
            if (admBean != null) {
                if (admBean.getCreatives() != null && admBean.getCreatives().size() > 0) {
                    if (admBean.getCreatives().get(0).getCreative() != null) {
                        if (admBean.getCreatives().get(0).getCreative().getImg() != null && admBean.getCreatives().get(0).getCreative().getImg().size() > 0) {
                            imgUrl = admBean.getCreatives().get(0).getCreative().getImg().get(0);

                            iv_gift_ad.setVisibility(VISIBLE);
                            GlideUtils.loadImage(getContext(), imgUrl, iv_gift_ad);


                            reportAd(imgUrl, admBean.getCreatives().get(0).getCreative().getImp());
                        } else {
                            iv_gift_ad.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        iv_gift_ad.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iv_gift_ad.setVisibility(View.INVISIBLE);
                }
            } else {
                iv_gift_ad.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sends the tracking URLs only when there is both an image URL and a non-empty list.
     * Impressions pass getImp and clicks pass getClk. Any exception is swallowed, so a reporting
     * failure never stops the UI code that called it.
     */
    public void reportAd(String imgUrl, List<String> imp) {
        try {
            if (imgUrl != null && imgUrl.length() > 0) {
                if (imp != null && imp.size() > 0) {
                    SportAdUtils.report(imp);
                }
            }
        } catch (Exception e) {

        }

    }

    public void setLimitGiftData(List<GIftUseStatusEntity> list) {
        gIftUseStatusEntityList = list;
    }

    /**
     * For each limit entry, one matching gift is removed when the global coolDownTime is empty or
     * the entry's sendNumsFree is "0". Example: entries A with "0" and B with "2" and a
     * coolDownTime of "30" remove only gift A; an empty coolDownTime removes both. The break
     * removes only the first gift with a matching id. The list must be non-null whenever limit
     * entries exist.
     */
    public void handlerGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> list) {
        if (gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0) {
            for (int i = 0; i < gIftUseStatusEntityList.size(); i++) {
                GIftUseStatusEntity item = gIftUseStatusEntityList.get(i);
                if (StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime) || "0".equals(item.sendNumsFree)) {
                    for (int j = 0; j < list.size(); j++) {
                        if (TextUtils.equals(list.get(j).getId(), item.giftId)) {
                            list.remove(j);
                            break;
                        }
                    }
                }
            }
        }
    }

    private void initView() {

        ll_is_member_msg = (LinearLayout) findViewById(R.id.ll_is_member_msg);
        tv_is_vip_msg = (TextView) findViewById(R.id.tv_is_vip_msg);
        // ll_gift_root is bound to the ll_notification_root id; setGiftRootViewLp sizes this view.
        ll_gift_root = (LinearLayout) findViewById(R.id.ll_notification_root);
        ll_aidou_pay = (LinearLayout) findViewById(R.id.ll_aidou_pay);
        ll_member_msg = (LinearLayout) findViewById(R.id.ll_member_msg);
        tv_open_vip = (TextView) findViewById(R.id.tv_open_vip);
        tv_vip_msg = (TextView) findViewById(R.id.tv_vip_msg);
        fl_gift_ad = (FrameLayout) findViewById(R.id.fl_gift_ad);
        iv_gift_ad = (ImageView) findViewById(R.id.iv_gift_ad);
        frReceverLayout = (FrameLayout) findViewById(R.id.fr_recever_layout);
        mGiftLayout = (GiftVerticalLayout) findViewById(R.id.mGiftVerticalLayout);
        txtDou = (TextView) findViewById(R.id.txt_dou);
        txtSelectGiftTitle = (TextView) findViewById(R.id.txt_select_gift_title);

    }

    /**
     * Logs an act 3030 event with the given rseat and the stored prop_source, then posts the
     * horizontal dismiss event. A failure, for example a null activity, is caught, so neither step
     * throws to the caller.
     */
    public void report(BaseLiveVideoActivity activity, String pos) {
        try {
            String reportStr = "&page=400" +
                    "&block=propfloating" +
                    "&rseat=" + pos +
                    "&cont=" + activity.matchId + "&act=3030" + "&s3=" + SSPreference.getInstance().getString("prop_source");

            RSDataPost.shared().addEvent(reportStr);
            EventBus.getDefault().post(new MessageEvent("dialog_dismiss_horatal", 0));
        } catch (Exception e) {

        }
    }

    private void setListerner() {

        // Opens the bean shop URI first. Then, only for a BaseLiveVideoActivity host, it posts the
        // vertical dismiss event and calls report, which also posts the horizontal dismiss event,
        // so both dialog variants are asked to close.
        ll_aidou_pay.setOnClickListener(v -> {

            BaseViewUtils.intentToJumpUri(getContext(), "xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");
            if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                try {
                    BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                    EventBus.getDefault().post(new MessageEvent("dialog_dismiss_vertacal", 0));
                    report(activity, "2");
                } catch (Exception e) {

                }
            }
        });

        // Repeats setGiftAd's null and empty checks on the stored ad. The H5 popup opens only on a
        // LiveVideoActivity with a non-empty URI, after LoginUriCheckUtil.check. Click tracking is
        // sent whatever the host type.
        iv_gift_ad.setOnClickListener(v -> {
            if (admBean != null) {
                if (admBean.getCreatives() != null && admBean.getCreatives().size() > 0) {
                    if (admBean.getCreatives().get(0).getCreative() != null) {
                        if (admBean.getCreatives().get(0).getCreative().getImg() != null && admBean.getCreatives().get(0).getCreative().getImg().size() > 0) {
                            String uri = admBean.getCreatives().get(0).getCreative().getUri();

                            if (Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
                                try {
                                    LiveVideoActivity activity = (LiveVideoActivity) Utils.scanForActivity(getContext());
                                    if (!TextUtils.isEmpty(uri)) {
                                        activity.showPopH5(LoginUriCheckUtil.check(uri));
                                    }
                                } catch (Exception e) {

                                }
                            }
                            reportAd(admBean.getCreatives().get(0).getCreative().getImg().get(0), admBean.getCreatives().get(0).getCreative().getClk());
                        }
                    }
                }
            }
        });

        // The image has its own click listener, so this frame listener receives only clicks on the
        // frame area outside the image. It calls giftDialogLogic on a LiveVideoActivity host.
        fl_gift_ad.setOnClickListener(v -> {

            if (Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
                try {
                    LiveVideoActivity activity = (LiveVideoActivity) Utils.scanForActivity(getContext());
                    activity.giftDialogLogic();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // The shop URL gets report parameters for source 400 and purchase_tips before the jump.
        // The dismiss event and the act 3030 log then follow only for a BaseLiveVideoActivity
        // host.
        tv_open_vip.setOnClickListener(v -> {
            String url = "xytynew://event?page_key=com_shop&tab=0&position=0_0";
            url = IxsaTroReportParamUtils.addJumpUriParams(url, "400", "purchase_tips");
            BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), url);
            BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), url);

            if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                try {
                    EventBus.getDefault().post(new MessageEvent("dialog_dismiss_vertacal", 0));

                    BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                    String reportStr = "&page=400" +
                            "&block=propfloating" +
                            "&cont=" + activity.matchId + "&act=3030" +
                            "&rseat=purchase_tips";

                    RSDataPost.shared().addEvent(reportStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null or empty total is ignored, so the old balance stays shown. Otherwise the text is
     * updated and the grid adapter is refreshed.
     */
    public void setTotal(String total) {
        if (!TextUtils.isEmpty(total)) {
            txtDou.setText(total);
            if (mGiftLayout != null) {
                mGiftLayout.changeAdapter();
            }
        }
    }

    public void setActivityDataInfo(String title, String tipImage, int activityFlag) {
    }

    /**
     * Clears the receiver frame, then builds a view from targetType: "01" builds a team picker,
     * "00" builds a single-user view, and any other value depends on leagueType. The cast requires
     * a LiveVideoActivity host whose matchBaseInfo is set.
     */
    public void setSenderReceiverData(SendGiftReceiverEntity senderReceiverEntity) {
        mSendReceiverEntity = senderReceiverEntity;
        String targetType = senderReceiverEntity.getTargetType();
        String targetIcon = senderReceiverEntity.getTargetIcon();
        MatchBaseInfoBean matchBaseInfoBean = senderReceiverEntity.getMatchBaseInfoBean();
        String sendMessageContent = senderReceiverEntity.getSendMessageContent();
        String targetName = senderReceiverEntity.getTargetName();
        String supportTeamId = senderReceiverEntity.getSupportTeamId();
        frReceverLayout.removeAllViews();

        LiveVideoActivity activity = (LiveVideoActivity) Utils.scanForActivity(getContext());
        String leagueType = activity.matchBaseInfo.leagueType;
        if (TextUtils.equals(targetType, "01")) {//赠送球队
            isSupportTeamType = true;
            giftSenderTeamLayout = new NewGiftSenderTeamLayout(getContext());
            // supportTeamId must be non-null here. If it matches the home or guest id, the picker
            // is preset with isCall true and isHost taken from that match. Example: home "10",
            // guest "20", support "20" gives isCall true and isHost false. An unmatched or empty
            // id falls back to the entity's own flags.
            if (!supportTeamId.isEmpty()) {
                boolean isHost = TextUtils.equals(matchBaseInfoBean.homeTeamId, supportTeamId);
                boolean isGuest = TextUtils.equals(matchBaseInfoBean.guestTeamId, supportTeamId);
                if (isHost || isGuest) {
                    giftSenderTeamLayout.isCall = true;
                    giftSenderTeamLayout.isHost = isHost;
                } else {
                    giftSenderTeamLayout.isCall = senderReceiverEntity.isCall();
                    giftSenderTeamLayout.isHost = senderReceiverEntity.isHost();
                }
            } else {
                giftSenderTeamLayout.isCall = senderReceiverEntity.isCall();
                giftSenderTeamLayout.isHost = senderReceiverEntity.isHost();
            }
            giftSenderTeamLayout.selectTeamListener = this;
            giftSenderTeamLayout.setData(matchBaseInfoBean, tag);
            giftSenderTeamLayout.setActivityDataInfo(senderReceiverEntity.getPropsFloatTitle(), senderReceiverEntity.getPropsFloatPic(), senderReceiverEntity.getActivityFlag());
            // The picker is added only for leagueType "1" or "8". Otherwise the frame stays empty,
            // although isSupportTeamType is still true.
            if ("1".equals(leagueType) || "8".equals(leagueType)) {
                frReceverLayout.addView(giftSenderTeamLayout);
            } else {
                frReceverLayout.removeAllViews();
            }
        } else if (TextUtils.equals(targetType, "00")) {//赠送给用户
            isSupportTeamType = false;

            // The select-gift title is shown only when GiftUtil.isShowDot returns false.
            if (!GiftUtil.isShowDot(getContext())) {
                txtSelectGiftTitle.setVisibility(VISIBLE);
            }

            gIftSenderToPersonLayout = new NewGIftSenderToUserLayout(getContext());
            gIftSenderToPersonLayout.setActivityDataInfo(senderReceiverEntity.getPropsFloatTitle(), senderReceiverEntity.getPropsFloatPic(), senderReceiverEntity.getActivityFlag());
            gIftSenderToPersonLayout.setData(targetIcon, sendMessageContent, targetName, supportTeamId);
            frReceverLayout.addView(gIftSenderToPersonLayout);
        } else {//赠送所有人
            // For other target types, leagueType "1" or "8" gets a team picker with no preset
            // team, using the entity's flags. Any other league shows no receiver view and clears
            // isSupportTeamType.
            if ("1".equals(leagueType) || "8".equals(leagueType)) {
                isSupportTeamType = true;
                txtSelectGiftTitle.setVisibility(VISIBLE);
                giftSenderTeamLayout = new NewGiftSenderTeamLayout(getContext());
                giftSenderTeamLayout.selectTeamListener = this;
                giftSenderTeamLayout.isCall = senderReceiverEntity.isCall();
                giftSenderTeamLayout.isHost = senderReceiverEntity.isHost();
                giftSenderTeamLayout.setData(matchBaseInfoBean, tag);
                giftSenderTeamLayout.setActivityDataInfo(senderReceiverEntity.getPropsFloatTitle(), senderReceiverEntity.getPropsFloatPic(), senderReceiverEntity.getActivityFlag());
                frReceverLayout.addView(giftSenderTeamLayout);
            } else {
                isSupportTeamType = false;
                txtSelectGiftTitle.setVisibility(VISIBLE);
                setActivityDataInfo(senderReceiverEntity.getPropsFloatTitle(), senderReceiverEntity.getPropsFloatPic(), senderReceiverEntity.getActivityFlag());
                frReceverLayout.removeAllViews();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixsatro.video.update_send_btn");
        intentFilter.addAction("com.ixsatro.video_update_view_page_params");
        intentFilter.addAction("com.ixsatro.video_update_vip_msg");
        // Registered on every attach and unregistered in onDetachedFromWindow, so a re-attached
        // view gets broadcasts again.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in onAttachedToWindow, so a detached panel stops reacting
        // to broadcasts.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * "host" or "guest" copies that team's icon, id and name into the shared entity and sets
     * sendType and targetType to "01". Any other tag clears the target, sets a fixed room-wide
     * display name, and uses "02". The entity is edited in place, so the next send uses the new
     * target.
     */
    @Override
    public void onSelectTeam(String tag) {
        this.tag = tag;
        if (TextUtils.equals(tag, "host")) {
            isSelecedTeam = true;
            mSendReceiverEntity.setTargetIcon(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamIcon);
            mSendReceiverEntity.setSupportTeamId(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamId);
            mSendReceiverEntity.setTargetName(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamName);

            mSendReceiverEntity.setTargetId(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamId);
            mSendReceiverEntity.setSendType("01");
            mSendReceiverEntity.setTargetType("01");

        } else if (TextUtils.equals(tag, "guest")) {
            isSelecedTeam = true;
            mSendReceiverEntity.setTargetIcon(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamIcon);
            mSendReceiverEntity.setSupportTeamId(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamId);
            mSendReceiverEntity.setTargetName(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamName);

            mSendReceiverEntity.setTargetId(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamId);
            mSendReceiverEntity.setSendType("01");
            mSendReceiverEntity.setTargetType("01");
        } else {
            isSelecedTeam = false;
            mSendReceiverEntity.setTargetId("");
            mSendReceiverEntity.setTargetName("直播间全员");
            mSendReceiverEntity.setSupportTeamId("");
            mSendReceiverEntity.setTargetIcon("");
            mSendReceiverEntity.setSendType("02");
            mSendReceiverEntity.setTargetType("02");

        }
    }

    /**
     * true passes the current entity to the activity, but only if the activity implements
     * IGiftListener. false simulates a click on the bean-pay row and then logs an act 3030 event
     * with rseat 2. The cast in that branch requires a BaseLiveVideoActivity host.
     */
    @Override
    public void onSendGiftOrPay(boolean isSendGift) {
        if (isSendGift) {
            if (Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                IGiftListener broadCastListener = (IGiftListener) Utils.scanForActivity(getContext());
                broadCastListener.sendGiftBySelf(mSendReceiverEntity);
            }
        } else {
            ll_aidou_pay.performClick();
            BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            String reportStr = "&page=400" +
                    "&block=propfloating" +
                    "&rseat=" + "2" +
                    "&cont=" + activity.matchId + "&act=3030" + "&s3=" + SSPreference.getInstance().getString("prop_source");
            RSDataPost.shared().addEvent(reportStr);
        }
    }

    /**
     * Passes the entity's float title, picture and activity flag to whichever receiver views have
     * been created. Views that were never built are skipped by the null checks.
     */
    public void hideActivityDataInfo(SendGiftReceiverEntity senderReceiverEntity) {
        setActivityDataInfo(senderReceiverEntity.getPropsFloatTitle(), senderReceiverEntity.getPropsFloatPic(), senderReceiverEntity.getActivityFlag());

        if (gIftSenderToPersonLayout != null) {
            gIftSenderToPersonLayout.setActivityDataInfo(senderReceiverEntity.getPropsFloatTitle(), senderReceiverEntity.getPropsFloatPic(), senderReceiverEntity.getActivityFlag());
        }

        if (giftSenderTeamLayout != null) {
            giftSenderTeamLayout.setActivityDataInfo(senderReceiverEntity.getPropsFloatTitle(), senderReceiverEntity.getPropsFloatPic(), senderReceiverEntity.getActivityFlag());
        }
    }
}
