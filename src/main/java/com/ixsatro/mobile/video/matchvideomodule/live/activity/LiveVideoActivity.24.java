package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.cms.LoginFeatureConfigBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveInteractionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOtherFunctionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IStudioSwitchCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ITrySeeTipClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.TrySeeUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;

/***
 * 赛事直播页面
 ***/
public class LiveVideoActivity extends BaseLiveVideoActivity implements
        NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView,
        MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
        IGiftListener, GiftTasks.OnPlayNextAnimListener,
        CallNet.OnAddCallListener,
        IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener,
        IChatInteractionListener,
        TYRecTaskUtils.SecListener,
        IFirstBuyListener,
        IMatchLiveExpandView,
        ILiveHeaderInfoListener,
        MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener,
        MatchLiveAnchorListView,
        IOtherFunctionListener,
        IOnLanLineItemClickListener,
        ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener,
        IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener,
        IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback,
        GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback,
        TYPrecisionOperationCallback,
        AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface,
        LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener, ITrySeeTipClickListener
        , EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private TextView buy_tv;
    private ImageView feed_back_img;
    private ImageView share_video_img;
    private RelativeLayout no_start_rl;
    private LinearLayout nostart_login_rl;
    private FrameLayout try_see_rl;
    private String mFillerQipuId;
    private String qipuId;
    private long trySeeEndTime;
    private long userTrySeeEndTime;
    private final MyHandler handler = new MyHandler(this);

    private void resetTrySeeTime(String switchRoom) {
        try {
            // Trial times are only reset for a logged-in user on a paid match whose room allows a
            // trial view. An unparsable time string throws NumberFormatException and is swallowed
            // by the catch below, leaving the earlier values.
            if (!isLogin() || isFree || !TrySeeUtils.getInstance().getRoomCanTrySee(retData, switchRoom)) {
                return;
            }
            if (liveUrlEntity != null && liveUrlEntity.getTrySeeInfo() != null) {
                String signalEndTime = liveUrlEntity.getTrySeeInfo().getSignalEndTime();
                String trySeeEndTime = liveUrlEntity.getTrySeeInfo().getTrySeeEndTime();
                if (!TextUtils.isEmpty(signalEndTime)) {
                    // signalEndTime goes to the field trySeeEndTime, and the local trySeeEndTime
                    // goes to userTrySeeEndTime. Empty strings leave the existing value in place.
                    this.trySeeEndTime = (Long.valueOf(signalEndTime));
                }
                if (!TextUtils.isEmpty(trySeeEndTime)) {
                    userTrySeeEndTime = Long.valueOf(trySeeEndTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setBuyTvIcon(boolean isShowIcon) {
        if (isShowIcon) {
            Drawable drawable = ContextCompat.getDrawable(this, com.ixsatro.mobile.video.R.mipmap.ic_try_see);
            if (drawable != null) {
                // setCompoundDrawables needs explicit bounds, unlike
                // setCompoundDrawablesWithIntrinsicBounds. Without them the icon would have zero
                // size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                buy_tv.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            buy_tv.setCompoundDrawables(null, null, null, null);
        }
    }

    //试看结束无法试看提示购买
    private void trySeeEndAndNoTrySee(boolean isbuy) {
        // The payment prompt is only raised after a login, not for a login-only entry, and only
        // when there is no playable URL. Type "B" asks for payment unless the user level is "VIP";
        // type "A" asks unless isbuy is set.
        if (isFromLogin && !isOnlyLogin && (TextUtils.isEmpty(videoUrl) || isDNoPlayUrl(videoUrl))) {
            String s = convertMatchType();
            if (s.equals("B") && !"VIP".equals(liveUrlEntity.getUserLevel())) {
                gotoPay(isMemberOnly, "normal", isFromLoginScene);
            } else if (s.equals("A") && !isbuy) {
                gotoPay(isMemberOnly, "normal", isFromLoginScene);
            }
        }
        resetTrySeeWayLayout();
        share_video_img.setVisibility(View.GONE);
        feed_back_img.setVisibility(View.GONE);
        noStartStatue();
        // Message 3 on the handler is dropped together with the stopped player while an ad is
        // running.
        if (isPlayAd()) {
            getGiraffePlayer().stop();
            handler.removeMessages(3);
        }
        // Both branches give the same result: the login prompt is visible only when the user is
        // logged out.
        if (isMemberOnly) {
            setOldNoStartRlVisible();
            mLivePlayerAuthStateLayout.showFreeToBeStart();
            if (!isLogin()) {
                nostart_login_rl.setVisibility(View.VISIBLE);
                mLivePlayerAuthStateLayout.setLoginRootVisible(View.VISIBLE);
            } else if (isLogin()) {
                nostart_login_rl.setVisibility(View.INVISIBLE);
                mLivePlayerAuthStateLayout.setLoginRootVisible(View.INVISIBLE);
            }
        } else {
            if (isLogin()) {
                nostart_login_rl.setVisibility(View.INVISIBLE);
                mLivePlayerAuthStateLayout.setLoginRootVisible(View.INVISIBLE);
            } else {
                nostart_login_rl.setVisibility(View.VISIBLE);
                mLivePlayerAuthStateLayout.setLoginRootVisible(View.VISIBLE);
            }
        }
    }

    private void freeMatchLogic(boolean play) {
        // While the expert studio is selected it owns the player, so the free-match flow must not
        // switch URLs or stop playback.
        if (isExpertStudioSelected) {
            com.ixsatro.mobile.common.logger.Logcat.e("NamiStudio", "freeMatchLogic skip, expert owns player living=" + expertIsLiving);
            return;
        }
        if (languageList != null) {
            Logcat.e("ZONE", "freeMatchLogic: currentFormat " + currentFormat + " selectFormat " + selectFormat + " nomalFormat " + nomalFormat);
            getVideoUrlForRoomFormat(nomalLanguage, nomalRoom, nomalLine, nomalFormat, mIQYLine, true);
        }
        // The watching right is granted before the login intercept check, so chat permission is
        // refreshed even if the unlogged layout takes over next.
        mIsHasWatchingRight = true;
        if (pagerAdapter != null) {
            pagerAdapter.setCanSendMessage(isCanChat());
        }
        String s = convertMatchType();
        // If the login intercept shows its layout, stop here so playback and payment prompts are
        // not started behind it.
        if (showUnLoginAuthStateLayout(false)) {
            return;
        }
        if (isFromLogin && !isOnlyLogin && (TextUtils.isEmpty(videoUrl) || isDNoPlayUrl(videoUrl))) {
            if (s.equals("B") && !"VIP".equals(liveUrlEntity.getUserLevel())) {
                gotoPay(isMemberOnly, "normal", isFromLoginScene);
            } else if (s.equals("A") && !isbuy) {
                gotoPay(isMemberOnly, "normal", isFromLoginScene);
            }
        }
        if (canPlayVideo()) {
            isTrySee = false;
            mLivePlayerAuthStateLayout.hideFreeToBeStart();
            preparePlay();
            no_start_rl.setVisibility(View.GONE);
        } else {
            // This check only matters if the expert selection flips during this call, since the
            // entry guard already returns on it.
            if (isExpertStudioSelected && expertIsLiving) {
                com.ixsatro.mobile.common.logger.Logcat.e("NamiStudio", "freeMatchLogic skip stop, keep expert");
                return;
            }
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().stop();
                isTrySee = false;
                getGiraffePlayer().trySee(isTrySee);
                getGiraffePlayer().playAd(false);
                try_see_rl.setVisibility(View.GONE);
                share_video_img.setVisibility(View.GONE);
                feed_back_img.setVisibility(View.GONE);
            }
            if (isLogin()) {
                // GONE is used here, while trySeeEndAndNoTrySee uses INVISIBLE for the same views,
                // so the layout spacing differs between the two paths.
                nostart_login_rl.setVisibility(View.GONE);
                mLivePlayerAuthStateLayout.setLoginRootVisible(View.GONE);
            } else {
                nostart_login_rl.setVisibility(View.VISIBLE);
                mLivePlayerAuthStateLayout.setLoginRootVisible(View.VISIBLE);
            }
            setOldNoStartRlVisible();
            mLivePlayerAuthStateLayout.showFreeToBeStart();
            // The true argument is passed when playback is blocked; its effect lies inside
            // checkAdIsCompleteForILR.
            checkAdIsCompleteForILR(true);
        }
    }

    private void setOldNoStartRlVisible() {
        // The old not-started panel appears only when the match status string is exactly "0"; a
        // null matchBaseInfo hides it.
        if (matchBaseInfo != null && TextUtils.equals("0", matchBaseInfo.getStatus())) {
            no_start_rl.setVisibility(View.VISIBLE);
        } else {
            no_start_rl.setVisibility(View.GONE);
        }
    }

    private boolean canPlayVideo() {
        // Operator precedence groups this as A || B || C || (D && E && F): with the login
        // intercept off, or with either qipu id set, the video URL is never checked. Only when all
        // three fail does a non-empty URL that is neither "iqiyi" nor flagged by isDNoPlayUrl
        // allow playback.
        return !isInterceptOn() || !TextUtils.isEmpty(qipuId) || !TextUtils.isEmpty(mFillerQipuId) || !TextUtils.isEmpty(videoUrl) && !"iqiyi".equals(videoUrl) && !isDNoPlayUrl(videoUrl);
    }

    private void noStartStatue() {
        try_see_rl.setVisibility(View.GONE);
        // The not-started state appears only when getVideoSeeEquity returns true; the trial panel
        // is hidden either way.
        if (getVideoSeeEquity()) {
            setOldNoStartRlVisible();
            mLivePlayerAuthStateLayout.showFreeToBeStart();
        }

    }

    private void trySeeStatue() {
        no_start_rl.setVisibility(View.GONE);
        mLivePlayerAuthStateLayout.hideFreeToBeStart();
        try_see_rl.setVisibility(View.VISIBLE);
    }

    private LiveTabFragmentAdapter pagerAdapter = null;
    private String currentVideoUrl = null;        //当前视频源

    private String currentFormat = null;
    private String currentRoom;             //当前房间
    private String nomalRoom;
    private String currentLine;             //当前线路
    private String nomalLine;
    private String selectLine;
    private String currentLanguage;         //当前语言
    private String nomalLanguage;
    private String selectLanguage;
    private String selectFormat = null;

    private boolean isFirstSelectFormat = true;

    private boolean isFromLogin = false;
    private int isFromLoginScene = -1;

    private boolean isMemberOnly = false;

    private boolean isFree = false;
    private boolean fromBuySuc;    //是否从自购成功进入
    private boolean isbuy = false;


    private List<LiveUrlEntity.LiveLanguage> languageList;
    private String mLastSelectedFormat;
    private String interceptText;
    private String loginBtnText;

    private void getVideoUrlForRoomFormat(String language, String room, String line, String fromat, String iqyLine) {
        getVideoUrlForRoomFormat(language, room, line, fromat, iqyLine, false);
    }

    private void getVideoUrlForRoomFormat(String language, String room, String line, String fromat, String iqyLine, boolean isFromFree) {
        // The expert studio manages its own stream, so URL resolution is skipped while it is
        // selected.
        if (isExpertStudioSelected) {
            return;
        }
        getVideoUrl(language, room, line, fromat);
        // The fallback below runs only on the free path, and not on the first format selection
        // after the page opens; isFirstSelectFormat is cleared just below, so only the first call
        // ever skips it.
        if (isFromFree) {
            if (selectFormat != null && !isFirstSelectFormat) {
                if (TextUtils.isEmpty(videoUrl) || isDNoPlayUrl(videoUrl)) {
                    // When the chosen format gave no playable URL, go back to the last format the
                    // user watched. All three format fields are synced so that later room or line
                    // switches keep using it.
                    if (!TextUtils.isEmpty(mLastSelectedFormat)) { //最后一次格式
                        fromat = mLastSelectedFormat;
                        nomalFormat = fromat; //赋值给常规
                        selectFormat = fromat;
                        currentFormat = fromat;
                    }
                    Logcat.e("ZONE", "getVideoUrlForRoomFormat:1 currentFormat " + currentFormat + " selectFormat " + selectFormat + " nomalFormat " + nomalFormat);
                    //选择最后一次看的格式，看不成功默认选择最后格式
                    mNewFormatName = "";
                    // Scene code 4 marks a payment prompt raised because the selected format could
                    // not be played.
                    gotoPay(isMemberOnly, "normal", 4);
                    // This uses currentFormat, which still holds the older value when
                    // mLastSelectedFormat is empty.
                    getVideoUrl(language, room, line, currentFormat);
                }
            }
        }
        isFirstSelectFormat = false;
        // On a playable URL, the requested language, room, line and format become the current,
        // normal and selected values together, so all three sets stay in step.
        if (!TextUtils.isEmpty(videoUrl) && !isDNoPlayUrl(videoUrl)) {
            currentVideoUrl = "";
            selectLanguage = language;
            nomalLanguage = language;
            currentLanguage = language;
            selectRoom = room;
            nomalRoom = room;
            currentRoom = room;
            selectLine = line;
            nomalLine = line;
            currentLine = line;
            nomalFormat = fromat;
            currentFormat = fromat;
            selectFormat = fromat;
            Logcat.e("ZONE", "getVideoUrlForRoomFormat:2 currentFormat " + currentFormat + " selectFormat " + selectFormat + " nomalFormat " + nomalFormat);
        } else if (!isFromLogin) {
            // Returning from a successful purchase: replay the previous source if it was playable,
            // otherwise reset everything to the defaults from liveUrlEntity.
            if (fromBuySuc) {
                if (!TextUtils.isEmpty(currentVideoUrl) && !isDNoPlayUrl(currentVideoUrl)) {
                    selectLanguage = nomalLanguage = currentLanguage;
                    selectRoom = nomalRoom = currentRoom;
                    selectLine = nomalLine = currentLine;
                    selectFormat = nomalFormat = currentFormat;
                    getVideoUrl(currentLanguage, currentRoom, currentLine, currentFormat);
                } else if (TextUtils.isEmpty(currentVideoUrl) || isDNoPlayUrl(currentVideoUrl)) {//默认
                    currentLanguage = nomalLanguage = selectLanguage = liveUrlEntity.getDefaultLanguage();
                    currentRoom = nomalRoom = selectRoom = liveUrlEntity.getDefaultRoom();
                    currentLine = nomalLine = selectLine = liveUrlEntity.getDefaultLine();
                    currentFormat = nomalFormat = selectFormat = liveUrlEntity.getDefaultFormat();
                    Logcat.e("ZONE", "getVideoUrlForRoomFormat:3 currentFormat " + currentFormat + " selectFormat " + selectFormat + " nomalFormat " + nomalFormat);
                    getVideoUrl(currentLanguage, currentRoom, currentLine, currentFormat);
                }
            } else {
                // No playable URL and not from login or purchase: roll the selections back to the
                // current values and skip the pre-roll ad.
                needPlayAdv = false;
                selectLanguage = nomalLanguage = currentLanguage;
                selectRoom = nomalRoom = currentRoom;
                selectLine = nomalLine = currentLine;
                selectFormat = nomalFormat = currentFormat;
                Logcat.e("ZONE", "getVideoUrlForRoomFormat:4 currentFormat " + currentFormat + " selectFormat " + selectFormat + " nomalFormat " + nomalFormat);
            }
        } else {
            // Coming from login without a playable URL sends the user straight to payment with the
            // login scene code.
            gotoPay(isMemberOnly, "normal", isFromLoginScene);
        }
        if (retData != null && retData.clarity != null) {
            // During a trial view, the clarity list is narrowed before the rate switcher is built,
            // so only trial-eligible rates are offered.
            if (isTrySee) {
                filterTrySeeRate();
            }
            addRateAndSwitch(retData.clarity);
        }
        if (null != pagerAdapter) {
            pagerAdapter.setDefalutRoom(currentRoom);
        }
    }

    //筛选试看码率
    private void filterTrySeeRate() {
        if (CommonUtils.isListNotEmpty(retData.clarity)) {
            List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> temp = new ArrayList<>();
            for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean info : retData.clarity) {
                if (verifyIQIBid(info.bid, info.format)) {
                    temp.add(info);
                }
            }
            // The filtered list replaces retData.clarity in place, so the removed entries stay
            // gone for every later reader of retData. If every entry fails verifyIQIBid, the list
            // ends up empty.
            retData.clarity = temp;
        }

    }

    //***************************************************临赛页面********************************************************************//
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;

    private boolean isExpertStudioSelected = false;
    private boolean expertIsLiving = false;
    public boolean isOnlyLogin = false;

    // Returns true only when the intercept is on and the auth layout exists; callers then stop
    // their own flow. The player and its ad are stopped first, and the must-log event is posted
    // only when needUpload is set.
    private boolean showUnLoginAuthStateLayout(boolean needUpload) {
        if (isExpertStudioSelected) {
            return false;
        }
        if (isInterceptOn()) {
            if (mLivePlayerAuthStateLayout != null) {
                // Empty config strings fall back to the built-in prompt and button text.
                mLivePlayerAuthStateLayout.showUnLoginState(TextUtils.isEmpty(interceptText) ?
                        "为保障你的观赛体验，请完成登录后观看赛事直播" : interceptText, TextUtils.isEmpty(loginBtnText) ? "立即登录" : loginBtnText);
                if (getGiraffePlayer() != null) {
                    getGiraffePlayer().stop();
                    getGiraffePlayer().playAd(false);
                }
                if (needUpload) {
                    String matchInfo = "&page=sportsliveroom&cont=" + mQiPuId + "&act=2011&block=mustlog";
                    RSDataPost.shared().addEvent(matchInfo);
                }
                return true;
            }
        }
        return false;
    }

    private boolean isInterceptOn() {
        if (retData != null && retData.playInfo != null && retData.playInfo.getLoginFeatureConfig() != null) {
            LoginFeatureConfigBean configBean = retData.playInfo.getLoginFeatureConfig();
            if (configBean != null) {
                int isInterceptOn = configBean.getIsInterceptOn();
                // The button text and the intercept text are cached on every call, even when the
                // method returns false, so showUnLoginAuthStateLayout can read them right after
                // this check.
                loginBtnText = configBean.getLoginBtnText();
                interceptText = configBean.getInterceptText();
                // Only the value 1 turns the intercept on, and only for a user who is not logged
                // in, so a logged-in user is never intercepted whatever the config says.
                if (isInterceptOn == 1 && !LoginUtils.isLogin()) {//1 拦截
                    return true;
                }
            }
        }
        return false;
    }
}
