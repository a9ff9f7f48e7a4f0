package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.ChatDanMuUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;
import com.ixsatro.mobile.video.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener, GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener {


    LinearLayout try_see_finish_login_rl;
    RelativeLayout try_see_finish_rl;//尝鲜全部
    TextView trysee_coupons_count_tv;
    TextView trysee_coupons_change_tv;
    TextView buy_tv;
    LinearLayout trysee_coupons_rl; //尝鲜tab 抵价券layout
    FrameLayout try_see_rl;
    TextView trysee_finish_buy_tv;
    TextView trysee_finish_text;


    private RelativeLayout red_rl;
    private RelativeLayout rate_rl;
    private RelativeLayout line_rl;
    private ImageView back_img;
    private ShareEntity shareEntity;
    private String adUrl = null;
    private String currentFormat = null;
    private boolean isLive = false;
    private String isSkip;
    private String adId;
    private WeakReference<LiveNoFootballVideoActivity> liveVideoActivityWeakReference;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private List<String> clkLists;

    private final LiveNoFootballVideoActivity.MyHandler handler = new LiveNoFootballVideoActivity.MyHandler(this);

    private String mLastSelectedFormat;
    protected ImageView img_lian_ji;
    private ImageView img_lian_ji_portart;

    private boolean canSendMessage;
    private long lastSendTime;
    private long curSendTime;
    private String lastSendText;

    private String currentRoom;

    boolean isMemberOnly = false;//是否是体育会员专享


    private void initVideo() {
        getGiraffePlayer().onViewClickListener(new GiraffePlayer2.OnViewClickListener() {
            @Override
            public void onViewClick(int res) {
                if (res == R.id.app_video_fullscreen || res == R.id.app_video_status_but) {

                } else if (res == R.id.app_video_rate) {

                    // A trial viewer who is not logged in is sent to login instead of seeing the
                    // rate panel.
                    if (isTrySee && !LoginUtils.isLogin()) {
                        gotoLogin();
                        return;
                    }

                    // The format that was active when the panel opened is saved before it is
                    // shown.
                    mLastSelectedFormat = currentFormat;
                    // The rate and line panels are only shown once match data has loaded.
                    if(retData == null) return;
                    rate_rl.setVisibility(View.VISIBLE);
                    isRateShow = true;
                } else if (res == R.id.app_video_line) {
                    if(retData == null) return;
                    line_rl.setVisibility(View.VISIBLE);
                    isLineShow = true;

                } else if (res == R.id.app_connect_tv){
                    handleDlna(true);
                } else if (res == R.id.ad_detail_tv) {
                    // The third-party click report is sent at most once per creative. The report
                    // flag is set right after sending, but the internal click upload below runs on
                    // every tap.
                    if(clkLists != null && !creative.isReport()) {
                        SportAdUtils.report(clkLists);
                        creative.setReport(true);
                    }
                    //广告点击上报
                    UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");
                    if (creative != null && !TextUtils.isEmpty(creative.getUri())) {
                        // Pending message 3 is cancelled before jumping to the ad link, so the
                        // handler does not act on this page while the link is open.
                        handler.removeMessages(3);

                        //跳转至广告链接
                        BaseViewUtils.intentToJumpUri(liveVideoActivityWeakReference.get(), creative.getUri());
                    }
                } else if (res == R.id.ad_detail_tv2) {
                    if(clkLists != null && !creative.isReport()) {
                        SportAdUtils.report(clkLists);
                        creative.setReport(true);
                    }
                    //广告点击上报
                    UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");
                    if (creative != null && !TextUtils.isEmpty(creative.getUri())) {
                        handler.removeMessages(3);

                        //跳转至广告链接
                        BaseViewUtils.intentToJumpUri(liveVideoActivityWeakReference.get(), creative.getUri());
                    }
                } else if (res == R.id.ad_jump_rl) {
                    // Message 3 is removed before leaving the ad, whether by skipping or by
                    // paying, so the pending handler action does not fire afterwards.
                    handler.removeMessages(3);

                    // When skipping is not allowed, the button leads to the payment flow with the
                    // member-only flag. Otherwise the ad is dropped, playback is prepared and the
                    // page switches to live mode.
                    if (!isSkip()) {
                        uploadVideoButtonClick("5351");
                        gotoPay(isMemberOnly, "normal");

                    }else{
                        needPlayAdv = false;
                        preparePlay();
                        isLive =true;
                        // The back button is only restored in portrait, because landscape does not
                        // show it here.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            back_img.setVisibility(View.VISIBLE);
                        }

                        if (SSPreference.getInstance().isMemberUser()) {
                            showToast("\u4f53\u80b2\u4f1a\u5458\u5df2\u4e3a\u60a8\u8df3\u8fc7\u5e7f\u544a");
                        }
                    }

                    //跳过广告上报
                    UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "2");//广告结束上报

                } else if (res == R.id.app_video_share) {//点击分享
                    final ShareEntity shareInfo = new ShareEntity();
                    // The new ShareEntity is created before this check, so it is simply discarded
                    // when there is no share data.
                    if (shareEntity == null) return;

                    if (ScreenUtils.isScreenLanscape(LiveNoFootballVideoActivity.this)) {
                        //竖屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    // The dialog is built 150 ms later, after any forced switch to portrait has
                    // had time to apply. Showing it immediately could attach it to the landscape
                    // layout that is about to be replaced.
                    handler.postDelayed(() -> {
                        shareInfo.setContent_id(matchId);
                        shareInfo.setShare_title(shareEntity.getShare_title());
                        shareInfo.setShare_icon(shareEntity.getShare_icon());
                        shareInfo.setShare_desc(shareEntity.getShare_desc());
                        shareInfo.setShare_type(shareEntity.getShare_type());
                        shareInfo.setShare_type_sc(shareEntity.getShare_type_sc());
                        shareInfo.setShare_new_url(shareEntity.getShare_new_url());
                        shareInfo.setIsWeibo(shareEntity.getIsWeibo());
                        shareInfo.setIsCopyLink(shareEntity.getIsCopyLink());
                        shareInfo.setIsQQFriend(shareEntity.getIsQQFriend());
                        shareInfo.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
                        shareInfo.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
                        MobclickAgent.onEvent(liveVideoActivityWeakReference.get(), "V400_50001");
                        shareInfo.setShare_stat_type(0);
                        // A share type of "2" is kept as it is. Every other type is replaced with
                        // "share_type_video".
                        if (!"2".equals(shareInfo.getShare_type())) {
                            shareInfo.setShare_type("share_type_video");
                        }
                        shareInfo.setContent_id(matchId);

                        shareInfo.setShare_type_sc("\u76f4\u64ad");

                        // The URL is cleared first and then always overwritten by one of the two
                        // branches below.
                        shareInfo.setShare_url("");
                        //分享地址，需要拼接上matchRoom字段
                        if (shareEntity.getShare_url().contains("?")){
                            shareInfo.setShare_url(shareEntity.getShare_url()+"&matchRoom="+currentRoom);
                        }else{
                            shareInfo.setShare_url(shareEntity.getShare_url()+"?matchRoom="+currentRoom);
                        }
                        shareDialog = ShareDialog.showDialog(liveVideoActivityWeakReference.get(), shareInfo);
                    }, 150);

                } else if (res == R.id.app_barrage_img) {
                    //弹幕开关
                    if (getGiraffePlayer().isSwitchBarrage()) {
                        // Danmaku is only turned on when play info exists, because the chat id
                        // comes from playInfo. Turning it off needs no data.
                        if (playInfo != null){
                            //显示弹幕
                            showDanmaku();
                            onStartHandlerDanmu(playInfo.chartId);
                            show9105Danmaku();
                            showFullScreenDanmaku();
                        }
                    } else {
                        //隐藏弹幕
                        hideDanmaku();
                        hide9105Danmaku();
                        hideFullScreenDanmaku();
                    }
                } else if (res == R.id.send_barrage_img) {
                    if (!isLogin()) {//未登录，跳转至登录页
                        IntentUtils.startLoginActivity(liveVideoActivityWeakReference.get(), "normal", "LIVE_IM");
                        return;
                    }

                    // Sending requires the viewing entitlement as well as a login.
                    if (!canSendMessage) {
                        ToastUtil.showShortToast("\u8d2d\u4e70\u89c2\u8d5b\u6743\u76ca\uff0c\u53c2\u52a0\u4e92\u52a8\u804a\u5929");
                        return;
                    }

                    // The send dialog and its listener are created once and reused, so the
                    // rate-limit fields persist across openings.
                    if (imSendDanmuDialog == null) {
                        imSendDanmuDialog = new IMSendDanmuDialog("\u6211\u6765\u8bf4\u4e24\u53e5...", new IMSendDanmuDialog.SendListener() {
                            @Override
                            public void sendComment(String commentText) {

                                //以下2个if：连续发言间隔需大于1秒，5分钟内不允许发相同内容
                                curSendTime = System.currentTimeMillis() / 1000;
                                if (curSendTime - lastSendTime <= 1){
                                    ToastUtil.showShortToast("\u53d1\u8a00\u592a\u5feb\u5566\uff0c\u8bf7 1 \u79d2\u540e\u91cd\u8bd5");
                                    return;
                                }

                                //五分钟内发文字与上条发言相同
                                if (curSendTime - lastSendTime < 300) {
                                    if (!TextUtils.isEmpty(lastSendText) && lastSendText.equals(commentText)) {
                                        ToastUtil.showShortToast("\u8bf7\u52ff\u53d1\u9001\u91cd\u590d\u5185\u5bb9");
                                        return;
                                    }
                                }
                                //敏感词汇检验
                                validateContent(commentText);
                                // The time and text are recorded as soon as validation is
                                // requested, not when it succeeds. A message that later fails
                                // validation still counts for the one-second and five-minute
                                // rules.
                                lastSendTime = curSendTime;
                                lastSendText = commentText;
                                imSendDanmuDialog.dismiss();
                            }
                        });
                    }

                    imSendDanmuDialog.show(liveVideoActivityWeakReference.get().getSupportFragmentManager(), "IM");
                } else if (res == R.id.app_screen_change_img) {
                    //弹幕界面切换
                    hideDanmaku();
                    hide9105Danmaku();
                    hideFullScreenDanmaku();
                } else if (res == R.id.lock_screen_img) {
                    //有无红包埋点
                    boolean visibility = red_rl.getVisibility() == View.VISIBLE;
                    if (visibility) {
                        UploadUtil.getInstance().uploadClickLockButton("2", "1");
                    } else {
                        UploadUtil.getInstance().uploadClickLockButton("2", "0");
                    }
                } else if (res == R.id.rv_live_gift) {
                    // 无足球 礼物
                    String mTagId03 = "";
                    String mType = "";
                    // With a selected team, the gift dialog gets that team's id and type "01".
                    // Without one, it gets an empty id and type "02".
                    if (mSelectTeamEntity != null) {
                        mTagId03=mSelectTeamEntity.getTeamTeamId();
                        mType="01";
                    } else {
                        mType="02";
                    }
                    onGiftDialogShow("", "", "", mTagId03, mType, mSelectTeamEntity!=null?mSelectTeamEntity.getTeamTeamId():"");
                } else if (res == R.id.iv_live_red) {
                    //无足球 红包
                    showRedManage(rl_live_base);
                } else if (res == R.id.iv_live_emoticon) {
                    //无足球 表情
                    showEmoticonDialog("", 274);
                } else if (res == R.id.iv_live_gift_cont) {
                    //无足球 切换按钮
                    showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed());
                    // The red-packet list is cleared each time the gift/red toggle is pressed,
                    // whichever state it switches to.
                    clearRedList();
                }
            }
        });
    }

    private void showOrHideGiftLayout(boolean isShow) {
        // Landscape and portrait keep separate gift layouts and combo buttons, and only the one
        // for the current orientation is updated.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // mPGHL is dereferenced here before the null check below, so that check does not
            // protect this line.
            mPGHL.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (!isShow) {//隐藏 礼物
                img_lian_ji.setVisibility(View.GONE);
            } else if (mPGHL != null && mPGHL.mFirstGift != null) {//显示 礼物 需先检查是否存在连击的情况
                if (mPGHL.mFirstGift.isDoubleClick()) {
                    //如果是连击状态
                    if (mPGHL.isHasChild(mPGHL.frAnimSendLayout)) {
                        if (mPGHL.mFirstGift.isDoubleClick()) {
                            //显示连击按钮
                            img_lian_ji.setVisibility(View.VISIBLE);
                        } else {
                            //隐藏连击
                            img_lian_ji.setVisibility(View.GONE);
                        }
                    } else {
                        //隐藏连击
                        img_lian_ji.setVisibility(View.GONE);
                    }
                } else {//隐藏连击
                    img_lian_ji.setVisibility(View.GONE);
                }
            }
        } else {
            // This mirrors the landscape branch, using the portrait layout mPVGL and
            // img_lian_ji_portart.
            mPVGL.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (!isShow) { //隐藏 礼物 并 连击按钮 隐藏
                img_lian_ji_portart.setVisibility(View.GONE);
            } else if (mPVGL != null && mPVGL.mFirstGift != null) {//显示 礼物 需先检查是否存在连击的情况
                if (mPVGL.mFirstGift.isDoubleClick()) {
                    //说明有连击 再根据 是否有集满动画显示连击按钮
                    if (mPVGL.isHasChild(mPVGL.frAnimSendLayout)) {
                        if (mPVGL.mFirstGift.isDoubleClick()) {
                            //显示连击按钮
                            img_lian_ji_portart.setVisibility(View.VISIBLE);
                        } else {
                            img_lian_ji_portart.setVisibility(View.GONE);
                        }
                    } else {
                        img_lian_ji_portart.setVisibility(View.GONE);
                    }
                } else {
                    img_lian_ji_portart.setVisibility(View.GONE);
                }
            }
        }
    }

    private void validateContent(String commentText) {
        // The user id and device id are sent along with the text, so the server can validate it
        // per user and per device.
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String imei = SSDevice.Dev.getDeviceID(liveVideoActivityWeakReference.get());
        ChatDanMuUtils.httpGet(liveVideoActivityWeakReference.get(), userId, imei, matchId, commentText, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp responseInfo) {
                // The response entity is cast to ValidateEntity without a type or null check.
                // sendMessage receives whatever content the server returned.
                ValidateEntity entity = (ValidateEntity)responseInfo.getEntity();
                sendMessage(entity.getRetData().getContent());
            }

            @Override
            public void onFailure(String msg) {
                // The failure message from the server is shown to the user for 1500 ms.
                Toast.makeText(liveVideoActivityWeakReference.get(), msg, 1500).show();
            }
        });
    }


    private void sendMessage(String content) {
        // Every chat message goes out with the fixed type "1001" through the shared IM manager
        // instance.
        TencentLiveIMManager.getInstance().sendTxtMessage(content, "1001");
    }

    private void initTrySeeView() {
        try_see_rl = (FrameLayout) findViewById(R.id.try_see_rl);
        buy_tv = (TextView) findViewById(R.id.try_see_buy);
        // The buy button shares the activity-wide click listener, which tells views apart by id.
        buy_tv.setOnClickListener(onClickListener);
    }

    private void initTrySeeFinishView() {
        try_see_finish_rl = (RelativeLayout) findViewById(R.id.try_see_finish_rl);
        try_see_finish_login_rl = (LinearLayout) findViewById(R.id.try_see_finish_login_rl);
        trysee_finish_buy_tv = (TextView)findViewById(R.id.finish_buy_tv);
        trysee_finish_text = (TextView)findViewById(R.id.text_finish);
        trysee_coupons_rl = (LinearLayout)findViewById(R.id.trysee_coupons_rl);
        trysee_coupons_count_tv = (TextView)findViewById(R.id.trysee_coupons_count_tv);
        trysee_coupons_change_tv = (TextView)findViewById(R.id.trysee_coupons_exchange_tv);

        // The finish buy, login and coupon exchange views all route to the same shared click
        // listener.
        trysee_finish_buy_tv.setOnClickListener(onClickListener);
        try_see_finish_login_rl.setOnClickListener(onClickListener);
        trysee_coupons_change_tv.setOnClickListener(onClickListener);
    }


}
