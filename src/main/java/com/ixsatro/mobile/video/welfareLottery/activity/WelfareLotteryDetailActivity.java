/*
 * Shows a paged list of videos from the presenter, plays the selected one in a shared player, and
 * handles trial viewing, clarity changes, sharing and paywall routing. Launch extras give a
 * starting video id and position. The presenter's result selects a list index, and the list layout
 * calls switchVideo, which asks the security control for play info. The answer comes back through
 * onPlayVideo, which either starts playback or shows the trial and buy views. Fields such as
 * videoId, continueDurVideoId, currentDuration, curClarity and selClarity carry state between
 * these callbacks, the dialogs and the lifecycle methods, so their order matters.
 */
package com.ixsatro.mobile.video.welfareLottery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.view.AdVideoListener;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.welfareLottery.SwitchVideoListener;
import com.ixsatro.mobile.video.welfareLottery.module.WelfareLotteryDetailEntity;
import com.ixsatro.mobile.video.welfareLottery.presenter.WelfareLotteryDetailPresenter;
import com.ixsatro.mobile.video.welfareLottery.presenter.WelfareLotteryDetailView;
import com.ixsatro.mobile.video.welfareLottery.view.WelfareDetailVideoListLayout;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WelfareLotteryDetailActivity extends BaseBackVideoActivity implements SwitchVideoListener, VideoSecurityProtocol, AdVideoListener, View.OnClickListener, WelfareLotteryDetailView {

	/**
	 * Log tag used by the Logcat calls in onPlayVideo and showBuyGetCoupon.
	 */
	private static final String TAG = "ForwardPageActivity";
	private WelfareDetailVideoListLayout mWelfareLotteryDetailLayout;
	private ImageView back_img;
	private RelativeLayout ratioRelativeLayout;

	/**
	 * 是否需要自己控制安全模块
	 */
	private boolean isNeedSecurity;
	/**
	 * 试看时间 6分钟--360000毫秒
	 */
	private static final int TRY_SEE_TIME = 6 * 60 * 1000;
	private VideoSecuriryConrol securityControl;
	private String videoUrl = null;
	private String videoTitle = null;
	/**
	 * Id of the video now bound to the player; switchVideo replaces it, while select_video_id
	 * keeps the id the page was opened with.
	 */
	String videoId;
	/**
	 * 需要续播的视频id
	 */
	private String continueDurVideoId;
	/**
	 * Besides the current position, this also holds a resume or trial-check position: onPause
	 * overwrites it only while it is 0.
	 */
	private int currentDuration;//视频当前的播放位置

	private String selClarity;//当前点击的清晰度
	private String curClarity;//当前清晰度
	private List<ClarityEntity> urlList;
	private List<String> clarifies;
	private int defaultClarity;
	/**
	 * Assigned nowhere in this class; videoInfo is the entity gotoBuyMemberPay consults.
	 */
	private MatchBaseInfoBean matchDetail;

	/**
	 * Copied from onPlayVideo's switchClarity flag; while true, onResume leaves the player paused.
	 */
	private boolean isSwitch;
	String qpId;


	private RetDataBean videoInfo;

	//页面停留时长
	private long timeOffset = 0;

	private EmptyLayout el_empty;
	private AudioManager audioManager;
	private LocalBroadcastManager loginBroadcast;
	private BaseBackVideoActivity.LoginReceiver loginReceiver;
	private LocalBroadcastManager noLoginBroadcast;
	private BaseBackVideoActivity.NoPayReceiver noPayReceiver;
	private LocalBroadcastManager payBroadcast;
	private BaseBackVideoActivity.PayReceiver payReceiver;
	private BaseBackVideoActivity.MyVolumeReceiver volumeReceiver;
	private BaseBackVideoActivity.NetworkReceiver networkReceiver;
	/**
	 * Video id from the launch intent; setCurrentPlayingVideo uses it to pick the starting list
	 * item.
	 */
	private String select_video_id;
	private String source_page;
	private ShareDialog mShareDialog;
	private WelfareLotteryDetailPresenter mWelfareLotteryDetailPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on; onDestroy turns this off again.
		keepScreenLight(true);
		setContentView(R.layout.actvity_welfare_lottery_detail);
		StatusBarUtil.setStatusBarDarkTheme(this, false);

		mWelfareLotteryDetailPresenter = new WelfareLotteryDetailPresenter(this);
		// Receivers are registered here, once per instance, rather than in onCreateInner, which
		// onNewIntent runs again and would otherwise register them twice.
		initReceiver();

		onCreateInner();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that initParam in onCreateInner reads the new extras.
		setIntent(intent);

		onCreateInner();
	}

	private void onCreateInner() {

		// Must run first, because loadData and the list selection depend on the videoId,
		// select_video_id and currentDuration it sets.
		initParam();

		securityControl = new VideoSecuriryConrol(this);

		if (getIntent().hasExtra("backMainActitiy")) {
			backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
		}
		initView();

		loadData();

		setHeartTime();

		// Depends on audioManager, which initReceiver already set in onCreate.
		initPlayer();
		mWelfareLotteryDetailLayout.initPlayer();

		// Starts the stay-time measurement that onDestroy reports.
		timeOffset = System.currentTimeMillis();
	}

	private void initParam() {

		Intent intent = getIntent();
		String params = intent.getStringExtra("params");
		// A JSON "params" extra, when present, overrides the plain extras, and on that path
		// source_page stays unset. If parsing fails, the exception is only printed and the ids and
		// position keep their earlier values.
		if (TextUtils.isEmpty(params)) {
			source_page = intent.getStringExtra("source_page");
			select_video_id = videoId = intent.getStringExtra("vid");
			currentDuration = intent.getIntExtra("cur_position", 0);
		} else {
			JSONObject paramsJsonObject;
			try {
				paramsJsonObject = JSONObject.parseObject(params);
				select_video_id = videoId = paramsJsonObject.getString("vid");
				// The "seek" value becomes the resume position, converted through RSEngine.getInt.
				currentDuration = RSEngine.getInt(paramsJsonObject.get("seek"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initView() {
		mWelfareLotteryDetailLayout = findViewById(R.id.mForwardVideoLayout);
		ratioRelativeLayout = findViewById(R.id.video_player);
		// Sizes the player container before the clarity dialog and the layout listener use it.
		setPlayerLayoutParams();
		back_img = findViewById(R.id.finish_img);
		el_empty = findViewById(R.id.el_empty);
		el_empty.setHintTextColorRes(R.color.white_a50);
		initRefreshView(el_empty);
		back_img.setOnClickListener(this);

		back_img.setVisibility(View.VISIBLE);

		initVideo();
		mClarityDialog = new ChangeClarityDialog(this);
		mClarityDialog.setOnClarityCheckedListener(this);
		mClarityDialog.setOnDismissListener(dialog -> {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				hideFullScreenNavigation(); // 隐藏全面屏虚拟导航栏
			}
		});
	}

	private void loadData() {
		// Results come back through onLoadWelfareLotteryDetailSucceed or showError.
		mWelfareLotteryDetailPresenter.loadWelfareLotteryDetailInfo();
	}

	private void initPlayer() {
		int curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Matches the player's volume to the current music stream volume.
		getGiraffePlayer().setVideoAudio(curVol);
		// Lets the player call this activity's VideoSecurityProtocol callbacks.
		getGiraffePlayer().setSecurityProtocal(this);
	}

	private void initReceiver() {
		loginReceiver = new LoginReceiver();
		// All three local managers are fetched from the same context; each is kept so that
		// onDestroy unregisters through the same one.
		loginBroadcast = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("login_success");
		loginBroadcast.registerReceiver(loginReceiver, intentFilter);

		noPayReceiver = new NoPayReceiver();
		noLoginBroadcast = LocalBroadcastManager.getInstance(this);
		IntentFilter noLoginFilter = new IntentFilter();
		noLoginFilter.addAction("no_pay_back");
		// One receiver handles both the returned-without-paying and the no-login broadcasts.
		noLoginFilter.addAction("no_login_success");
		noLoginBroadcast.registerReceiver(noPayReceiver, noLoginFilter);

		payReceiver = new PayReceiver();
		payBroadcast = LocalBroadcastManager.getInstance(this);
		IntentFilter payFilter = new IntentFilter();
		payFilter.addAction("has_pay_success_action");
		payBroadcast.registerReceiver(payReceiver, payFilter);

		// Assigned here because initPlayer and onVolumeChange read the stream volume through it.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volumeReceiver = new MyVolumeReceiver();
		IntentFilter volumeFilter = new IntentFilter();
		volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
		registerReceiver(volumeReceiver, volumeFilter);
		networkReceiver = new NetworkReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}

	private void initVideo() {
		getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
			@Override
			public void onViewClick(int viewId) {
				if (viewId == R.id.app_video_rate) {
					// The clarity picker opens only when there are at least two URLs to choose
					// from.
					if (urlList != null && urlList.size() > 1)
						mClarityDialog.show();

				} else if (viewId == R.id.app_tv_img) {
					if (ScreenUtils.isScreenLanscape(WelfareLotteryDetailActivity.this)) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}

				} else if (viewId == R.id.app_video_share) {
					ShareInfoBean shareEntity = mWelfareLotteryDetailLayout.getCurrentShareEntity();

					// No share data for the current item means the tap does nothing.
					if (shareEntity == null) {
						return;
					}
					if (ScreenUtils.isScreenLanscape(WelfareLotteryDetailActivity.this)) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}

					ShareEntity sEntity = ShareUtils.buildShareEntity(shareEntity);

					MobclickAgent.onEvent(WelfareLotteryDetailActivity.this, "V400_" + "50005");

					sEntity.setShare_stat_type(4);
					// A share type of "2" is kept; any other type is replaced with the video share
					// type.
					if (!"2".equals(sEntity.getShare_type())) {
						sEntity.setShare_type("share_type_video");
					}
					sEntity.setContent_id(videoId);

					// Builds the report query string for this share with the current page and
					// video id.
					shareEntity.setShareUpload("&page=" + page + "&block=" + "bottom" + "&rseat=" + "share" + "&act=" + "2021" + "&cont=" + videoId + "&atype=" + "6" + "&suba=");
					sEntity.setShare_type_sc("回看");

					mShareDialog = ShareDialog.showDialog(WelfareLotteryDetailActivity.this, sEntity);

				} else if (viewId == R.id.try_see_rl) {
					//跳转购买页面
					continueDurVideoId = videoId;
					// Remembers the position and video id so that, after returning from the
					// purchase page, onPlayVideo treats the next play as a continuation of this
					// video.
					currentDuration = getGiraffePlayer().getCurrentPosition();
					gotoBuyMemberPay();
				} else if (viewId == R.id.finish_buy_tv) {
					gotoBuyMemberPay();
				} else if (viewId == R.id.try_see_finish_login_rl) {
					//跳转登录
					toLogin();
				} else if (viewId == R.id.app_feed_back) {
					RSRouter.shared().jumpToWithUri(WelfareLotteryDetailActivity.this, "xytynew://event?page_key=feedback");
				}
			}

			@Override
			public void exchangeCoupon(String str) {
				// Opens the exchange dialog for the current video and reports the click with act
				// 3030.
				showVideoExchangeDialog(videoId);
				RSDataPost.shared().addEvent("&page=" + page + "&block=" + str + "&rseat=exchange" + "&act=3030&cont=" + videoId);
			}

			@Override
			public void buyHintPost(String block, String rseat) {
				RSDataPost.shared().addEvent("&page=" + page + "&block=" + block + "&rseat=" + rseat + "&act=3030" + "&cont=" + videoId);
			}
		});
		getGiraffePlayer().setUnSupportDLNA(true);
		getGiraffePlayer().setUnSupportClarify(true);

		// 获取视图树并添加OnGlobalLayoutListener
		ratioRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 移除OnGlobalLayoutListener，确保只执行一次
				ratioRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// This distance is what getHalfScreenDialogHeight returns to size half-screen
				// dialogs.
				mPlayerDistanceToScreenBottom = ScreenUtils.getViewDistanceToScreenBottom(ratioRelativeLayout);
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait shows the navigation bar, the back button and the player bar, and closes the
		// clarity dialog. Landscape hides them and closes the share dialog.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			//切换为竖屏
			showFullScreenNavigation();
			setPlayerLayoutParams();
			getGiraffePlayer().setFullScreenShow(true);
			back_img.setVisibility(View.VISIBLE);
			mClarityDialog.dismiss();
		} else {
			//切换为横屏
			hideFullScreenNavigation();
			setPlayerLayoutParams();
			getGiraffePlayer().setFullScreenShow(false);
			back_img.setVisibility(View.GONE);
			dismissShareDialog();
		}
	}

	private void dismissShareDialog() {
		try {
			// Any exception from checking or dismissing the dialog is caught and printed.
			if(mShareDialog != null && mShareDialog.isShow()){
				mShareDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setPlayerLayoutParams() {
		UIHelper.setPlayerLayoutParams(WelfareLotteryDetailActivity.this, ratioRelativeLayout);
	}

	@Override
	public void showLoading() {
		// Skips view changes while the activity is finishing; hideLoading uses the same guard.
		if (isFinishing()) {
			return;
		}

		el_empty.setVisibility(View.VISIBLE);
		el_empty.setClickable(true);
		el_empty.showLoading();
	}

	@Override
	public void hideLoading() {

		if (isFinishing()) {
			return;
		}

		el_empty.setVisibility(View.GONE);
		el_empty.hide();
	}

	@Override
	public void showEmpty2() {
		el_empty.setVisibility(View.VISIBLE);
		super.showEmpty2();
	}

	@Override
	protected void retryLoading() {
		super.retryLoading();
		// A retry from the empty view simply requests the detail data again.
		loadData();
	}

	@Override
	public void onLoginChanged(final String silentMsg) {
		// Clears the stored user info, then shows a dialog; both of its buttons finish this page,
		// and one also opens the login screen first.
		runOnUiThread(() -> {
			SSPreference.getInstance().deleteUserInfo();
			confirm(WelfareLotteryDetailActivity.this, "", silentMsg, "去登录", new Runnable() {
				@Override
				public void run() {
					IntentUtils.startLoginActivity(WelfareLotteryDetailActivity.this, "normal");
					WelfareLotteryDetailActivity.this.finish();
				}
			}, "取消", () -> WelfareLotteryDetailActivity.this.finish());
		});
	}

	/**
	 * 跳转购买会员页面
	 */
	@Override
	public void gotoBuyMemberPay() {

		super.gotoBuyMemberPay();

		// A signed-in user with videoInfo marked free ("1") goes to the membership page. Any other
		// signed-in case, including a null videoInfo, goes to the per-video purchase page, and a
		// signed-out user goes to login.
		if (LoginUtils.isLogin()) {         //已登录
			if (videoInfo != null && "1".equals(videoInfo.getCommonBaseInfo().getPayInfo().getIsFree())) {
				// 跳转会员购买页
				IntentUtils.startOpenMemberActivity(this);
			} else {
				IntentUtils.startBuyVideoActivity(this, videoId, "", "");
			}
		} else {
			IntentUtils.startLoginActivity(this, "normal");
		}

	}

	private void toLogin() {
		IntentUtils.startLoginActivity(this, "normal");
	}

	@Override
	public void onVolumeChange() {
		super.onVolumeChange();
		// Reads the system music volume again and passes it to the player when one exists.
		int curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (getGiraffePlayer() != null)
			getGiraffePlayer().setVideoAudio(curVol);
	}

	@Override
	public void onNetWorkChange() {
		super.onNetWorkChange();
		getGiraffePlayer().onNetworkChanged();
	}

	private void securityVideo(String curClarity, String selClarity) {
		// Hands the video id and both clarities to the security control, which asks for play info
		// and later answers through onPlayVideo; the player is paused without saving state
		// meanwhile.
		securityControl.setVideoInfo(videoId, curClarity, selClarity);
		if (getGiraffePlayer() != null) {
			getGiraffePlayer().onActivityPauseNoState();
		}
	}

	@Override
	public void setVideoClarity(String videoId, List<ClarityEntity> videoUrlLists, List<String> clarifies, int defaultClarity) {
		urlList = videoUrlLists;
		// Empties the list the field held until now before taking the new one.
		if (this.clarifies != null) this.clarifies.clear();
		this.clarifies = clarifies;
		this.defaultClarity = defaultClarity;
	}

	/**
	 * 处理续播时候和清晰度
	 *
	 * @param urlList
	 * @param clarifies
	 * @param defaultClarity
	 */
	private void setHeightClarity(List<ClarityEntity> urlList, List<String> clarifies, int defaultClarity) {
		if (urlList != null) {
			// defaultClarity indexes urlList, so it must lie within the list's size; the entry's
			// format becomes curClarity.
			ClarityEntity clarityEntity = urlList.get(defaultClarity);
			if (clarityEntity != null) {
				curClarity = clarityEntity.getFormat();
				String isPay = clarityEntity.getIsPay();
				//清晰度字段优化，如果有titleNew就用titleNew
				String title = !TextUtils.isEmpty(clarityEntity.getTitleNew()) ? clarityEntity.getTitleNew() : clarityEntity.getTitle();
				getGiraffePlayer().setRate(title, isPay);
			}
		}

		// Runs even when urlList is null, so the dialog and player always get the latest clarity
		// set.
		mClarityDialog.setClarityGrade(this, urlList, clarifies, defaultClarity);
		getGiraffePlayer().setClarityGrade(this, urlList, clarifies, defaultClarity, this);
	}

	@Override
	public void setIsSkipAd(boolean isSkipAd) {
		// Clearing the URL is the only effect of this callback, whatever the flag.
		videoUrl = "";
	}

	@Override
	public void onPlayVideo(String url, String videoCid, int trySeeDuration, boolean isTrySee, boolean switchClarity, String qpId, int bit_stream, String format) {
		videoUrl = url;
		// Fresh play info has arrived, so onResume may resume the player again.
		isNeedSecurity = false;
		isSwitch = switchClarity;
		this.qpId = qpId;
		Logcat.d(TAG, "videoUrl--------" + videoUrl);
		getGiraffePlayer().setTrySee(isTrySee);
		// The player gets the raw trial length; the default below changes only the local value
		// used for the countdown and the comparison.
		getGiraffePlayer().setTrySeeDuration(trySeeDuration);
		if (isTrySee) {
			// Example: a trial with duration 0 becomes 360000 ms, so a saved position of 400000 on
			// the same video leads to the buy state, while 120000 shows the countdown.
			if (trySeeDuration <= 0) trySeeDuration = TRY_SEE_TIME;
		}

		getGiraffePlayer().setVideoId(videoCid);
		if (isTrySee) {
			// Trial playback drops any chosen clarity and turns off clarity switching and the
			// full-screen rate control.
			curClarity = "";
			selClarity = "";
			getGiraffePlayer().setSwitchClarity(false);
			getGiraffePlayer().setCurrentClarity(curClarity);
			getGiraffePlayer().setRateVisible4FullScreen(false);

			if (!getGiraffePlayer().isDlnaPlaying())
				getGiraffePlayer().exitPlayView();
			// Only a return to the same video (set by onTrySeeEnd, the trial tap or a clarity
			// action) checks the saved position; a new video always starts the trial countdown.
			if (videoCid.equals(continueDurVideoId)) { //续播同一视频
				if (currentDuration > 0 && currentDuration >= trySeeDuration) {
					onShowBuyState();
				} else if (currentDuration >= 0) {// 显示试看倒计时view
					getGiraffePlayer().onShowTrySeeView(trySeeDuration);
					getGiraffePlayer().hideBuyView();
					showBuyGetCoupon(videoCid);
				}
			} else {
				getGiraffePlayer().onShowTrySeeView(trySeeDuration);
				getGiraffePlayer().hideBuyView();
				showBuyGetCoupon(videoCid);
			}
		} else {
			getGiraffePlayer().setRateVisible4FullScreen(true);
			getGiraffePlayer().hideTrySeeView();
			getGiraffePlayer().hideBuyView();
			// A clarity picked before the payment or login flow is shown as current once full play
			// info arrives.
			if (!TextUtils.isEmpty(selClarity)) {
				getGiraffePlayer().setCurrentClarity(selClarity);
			}
			if (videoCid.equals(continueDurVideoId)) { //续播同一视频
				getGiraffePlayer().setSwitchClarity(switchClarity);
				// An empty URL for a continued video sends the user to purchase and returns early,
				// so setHeightClarity is skipped.
				if (!TextUtils.isEmpty(videoUrl)) {
					curClarity = selClarity;

					getGiraffePlayer().stop();
					if (currentDuration > 0) {
						// Resumes from the saved position when it is positive, otherwise from the
						// start.
						getGiraffePlayer().play(videoUrl, this.qpId, currentDuration, bit_stream, format);
					} else {
						getGiraffePlayer().play(videoUrl, this.qpId, 0, bit_stream, format);
					}
				} else {
					//没有播放地址则跳转购买
					gotoBuyMemberPay();
					return;
				}
			} else {
				// A different video keeps the last clarity as the selection and always starts at
				// 0, with switching turned off.
				selClarity = curClarity;
				getGiraffePlayer().stop();
				getGiraffePlayer().setSwitchClarity(false);
				getGiraffePlayer().play(videoUrl, this.qpId, 0, bit_stream, format);
				isSwitch = false;
			}
			setHeightClarity(urlList, clarifies, defaultClarity);
		}
	}

	@Override
	public void onTrySeeEnd(int duration) {
		// Records the video and end position so that the next onPlayVideo for this id goes
		// straight to the buy state.
		continueDurVideoId = videoId;
		currentDuration = duration;
		getGiraffePlayer().onShowBuyState();
	}

	@Override
	public void onShowBuyState() {
		// Clears the URL and both clarities, then pauses and stops the player and passes a new
		// MctoPlayerError to its error path.
		videoUrl = "";
		selClarity = "";
		curClarity = "";
		getGiraffePlayer().onActivityPauseNoState();
		getGiraffePlayer().stop();
		getGiraffePlayer().onError(new MctoPlayerError());
	}


	private void showBuyGetCoupon(String videoCid) {
		Logcat.d(TAG, "获取优惠券 视频id=" + videoCid);
		getGiraffePlayer().onShowTrySeeUIDef();
		// Asks for the coupon count of this video after resetting the trial UI.
		getCouponCount(videoCid);
	}

	@Override
	public void setBuyTitleMsg(String msg) {
		getGiraffePlayer().setBuyTitle(msg);
	}

	@Override
	public void onSecurityErrorState(String msg) {
		showToast(msg);
		// The back button is shown and raised above the player so the user can leave after a
		// security error.
		if (back_img != null) {
			back_img.setVisibility(View.VISIBLE);
			back_img.bringToFront();
		}
	}

	@Override
	public void setDesOfEquity(String hasDesc, String desc) {

		getGiraffePlayer().setDesOfEquityData(hasDesc, desc);
	}

	@Override
	public void toBuyAfterTryChangeClarity() {
		//购买
		gotoBuyMemberPay();
	}

	@Override
	public void onPaySuccess() {
		super.onPaySuccess();

		// Blocks onResume from restarting the old stream until securityVideo's new play info
		// arrives through onPlayVideo.
		isNeedSecurity = true;
		securityVideo(curClarity, selClarity);
	}

	@Override
	public void onLoginSuccess() {
		super.onLoginSuccess();

		isNeedSecurity = true;
		securityVideo(curClarity, selClarity);
	}

	@Override
	public void noLogin() {
		super.noLogin();

		isSwitch = false;
		// Without login the pending clarity choice is dropped; noPay instead reverts it to the
		// current clarity.
		selClarity = "";
	}

	@Override
	public void noPay() {
		super.noPay();

		isSwitch = false;
		selClarity = curClarity;
	}

	@Override
	public void showEmptyView(NewMatchDetailEntity entity) {
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (getGiraffePlayer() != null) {
			// Saves the position only if none was stored, so a resume or trial position saved
			// earlier survives a pause.
			if (currentDuration == 0) {
				currentDuration = getGiraffePlayer().getCurrentPosition();
			}
			getGiraffePlayer().onActivityPause();
		}
		// Records page code "401" as the previous page for upload reporting.
		UploadUtil.getInstance().updateOldPage("401");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The player resumes only when no security request is pending and no clarity switch is in
		// progress.
		if (!isNeedSecurity && getGiraffePlayer() != null) {
			if (!isSwitch)
				getGiraffePlayer().onActivityResume();
		}
		// 隐藏全面屏虚拟导航栏
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hideFullScreenNavigation();
		}
	}

	@Override
	protected void onDestroy() {
		SSApplication.totalDuration = "";

		// Turns the stored start time into the stay time in milliseconds, cast to int for the exit
		// report.
		timeOffset = System.currentTimeMillis() - timeOffset;
		SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity
				("411", "回放页",
						videoId, (int) timeOffset, source_page));
		keepScreenLight(false);
		if (getGiraffePlayer() != null) {

			// Player teardown runs on a new background thread, while receivers are unregistered on
			// this one.
			new Thread(() -> getGiraffePlayer().onDestroy()).start();
		}
		if (volumeReceiver != null) {
			unregisterReceiver(volumeReceiver);
		}
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}

		if (loginReceiver != null) {
			loginBroadcast.unregisterReceiver(loginReceiver);
		}

		if (payReceiver != null) {
			payBroadcast.unregisterReceiver(payReceiver);
		}

		if (noPayReceiver != null) {
			noLoginBroadcast.unregisterReceiver(noPayReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void switchVideo(RetDataBean data, boolean isSwitch) {

		videoInfo = data;
		// Clearing the continued id makes the next onPlayVideo take the new-video path (start at
		// 0), unless a clarity action sets it again.
		continueDurVideoId = "";
		selClarity = curClarity;
		if (data != null) {
			CommonBaseInfoBean commonBaseInfo = data.getCommonBaseInfo();
			SpecialBaseInfoBean specialBaseInfo = data.getSpecialBaseInfo();
			String vId = commonBaseInfo.getValue();
			qpId = commonBaseInfo.getQipuid();
			// The saved position is kept only when the same video is bound again; a different or
			// missing id resets it to 0.
			if (TextUtils.isEmpty(videoId) || !videoId.equals(vId)) {
				currentDuration = 0;
			}
			videoTitle = specialBaseInfo.getTitle();
			videoId = vId;

			try {

				// The play time is stored globally; onDestroy resets it to an empty string.
				SSApplication.totalDuration = specialBaseInfo.getPlayTime();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// With an empty title, only the bar is hidden and securityVideo is not called, so no
			// play info is requested for this item here.
			if (TextUtils.isEmpty(videoTitle)) {
				//标题为空时不需要播放器上面的操作条
				getGiraffePlayer().setFullScreenShow(false);
			} else {
				getGiraffePlayer().setFullScreenShow(true);

				if (TextUtils.isEmpty(videoTitle) && videoTitle == null) {
					videoTitle = "";
				}

				getGiraffePlayer().setTitle(videoTitle);


				securityVideo(curClarity, selClarity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void loadMoreVideo() {
		// Loads the next page when the presenter reports more data; otherwise only the footer is
		// removed.
		if (mWelfareLotteryDetailPresenter.isHasMoreData()) {
			mWelfareLotteryDetailPresenter.loadWelfareLotteryDetailInfo();
		} else {
			mWelfareLotteryDetailLayout.clearFooterView();
		}
	}


	/**
	 * 获取当前进度并保存，用于切换清晰度
	 */
	private void switchVideoClarity(List<ClarityEntity> urlList, int selectIndex, String selectClarity, boolean isSwitch) {

		// A real switch resumes from the current position; otherwise playback starts at 0.
		int pos = isSwitch ? getGiraffePlayer().getCurrentPosition() : 0;
		if (urlList != null) {
			ClarityEntity clarityEntity = urlList.get(selectIndex);
			if (clarityEntity != null) {
				// The chosen index becomes defaultClarity, so the setHeightClarity call that
				// follows uses the same entry.
				defaultClarity = selectIndex;
				selClarity = selectClarity;
				curClarity = selectClarity;
				String url = clarityEntity.getUrl();
				String isPay = clarityEntity.getIsPay();

				String clarity = clarifies.get(selectIndex);
				getGiraffePlayer().setSwitchClarity(true);

				// The clarity string is converted through RSEngine.getInt and mapped to a bit
				// stream id for the player.
				int bit_stream = VideoFormatToBidUtils.getBitStreamFromFormat(RSEngine.getInt(curClarity));
				getGiraffePlayer().play(url, qpId, pos, bit_stream, curClarity);
				//处理清新度字段titleNew和title
				String title = !TextUtils.isEmpty(clarityEntity.getTitleNew()) ? clarityEntity.getTitleNew() : clarityEntity.getTitle();
				getGiraffePlayer().setRate(title, isPay);
				getGiraffePlayer().setSub_title(clarity);
				getGiraffePlayer().setCurrentClarity(curClarity);
				if (isSwitch) {
					// Seeks again to the saved position after play, only when switching.
					getGiraffePlayer().seekTo(pos, true);
				}
			}
		}
	}


	/**
	 * 切换清晰度
	 *
	 * @param selectIndex
	 * @param selectClarity
	 */
	@Override
	public void onClarityChanged(int selectIndex, String selectClarity) {
		super.onClarityChanged(selectIndex, selectClarity);
		// Storing the id and position first marks this as a continuation of the current video for
		// later callbacks.
		continueDurVideoId = videoId;
		if (getGiraffePlayer() != null)
			currentDuration = getGiraffePlayer().getCurrentPosition();
		switchVideoClarity(urlList, selectIndex, selectClarity, true);
		setHeightClarity(urlList, clarifies, defaultClarity);
	}

	@Override
	public void onClarityNotChanged() {
		super.onClarityNotChanged();
	}

	@Override
	public void onClarityPay(int selectIndex, String selectClarity) {
		super.onClarityPay(selectIndex, selectClarity);
		// The paid clarity is remembered with the id and position, so after payment onPlayVideo
		// can resume at that clarity and place.
		selClarity = selectClarity;
		continueDurVideoId = videoId;
		if (getGiraffePlayer() != null)
			currentDuration = getGiraffePlayer().getCurrentPosition();
		//跳转购买页
		gotoBuyMemberPay();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 10001 is passed to the player's DLNA handling; all other results are ignored
		// here.
		if (resultCode == 10001) {
			getGiraffePlayer().handleDlna();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.finish_img) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard before the back navigation runs.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			onBackPressed();
		}
	}

	@Override
	public void onLoadWelfareLotteryDetailSucceed(WelfareLotteryDetailEntity welfareLotteryDetailEntity, boolean isLoadMore) {
		if (isFinishing()) {
			return;
		}

		boolean listEmpty = CommonUtils.isListEmpty(welfareLotteryDetailEntity.getRetData().getContentList());

		// An empty first page hides the player and shows the empty view; an empty later page keeps
		// the list and shows the no-more-data toast.
		if (listEmpty && !isLoadMore) {
			ratioRelativeLayout.setVisibility(View.GONE);
			showEmpty2();
		} else {
			// The layout gets the index of the launch video so that it can start there.
			int videoPlayIndex = setCurrentPlayingVideo(welfareLotteryDetailEntity.getRetData().getContentList());
			mWelfareLotteryDetailLayout.setReportParamsOutSide(BaseActivity.getSourceParams(this));
			mWelfareLotteryDetailLayout.setData(welfareLotteryDetailEntity.getRetData().getContentList(), videoPlayIndex, isLoadMore,welfareLotteryDetailEntity.getRetData().getJumpInfo(),this);

			if (listEmpty && isLoadMore) {
				ToastUtil.showToast(getString(R.string.no_more_welfare_data));
			}
		}

		// Runs for every result, so the load-more footer is always cleared.
		mWelfareLotteryDetailLayout.clearFooterView();
	}

	@Override
	public void showError(String errorMsg) {
		super.showError(errorMsg);
		mWelfareLotteryDetailLayout.clearFooterView();
	}

	/**
	 * 遍历集合  找到当前正在播放的视频的位置
	 *
	 * @param contentList
	 */
	private int setCurrentPlayingVideo(List<RetDataBean> contentList) {

		if (CommonUtils.isListEmpty(contentList)) {
			//列表为空则播放第一个item
			return 0;
		}

		// A linear search returns the first item whose id equals select_video_id; for ids a, b, c
		// and selection b the result is 1. With no match or no selection the result is 0.
		if (!StringUtils.isEmpty(select_video_id)) {
			int position = 0;
			for (RetDataBean retDataBean : contentList) {
				// Items without base info are skipped but still counted, so positions stay aligned
				// with the list.
				if (retDataBean.getCommonBaseInfo() != null && TextUtils.equals(retDataBean.getCommonBaseInfo().getValue(), select_video_id)) {
					return position;
				}
				position += 1;
			}
		}

		return 0;
	}

	@Override
	public void setEnableAutoRotation(boolean enableAutoRotation) {
		super.setEnableAutoRotation(enableAutoRotation);
	}

	@Override
	public int getHalfScreenDialogHeight() {
		// The value recorded by the one-time layout listener in initVideo.
		return mPlayerDistanceToScreenBottom;
	}

	@Override
	public void onAdRenderStart() {
	}

	@Override
	public void adSkip(boolean isCache) {

	}

	@Override
	public void completeAd() {
	}

	@Override
	public void onTouchPlayer() {

	}
}
