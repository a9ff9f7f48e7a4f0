/*
 * Wraps the Cupid ad SDK behind one shared instance to fetch pre-roll video ads and report
 * playback events. initLiarbry stores the context and initialises Cupid. Then getAdvv_id opens an
 * episode whose vvid feeds registerObjectAppDelegate, requestAd and playEnd. Ads reported ready
 * are queued in adIdList. When the slot finishes, getFristAdExtraInfo walks that queue by adCount,
 * parses each ad's extra info with fastjson and keeps usable creatives in adEntityList and
 * adUrlList for the listener's onAdSuccess. The remaining methods forward impression, click,
 * progress and shutdown events to Cupid.
 */
package com.ixsatro.mobile.video.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.IAdObjectAppDelegate;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.Client;
import com.norvabex.cupid.constant.CreativeEvent;
import com.norvabex.cupid.constant.CupidClientType;
import com.norvabex.cupid.constant.SlotType;
import com.norvabex.cupid.model.CupidEpisodeParam;
import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.cupid.model.CupidMemberParam;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.AiqiyiAdEntity;
import com.ixsatro.mobile.common.entity.AiqiyiAdUrlEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AiqiyiAdManager {
	private static final String TAG = "AiqiyiAdManager";
	/**
	 * Eagerly created singleton, so every field below is shared by all callers of getInstance.
	 */
	private static AiqiyiAdManager aiqiyiAdManager = new AiqiyiAdManager();
	Context context;
	/**
	 * Set when the slot finishes, after which OnAdReady ignores further ad ids; requestAd clears
	 * it.
	 */
	private boolean getAdFinished = false;
	/**
	 * adEntityList and adUrlList grow in step, one entry each per accepted creative, while
	 * adIdList keeps ad ids in the order the SDK reported them.
	 */
	private List<AiqiyiAdEntity> adEntityList = new ArrayList<>();
	private List<Integer> adIdList = new ArrayList<>();
	private List<String> adUrlList = new ArrayList<>();
	/** AiqiyiAdManager单例模式 */
	public static AiqiyiAdManager getInstance() {
		return aiqiyiAdManager;
	}
	
	public AiqiyiAdDelegateListener adDelegateListener;
	/** 设置广告回调 */
	public void setDelegateCallback(AiqiyiAdDelegateListener adDelegateListener) {
		this.adDelegateListener = adDelegateListener;
	}
	
	public void initLiarbry(Context context) {
		this.context = context;
		Cupid.initialise(context);
	}

	public void initLibrarySo() {
		// Reads the stored context, so initLiarbry must have run first.
		PackageManager pm = context.getPackageManager();
		ApplicationInfo packageInfo = null;
		try {
			packageInfo = pm.getApplicationInfo("com.ixsatro.mobile.video", 0);
			String filesDir = packageInfo.dataDir;
			String cupidolibPath = filesDir + File.separator + "lib/libmctocurl.so";
			String cupidoPath = filesDir + File.separator + "lib/libcupid.so";
			// libmctocurl.so is loaded before libcupid.so from the app's data lib folder; if
			// either step fails the error is only printed and any later load is skipped.
			System.load(cupidolibPath);
			System.load(cupidoPath);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化爱奇艺广告SDK
	 */
	public void initAQiYiADSdk(Context ctx) {
		// The Android ID fills both the qyid and gid parameters.
		String oi = SSDevice.OS.getAndroidID(ctx);
		String stopCacheDir = Environment.getExternalStorageDirectory().getPath() + "/ixsatro/videoAd/";
		Cupid.createCupid(new CupidInitParam(Client.CLIENT_A71_SPORTS.value(), //
				CupidClientType.CLIENT_TYPE_GPHONE.value(), // 终端类型
				oi, // qyid
				oi, // gid
				stopCacheDir, //
				SSDevice.App.getappVersion(ctx), //
				SSDevice.OS.getVersion(), // 操作系统版本
				SSDevice.Dev.getChannelID(ctx),// 渠道号
				SSDevice.OS.getModel())); // 机型
	}

	/**
	 * cupid初始化之后 设置网络状态
	 */
	public void setAdSdkStatus(Context ctx) {

		String netWorkType = SSDevice.Network.getType(ctx).getType();

		// Network type "1" is sent as 1, "5" as 14, and any other type as 0, so the
		// Integer.valueOf below always receives a digit string.
		if ("1".equals(netWorkType)) {
			netWorkType = "1";

		} else if ("5".equals(netWorkType)) {
			netWorkType = "14";
		} else {
			netWorkType = "0";
		}
		JSONObject statusJson = new JSONObject();
		statusJson.put("network", Integer.valueOf(netWorkType));
		statusJson.put("open_cupid_log_out", "1");
		statusJson.put("open_cupid_log_to_console", "0");
		String json = JSON.toJSONString(statusJson);
		Logcat.d(TAG, "statusJson------ " + json);
		Cupid.setSdkStatus(json);
	}

	/**
	 * 设置会员状态
	 */
	public void setMemberStatue(short statue) {
		Cupid.setMemberStatus(new CupidMemberParam(statue, "", ""));
	}

	/**
	 * 获取爱奇艺广告标识
	 */
	public int getAdvv_id(String playType, String url) {
		// Quality labels map to definition types: 标清 and unknown labels give 2, 高清 or 720P give 3,
		// 超清 or 1080P give 4, so "1080P" yields 4.
		int mDefinitionType = 2;
		if ("标清".equals(playType)) {
			mDefinitionType = 2;
		} else if ("高清".equals(playType) || "720P".equals(playType)) {
			mDefinitionType = 3;
		} else if ("超清".equals(playType) || "1080P".equals(playType)) {
			mDefinitionType = 4;
		} else {
			mDefinitionType = 2;
		}
		int vvid = Cupid.initCupidEpisode(new CupidEpisodeParam(url, mDefinitionType));
		Logcat.d(TAG, "vvid---------------" + vvid);
		return vvid;
	}

	public void registerObjectAppDelegate(int vvid) {
		// Listens to the pre-roll slot of the given episode only.
		Cupid.registerObjectAppDelegate(vvid, SlotType.SLOT_TYPE_PRE_ROLL.value(), new IAdObjectAppDelegate() {

			@Override
			public void OnSlotReady(long arg0) {
				Logcat.d(TAG, "OnSlotReady------------------");
			}

			@Override
			public void OnAdReady(int adId) {
				// Ids are queued only until the slot finishes.
				if (getAdFinished == false) {
					adIdList.add(Integer.valueOf(adId));
					Logcat.d(TAG, "OnAdReady---------------");
				}
			}

			@Override
			public void OnSlotFailed(int arg0, long arg1) {
				Logcat.d(TAG, "OnSlotFailed-----------------");
				// The listener must have been set through setDelegateCallback before a slot can
				// fail.
				adDelegateListener.noAdScource();
			}

			@Override
			public void OnAdMayBeBlocked() {
				Logcat.d(TAG, "OnAdMayBeBlocked----------------");
			}

			@Override
			public void OnSlotFinished(int slotId) {
				getAdFinished = true;
				// adCount is 0 after requestAd, so the walk starts with the first queued id; with
				// no ids the listener hears nothing here.
				if(adIdList.size()>0)
				getFristAdExtraInfo(adIdList.get(adCount));
				Logcat.d(TAG, "OnSlotFinished----------------"+ slotId);
			}

		});
	}

	public void requestAd(int vvid) {
		// Clears the previous request's results and restarts the walk before asking Cupid for new
		// ads.
		getAdFinished = false;
		adCount = 0;
		adEntityList.clear();
		adIdList.clear();
		adUrlList.clear();
		Cupid.requestAd(vvid);
	}

	/**
	 * Index into adIdList of the ad currently being processed; reset to 0 by requestAd.
	 */
	private int adCount;
	// 获取视频文件链接
	private void getFristAdExtraInfo(int adId) {
		// Each ad is reported as loading before its extra info is read.
		Cupid.onCreativeEvent(adId, CreativeEvent.CREATIVE_LOADING.value(), -1, "");
		String adString = Cupid.getAdExtraInfo(adId);
		Logcat.d(TAG, "adString-----------" + adString);
		AiqiyiAdEntity aiqiyiAdEntity = JSONObject.parseObject(adString, AiqiyiAdEntity.class);
		Logcat.d(TAG, "adid-----" + (aiqiyiAdEntity != null ? aiqiyiAdEntity.getAdId() : null));
		// Only creatives with template type 1 are kept, and their URL gets "&pv=0.2" appended.
		if (aiqiyiAdEntity != null && aiqiyiAdEntity.getCreativeObject() != null
				&& aiqiyiAdEntity.getTemplateType() == 1) {
					Logcat.d(TAG, "请求广告成功-----------" + aiqiyiAdEntity.getCreativeObject().getM200Url());
					
					adEntityList.add(aiqiyiAdEntity);
					adUrlList.add(aiqiyiAdEntity.getCreativeObject().getM200Url() + "&pv=0.2");
					Logcat.d(TAG, "adEntityList.size()-----------" + adEntityList.size());
					Logcat.d(TAG, "adUrlList.size()-----------" + adUrlList.size());
					// With three accepted ids, recursion moves adCount 0→1→2 and the call at 2
					// (size−1) reports onAdSuccess once with three entries; each level sends its
					// CREATIVE_SUCCESS event only after the nested call returns, so those events
					// go last ad first.
					if (adCount == adIdList.size()-1) {
						adDelegateListener.onAdSuccess(adId, adUrlList, adEntityList);
					} else {
						adCount++;
						if (adCount < adIdList.size()) {
							getFristAdExtraInfo(adIdList.get(adCount));
						}
					}
					getSecondAdExtraInfo(adId, CreativeEvent.CREATIVE_SUCCESS.value(), -1,
							aiqiyiAdEntity.getCreativeObject().getM200Url());
				} else {
					// A rejected ad is skipped; if it was the last one, onAdSuccess still fires
					// with the rejected id and whatever was kept, possibly empty lists.
					adCount++;
					if (adCount < adIdList.size()) {
						getFristAdExtraInfo(adIdList.get(adCount));
					}else{
						adDelegateListener.onAdSuccess(adId, adUrlList, adEntityList);
					}
				}
		Logcat.d(TAG, "adCount----------" + adCount);
	}

	/** 获取二次的广告数据 */
	private void getAdPlayUrl(final int adId, final AiqiyiAdEntity aiqiyiAdEntity) {
		// Fetches the creative's bUrl with "&pv=0.1". On success it stores the returned link and
		// counts on through adIdList the same way getFristAdExtraInfo does; on failure it calls
		// onAdFail and reports an HTTP failure event.
		try {
			String url = aiqiyiAdEntity.getCreativeObject().getbUrl() + "&pv=0.1";
			SSDasReq.AIQIYI_AD.setPath(url);
			Logcat.d(TAG, "爱奇艺广告请求链接" + url + "---------");
			SSDas.getInstance().get(SSDasReq.AIQIYI_AD, null, new SSHandler() {
				@Override
				public void onSuccess(SResp resp) {
					AiqiyiAdUrlEntity aiqiyiAdUrlEntity = (AiqiyiAdUrlEntity) resp.getEntity();
					Logcat.d(TAG, "请求广告成功-----------" + aiqiyiAdUrlEntity.getL());

					adEntityList.add(aiqiyiAdEntity);
					adUrlList.add(aiqiyiAdUrlEntity.getL());
					Logcat.d(TAG, "adEntityList.size()-----------" + adEntityList.size());
					Logcat.d(TAG, "adUrlList.size()-----------" + adUrlList.size());
					if (adCount == adIdList.size() - 1) {
						adDelegateListener.onAdSuccess(adId, adUrlList, adEntityList);
					} else {
						adCount++;
						if (adCount < adIdList.size()) {
							getFristAdExtraInfo(adIdList.get(adCount));
						}
					}
					getSecondAdExtraInfo(adId, CreativeEvent.CREATIVE_SUCCESS.value(), -1,
							aiqiyiAdEntity.getCreativeObject().getbUrl());
				}

				@Override
				public void onFailed(EResp resp) {
					adDelegateListener.onAdFail();
					getSecondAdExtraInfo(adId, CreativeEvent.CREATIVE_FAILURE_HTTP_ERROR.value(), -1,
							aiqiyiAdEntity.getCreativeObject().getbUrl());
					Logcat.d(TAG, "请求广告失败---------" + resp.getErrCode() + resp.getErrMsg());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 通知cupid sdk创意事件
	private void getSecondAdExtraInfo(int adId, int event, int extra, String url) {
		// Passes -1 as the extra argument whatever value extra holds.
		Cupid.onCreativeEvent(adId, event, -1, url);
	}

	// 通知cupid广告曝光事件
	public void onAdExposureEvent(int adId) {
		// Reports an impression for one ad id.
		Cupid.onAdEvent(adId, AdEvent.AD_EVENT_IMPRESSION.value());
	}

	// 通知cupid视频广告点击事件
	public void onAdClickEvent(int adId) {
		Cupid.onAdEvent(adId, AdEvent.AD_EVENT_CLICK.value());
	}

	// 向cupid更新广告播放进度
	public void updateAdProgress(int adId, int position) {
		// Forwards the current playback position of the given ad.
		Cupid.updateAdProgress(adId, position);
	}

	// 通知广告播放结束，关闭广告并释放资源
	public void playEnd(int vvid) {
		// Closes the episode that getAdvv_id opened for this vvid.
		Cupid.shutDownCupidEpisode(vvid);
	}

	// 当广告SDK不需要继续进行时，调用此函数
	public void cupidSdkDestroy() {
		Cupid.destroyCupid();
	}
}
