package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.AndroidBug5497WorkaroundPro;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.ViewParentSwitcher;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,IClickDelayedNarratorListener,
        ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener,
        PERouterIntercept {

    private String mDefaultTabIndex;
    private ImageButton num_img_video;
    private TextView num_text_video;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video_horizontal;
    private RelativeLayout imgLoading;
    private boolean hasSameTimeGames = false;
    private SameTimeGamesMessageEntity sameTimeMessage;
    private String gamesCount = "";

    public NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private boolean isExpertStudioSelected = false;
    private boolean firstEnterRoomToDlna = false;
    boolean isFromHandleDlna = false;

    @Override
    public void getVrsM3u8UrlSuccess(String vrsUrlKeyStr) {
        Logcat.e("vrs投屏逻辑","getVrsM3u8UrlSuccess 111111");
        getAllTpDataEnd("",vrsUrlKeyStr);
    }

    @Override
    public void getVrsM3u8UrlError() {
        Logcat.e("vrs投屏逻辑","getVrsM3u8UrlError 111111");
        // The failure toast is shown only when a cast was requested; a background URL failure
        // stays silent.
        if(clickTvImg||isDlna||isFromHandleDlna){
            ToastUtil.showToast("投屏失败，请稍后重试");
            clickTvImg = false;
        }
        // If the room was entered straight into cast mode, a failed URL ends cast mode instead of
        // leaving it with nothing to play.
        if(firstEnterRoomToDlna){
            exitDlna();
        }
    }


    /**
     * Shared end point for both URL callbacks: caches the URL that arrived, then casts or reports
     * failure, depending on getDlnaUrl() and the request flags.
     */
    public void getAllTpDataEnd(String urlKeyStr ,String vrsUrlKeyStr) {
        Logcat.e("vrs投屏逻辑","getAllTpDataEnd 111111");
        // The cast URL caches are keyed by matchId + mQiPuId, so nothing is stored unless both are
        // non-empty; otherwise only the cast decision below runs.
        if(!TextUtils.isEmpty(matchId)&&!TextUtils.isEmpty(mQiPuId)) {
            if (SSApplication.vrsTpMap != null && !TextUtils.isEmpty(vrsUrlKeyStr)) {
                Logcat.e("vrs投屏逻辑","getAllTpDataEnd 222222");
                // Clearing first keeps at most one entry, so switching matches never leaves an
                // older match's URL in the shared map.
                SSApplication.vrsTpMap.clear();
                SSApplication.vrsTpMap.put(matchId + mQiPuId, vrsUrlKeyStr);
            }
            // This method is entered from two callbacks, each passing only one of the two URLs;
            // the empty-string check keeps one callback from wiping the other's cached value.
            if (SSApplication.tpMap != null && !TextUtils.isEmpty(urlKeyStr)) {
                Logcat.e("vrs投屏逻辑","getAllTpDataEnd 33333");
                SSApplication.tpMap.clear();
                SSApplication.tpMap.put(matchId + mQiPuId, urlKeyStr);
            }
        }

        // While more projection data is still being requested, the cast decision waits for the
        // next callback to re-enter this method.
        if(needRequestTPData()) {
            return;
        }

        if(TextUtils.isEmpty(getDlnaUrl())) {
            Logcat.e("vrs投屏逻辑","1111 isDlna || isFromHandleDlna = "+(isDlna||isFromHandleDlna));
            if(clickTvImg||isDlna||isFromHandleDlna){
                ToastUtil.showToast("投屏失败，请稍后重试");
                clickTvImg = false;
            }
        } else {
            Logcat.e("vrs投屏逻辑","2222 isDlna || isFromHandleDlna = "+(isDlna||isFromHandleDlna));
            // firstEnterRoomToDlna is checked only on success, so a room entered in cast mode
            // still starts casting once a URL arrives even though no cast button was pressed.
            if(clickTvImg||isDlna||isFromHandleDlna||firstEnterRoomToDlna){
                Logcat.e("vrs投屏逻辑","getAllTpDataEnd 44444");
                handleDlna();
                // Both request flags are reset after a cast starts so a later data callback cannot
                // start a second cast on its own.
                clickTvImg = false;
                isFromHandleDlna = false;
            }
        }

    }

    @Override
    public void onProjectionScreenSuccess(String urlKeyStr) {
        Logcat.e("vrs投屏逻辑","onProjectionScreenSuccess1111");
        getAllTpDataEnd(urlKeyStr,"");
    }

    @Override
    public void showLoading() {
        imgLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        imgLoading.setVisibility(View.GONE);
    }


    @Override
    public void showSameTimeGames(String url, String match_type, int match_count, org.json.JSONObject sameTimeGemsJson) {
        sameTimeMessage = new SameTimeGamesMessageEntity();
        sameTimeMessage.setCount(match_count+"");
        sameTimeMessage.setJsonURL(url);
        sameTimeMessage.setPrompt("同期还有"+match_count+"场比赛正在直播");

        sameTimeMessage.setSameTimeGemsJson(sameTimeGemsJson);
    }

    @Override
    public void showSameTimeGamesError() {
        hasSameTimeGames = false;
        gamesCount = "0";
        num_img_video.setVisibility(View.GONE);
        num_text_video.setVisibility(View.GONE);
        num_img_video_horizontal.setVisibility(View.GONE);
        num_text_video_horizontal.setVisibility(View.GONE);

        // Passing nulls clears the switch-screen prompt in the player, matching the hidden
        // same-time-games icons above.
        getGiraffePlayer().setSwitchScreenMessage(null, null);
    }

    @Override
    public void getScoreDrawResultSuccessV2(ScoreDrawStateEntity scoreDrawStateEntity) {

        // The score-draw page opens only when the response has an h5_uri and no ad is playing; a
        // locked screen is unlocked first so the page can take touch input.
        if(scoreDrawStateEntity!=null&&scoreDrawStateEntity.getResData()!=null&&!StringUtils.isEmpty(scoreDrawStateEntity.getResData().h5_uri)&&! isPlayAd()){
            if(getGiraffePlayer().isLock()
                    ) {
                getGiraffePlayer().unlockScreen();
            }
            doWithInteractionRouter(scoreDrawStateEntity.getResData().h5_uri);
        }

    }

    private void setLiveChatPubTabState(int position) {
        // The filter arrow and label apply only when the adapter has a chat-pub tab and the league
        // type is "1" or "8" (see isSupportPubFilter).
        if (pagerAdapter == null || !pagerAdapter.isHasLiveChatPub() || !isSupportPubFilter()) {
            return;
        }
        String tabType = pagerAdapter.getLiveTabType(position);
        int arrowDrawRes;
        if (liveUrlEntity != null && TabFragmentUtils.isLiveChatTab(liveUrlEntity.getLeague_type(), tabType)) {
            initNotificationDrawerLayoutSwitcher();
            switchNotificationDrawerDirection(isPortrait());
            TextView tv = mIndicator.getTitleView(position);
            if (tv != null) {
                arrowDrawRes = R.mipmap.ic_live_tab_arrow_down_normal;
                // Only the chat tab at getLiveChatIndex() gets the selected arrow, pointing up
                // while the filter popup is open; any other chat tab keeps the plain down arrow.
                if (position == pagerAdapter.getLiveChatIndex()) {
                    arrowDrawRes = mLiveChatPubPopUpWindow != null && mLiveChatPubPopUpWindow.isShowing() ? R.mipmap.ic_live_tab_arrow_up_selected : R.mipmap.ic_live_tab_arrow_down_selected;
                }
                setTabArrowIcon(tv, arrowDrawRes);
                // Filter type 1 shows the home label and 2 the guest label; 0, a missing popup or
                // any other value shows the full chat label.
                tv.setText(mLiveChatPubPopUpWindow != null && mLiveChatPubPopUpWindow.getFilterType() != 0 ? (mLiveChatPubPopUpWindow.getFilterType() == 1 ? getString(R.string.chat_home) :
                        (mLiveChatPubPopUpWindow.getFilterType() == 2 ? getString(R.string.chat_guest) : getString(R.string.chat_pub)))
                        : getString(R.string.chat_pub));
            }
        } else {
            // When a non-chat tab is current, the chat tab is reset to the unselected down arrow.
            TextView tv = mIndicator.getTitleView(pagerAdapter.getLiveChatIndex());
            if (tv != null) {
                arrowDrawRes = R.mipmap.ic_live_tab_arrow_down_normal;
                setTabArrowIcon(tv, arrowDrawRes);
            }
        }
    }

    private SlidingTabProLayout mIndicator;
    private ViewPager viewPager;
    private FrameLayout mFlNotificationDrawerRootLan;
    private ViewParentSwitcher mNotificationDrawerSwitcher;

    private void initNotificationDrawerLayoutSwitcher() {
        if (mNotificationDrawerSwitcher == null) {
            mNotificationDrawerSwitcher = new ViewParentSwitcher();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mNotificationDrawerSwitcher.init(getNotificationDrawerLayout(), mFlNotificationDrawerRootLan, params);
            // Index 0 in both parents keeps the drawer behind any siblings whenever it is moved
            // between portrait and landscape containers.
            mNotificationDrawerSwitcher.setViewIndexInNewParent(0);
            mNotificationDrawerSwitcher.setViewIndexInOldParent(0);
        }
    }

    private void setTabArrowIcon(TextView tv, int resDrawable) {
        // A null view or a non-positive resource id is ignored; ContextCompat would have nothing
        // valid to load.
        if (tv == null || resDrawable <= 0) {
            return;
        }
        Drawable arrowDraw = ContextCompat.getDrawable(getApplicationContext(), resDrawable);
        // Compound drawables set with setCompoundDrawables need explicit bounds; without them the
        // 12dp arrow is drawn with zero size.
        arrowDraw.setBounds(0, 0,  ScreenUtils.dip2px(this, 12), ScreenUtils.dip2px(this, 12));
        tv.setCompoundDrawables(null, null, arrowDraw, null);
        tv.setCompoundDrawablePadding( ScreenUtils.dip2px(this, 2));
    }

    public boolean isSupportPubFilter() {
        return matchBaseInfo != null && (TextUtils.equals(matchBaseInfo.leagueType, "1") || TextUtils.equals(matchBaseInfo.leagueType, "8"));
    }

    private void showLiveChatPubMenu(int position) {
        // pagerAdapter is not null-checked here, so this may only run after the adapter has been
        // created.
        if (!pagerAdapter.isHasLiveChatPub() || !isSupportPubFilter()) {
            return;
        }
        String tabType = pagerAdapter.getLiveTabType(position);
        if (matchBaseInfo == null || liveUrlEntity == null || !TabFragmentUtils.isLiveChatTab(liveUrlEntity.getLeague_type(), tabType)) {
            return;
        }
        initLiveChatPubPopUpWindow();
        mLiveChatPubPopUpWindow.setIOnLiveChatPubMenuClickListener(this);
        // The same call toggles the popup: the first tap shows it and logs one exposure event for
        // each filter option (home, guest, all), and the next tap dismisses it.
        if (!mLiveChatPubPopUpWindow.isShowing()) {
            mLiveChatPubPopUpWindow.show(mIndicator);

            String dataEventStr = "&page=400&block=chat_room&act=2011&rseat=home&cont=" + matchId
                    + BaseActivity.getSourceParams(this);
            RSDataPost.shared().addEvent(dataEventStr);

            dataEventStr = "&page=400&block=chat_room&act=2011&rseat=guest&cont=" + matchId
                    + BaseActivity.getSourceParams(this);
            RSDataPost.shared().addEvent(dataEventStr);

            dataEventStr = "&page=400&block=chat_room&act=2011&rseat=all&cont=" + matchId
                    + BaseActivity.getSourceParams(this);
            RSDataPost.shared().addEvent(dataEventStr);
        } else {
            mLiveChatPubPopUpWindow.dismiss();
        }
    }


    private LiveChatPubPopUpWindow mLiveChatPubPopUpWindow;
    public void initLiveChatPubPopUpWindow() {
        if (mLiveChatPubPopUpWindow == null) {
            // The popup is built once and reused; team names and icons are read from retData on
            // that first call only.
            mLiveChatPubPopUpWindow = new LiveChatPubPopUpWindow(this, retData.getTennisMatchUpMatchBaseInfo().homeTeamName
                    , retData.getTennisMatchUpMatchBaseInfo().guestTeamName, retData.getTennisMatchUpMatchBaseInfo().homeTeamIcon, retData.getTennisMatchUpMatchBaseInfo().guestTeamIcon, getSelectColor());
            // On dismiss, the tab arrow is redrawn for the current page so it flips back from up
            // to down.
            mLiveChatPubPopUpWindow.setOnDismissListener(() -> setLiveChatPubTabState(viewPager.getCurrentItem()));
            mLiveChatPubPopUpWindow.setThemeDrawable(getLiveChatPubPopUpWindowBg());
        }
    }

    private Drawable getLiveChatPubPopUpWindowBg() {
        int startColor = Color.TRANSPARENT;
        try {
            // An unparsable theme color falls back to a fixed resource color instead of staying
            // transparent.
            startColor = Color.parseColor(getThemeColor());
        } catch (Exception e) {
            e.printStackTrace();
            startColor = ContextCompat.getColor(this, R.color.color_080029);
        }
        // Two stops of the theme color then transparent: solid over the top two thirds, fading out
        // toward the bottom.
        int[] colors = new int[] {startColor, startColor, Color.TRANSPARENT};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setCornerRadius(0f);
        //设置绘制的渐变形状  0 线性渐变、 1 辐射渐变、 2 扫描性渐变
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }

    private int getSelectColor() {
        int selectColor = Color.TRANSPARENT;
        try {
            // Any exception, including a null chatroomInfoItemDTO or a bad color string, falls
            // back to the resource color.
            selectColor = Color.parseColor(chatroomInfoItemDTO.getStudioSlcBgColor());
        } catch (Exception e) {
            e.printStackTrace();
            selectColor = getResources().getColor(R.color.color_213c58);
        }
        return selectColor;
    }

    @Override
    protected void handleDlna(boolean isNeedSet) {
        // While the expert studio is selected, cast handling is skipped entirely and the base
        // class is never asked to cast.
        if (isExpertStudioSelected) {
            return;
        }
        super.handleDlna(isNeedSet);
    }

    @Override
    public void rePlayVideoForExitDlna() {
        // Restarting playback on cast exit is also skipped while the expert studio is selected, so
        // it keeps control of the player.
        if (isExpertStudioSelected) {
            Logcat.e("NamiStudio", "rePlayVideoForExitDlna skip, expert owns player");
            return;
        }
        super.rePlayVideoForExitDlna();
    }

    private AndroidBug5497WorkaroundPro mAndroidBug5497WorkaroundPro;
    private void doWithKeyboardChanged(int position) {
        // Keyboard resize handling applies only to portrait on non-large screens; on chat tabs and
        // tab type "5" it is unregistered so those pages handle the keyboard themselves.
        if (!RSScreenUtils.isLargeScreen && !isLandscape && mAndroidBug5497WorkaroundPro != null && pagerAdapter != null) {
            String liveTabType = pagerAdapter.getLiveTabType(position);
            if (liveUrlEntity != null && TabFragmentUtils.isLiveChatTab(liveUrlEntity.getLeague_type(), liveTabType) || "5".equals(liveTabType)) {
                mAndroidBug5497WorkaroundPro.unRegisterKeyboardChanged();
            } else {
                mAndroidBug5497WorkaroundPro.registerKeyboardChanged();
            }
        }
    }

    private int getDefaultItem() {
        int defaultItem = pagerAdapter.getCurrentItem();

        if (!TextUtils.isEmpty(mDefaultTabIndex)) {
            try {
                int index = Integer.parseInt(mDefaultTabIndex);
                // mDefaultTabIndex is one-based: "3" selects page 2, while "0" and "1" both clamp
                // to page 0. Values at or past the page count, and non-numeric text, keep the
                // adapter's current item.
                index = Math.max(0, index - 1);
                if (index >= 0 && index < pagerAdapter.getCount()) {
                    defaultItem = index;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultItem;
    }

    private void upLoadData(String cont, int tabIndex) {
        try {
            // Exceptions are swallowed so a logging failure never breaks tab switching.
            String dataEventStr = "&page=400&act=3030&block=tab&rseat=" + pagerAdapter.getLiveTabType(tabIndex) + "&cont="
                    + cont + BaseActivity.getSourceParams(this);
            RSDataPost.shared().addEvent(dataEventStr);
        } catch (Exception e) {

        }
    }

    private void upLoadAllTabs(String cont) {
        try {
            // Logs one exposure event (act 2011) per tab; an exception stops the remaining tabs
            // without reporting.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                String dataEventStr = "&page=400&act=2011&block=tab&rseat=" + pagerAdapter.getLiveTabType(i) + "&cont=" + cont
                        + BaseActivity.getSourceParams(this);
                RSDataPost.shared().addEvent(dataEventStr);
            }
        } catch (Exception e) {
        }
    }
}
