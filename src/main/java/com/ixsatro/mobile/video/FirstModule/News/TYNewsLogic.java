/*
 * Loads a paged news feed for one channel and hands it to a delegate as rows in dataList, each row
 * a map with "list_type", "model" and "not_reuse" keys. A refresh runs in a fixed order:
 * getTopData fills dataList with top rows and copies them into mTopMapList, then getInfoData
 * fetches page 1, and parseAltoInfo puts the top copy in front of the feed rows and marks where
 * the unread items start. Load-more moves curPage forward and appends rows. ACache keeps the last
 * top array and the last non-empty refresh response, which are shown on first entry and while
 * offline. A one-second tick on mHandler polls for newer items.
 */
package com.ixsatro.mobile.video.FirstModule.News;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.video.FirstModule.News.model.TyFlowModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TYNewsLogic {

	/**
	 * 5 * 60 * 1000 = 300000 ms. startLogic compares this with the time since enterTs to decide
	 * whether to reload.
	 */
	private final int REF_TIME_DUR = 5 * 60 * 1000;
	/**
	 * Stamped when a network refresh starts, not when it finishes. At zero, the first startLogic
	 * always sees a delay larger than REF_TIME_DUR.
	 */
	private long enterTs = 0;

	/**
	 * One-based page number that replaces {pageNo} in AIUrl. Refresh paths reset it to 1.
	 */
	private int curPage = 1;

	/**
	 * The delegate receives this same list object, so later clears and inserts change what it
	 * holds. Top rows always come before feed rows.
	 */
	public ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	public String resid = "";
	public String channelId = "";
	public boolean hasLoad = false;
	/**
	 * Chooses action=ref or action=more in buildRealUrl. Only a refresh response (isRef true) is
	 * written to the info cache.
	 */
	public boolean isRef = true;
	/**
	 * Stops a refresh and a load-more from overlapping. Only onParseDataDone clears it.
	 */
	public boolean isLoading = false;
	public RSAdCallBack mRSAdCallBack = null;
	public TYNewsInterfaces mDelegate = null;
	private String abTest = "";
	private static String mCacheInfoName = "type_cache_info_name.json";
	private static String mTopCacheName = "type_info_top_cache.json";

	/**
	 * Countdown for mRunnable. It drops by TIME_MILLS_OFFSET on each tick, so 300000 reaches
	 * exactly 0 after 300 counted ticks.
	 */
	public long TIME_MILLS = 5*60 * 1000;
	public static final long TIME_MILLS_OFFSET = 1000;

	/**
	 * Dispatches the result codes on the handler's thread. 10001 hands over dataList, 10002
	 * reports an empty result, 10003 reports no network for a load-more (the shown rows are kept)
	 * and 10005 shows the no-network toast.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 10001) {
				if (mDelegate != null) {
					mDelegate.onGetDataDone(dataList, isRef);
				}

			} else if (msg.what == 10002) {
				if (mDelegate != null) {
					mDelegate.onGetDataDone(null, isRef);
				}

			} else if (msg.what == 10003) {
				if (mDelegate != null) {
					mDelegate.onGetDataNoNet(false);
				}

			} else if (msg.what == 10005) {
				if (mDelegate != null) {
					mDelegate.showNoNetToast();
				}
			}

		};

	};

	public Context mContext = null;

	/**
	 * This context is used for ACache and for the load-more network check. The other network
	 * checks use the application context.
	 */
	public TYNewsLogic(Context context) {
		mContext = context;
	}

	/**
	 * 得到对应的实际请求Url
	 */
	private String buildRealUrl(String originUrl, boolean isRef) {
		if (isRef) {
			return originUrl + "&action=ref";
		} else {
			return originUrl + "&action=more";
		}
	}

	/**
	 * The cache is read only on the first startLogic call. Later calls go to the network.
	 */
	public boolean firstIn = true;
	/**
	 * True while a cached response is on screen. It stops parseAltoInfo from running
	 * checkUnReadNews on cached ids.
	 */
	public boolean isShowCache = false;

	/**
	 * 开始初始化逻辑栈
	 */

	public boolean startLogic() {

		// Example: the last refresh started 6 minutes ago, so 360000 > 300000 resets hasLoad and
		// the feed reloads. Within 5 minutes a second call returns false and does nothing.
		long delay = RSEngine.getTimeStameMill() - enterTs;

		if (delay > REF_TIME_DUR) {
			hasLoad = false;
		}

		if (hasLoad == true) {
			return false;
		}
		hasLoad = true;
		isShowCache = false;
		// true when no cache was shown and a network refresh is needed
		boolean hasCache = true;

		if (firstIn) {
			firstIn = false;
			hasCache = true;
			try {
				JSONObject jsonObject = ACache.get(mContext).getAsJSONObject(mCacheInfoName);
				JSONArray topCache = ACache.get(mContext).getAsJSONArray(mTopCacheName);
				// When a cached info response exists, it is shown instead of starting a network
				// refresh here. The cached top rows are parsed first so that mTopMapList is ready
				// to be placed in front of the info rows.
				if (jsonObject != null) {
					isShowCache = true;
					hasCache = false;
					isRef = true;
					// mIsTop and mIsTopModel are set only around this parse, so the rows get the
					// "top" block and the first row gets isTopViewShow. Clearing them afterwards
					// makes later rows feed rows.
					if (topCache != null && topCache.length() > 0) {
						mIsTop = true;
						mIsTopModel = true;
						parseData2(topCache);
						addTopList();
						mIsTop = false;
						mIsTopModel = false;
					}
					if (jsonObject != null) {
						dataList.clear();
						if (mTopMapList != null) {
							dataList.addAll(mTopMapList);
						}
						parseAltoInfo(jsonObject, true);
					}
				}
			} catch (Exception e1) {
				// onParseDataDone clears isLoading and reports whatever dataList holds at that
				// moment.
				Logcat.d("TYNewsLogic", "读取缓存异常");
				onParseDataDone();
			}
		}

		if (hasCache) {
			onRTReferesh();
		}

		// True when a cache display or a load was started. False when the call was skipped because
		// data is still fresh.
		return true;
	}

	/**
	 * Should run before startLogic, because getTopData and getInfoData read topUrl and AIUrl, and
	 * parsed rows embed channelId in their stat strings. Fields are assigned in order, so if a
	 * read fails, the fields set before it keep their new values.
	 */
	public void setChannelInfo(JSONObject jo) {
		try {
			if (jo != null) {
				channelId = RSEngine.getString(jo, "menuId");
				topUrl = RSEngine.getString(jo, "topUrl");
				AIUrl = RSEngine.getString(jo, "AIUrl");
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 强制刷新
	 */
	public void forceReferesh() {
		// Skips the five-minute freshness check but still returns early while isLoading is set.
		// Setting hasLoad keeps a later startLogic from starting a second load.
		hasLoad = true;
		onRTReferesh();
	}

	/**
	 * 结束一个逻辑栈
	 */
	public void endLogic() {
		// The delegate is cleared first, so pending handler messages and network callbacks find
		// null and do nothing. dataList itself is kept, because clearData only resets hasLoad.
		mDelegate = null;
		clearData();
	}

	/**
	 * 清空数据
	 */
	public boolean clearData() {
		hasLoad = false;
		return true;
	}

	/**
	 * 执行刷新
	 */
	public void onRTReferesh() {
		if (isLoading == true) {
			return;
		}

		Context context = SSApplication.getInstance().getApplicationContext();

		// Offline: rebuilds dataList from the top copy plus the cached info list, resets hasLoad
		// so the next startLogic tries again, and posts the no-network toast.
		if (!RSNetUtils.isNetworkConnected(context)) {
			dataList.clear();
			if (mTopMapList != null && mTopMapList.size() > 0) {
				dataList.addAll(mTopMapList);
			}
			JSONObject jsonObject = ACache.get(mContext).getAsJSONObject(mCacheInfoName);
			if (jsonObject != null) {
				if (RSEngine.getJArr(jsonObject, "list").length() > 0) {
					parseAltoInfo(jsonObject, true);
				} else {
					onParseDataDone();
				}
			} else {
				onParseDataDone();
			}
			hasLoad = false;
			if (null != mHandler) {
				mHandler.sendEmptyMessage(10005);
			}
			return;
		}

		// Online: the paging state is reset before the chain getTopData → getInfoData(true)
		// starts.
		isLoading = true;
		isRef = true;
		curPage = 1;
		moreCount = 0;
		enterTs = RSEngine.getTimeStameMill();
		getTopData();

	}

	private boolean isHasBanner = false;

	/**
	 * Asks for one ad and builds at most one banner row from the creative of the first adm entry.
	 * The row goes to mRSAdCallBack, not into dataList. A failure is ignored.
	 */
	public void getAQIADData() {
		SportAdUtils.reqSportAd(SportAdUtils.generateParams("recbanner", "0", "0", "0"), new SportAdUtils.ADCallBack<SportAdEntity>() {
			@Override
			public void onGetADSuccess(SportAdEntity adEntity) {
				if (adEntity != null && adEntity.isOK()) {
					if (adEntity.getRetData() != null) {
						SportAdEntity.RetDataBean retData = adEntity.getRetData();
						String rid = retData.getRid();
						List<SportAdEntity.RetDataBean.AdmBean> adm = retData.getAdm();
						Map<String, Object> blistItem = new HashMap<String, Object>();

						if (adm != null && adm.size() > 0) {
							SportAdEntity.RetDataBean.AdmBean admBean = adm.get(0);
							SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = admBean.getCreative();
							if (creative != null) {

								TYRecBannerModel model = new TYRecBannerModel();
								model.s23Str = "&s4=news&chid=" + channelId;
								List<String> img = creative.getImg();
								if (img != null && img.size() > 0) {
									model.iconUrl = img.get(0);
								}
								model.contId = rid;
								model.title = creative.getTitle();
								model.jumpUri = creative.getUri();
								// The channel suffix is added to jumpUri only when jumpUri is not
								// empty.
								if (!TextUtils.isEmpty(model.jumpUri)) {
									model.jumpUri += model.s23Str;
								}
								model.isAQYAD = true;
								String neeedAdBadge = retData.getNeedAdBadge();
								// Only the exact string "false" hides the ad tag. Any other value
								// shows it.
								if (neeedAdBadge.equals("false")) {
									model.showADTag = false;
								} else {
									model.showADTag = true;
								}
								model.imp = creative.getImp();
								model.clk = creative.getClk();
								blistItem.put("identifier", "banner_item");
								blistItem.put("mod", model);
							}
						}
						// The map is empty when there is no adm entry or no creative, and then
						// nothing is reported.
						if (blistItem.size() > 0) {
							if (mRSAdCallBack != null) {
								mRSAdCallBack.onAdDones(blistItem);
							}
						}
					}
				}
			}

			@Override
			public void onGetADFailure(String errorMsg) {
			}
		});
	}

	/**
	 * 加载更多
	 */
	public void onRTLoadMore() {
		if (isLoading == true) {
			return;
		}

		// When offline, curPage and isLoading stay as they are and only message 10003 is posted.
		if (!RSNetUtils.isNetworkConnected(mContext)) {
			mHandler.sendEmptyMessage(10003);
			return;
		}

		isRef = false;
		isLoading = true;
		// The page is advanced before the request; getInfoData rolls it back if the request
		// fails.
		curPage += 1;
		getInfoData(false);
	}

	public Runnable mRunnable = new Runnable() {

		// While the delegate has no article id, the tick waits without counting down. After 300
		// counted ticks it calls getUpdateShowNews, and the tick continues only if that call finds
		// no new items.
		@Override
		public void run() {
			if (mDelegate == null) {
				return;
			}
			String id = mDelegate.getArticleId();
			if (TextUtils.isEmpty(id)) {
				mHandler.postDelayed(mRunnable, TIME_MILLS_OFFSET);
				return;
			}
			TIME_MILLS -= TIME_MILLS_OFFSET;
			if (TIME_MILLS == 0) {
				// 执行任务
				getUpdateShowNews(id);
			} else {
				mHandler.postDelayed(mRunnable, TIME_MILLS_OFFSET);
			}
		}
	};

	/**
	 * Posting twice starts two tick chains. cancelSchdule removes every pending post of mRunnable.
	 */
	public void scheduleTask() {
		mHandler.postDelayed(mRunnable, TIME_MILLS_OFFSET);
	}

	public void cancelSchdule() {
		mHandler.removeCallbacks(mRunnable);
	}

	/**
	 * 获取最新新闻
	 * 
	 * @param id
	 */
	public void getUpdateShowNews(String id) {
		// The id is put into the query as it is, with no encoding.
		String url = "https://info.newsfeed.example/api/infos/refresh?startIndex={id}";
		url = url.replace("{id}", id);
		RSNetUtils.shared().sendGet(url, null, "updateShowNews", new RSNetUtils.RSNetDelegate() {
			@Override
			public void onSucc(String tag, JSONObject jsonData) {
				if (jsonData != null) {
					String hasNew = RSEngine.getString(jsonData, "hasNew");
					// When new items exist, the tick is not posted again. Polling resumes only
					// through scheduleTask.
					if (TextUtils.equals(hasNew, "1")) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mDelegate != null) {
									mDelegate.showHasNewView();
								}
							}
						});
						RSDataPost.shared().addEvent("&act=2011&page=war_report&block=function_button&rseat=newinformation");
					} else {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mDelegate != null) {
									mDelegate.hideHasNewView();
								}
							}
						});
						mHandler.postDelayed(mRunnable, TIME_MILLS_OFFSET);
					}
				}
				// The countdown resets after any success, even when jsonData is null. In that case
				// no tick is posted.
				TIME_MILLS = 5*60 * 1000;

			}

			@Override
			public void onFaild(String tag, int nCode, String strCodeMsg) {
				TIME_MILLS = 5*60 * 1000;
				// A failed check starts a full refresh instead of going on with the countdown.
				onRTReferesh();
			}
		});
	}

	private String topUrl = "https://json.newsfeed.example/json/channel/android/index_news.json";

	/**
	 * On success, dataList is cleared and rebuilt from the top rows, those rows are copied into
	 * mTopMapList, and a non-empty array is cached. The ad request and the first info page follow.
	 * On failure, only the info page is loaded, and the earlier top copy is reused.
	 */
	public void getTopData() {
		RSNetUtils.shared().sendGet(topUrl, null, "top", new RSNetUtils.RSNetDelegate() {
			@Override
			public void onSucc(String tag, JSONObject jsonData) {
				if (jsonData != null) {
					JSONArray jArr = RSEngine.getJArr(jsonData, "list");
					dataList.clear();
					mIsTop = true;
					mIsTopModel = true;
					parseData2(jArr);
					checkHasBanner(jArr);
					addTopList();
					mIsTop = false;
					mIsTopModel = false;
					if (jArr != null && jArr.length() > 0) {
						ACache.get(mContext).put(mTopCacheName, jArr);
					}

					getAQIADData();
					getInfoData(true);
				}

			}

			@Override
			public void onFaild(String tag, int nCode, String strCodeMsg) {
				getInfoData(true);
			}
		});
	}

	/**
	 * 保存Top数据
	 */
	public ArrayList<Map<String, Object>> mTopMapList = new ArrayList<>();
	/**
	 * Copies the row references now in dataList. It must run right after the top rows are parsed,
	 * while dataList holds only those rows.
	 */
	private void addTopList(){
		mTopMapList.clear();
		for (Map<String,Object> map : dataList) {
			mTopMapList.add(map);
		}
	}

	/**
	 * 上报浏览过的消息速记
	 */
	public void uploadEndId(String startId, String endId, String timeStam) {
		// Reports the browsed id range. The response is not used.
		String urlStr = "https://info.newsfeed.example/api/infos/reportLastBrowse?startId={startId}&endId={endId}&publishTimeStamp={timeStam}".replace("{deviceId}", RSDeviceUtil.shared().UUID)
				.replace("{startId}", startId).replace("{endId}", endId).replace("{timeStam}", timeStam);
		HttpUtils.httpGet(urlStr, null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
			@Override
			public void onSuccess(SSBaseEntity result) {
				if (result.isOK()) {
				}
			}

			@Override
			public void onFailure(String message) {
			}

			@Override
			public Class getClassType() {
				return SSBaseEntity.class;
			}
		});
	}

	/**
	 * 上报tab点击操作
	 */
	public void uploadSelectTab(String currentTabId) {

		Context context = SSApplication.getInstance().getApplicationContext();

		// Offline: only the toast is posted, and isSwitchTab stays unchanged.
		if (!RSNetUtils.isNetworkConnected(context)) {
			if (null != mHandler) {
				mHandler.sendEmptyMessage(10005);
			}
			return;
		}

		isSwitchTab = true;
		String urlStr = "https://info.newsfeed.example/api/infos/selected?classifyIds={ids}".replace("{ids}", currentTabId);
		HttpUtils.httpGet(urlStr, null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
			@Override
			public void onSuccess(SSBaseEntity result) {
				if (result.isOK()) {
					// After an OK response, page 1 is reloaded as a refresh. After a failure,
					// getInfoData(true) runs with the current curPage and isRef. After a non-OK
					// response, nothing is loaded.
					curPage = 1;
					isRef = true;
					getInfoData(true);
				}
			}

			@Override
			public void onFailure(String message) {
				getInfoData(true);
			}

			@Override
			public Class getClassType() {
				return SSBaseEntity.class;
			}
		});
	}

	/**
	 * getInfoData fills {pageNo} and removes a "deviceId={deviceId}&" part if one is present.
	 */
	private String AIUrl = "https://info.newsfeed.example/api/infos/list?pageNo={pageNo}";
	public boolean isSwitchTab = false;

	public int moreCount;
	/**
	 * Builds the tab list from selectClassifyList and appends the feed rows. With isTop, dataList
	 * is first reset to the top copy. Otherwise rows are added after the ones already shown. It
	 * always ends with onParseDataDone and onGetSelectTabDone, even for null input.
	 */
	public void parseAltoInfo(JSONObject jsonObject, boolean isTop) {

		ArrayList<TyFlowModel.TySelectFlowModel> tabList = new ArrayList<>();

		if (jsonObject != null) {
			JSONArray jarr = RSEngine.getJArr(jsonObject, "list");
			String endId = RSEngine.getString(jsonObject, "endId");// 末尾
			String startId = RSEngine.getString(jsonObject, "startId");// 开始
			JSONArray selectArray = RSEngine.getJArr(jsonObject, "selectClassifyList");
			if (selectArray != null) {
				for (int i = 0; i < selectArray.length(); i++) {
					try {
						JSONObject clObj = (JSONObject) selectArray.get(i);
						String clID = RSEngine.getString(clObj, "id");
						String clName = RSEngine.getString(clObj, "name");
						String clType = RSEngine.getString(clObj, "type");
						TyFlowModel.TySelectFlowModel tabModel = new TyFlowModel.TySelectFlowModel();
						tabModel.setId(clID);
						tabModel.setName(clName);
						tabModel.setType(clType);
						tabList.add(tabModel);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				// Load-more pages and empty lists never replace the cached refresh response.
				if (isRef && jarr != null && jarr.length() > 0) {
					ACache.get(mContext).put(mCacheInfoName, jsonObject);
				}
			} catch (Exception e) {
			}

			if (isTop) {
				dataList.clear();
				dataList.addAll(mTopMapList);
			}

			parseData2(jarr);
			// Unread marking runs only for a live top-level load, not for rows shown from cache.
			if (isTop && !isShowCache) {
				checkUnReadNews(startId, endId , isTop);
			}

		}
		onParseDataDone();
		if (mDelegate != null) {
			mDelegate.onGetSelectTabDone(tabList);
		}
	}

	public void getInfoData(final boolean isTop) {

		Context context = SSApplication.getInstance().getApplicationContext();
		// Offline: shows the top copy plus the cached info list and reports without sending a
		// request.
		if (!RSNetUtils.isNetworkConnected(context)) {
			dataList.clear();
			if (mTopMapList != null && mTopMapList.size() > 0) {
				dataList.addAll(mTopMapList);
			}
			JSONObject jsonObject = ACache.get(mContext).getAsJSONObject(mCacheInfoName);
			if (jsonObject != null) {
				parseAltoInfo(jsonObject, isTop);
			}
			onParseDataDone();
			isSwitchTab = false;
			return;
		}
		// Example: curPage 3 on a load-more gives "pageNo=3" followed by "&action=more".
		String url = AIUrl.replace("{pageNo}", "" + curPage).replace("deviceId={deviceId}&", "");
		RSNetUtils.shared().sendGet(buildRealUrl(url, isRef), null, "info", new RSNetUtils.RSNetDelegate() {

			public void onSucc(String param, JSONObject jsobj) {
				JSONArray jArr = RSEngine.getJArr(jsobj, "list");
				if (jArr != null && jArr.length() > 0) {
					parseAltoInfo(jsobj, isTop);
				} else if (!isTop) {
					// An empty load-more page ends the load with nothing added, and curPage stays
					// advanced.
					onParseDataDone();
				} else {
					// For a top-level load, an empty list falls back to the cached response.
					// parseAltoInfo accepts null, and then it only ends the load and reports an
					// empty tab list.
					JSONObject jsonObject = ACache.get(mContext).getAsJSONObject(mCacheInfoName);
					parseAltoInfo(jsonObject, isTop);
				}

			};

			public void onFaild(String param, int failCode, String failMsg) {
				if (!isTop) {
					curPage -= 1;
				}
				// On a failed refresh the cache is used only if nothing is shown yet; a failed
				// load-more adds nothing, so rows already on screen stay untouched.
				if (isTop && dataList.size() == 0) {
					dataList.addAll(mTopMapList);
					JSONObject jsonObject = ACache.get(mContext).getAsJSONObject(mCacheInfoName);
					parseAltoInfo(jsonObject, isTop);
				}
				onParseDataDone();
			};

		});
	}

	/**
	 * When isTop, each row is checked for startId until one matches; rows after it are checked for
	 * endID. The last endID match that is not the final row gives endIndex. A marker row of
	 * list_type 90006 is placed before the startId row. Example: with 3 top rows and 23 rows in
	 * total, a match at index 3 inserts the marker at 3. endIndex is measured before this insert,
	 * so if the marker lands above that row, the row ends up one position lower. An empty endID,
	 * or an endID on the final row, returns without calling the delegate.
	 */
	public void checkUnReadNews(String startId, String endID, boolean isTop) {
		Logcat.e("----------", "开始查找位置");
		Map<String, Object> map = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(endID)) {
			if(isLastItem(endID)){
				return;
			}
			int topListCount = 0;
			int startIndex = -1;
			int endIndex = -1;
			Object itemObj;
			TYNewsModel model;
			boolean isFind = false;
			for(int i=topListCount;i<dataList.size();i++){
				itemObj = dataList.get(i).get("model");
				if (itemObj != null && itemObj instanceof TYNewsModel) {//查找有木有以开始id
					model = (TYNewsModel) itemObj;
					if(isTop && !isFind){
						if(TextUtils.equals(model.contId, startId)){
							TYNewsModel newsModel = new TYNewsModel();
							newsModel.showDataPostString = "&act=2011&page=war_report&block=function_button&rseat=jumpbutton";
							map.put("list_type", 90006);
							map.put("model", newsModel);
							map.put("not_reuse", "0");
							// This compares the sizes of the whole lists, so any feed rows present
							// allow the marker.
							if(mTopMapList.size() < dataList.size()){
								startIndex = i;
							}
							isFind = true;
						}
					}else{//查找结束位置
						if(TextUtils.equals(model.contId, endID)){
							if(i<(dataList.size()-1)){
								endIndex = i;
							}
						}
					}
				}
			}
			if(startIndex > -1 && map.size() > 0){
				dataList.add(startIndex, map);
			}
			if(mDelegate != null ){
				mDelegate.onGetEndIdCurrentPos( startIndex,  startId,  endIndex,  endID);
			}
		}
	}
	/**
	 * 是否是这条已读消息的最后一条新闻
	 * @return
	 */
	private boolean isLastItem(String endId){
		// Checked only when there are rows beyond the top copy. The last row's "model" is cast to
		// TYNewsModel.
		if(dataList.size() > mTopMapList.size() ){
			int lastIndex = dataList.size()-1;
			Map<String, Object> listMap = dataList.get(lastIndex);
			TYNewsModel model = (TYNewsModel) listMap.get("model");
			if(TextUtils.equals(model.contId, endId)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same type 1 / style 4 test that parseData2 uses to build the banner carousel. It
	 * also needs a non-empty nested list.
	 */
	public boolean checkHasBanner(JSONArray jArr) {
		try {
			if (jArr != null && jArr.length() > 0) {
				for (int i = 0; i < jArr.length(); i++) {
					Object itemObj = jArr.get(i);
					if (itemObj != null && itemObj instanceof JSONObject) {
						JSONObject mJsonObject = (JSONObject) itemObj;
						int listStyle = RSEngine.getInt(mJsonObject, "style");// list的style,就是类型。
																				// 导入rf数据的style和type一致,但是
																				// 现在占的position会变化
						int sliderStyle = RSEngine.getInt(mJsonObject, "type"); // slider

						if (sliderStyle == 1 && listStyle == 4) {
							JSONArray list = RSEngine.getJArr(mJsonObject, "list");
							if (list != null && list.length() > 0) {
								return true;
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Each item is parsed inside its own try, so a bad item drops only itself. Banner and flow
	 * items go to the delegate and are never added to dataList. Style 10 items and bare arrays
	 * become rows.
	 */
	public void parseData2(JSONArray jArr) {
		if (jArr != null && jArr.length() > 0) {
			// 处理list [item1-{style:xxx,type:xx,list:jArr}|
			// item2-{style:xxxx,type:xx,list:jArr}]
			Object itemObj;
			for (int i = 0; i < jArr.length(); i++) {
				try {
					itemObj = jArr.get(i);
					if (itemObj == null)
						continue;

					if (itemObj instanceof JSONObject) {
						JSONObject mJsonObject = (JSONObject) itemObj;
						int listStyle = RSEngine.getInt(mJsonObject, "style");// list的style,就是类型。
																				// 导入rf数据的style和type一致,但是
																				// 现在占的position会变化
						int sliderStyle = RSEngine.getInt(mJsonObject, "type"); // slider

						ArrayList<Map<String, Object>> bannerList = new ArrayList<>();

						if (sliderStyle == 1 && listStyle == 4) {
							// 轮播图,最多取前8个
							JSONArray bannerArray = RSEngine.getJArr(mJsonObject, "list");
							if (bannerArray != null && bannerArray.length() > 0) {
								for (int bannerIndex = 0; bannerIndex < bannerArray.length(); bannerIndex++) {
									// At most 8 banners are kept, so rseat runs from 1 to 8.
									if (bannerIndex >= 8)
										break;

									JSONObject bannerItem = bannerArray.getJSONObject(bannerIndex);
									TYRecBannerModel bannerModel = new TYRecBannerModel();
									bannerModel.s23Str = "&s4=news&chid=" + channelId;
									bannerModel.parseModel(bannerItem);

									bannerModel.showDataPostString = "&act=2011&s2=&s3=&page=war_report&rseat=" + (bannerIndex + 1) + "&chid=" + channelId + "&block=banner" + "&cont="
											+ bannerModel.contId;

									bannerModel.clickDataPostString = "&act=3030&s2=&s3=&page=war_report&rseat=" + (bannerIndex + 1) + "&chid=" + channelId + "&block=banner" + "&cont="
											+ bannerModel.contId + "&jumpurl=" + bannerModel.jumpUri;

									Map<String, Object> blistItem = new HashMap<String, Object>();
									blistItem.put("identifier", "banner_item");
									blistItem.put("mod", bannerModel);
									bannerList.add(blistItem);
								}
							}

							/**
							 * 特殊处理banner,取回来数据后通知
							 */
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (mDelegate != null) {
										mDelegate.loadBannerSuccess(bannerList);
									}
								}
							});
						} else if (sliderStyle == 7) {
							JSONArray ssitem = RSEngine.getJArr(mJsonObject, "list");
							if (null != ssitem) {
								ArrayList<TyFlowModel> flowList = new ArrayList<>();
								for (int j = 0; j < ssitem.length(); j++) {
									TyFlowModel ssmodel = new TyFlowModel();
									// If a sub-item is not a JSONObject, the catch below drops the
									// rest of this flow item.
									JSONObject subItem = (JSONObject) ssitem.get(j);
									String projectId = RSEngine.getString(subItem, "projectId");
									ssmodel.setProjectId(projectId);
									String projectName = RSEngine.getString(subItem, "projectName");
									ssmodel.setProjectName(projectName);
									String type = RSEngine.getString(subItem, "type");
									ssmodel.setType(type);
									flowList.add(ssmodel);
								}
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										if (mDelegate != null) {
											mDelegate.loadFlowSuccess(flowList);
										}
									}
								});

							}

						} else if (sliderStyle == 1 && listStyle == 10) {// 借助style10来获取二维数据的类型编号
							// 处理list [item1-{style:xxx,type:xx,list:jArr}|
							// item2-{style:xxxx,type:xx,list:jArr}]
							JSONArray lstParentArray = RSEngine.getJArr(mJsonObject, "list");
							convertMultyEntity(lstParentArray, i);
						}
					} else if (itemObj instanceof JSONArray) {// 转化后即为
																// [item1-{style:xxx,type:xx,list:jArr}|
																// item2-{style:xxxx,type:xx,list:jArr}]或者以上数组
						parseSingleModel((JSONArray) itemObj, i, i);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Children that are not arrays are skipped. An exception stops the remaining children.
	 */
	private void convertMultyEntity(JSONArray jArray, int parentPosition) {
		try {
			for (int childPosition = 0; childPosition < jArray.length(); childPosition++) {
				Object childObj = jArray.get(childPosition);
				if (childObj instanceof JSONArray) {
					parseSingleModel((JSONArray) childObj, parentPosition, childPosition);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean mIsTop = false;
	private boolean mIsTopModel = false;

	/**
	 * Each call appends one row to the end of dataList. Rows with parentPosition 0 send their
	 * contId to setFirstStartId, so when there are several such rows, the last one wins.
	 */
	public void parseSingleModel(JSONArray childObj, int parentPosition, int childPosition) {
		String blockPos = "feed";
		if (mIsTop) {
			blockPos = "top";
		}
		TYNewsModel newsModel = new TYNewsModel();
		newsModel.mIsTop = mIsTop;
		newsModel.blockStr = "&block=" + blockPos;
		newsModel.s23Str = "&s2=war_report" + "&s3=" + blockPos + "&s4=news" + "&chid=" + channelId;
		newsModel.parseModel2(childObj);
		// Only the first row parsed while the flag is set gets isTopViewShow, because the flag is
		// cleared here.
		if (mIsTopModel) {
			newsModel.isTopViewShow = true;
			mIsTopModel = false;
		} else {
			newsModel.isTopViewShow = false;
		}
		if (parentPosition == 0) {
			Logcat.e("-----------", "当前拦截了startid");
			if (mDelegate != null) {
				mDelegate.setFirstStartId(newsModel.contId);
			}
		}
		newsModel.showDataPostString = "&act=2011&s2=&s3=&page=war_report&rseat=" + (childPosition + 1) + "&chid=" + channelId + "&block=" + blockPos + "&bkid=&bty=2&cttp=" + newsModel.contentType + "&cont="
				+ newsModel.contId + "&aid=&resid=&origin=" + newsModel.origin + "&abtest=" + abTest;

		newsModel.clickDataPostString = "&act=3030&s2=&s3=&page=war_report&rseat=" + (childPosition + 1) + "&chid=" + channelId + "&block=" + blockPos + "&bkid=&bty=2&cttp=" + newsModel.contentType + "&cont="
				+ newsModel.contId + "&aid=&resid=&origin=" + newsModel.origin + "&abtest=" + abTest;

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("list_type", newsModel.viewType);
		map.put("model", newsModel);
		map.put("not_reuse", "0");
		dataList.add(map);

	}

	/**
	 * The 10001 handler reads dataList and isRef when the message is handled, not at the time this
	 * method posts it.
	 */
	public void onParseDataDone() {
		isLoading = false;
		mHandler.sendEmptyMessage(10001);
		isSwitchTab = false;
	}
}
