package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabProLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.config.UrlConfigUtils;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.NoLoginH5Action;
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
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveInteractionLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.ViewParentSwitcher;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.ui.widget.customizeMove.PECustomizeDanmuView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView,
        MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener
        , IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener
        , IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener
        , IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener
        , OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener  //释义
        , IILRTransferLifeStateObserver
        , IILRInteractiveCallback, IOnItemClickListener
        , LuckyBagComponent.ILuckyBagListener
        , IAuthInfoCallback
        , ILiveHeaderCallback
        , IAdCallback//广告
        , ILRTransferManagerCallback
        , IWebViewBottomSheetDialogCallback
        , GetM3u8UrlCallback
        , IPopupTouchCallback
        , ITYDataExtraParamCallback
        , TYPrecisionOperationCallback
        , AppPayManager.AppPayStateInterface
        , SameTermMatchManager.SameTermMatchInterface
        , LiveKickUserLayout.IOnKickUserInfoClickListener
        , IClickDelayedNarratorListener // 延迟收听点击监听
        , ITrySeeTipClickListener
        , EncouragementComponent.IOnEncouragementClickListener
        , PERouterIntercept
{
	private RelativeLayout ad_rl;
	public NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;
	private String currentRoom;
	protected ImageView img_lian_ji;
	private ImageView img_lian_ji_portart;
	private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
	private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
	private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
	private PECustomizeDanmuView mPECustomizeDanmuView;
	private LiveInteractionLayout mNewLiveInteractionLayout;
    private String grouproom_id;
    private String grouproom_type;
    private ViewPager viewPager;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private SlidingTabProLayout mIndicator;
	private FrameLayout mFlNotificationDrawerRoot;
	private LiveInteractionLayout mLiveInteractionLayout;
	private ViewParentSwitcher mInteractionLayoutParentSwitcher;
	private boolean mNeedRecaculateDistance = false;
	private int mPlayerDistanceToScreenBottom;
	private ViewGroup mInteractionLayoutNewParent;
	private ViewParentSwitcher mNewInteractionLayoutParentSwitcher;
	private int mNotificationDrawerBottomMargin;

	public void showOrHideNotificationDrawerLayout(boolean isShow) {
		if (getNotificationDrawerLayout() != null) {
			// The drawer is always visible in portrait; isShow only matters in landscape.
			getNotificationDrawerLayout().setVisibility((isShow||isPortrait())?View.VISIBLE:View.GONE);
		}
	}

    // The click listener is set on every call, but the parent switcher is built only once. It is
    // set to move this layout to index 0 of mInteractionLayoutNewParent with a width of 514 screen
    // units and a 4 dp bottom margin.
    @Override
    public LiveInteractionLayout getLiveInteractionLayout() {
        mLiveInteractionLayout.setILiveInteractionClickListener(this);
        if(mInteractionLayoutParentSwitcher == null){
			mInteractionLayoutParentSwitcher = new ViewParentSwitcher();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(514), LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.bottomMargin = ScreenUtils.dip2px(this,4);
			mInteractionLayoutParentSwitcher.init(mLiveInteractionLayout,mInteractionLayoutNewParent,layoutParams );
			mInteractionLayoutParentSwitcher.setViewIndexInNewParent(0);
		}
        return mLiveInteractionLayout;
    }

    // This mirrors getLiveInteractionLayout with its own switcher, aimed at the same new parent
    // and index 0. If both layouts are moved there, the later one takes index 0 and sits above the
    // other.
    public LiveInteractionLayout getNewLiveInteractionLayout() {
    	mNewLiveInteractionLayout.setILiveInteractionClickListener(this);
		if(mNewInteractionLayoutParentSwitcher == null){
			mNewInteractionLayoutParentSwitcher = new ViewParentSwitcher();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(514), LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.bottomMargin = ScreenUtils.dip2px(this,4);
			mNewInteractionLayoutParentSwitcher.init(mNewLiveInteractionLayout, mInteractionLayoutNewParent,layoutParams );
			mNewInteractionLayoutParentSwitcher.setViewIndexInNewParent(0);
		}
        return mNewLiveInteractionLayout;
    }

    @Override
    public boolean isGiftSwitch() {
        // Gifts count as switched on only when giftSwitch is exactly "0". Null, empty or any other
        // value means off.
        if (TextUtils.isEmpty(giftSwitch)) {
            return false;
        }
        return "0".equals(giftSwitch);
    }

    @Override
    public void reLoadGiftData() {
        // Gift data reloads only when the match chat room list is present and non-empty; otherwise
        // nothing happens.
        if (null != retData && !CommonUtils.isListEmpty(retData.matchChatRoomInfos)) {
            downloadAnchorGift(retData.matchChatRoomInfos);
        }
    }

    // Only one combo button is shown per orientation. The other one is always hidden first, and
    // the matching one shows only when the first gift supports double click and its send-animation
    // layout has a child.
    private void setLianJiVisible(boolean horizontal){
        if(horizontal){
            img_lian_ji_portart.setVisibility(View.GONE);
			if (mPGHL != null && mPGHL.mFirstGift != null) {
				if (mPGHL.mFirstGift.isDoubleClick() && mPGHL.isHasChild(mPGHL.frAnimSendLayout))
					img_lian_ji.setVisibility(View.VISIBLE);
				else
					img_lian_ji.setVisibility(View.GONE);
            }
        }else{
            img_lian_ji.setVisibility(View.GONE);
			if (mPVGL != null && mPVGL.mFirstGift != null) {
				if (mPVGL.mFirstGift.isDoubleClick() && mPVGL.isHasChild(mPVGL.frAnimSendLayout))
					img_lian_ji_portart.setVisibility(View.VISIBLE);
				else
					img_lian_ji_portart.setVisibility(View.GONE);
            }
        }
    }

	private void setPlayerLayoutParams() {

        // Large screens hand all sizing to UIHelper. Only smaller screens run the manual sizing
        // below.
        if (RSScreenUtils.isLargeScreen) {
			UIHelper.setPlayerLayoutParams(this, ratioRelativeLayout);
			UIHelper.setPlayerLayoutParams(this, ad_rl);
			UIHelper.setPlayerLayoutParams(this, ratioRelativeLayoutParent);
			UIHelper.setPlayerLayoutParams(this, mPECustomizeDanmuView);
		} else {
			ViewGroup.LayoutParams ratioRelativeLayoutLp = ratioRelativeLayout.getLayoutParams();
			ViewGroup.LayoutParams ratioRelativeLayoutParentLp = ratioRelativeLayoutParent.getLayoutParams();
			ViewGroup.LayoutParams adRlLayoutParams = ad_rl.getLayoutParams();

			int screenWidth = ScreenUtils.getScreenWidth(liveVideoActivityWeakReference.get());
			// Width greater than height means the screen is landscape, so the player, ad and
			// parent containers fill their parents instead of taking the ratio-derived size.
			if (screenWidth > ScreenUtils.getScreenHeight(liveVideoActivityWeakReference.get())) {
				adRlLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
				ratioRelativeLayoutParentLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
				ratioRelativeLayoutLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
				adRlLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
				ratioRelativeLayoutParentLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
				ratioRelativeLayoutLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
				if (mLivePlayerAuthStateLayout != null) {
					if (mLivePlayerAuthStateLayout.getLayoutParams() != null) {
						ViewGroup.LayoutParams layoutParams =mLivePlayerAuthStateLayout.getLayoutParams();
						layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
						mLivePlayerAuthStateLayout.setLayoutParams(layoutParams);
					}
				}
			} else {
				adRlLayoutParams.width = screenWidth;
				ratioRelativeLayoutParentLp.width = screenWidth;
				ratioRelativeLayoutLp.width = screenWidth;
				// Player height keeps a 750:422 ratio to the width; on a 1080 px wide screen that
				// gives (1080 / 750) * 422 = 607 px. The float multiply keeps the fraction until
				// the final cast truncates.
				int height = (int) ((ratioRelativeLayoutLp.width * 1f / 750) * 422);
				adRlLayoutParams.height = height;
				ratioRelativeLayoutParentLp.height = height;
				ratioRelativeLayoutLp.height = height;
				if (mLivePlayerAuthStateLayout != null) {
					if(mLivePlayerAuthStateLayout.getLayoutParams() != null){
						ViewGroup.LayoutParams layoutParams = mLivePlayerAuthStateLayout.getLayoutParams();
						layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
						mLivePlayerAuthStateLayout.setLayoutParams(layoutParams);
					}
				}
			}

			ratioRelativeLayout.setLayoutParams(ratioRelativeLayoutLp);
			ad_rl.setLayoutParams(adRlLayoutParams);
			ratioRelativeLayoutParent.setLayoutParams(ratioRelativeLayoutParentLp);

			// The danmu view shares the parent's LayoutParams object rather than a copy, so it
			// always gets the same width and height as the player's parent container.
			mPECustomizeDanmuView.setLayoutParams(ratioRelativeLayoutParentLp);
		}
    }


	/**
	 * 初始化Viewpage
	 */
	@Override
	public void initViewPager() {
		// The adapter is built once, and only when both the live entity and the returned data
		// exist. Later calls only push new entity data into the existing adapter.
		if (pagerAdapter == null && liveUrlEntity != null && retData != null) {
			pagerAdapter = new LiveTabFragmentAdapter(this, getSupportFragmentManager(), liveUrlEntity, isCanChat(), UrlConfigUtils.buildUrlMap(retData),
					viewPager, limitCall, matchId, getTabList(), chatroomInfoItemDTO,liveUrlEntity.getState());
			pagerAdapter.setIJumpToFilterH5Callback(this);
			upLoadAllTabs(liveUrlEntity.getNewMatchid());
			mIndicator.setOnTabSelectListener(new OnTabSelectListener() {
				@Override
				public void onTabSelect(int position) {
					upLoadData(liveUrlEntity.getNewMatchid(), position);
					setLiveChatPubTabState(position);
					//点击了私信tab，去掉私信tab红点
					if (pagerAdapter != null && position == pagerAdapter.getPrivacyChatIndex()) {
						onPrivacyChatNewMsgChanged(false);
					}
				}

				@Override
				public void onTabReselect(int position) {
					showLiveChatPubMenu(position);
					setLiveChatPubTabState(position);
				}
			});
			mIndicator.setISlidingTabImageLoader((imageView, url) -> {
				GlideUtils.loadImage(this, url, imageView,R.drawable.ic_emoticon_place_holder, R.drawable.ic_emoticon_place_holder);
			});
			FrameLayout.LayoutParams flayoutP = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
			// More than four tabs gets a 20 dp right margin on the indicator. The changed params
			// are not set back on the view here.
			if (pagerAdapter.getCount() > 4) {
				flayoutP.rightMargin = ScreenUtils.dip2px(this, 20);
			} else {
				flayoutP.rightMargin = 0;
			}

			viewPager.setAdapter(pagerAdapter);
			// The default position is applied to both the indicator and the pager after the
			// indicator is bound, so the two start on the same tab.
			int defaldPostion = getDefaultItem();
			mIndicator.setViewPager(viewPager);
			// The offscreen limit equals the tab count, so every tab fragment stays alive instead
			// of being recreated on swipe.
			viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
			mIndicator.setCurrentTab(defaldPostion);
			viewPager.setCurrentItem(defaldPostion);

			String liveTabType = pagerAdapter.getLiveTabType(defaldPostion);
			if (liveUrlEntity != null && TabFragmentUtils.isLiveChatTab(liveUrlEntity.getLeague_type(), liveTabType)) {
				showBottomLivebannerADView(true);
			}
			if (!TextUtils.isEmpty(grouproom_id) && !TextUtils.isEmpty(grouproom_type)) {
				// The group room logic runs 1 second later, and only when both the group room id
				// and type are non-empty.
				Dispatcher.delayRunOnUiThread(new Runnable() {
					@Override
					public void run() {
						getCodeLogic(grouproom_type, grouproom_id);
					}
				}, 1000);
			}
		} else if (pagerAdapter != null) {
			pagerAdapter.setData(liveUrlEntity);
		}
		// If the entity or data was still missing, no adapter exists, so the shared setup below is
		// skipped.
		if (pagerAdapter == null) {
			return;
		}
		pagerAdapter.setDefalutRoom(currentRoom);
		// Private chat is allowed in the player only when chat is allowed and the adapter has a
		// private chat tab.
		getGiraffePlayer().setIsCanPrivacyChat(isCanChat() && pagerAdapter.isHasPrivacyChat());
		setLiveChatPubTabState(pagerAdapter.getLiveChatIndex());
        // 在 View 树布局完成后计算距离
        recalculateDistance();
		initLiveChatPubPopUpWindow();
		changeLiveChatRoom(0);
		mInteractionLiveRoomComponent.setLiveChatAdapter(limitCall, liveUrlEntity);
		// 注册点击回调
		if (getChatFragment() != null) {
			getChatFragment().setClickHeaderInfoListener(this);
		}
	}

	// Never returns null, so callers get an empty list when the data or the chosen tab list is
	// missing. A leagueType of "1" selects tabListV2.defaultTabList.
	private List<UpdateAppEntity.JsonConfig> getTabList() {
		if (null == retData) {
			return new ArrayList<>();
		}
		//leagueType 为 "1" 时取 defaultTabList
		if (null != matchBaseInfo && TextUtils.equals(matchBaseInfo.leagueType, "1")) {
			return retData.tabListV2 != null && retData.tabListV2.defaultTabList != null ? retData.tabListV2.defaultTabList : new ArrayList<>();
		}
		return retData.tabList != null ? retData.tabList : new ArrayList<>();
	}

    private void recalculateDistance() {
        ratioRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the distance is
                // measured once per call and not on every later relayout.
                ratioRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// In landscape the player's position does not match the portrait layout, so
				// measuring now would give a wrong distance; the flag defers the work until the
				// screen is portrait again.
				if (!isLandscape) {
                    calculateDistance();
                } else {
                    //横屏时只做标记，等竖屏时再计算
                    mNeedRecaculateDistance = true;
                }
            }
        });
    }

    private void calculateDistance(){
        Logcat.d("FoldAdapterUIManager", "calculateDistance0: "+mPlayerDistanceToScreenBottom);
        // The distance is stored before the drawer margin is derived from it, so the first log
        // line shows the previous value and the second shows the new one.
        LiveVideoActivity.this.mPlayerDistanceToScreenBottom = ScreenUtils.getViewDistanceToScreenBottom(ratioRelativeLayout);
        // The drawer sits 168 dp above the player's bottom-edge distance. A player 900 px from the
        // bottom on a 3x density screen gives 900 - 504 = 396 px of bottom margin, and a player
        // closer than 168 dp makes it negative.
        mNotificationDrawerBottomMargin = mPlayerDistanceToScreenBottom - ScreenUtils.dip2px(this, 168);
        setNotificationDrawerLayoutParams();
        Logcat.d("FoldAdapterUIManager", "calculateDistance: "+mPlayerDistanceToScreenBottom);
    }

	// Portrait anchors the drawer to the parent bottom with the computed margin, and landscape
	// anchors it 52 dp from the top. The new params are changed in place and never set back on the
	// view, so they show only when the layout next runs.
	private void setNotificationDrawerLayoutParams(){
		// A cast failure or a null view or params is caught and logged, so the drawer just keeps
		// its old position.
		try {
			RelativeLayout.LayoutParams notificationDrawerParams = (RelativeLayout.LayoutParams) mFlNotificationDrawerRoot.getLayoutParams();
			if (isPortrait()) {
				notificationDrawerParams.topMargin = 0;
				notificationDrawerParams.bottomMargin = mNotificationDrawerBottomMargin;
				notificationDrawerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else {
				notificationDrawerParams.topMargin = ScreenUtils.dip2px(getApplication(), 52);
				notificationDrawerParams.bottomMargin = 0;
				notificationDrawerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

    // 进入登录页返回的流程
    private NoLoginH5Action mNoLoginH5Action;
	public void doWithLanH5ToLogin() {
		// The pending action runs only once: it is cleared after the portrait web view opens, and
		// it does nothing without a non-empty uri.
		if (mNoLoginH5Action != null && !StringUtils.isEmpty(mNoLoginH5Action.getUri())) {
			changeOrientationToPortrait();
			// The player-to-bottom distance passed here is the last measured value, and it stays 0
			// until a portrait measurement has run.
			jumpToPortraitWebView(mNoLoginH5Action.getUri(), mPlayerDistanceToScreenBottom);
			mNoLoginH5Action = null;
        }
	}
}
