package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import java.util.List;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener, GamesLiveOutsFragment.GotoActionListener ,IGiftListener ,IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener {

    private static final String TAG;
    private static int LIVE_REPORT_TIME = 110000;

    private int LIVE_HEART = 300000;//5 * 60 * 1000;
    private int liveAdTime = -1;
    private PayInfoBean payInfo;
    private String currentLine;//当前线路
    private String selectLanguage;//当前选择语言
    private String selectLine;//当前选择线路
    private String selectFormat = null;//当前选择格式
    private String matchname;
    private TextView num_text_video, num_text_video_horizontal;
    private ImageButton share_video_img, num_img_video;
    private ImageView num_img_video_horizontal;
    private ImageView back_img;
    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    private SportAdEntity mAdEntity;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    int adCurrentPosition;
    private int defaultLiveAdTime;
    private String adId;
    private String adUrl;
    private String playerId;
    private int adIndex = 0; //广告轮播索引
    private String trySeeUrl = null;//试看地址
    private String currentVideoUrl = null;//当前播放的直播地址
    private String currentFormat = null;//当前播放的直播格式
    private FrameLayout narrator_tip_tl;
    private ImageView narrator_sign_img;
    private LiveNarratorView narratorView;
    private boolean isStartHeart = true;
    private boolean isLive = false;//实况
    private String mFillerQipuId;
    private boolean isFromLogin = false;
    private boolean fromBuySuc;
    private boolean isNarratorShow = true;
    private boolean isPlayStart = false;
    private boolean hasSameTimeGames = false;
    private SameTimeGamesMessageEntity sameTimeMessage;
    private String gamesCount = "";
    public boolean isVideoStart = false;
    private String mSkip;
    private String mSkipText;

    private Runnable mHideNarratorTask = new Runnable() {
        @Override
        public void run() {
            if (!isFinished()){
                showOrHideNarratorView();
            }
        }
    };
    private final LiveNoFootballVideoActivity.MyHandler handler = new LiveNoFootballVideoActivity.MyHandler(this);
    RelativeLayout no_start_rl;
    TextView time_tv, title_tv, subtitle_tv;
    FrameLayout try_see_rl;
    String trySeeMatch;//是否允许试看
    private long trySeeStartTime;//试看开始时间
    private long trySeeEndTime;//试看结束时间
    String trySeeStatus = "0";//试看状态
    boolean isMemberOnly = false;//贵宾专享
    boolean isFree = false;//是否免费
    boolean isbuy = false;
    String state = "1";//赛事直播状态
    String newState = "1";//最新赛事直播状态
    ImageView refresh_img;
    private MatchLivePresenter matchLivePresenter;
    PaymentInfoLayout rl_buy_status;
    TextView buy_statue_tv, txt_open_vip;
    LinearLayout nostart_login_rl;
    private ShareEntity shareEntity;
    private List<LiveUrlEntity.LiveLanguage> languageList;
    long currentTime;//当前时间

    private String getDefaultLine(String selectLanguage) {
        // Null or empty language yields an empty line rather than throwing.
        if (TextUtils.isEmpty(selectLanguage)) {
            return "";
        }
        // Expects at least one underscore; with no "_" split yields one element and split[1]
        // throws. Example: "zh_line_1" gives "zh_line".
        String[] split = selectLanguage.split("_");
        return split[0] + "_" + split[1];
    }

    private void setPlayerUrl(){
        try {
            // During DLNA casting the cast target is refreshed instead of starting local playback;
            // local playback skips the pre-roll ad here.
            if (isDlna) {
                handleDlna(true);
            } else {
                needPlayAdv = false;
                preparePlay();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setAdClickInfo() {
        // adIndex is bounds-checked against the ad list before reading, so a stale index after the
        // list shrinks does nothing.
        if (mAdEntity.getRetData().getAdm() != null && adIndex < mAdEntity.getRetData().getAdm().size()) {
            SportAdEntity.RetDataBean.AdmBean admBean = mAdEntity.getRetData().getAdm().get(adIndex);
            String adType = admBean.getCreative().getTemplate();
            if (!TextUtils.isEmpty(adType)) {
                // A non-numeric template string makes Integer.valueOf throw NumberFormatException;
                // an empty template falls back to button type 1.
                getGiraffePlayer().setAdButtoyType(admBean.getCreative().getLandtext(),Integer.valueOf(adType));
            } else {
                getGiraffePlayer().setAdButtoyType(admBean.getCreative().getLandtext(),1);
            }
        }
    }

    public void noAdScource() {
        // Clearing needPlayAdv first keeps later preparePlay calls from trying the ad path again.
        needPlayAdv = false;
        handler.sendEmptyMessage(1);
        Logcat.d(TAG,"没有广告资源--------------");
    }

    private boolean isLiveStarted() {
        try {
            // Compares in seconds, so the room start timestamp must be in seconds, not
            // milliseconds.
            long currentTime = System.currentTimeMillis()/1000;
            long liveStartTime = Long.parseLong(matchBaseInfo.matchRoomStartTimeStamp);
            // Exactly at the start second the live is still treated as not started.
            if(currentTime - liveStartTime <= 0){
                return false;
            }else {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // An unparsable start time counts as already started, so the filler stream is not
            // chosen.
            return true;
        }
    }

    private void preparePlay() {
        try {
            DialogUtil.hideLiveCouponDialog();
            UploadUtil.getInstance().liveData2(LiveNoFootballVideoActivity.this, "1", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
            // 0 is View.VISIBLE.
            if (no_start_rl.getVisibility() == 0) {
                no_start_rl.setVisibility(View.GONE);
            }
            // While a DLNA cache exists both branches reset DLNA; only the purchase flag differs,
            // being cleared once consumed.
            if (checkDlanCacheIsExist()) {
                if (fromBuySuc) {
                    fromBuySuc = false;
                    reSetDlna();
                } else {
                    reSetDlna();
                }
            } else {
                fromBuySuc = false;
                isFromLogin = false;
                if (needPlayAdv) {
                    // Restart the ad rotation from the first ad and drop any pending message 3
                    // before loading ads.
                    adIndex = 0;
                    handler.removeMessages(3);
                    // If an ad is still playing, zero the remaining ad time and stop it so the new
                    // ad load starts clean.
                    if (getGiraffePlayer().isPlayAd()) {
                        liveAdTime = 0;
                        getGiraffePlayer().stop();
                    }
                    try_see_rl.setVisibility(View.GONE);
                    //没有直播地址且不能试看
                    if (TextUtils.isEmpty(videoUrl) && !("true".equals(trySeeMatch) && "1".equals(trySeeStatus)
                            && currentTime < trySeeEndTime && !TextUtils.isEmpty(trySeeUrl))) {
                        needPlayAdv = false;
                        handler.sendEmptyMessage(1);
                        return;
                    }

                    // A logged-in user without the convergence preference who is already in ad
                    // playback skips straight to message 1 instead of reloading ads.
                    if (LoginUtils.isLogin() && !SSPreference.getInstance().getBoolean(SSPreference.PrefID.PREF_USER_IS_CONVERGENCE) && getGiraffePlayer().isPlayAd()) {
                        needPlayAdv = false;
                        handler.sendEmptyMessage(1);
                        return;
                    }

                    loadLiveAd();
                } else {
                    playLiveUrl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playAdUrl() {
        // No ads loaded: hand off to message 1 without touching the ad UI.
        if (admLists == null || admLists.size() <= 0) {
            handler.sendEmptyMessage(1);
            return;
        }
        // A null creative still flows on after noAdScource, so message 1 is queued while the ad
        // setup below also runs.
        if (creative == null) {
            noAdScource();
        }
        setAdClickInfo();
        // The share, TV and same-time-games controls are hidden during the ad; playLiveUrl shows
        // share and TV again.
        share_video_img.setVisibility(View.GONE);
        tv_img.setVisibility(View.GONE);
        num_img_video.setVisibility(View.GONE);
        num_text_video.setVisibility(View.GONE);
        num_img_video_horizontal.setVisibility(View.GONE);
        num_text_video_horizontal.setVisibility(View.GONE);
        if (liveUrlEntity != null && playInfo != null) {
            getGiraffePlayer().setJumpAdImage(mSkip,mSkipText);
        }
        // Reset ad progress so the countdown starts from defaultLiveAdTime.
        adCurrentPosition = 0;
        if (getGiraffePlayer().isShowBoxAd()) {
            getGiraffePlayer().closeLiveBoxAd(false);
        }
        getGiraffePlayer().setAdTime("" + defaultLiveAdTime);
        getGiraffePlayer().playAd(true).trySee(false).setPlayFormalUrl(false).play(adUrl);
        showAdHideElse();
        Logcat.d(TAG, "播放广告--------------" + adUrl);
        back_img.setVisibility(View.GONE);
        // Reports the ad start with the fixed values "400", "0", "1".
        UploadUtil.getInstance().uploadVideoAdPlayStop( matchId, adId, "", adUrl, "400", "0", "1");
        if (playInfo != null && playInfo.getAnswerDrawInfo() != null) {
            playInfo.getAnswerDrawInfo().isOpen();
            setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
        }
    }

    @Override
    protected void setNumImg() {
        try{
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The same-time games badge needs a count other than "0", non-empty JSON, no ad
                // playing and no trial; landscape delegates to the player instead.
                if (sameTimeMessage != null && !"0".equals(sameTimeMessage.getCount())
                        && sameTimeMessage.getSameTimeGemsJson() != null && sameTimeMessage.getSameTimeGemsJson().length() > 0 && !getGiraffePlayer().isPlayAd() && !isTrySee) {
                    hasSameTimeGames = true;
                    gamesCount = sameTimeMessage.getCount();
                    // isVideoStart makes the first show (icons, prompt, message 3000 after 3 s)
                    // happen once; later calls only refresh the count text.
                    if (isVideoStart) {
                        num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                    } else {
                        isVideoStart = true;
                        num_img_video.setVisibility(View.VISIBLE);
                        num_img_video_horizontal.setVisibility(View.VISIBLE);
                        num_text_video_horizontal.setVisibility(View.VISIBLE);
                        num_text_video_horizontal.setText(sameTimeMessage.getPrompt());
                        getSameTimeGamesLayoutParams(num_text_video_horizontal);
                        num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                        handler.sendEmptyMessageDelayed(3000, 3*1000);
                    }
                }
            } else {
                getGiraffePlayer().setShowVideoNum();
            }
        }catch (Exception e){
        }
    }

    private void playLiveUrl() {
        // Marks the ad phase over before the live stream starts, so preparePlay goes directly here
        // next time.
        needPlayAdv = false;
        getGiraffePlayer().playAd(false);
        showShareImage();
        showTvImage();
        isPlayStart = true;
        showOrHideRed(true);
        setNumImg();
        showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed());
        if(playInfo!=null && playInfo.getAnswerDrawInfo() != null ){
            playInfo.getAnswerDrawInfo().isOpen();
            setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
        }
        if(isTrySee){
            Logcat.e("ZONE","trysee: IQYLine: "+mIQYLine+" QiPuId: "+mQiPuId+" trySeeUrl: "+trySeeUrl);
            // With a QiPu id the trial is played on the IQY line "1"; otherwise the stored line
            // value is passed through.
            if (!StringUtils.isEmpty(mQiPuId)){
                getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(false).isIQYLine("1").setQiPuId(mQiPuId).play(trySeeUrl);
            }else {
                getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(false).isIQYLine(mIQYLine).setQiPuId(mQiPuId).play(trySeeUrl);
            }

            requestTryHeart();
            setMenuPermission();

        }else {
            // Heartbeat timers start only on the first non-trial play; messages 3, 0 and 2 are
            // cleared so no duplicates are queued, then message 2 is sent after LIVE_HEART (300000
            // ms) and message 4 after LIVE_REPORT_TIME (110000 ms).
            if (isStartHeart) {
                isStartHeart = false;
                isLive = true;
                handler.removeMessages(3);
                handler.removeMessages(0);
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, LIVE_HEART);
                handler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME);
            }
            Logcat.e("ZONE","no trysee: DNOTPLAY: notplay videoUrl: "+videoUrl+" currentVideoUrl: "+currentVideoUrl+" QiPuId："+mQiPuId+" mIQYLine: "+mIQYLine);
            // A "notplay" URL keeps the previous stream running and restores videoUrl to it.
            if ("notplay".equals(videoUrl) && !TextUtils.isEmpty(currentVideoUrl) && !"notplay".equals(currentVideoUrl)) { //当前地址为notplay时继续播放之前的直播地址
                getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(true).isIQYLine(mIQYLine).setQiPuId(mQiPuId).play(currentVideoUrl);
                videoUrl = currentVideoUrl;
                setMenuPermission();

            } else if(!"notplay".equals(videoUrl) && !TextUtils.isEmpty(videoUrl)){
                String curQipuId ;
                String curLine;
                // On a line containing "line_1" before the room start time, the filler QiPu id on
                // line "1" is played if one is set.
                if (!StringUtils.isEmpty(currentLine) && currentLine.contains("line_1") && !StringUtils.isEmpty(mFillerQipuId) && !isLiveStarted()){
                    curQipuId = mFillerQipuId;
                    curLine = "1";
                }else {
                    curQipuId = mQiPuId;
                    curLine = mIQYLine;
                }
                Logcat.e("ZONE","curQipuId: "+curQipuId+" fillerQipuId: "+mFillerQipuId+" mQipuid: "+mQiPuId+" curLine: "+curLine);
                getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(true).isIQYLine(curLine).setQiPuId(curQipuId).play(videoUrl);
                // Remembered so a later "notplay" can resume this stream.
                currentVideoUrl = videoUrl;
                setMenuPermission();
            }else {
                // No playable URL: show the not-started panel.
                no_start_rl.setVisibility(View.VISIBLE);
            }
            Logcat.d(TAG, "videourl-----> " + videoUrl);
        }
    }

    private void setDetailData(NewMatchDetailEntity.RetDataBean retData) {
        if (playInfo != null && playInfo.trySeeInfoNew != null){
            trySeeMatch = playInfo.trySeeInfoNew.canTrySee; //是否允许试看
            // Concatenating with "" never gives an empty string, so this check always passes; the
            // timestamp is turned from milliseconds to seconds.
            if (!TextUtils.isEmpty(playInfo.trySeeInfoNew.trySeeStartTimeStamp + "")){
                trySeeStartTime = Long.valueOf(playInfo.trySeeInfoNew.trySeeStartTimeStamp) / 1000;
            }

        }
        shareEntity = ShareUtils.buildShareEntity(retData.otherInfo.getShareInfo());
        languageList = liveUrlEntity.getLanguageList();

        matchname = matchBaseInfo.homeTeamName;
        isFree = false;
        refresh_img.setOnClickListener(onClickListener);
        // playInfo is dereferenced without a null check here, unlike the guarded reads above.
        getGiraffePlayer().setHaveLogo(playInfo.getIsHaveLogo() + "");
        getGiraffePlayer().setLiveLogoUrl(playInfo.getLogoURL());
        getGiraffePlayer().setLiveLogoType(playInfo.getLogoPosition());
        getGiraffePlayer().setTitle(matchname);
        time_tv.setText(TimeUtils.formatMatch2(Long.valueOf(matchBaseInfo.startTimeStamp)));
        // state codes: "0" not started, "1" live, "2" ended, "3" postponed; other values leave the
        // title unchanged.
        if ("0".equals(state)) {
            title_tv.setText("未开始");
        } else if ("1".equals(state)) {
            title_tv.setText("直播中");
        } else if ("2".equals(state)) {
            title_tv.setText("已结束");
        } else if ("3".equals(state)) {
            title_tv.setText("比赛延期");
        }
        isFree(payInfo);
        boolean isVip = "VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel());
        String matchType = convertMatchType();
        setVideoStatus(this.retData.copyInfo, matchType, isVip, isbuy);
        // Either the stored or the latest state being "1" counts as live, and live is checked
        // before ended.
        if (("1".equals(state) || "1".equals(newState))) {
            // "A" is paid: always the charge path. "B" is member-only: members or buyers play
            // free, others see the paid layout. "C" is free. The boolean tells the logic whether
            // the match is live.
            if ("A".equals(matchType)) {//付费赛事
                isMemberOnly = false;
                chargeMatchLogic(playInfo, isbuy, true);
            }else if ("B".equals(matchType)){
                isMemberOnly = true;
                isFree = true;
                if(isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || isbuy)){//会员
                    freeMatchLogic(true);
                }else {
                    chargeMatchLogic(playInfo, isbuy, true);//付费赛事样式
                }

            } else if ("C".equals(matchType)){
                isMemberOnly = false;
                isFree = true;
                freeMatchLogic(true);
            }
        } else if ("2".equals(state) || "2".equals(newState)) {//结束赛事
            // An ended match stops heartbeat messages 0 and 2 and shows the not-started panel with
            // the buy and login prompts hidden.
            handler.removeMessages(0);
            handler.removeMessages(2);
            time_tv.setText("");
            subtitle_tv.setText("");
            noStartStatue();
            buy_statue_tv.setVisibility(View.INVISIBLE);
            nostart_login_rl.setVisibility(View.INVISIBLE);
            back_img.setVisibility(View.VISIBLE);
        } else {
            back_img.setVisibility(View.VISIBLE);
            noStartStatue();
            if ("A".equals(matchType)){
                isMemberOnly = false;
                chargeMatchLogic(playInfo, isbuy, false);
            }else if ("B".equals(matchType)){
                isMemberOnly = true;
                isFree = true;
                if(isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || isbuy)){//会员
                    freeMatchLogic(false);
                }else {
                    chargeMatchLogic(playInfo, isbuy, false);//付费赛事样式
                }

            }else if ("C".equals(matchType)){
                isMemberOnly = false;
                isFree = true;
                freeMatchLogic(false);
            }

        }

        initViewPager();
        if(liveUrlEntity!= null && liveUrlEntity.getLanguageList() != null && liveUrlEntity.getLanguageList().size() !=0){
            narratorView.setVisibility(View.VISIBLE);
            narrator_tip_tl.setVisibility(View.VISIBLE);
            // With one language and one room there is nothing to switch, so the narrator list
            // collapses after 10 and shows the down arrow.
            if(liveUrlEntity.getLanguageList().size() == 1 && liveUrlEntity.getLanguageList().get(0) != null && liveUrlEntity.getLanguageList().get(0).getLiveRooms().size() == 1) {//只有一种直播源
                isNarratorShow = false;
                setNarratorGone(10);
                narrator_sign_img.setBackgroundResource( com.ixsatro.mobile.video.R.drawable.narrator_down);//显示下按钮
            }

            narratorView.setNarratorDatas(liveUrlEntity, selectLanguage, selectRoom, selectLine, selectFormat, videoUrl);

            // With more than one language the narrator list hides itself after 10 s, unless it was
            // already collapsed.
            if (isNarratorShow && (liveUrlEntity.getLanguageList() != null && liveUrlEntity.getLanguageList().size() > 1)){
                handler.postDelayed(mHideNarratorTask, 10 * 1000);
            }
        }else {
            isNarratorShow = false;
            narratorView.setVisibility(View.GONE);
            narrator_tip_tl.setVisibility(View.GONE);
        }
        addHDTabIcon();

        // The payment info view is reported only when it ended up visible after the state logic
        // above.
        if (rl_buy_status.getVisibility() ==  View.VISIBLE ){
            matchLivePresenter.statisticPaymentInfoShowReport(trySeeMatch);
        }

    }

    public void setBuyStatus(String has_ticket,String promote_text){
        txt_open_vip.setText("立即购买");
        txt_open_vip.setGravity(Gravity.CENTER);
        buy_statue_tv.setText(promote_text);
    }

}
