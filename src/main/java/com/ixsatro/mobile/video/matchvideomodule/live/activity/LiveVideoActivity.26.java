package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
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
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播播放
 *
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView,
        MarqueeView.RollFinishLinstener,
        IStudioSwitchCallback,
        IGiftListener,
        GiftTasks.OnPlayNextAnimListener,
        CallNet.OnAddCallListener,
        IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener,
        IChatInteractionListener,
        TYRecTaskUtils.SecListener,
        IFirstBuyListener,
        IMatchLiveExpandView,
        ILiveHeaderInfoListener,
        MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener,
        IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener,
        ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private LiveSimultaneousLayout mLiveSimultaneousLayout;


    private RelativeLayout line_rl;
    private LinearLayout line_item_ll;
    private RelativeLayout no_start_rl;
    private LinearLayout coupons_ll;
    private TextView title_tv;
    private FrameLayout try_see_rl;

    private LiveKickUserLayout mLiveKickUserLayout;//用户被踢的那个布局
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;//播放器鉴权的那个布局
    private LiveNarratorView narratorView;

    // Used only as the context for inflating line items, so the inflater needs the activity to
    // still be alive.
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;

    private LiveTabFragmentAdapter pagerAdapter = null;
    private String currentLine;  //当前播放的线路
    private String currentFormat = null;//当前播放的格式
    private String selectLine;
    private String selectFormat = null;//选中的格式

    // Line titles in the same order as mLiveRoomLines and the child views of line_item_ll.
    private List<String> lineList = new ArrayList<>();
    private List<LiveUrlEntity.LiveRoomLine> mLiveRoomLines = new ArrayList<>();

    /**
     * 当前时间
     **/
    private long currentTime;
    /**
     * 观看试看结束时间
     **/
    private long trySeeEndTime;
    /**
     * 用户试看结束时间
     **/
    private long userTrySeeEndTime;
    /**
     * 观看数
     **/
    private int watchCount = 0;
    /**
     * 是否免费
     **/
    private boolean isFree = false;
    /**
     * 是否已购买
     **/
    private boolean isbuy = false;
    /**
     * 是否试看结束
     **/
    public boolean isTrySeeFinish = false;
    /**
     * 是否游客试看
     **/
    private boolean isVisitorTrySee = false;


    private boolean isExpertStudioSelected = false;

    private final MyHandler handler = new MyHandler(this);

    // Rebuilds the line selector from the room's lines and re-applies the player line for the
    // entry whose name equals currentLine. With a null room or no lines, the old views are still
    // removed and nothing is added.
    private void addLineAndSwitch(final LiveUrlEntity.LiveRoom liveroom) {
        if (line_item_ll != null) {
            line_item_ll.removeAllViews();
        }
        int size = 0;
        if (liveroom != null && liveroom.getLiveRoomLines() != null) {
            size = liveroom.getLiveRoomLines().size();
        }
        if (size == 0) return;
        if (liveroom != null && liveroom.getLiveRoomLines() != null) {
            mLiveRoomLines.clear();
            for (int m = 0; m < size; m++) {
                View view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_line_item_layout, null, false);
                TextView line_item_tv = (TextView) view.findViewById(R.id.line_item_tv);

                line_item_tv.setTag(m);
                line_item_tv.setOnClickListener(v -> onLineItemClick(v, liveroom));

                if (liveroom != null && liveroom.getLiveRoomLines() != null && liveroom.getLiveRoomLines().size() > m) {
                    String mTitle = liveroom.getLiveRoomLines().get(m).getLineTitle();
                    // lineList is never cleared here, so calling this again inserts the titles
                    // ahead of entries already in the list rather than replacing them.
                    lineList.add(m, mTitle);

                    mLiveRoomLines.add(liveroom.getLiveRoomLines().get(m));

                    line_item_tv.setText(mTitle);
                }

                // Matching is by line name (getLinename), while the label shown and passed to the
                // player is the line title.
                if (TextUtils.equals(currentLine, liveroom.getLiveRoomLines().get(m).getLinename())) {
                    line_item_tv.setTextColor(getResources().getColor(R.color.app_color));
                    getGiraffePlayer().setLine(line_item_tv.getText().toString(), true);
                    mQiPuId = liveroom.getIqy_cid();
                    setIqiyiLine(currentLine, liveroom);
                    Logcat.d("LiveVideoActivity", "当前播放视频棋谱id=" + mQiPuId + "mIQYLine=" + mIQYLine + " video url: " + videoUrl);
                }

                line_item_ll.addView(view);
            }
        }
    }

    private void onLineItemClick(View v, LiveUrlEntity.LiveRoom liveroom) {
        if (liveroom == null) {
            return;
        }
        // The tag holds the child's position, set in addLineAndSwitch, so it is used both as the
        // view index in line_item_ll and as the index into the room's line list.
        int index = (int) v.getTag();
        if (line_item_ll != null) {
            int count = line_item_ll.getChildCount();
            for (int i = 0; i < count; i++) {
                View view2 = line_item_ll.getChildAt(i);
                TextView text_tv2 = (TextView) view2.findViewById(R.id.line_item_tv);
                if (i != index) {
                    text_tv2.setTextColor(getResources().getColor(R.color.color_999));
                    text_tv2.setBackground(null);
                } else {
                    text_tv2.setTextColor(getResources().getColor(R.color.app_color));
                    text_tv2.setBackgroundResource(R.drawable.bg_clarify_selected_portrait);
                    // Any exception while switching, such as an index outside the room's line
                    // list, is swallowed so the panel still closes below; the selection highlight
                    // has already been applied even if the switch failed.
                    try {
                        String selectLineStr = liveroom.getLiveRoomLines().get(index).getLinename();
                        // A new player id is generated only for a real change between two
                        // non-empty line names; the first selection, when currentLine is still
                        // empty, keeps the existing id.
                        if ((!TextUtils.isEmpty(currentLine)) && (!TextUtils.isEmpty(selectLineStr)) && (!currentLine.equals(selectLineStr))) {
                            genericPlayerId();
                        }
                        selectLine = currentLine = selectLineStr;
                        setIqiyiLine(selectLine, liveroom);
                        mQiPuId = liveroom.getIqy_cid();
                        Logcat.d("LiveVideoActivity", "当前播放视频棋谱id=" + mQiPuId + "mIQYLine=" + mIQYLine);
                        narratorView.setLine(currentLine);

                        if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null) {
                            getGiraffePlayer().getLiveNarrateMenuLanLayout().setLine(currentLine);
                        }

                        selectFormat = currentFormat = nomalFormat;
                        Logcat.d("LiveVideoActivity", "onLineItemClick line " + currentLine
                                + " currentFormat=" + currentFormat);

                        boolean isfind = false;

                        // First pass looks for the stored current format (nomalFormat) among this
                        // line's formats; the loop does not break, so if a format appears more
                        // than once the last match's URL wins.
                        for (int m = 0; m < liveroom.getLiveRoomLines().get(index).getLiveLine().size(); m++) {
                            if (currentFormat.equals(liveroom.getLiveRoomLines().get(index).getLiveLine().get(m).getFromate())) {
                                videoUrl = liveroom.getLiveRoomLines().get(index).getLiveLine().get(m).getUrl();
                                // An empty or unplayable URL is still selected and still marks the
                                // format as found; the click is only reported, with no switch to
                                // another format.
                                if (TextUtils.isEmpty(videoUrl) || isDNoPlayUrl(videoUrl)) {
                                    uploadVideoButtonClick("5352");
                                }
                                isfind = true;
                            }
                        }
                        int size = liveroom.getLiveRoomLines().get(index).getLiveLine().size();
                        // Fallback order when the current format is absent: first the entity's
                        // default format, then the last format in the line's list. Each fallback
                        // also overwrites nomalFormat, so the chosen format carries over to later
                        // line switches.
                        if ((!isfind) && liveUrlEntity != null && StringUtils.isNotEmpty(liveUrlEntity.getDefaultFormat())) {
                            nomalFormat = selectFormat = currentFormat = liveUrlEntity.getDefaultFormat();
                            for (int m = 0; m < size; m++) {
                                if (currentFormat.equals(liveroom.getLiveRoomLines().get(index).getLiveLine().get(m).getFromate())) {
                                    videoUrl = liveroom.getLiveRoomLines().get(index).getLiveLine().get(m).getUrl();
                                    if (TextUtils.isEmpty(videoUrl) || isDNoPlayUrl(videoUrl)) {
                                        uploadVideoButtonClick("5352");
                                    }
                                    isfind = true;
                                }
                            }
                        }

                        // The last-resort format is the final entry of the line's list, for
                        // example index 2 when the line offers three formats. With an empty list
                        // no URL is assigned and videoUrl keeps the previous line's value.
                        if ((!isfind) && (size > 0)) {
                            nomalFormat = selectFormat = currentFormat = liveroom.getLiveRoomLines().get(index).getLiveLine().get(size - 1).getFromate();
                            for (int m = 0; m < size; m++) {
                                if (currentFormat.equals(liveroom.getLiveRoomLines().get(index).getLiveLine().get(m).getFromate())) {
                                    videoUrl = liveroom.getLiveRoomLines().get(index).getLiveLine().get(m).getUrl();
                                    if (TextUtils.isEmpty(videoUrl) || isDNoPlayUrl(videoUrl)) {
                                        uploadVideoButtonClick("5352");
                                    }
                                }
                            }
                        }
                        mNewFormatName = getRateTitleByRate(currentFormat);
                        // When an ad must play first, playback is not started here; the selected
                        // line and URL are only stored for later.
                        if (!needPlayAdv) {
                            preparePlay();
                        }
                        getGiraffePlayer().setLine(liveroom.getLiveRoomLines().get(index).getLineTitle(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        line_rl.setVisibility(View.GONE);
        isLineShow = false;
    }

    // Trial-view heartbeat driven by message 0 on the handler. Times are in seconds: for example
    // trySeeEndTime 1000 and userTrySeeEndTime 900 keep the trial only while the current time is
    // below 900. Selecting the expert studio stops the loop.
    private void requestTryHeart() {
        if (isExpertStudioSelected) {
            handler.removeMessages(0);
            return;
        }
        // Seconds, so that it can be compared with the two trial end times.
        currentTime = System.currentTimeMillis() / 1000;
        if ((currentTime < trySeeEndTime) && (currentTime < userTrySeeEndTime)) {
            Logcat.d("LiveVideoActivity", "游客试看---" + userTrySeeEndTime + "当前时间---" + currentTime);
            // 10 秒后再次检查试看状态
            handler.sendEmptyMessageDelayed(0, 10 * 1000);
            if (mLiveLanguage != null && mLiveLanguage.isDelayedLive) {
                //延迟直播不展示试看提示
                try_see_rl.setVisibility(View.GONE);
            } else {
                try_see_rl.setVisibility(View.VISIBLE);
            }
            // The trial state is reapplied on every tick until either end time passes.
            getGiraffePlayer().trySee(true);
        } else {
            //试看结束
            Logcat.d("LiveVideoActivity", "试看结束---" + userTrySeeEndTime + "当前时间---" + currentTime);
            // Both branches do the same thing; whichever limit passed, the trial is marked
            // finished and the exposure is reported once per finishing tick.
            if (currentTime >= trySeeEndTime) {
                isTrySeeFinish = true;
                uploadVideoButtonShow();
            } else if (currentTime >= userTrySeeEndTime) {
                isTrySeeFinish = true;
                uploadVideoButtonShow();
            }

            mIsHasWatchingRight = false;
            if (pagerAdapter != null) {
                pagerAdapter.setCanSendMessage(isCanChat());
            }
            getGiraffePlayer().trySee(false).stop();
            handler.removeMessages(0);
            title_tv.setText("");
            title_tv.setVisibility(View.VISIBLE);
            no_start_rl.setVisibility(View.GONE);
            try_see_rl.setVisibility(View.GONE);
            isVisitorTrySee = false;
            // isTrySee is cleared just above, so the block below always runs on this path: the
            // play time is reset and the cashier dialog is hidden.
            isTrySee = false;

            if (watchCount == 0) {
                coupons_ll.setVisibility(View.GONE);
            }

            getGiraffePlayer().closeLiveBoxAd(true);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && mPGHL != null) {
                mPGHL.setVisibility(View.GONE);
            }

            showOrHideRed(true);
            setMenuPermission();

            //直播试看到期后，支付弹窗也不需要展示
            if (!isTrySee) {
                mPlayTime = 0;
                hideCashierDialog(1, false);
                changeTrySeeLayout();
            }
            showOrHideCustomizeDanmuView(true);
        }

        // A finished trial forces portrait, including when the trial ended on an earlier tick.
        if (isLandscape && isTrySeeFinish) {
            changeOrientationToPortrait();
        }
        // Delayed live always passes true for the trial flag, so its payment info is shown in
        // trial form whatever the current trial state.
        if (mLiveLanguage != null && mLiveLanguage.isDelayedLive) {
            //延迟直播按试看状态展示鉴权信息
            mLivePlayerAuthStateLayout.showPaymentInfo(isFree, isbuy, true, isTrySeeFinish, isLandscape, getPromtTxt(), false, false);
        } else {
            mLivePlayerAuthStateLayout.showPaymentInfo(isFree, isbuy, isTrySee, isTrySeeFinish, isLandscape, getPromtTxt(), false, false);
        }
    }

    @Override
    public void removeLiveHeart() {
        sendKickMessage();
    }

    /**
     * 发出被T通知
     */
    @Override
    public void sendLiveHeart(SSLiveHeartEntity ssLiveHeartEntity) {
        if ("101".equals(ssLiveHeartEntity.getCode())) {
            if (isDlna) {
                onDlnaDisconnectDeviceListener();
            }
            narratorView.isShowKickLayout(true);
            if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null) {
                getGiraffePlayer().getLiveNarrateMenuLanLayout().isShowKickLayout(true);
            }
            // Messages 2 and 4 are cancelled so that queued tasks do not run after playback is
            // paused for the kick.
            handler.removeMessages(2);
            handler.removeMessages(4);

            if (mLiveSimultaneousLayout.isShowing()) {
                mLiveSimultaneousLayout.hideLiveSimultaneousLayout();
            }
            getGiraffePlayer().onActivityPause(true);
            showKickUserLayout(ssLiveHeartEntity);
        } else {
            sendKickMessage();
        }
    }

    // In landscape, outside large-screen mode, the kick layout is shown 250 ms after switching to
    // portrait so that it is laid out for the new orientation. The danmu view is updated
    // immediately in both branches.
    public void showKickUserLayout(SSLiveHeartEntity ssLiveHeartEntity) {
        mLiveKickUserLayout.showBackIcon(isLargeScreenMode());
        if (!isLargeScreenMode() && isLandscape) {
            changeOrientationToPortrait();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLiveKickUserLayout.setVisibility(View.VISIBLE);
                    mLiveKickUserLayout.setKickUserInfoDto(ssLiveHeartEntity.getData());
                }
            }, 250);
            showOrHideCustomizeDanmuView(true);
        } else {
            mLiveKickUserLayout.setVisibility(View.VISIBLE);
            mLiveKickUserLayout.setKickUserInfoDto(ssLiveHeartEntity.getData());
            showOrHideCustomizeDanmuView(true);
        }
        // A new player id is generated once the kick is handled, so later playback does not reuse
        // the kicked session's id.
        genericPlayerId();
        uploadKickUserShow("1");
    }



    private String audioUrlKey;

    private LiveUrlEntity.LiveLanguage mLiveLanguage;

    // Stores the audio URL JSON. If the payment overlay is already showing, the audio layout is
    // shown, and audio starts only when the language flag is "1" and isShimVideo() is false.
    @Override
    public void setAudioUrlKeyData(String audioUrlKey) {
        this.audioUrlKey = audioUrlKey;
        if (mLivePlayerAuthStateLayout != null && mLivePlayerAuthStateLayout.isShowPaymentInfo() && mLiveLanguage != null) {
            mLivePlayerAuthStateLayout.showAudioLayout();
            if ("1".equals(mLiveLanguage.isShowAudio) && !isShimVideo()) {
                playAudio();
            }
        }
    }

    // Expects JSON shaped like {"retData": {"<room>": "<url>"}}. Returns "" when the key is empty,
    // the JSON cannot be parsed, or retData is absent; getString may return null when the room key
    // is missing.
    public String getAudioPlayUrl(String room) {
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(audioUrlKey)) {
                jsonObject = JSON.parseObject(audioUrlKey);
            }
            if (jsonObject != null && jsonObject.getJSONObject("retData") != null) {
                return jsonObject.getJSONObject("retData").getString(room);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Reset to 0 when the trial ends.
    public int mPlayTime = 0;//本地时间播放时间,

}
