package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesNoFootballOutsFragment.GotoActionListener,
        MatchLiveView,
        MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener, GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener {
    private static final String TAG = "LiveNoFootballVideoActivity";
    private String nomalRoom;
    private AudioManager audioManager;
    TextView buy_tv;
    PaymentInfoLayout rl_buy_status;

    ImageView refresh_img, refresh_back_img;
    private ImageButton num_img_video;
    LinearLayout nostart_login_rl;
    LinearLayout try_see_finish_login_rl;
    private TextView coupons_exchange_tv;
    private ImageView narrator_status_img;
    private RelativeLayout guide_room_rl;
    private RelativeLayout vertical_line;
    private RelativeLayout horizontal_line;
    private RelativeLayout line_rl;
    private RelativeLayout rate_rl;
    private String currentFormat = null;
    private String selectFormat = null;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;
    private boolean hasMoreLine = false;
    private ShareEntity shareEntity;
    private boolean isFromLogin = false;
    private int click_trysee_type;

    private boolean isRefresh = false;
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.coupons_exchange_tv:
                    couponsExchange();
                    UploadUtil.getInstance().uploadLiveChangeCoupon(matchId);
                    break;
                case R.id.trysee_coupons_exchange_tv:
                    couponsExchange();
                    UploadUtil.getInstance().uploadLiveChangeCoupon(matchId);
                    break;
                case R.id.rl_buy_status://立即购买
                    // Payment needs the network, so without a connection the click only shows a
                    // toast and nothing is reported or opened.
                    if (!RSNetUtils.isNetworkConnected(SSApp.getInstance().getContext())) {
                        ToastUtil.showShortToast("网络错误，请检查网络");
                        return;
                    }
                    uploadButtonClick("509", "509", "1");
                    gotoPay(isMemberOnly, "normal");
                    break;
                case R.id.try_see_buy:
                    uploadButtonClick("523", "523", "1");
                    // Type 2 means the trial can be unlocked by exchanging a coupon, so this
                    // button redeems instead of opening payment.
                    if (click_trysee_type == 2) {
                        couponsExchange();
                        break;
                    }
                    // The flag is set before gotoPay so that, when payment first sends the user to
                    // log in, the return can be told apart from an ordinary login.
                    if (!LoginUtils.isLogin()) {
                        isFromLogin = true;
                    }
                    gotoPay(isMemberOnly, "trySee");
                    break;
                case R.id.nostart_login_rl:
                    uploadButtonClick("514", "514", "1");
                    gotoLogin();
                    break;
                case R.id.try_see_finish_login_rl:
                    uploadVideoButtonClick("5354");
                    gotoLogin();
                    break;
                case R.id.img_answer:
                    openAnswerLayout(false);
                    break;
                case R.id.fl_live_answer_landscape:
                    openAnswerLandscrapeLayout(false);
                    break;

                case R.id.finish_img:
                    hideInputMethod(v);
                    onBackPressed();
                    break;

                case R.id.share_img_video:
                    ShareEntity entity = new ShareEntity();
                    if (shareEntity == null) return;
                    entity.setContent_id(shareEntity.getContent_id());
                    entity.setShare_title(shareEntity.getShare_title());
                    entity.setShare_icon(shareEntity.getShare_icon());
                    entity.setShare_desc(shareEntity.getShare_desc());
                    entity.setShare_type(shareEntity.getShare_type());
                    entity.setShare_type_sc(shareEntity.getShare_type_sc());
                    entity.setShare_new_url(shareEntity.getShare_new_url());
                    entity.setIsWeibo(shareEntity.getIsWeibo());
                    entity.setIsCopyLink(shareEntity.getIsCopyLink());
                    entity.setIsQQFriend(shareEntity.getIsQQFriend());
                    entity.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
                    entity.setIsWeixinFriend(shareEntity.getIsWeixinFriend());

                    entity.setShare_stat_type(0);
                    entity.setShare_url("");
                    // This replaces the content id copied from shareEntity above, so the shared
                    // content always points at the current match.
                    entity.setContent_id(matchId);


                    // The room is appended to the share link with "&" when the link already has a
                    // query string and with "?" otherwise, so "a?x=1" becomes "a?x=1&matchRoom=R"
                    // and "a" becomes "a?matchRoom=R".
                    if (shareEntity.getShare_url().contains("?")) {
                        entity.setShare_url(shareEntity.getShare_url() + "&matchRoom=" + currentRoom);
                    } else {
                        entity.setShare_url(shareEntity.getShare_url() + "?matchRoom=" + currentRoom);
                    }
                    MobclickAgent.onEvent(liveVideoActivityWeakReference.get(), "V400_50001");
                    // A share type of "2" is kept as received; every other type is sent as a video
                    // share.
                    if (!"2".equals(entity.getShare_type()))
                        entity.setShare_type("share_type_video");
                    shareDialog = ShareDialog.showDialog(liveVideoActivityWeakReference.get(), entity);
                    break;
                case R.id.guide_horizontal_line_img:
                    horizontal_line.setVisibility(View.GONE);
                    // Dismissing either orientation of the line guide clears the same flag, so it
                    // is shown once in total, not once per orientation.
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE, false);
                    break;
                case R.id.guide_vertical_line_img:
                    vertical_line.setVisibility(View.GONE);
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE, false);
                    break;
                case R.id.room_guide_img:
                    guide_room_rl.setVisibility(View.GONE);
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_OPEN_LIVE, false);
                    // The room guide is shown first and the more-line guide only after it is
                    // dismissed, and only when the match has more than one line.
                    if (hasMoreLine) {
                        showGuideMoreLine();
                    }
                    break;
                case R.id.select_rl:
                    rate_rl.setVisibility(View.GONE);
                    isRateShow = false;
                    break;
                case R.id.line_rl:
                    line_rl.setVisibility(View.GONE);
                    isLineShow = false;
                    break;
                case R.id.refresh_img:
                    Animation rotateAnim = AnimationUtils.loadAnimation(liveVideoActivityWeakReference.get(), R.anim.games_refresh_rotate_anim);
                    rotateAnim.setInterpolator(new LinearInterpolator());
                    refresh_back_img.startAnimation(rotateAnim);
                    // The presenter is held weakly and may already be gone; the refresh then only
                    // spins the icon and sets isRefresh.
                    if (matchLivePresenterWeakReference.get() != null) {
                        UploadUtil upload = UploadUtil.getInstance();
                        upload.liveData2(LiveNoFootballVideoActivity.this, "4", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
                        // The detail request passes the stored user id and nomalRoom, and the
                        // payment button info is refreshed with it, so the buy button matches the
                        // reloaded match state.
                        matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
                        matchLivePresenterWeakReference.get().requestPaymentButtonInfo(matchId);
                    }
                    // This is set even when no request was sent, so code that reads isRefresh
                    // cannot assume fresh data arrived.
                    isRefresh = true;
                    break;
                case R.id.num_img_video:
                    UploadUtil.getInstance().uploadPortraitBMScreenButtonClickOrShow("3030", "", matchId);
                    // Switching to the same match only makes sense while the player is running;
                    // otherwise the user is asked to start playback first.
                    if (getGiraffePlayer().isPlaying()) {
                        try {
                            getGiraffePlayer().performClickSameMatch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showShortToast("请先播放本场比赛");
                    }
                    break;
                case R.id.tv_img:
                    UploadUtil.getInstance().tvImageDlnaClick(tv_img.getContext(), "400", matchId);
                    handleDlna(true);
                    break;
                case R.id.cut_device_tv:
                    handleDlna(false);
                    break;
                case R.id.disconnect_but:
                    exitDlna();
                    break;
                case R.id.reconnect_img:
                    retryDlanConn();
                    break;
                case R.id.cut_rate_but:
                    // "清晰度" is the placeholder label, meaning no clarity has been chosen yet, so
                    // there is nothing to switch.
                    if (TextUtils.equals("清晰度", cut_rate_but.getText().toString()))
                        return;
                    if (retData != null && retData.clarity != null) {
                        showDlanClarity(cut_rate_but, selectFormat, retData.clarity);
                    }
                    break;
                case R.id.join_chatball_img:
                    // Both retData and the second interaction config must be present; any other
                    // type than "h5" or "interaction" does nothing.
                    if (retData != null && livingOperatingInfo != null && livingOperatingInfo.interactionAdConfig_2 != null) {
                        if ("h5".equals(livingOperatingInfo.interactionAdConfig_2.type)) {
                            WebViewActivity.startActivity(liveVideoActivityWeakReference.get(), livingOperatingInfo.interactionAdConfig_2.action, livingOperatingInfo.interactionAdConfig_2.title);
                        } else if ("interaction".equals(livingOperatingInfo.interactionAdConfig_2.type)) {
                            UploadUtil.getInstance().uploadLiveRoomData(matchId, "living","small");
                            // Entering the IM room needs a logged-in user, so a guest is sent to
                            // login instead.
                            if (isLogin()) {
                                IntentUtils.startEnterImRoomActivity(liveVideoActivityWeakReference.get(), matchId);
                            } else {
                                gotoLogin();
                            }
                        }
                    }
                    break;
                case R.id.narrator_status_img:
                    showOrHideNarratorView();
                    break;
                case R.id.finish_buy_tv:
                    uploadVideoButtonClick("5354");
                    // The same button pays once the trial has ended and asks for login in every
                    // other case.
                    if (isTrySeeFinish) {
                        gotoPay(isMemberOnly, "normal");
                    } else {
                        gotoLogin();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    boolean isOnlyLogin = false;
    private WeakReference<LiveNoFootballVideoActivity> liveVideoActivityWeakReference;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private boolean isReqAdDone = false;
    String trySeeStatus = "0";
    boolean isMemberOnly = false;
    boolean isFree = false;
    boolean isbuy = false;
    String state = "1";
    String newState = "1";
    private boolean isVisitorTrySee = false;
    public boolean isTrySeeFinish = false;
    private final MyHandler handler = new MyHandler(this);
    boolean hasSwitchLive = false;
    long diffTime = -1L;
    private String playerId;
    private PayInfoBean payInfo;
    private LivingOperatingInfo livingOperatingInfo;
    private String currentRoom;
    private TextView disconnect_but;
    boolean isLottery = false;

    // 试看中按当前试看类型（1 未登录、2 兑换、3 购买）切换购买按钮的短文案
    private Runnable mTrySeeTipsTask = new Runnable() {
        @Override
        public void run() {
            // The task may run after the activity starts finishing or after the trial ends, so it
            // checks both before touching the view; any type other than 1 to 3 leaves the text
            // unchanged.
            if (!isFinishing() && buy_tv != null && isTrySee) {
                if (click_trysee_type == 1) {
                    buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_unlogin_short)));
                    setBuyTvIcon(false);
                } else if (click_trysee_type == 2) {
                    buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_exchange_short)));
                    setBuyTvIcon(false);
                } else if (click_trysee_type == 3) {
                    buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_short)));
                    setBuyTvIcon(false);
                }
            }
        }
    };

    // 按付费信息返回比赛类型：免费为 C，单场权益为 A，特定或公共权益为 B，其余为 C
    public String convertMatchType() {
        // A null payInfo and a match with no right flag set both fall back to "C"; the free flag
        // wins over every right flag.
        if (payInfo != null) {
            String isFree = payInfo.getIsFree();
            String isPublicRight = payInfo.getIsPublicRight();
            String isSingleRight = payInfo.getIsSingleRight();
            String isSpecificRight = payInfo.getIsSpecificRight();
            if (TextUtils.equals(isFree, "1")) {
                return "C";
            }
            if (TextUtils.equals(isSingleRight, "1")) {
                return "A";
            }
            if (TextUtils.equals(isSpecificRight, "1") || TextUtils.equals(isPublicRight, "1")) {
                return "B";
            }
        }
        return "C";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The global info is cleared before anything else so data from a previously opened match
        // is not reused.
        SSApplication.mGlobalInfoBean = null;
        // The security task is started before the listener is set, so a callback during startup is
        // not guaranteed to reach this activity.
        RSSecTask.shared().startTask();
        RSSecTask.shared().setSecListener(this);
        keepScreenLight(true);
        View rootView = LayoutInflater.from(this).inflate(R.layout.actvity_games_nofootball_live, null);
        setContentView(rootView);
        contentView = (ViewGroup) rootView.findViewById(R.id.rl_root);
        // Intent data is read before the receivers, the player volume and the views are set up,
        // because those steps use matchId.
        initIntentData();
        registerPayReceiver();
        registerVolumeReceiver();
        registerNetWorkReceiver();
        registerChatBallReceiver();
        // The player's volume starts from the current music stream volume, and it is given the
        // match id at the same time.
        setVolumeForPlayer();
        requestHistoryMsg();
        initView();
        initBottom();
        initNoPlayView();
        initTrySeeView();
        initTrySeeFinishView();
        initTask();
        initData();
    }

    /**
     * A new intent reuses this activity for another match: the intent is replaced first so
     * initIntentData reads the new extras, then the IM listener, the authorization and the data
     * are requested again.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logcat.e(TAG, "onNewIntent: Old MatchId:" + matchId);
        setIntent(intent);
        initIntentData();

        // The IM manager is bound again so messages for the new match reach this activity.
        requestHistoryMsg();
        requestAuth();
        initData();
        Logcat.e(TAG, "onNewIntent: New MatchId:" + matchId);
    }

    private void requestHistoryMsg() {
        // The activity is passed through its weak reference, so the IM manager receives null if
        // that reference has already been cleared.
        TencentLiveIMManager.getInstance().setBaseView(liveVideoActivityWeakReference.get(), false);
        TencentLiveIMManager.getInstance().setMsgListener(this);
    }

    private void setVolumeForPlayer() {
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getGiraffePlayer().setVideoAudio(currVolume);
        getGiraffePlayer().setMatchid(matchId);
    }
}
