package com.ixsatro.appbusinessui.lib.components.player.live;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent.AIEventComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeLine2HintComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeNetworkLineTipComponent;
import com.ixsatro.appbusinessui.lib.components.player.entity.LivePopupInfo;
import com.ixsatro.appbusinessui.lib.components.player.entity.MatchSecurityEntity;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchGoalTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchStartPlayingTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchUnstartedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MultiDeviceComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.PlayerLimitComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.LiveRateComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LiveFinishComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TrySeeWay2Component;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.constant.TrySeeWay;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.panel.PlaceHolderComponent;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.drawer.LiveFloatComponent;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import java.util.List;

public class LivePlayerView extends BaseBusinessPlayerView implements View.OnClickListener, IPESportPlayerViewIconListener,
		FreeFloatingLayerComponent.FreeFloatingLayerCallback, LiveAdListener, AIEventComponent.OnAIEventListener, PlayerLimitComponent.OnPlayerLimitListener,
		TryWatchComponent.OnTryWatchListener, LoginBuyComponent.OnLoginBuyListener, PlayerStatusComponent.OnPlayerStatusListener, MultiDeviceComponent.OnMultiDeviceListener,
		ChangeLine2HintComponent.OnChangeLine2HintListener, PlayerLine2SwitcherInterceptor, AudioMatchPanelComponent.IOnAudioMatchPanelClickListener {

	private FreeFloatingLayerComponent free_floating_ffl;
	private LoginBuyComponent loginBuyComponent;
	private PlaceHolderComponent placeHolderComponent;
	private PlayerLimitComponent playerLimitComponent;
	private TryWatchComponent tryWatchComponent;
	private TrySeeWay2Component trySeeWay2Component;
	private DelayMatchUnstartedComponent mDelayMatchUnstartedComponent;
	private DelayMatchStartPlayingTipsComponent mDelayMatchStartPlayingTipsComponent;
	private DelayMatchGoalTipsComponent mDelayMatchGoalTipsComponent;
	private LiveFinishComponent liveFinishComponent;
	private ChangeNetworkLineTipComponent changeNetworkLineTipComponent;
	private LiveRateComponent liveRateComponent;
	private NetworkReceiver networkReceiver;

	private RelativeLayout rl_player_float_base;
	private LiveFloatComponent playerFloatComponent;

	private SportPlayer video_view;
	private View video_view_fl;

	private boolean mIsPause = false;

	private boolean redBagRainMode = false;
	/**
	 * Portrait closes any open float panel first. In both orientations the try-watch and pre-match
	 * layouts are refreshed before the player gets the new configuration. The free layer,
	 * copywriting, padding and limit float are restyled after that, so they see the updated player
	 * state.
	 */
	public void onConfigurationChanged2(Configuration newConfig, boolean isNoticeAdViewVisibility) {
		refreshPlaceHolderBg();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (isShowPlayerFloat()) {
				closePlayerFloatView();
			}
			loginBuyComponent.refreshMatchBeforeViewParams(false);
			setTryWatchLayoutParams(video_view.getPlayerControllerShowState());
		} else {
			setTryWatchLayoutParams(video_view.getPlayerControllerShowState());
			loginBuyComponent.refreshMatchBeforeViewParams(true);
			loginBuyComponent.getMatchBeforeVisibility();
		}

		video_view.onConfigurationChanged2(newConfig);
		free_floating_ffl.refreshStyle();
		configCopywritingTvLocation(copywritingFlag);
		setAllScreenDevice(newConfig);
		refreshPlayerLimitFloatStyle();
	}

	/**
	 * Limit float sizes per orientation, passed in setPlayerLimitFloatParams order. Landscape is
	 * 42 wide, 13 high, 167 top when the error view is shown and 70 right; portrait is 35, 8, 147
	 * and 15.
	 */
	private void refreshPlayerLimitFloatStyle(){
		if(isLandScreen()){
			setPlayerLimitFloatParams(42,13,17,167,42,70,17,12,13);
		}else{
			setPlayerLimitFloatParams(35,8,16,147,42,15,15,12,13);
		}
	}

	public void setChangeNetworkLineTipFlVisibility(boolean visibility){
		changeNetworkLineTipComponent.setVisibility(visibility?View.VISIBLE:View.GONE);
	}

	/**
	 * The width is applied as the left margin; the right margin is 46dp in landscape and 37dp in
	 * portrait.
	 */
	public void setChangeNetworkLineTipUI(int width){
		//设置位置和宽度
		if(PEScreenUtils.INSTANCE.isScreenLanscape(mContext)){ //横屏
			setChangeNetworkLineTipParams(PEScreenUtils.INSTANCE.dip2px(mContext,46),width);
		}else{
			setChangeNetworkLineTipParams(PEScreenUtils.INSTANCE.dip2px(mContext,37),width);
		}
	}

	/**
	 * The parameter order is the reverse of refreshMargin, so the right margin is passed second
	 * there.
	 */
	private void setChangeNetworkLineTipParams(int rightMargin ,int leftMargin){
		changeNetworkLineTipComponent.refreshMargin(leftMargin,rightMargin);
	}

	private void setPlayerLimitFloatParams(int floatWidth,
										   int floatHeight,
										   int arrowMarginTop,
										   int floatMarginTopErrorViewVisible,
										   int floatMarginTopErrorViewInVisible,
										   int floatMarginRight,
										   int floatTriangleMarginRight,
										   int textSize,
										   int floatTextSize){
		playerLimitComponent.setParams(floatWidth,floatHeight,arrowMarginTop,
				floatMarginTopErrorViewVisible,
				floatMarginTopErrorViewInVisible,
				floatMarginRight,
				floatTriangleMarginRight,
				textSize,
				floatTextSize);
	}

	private void setTryWatchLayoutParams(boolean isShown) {
		tryWatchComponent.refreshLayoutParams(isShown, false);
	}

	private void setDelayWatchTipsLayoutParams(boolean isShown) {
		mDelayMatchStartPlayingTipsComponent.refreshLayoutParams(isShown, false);
		mDelayMatchGoalTipsComponent.refreshLayoutParams(isShown, false, !isLandScreen());
	}

	private void setAllScreenDevice(Configuration newConfig) {
		if (mContext == null || newConfig == null){
			return;
		}
		// Side padding of 27dp left and 35dp right is added only on all-screen devices in
		// landscape outside red-bag-rain mode. Every other case clears both the container padding
		// and the player's inset to zero, so nothing is left over after rotating back.
		if (PEScreenUtils.INSTANCE.isAllScreenDevice(mContext) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !redBagRainMode) {
			video_view_fl.setPadding(PEScreenUtils.INSTANCE.dip2px(mContext, 27), 0, PEScreenUtils.INSTANCE.dip2px(mContext, 35),
					0);
			video_view.setAllScreenDevice(PEScreenUtils.INSTANCE.dip2px(mContext, 27), 0, PEScreenUtils.INSTANCE.dip2px(mContext, 35), 0);
		} else {
			video_view_fl.setPadding(0, 0, 0, 0);
			video_view.setAllScreenDevice(0, 0, 0, 0);
		}
	}

	public void onActivityStart() {
		if (video_view != null)
			video_view.onActivityStart();
	}

	public void onActivityResumed(boolean isKeepScreenOn) {
		if (video_view != null)
			video_view.onActivityResumed(isKeepScreenOn);
		onResumePlayerDeviceLImit();
		if (loginBuyComponent != null) {
			loginBuyComponent.onActivityResume();
		}
		if (trySeeWay2Component != null) {
			trySeeWay2Component.onActivityResume();
		}
	}

	public void onActivityPaused() {
		if (video_view != null) {
			video_view.onActivityPaused();
			hidePlayerController();
		}
	}

	@Override
	public void onActivityStop() {
		if (video_view != null) {
			video_view.onActivityStop();
		}
		if (loginBuyComponent != null) {
			loginBuyComponent.onActivityStop();
		}
		if (trySeeWay2Component != null) {
			trySeeWay2Component.onActivityStop();
		}
	}

	/**
	 * 返回键
	 * @param isFull 是不是全屏状态
	 * @return true 已经处理过了
	 */
	public boolean onBackPressed(boolean isFull) {
		// An open float panel takes the back press first, in any screen mode. In full screen the
		// player then gets it, and the AI event view and notice styles are reset only if the
		// player handled it.
		if (isShowPlayerFloat()) { // 有悬浮层打开
			closePlayerFloatView();
			return true;
		} else if (video_view != null && isFull) {
			if (video_view.onBackPressed()) {
				hideAIEvent();
				refreshAllNoticeStyle(false);
				refreshPlaceHolderBg();
				return true;
			}
		}
		return false;
	}

	/**
	 * Resources are released before the player's own destroy callback.
	 */
	public void onActivityDestroyed() {
		release();
		if (video_view != null)
			video_view.onActivityDestroyed();
	}

	public void playOrPause(boolean isPlay) {
		if (isPlay) {
			// With no network, play is refused and the error status with the retry button is shown
			// instead. Pausing skips every network check, so pause always reaches the player when
			// video_view is set.
			if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
				setPlayerStatus(mContext.getString(R.string.pe_net_error_tip), "刷新重试", true, false);
				return;
			}

			if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext) && !PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())) {
				// Mobile data with mobile playback disabled for the current line:
				// processMobileNetFreeBus decides whether play may go ahead, and it gets true only
				// when mMatch_state is "1". When it returns false the player is not touched and
				// mIsPause keeps its old value.
				if (!processMobileNetFreeBus("1".equals(mMatch_state))) {
					return;
				}
			}
		}

		if (video_view != null) {
			PELogUtils.INSTANCE.i("PlayerView", "player playOrPause: " + (isPlay));
			video_view.playOrPause(isPlay);
			// mIsPause mirrors only the last request sent to the player; it is not updated when
			// the network checks above stop a play request.
			mIsPause = !isPlay;
		}
	}

	/**
	 * @param isShowing true：注销网络与切换比赛的广播接收器，false：重新注册
	 */
	public void onScreenProcess(boolean isShowing) {
		// Showing unregisters both receivers and drops networkReceiver, so a second call while
		// showing does nothing to it. Hiding always builds and registers a new NetworkReceiver and
		// calls exchangeMatchReceiver without a null check, so it must not run before
		// exchangeMatchReceiver is assigned.
		if (isShowing) {
			if (networkReceiver != null) {
				networkReceiver.unRegister();
				networkReceiver = null;
			}
			if (exchangeMatchReceiver != null) {
				exchangeMatchReceiver.unregister();
			}

		} else {
			networkReceiver = new NetworkReceiver();
			networkReceiver.register(mContext);
			exchangeMatchReceiver.regiest(mContext);
		}

	}

	public void addRateAndSwitch(List<PEVideoRate> rateList) {
		// A null or empty list opens nothing, not even an empty panel.
		if (rateList == null || rateList.size() == 0) {
			return;
		}

		// The rate panel and its listener are built once and reused, and each later call only
		// refills the list.
		if (liveRateComponent == null) {
			liveRateComponent = new LiveRateComponent(getContext());
			liveRateComponent.setLiveLineListener(new LiveRateComponent.LiveRateListener() {
				@Override
				public void onClose() {
					closePlayerFloatView(rl_player_float_base);
				}

				@Override
				public boolean isShowTrySeeBase() {
					return isTrySee();
				}

				@Override
				public void onRateDialogItemClickBase(PEVideoRate rate) {
					onRateDialogItemClick(rate);
				}

				@Override
				public void onAdClick(AdTemplateType templateType, PEAdTemplateBean peAdTemplateBean) {
					closePlayerFloatView(rl_player_float_base);
					if (mPlayerTipCallback != null) {
						mPlayerTipCallback.onAdClick(templateType, peAdTemplateBean);
					}
				}

				@Override
				public void onAdShowReport(AdTemplateType templateType, PEAdTemplateBean peAdTemplateBean) {
					if (mPlayerTipCallback != null) {
						mPlayerTipCallback.onAdShowReport(templateType, peAdTemplateBean);
					}
				}

				@Override
				public void onTvRateItemClickBase(PEVideoRate rate) {
					closePlayerFloatView(rl_player_float_base);
					if (mPlayerTipCallback != null) {
						mPlayerTipCallback.onTvRateItemClick(PEGsonUtils.getInstance().toJson(rate));
					}
				}

				@Override
				public void onRateQueryClick(String rateUrl) {
					closePlayerFloatView(rl_player_float_base);
					if (mPlayerTipCallback != null) {
						mPlayerTipCallback.onRateQueryClick(rateUrl);
					}
				}

				@Override
				public PEVideoRate getCurrentRateBase() {
					return mCurrentRate;
				}
			});

		}

		liveRateComponent.addRateAndSwitch(rateList, rateAdTemplate, isAqiLine());

		//播放器悬浮层
		playerFloatComponent.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerFloatComponent.getLayoutParams();
		layoutParams.width = PEScreenUtils.INSTANCE.dip2px(mContext, 320);
		playerFloatComponent.setLayoutParams(layoutParams);
		playerFloatComponent.showFloat(liveRateComponent);
		openPlayerFloatView(rl_player_float_base);
	}

	/**
	 * A null rate fails on the second log call, after changeVideoRate has already been called.
	 */
	public void changePlayRate(PEVideoRate rate) {
		PELogUtils.INSTANCE.d("PlayerView","切换码率。。。。。" + rate);
		video_view.changeVideoRate(rate);
		PELogUtils.INSTANCE.i("changeRate", "changePlayRate:" + rate.getSimpleDesc());
	}

	public void hideRateAndSwitch() {
		closePlayerFloatView(rl_player_float_base);
	}

	public void getLivePopupDataSuccess(String albumId, LivePopupInfo livePopupInfo, MatchSecurityEntity.MatchSecurity security) {
		PELogUtils.INSTANCE.d("PlayerView","getLivePopupDataSuccess==>");
		if (livePopupInfo != null) {
			hidePlayerStatus();
			this.mCouponCount = livePopupInfo.getVolumeNums();
			hideMatchBeforeView();
			hidePlayerController();
			update7102Visible();
			showPlayerFloatingLayer();
			// Try-see way 2 replaces the login/buy panel only when all five conditions hold:
			// try-see is on, the user is logged out, the popup asks for WAY_2, the room has
			// try-see and it is still inside the try-see time. Otherwise the login/buy path below
			// runs.
			if (isTrySee() && !PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()
					&& livePopupInfo.getTrySeeWay() == TrySeeWay.WAY_2 && livePopupInfo.isRoomHasTrySee()
					&& livePopupInfo.isInTrySeeTime()) {
				showTrySeeWay2(albumId, livePopupInfo);
				return;
			}
			loginBuyComponent.setBuyRefreshBtnShow(this.mShowBuyRefreshBtn);
			loginBuyComponent.getLivePopupDataSuccess(albumId, livePopupInfo, security);
			loginBuyComponentAudioMatchListenerInit();
			placeHolderComponent.setIvPlaceHolderVisibility(View.VISIBLE);
			video_view.showPlayerFrameView(4);
			hideLoading();
			showOrHidePlaceHolder(1);
		}
	}

	public void setAudioUrl(String resultValue) {
		if (loginBuyComponent != null){
			loginBuyComponent.setAudioUrl(resultValue);
		}
	}

	/**
	 * While an ad is showing, the way-2 panel is not shown at all and only the plain try-watch
	 * panel is hidden. Otherwise the way-2 panel takes over with the remaining try-see time.
	 */
	private void showTrySeeWay2(String curAlbumId, LivePopupInfo livePopupInfo) {
		if (isHasAd()) {
			tryWatchComponent.hide();
			return;
		}
		trySeeWay2Component.show(curAlbumId, getTrySeeLeftTime(), livePopupInfo);
		changedToPortrait(PEScreenUtils.INSTANCE.isScreenLanscape(mContext));
		tryWatchComponent.hide();
	}

	/**
	 * Same flow as the success case but with no popup data: way 2 is chosen from the passed
	 * trySeeWay alone, and showTrySeeWay2 gets a null LivePopupInfo.
	 */
	public void getLivePopupDataFailure(String albumId, TrySeeWay trySeeWay) {
		hidePlayerStatus();
		hideMatchBeforeView();
		showPlayerFloatingLayer();
		hidePlayerController();
		update7102Visible();
		if (isTrySee() && !PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin() && trySeeWay == TrySeeWay.WAY_2) {
			showTrySeeWay2(albumId, null);
			return;
		}

		placeHolderComponent.setIvPlaceHolderVisibility(View.VISIBLE);
		loginBuyComponent.setBuyRefreshBtnShow(this.mShowBuyRefreshBtn);
		loginBuyComponent.getLivePopupDataFailure(albumId, trySeeWay);
		loginBuyComponentAudioMatchListenerInit();
		video_view.showPlayerFrameView(4);
		hideLoading();
		showOrHidePlaceHolder(1);
	}

	/**
	 * While the delay-match "not started" panel is showing, the placeholder and pre-match views
	 * are left alone so that panel stays visible.
	 */
	private void hideTip() {
		if (mDelayMatchUnstartedComponent != null && mDelayMatchUnstartedComponent.isShowing()) {
		} else {
			showOrHidePlaceHolder(0);
			hideMatchBefore();
		}
	}

	public void hideMatchBefore() {
		loginBuyComponent.hideMatchBefore();
		hideDelayMatchUnstarted();
		hideDelayMatchStartPlayingTips();
		liveFinishComponent.setVisibility(View.GONE);

		update7102Visible();
	}

	public void showTrySeeInfo(String albumId, int couponNums) {
		if (!isTrySee()) {
			return;
		}
		this.mCouponCount = couponNums;
		tryWatchComponent.show(albumId, couponNums);
		update7102Visible();
	}

	/**
	 * Only a reset also hides the way-2 panel; without it, only the plain try-watch panel is
	 * hidden.
	 */
	public void hideTrySeeInfo(boolean reset) {
		tryWatchComponent.hide();
		update7102Visible();

		if (reset) {
			trySeeWay2Component.hide();
		}
	}

	public boolean isShowTrySeeWay2() {
		return trySeeWay2Component.isShow();
	}

	public LivePlayerView setPageInfo(PageContext pageContext) {
		video_view.setPageInfo(pageContext);
		return this;
	}

	public LivePlayerView setScreenType(int screenType) {
		video_view.setScreenType(screenType);
		return this;
	}

	public String getScreenType() {
		return video_view.getScreenType();
	}

	public void setAlbumId(String albumId, String code, String code_skip_ad, int sport_type, int pay_type, String match_state) {
		// Integer.MIN_VALUE is passed when there is no play source.
		setAlbumId(albumId, code, code_skip_ad, sport_type, pay_type, match_state, Integer.MIN_VALUE);
	}

	public void setAlbumId(final String albumId, final String code, final String code_skip_ad, final int sport_type, final int pay_type, final String match_state, final int playsource) {
		mCurAlbumId = albumId;
		mMatchId = code;
		// The album id and match id are stored before the pre-request, so they are already set
		// when it fails. The real setup runs only once the request succeeds; on error only the
		// retry status is shown.
		playerBeforeRequest(new PEHttpCallback<PlayerBeforeRequestObj>() {
			@Override
			public void onSuccess(PlayerBeforeRequestObj params) {
				setAlbumIdInner(albumId, code, code_skip_ad, sport_type, pay_type, match_state, playsource);
			}

			@Override
			public void onError(PEHttpError error) {
				setPlayerStatus(mContext.getString(R.string.pe_net_error_tip), "刷新重试", true, false);
			}
		});
	}

	private PlayerTipCallback mPlayerTipCallback;
	private Context mContext;
	private boolean mShowBuyRefreshBtn;//是否显示购买组件里的刷新按钮
	private PEAdTemplateBean rateAdTemplate;

	private ExchangeMatchReceiver exchangeMatchReceiver;

	private PEVideoRate mCurrentRate = null;

	private String mMatch_state = "0";
	private String mCurAlbumId = "";
	private String mMatchId = "";

	private int copywritingFlag = 0;
}
