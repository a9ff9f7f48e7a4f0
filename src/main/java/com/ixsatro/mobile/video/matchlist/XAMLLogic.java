/*
 * Loads match-schedule rows for a list screen and turns server JSON into typed row maps for its
 * adapter. setMenuConfig fills the URL templates and mode flags from a menu JSON object.
 * startLogic, onReferesh, onLoadMore and the filter methods then choose a request from
 * matchRangeRoot, type and is_page, and each successful response goes through parseData, which
 * builds maps with list_type, model and not_reuse keys. Results and failures are posted to
 * mHandler as messages 10001 and 10002, so the delegate hears about them on the handler's thread
 * and isLoading and justReset are cleared there. isRef, curPage, curUpPage, todayInd and
 * lastFilterUrl are shared state that every request mode reads and updates.
 */
package com.ixsatro.mobile.video.matchlist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.video.matchlist.models.XAMLJSListModel;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;
import com.ixsatro.mobile.video.matchlist.models.XAMLTennisModel;
import com.ixsatro.mobile.video.matchlist.models.XAMLVenueModel;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XAMLLogic
{
	/**
	 * Callbacks the list screen implements. For onGetDataDone and onGetDataError the boolean is
	 * isRef at dispatch time, true for a refresh, filter or injected load and false for a
	 * load-more page. onGetDataNoNet gets true from refresh and filter paths and false from
	 * onLoadMore.
	 */
	public static interface MLDataLogicDelegate
	{
		void onGetDataDone(ArrayList<Map<String, Object>> list, boolean loadFromTop);
		void onGetDataError(boolean loadFromTop);
		void onGetDataNoNet(boolean loadFromTop);
		void onEndRefLoading();
		void onTuijianReferesh();

		/**
		 * Returns the header row at the edge of the shown list so parseData can compare it with
		 * the new page's header. removeDuplicateDateTile then drops that existing row when the two
		 * date titles match.
		 */
		Map<String, Object> getCurrentLastDateTitle(boolean isLoadingMore);
		void removeDuplicateDateTile(Map<String, Object> removeData);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	public MLDataLogicDelegate mDelegate = null;
	
	/**
	 * Delivers parse results (10001) and errors (10002) on the thread that created this handler.
	 * Both paths clear isLoading and justReset, so onReferesh and onLoadMore accept a new request
	 * only after one of these messages arrives.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 10001)
			{
                ArrayList<Map<String, Object>> list = null;
                if (mDelegate != null)
                {
					// A null obj, which parseData sends for a null or empty array, is still
					// reported as done with a null list rather than as an error.
					if (msg.obj != null && msg.obj instanceof ArrayList)
					{
						list = (ArrayList<Map<String, Object>>)msg.obj;
						mDelegate.onGetDataDone(list, isRef);
					}
					else
					{
						mDelegate.onGetDataDone(null, isRef);
					}
				}
                isLoading = false;
                justReset = false;
			}
			else if (msg.what == 10002)
			{
				if (mDelegate != null)
				{
					mDelegate.onGetDataError(isRef);
				}
                isLoading = false;
                justReset = false;
			}
		}
	};
	
	/**
	 * 22 selects the live tab: cached livingMatchList data, live row types and no load-more.
	 */
	public int type = 0;
	/**
	 * Page URL template; getUrlByPage replaces its {pageNum} placeholder. upUrl is the matching
	 * template for pages loaded upward.
	 */
	public String url = "";
	public String upUrl = "";
	public String roundUrl = "";
	/**
	 * Mode switch compared case-insensitively with recommend, recommend_recommend and
	 * recommend_jiancai. It picks the refresh branch, the JSON key that holds the match array, and
	 * the row types.
	 */
	public String matchRangeRoot = "";
	public String matchRange = "";
	public String teamUrl = "";
	public String leagueType = "";
	/**
	 * 1 enables paging. 0 makes onLoadMore return at once, makes startLogic skip loading unless
	 * type is 22, and sets todayInd to -1 after every parse.
	 */
	public int is_page = 1;
	public String mid_2 = "";
	public String mid_1 = "";
	public int hasTeamRoundFilter = 0;
	public int hasTimeFilter = 0;	// 是否有时间筛选
	/**
	 * Built in setMenuConfig and appended to every click and show tracking string created while
	 * parsing.
	 */
	public String chid = "";
	
	/**
	 * True for refresh, filter and injected data, false for load-more. It is read when the handler
	 * dispatches a result and when parseData updates todayInd.
	 */
	public boolean isRef;
	/**
	 * Restarts at 1 on each network refresh and grows by one for each load-more request.
	 */
	public int curPage = 1;
	/**
	 * Starts at 1 on a fresh paged refresh and grows only after an upward page parses to at least
	 * one row.
	 */
	public int curUpPage = 1;		// 向上加载的页码
	public Context mContext = null;
    /**
     * When non-empty, a refresh repeats this filter request and load-more does nothing;
     * resetFilter clears it.
     */
    public String lastFilterUrl = "";
    
	public boolean isLoading = false;
	public boolean justReset = false;
	
	/**
	 * Row index kept for scrolling after a load; -1 means unset, so the next refresh parse
	 * recomputes it.
	 */
	public int todayInd = 0;
	public boolean needScrollAfterLoad = false;
	
	public boolean isTeamFilterData = false;
	/**
	 * Set from leagueType in setMenuConfig. Parsing in any recommend mode also switches it on for
	 * a row with leagueType 2 and matchState below 2, and parsing never switches it off.
	 */
	public boolean isNeedForceRef = false;

	public boolean isInActivity = false;
	public boolean isShowCalendar = false;
	public String calendarPic = "";
	public String calendarUri = "";
	
	/**
	 * Counter shared by all parses; each venue block takes the next value, so the first venue gets
	 * 2, and its child rows carry the same id as their header.
	 */
	private int venueGroupId = 1;
	
	// menus2的type，用来标记是否是场馆切换按钮，如是，则处理
	public String menus2Type = "";
	public boolean menus2IsDefault = false; // 是否选中
	
	public boolean isVenueTab = false;
	public boolean isVenueTabEnd = false;
	/**
	 * Read from paged responses only when isVenueTab is true.
	 */
	public int isEnd;
	boolean venueRemove = false;
	//手动操作切换Tab
	public boolean touchEvent = false;

	public RSNetUtils rsNetUtils = new RSNetUtils();

	/**
	 * Copies one menu's settings from JSON and must run before startLogic, since every URL and
	 * mode field the request methods use comes from here. A null object leaves all fields
	 * unchanged. It resets touchEvent and isVenueTabEnd but not curPage, todayInd or
	 * lastFilterUrl.
	 */
	public void setMenuConfig(JSONObject jo){
		if (jo != null) {
			type = RSEngine.getInt(jo, "type");
			url = RSEngine.getString(jo, "url");
			upUrl = RSEngine.getString(jo, "upUrl");
			roundUrl = RSEngine.getString(jo, "roundUrl");
			matchRange = RSEngine.getString(jo, "matchRange");
			matchRangeRoot = RSEngine.getString(jo, "matchRangeRoot");
			teamUrl = RSEngine.getString(jo, "teamUrl");
			mid_2 = RSEngine.getString(jo, "mid_2");
			mid_1 = RSEngine.getString(jo, "mid_1");
			is_page = RSEngine.getInt(jo, "is_page");

			hasTeamRoundFilter = RSEngine.getInt(jo, "hasTeamRoundFilter");
			hasTimeFilter = RSEngine.getInt(jo, "hasTimeFilter");

			leagueType = RSEngine.getString(jo, "leagueType");
			// Only the exact leagueType league_type_2, ignoring case, turns isNeedForceRef on; any
			// other value, including null, turns it off.
			if (leagueType != null && leagueType.equalsIgnoreCase("league_type_2"))
			{
				isNeedForceRef = true;
			}
			else
			{
				isNeedForceRef = false;
			}

			// Example: mid_1 "5" and mid_2 "12" give chid "5_12"; an empty mid_2 leaves chid as
			// "5".
			chid = mid_1;
			if (mid_2 != null && mid_2.length() > 0)
			{
				chid += "_" + mid_2;
			}

			int isIA = RSEngine.getInt(jo, "isInActivity");
			isInActivity = isIA == 1;
			RSEngine.getInt(jo, "isShowCalendar");
			calendarPic = RSEngine.getString(jo, "calendarPic");
			calendarUri = RSEngine.getString(jo, "calendarUri");
			isShowCalendar = false;

			menus2Type = RSEngine.getString(jo, "menus2Type");
			menus2IsDefault = RSEngine.getInt(jo, "menus2IsDefault") == 1;
			// The double negation makes this true only when menus2Type is non-empty and equals
			// "100002".
			isVenueTab = !(TextUtils.isEmpty(menus2Type) || !menus2Type.equals("100002"));
			touchEvent = false;
			isVenueTabEnd = false;
		}
	}
	
	/**
	 * Example: a template "list?p={pageNum}" with p 3 gives "list?p=3". A null or empty template
	 * gives an empty string.
	 */
	public String getUrlByPage(int p)
	{
		if (url != null && url.length() > 0) 
		{
			return url.replace("{pageNum}", "" + p);
		}
		else 
		{
			return "";
		}
	}
	
	public String getUpUrlByPage(int p)
	{
		if (upUrl != null && upUrl.length() > 0)
		{
			return upUrl.replace("{pageNum}", "" + p);
		}
		else
		{
			return "";
		}
	}

	/**
	 * Parses match data handed in by the caller instead of fetching it, reading the array under
	 * match. A null object does nothing and posts no message, and an exception is reported as
	 * error 10002.
	 */
	public void setJSONData(JSONObject jo)
	{
		isRef = true;
		if (jo != null)
		{
			try
			{
				JSONArray match = RSEngine.getJArr(jo, "match");
				parseData(match, false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				mHandler.sendEmptyMessage(10002);
			}
		}
	}
	
	/**
	 * Runs a team or round filter request. It stores the URL so later refreshes repeat it, and
	 * sets todayInd to -1 so parseData recomputes it. A null body, a request failure or an
	 * exception posts 10002, and with no network or no context onGetDataNoNet(true) is called
	 * directly.
	 */
	public void getTeamRoundData(String durl, final boolean isTeam)
	{
		isTeamFilterData = isTeam;
		isRef = true;
		lastFilterUrl = durl;
		todayInd = -1;
		
		if (mContext != null && RSNetUtils.isNetworkConnected(mContext))
		{
			rsNetUtils.sendGet(durl, null, "ML", new RSNetUtils.RSNetDelegate() {
				@Override
				public void onSucc(String url, JSONObject jsonObject) {
					try
					{
						if (jsonObject != null)
						{
							// Filter responses keep their matches under dataList, unlike paged
							// responses, which use match or list.
							JSONArray match = RSEngine.getJArr(jsonObject, "dataList");
							parseData(match, isTeam);
						}
						else
						{
							mHandler.sendEmptyMessage(10002);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						mHandler.sendEmptyMessage(10002);
					}
				}

				@Override
				public void onFaild(String url, int code, String msg) {
					mHandler.sendEmptyMessage(10002);
				}
			});
		}
		else
		{
			if (mDelegate != null)
			{
				mDelegate.onGetDataNoNet(true);
			}
		}
	}
	
	/**
	 * Time-filter request. Like getTeamRoundData it stores the URL for later refreshes, but it
	 * leaves todayInd alone and always parses with isTeam false.
	 */
	public void getTimeData(String durl)
	{
		isRef = true;
		lastFilterUrl = durl;
		if (mContext != null && RSNetUtils.isNetworkConnected(mContext))
		{
			rsNetUtils.sendGet(durl, null, "ML", new RSNetUtils.RSNetDelegate() {
				@Override
				public void onSucc(String url, JSONObject jsonObject) {
					try
					{
						if (jsonObject != null)
						{
							// The array key follows the mode: match for recommend and
							// recommend_recommend, list for everything else.
							JSONArray match = RSEngine.getJArr(jsonObject, matchRangeRoot.equalsIgnoreCase("recommend") || matchRangeRoot.equalsIgnoreCase("recommend_recommend") ? "match" : "list");

							parseData(match, false);
						}
						else
						{
							mHandler.sendEmptyMessage(10002);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						mHandler.sendEmptyMessage(10002);
					}
				}

				@Override
				public void onFaild(String url, int code, String msg) {
					Log.i("=====", "onFaild: " + url + " " + msg + " " + code);
					mHandler.sendEmptyMessage(10002);
				}
			});
		}
		else
		{
			if (mDelegate != null)
			{
				mDelegate.onGetDataNoNet(true);
			}
		}
	}
	
	/**
	 * Dispatches a refresh by mode, checked in this order: recommend repeats the last time filter,
	 * recommend_recommend hands off to the delegate, recommend_jiancai loads paged data, type 22
	 * loads the live tab, and any other mode repeats an active filter or loads paged data. fresh
	 * true reloads page 1 downward, while fresh false fetches the next upward page from upUrl.
	 * Calls made while isLoading is true are ignored.
	 */
	public void onReferesh(boolean fresh)
	{
		if(isLoading){
			return;
		}
		if (mContext != null && RSNetUtils.isNetworkConnected(mContext))
		{
			// These resets come before the branch, so every network-backed refresh starts at page
			// 1 with isRef true.
			venueRemove = false;
			touchEvent = false;
			isLoading = true;
			curPage = 1;
			isRef = true;
			needScrollAfterLoad = false;
			
			if (matchRangeRoot.equalsIgnoreCase("recommend"))
			{
				if (lastFilterUrl != null && lastFilterUrl.length() > 0)
				{
					getTimeData(lastFilterUrl);
				}
				else
				{
					// Nothing to reload, so isLoading is cleared here because no handler message
					// will arrive to clear it.
					isLoading = false;
					if (mDelegate != null)
					{
						mDelegate.onEndRefLoading();
					}
				}
			}
			else if (matchRangeRoot.equalsIgnoreCase("recommend_recommend"))
			{
				if (mDelegate != null)
				{
					mDelegate.onTuijianReferesh();
				}
			}
			else if (matchRangeRoot.equalsIgnoreCase("recommend_jiancai"))
			{
				if (is_page == 1)
				{
					if (fresh)
					{
						curUpPage = 1;
						isVenueTabEnd = false;
						todayInd = -1;
						needScrollAfterLoad = true;
						getPagedData(getUrlByPage(curPage), false);
					}
					else
					{
						// A refresh with fresh false loads earlier pages through upUrl, keeping
						// curPage at 1.
						getPagedData(getUpUrlByPage(curUpPage), true);
					}
				}
				else
				{
					isLoading = false;
					if (mDelegate != null)
					{
						mDelegate.onEndRefLoading();
					}
				}
			}
			else if (type == 22)
			{
				// The live tab shows cached data when it has any, so a refresh may finish without
				// a network request.
				getLiveTabData();
			}
			else
			{
				if (lastFilterUrl != null && lastFilterUrl.length() > 0)
				{
					if (isTeamFilterData)
					{
						todayInd = -1;
					}
					
					// Reusing the stored filter URL keeps the filtered view on refresh instead of
					// falling back to the paged list.
					getTeamRoundData(lastFilterUrl, isTeamFilterData);
				}
				else
				{
					// 是否分页
					if (is_page == 1)
					{
						if (fresh)
						{
							isVenueTabEnd = false;
							curUpPage = 1;
							todayInd = -1;
							needScrollAfterLoad = true;
							
							getPagedData(getUrlByPage(curPage), false);
						}
						else
						{
							getPagedData(getUpUrlByPage(curUpPage), true);
						}
					}
					else
					{
						isLoading = false;
						if (mDelegate != null)
						{
							mDelegate.onEndRefLoading();
						}
					}
				}
			}
		}
		else
		{
			if (mDelegate != null)
			{
				mDelegate.onGetDataNoNet(true);
			}
		}
	}

	/**
	 * Shows the cached livingMatchList when it has entries and otherwise fetches url as is,
	 * without page substitution. getPagedData writes the fetched list back to the cache before
	 * parsing it.
	 */
	public void getLiveTabData(){
		JSONArray cls = ACache.get(mContext).getAsJSONArray("livingMatchList");
		if (cls != null && cls.length() > 0){
			parseData(cls,false,false);
		}else{
			getPagedData(url, false);
		}
	}

	/**
	 * Applies live status messages to the cached live list. A cached match whose id is in dtoList
	 * with a non-empty status other than "1" is removed, and the pruned array is written back.
	 * Matches not in dtoList, or with an empty status, stay.
	 */
	public void updateCacheLivingData(HashMap<String, PEImBusEntity.MsgDTO> dtoList){
		if (CommonUtils.isMapEmpty(dtoList)){return;}
		JSONArray array = ACache.get(mContext).getAsJSONArray("livingMatchList");
		if (array != null && array.length() > 0 ){
			try {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					String matchId = RSEngine.getString(object, "matchId");
					if (!TextUtils.isEmpty(matchId) && dtoList.containsKey(matchId)){
						PEImBusEntity.MsgDTO msgDTO = dtoList.get(matchId);
						if (msgDTO != null && !TextUtils.isEmpty(msgDTO.getMatchStatus()) && !"1".equals(msgDTO.getMatchStatus())){
							//非直播中状态移除缓存数据
							array.remove(i);
							// Stepping back after a removal keeps the next element from being
							// skipped; removing index 2 of 5 moves the old index 3 into slot 2,
							// which the loop checks next.
							i--;
						}
					}
				}
				ACache.get(mContext).put("livingMatchList", array);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the next downward page. It does nothing when paging is off, a load is running, the
	 * mode is recommend, recommend_recommend or live, or a filter URL is active. isRef becomes
	 * false so the delegate appends rows and todayInd is left unchanged.
	 */
	public void onLoadMore()
	{
		if (is_page == 0)
		{
			return;
		}

		if (isLoading)
			return;

		if (mContext != null && RSNetUtils.isNetworkConnected(mContext))
		{
			needScrollAfterLoad = false;
			
			if (matchRangeRoot.equalsIgnoreCase("recommend") || matchRangeRoot.equalsIgnoreCase("recommend_recommend"))
			{
				// 推荐不加载更多
			}
			else if (matchRangeRoot.equalsIgnoreCase("recommend_jiancai"))
			{
				isLoading = true;
				// curPage moves forward before the request, and the error path does not move it
				// back.
				curPage = curPage + 1;
				isRef = false;
				getPagedData(getUrlByPage(curPage), false);
			}
			else if (type == 22)
			{
				// 直播不加载更多
			}
			else
			{
				if ((lastFilterUrl == null || lastFilterUrl.length() <= 0))
				{
					isLoading = true;
					curPage = curPage + 1;
					isRef = false;
					getPagedData(getUrlByPage(curPage), false);
				}
			}
		}
		else
		{
			if (mDelegate != null)
			{
				mDelegate.onGetDataNoNet(false);
			}
		}
	}
	/**
	 * 重置Filter
	 */
	public void resetFilter(){
		// Clearing lastFilterUrl sends refresh and load-more back to the paged URLs; justReset
		// stays true until the next handler message.
		lastFilterUrl = "";
		justReset = true;
	}
	/**
	 * Initial load. It returns false without a request when paging is off, except on the live tab
	 * (type 22), which loads regardless. Otherwise it starts a fresh refresh and returns true,
	 * even if onReferesh then finds no network or a load already running.
	 */
	public boolean startLogic()
	{
		if (is_page == 0 && type != 22)
		{
			return  false;
		}
		else
		{
			isRef = true;
			onReferesh(true);
			return true;
		}
	}

	/**
	 * Shared GET for paged, upward and live requests. The array key is livingMatchList for type
	 * 22, match in the recommend modes and list otherwise, and live results are cached before
	 * parsing. Callers such as onReferesh and onLoadMore do the network check.
	 */
	public void getPagedData(String url, final boolean isUp){
		rsNetUtils.sendGet(url, null, "ML", new RSNetUtils.RSNetDelegate() {
			@Override
			public void onSucc(String url, JSONObject jsonObject) {
				if (jsonObject != null) {
					try
					{
						JSONArray cls = RSEngine.getJArr(jsonObject, type == 22 ? "livingMatchList" : (matchRangeRoot.equalsIgnoreCase("recommend") || matchRangeRoot.equalsIgnoreCase("recommend_recommend") ? "match" : "list"));
						if (isVenueTab){
							isEnd = RSEngine.getInt(jsonObject, "isEnd");
						}
						if (type == 22){
							ACache.get(mContext).put("livingMatchList", cls);
						}
						boolean done = parseData(cls, false, isUp);
						
						// Only an upward page that yields rows moves curUpPage, so an empty upward
						// response asks for the same page next time.
						if (done && isUp)
						{
							curUpPage++;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						mHandler.sendEmptyMessage(10002);
					}
				} else {
					mHandler.sendEmptyMessage(10002);
				}
			}

			@Override
			public void onFaild(String url, int code, String msg) {
				mHandler.sendEmptyMessage(10002);
			}
		});
	}
	
	/**
	 * Downward parse: with isUp false the first header becomes the one compared for duplicates.
	 */
	public boolean parseData(JSONArray cls, boolean isTeam)
	{
		return parseData(cls, isTeam, false);
	}
	
	/**
	 * Turns a match array into row maps. Date entries become headers (111000998), venue entries
	 * become a header (111001993) followed by their matches when the venue is expanded, and other
	 * entries go through parseDataInner. It then drops a duplicate date header where the new rows
	 * meet the shown list, updates todayInd and posts the list as 10001. Returns true when at
	 * least one row was built; null or empty input posts 10001 with a null list and returns false.
	 */
	public boolean parseData(JSONArray cls, boolean isTeam, boolean isUp)
	{
		if (cls == null || cls.length() == 0)
		{
			Message msg = new Message();
    		msg.what = 10001;
    		msg.obj = null;
    		mHandler.sendMessage(msg);

			return false;
		}
		
		int titleInd = -1;

		ArrayList<Map<String, Object>> dataList = new ArrayList<>();
		String lastDateTitle = "";
		int updatePageTitleInd = -1;
		// 记录下来的标题项，用于和已有的最后一个日期头去重
		Map<String, Object> updatePageTitle = null;
		// A bad element is logged and skipped, so one malformed entry does not lose the rest of
		// the page.
		for (int i = 0; i < cls.length(); i ++)
		{
			try 
			{
				JSONObject jb = cls.getJSONObject(i);
				if (RSEngine.getString(jb, "display_model").equalsIgnoreCase("date"))
				{
					lastDateTitle = RSEngine.getString(jb, "date_title");
					
					// recommend_jiancai shows no date headers but still records lastDateTitle for
					// the match models that follow.
					if (matchRangeRoot != null && !matchRangeRoot.equalsIgnoreCase("recommend_jiancai"))
					{
						Map<String, Object> item = new HashMap<>();
						item.put("list_type", 111000998);		// 日期头
						item.put("model", jb);
						item.put("not_reuse", "0");
						dataList.add(item);

						// For upward pages the last header sits next to the existing list, so it
						// is the one compared; for downward pages it is the first.
						if (isUp)
						{
							// 按最后一个记录Index
							updatePageTitleInd = dataList.size() - 1;
							updatePageTitle = item;
						}
						else
						{
							// 只记录第一个标题
							if (updatePageTitleInd < 0)
							{
								updatePageTitleInd = dataList.size() - 1;
								updatePageTitle = item;
							}
						}
					}
				}
				else if (RSEngine.getString(jb, "display_model").equalsIgnoreCase("venue"))
				{
					// 添加场馆数据按钮及信息显示
					XAMLVenueModel venueModel = new XAMLVenueModel();

					if (matchRangeRoot != null && !matchRangeRoot.equalsIgnoreCase("recommend_jiancai"))
					{
						Map<String, Object> item = new HashMap<>();
						item.put("list_type", 111001993);
						item.put("model", venueModel);
						item.put("not_reuse", "0");

						venueModel.clickDataPostString = "&act=3030&page=schedule.chid&block=fold&cont=";
						venueModel.parseModel(jb);

						// Incremented before use, so each venue gets a fresh group id that its
						// child rows share.
						venueGroupId = venueGroupId + 1;
						venueModel.venueGroupId = venueGroupId;

						// A venue with an empty match list adds no header, and continue also skips
						// its children and the header bookkeeping below.
						if (venueModel.list != null && venueModel.list.length() > 0)
						{
							dataList.add(item);
						}
						else
						{
							continue;
						}

						ArrayList<Map<String, Object>> subMatch = new ArrayList<>();

						for (int j = 0; j < venueModel.list.length(); j++)
						{
							JSONObject jo = venueModel.list.getJSONObject(j);
							// Children are parsed into their own list, tagged with this venue's
							// group id, so they can be kept on the venue model and shown or hidden
							// together.
							parseDataInner(jo, lastDateTitle, subMatch, titleInd, isTeam, venueGroupId);
						}

						venueModel.venueList = subMatch;
						venueModel.venueGroupCount = subMatch.size();

						if (venueModel.venueList != null && venueModel.venueList.size() > 0)
						{
							// Children join the visible list only when venueState is true;
							// otherwise they stay only in venueModel.venueList.
							if (venueModel.venueState)
							{
								dataList.addAll(venueModel.venueList);
							}
						}

						// A recorded venue header holds an XAMLVenueModel, not a JSONObject, so
						// the duplicate-title check below skips it.
						if (isUp)
						{
							// 按最后一个记录Index
							updatePageTitleInd = dataList.size() - 1;
							updatePageTitle = item;
						}
						else
						{
							// 只记录第一个标题
							if (updatePageTitleInd < 0)
							{
								// 使用场馆头
								updatePageTitleInd = dataList.size() - 1;
								updatePageTitle = item;
							}
						}
					}
				}
				else
				{
					// Rows outside a venue get group id 0 and titleInd -1.
					parseDataInner(jb, lastDateTitle, dataList, -1, isTeam, 0);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		if (mDelegate != null)
		{
			// If both the delegate's edge header and the recorded header hold JSON date rows with
			// the same non-empty date_title, the existing header is removed so the date appears
			// once. Example: the shown list ends under "Today" and the new page starts with
			// "Today", so the old header goes and the new one stays.
			Map<String, Object> lastTitle = mDelegate.getCurrentLastDateTitle(isUp);

			if (lastTitle != null && lastTitle.get("model") instanceof JSONObject && updatePageTitle != null && updatePageTitle.get("model") instanceof JSONObject)
			{
				JSONObject oneo = (JSONObject)lastTitle.get("model");
				JSONObject two = (JSONObject)updatePageTitle.get("model");

                if (oneo != null && two != null)
				{
					String lead = oneo.optString("date_title");
					String trail = two.optString("date_title");

					if (!StringUtils.isEmpty(lead) && !StringUtils.isEmpty(trail))
					{
						if (TextUtils.equals(lead, trail))
						{
							mDelegate.removeDuplicateDateTile(lastTitle);

							if (updatePageTitleInd >= 0 && updatePageTitleInd <= -1)
							{
								titleInd = -2;
							}
							else
							{
								titleInd = -1;
							}
						}
					}
				}
			}
		}

        // With paging on and isRef true, an unset todayInd becomes titleInd, or 1 when titleInd is
        // 0 or less. A set value shifts by the new row count: 4 plus a 10-row page gives 14.
        // Load-more leaves it unchanged, and paging off resets it to -1.
        if (this.is_page == 1)
        {
            if (isRef)
            {
				if (this.todayInd < 0)
				{
					this.todayInd = titleInd <= 0 ? 1 : titleInd;
				}
				else
				{
					this.todayInd = this.todayInd + dataList.size();
				}
            }
        }
        else
        {
            this.todayInd = -1;
        }

		Message msg = new Message();
		msg.what = 10001;
		msg.obj = dataList;
		mHandler.sendMessage(msg);

		return dataList.size() > 0;
	}
	
	/**
	 * Appends one match row and its companion rows in order: the match itself, a room-picker row
	 * when there are two or more rooms, a sub-match row for one sub-match (111000995) or several
	 * (111000996), then a delayed copy on screens that are not large. An exception is logged and
	 * stops this match only; rows already appended stay in dataList.
	 */
	public void parseDataInner(JSONObject jb, String lastDateTitle, ArrayList<Map<String, Object>> dataList, int titleInd, boolean isTeam, int venueGroupId)
	{
		try 
		{
			XAMLModel model = new XAMLModel();
			boolean isDelay = false;
			model.isDelayedLiving = isDelay;
			model.venueGroupId = venueGroupId;
			model.parseModel(jb);
			String rootMatchId = model.matchId;
			// indexOf catches every recommend mode, including recommend_recommend and
			// recommend_jiancai.
			if (matchRangeRoot.indexOf("recommend") >= 0)
			{
				if (model.leagueType == 2 && model.matchState < 2)
				{
					isNeedForceRef = true;
				}
			}
			
			model.date_title = lastDateTitle;
			model.clickDataPostString = "&act=3030&page=schedule.chid&block=saicheng&rseat=1&chid=" + chid + "&cont=" + model.matchId;
			model.showDataPostString = "&act=2011&page=schedule.chid&block=saicheng&rseat=1&chid=" + chid + "&cont=" + model.matchId;

			Map<String, Object> item = new HashMap<String, Object>();
			// Row type depends on mode, then leagueType: 1 and 8 get dedicated types, 2 with
			// isShowTennisMatch gets the tennis type, and the rest get 111000992. In
			// recommend_jiancai only leagueType 1 and 8 get a list_type; other rows are added
			// without one.
			if (matchRangeRoot.equalsIgnoreCase("recommend_jiancai"))
			{
				if (model.leagueType == 1)
				{
					item.put("list_type", 111000993);		// 推荐 球赛
				}
				else if (model.leagueType == 8)
				{
					item.put("list_type", 111000994);		// 推荐 电竞
				}
			}
			else if (type == 22)
			{
				if (model.leagueType == 1)
				{
					item.put("list_type", 111000999);		// 直播球赛
				}
				else if (model.leagueType == 8)
				{
					item.put("list_type", 111000990);		// 直播电竞
				}
				else if (model.leagueType == 2 && model.isShowTennisMatch)
				{
					item.put("list_type", 111001992);		// 直播网球
				}
				else
				{
					item.put("list_type", 111000992);		// 直播其它
				}
			}
			else
			{
				if (model.leagueType == 1)
				{
					item.put("list_type", 111000991);		// 赛程球赛
				}
				else if (model.leagueType == 8)
				{
					item.put("list_type", 111000991);		// 赛程电竞
				}
				else if (model.leagueType == 2 && model.isShowTennisMatch)
				{
					item.put("list_type", 111001991);		// 赛程网球
				}
				else
				{
					item.put("list_type", 111000992);		// 赛程其它
				}
			}
			
			item.put("model", model);
			item.put("not_reuse", "0");
			dataList.add(item);

			// 只记录第一个标题
			if (isTeam && model.matchState == 2)
			{
				if (titleInd < 0)
				{
					// 按最后一个记录Index
					titleInd = (dataList.size() - 1);
				}
			}
			
			JSONArray subMatches = RSEngine.getJArr(jb, "subMatchBaseInfo");
			// 多房间直播数据
			JSONArray rooms = RSEngine.getJArr(jb, "matchAllRoomInfos");

			// Only two or more rooms produce a room-picker row; a single room adds nothing.
			if (rooms != null && rooms.length() > 1)
			{
				// 把多房间的数组数据整理为对象数据
				JSONObject preJO = new JSONObject();
				JSONArray array = new JSONArray();

				for (int i = 0 ; i < rooms.length(); i++)
				{
					JSONObject room = rooms.getJSONObject(i);
					if (room != null)
					{
						// 提前对数据进行整理
						JSONObject roomEntry = new JSONObject();

						String lang = RSEngine.getString(room, "language");
						String narratorNames = RSEngine.getString(room, "narrator1Name");
						String narrator2Name = RSEngine.getString(room, "narrator2Name");
						String narrator3Name = RSEngine.getString(room, "narrator3Name");
						// Names are joined with single spaces, skipping empty second and third
						// narrators; names A, B and an empty third give "A B".
						if (narrator2Name.length() > 0)
						{
							narratorNames = narratorNames + " " + narrator2Name;
						}
						if (narrator3Name.length() > 0)
						{
							narratorNames = narratorNames + " " + narrator3Name;
						}

						// The language code becomes a one-character label, with one for ch, one
						// for yue and a third for any other code.
						if (lang.equalsIgnoreCase("ch")) {
							lang = "\u4E2D";
						} else if (lang.equalsIgnoreCase("yue")) {
							lang = "\u7CA4";
						} else {
							lang = "\u5916";
						}

						roomEntry.put("language", lang);
						roomEntry.put("names", narratorNames);
						roomEntry.put("matchRoomId", RSEngine.getString(room, "matchRoomId"));
						roomEntry.put("matchRoomPayType", RSEngine.getInt(room, "matchRoomPayType"));
						JSONObject jumpInfo = RSEngine.getJObj(room, "jumpInfo");
						if (jumpInfo != null)
						{
							roomEntry.put("uri", RSEngine.getString(jumpInfo, "ixsatroAndroidUri"));
						}
						array.put(roomEntry);
					}
				}

				preJO.put("list", array);
				preJO.put("clickString", "&act=3030&page=schedule.chid&block=saicheng&chid=" + chid);
				preJO.put("showString", "&act=2011&page=schedule.chid&block=saicheng&chid=" + chid);
				preJO.put("matchId", model.matchId);
				// hasLine is 1 only when no sub-matches follow. The main row's own line is
				// switched off because the room row sits below it.
				preJO.put("hasLine", subMatches != null && subMatches.length() > 0 ? 0 : 1);

				model.hasLine = false;

				XAMLJSListModel mq = new XAMLJSListModel();
				mq.venueGroupId = venueGroupId;
				mq.obj = preJO;
				Map<String, Object> roomsRow = new HashMap<>();
				roomsRow.put("model", mq);
				roomsRow.put("list_type", 111000997);
				roomsRow.put("not_reuse", "0");
				roomsRow.put("my_matchId", rootMatchId);
				dataList.add(roomsRow);
			}

			// Matches shown as tennis cards get no sub-match row; for the others, a hasLine still
			// true stays true only when the array is empty.
			if (subMatches != null && !model.isShowTennisMatch)
			{
				if (model.hasLine)
					model.hasLine = subMatches != null && subMatches.length() == 0;

			 XAMLTennisModel lm = new XAMLTennisModel();
			 lm.venueGroupId = venueGroupId;
			 if (subMatches.length() == 1)
			 {
				 JSONObject jo = subMatches.getJSONObject(0);
				 // The single sub-match object is tagged with the parent match id, chid and jump
				 // URI so its row can track and open it; this edits the response JSON in place.
				 jo.put("match_id", rootMatchId);
				 jo.put("chid", chid);
				 jo.put("uri", model.jumpUri);
				 lm.matchId = rootMatchId;		// 网球一定用根matchId
				 lm.tennisSingleJos = jo;
				 
				 Map<String, Object> subMatchRow = new HashMap<>();
				 subMatchRow.put("model", lm);
				 subMatchRow.put("list_type", 111000995);
				 subMatchRow.put("not_reuse", "0");
				 subMatchRow.put("my_matchId", rootMatchId);
				 dataList.add(subMatchRow);
			 }
			else if (subMatches.length() > 1)
			{
				final ArrayList<JSONObject> fosList = new ArrayList<>();
				for (int i = 0; i < subMatches.length(); i++)
				{
					JSONObject subMatch = subMatches.getJSONObject(i);
					fosList.add(subMatch);
				}
				
				lm.matchId = rootMatchId;		// 网球一定用根matchId
				lm.tennisListJos = fosList;
				
				Map<String, Object> subMatchRow = new HashMap<>();
				subMatchRow.put("model", lm);
				subMatchRow.put("list_type", 111000996);
				subMatchRow.put("not_reuse", "0");
				subMatchRow.put("my_matchId", rootMatchId);
				dataList.add(subMatchRow);
			}
			}

			// Delayed copies are added only when the screen is not large and the model reports a
			// delay item.
			if (!RSScreenUtils.isLargeScreen)
			{
				if (model.hasDelayItem)
				{
					// 加载延期对阵
					handleDelayItem(jb, lastDateTitle, dataList, isTeam, venueGroupId);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Adds a second row for the same match, parsed with isDelayedLiving set and the delay diff
	 * applied, with is_delay=1 in its tracking strings. On the live tab it adds nothing unless the
	 * delayed model's matchState is 1. It follows parseDataInner's row-type and sub-match rules
	 * but adds no room row.
	 */
	public void handleDelayItem(JSONObject jb, String lastDateTitle, ArrayList<Map<String, Object>> dataList, boolean isTeam, int venueGroupId)
	{
		try
		{
			XAMLModel model = new XAMLModel();
			boolean isDelay = true;
			model.venueGroupId = venueGroupId;
			model.isDelayedLiving = isDelay;
			model.parseModel(jb);
			model.parseDelayDiffModel(jb);
			if (type == 22)
			{
				if (model.matchState != 1)
				{
					return;
				}
			}

			String rootMatchId = model.matchId;
			if (matchRangeRoot.indexOf("recommend") >= 0)
			{
				if (model.leagueType == 2 && model.matchState < 2)
				{
					isNeedForceRef = true;
				}
			}

			// hasLine starts true here, and is cleared below when sub-match rows will follow.
			model.hasLine = true;

			model.date_title = lastDateTitle;
			model.clickDataPostString = "&act=3030&page=schedule.chid&block=saicheng&rseat=1&chid=" + chid + "&cont=" + model.matchId + "&is_delay=1";
			model.showDataPostString = "&act=2011&page=schedule.chid&block=saicheng&rseat=1&chid=" + chid + "&cont=" + model.matchId + "&is_delay=1";

			Map<String, Object> item = new HashMap<String, Object>();
			if (matchRangeRoot.equalsIgnoreCase("recommend_jiancai"))
			{
				if (model.leagueType == 1)
				{
					item.put("list_type", 111000993);		// 推荐 球赛
				}
				else if (model.leagueType == 8)
				{
					item.put("list_type", 111000994);		// 推荐 电竞
				}
			}
			else if (type == 22)
			{
				if (model.leagueType == 1)
				{
					item.put("list_type", 111000999);		// 直播球赛
				}
				else if (model.leagueType == 8)
				{
					item.put("list_type", 111000990);		// 直播电竞
				}
				else if (model.leagueType == 2 && model.isShowTennisMatch)
				{
					item.put("list_type", 111001992);		// 直播网球
				}
				else
				{
					item.put("list_type", 111000992);		// 直播其它
				}
			}
			else
			{
				if (model.leagueType == 1)
				{
					item.put("list_type", 111000991);		// 赛程球赛
				}
				else if (model.leagueType == 8)
				{
					item.put("list_type", 111000991);		// 赛程电竞
				}
				else if (model.leagueType == 2 && model.isShowTennisMatch)
				{
					item.put("list_type", 111001991);		// 赛程网球
				}
				else
				{
					item.put("list_type", 111000992);		// 赛程其它
				}
			}

			item.put("model", model);
			item.put("not_reuse", "0");
			dataList.add(item);

			JSONArray subMatches = RSEngine.getJArr(jb, "subMatchBaseInfo");
			RSEngine.getJArr(jb, "matchAllRoomInfos");

			if (subMatches != null && !model.isShowTennisMatch)
			{
				if (model.hasLine)
					model.hasLine = subMatches != null && subMatches.length() == 0;

			XAMLTennisModel lm = new XAMLTennisModel();
			lm.venueGroupId = venueGroupId;
			if (subMatches.length() == 1)
			{
				JSONObject jo = subMatches.getJSONObject(0);
				jo.put("match_id", rootMatchId);
				jo.put("chid", chid);
				jo.put("uri", model.jumpUri);
				lm.matchId = rootMatchId;		// 网球一定用根matchId
				lm.tennisSingleJos = jo;

				Map<String, Object> subMatchRow = new HashMap<>();
				subMatchRow.put("model", lm);
				subMatchRow.put("list_type", 111000995);
				subMatchRow.put("not_reuse", "0");
				subMatchRow.put("my_matchId", rootMatchId);
				dataList.add(subMatchRow);
			}
			else if (subMatches.length() > 1)
			{
				final ArrayList<JSONObject> fosList = new ArrayList<>();
				for (int i = 0; i < subMatches.length(); i++)
				{
					JSONObject subMatch = subMatches.getJSONObject(i);
					fosList.add(subMatch);
				}

				lm.matchId = rootMatchId;		// 网球一定用根matchId
				lm.tennisListJos = fosList;

				Map<String, Object> subMatchRow = new HashMap<>();
				subMatchRow.put("model", lm);
				subMatchRow.put("list_type", 111000996);
				subMatchRow.put("not_reuse", "0");
				subMatchRow.put("my_matchId", rootMatchId);
				dataList.add(subMatchRow);
			}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
