package com.ixsatro.appbusinessui.lib.components.player.demand;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.ixsatro.appbusinessui.lib.components.danmaku.PESendMsgPopupWindow;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.DemandFullscreenIconComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.DemandCommTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.DemandFreeFloatingComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.BottomLeftTipManager;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.DemandTip;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.NextVideoTip;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.StutterTip;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.TryWatchTip;
import com.ixsatro.appbusinessui.lib.components.player.panel.topicvote.DemandLandTopicVoteComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.danmaku.PEDanmuComponent;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.cache.PEVideoPlayConfigManager;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.ui.widget.PEIconFontView;
import java.util.List;
import java.util.Objects;

/**
 * 点播播放器视图，继承自BaseBusinessPlayerView，专注于点播业务UI
 * 集成了系列剧UI等点播特有功能
 */
public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener,
		FreeFloatingLayerComponent.FreeFloatingLayerCallback,
		PEWeakHandler.IHandler,
		IPauseOverlayAdView,
		DemandSportPlayer.OnDoubleTapListener,
		DemandLandRateListener,
		ISeriesTopicAndVoteListener,
		PlayerAdContract.IView,
		PlayerStatusComponent.OnPlayerStatusListener,
		IDemandPlayerViewSizeChangedListener {

	private Context mContext;

	private DemandSportPlayer video_view;
	private PEIconFontView back_iv;
	private PlayerStatusComponent playerStatusComponent; // 播放器状态组件，管理所有状态显示
	private DemandFullscreenIconComponent fullscreenIconComponent;

	private PEVideoParams videoParams;
	private DemandCommTipsComponent commTipsComponent; // 通用提示组件
	private DemandFreeFloatingComponent freeFloatingComponent; //切流量
	private TryWatchComponent tryWatchComponent; //试看组件
	private LoginBuyComponent loginBuyComponent; //登录购买组件
	private boolean mIsComponentShowing; // 组件是否显示
	private DemandPlayFinishComponent playFinishComponent;
	private PEDanmuComponent danmuComponent; // 点播弹幕组件
	private PESendMsgPopupWindow mPopupWindow; // 输入弹幕弹窗
	
	// 试看状态管理
	private int tryseeState = 0; // 0:正常状态, 1:试看中

	// 底部左侧提示管理器
	private BottomLeftTipManager tipManager;
	private DemandLandTopicVoteComponent landTopicVoteComponent; // 横屏话题投票组件
	private PlayerTipCallback mPlayerTipCallback; // 播放器提示回调
	
	private PEDemandCommItemBean mArticleDetail; // 文章详情数据
	
	private boolean isPlayerControllerDiable = false; // 播放器控制栏禁用状态
	private PEPlayerRate mCurrentRate = null; // 当前码率
	private String mCurAlbumId = ""; // 当前专辑ID
	private String mCurVideoId = ""; // 当前视频ID
	private final PEWeakHandler mHandler = new PEWeakHandler(this); // 消息处理器，避免内存泄漏

	/**
	 * 获取跟随其他组件状态的按钮状态
	 */
	private void updateFloatingButtonStatus() {
		// 检查状态组件、登录购买组件和播放控制相关组件的状态，动态调整悬浮按钮
		boolean shouldHideButtons = loginBuyComponent.isMatchBeforeShown() ||
				playerStatusComponent.isShown() ||
				playFinishComponent.getVisibility() == VISIBLE;
				
		// Buttons are only adjusted while a blocking layer (pre-match, status, or finish screen)
		// is up; otherwise this method leaves them unchanged. In landscape the enter-fullscreen
		// icon always hides, and in portrait the exit-fullscreen icon always hides, even when
		// controls are disabled.
		if (shouldHideButtons) {
			if (isLandscape()) {
				fullscreenIconComponent.setEnterFullscreenVisibility(GONE);
				if (!isPlayerControllerDiable) {
					if (!isBackButtonDisable()) {
						back_iv.setVisibility(VISIBLE);
					} else {
						back_iv.setVisibility(GONE);
					}
					fullscreenIconComponent.setExitFullscreenVisibility(View.VISIBLE);
				}
			} else {
				if (!isPlayerControllerDiable) {
					if (!isBackButtonDisable()) {
						back_iv.setVisibility(VISIBLE);
					} else {
						back_iv.setVisibility(GONE);
					}
					fullscreenIconComponent.setEnterFullscreenVisibility(View.VISIBLE);
				}
				fullscreenIconComponent.setExitFullscreenVisibility(GONE);
			}
			
			// 隐藏广告浮层
			hideAdOverlayParent();
		}
	}

	private void hideMatchBefore() {
		loginBuyComponent.hideMatchBefore();
		refreshPlaceHolderState();
		fullscreenIconComponent.setEnterFullscreenVisibility(View.GONE);
		fullscreenIconComponent.setExitFullscreenVisibility(View.GONE);
	}

	/**
	 * 展示试看提示信息
	 */
	public void showTrySeeInfo(boolean onlyShowTryTip, int couponCount) {
		// While the pre-match layer is shown, the try-watch tip is cleared instead of shown, so
		// the two never overlap.
		if (loginBuyComponent.isMatchBeforeShown()) {
			hideTrySeeInfo();
			return;
		}
		// The component is reset before new messages are posted so earlier try-watch text does not
		// mix with the new state.
		tryWatchComponent.reset();
		this.mCouponCount = couponCount;
		
		// 根据用户状态和优惠券数量确定显示状态
		if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
			// 未登录用户
			sendTrySeeMessage(1);
		} else if (couponCount > 0) {
			// 已登录用户，有优惠券
			sendTrySeeMessage(4);
		} else if (!PEBusinessLib.INSTANCE.getPassportApi().isSportVipNormal() && !PEBusinessLib.INSTANCE.getPassportApi().isSportVipPro()) {
			// 已登录用户，无优惠券，非VIP
			sendTrySeeMessage(2);
		} else {
			// VIP用户，仅在试看中时显示
			if (tryseeState == 1) {
				// A VIP only gets the non-VIP prompt while in try-watch; outside try-watch no
				// message is sent for a VIP.
				sendTrySeeMessage(2);
			}
		}
		
		// With a registered tip, the tip manager decides visibility; without one, the component is
		// shown directly and laid out here.
		TryWatchTip tryWatchTip = getTryWatchTip();
		if (tryWatchTip != null) {
			tryWatchTip.setShouldShow(true);
			tryWatchTip.setCouponCount(couponCount);
			if (tipManager != null) {
				tipManager.refresh();
			}
		} else {
			// 没有试看提示时直接显示试看组件
			tryWatchComponent.setVisibility(VISIBLE);
			changeTryWatchLLParams();
		}
	}

	/**
	 * 发送试看消息，先移除同类型的待处理消息
	 */
	private void sendTrySeeMessage(int messageType) {
		// Pending messages of the same type are removed first, so repeated calls cause one display
		// instead of a stacked queue.
		mHandler.removeMessages(messageType);
		
		// 发送新消息
		Message message = Message.obtain();
		message.what = messageType;
		message.arg1 = 1;
		mHandler.sendMessage(message);
	}

	/**
	 * 发送试看消息（延迟版本）
	 */
	private void sendTrySeeMessageDelayed(int what, int arg) {
		Message message = Message.obtain();
		message.what = what;
		message.arg1 = arg;
		// The delay is fixed at 1000 ms; the caller chooses both the message type and arg1.
		mHandler.sendMessageDelayed(message, 1000);
	}

	/**
	 * 暂停试看相关消息
	 */
	private void pauseTrySeeMessages() {
		// These ids match the types sent by showTrySeeInfo: 1 logged out, 2 non-VIP, 4 has
		// coupons. Type 3 is never sent by it, so it is not removed here.
		mHandler.removeMessages(1); // 未登录
		mHandler.removeMessages(2); // 非VIP
		mHandler.removeMessages(4); // 有优惠券
	}

	/**
	 * 恢复试看相关消息
	 */
	private void resumeTrySeeMessages() {
		TryWatchTip tryWatchTip = getTryWatchTip();
		// The try-watch prompt is restored only while try-watch is active and its tip still wants
		// to show, using the last coupon count.
		if (tryseeState == 1 && tryWatchTip != null && tryWatchTip.shouldShow()) {
			// 触发一次试看信息展示，而不是恢复所有消息
			showTrySeeInfo(false, mCouponCount);
		}
	}

	/**
	 * 初始化提示管理器
	 */
	private void initTips() {
		if (tipManager == null) {
			tipManager = new BottomLeftTipManager(this);
		}
		
		// 创建并注册试看提示
		createAndRegisterTryWatchTip();
		
		// 创建卡顿提示
		createStutterTip();
		
		// 创建并注册点播提示
		createAndRegisterDemandTip();
		
	}

	/**
	 * 创建并注册试看提示
	 */
	private void createAndRegisterTryWatchTip() {
		TryWatchTip tryWatchTip = new TryWatchTip(
			tryWatchComponent,
			this::changeTryWatchLLParams,
			() -> {
				TryWatchTip tip = getTryWatchTip();
				if (tip != null && tip.shouldShow()) {
					// 检查消息状态，确保不会重复切换
					if (tryseeState == 1 && !mHandler.hasMessages(1) && !mHandler.hasMessages(2) && !mHandler.hasMessages(4)) {
						showTrySeeInfo(false, mCouponCount);
					}
				}
			}
		);
		registerTip(tryWatchTip);
	}

	/**
	 * 创建卡顿提示
	 */
	private void createStutterTip() {
		// The stutter tip is built without a registerTip call here, unlike the try-watch and
		// demand tips.
		StutterTip stutterTip = new StutterTip(
			tryWatchComponent,
			mContext,
			this::changeTryWatchLLParams,
			this::bitRateClick,
			new StutterTip.RateInfoProvider() {
				@Override
				public PEPlayerRate getCurrentRate() {
					return mCurrentRate;
				}

				@Override
				public List<PEPlayerRate> getAllRates() {
					return getPEPlayerRates();
				}
			},
			() -> {
				// 手动更新卡顿提示状态
				if (tipManager != null) {
					tipManager.refresh();
				}
			},
			this
		);
	}

	/**
	 * 创建并注册点播提示
	 */
	private void createAndRegisterDemandTip() {
		DemandTip demandTip = new DemandTip(
			tryWatchComponent,
			this::changeTryWatchLLParams,
			this::pauseTrySeeMessages, // 显示时暂停试看消息
			this::resumeTrySeeMessages  // 隐藏时恢复试看消息
		);
		registerTip(demandTip);
	}

	/**
	 * 创建并注册下一个视频自动播放倒计时提示
	 */
	private void createAndRegisterNextVideoTip() {
		// 如果没有设置回调，则不创建NextVideoTip
		if (mPlayerTipCallback == null) {
			// Without a tip callback the next-video tip is never created, so it must be set before
			// this runs.
			return;
		}
		
		// 检查是否已经创建过，避免重复创建
		NextVideoTip existingTip = getNextVideoTip();
		// One next-video tip per view; a second call keeps the existing tip and its state.
		if (existingTip != null) {
			return;
		}
		
		NextVideoTip nextVideoTip = new NextVideoTip(
			tryWatchComponent,
			this::changeTryWatchLLParams,
			mPlayerTipCallback,
			this::pauseTrySeeMessages, // 显示时暂停试看消息
			this::resumeTrySeeMessages  // 隐藏时恢复试看消息
		);
		registerTip(nextVideoTip);
	}

	/**
	 * 隐藏试看提示信息
	 */
	public void hideTrySeeInfo() {
		TryWatchTip tryWatchTip = getTryWatchTip();
		if (tryWatchTip != null) {
			tryWatchTip.setShouldShow(false);
			if (tipManager != null) {
				tipManager.refresh();
			}
		}
	}

	/**
	 * 调整试看组件位置
	 */
	private void changeTryWatchLLParams() {
		PELogUtils.INSTANCE.d("BottomLeftTipManager", "changeTryWatchLLParams isPort " + !isLandscape());
		// The layout depends on whether other components are showing and on orientation, so it is
		// recomputed after any change to either.
		tryWatchComponent.refreshLayoutParams(mIsComponentShowing, !isLandscape());
	}


	@Deprecated
	private void showCommTip() {
		showDemandTip();
	}

	private void changeCommTipParams() {
		commTipsComponent.refreshCommTipParams(mIsComponentShowing);
	}
	
	/**
	 * 设置当前视频ID
	 */
	public void setCurVideoId(String videoId) {
		this.mCurVideoId = videoId;
	}
	
	/**
	 * 设置专辑ID
	 */
	public void setAlbumId(String albumId, PEDemandCommItemBean articleDetail, int screenType) {
		// Integer.MIN_VALUE marks the initial position as not given; the same marker is used for
		// the source in the next overload.
		setAlbumId(albumId, Integer.MIN_VALUE, articleDetail, screenType);
	}
	
	/**
	 * 设置专辑ID和初始位置
	 */
	public void setAlbumId(String albumId, int initPos, PEDemandCommItemBean articleDetail, int screenType) {
		this.setAlbumId(albumId, Integer.MIN_VALUE, initPos, articleDetail, screenType);
	}
	
	/**
	 * 设置专辑ID和详细参数，点播播放器视图的核心方法
	 */
	public void setAlbumId(String albumId, int source, int initpos, PEDemandCommItemBean articleDetail, int screenType) {
		String lastAlbumId = mCurAlbumId;
		mCurAlbumId = albumId;
		mArticleDetail = articleDetail;
		
		// A missing article, play info or title clears the title rather than keeping the previous
		// video's title.
		if(mArticleDetail != null && mArticleDetail.getPlayInfo() != null && !TextUtils.isEmpty(mArticleDetail.getPlayInfo().getTitle())) {
			setVideoTitle(mArticleDetail.getPlayInfo().getTitle());
		} else {
			setVideoTitle("");
		}
		
		// The view is reset only when the album actually changes; calling again with the same id
		// keeps the free-floating layer, play id, danmaku and next-video tip as they are, and an
		// empty id never resets.
		boolean isNeedRefreshView = !TextUtils.isEmpty(albumId)
				&& (!Objects.equals(lastAlbumId, albumId));
		if(isNeedRefreshView){
			freeFloatingComponent.setVisibility(View.GONE);
			freeFloatingComponent.reset();
			// A new play id is generated per album switch, so every album change starts a fresh
			// play session even before playback is confirmed.
			setPlayId(PECommonUtils.INSTANCE.getMd5());
			
			// 重置 NextVideoTip 状态，确保新视频不会继承旧状态
			NextVideoTip nextVideoTip = getNextVideoTip();
			if (nextVideoTip != null) {
				nextVideoTip.resetForNewVideo();
			}
			
			// 切换视频时清空输入弹幕面板内容
			if (mPopupWindow != null) {
				try {
					mPopupWindow.clearContent();
				} catch (Exception e) {
					PELogUtils.INSTANCE.e("DemandLivePlayerView", "切换视频时清空输入面板失败: " + e.getMessage());
				}
			}

			// 切换视频时销毁弹幕组件
			if (danmuComponent != null) {
				try {
					PELogUtils.INSTANCE.i("DemandLivePlayerView", "setAlbumId: 准备销毁旧的弹幕组件");
					danmuComponent.destroy();
				} catch (Exception e) {
					PELogUtils.INSTANCE.e("DemandLivePlayerView", "切换视频时销毁弹幕组件失败: " + e.getMessage());
					e.printStackTrace();
				}
				// The field is cleared even if destroy throws, so a half-destroyed component is
				// never reused; it is recreated below only for series videos.
				danmuComponent = null;
			}
			
			// 如果是系列剧，重新创建弹幕组件
			if (videoParams != null && videoParams.videoType == PEVideoParams.VideoType.SERIES 
					&& video_view != null && video_view.getDanmuContainer() != null) {
				try {
					PELogUtils.INSTANCE.i("DemandLivePlayerView", "setAlbumId: 准备重新创建弹幕组件");
					// Only series videos with a danmaku container get a new component here; for
					// other types the destroyed one stays null, so the setSeriesType branch below
					// only runs when no album switch destroyed it.
					danmuComponent = new PEDanmuComponent(video_view.getDanmuContainer(), mContext, 2);
					
					// 从播放器获取当前倍速并通知弹幕组件
					PESpeedBean currentSpeed = getCurrentSpeed();
					// A speed type of zero or less is not pushed to the new danmaku component,
					// which keeps its own default speed.
					if (currentSpeed != null && currentSpeed.speedType > 0) {
						if (danmuComponent != null) {
							danmuComponent.setVideoSpeed(currentSpeed.speedType);
							PELogUtils.INSTANCE.i("DemandLivePlayerView", "setAlbumId: 已同步当前倍速到弹幕 speedType=" + currentSpeed.speedType);
						}
					}
				} catch (Exception e) {
					PELogUtils.INSTANCE.e("DemandLivePlayerView", "切换视频时创建弹幕组件失败: " + e.getMessage());
					e.printStackTrace();
				}
			} else {
				// 非系列剧时重置弹幕组件的系列类型
				if (danmuComponent != null) {
					danmuComponent.setSeriesType(0);
				}
			}
			
			// 如果横屏话题投票面板当前正在显示，则先收起
			if (landTopicVoteComponent != null && landTopicVoteComponent.getVisibility() == VISIBLE) {
				// The landscape topic-vote panel is slid out and listeners are told it closed, so
				// the panel never stays open over a different video.
				startTransOutAnimFromLeft(landTopicVoteComponent.getRootView());
				notifyLandTopicVoteDisplayChange(false);
			}

		}
		
		// 网络检查
		if (PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
			// 网络可用，检查移动网络设置
			if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext)
					&& !PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
				// 提示移动网络播放
				boolean processOk = processMobileNetFreeBus(false);
				// When the mobile-network prompt is not processed, loading and the pre-request are
				// skipped entirely; the user's choice drives playback from that point.
				if (!(processOk)) {
					return;
				}
			} else if (PENetworkUtils.INSTANCE.getType(mContext) == PENetworkUtils.Type.WIFI) {
				if (!PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isCanAutoPlayOnWifiNetwork()) {
					boolean processOk = processWifiAutoPlay();
					if (!(processOk)) {
						return;
					}
				}
			}
			
			// Loading is shown before the pre-request so the player has a visible state while the
			// auth token is fetched.
			showLoading(false);
			playerBeforeRequest(new PEHttpCallback<PlayerBeforeRequestObj>() {
				@Override
				public void onSuccess(PlayerBeforeRequestObj playerBeforeRequestObj) {
					// An empty current album id means the view was cleared after the request went
					// out, so the result is discarded before it can restart playback.
					if (TextUtils.isEmpty(mCurAlbumId)) return;
					
					if (playerBeforeRequestObj != null
							&& Objects.equals(mCurAlbumId, playerBeforeRequestObj.getAlbumId())) {
						// 视图仍挂载时才继续播放
						if (getParent() != null) {
							setAlbumIdInner(mCurAlbumId, source, playerBeforeRequestObj.getAuthToken(), initpos, screenType);
						}
					}
				}
				
				@Override
				public void onError(PEHttpError extError) {
					// 使用PlayerStatusComponent处理请求失败
					setPlayerStatus(mContext.getString(R.string.pe_net_error_tip1), "刷新重试", true);
				}
			});
		} else {
			// 使用PlayerStatusComponent处理网络断开
			setPlayerStatus(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试", true);
		}
	}

}
