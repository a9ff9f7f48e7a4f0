/*
 * Caches match-list menu data in a process-wide singleton and fetches missing parts over HTTP.
 * Four getters cover the all-time menu, the recommended time menu, and the team and round lists
 * keyed by mid. Each one checks its inputs, then either reports a cache hit or sends a GET through
 * the shared rsNetUtils. Every path ends by posting a YES/NO MsgParam code to mHandler, which
 * forwards it to mDelegate, so results arrive later on the handler's thread rather than inside the
 * call. The recommended menu is also flattened into tuijianData with date headers, and each day's
 * row index and pixel offset are recorded. Callers set mDelegate, call a getter, then read the
 * public fields in the callback.
 */
package com.ixsatro.mobile.video.matchlist;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.video.matchlist.components.XAMLTimeFilterItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XAMLDataCache {

	/**
	 * Holds the raw "match" array of the all-time menu; an empty array means not fetched yet,
	 * which is what triggers a request.
	 */
	public JSONArray quanbuTimeMenu = new JSONArray();
	public JSONArray tuijianTimeMenu = new JSONArray();
	/**
	 * Maps each "day" string to the flattened row index of its date header; LinkedHashMap keeps
	 * first-seen order, and a repeated day overwrites its value without moving.
	 */
	public Map<String, Integer> tuijianTimeSections = new LinkedHashMap<>();
	/**
	 * Uses the same keys, mapped to the sum of the fixed row heights above that day's header.
	 */
	public Map<String, Integer> tuijianTimeSectionsPos = new LinkedHashMap<>();
	public JSONObject tuijianData = new JSONObject();
	/**
	 * Keyed by mid; any key present counts as a cache hit, and only non-empty lists are stored.
	 */
	public Map<String, JSONArray> teamKp = new HashMap<>();
	public Map<String, JSONArray> roundKp = new HashMap<>();
	public Map<String, Integer> closedAd = new HashMap<>();
	/**
	 * Holds the day and row index of the last match with status 2 found while parsing; "" and -1
	 * mean none was found.
	 */
	public String tuijianDefDate = "";
	public int tuijianDefInd = -1;

	/**
	 * volatile so that the double-checked lock in shared() publishes a fully built instance to
	 * other threads.
	 */
	public volatile static XAMLDataCache singleton = null;
	private XAMLDataCache (){}
	public static XAMLDataCache shared() {
		if (singleton == null) {
			// The lock is taken on TYFont.class, a monitor shared with any other code that
			// synchronizes on that class.
			synchronized (TYFont.class) {
				if (singleton == null) {
					singleton = new XAMLDataCache();
				}
			}
		}
		return singleton;
	}

	/**
	 * Restores every cached field to its start value so each getter refetches; mDelegate and
	 * rsNetUtils are kept.
	 */
	public void clearAll(){
		quanbuTimeMenu = new JSONArray();
		tuijianTimeMenu = new JSONArray();
		tuijianTimeSections.clear();
		tuijianTimeSectionsPos.clear();
		tuijianData = new JSONObject();
		teamKp.clear();
		roundKp.clear();
		closedAd.clear();
		tuijianDefDate = "";
		tuijianDefInd = -1;
	}

	public interface XAMLDataCacheDelegate{
		void onGetQuanBuMenuDone(boolean succ);
		void onGetTuiJianMenuDone(boolean succ);
		void onGetTeamMenuDone(boolean succ);
		void onGetRoundMenuDone(boolean succ);
	}
	public XAMLDataCacheDelegate mDelegate = null;

	/**
	 * The no-arg Handler binds to the Looper of the thread that first calls shared(), and the
	 * delegate is called there; with mDelegate null the result is dropped.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if( msg.what==MsgParam.GET_QB_MENU_DONE_YES ){
				if( mDelegate!=null )
					mDelegate.onGetQuanBuMenuDone(true);
			}else if( msg.what==MsgParam.GET_QB_MENU_DONE_NO ){
				if( mDelegate!=null )
					mDelegate.onGetQuanBuMenuDone(false);
			}else if( msg.what==MsgParam.GET_TJ_MENU_DONE_YES ){
				if( mDelegate!=null )
					mDelegate.onGetTuiJianMenuDone(true);
			}else if( msg.what==MsgParam.GET_TJ_MENU_DONE_NO ){
				if( mDelegate!=null )
					mDelegate.onGetTuiJianMenuDone(false);
			}else if( msg.what==MsgParam.GET_TEAM_MENU_DONE_YES ){
				if( mDelegate!=null )
					mDelegate.onGetTeamMenuDone(true);
			}else if( msg.what==MsgParam.GET_TEAM_MENU_DONE_NO ){
				if( mDelegate!=null )
					mDelegate.onGetTeamMenuDone(false);
			}else if( msg.what==MsgParam.GET_ROUND_MENU_DONE_YES ){
				if( mDelegate!=null )
					mDelegate.onGetRoundMenuDone(true);
			}else if( msg.what==MsgParam.GET_ROUND_MENU_DONE_NO ){
				if( mDelegate!=null )
					mDelegate.onGetRoundMenuDone(false);
			}
		}
	};

	public RSNetUtils rsNetUtils = new RSNetUtils();

	/**
	 * Early failures are posted through mHandler too, so the delegate is never called from inside
	 * this method.
	 */
	public void getTeamList(final String mid, String url){
		if( mid==null || mid.length()==0 ){
			mHandler.sendEmptyMessage(MsgParam.GET_TEAM_MENU_DONE_NO);
			return;
		}
		if( url==null || url.length()==0 ){
			mHandler.sendEmptyMessage(MsgParam.GET_TEAM_MENU_DONE_NO);
			return;
		}
		if( !teamKp.containsKey(mid) ){
			// All four fetches share rsNetUtils and call cancel() on it before each new request.
			rsNetUtils.cancel();
			rsNetUtils.sendGet(url, null, "teamMenu", new RSNetUtils.RSNetDelegate() {
				@Override
				public void onSucc(String tag, JSONObject rootObj) {
					if( rootObj!=null ){
						JSONArray dataList = RSEngine.getJArr(rootObj, "dataList");
						// A missing or empty dataList is reported as failure and not cached, so
						// the next call for this mid tries again.
						if( dataList!=null && dataList.length()>0 ){
							teamKp.put(mid, dataList);
							mHandler.sendEmptyMessage(MsgParam.GET_TEAM_MENU_DONE_YES);
						}else{
							mHandler.sendEmptyMessage(MsgParam.GET_TEAM_MENU_DONE_NO);
						}
					}else{
						mHandler.sendEmptyMessage(MsgParam.GET_TEAM_MENU_DONE_NO);
					}
				}

				@Override
				public void onFaild(String tag, int errcode, String errmsg) {
					mHandler.sendEmptyMessage(MsgParam.GET_TEAM_MENU_DONE_NO);
				}
			});
		}else{
			mHandler.sendEmptyMessage(MsgParam.GET_TEAM_MENU_DONE_YES);
		}
	}

	/**
	 * Works like getTeamList, but with roundKp and the ROUND codes.
	 */
	public void getRoundList(final String mid, String url){
		if( mid==null || mid.length()==0 ){
			mHandler.sendEmptyMessage(MsgParam.GET_ROUND_MENU_DONE_NO);
			return;
		}
		if( url==null || url.length()==0 ){
			mHandler.sendEmptyMessage(MsgParam.GET_ROUND_MENU_DONE_NO);
			return;
		}
		if( !roundKp.containsKey(mid) ){
			rsNetUtils.cancel();
			rsNetUtils.sendGet(url, null, "roundMenu", new RSNetUtils.RSNetDelegate() {
				@Override
				public void onSucc(String tag, JSONObject rootObj) {
					if( rootObj!=null ){
						JSONArray dataList = RSEngine.getJArr(rootObj, "dataList");
						if( dataList!=null && dataList.length()>0 ){
							roundKp.put(mid, dataList);
							mHandler.sendEmptyMessage(MsgParam.GET_ROUND_MENU_DONE_YES);
						}else{
							mHandler.sendEmptyMessage(MsgParam.GET_ROUND_MENU_DONE_NO);
						}
					}else{
						mHandler.sendEmptyMessage(MsgParam.GET_ROUND_MENU_DONE_NO);
					}
				}

				@Override
				public void onFaild(String tag, int errcode, String errmsg) {
					mHandler.sendEmptyMessage(MsgParam.GET_ROUND_MENU_DONE_NO);
				}
			});
		}else{
			mHandler.sendEmptyMessage(MsgParam.GET_ROUND_MENU_DONE_YES);
		}
	}

	public void getQuanBuTimeMenu(String url){
		if( url==null || url.length()==0 ){
			mHandler.sendEmptyMessage(MsgParam.GET_QB_MENU_DONE_NO);
			return;
		}
		// A request is sent only while the cache is empty; a filled menu stays until clearAll or a
		// new instance replaces it.
		if( quanbuTimeMenu==null || quanbuTimeMenu.length()==0 ){
			rsNetUtils.cancel();
			rsNetUtils.sendGet(url, null, "timeMenu", new RSNetUtils.RSNetDelegate() {
				@Override
				public void onSucc(String tag, JSONObject rootObj) {
					if( rootObj!=null ){
						JSONArray array = RSEngine.getJArr(rootObj, "match");
						if( array!=null && array.length()>0 ){
							quanbuTimeMenu = array;
							mHandler.sendEmptyMessage(MsgParam.GET_QB_MENU_DONE_YES);
						}else{
							mHandler.sendEmptyMessage(MsgParam.GET_QB_MENU_DONE_NO);
						}
					}else{
						mHandler.sendEmptyMessage(MsgParam.GET_QB_MENU_DONE_NO);
					}

				}
				@Override
				public void onFaild(String tag, int errcode, String errmsg) {
					mHandler.sendEmptyMessage(MsgParam.GET_QB_MENU_DONE_NO);
				}
			});
		}else{
			mHandler.sendEmptyMessage(MsgParam.GET_QB_MENU_DONE_YES);
		}
	}

	/**
	 * tuijianData is not cleared here; its "match" entry is replaced only when the refetch
	 * succeeds.
	 */
	public void resetTuijianTimeMenu(String url){
		tuijianTimeSections.clear();
		tuijianTimeMenu = new JSONArray();
		tuijianTimeSectionsPos.clear();
		tuijianDefDate = "";
		tuijianDefInd = -1;
		getTuiJianTimeMenu(url);
	}

	public void resetTeamKp(){
		teamKp.clear();
	}

	public void resetRoundKp(){
		roundKp.clear();
	}

	public void getTuiJianTimeMenu(String url){
		if( url==null || url.length()==0 ){
			mHandler.sendEmptyMessage(MsgParam.GET_TJ_MENU_DONE_NO);
			return;
		}
		if( tuijianTimeMenu==null || tuijianTimeMenu.length()==0 ){
			rsNetUtils.cancel();
			rsNetUtils.sendGet(url, null, "timeMenu", new RSNetUtils.RSNetDelegate() {
				@Override
				public void onSucc(String tag, JSONObject rootObj) {
					if( rootObj!=null ){
						JSONArray array = RSEngine.getJArr(rootObj, "match");
						if( array!=null && array.length()>0 ){
							// The raw array is cached, while newMatch becomes the flattened list:
							// one date header object followed by that day's match objects.
							tuijianTimeMenu = array;
							JSONArray newMatch = new JSONArray();
							String today_fm = "MM月dd日";
							// today uses the same pattern as the first half of rangestr, so the
							// string comparisons below can match.
							String today = new SimpleDateFormat(today_fm).format(Calendar.getInstance().getTime());
							String tomorrow = setTomorrowDate(today_fm);
							int index = 0;		//索引
							int pos = 0;		//index对应项相对最上边的累计高度
							for( int i=0; i<array.length(); i++ ){
								JSONObject matchObj = null;
								try {
									matchObj = array.getJSONObject(i);
								} catch (Exception e) {
									continue;
								}
								// The timestamp is read as milliseconds for Date, while the header
								// stores it divided by 1000, in seconds.
								long timestamp = RSEngine.getLong(matchObj, "timestamp");
								Date date = new Date(timestamp);
								SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 EEEE");
								String rangestr = sdf.format(date);
								JSONArray matchList = RSEngine.getJArr(matchObj, "matchList");
								String day = RSEngine.getString(matchObj, "day");
								// Entries with no usable date text or an empty matchList are
								// skipped whole, adding no header and no rows.
								if( rangestr==null || rangestr.length()<=0 )
									continue;
								if( !rangestr.contains(" ") )
									continue;
								if( matchList==null || matchList.length()<=0 )
									continue;
								try {
									String[] tmpS = rangestr.split(" ");
									// If the split yields any count other than two, no header is
									// added, but the day's matches are still appended below.
									if( tmpS.length==2 ){
										JSONObject dateL = new JSONObject();
										try {
											dateL.put("display_model", "date");
											String tmpS2 = "";
											if( tmpS[0].equalsIgnoreCase(today) ){	//今天
												tmpS2 = "今天 "+XAMLTimeFilterItem.getXQStr(tmpS[1]);
											}else if( tmpS[0].equalsIgnoreCase(tomorrow) ){	//明天
												tmpS2 = "明天 "+XAMLTimeFilterItem.getXQStr(tmpS[1]);
											}else{
												tmpS2 = tmpS[0]+" "+XAMLTimeFilterItem.getXQStr(tmpS[1]);
											}
											dateL.put("date_title", tmpS2);
											long stamp = RSEngine.getLong(matchObj, "timestamp");
											stamp = stamp/1000;
											dateL.put("timestamp", stamp);
											newMatch.put(dateL);
											// Positions are recorded before index and pos advance,
											// so both maps point at the header row itself.
											tuijianTimeSections.put(RSEngine.getString(matchObj, "day"), index);
											tuijianTimeSectionsPos.put(RSEngine.getString(matchObj, "day"), pos);
											pos += 68;	//日期项高度固定值
											index ++;
										} catch (Exception e) {
											continue;
										}
									}
								} catch (Exception e) {
									continue;
								}
								// Example: a day starting at index 0, pos 0 with one match that
								// has one sub-info and two rooms gives header 0/0, then 1/68,
								// 2/162, 3/220, 4/380, where the next header lands.
								for( int mm=0; mm<matchList.length(); mm++ ){
									JSONObject matchList_L;
									try {
										matchList_L = matchList.getJSONObject(mm);
									} catch (Exception e) {
										// A non-object element ends this day's loop instead of
										// skipping only that item.
										break;
									}
									if( matchList_L==null ){
										continue;
									}
									JSONObject matchBaseInfo = RSEngine.getJObj(matchList_L, "matchBaseInfo");
									if( matchBaseInfo!=null ){
										int status = RSEngine.getInt(matchBaseInfo, "status");	//赛事状态
										// tuijianDefInd gets the index before this match's
										// increments, which is the match's own row; a later
										// status-2 match overwrites it.
										if( status==2 ){
											tuijianDefDate = day;
											tuijianDefInd = index;
										}
									}
									newMatch.put(matchList_L);
									JSONArray subInfo = RSEngine.getJArr(matchList_L, "subMatchBaseInfo");
									if( subInfo!=null ){
										// index counts more rows than newMatch receives: one extra
										// for sub-match info and one for more than one room, each
										// with its own height.
										if( subInfo.length()==1 ){
											index ++;
											pos += 94;
										}else if( subInfo.length()>1 ){
											index ++;
											pos += 198;
										}
									}
									JSONArray roomList =  RSEngine.getJArr(matchList_L, "matchAllRoomInfos");
									if( roomList!=null && roomList.length()>1 ){
										index ++;
										pos += 58;
									}
									index ++;
									pos += 160;
								}
							}
							try {
								tuijianData.put("match", newMatch);
							} catch (Exception e) {}
							// Success is reported even when every entry was skipped and newMatch
							// is empty.
							mHandler.sendEmptyMessage(MsgParam.GET_TJ_MENU_DONE_YES);
						}else{
							mHandler.sendEmptyMessage(MsgParam.GET_TJ_MENU_DONE_NO);
						}
					}else{
						mHandler.sendEmptyMessage(MsgParam.GET_TJ_MENU_DONE_NO);
					}
				}

				@Override
				public void onFaild(String tag, int errcode, String errmsg) {
					mHandler.sendEmptyMessage(MsgParam.GET_TJ_MENU_DONE_NO);
				}
			});
		}else{
			mHandler.sendEmptyMessage(MsgParam.GET_TJ_MENU_DONE_YES);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public String setTomorrowDate(String fm) {
		String outTime = "";
		try {
			String hhTime = "";
			SimpleDateFormat sdf = new SimpleDateFormat("HH");
			hhTime = sdf.format(Calendar.getInstance().getTime());
			long currentTimeMillis = System.currentTimeMillis();
			// Adds the hours left until midnight to the current time: at 15:40 that is 9 hours,
			// giving 00:40 the next day, and at 00:30 it is 24 hours, giving 00:30 the next day.
			long priData = currentTimeMillis + (24 - Integer.parseInt(hhTime)) * (3600) * 1000;
            Date date = new Date(priData);
            SimpleDateFormat nextSdf = new SimpleDateFormat(fm);
            outTime = nextSdf.format(date);
		} catch (Exception e) {}
		return outTime;
	}

}
/**
 * Message codes for mHandler, with one success/failure pair per menu, kept distinct so
 * handleMessage can choose the delegate method and its flag.
 */
class MsgParam {
	public static final int GET_QB_MENU_DONE_YES = 10001;			//取得全部时间菜单：成功
	public static final int GET_QB_MENU_DONE_NO = 10002;			//取得全部时间菜单：失败
	public static final int GET_TJ_MENU_DONE_YES = 10003;			//取得推荐时间菜单：成功
	public static final int GET_TJ_MENU_DONE_NO = 10004;			//取得推荐时间菜单：失败
	public static final int GET_TEAM_MENU_DONE_YES = 10005;			//取得球队菜单：成功
	public static final int GET_TEAM_MENU_DONE_NO = 10006;			//取得球队菜单：失败
	public static final int GET_ROUND_MENU_DONE_YES = 10007;		//取得轮次菜单：成功
	public static final int GET_ROUND_MENU_DONE_NO = 10008;			//取得轮次菜单：失败
}
