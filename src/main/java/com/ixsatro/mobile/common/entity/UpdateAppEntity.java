/*
 * Holds a remote app configuration as a tree of plain beans. An UpdateAppEntity wraps one RetData,
 * whose fields point to the nested static types for update info, ads, menus, match and rank lists,
 * membership pages and channel settings. Values go in through setters or public fields and come
 * out through getters. Almost nothing is parsed or defaulted, so most values stay null until set
 * and many numeric settings are kept as text. The logic is in RetData.getAppIconConfig, which
 * builds a fresh AdEntity from a string map, ChannelConfigEntry.getList_edit_new, which falls back
 * to another list, and DspAdsConfig's getters, which convert stored strings.
 */
package com.ixsatro.mobile.common.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Top-level holder for the whole configuration. Its only own state is one RetData, and every
 * nested setting is reached through it, so getRetData() is the first null check any reader has to
 * make.
 */
public class UpdateAppEntity extends SSBaseEntity implements Serializable {

	/**
	 * Null until setRetData is called; nothing in this class creates a RetData on its own.
	 */
	private RetData retData;

	public RetData getRetData() {
		return retData;
	}

	public void setRetData(RetData retData) {
		this.retData = retData;
	}

	/**
	 * Declared as a non-static inner class, so a RetData can only be created with an enclosing
	 * UpdateAppEntity instance, for example outer.new RetData(), unlike the static nested types
	 * further down, which can be created on their own.
	 */
	public class RetData {

		/**
		 * These four update fields are each a key, value and name triple (UpdateEntity), not a
		 * bare string, so a reader needs the field and the right UpdateEntity getter, with a null
		 * check on both.
		 */
		private UpdateEntity android_download_url;
		private UpdateEntity android_update_description;
		private UpdateEntity version_code;
		private UpdateEntity is_forced_update;
		/**
		 * Holds ChannelEntity items, a type defined elsewhere; the list itself is null until set,
		 * and an empty list is stored as it is.
		 */
		private List<ChannelEntity> ArticleMenuConfig;
		private AdEntity icon;
		/**
		 * NewMatchListConfig and MatchListConfig share the MatchListCfg element type but are
		 * separate lists; setting one leaves the other unchanged.
		 */
		private List<MatchListCfg> NewMatchListConfig;
		private List<MatchListCfg> MatchListConfig;
		private List<RankMenuEntry> NewRankMenuConfig;

		/**
		 * Holds the top of a rank menu tree: NewDataRankMenuEntry.data holds DataEntry items,
		 * whose rank holds RankEntry items, whose tabList holds TabEntry items.
		 */
		private List<NewDataRankMenuEntry> newDataRankMenuEntries;

		/**
		 * Read and written through the match_page_operation accessors below; null when no
		 * operation entry was set.
		 */
		private MatchPageOperation match_page_operation;

		/**
		 * A primitive int, so it reads 0 when never set, while the String and object fields around
		 * it read null.
		 */
		private int NtfPopDuration;
		private DspAdsConfig DspAdConfig;
		/**
		 * Like the other List<JsonConfig> fields in RetData, the elements carry a position value
		 * that fastjson leaves out when it writes JSON (see JsonConfig).
		 */
		private List<JsonConfig> NewMatchDataConfig;
		private List<JsonConfig> NewMatchReviewDataConfig;
		private LiveAdConfig AdConfig;
		/**
		 * These three timing values are kept as strings; nothing in this class parses them, so a
		 * caller that needs a number must convert it and handle text that is not numeric.
		 */
		private String AppReportTime;
		private String AppHeartBeatTime;
		private String AppTrySeeTime;

		/**
		 * Kept apart from ArticleMenuConfig above: this one is a single NewArticleMenuConfigEntry
		 * object, not a list of ChannelEntity.
		 */
		private NewArticleMenuConfigEntry NewArticleMenuConfig;
		private ImSdkConfig ImSDKAppId;

		private String CommentLevel;
		private MatchDataCfg MatchDataConfig;
		/**
		 * Reading the pull ad values takes two steps, PullAdConfig then its android PullAdEntry,
		 * and either step can be null.
		 */
		private AndroidPullAdEntry PullAdConfig;
		private MatchAssistant MatchAssistantConfig;
		private List<JsonConfig> New2MatchDataConfig;
		private List<JsonConfig> MatchVideoList;

		private List<JsonConfig> NewOtherMatchDataConfig;
		private List<JsonConfig> NewOtherMatchReviewDataConfig;
		/**
		 * The only field here whose type, ChannelConfigEntry, has a getter with fallback logic
		 * (getList_edit_new).
		 */
		private ChannelConfigEntry ChannelConfig;

		private ChatBallDisplayConfig InteractionAdConfig;
		private H5ShareCfg H5ShareConfig;
		private FirstMemberGiftEntry firstMemberGift;

		private SwoConfigEntry SwoConfig;
		/**
		 * Kept as a String, unlike NtfPopDuration, which is an int; callers must convert it before
		 * using it as a number.
		 */
		private String DataRefreshDuration;

		/**
		 * AdSdkConfig and AdStartSdkConfig use the same AiqiyiSdkConfig type but are separate
		 * objects with separate accessors.
		 */
		private AiqiyiSdkConfig AdSdkConfig;
		private AiqiyiSdkConfig AdStartSdkConfig;
		/**
		 * member_privacy and member_protocol hold different types with the same h5 and title
		 * fields, so one cannot be assigned to the other.
		 */
		private MemberProvicyBean member_privacy;
		private MemberProtocolBean member_protocol;
		private String member_tab_right_head_icon;
		/**
		 * Uses the same MemberProtocolBean type as member_protocol, but it is a separate value set
		 * through setAuto_renew_protocol.
		 */
		private MemberProtocolBean auto_renew_protocol;
		/**
		 * Unlike most RetData fields, these two are public and have no getter or setter, so code
		 * reads and writes them directly.
		 */
		public AutoRenewBean auto_renew_promise;
		public AutoRenewBean auto_renew_rights;
		/**
		 * Declared as List, but setMall_rights only accepts an ArrayList, so a caller holding
		 * another List type has to copy it first.
		 */
		private List<MallRightsBean> mall_rights;
		private TicketInstructionBean ticket_instruction;
		private String CouponInstructionH5;
		private List<JsonConfig> ArticleDetailConfig;

		private List<JsonConfig> ProductList_6;//6档商品信息

		public List<JsonConfig> getProductList_6() {
			return ProductList_6;
		}

		public void setProductList_6(List<JsonConfig> productList) {
			ProductList_6 = productList;
		}

		private MemberRightsH5Bean MemberRightsH5;// 会员权益页面H5
		private String MyTicketRightsH5;// 我的金票权益

		/**
		 * These ad, product and welfare settings are stored as raw strings; no structure or format
		 * is checked here.
		 */
		private String RecommendAdConfig;
		private String RecommendFooterAdConfig;
		private String ReviewAdConfig;

		private String ProductIdConfig;
		private String WelfareConfig;

		/**
		 * isAppExchangeChannel is a String, not a boolean; any true or false meaning comes from
		 * the caller's comparison.
		 */
		private String ExchangeChannelType;
		private String isAppExchangeChannel;

		/**
		 * This field has the same name as its type. Java keeps type names and variable names
		 * apart, so the declaration and the accessors compile; the same holds for GuessConfig
		 * below.
		 */
		private UpdateConfig UpdateConfig;
		private String BuyMemberTips;// 购买会员提示
		private String ArtAdConfig;
		private GuessConfig GuessConfig;
		/**
		 * There is no plain getter for this field; it is read only through
		 * getAppIconConfig(String), which turns its map into a new AdEntity.
		 */
		private AppIconCfg AppIconConfig;

		private ScoreUploadConfigEntity socre_mission_rule;//积分配置
		private LoginThirdConfig third_login_cofig;

		/**
		 * Holds the shopIsOnline and scoreIsOnline flag strings; null until setScoreConfig is
		 * called.
		 */
		private ScoreConfig scoreConfig;

		public ScoreConfig getScoreConfig() {
			return scoreConfig;
		}

		public void setScoreConfig(ScoreConfig scoreConfig) {
			this.scoreConfig = scoreConfig;
		}

		public ScoreUploadConfigEntity getSocre_mission_rule() {
			return socre_mission_rule;
		}

		public void setSocre_mission_rule(ScoreUploadConfigEntity socre_mission_rule) {
			this.socre_mission_rule = socre_mission_rule;
		}

		public LoginThirdConfig getThird_login_cofig() {
			return third_login_cofig;
		}

		public void setThird_login_cofig(LoginThirdConfig third_login_cofig) {
			this.third_login_cofig = third_login_cofig;
		}

		public AiqiyiSdkConfig getAdStartSdkConfig() {
			return AdStartSdkConfig;
		}

		public void setMatch_page_operation(MatchPageOperation match_page_operation) {
			this.match_page_operation = match_page_operation;
		}

		public MatchPageOperation getMatch_page_operation() {
			return match_page_operation;
		}

		public void setAdStartSdkConfig(AiqiyiSdkConfig adStartSdkConfig) {
			AdStartSdkConfig = adStartSdkConfig;
		}

		public AiqiyiSdkConfig getAdSdkConfig() {
			return AdSdkConfig;
		}

		public void setAdSdkConfig(AiqiyiSdkConfig adSdkConfig) {
			AdSdkConfig = adSdkConfig;
		}

		public MemberProvicyBean getMember_privacy() {
			return member_privacy;
		}

		public MemberProtocolBean getMember_protocol() {
			return member_protocol;
		}

		public void setMember_protocol(MemberProtocolBean member_protocol) {
			this.member_protocol = member_protocol;
		}

		public void setMember_privacy(MemberProvicyBean member_privacy) {
			this.member_privacy = member_privacy;
		}

		public String getMember_tab_right_head_icon() {
			return member_tab_right_head_icon;
		}

		public void setMember_tab_right_head_icon(String member_tab_right_head_icon) {
			this.member_tab_right_head_icon = member_tab_right_head_icon;
		}

		public void setAuto_renew_protocol(MemberProtocolBean protocol_h5) {
			this.auto_renew_protocol = protocol_h5;
		}

		public MemberProtocolBean getAuto_renew_protocol() {
			return auto_renew_protocol;
		}


		public List<MallRightsBean> getMall_rights() {
			return mall_rights;
		}

		/**
		 * Takes an ArrayList while the getter returns List; the stored list is the caller's own
		 * object, so later changes the caller makes to it show through getMall_rights.
		 */
		public void setMall_rights(ArrayList<MallRightsBean> mall_rights) {
			this.mall_rights = mall_rights;
		}

		public TicketInstructionBean getTicket_instruction() {
			return ticket_instruction;
		}

		public void setTicket_instruction(TicketInstructionBean ticket_instruction) {
			this.ticket_instruction = ticket_instruction;
		}

		public String getCouponInstructionH5() {
			return CouponInstructionH5;
		}

		public void setCouponInstructionH5(String couponInstructionH5) {
			CouponInstructionH5 = couponInstructionH5;
		}

		public MemberRightsH5Bean getMemberRightsH5() {
			return MemberRightsH5;
		}

		public void setMemberRightsH5(MemberRightsH5Bean memberRightsH5) {
			MemberRightsH5 = memberRightsH5;
		}


		public String getMyTicketRightsH5() {
			return MyTicketRightsH5;
		}

		public void setMyTicketRightsH5(String myTicketRightsH5) {
			MyTicketRightsH5 = myTicketRightsH5;
		}

		public String getDataRefreshDuration() {
			return DataRefreshDuration;
		}

		public void setDataRefreshDuration(String dataRefreshDuration) {
			DataRefreshDuration = dataRefreshDuration;
		}

		public SwoConfigEntry getSwoConfig() {
			return SwoConfig;
		}

		public void setSwoConfig(SwoConfigEntry swoConfig) {
			SwoConfig = swoConfig;
		}

		public ChannelConfigEntry getChannelConfig() {
			return ChannelConfig;
		}

		public void setChannelConfig(ChannelConfigEntry channelConfig) {
			ChannelConfig = channelConfig;
		}


		public ChatBallDisplayConfig getInteractionAdConfig() {
			return InteractionAdConfig;
		}

		public void setInteractionAdConfig(ChatBallDisplayConfig interactionAdConfig) {
			InteractionAdConfig = interactionAdConfig;
		}

		public H5ShareCfg getH5ShareConfig() {
			return H5ShareConfig;
		}

		public void setH5ShareConfig(H5ShareCfg h5ShareConfig) {
			H5ShareConfig = h5ShareConfig;
		}

		public FirstMemberGiftEntry getFirstMemberGift() {
			return firstMemberGift;
		}

		public void setFirstMemberGift(FirstMemberGiftEntry firstMemberGift) {
			this.firstMemberGift = firstMemberGift;
		}

		public AndroidPullAdEntry getPullAdConfig() {
			return PullAdConfig;
		}

		public void setPullAdConfig(AndroidPullAdEntry pullAdConfig) {
			PullAdConfig = pullAdConfig;
		}

		public MatchAssistant getMatchAssistantConfig() {
			return MatchAssistantConfig;
		}

		public void setMatchAssistantConfig(MatchAssistant matchAssistantConfig) {
			MatchAssistantConfig = matchAssistantConfig;
		}

		public List<JsonConfig> getNew2MatchDataConfig() {
			return New2MatchDataConfig;
		}

		public void setNew2MatchDataConfig(List<JsonConfig> new2MatchDataConfig) {
			New2MatchDataConfig = new2MatchDataConfig;
		}

		public NewArticleMenuConfigEntry getNewArticleMenuConfig() {
			return NewArticleMenuConfig;
		}

		public void setNewArticleMenuConfig(NewArticleMenuConfigEntry newArticleMenuConfig) {
			NewArticleMenuConfig = newArticleMenuConfig;
		}

		public ImSdkConfig getImSDKAppId() {
			return ImSDKAppId;
		}

		public void setImSDKAppId(ImSdkConfig imSDKAppId) {
			ImSDKAppId = imSDKAppId;
		}

		public String getCommentLevel() {
			return CommentLevel;
		}

		public void setCommentLevel(String commentLevel) {
			CommentLevel = commentLevel;
		}

		public MatchDataCfg getMatchDataConfig() {
			return MatchDataConfig;
		}

		public void setMatchDataConfig(MatchDataCfg matchDataConfig) {
			MatchDataConfig = matchDataConfig;
		}

		public List<JsonConfig> getNewMatchDataConfig() {
			return NewMatchDataConfig;
		}

		public void setNewMatchDataConfig(List<JsonConfig> newMatchDataConfig) {
			NewMatchDataConfig = newMatchDataConfig;
		}

		public List<JsonConfig> getNewMatchReviewDataConfig() {
			return NewMatchReviewDataConfig;
		}

		public void setNewMatchReviewDataConfig(List<JsonConfig> newMatchReviewDataConfig) {
			NewMatchReviewDataConfig = newMatchReviewDataConfig;
		}

		public List<JsonConfig> getNewOtherMatchDataConfig() {
			return NewOtherMatchDataConfig;
		}

		public void setNewOtherMatchDataConfig(List<JsonConfig> newOtherMatchDataConfig) {
			NewOtherMatchDataConfig = newOtherMatchDataConfig;
		}

		public List<JsonConfig> getNewOtherMatchReviewDataConfig() {
			return NewOtherMatchReviewDataConfig;
		}

		public void setNewOtherMatchReviewDataConfig(List<JsonConfig> newOtherMatchReviewDataConfig) {
			NewOtherMatchReviewDataConfig = newOtherMatchReviewDataConfig;
		}

		public String getAppTrySeeTime() {
			return AppTrySeeTime;
		}

		public void setAppTrySeeTime(String appTrySeeTime) {
			AppTrySeeTime = appTrySeeTime;
		}

		public String getAppHeartBeatTime() {
			return AppHeartBeatTime;
		}

		public void setAppHeartBeatTime(String appHeartBeatTime) {
			AppHeartBeatTime = appHeartBeatTime;
		}

		public String getAppReportTime() {
			return AppReportTime;
		}

		public void setAppReportTime(String appReportTime) {
			AppReportTime = appReportTime;
		}

		public UpdateEntity getAndroid_download_url() {
			return android_download_url;
		}

		public void setAndroid_download_url(UpdateEntity android_download_url) {
			this.android_download_url = android_download_url;
		}

		public UpdateEntity getAndroid_update_description() {
			return android_update_description;
		}

		public void setAndroid_update_description(UpdateEntity android_update_description) {
			this.android_update_description = android_update_description;
		}

		public UpdateEntity getVersion_code() {
			return version_code;
		}

		public void setVersion_code(UpdateEntity version_code) {
			this.version_code = version_code;
		}

		public UpdateEntity getIs_forced_update() {
			return is_forced_update;
		}

		public void setIs_forced_update(UpdateEntity is_forced_update) {
			this.is_forced_update = is_forced_update;
		}

		public AdEntity getIcon() {
			return icon;
		}

		public void setIcon(AdEntity icon) {
			this.icon = icon;
		}

		public List<ChannelEntity> getArticleMenuConfig() {
			return ArticleMenuConfig;
		}

		public void setArticleMenuConfig(List<ChannelEntity> articleMenuConfig) {
			ArticleMenuConfig = articleMenuConfig;
		}

		public List<MatchListCfg> getNewMatchListConfig() {
			return NewMatchListConfig;
		}

		public void setNewMatchListConfig(List<MatchListCfg> newMatchListConfig) {
			NewMatchListConfig = newMatchListConfig;
		}

		public List<MatchListCfg> getMatchListConfig() {
			return MatchListConfig;
		}

		public void setMatchListConfig(List<MatchListCfg> matchListConfig) {
			MatchListConfig = matchListConfig;
		}

		public List<RankMenuEntry> getNewRankMenuConfig() {
			return NewRankMenuConfig;
		}

		public void setNewRankMenuConfig(List<RankMenuEntry> newRankMenuConfig) {
			NewRankMenuConfig = newRankMenuConfig;
		}

		public List<NewDataRankMenuEntry> getNewDataRankMenuEntries() {
			return newDataRankMenuEntries;
		}

		public void setNewDataRankMenuEntries(List<NewDataRankMenuEntry> newDataRankMenuEntries) {
			this.newDataRankMenuEntries = newDataRankMenuEntries;
		}

		public List<JsonConfig> getMatchVideoList() {
			return MatchVideoList;
		}

		public void setMatchVideoList(List<JsonConfig> matchVideoList) {
			MatchVideoList = matchVideoList;
		}

		public List<JsonConfig> getArticleDetailConfig() {
			return ArticleDetailConfig;
		}

		public void setArticleDetailConfig(List<JsonConfig> articleDetailConfig) {
			ArticleDetailConfig = articleDetailConfig;
		}

		public LiveAdConfig getAdConfig() {
			return AdConfig;
		}

		public void setAdConfig(LiveAdConfig adConfig) {
			AdConfig = adConfig;
		}

		/**
		 * Returns 0 when no value was ever set; this int cannot tell "unset" apart from an
		 * explicit 0.
		 */
		public int getNtfPopDuration() {
			return NtfPopDuration;
		}


		public void setNtfPopDuration(int NtfPopDuration) {
			this.NtfPopDuration = NtfPopDuration;
		}

		public String getTestMatchId() {
			return TestMatchId;
		}

		public void setTestMatchId(String test_match_id) {
			this.TestMatchId = test_match_id;
		}

		public DspAdsConfig getDspAdConfig() {
			return DspAdConfig;
		}

		public void setDspAdConfig(DspAdsConfig dspAdConfig) {
			DspAdConfig = dspAdConfig;
		}

		/**
		 * Declared after its accessors, which Java allows; it is null until setTestMatchId is
		 * called.
		 */
		private String TestMatchId;


		public String getProductIdConfig() {
			return ProductIdConfig;
		}

		public void setProductIdConfig(String productIdConfig) {
			ProductIdConfig = productIdConfig;
		}

		public String getWelfareConfig() {
			return WelfareConfig;
		}

		public void setWelfareConfig(String welfareConfig) {
			WelfareConfig = welfareConfig;
		}

		public GuessConfig getGuessConfig() {
			return GuessConfig;
		}

		public void setGuessConfig(GuessConfig guessConfig) {
			GuessConfig = guessConfig;
		}

		public String getIsAppExchangeChannel() {
			return isAppExchangeChannel;
		}

		public void setIsAppExchangeChannel(String isAppExchangeChannel) {
			this.isAppExchangeChannel = isAppExchangeChannel;
		}

		public String getExchangeChannelType() {
			return ExchangeChannelType;
		}

		public void setExchangeChannelType(String exchangeChannelType) {
			ExchangeChannelType = exchangeChannelType;
		}

		public String getArtAdConfig() {
			return ArtAdConfig;
		}

		public void setArtAdConfig(String artAdConfig) {
			ArtAdConfig = artAdConfig;
		}

		public String getRecommendAdConfig() {
			return RecommendAdConfig;
		}

		public void setRecommendAdConfig(String recommendAdConfig) {
			RecommendAdConfig = recommendAdConfig;
		}

		public String getRecommendFooterAdConfig() {
			return RecommendFooterAdConfig;
		}

		public void setRecommendFooterAdConfig(String recommendFooterAdConfig) {
			RecommendFooterAdConfig = recommendFooterAdConfig;
		}

		public String getReviewAdConfig() {
			return ReviewAdConfig;
		}

		public void setReviewAdConfig(String reviewAdConfig) {
			ReviewAdConfig = reviewAdConfig;
		}

		public String getBuyMemberTips() {
			return BuyMemberTips;
		}

		public void setBuyMemberTips(String buyMemberTips) {
			BuyMemberTips = buyMemberTips;
		}

		public UpdateConfig getUpdateConfig() {
			return UpdateConfig;
		}

		public void setUpdateConfig(UpdateConfig updateConfig) {
			UpdateConfig = updateConfig;
		}

		/**
		 * Builds a new AdEntity on every call from the string map in
		 * AppIconConfig.AndroidIconConfig. Each entity property is filled from the map key of the
		 * same name, so a missing key leaves that property null. phone_trial picks an alternative
		 * key for the url only. Returns null when there is no icon config or no map.
		 */
		public AdEntity getAppIconConfig(String phone_trial) {

			// Both checks are needed: an AppIconCfg can exist while its public AndroidIconConfig
			// field is still null, and the map is read through the field directly.
			if(AppIconConfig!=null&&AppIconConfig.AndroidIconConfig!=null) {
				HashMap<String, String> map = AppIconConfig.AndroidIconConfig;
				// A fresh object each time, so changes to one returned entity do not reach the map
				// or earlier results.
				AdEntity entity = new AdEntity();
				entity.setDisplay(map.get("display"));
				entity.setAction(map.get("action"));
				entity.setId(map.get("id"));
				entity.setNew_urlType(map.get("new_urlType"));
				entity.setNew_version_action(map.get("new_version_action"));
				entity.setNew_version_type(map.get("new_version_type"));
				entity.setLeague_type(map.get("league_type"));

				// exposure and click are copied as raw strings, with no default for either.
				entity.setExposure(map.get("exposure"));
				entity.setClick(map.get("click"));

				// A raw string from the map, turned into an int in the next steps.
				String time = map.get("time");

				// the configured display time, or 5 when it is missing or not a number
				entity.setTime(5);
				try {
					// Worked cases: "30" gives 30 and "-1" gives -1, and both are kept; "3s", ""
					// and null throw, and so does "3000000000" because it is past the int range,
					// and those leave the earlier value.
					entity.setTime(Integer.parseInt(time));
				} catch (Exception e) {

				}

				// url stored under the given key, falling back to the default "url"
				String url = map.get(phone_trial);
				// Example with map {url: "u1", k: "u2"}: phone_trial "k" gives "u2"; if the value
				// under "k" is "", or "k" is not in the map, the result is "u1"; if "url" is
				// missing too, the result is null. TextUtils.isEmpty treats null and "" alike, but
				// " " is used as it is.
				entity.setUrl(TextUtils.isEmpty(url) ? map.get("url") : url);
				// Always read from the "urlType" key; phone_trial changes only the url, so a
				// substituted url keeps the default urlType.
				entity.setUrlType(map.get("urlType"));
				return entity;
			}
			// Callers must null-check the result; no entity with empty values is created.
			return null;
		}

		public void setAppIconConfig(AppIconCfg appIconConfig) {
			AppIconConfig = appIconConfig;
		}
	}

	/**
	 * Every field is a string, including the start time, end time and period; this class neither
	 * parses nor compares them, so any window check belongs to the caller.
	 */
	public static class SwoConfigEntry {

		private String display;
		private String startTime;
		private String endtime;
		private String period;

		/**
		 * The three android_ values are independent fields; setting one does not fill or check the
		 * others.
		 */
		private String android_version;
		private String android_appid;
		private String android_spaceId;

		public String getAndroid_appid() {
			return android_appid;
		}

		public void setAndroid_appid(String android_appid) {
			this.android_appid = android_appid;
		}

		public String getAndroid_spaceId() {
			return android_spaceId;
		}

		public void setAndroid_spaceId(String android_spaceId) {
			this.android_spaceId = android_spaceId;
		}

		public String getAndroid_version() {
			return android_version;
		}

		public void setAndroid_version(String android_version) {
			this.android_version = android_version;
		}

		public String getPeriod() {
			return period;
		}

		public void setPeriod(String period) {
			this.period = period;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndtime() {
			return endtime;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public String getDisplay() {
			return display;
		}

		public void setDisplay(String display) {
			this.display = display;
		}
	}



	/**
	 * Has the same two fields as MemberProvicyBean but is a separate type, which is why
	 * member_protocol and auto_renew_protocol cannot take a MemberProvicyBean.
	 */
	public static class MemberProtocolBean {
		private String h5;
		private String title;

		public String getH5() {
			return h5;
		}

		public void setH5(String h5) {
			this.h5 = h5;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * Used only for RetData.member_privacy; it is structurally equal to MemberProtocolBean but not
	 * assignable to it.
	 */
	public static class MemberProvicyBean {

		private String title;
		private String h5;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setH5(String h5) {
			this.h5 = h5;
		}

		public String getTitle() {
			return title;
		}

		public String getH5() {
			return h5;
		}
	}

	/**
	 * Both flags are strings, so their meaning depends on the values the caller compares them
	 * against.
	 */
	public static class ScoreConfig{
		private String shopIsOnline;

		private String scoreIsOnline;

		public String getScoreIsOnline() {
			return scoreIsOnline;
		}

		public void setScoreIsOnline(String scoreIsOnline) {
			this.scoreIsOnline = scoreIsOnline;
		}

		public String getShopIsOnline() {
			return shopIsOnline;
		}

		public void setShopIsOnline(String shopIsOnline) {
			this.shopIsOnline = shopIsOnline;
		}
	}

	/**
	 * The element type of MatchListCfg's highlight_box and review_box lists: one title with one
	 * url.
	 */
	public static class GamesSubTitle {
		private String title;
		private String url;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * Three independent string values, one per named login option; an absent option reads null.
	 */
	public static class LoginThirdConfig{
		private String weibo;

		private String qq;

		private String wx;

		public String getWeibo() {
			return weibo;
		}

		public void setWeibo(String weibo) {
			this.weibo = weibo;
		}

		public String getQq() {
			return qq;
		}

		public void setQq(String qq) {
			this.qq = qq;
		}

		public String getWx() {
			return wx;
		}

		public void setWx(String wx) {
			this.wx = wx;
		}
	}



	/**
	 * Apart from the nested match object, every field is a plain value; id is an int and reads 0
	 * when absent, while the strings read null.
	 */
	public static class MatchPageOperation {
		private Content match;
		public Content getMatch() {
			return match;
		}

		public void setMatch(Content match) {
			this.match = match;
		}

		private int id;
		private String name;
		private String jump_type;
		private String jump_action;
		/**
		 * start_time and end_time are kept as text; no parsing or ordering check is done here.
		 */
		private String start_time;
		private String end_time;
		private String small_pic;
		private String big_pic;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getJump_type() {
			return jump_type;
		}

		public void setJump_type(String jump_type) {
			this.jump_type = jump_type;
		}

		public String getJump_action() {
			return jump_action;
		}

		public void setJump_action(String jump_action) {
			this.jump_action = jump_action;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public String getSmall_pic() {
			return small_pic;
		}

		public void setSmall_pic(String small_pic) {
			this.small_pic = small_pic;
		}

		public String getBig_pic() {
			return big_pic;
		}

		public void setBig_pic(String big_pic) {
			this.big_pic = big_pic;
		}
	}

	/**
	 * A single flag string, shared as a type by both RetData.AdSdkConfig and
	 * RetData.AdStartSdkConfig.
	 */
	public static class AiqiyiSdkConfig {
		private String is_android_play;

		public String getIs_android_play() {
			return is_android_play;
		}

		public void setIs_android_play(String is_android_play) {
			this.is_android_play = is_android_play;
		}
	}
	/**
	 * Public fields with no accessors. The class and its nested AutoRenewIcon are Serializable,
	 * but Java serialization of a bean still needs the List object held in icon_list to be
	 * serializable, as ArrayList is.
	 */
	public static class AutoRenewBean implements Serializable {

		public String title;
		public List<AutoRenewIcon> icon_list;

		/**
		 * Static nested inside a static nested class, so it can be created on its own as new
		 * UpdateAppEntity.AutoRenewBean.AutoRenewIcon().
		 */
		public static class AutoRenewIcon implements Serializable{

			public String icon;
			public String title;
			public String desc;
		}
	}
	/**
	 * Accessors come before the field declarations, which Java allows. Like RetData.mall_rights,
	 * the package list is declared as List but set through an ArrayList parameter.
	 */
	public static class MallRightsBean {
		public String getIs_ixsatro() {
			return is_ixsatro;
		}

		public void setIs_ixsatro(String is_ixsatro) {
			this.is_ixsatro = is_ixsatro;
		}

		public String getRights_name() {
			return rights_name;
		}

		public void setRights_name(String rights_name) {
			this.rights_name = rights_name;
		}

		public List<MallRightPackageBean> getMallRightPackage() {
			return mallRightPackage;
		}

		/**
		 * Only accepts an ArrayList; the list is stored as given, not copied.
		 */
		public void setMallRightPackage(ArrayList<MallRightPackageBean> mallRightPackage) {
			this.mallRightPackage = mallRightPackage;
		}

		private String is_ixsatro;
		private String rights_name;
		private List<MallRightPackageBean> mallRightPackage;
	}


	/**
	 * Has its own is_ixsatro string, separate from the one in the enclosing MallRightsBean; the
	 * two are never synced here.
	 */
	public static class MallRightPackageBean {
		private String icon_h5;
		private String icon_h5_rights_detail;
		private String package_cn_name;
		private String is_ixsatro;

		public String getIcon_h5() {
			return icon_h5;
		}

		public void setIcon_h5(String icon_h5) {
			this.icon_h5 = icon_h5;
		}

		public String getIcon_h5_rights_detail() {
			return icon_h5_rights_detail;
		}

		public void setIcon_h5_rights_detail(String icon_h5_rights_detail) {
			this.icon_h5_rights_detail = icon_h5_rights_detail;
		}

		public String getPackage_cn_name() {
			return package_cn_name;
		}

		public void setPackage_cn_name(String package_cn_name) {
			this.package_cn_name = package_cn_name;
		}

		public String getIs_ixsatro() {
			return is_ixsatro;
		}

		public void setIs_ixsatro(String is_ixsatro) {
			this.is_ixsatro = is_ixsatro;
		}
	}

	/**
	 * Wraps one Android-specific string; RetData.MemberRightsH5 holds this wrapper, so reading the
	 * value takes two null checks.
	 */
	public static class MemberRightsH5Bean {
		private String MemberRightsH5_android;

		public String getMemberRightsH5_android() {
			return MemberRightsH5_android;
		}

		public void setMemberRightsH5_android(String memberRightsH5Android) {
			MemberRightsH5_android = memberRightsH5Android;
		}
	}

	/**
	 * Four independent text fields; none has a default.
	 */
	public static class TicketInstructionBean {

		private String title;
		private String desc;
		private String link_title;
		private String button_title;

		public String getButton_title() {
			return button_title;
		}

		public void setButton_title(String button_title) {
			this.button_title = button_title;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getLink_title() {
			return link_title;
		}

		public void setLink_title(String link_title) {
			this.link_title = link_title;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}


	/**
	 * Holds the update setting as one opaque string; any structure inside it is read elsewhere.
	 */
	public static class UpdateConfig {
		private String AndroidUpdateConfig;

		public String getAndroidUpdateConfig() {
			return AndroidUpdateConfig;
		}

		public void setAndroidUpdateConfig(String androidUpdateConfig) {
			AndroidUpdateConfig = androidUpdateConfig;
		}
	}

	/**
	 * The map is both public and behind accessors. RetData.getAppIconConfig reads the field
	 * directly and looks up keys such as display, action, id, time, url and urlType, plus the
	 * caller's phone_trial key.
	 */
	public static class AppIconCfg {
		public HashMap<String, String> getAndroidIconConfig() {
			return AndroidIconConfig;
		}

		public void setAndroidIconConfig(HashMap<String, String> androidIconConfig) {
			AndroidIconConfig = androidIconConfig;
		}

		/**
		 * Typed as HashMap, not Map, so the setter needs a HashMap; a HashMap allows a null key,
		 * so get(null) in getAppIconConfig does not throw.
		 */
		public HashMap<String, String> AndroidIconConfig;
	}

	/**
	 * Both entries are plain strings; MatchView here is a String field, not the MatchView class
	 * below.
	 */
	public static class GuessConfig {
		private String MatchView;
		private String UserCenter;

		public String getUserCenter() {
			return UserCenter;
		}

		public void setUserCenter(String userCenter) {
			UserCenter = userCenter;
		}

		public String getMatchView() {
			return MatchView;
		}

		public void setMatchView(String matchView) {
			MatchView = matchView;
		}
	}


	/**
	 * Holds a url with an Android display flag; all values are strings and null until set.
	 */
	public static class MatchView {

		private String android_display;
		private String display;
		private String url;

		public String getAndroid_display() {
			return android_display;
		}

		public void setAndroid_display(String android_display) {
			this.android_display = android_display;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * Reached only through AndroidPullAdEntry.android; display and icon are both strings.
	 */
	public static class PullAdEntry {
		private String display;
		private String icon;

		public String getDisplay() {
			return display;
		}

		public void setDisplay(String display) {
			this.display = display;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}
	}

	/**
	 * displayLeagueId is a list of id strings, null when absent; any membership check against it
	 * is left to the caller.
	 */
	public static class MatchAssistant {
		private String display;
		private String name;
		private List<String> displayLeagueId;

		public String getDisplay() {
			return display;
		}

		public void setDisplay(String display) {
			this.display = display;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<String> getDisplayLeagueId() {
			return displayLeagueId;
		}

		public void setDisplayLeagueId(List<String> displayLeagueId) {
			this.displayLeagueId = displayLeagueId;
		}
	}

	/**
	 * Adds one level of nesting around PullAdEntry, so RetData.getPullAdConfig().getAndroid() can
	 * be null at either step.
	 */
	public static class AndroidPullAdEntry {
		private PullAdEntry android;

		public PullAdEntry getAndroid() {
			return android;
		}

		public void setAndroid(PullAdEntry android) {
			this.android = android;
		}
	}

	/**
	 * Serializable with two string fields, urlType and preview.
	 */
	public static class MatchDataCfg implements Serializable{
		private String urlType;
		private String preview;

		public String getPreview() {
			return preview;
		}

		public void setPreview(String preview) {
			this.preview = preview;
		}

		public String getUrlType() {
			return urlType;
		}

		public void setUrlType(String urlType) {
			this.urlType = urlType;
		}
	}
	/**
	 * Holds a production id and a test id side by side; picking which one to use is not done here.
	 */
	public static class ImSdkConfig implements Serializable{
		private String SDKAppId_Production;
		private String SDKAppId_Test;

		public String getSDKAppId_Production() {
			return SDKAppId_Production;
		}

		public void setSDKAppId_Production(String SDKAppId_Production) {
			this.SDKAppId_Production = SDKAppId_Production;
		}

		public String getSDKAppId_Test() {
			return SDKAppId_Test;
		}

		public void setSDKAppId_Test(String SDKAppId_Test) {
			this.SDKAppId_Test = SDKAppId_Test;
		}
	}



	/**
	 * Third level of the rank menu tree: it sits in DataEntry.rank and holds season data plus its
	 * TabEntry list.
	 */
	public static class RankEntry implements Serializable {
		private String seasonId;
		private String seasonYear;
		private List<TabEntry> tabList;

		public String getSeasonId() {
			return seasonId;
		}

		public void setSeasonId(String seasonId) {
			this.seasonId = seasonId;
		}

		public String getSeasonYear() {
			return seasonYear;
		}

		public void setSeasonYear(String seasonYear) {
			this.seasonYear = seasonYear;
		}

		public List<TabEntry> getTabList() {
			return tabList;
		}

		public void setTabList(List<TabEntry> tabList) {
			this.tabList = tabList;
		}
	}

	/**
	 * Leaf of the rank menu tree. isShow and isDefault are strings, so their truth depends on the
	 * values the caller checks for.
	 */
	public static class TabEntry implements Serializable {
		private String title;
		private String type;
		private String isShow;
		private String isDefault;
		private String url;
		private String urlType;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getIsShow() {
			return isShow;
		}

		public void setIsShow(String isShow) {
			this.isShow = isShow;
		}

		public String getIsDefault() {
			return isDefault;
		}

		public void setIsDefault(String isDefault) {
			this.isDefault = isDefault;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrlType() {
			return urlType;
		}

		public void setUrlType(String urlType) {
			this.urlType = urlType;
		}
	}

	/**
	 * Shares url, urlType, title, type, isShow and isDefault with DataEntry and TabEntry without a
	 * common supertype, so code that handles these fields on all three must do so for each class
	 * separately.
	 */
	public static class NewDataRankMenuEntry implements Serializable {
		private String url;
		private String urlType;
		private String title;
		private String type;
		private String isShow;
		private String isDefault;
		private List<DataEntry> data;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrlType() {
			return urlType;
		}

		public void setUrlType(String urlType) {
			this.urlType = urlType;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getIsShow() {
			return isShow;
		}

		public void setIsShow(String isShow) {
			this.isShow = isShow;
		}

		public String getIsDefault() {
			return isDefault;
		}

		public void setIsDefault(String isDefault) {
			this.isDefault = isDefault;
		}

		public List<DataEntry> getData() {
			return data;
		}

		public void setData(List<DataEntry> data) {
			this.data = data;
		}

	}

	/**
	 * Carries both its own display fields and a list of RankEntry seasons; leagueId and listType
	 * are strings.
	 */
	public static class DataEntry implements Serializable {
		private String leagueId;
		private String listType;
		private List<RankEntry> rank;

		private String url;
		private String urlType;
		private String title;
		private String type;
		private String isShow;
		private String isDefault;

		public String getLeagueId() {
			return leagueId;
		}

		public void setLeagueId(String leagueId) {
			this.leagueId = leagueId;
		}

		public String getIsDefault() {
			return isDefault;
		}

		public void setIsDefault(String isDefault) {
			this.isDefault = isDefault;
		}

		public String getIsShow() {
			return isShow;
		}

		public void setIsShow(String isShow) {
			this.isShow = isShow;
		}

		public String getListType() {
			return listType;
		}

		public void setListType(String listType) {
			this.listType = listType;
		}

		public List<RankEntry> getRank() {
			return rank;
		}

		public void setRank(List<RankEntry> rank) {
			this.rank = rank;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrlType() {
			return urlType;
		}

		public void setUrlType(String urlType) {
			this.urlType = urlType;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Its rank list holds JsonConfig items, unlike DataEntry.rank, which holds RankEntry items, so
	 * the two rank lists cannot be swapped.
	 */
	public static class RankMenuEntry implements Serializable {
		private String leagueId;
		private String leagueName;
		private String is_default;
		private List<JsonConfig> rank;

		public String getIs_default() {
			return is_default;
		}

		public void setIs_default(String is_default) {
			this.is_default = is_default;
		}

		public String getLeagueId() {
			return leagueId;
		}

		public void setLeagueId(String leagueId) {
			this.leagueId = leagueId;
		}

		public String getLeagueName() {
			return leagueName;
		}

		public void setLeagueName(String leagueName) {
			this.leagueName = leagueName;
		}

		public List<JsonConfig> getRank() {
			return rank;
		}

		public void setRank(List<JsonConfig> rank) {
			this.rank = rank;
		}
	}

	/**
	 * Element type for RetData's two match list configs; apart from today_num, every field is null
	 * until set.
	 */
	public static class MatchListCfg implements Serializable{
		private String id;
		private String is_default;
		private String name;
		private String type;
		private String up;
		private String down;
		private String urlType;
		private List<UpdateAppEntity.GamesSubTitle> highlight_box;
		private List<UpdateAppEntity.GamesSubTitle> review_box;

		/**
		 * Starts as "0", so a config that never sets it reads "0", not null; calling the setter
		 * with null does replace it with null.
		 */
		private String today_num="0";

		public String getToday_num() {
			return today_num;
		}

		public void setToday_num(String today_num) {
			this.today_num = today_num;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getIs_default() {
			return is_default;
		}

		public void setIs_default(String is_default) {
			this.is_default = is_default;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getUp() {
			return up;
		}

		public void setUp(String up) {
			this.up = up;
		}

		public String getDown() {
			return down;
		}

		public void setDown(String down) {
			this.down = down;
		}

		public String getUrlType() {
			return urlType;
		}

		public void setUrlType(String urlType) {
			this.urlType = urlType;
		}

		public List<UpdateAppEntity.GamesSubTitle> getReview_box() {
			return review_box;
		}

		public void setReview_box(List<UpdateAppEntity.GamesSubTitle> review_box) {
			this.review_box = review_box;
		}

		public List<UpdateAppEntity.GamesSubTitle> getHighlight_box() {
			return highlight_box;
		}

		public void setHighlight_box(List<UpdateAppEntity.GamesSubTitle> highlight_box) {
			this.highlight_box = highlight_box;
		}
	}


	/**
	 * Holds a name with two icon strings, the normal icon and focus_icon.
	 */
	public static class MenuConfig implements Serializable {
		private String name;
		private String icon;
		private String focus_icon;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getFocus_icon() {
			return focus_icon;
		}

		public void setFocus_icon(String focus_icon) {
			this.focus_icon = focus_icon;
		}
	}


	/**
	 * adList is a single string, not a list, while androidPlay is a List<String> that is null when
	 * absent.
	 */
	public static class LiveAdConfig implements Serializable{
		private String canJump;
		private String adList;

		private List<String> androidPlay;


		public String getCanJump() {
			return canJump;
		}

		public void setCanJump(String canJump) {
			this.canJump = canJump;
		}

		public String getAdList() {
			return adList;
		}

		public void setAdList(String adList) {
			this.adList = adList;
		}

		public List<String> getAndroidPlay() {
			return androidPlay;
		}

		public void setAndroidPlay(List<String> androidPlay) {
			this.androidPlay = androidPlay;
		}
	}

	/**
	 * display_model and type are stored as raw strings but returned as converted values, so the
	 * getter and setter of each pair have different types.
	 */
	public static class DspAdsConfig implements Serializable{
		private String display;
		private String url;
		private String display_model;    //广告类型
		private String type;
		/**
		 * C-style array declarations; String focus_position[] means the same as String[]
		 * focus_position.
		 */
		private String focus_position[];
		private String list_position[];
		private String display_list[];

		/**
		 * Prints every field. Arrays go through Arrays.toString, so {"1","3"} prints as [1, 3] and
		 * a null array as null; header and params_android use their own toString, and
		 * params_android is labeled "params".
		 */
		@Override
		public String toString() {
			return "DspAdsConfig{" +
					"display='" + display + '\'' +
					", url='" + url + '\'' +
					", header=" + header +
					", params=" + params_android +
					", display_model='" + display_model + '\'' +
					", type='" + type + '\'' +
					", display_list=" + Arrays.toString(display_list) +
					", focus_position=" + Arrays.toString(focus_position) +
					", list_position=" + Arrays.toString(list_position) +
					'}';
		}

		/**
		 * Declared after toString, which Java allows; toString reads these two fields through
		 * their names.
		 */
		private Map<String,String> header;
		private Params params_android;

		public String getDisplay() {
			return display;
		}

		public void setDisplay(String display) {
			this.display = display;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public Params getParams_android() {
			return params_android;
		}

		public void setParams_android(Params params_android) {
			this.params_android = params_android;
		}

		public Map<String, String> getHeader() {
			return header;
		}

		public void setHeader(Map<String, String> header) {
			this.header = header;
		}

		/**
		 * Converts on every call through MainContentEntity.DisplayType.get; the raw string is
		 * never returned.
		 */
		public MainContentEntity.DisplayType getDisplay_model() {
			return MainContentEntity.DisplayType.get(display_model);
		}

		public void setDisplay_model(String display_model) {
			this.display_model = display_model;
		}

		/**
		 * Returns the stored array itself, not a copy, so writes into it change this config; the
		 * same holds for the other two array getters.
		 */
		public String[] getDisplay_list() {
			return display_list;
		}

		public void setDisplay_list(String[] display_list) {
			this.display_list = display_list;
		}

		/**
		 * Converts the stored type string through MainContentEntity.Type.get on each call.
		 */
		public MainContentEntity.Type getType() {
			return MainContentEntity.Type.get(type);
		}

		public void setType(String type) {
			this.type = type;
		}

		public String[] getFocus_position() {
			return focus_position;
		}

		public void setFocus_position(String[] focus_position) {
			this.focus_position = focus_position;
		}

		public String[] getList_position() {
			return list_position;
		}

		public void setList_position(String[] list_position) {
			this.list_position = list_position;
		}
	}


	/**
	 * Holds four Position arrays, one per placement, plus two app strings; any array may be null.
	 */
	public static class Params implements Serializable {
		private Position focus[];
		private Position recommend[];
		private Position video[];
		private Position news[];

		private String appid;
		private String appname;


		public Position[] getFocus() {
			return focus;
		}

		public void setFocus(Position[] focus) {
			this.focus = focus;
		}

		public Position[] getRecommend() {
			return recommend;
		}

		public void setRecommend(Position[] recommend) {
			this.recommend = recommend;
		}

		public Position[] getVideo() {
			return video;
		}

		public void setVideo(Position[] video) {
			this.video = video;
		}

		public Position[] getNews() {
			return news;
		}

		public void setNews(Position[] news) {
			this.news = news;
		}

		public String getAppid() {
			return appid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public String getAppname() {
			return appname;
		}

		public void setAppname(String appname) {
			this.appname = appname;
		}

		/**
		 * Same format as DspAdsConfig.toString: each array prints through Arrays.toString, which
		 * calls Position.toString for each element.
		 */
		@Override
		public String toString() {
			return "Params{" +
					"focus=" + Arrays.toString(focus) +
					", recommend=" + Arrays.toString(recommend) +
					", video=" + Arrays.toString(video) +
					", news=" + Arrays.toString(news) +
					", appid='" + appid + '\'' +
					", appname='" + appname + '\'' +
					'}';
		}
	}

	public static class Position implements Serializable {
		private String pos; //编码
		private String id;  //栏目id

		public String getPos() {
			return pos;
		}

		public void setPos(String pos) {
			this.pos = pos;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		/**
		 * For pos "a1" and id "7" this gives Position{pos='a1', id='7'}; null fields print as
		 * 'null' inside the quotes.
		 */
		@Override
		public String toString() {
			return "Position{" +
					"pos='" + pos + '\'' +
					", id='" + id + '\'' +
					'}';
		}
	}

	/**
	 * Holds separate Android and iOS display strings; RetData.InteractionAdConfig uses this type.
	 */
	public static class ChatBallDisplayConfig {
		private String android_display;
		private String ios_display;

		public String getAndroid_display() {
			return android_display;
		}

		public void setAndroid_display(String android_display) {
			this.android_display = android_display;
		}

		public String getIos_display() {
			return ios_display;
		}

		public void setIos_display(String ios_display) {
			this.ios_display = ios_display;
		}
	}

	/**
	 * Holds a display flag with share icon, title, description and detail text, all strings and
	 * all null until set.
	 */
	public static class H5ShareCfg {
		private String display;
		private String share_icon;
		private String share_title;
		private String share_desc;
		private String share_detail;

		public String getDisplay() {
			return display;
		}

		public void setDisplay(String display) {
			this.display = display;
		}

		public String getShare_icon() {
			return share_icon;
		}

		public void setShare_icon(String share_icon) {
			this.share_icon = share_icon;
		}

		public String getShare_title() {
			return share_title;
		}

		public void setShare_title(String share_title) {
			this.share_title = share_title;
		}

		public String getShare_desc() {
			return share_desc;
		}

		public void setShare_desc(String share_desc) {
			this.share_desc = share_desc;
		}

		public String getShare_detail() {
			return share_detail;
		}

		public void setShare_detail(String share_detail) {
			this.share_detail = share_detail;
		}
	}

	/**
	 * Holds a display flag and a title for RetData.firstMemberGift.
	 */
	public static class FirstMemberGiftEntry {

		private String display;
		private String title;

		public String getDisplay() {
			return display;
		}

		public void setDisplay(String display) {
			this.display = display;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * A generic key, value and name triple used by RetData's four update fields.
	 */
	public static class UpdateEntity {
		private String key;
		private String value;
		private String name;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public static class CreateChatRoom implements Serializable {
	}

	/**
	 * Holds two independent strings, normal and big.
	 */
	public static class NaviBarConfig implements Serializable {

		private String normal;
		private String big;
		public String getNormal() {

			return normal;
		}
		public void setNormal(String normal) {
			this.normal = normal;
		}
		public String getBig() {
			return big;
		}
		public void setBig(String big) {
			this.big = big;
		}
	}

	/**
	 * Reached through ChannelConfigEntry.worldcup_config; it uses the same vc2categoryname and
	 * channel_type field names as ChannelItemEntry but is a separate type.
	 */
	public static class WorldcupConfigEntry {

		private String display;
		private String pos;
		private String vc2categoryname;
		private String channel_type;
		private String action;

		public String getDisplay() {
			return display;
		}

		public void setDisplay(String display) {
			this.display = display;
		}

		public String getPos() {
			return pos;
		}

		public void setPos(String pos) {
			this.pos = pos;
		}

		public String getVc2categoryname() {
			return vc2categoryname;
		}

		public void setVc2categoryname(String vc2categoryname) {
			this.vc2categoryname = vc2categoryname;
		}

		public String getChannel_type() {
			return channel_type;
		}

		public void setChannel_type(String channel_type) {
			this.channel_type = channel_type;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

	}

	/**
	 * Holds channel and home page urls plus three ChannelItemEntry lists. All lists are typed as
	 * ArrayList, and only getList_edit_new adds any logic.
	 */
	public static class ChannelConfigEntry {

		private String url;
		private String special_url;
		private String url_channel;
		private String home_url_top;
		private String home_url_static;
		private String home_url_dynamic;
		private String home_url_down;
		private WorldcupConfigEntry worldcup_config;
		private ArrayList<ChannelItemEntry> list_edit;
		private ArrayList<ChannelItemEntry> list_edit_new;
		private ArrayList<ChannelItemEntry> list_recommand;
		private String home_url_bottom;
		private String isDynamic;

		private String isHotDynamic;
		private String hot_url_dynamic;
		private String hot_url_static;

		public String getIsHotDynamic() {
			return isHotDynamic;
		}

		public void setIsHotDynamic(String isHotDynamic) {
			this.isHotDynamic = isHotDynamic;
		}

		public String getHot_url_static() {
			return hot_url_static;
		}

		// falls back to list_edit when list_edit_new is missing or empty
		public ArrayList<ChannelItemEntry> getList_edit_new() {
			// Examples: list_edit_new [] with list_edit [a, b] gives [a, b]; list_edit_new [c]
			// gives [c]; if both are null, the result is null.
			return list_edit_new != null && list_edit_new.size() != 0 ? list_edit_new : list_edit;
		}

		public void setList_edit_new(ArrayList<ChannelItemEntry> list_edit_new) {
			this.list_edit_new = list_edit_new;
		}

		public void setHot_url_static(String hot_url_static) {
			this.hot_url_static = hot_url_static;
		}

		public String getHot_url_dynamic() {
			return hot_url_dynamic;
		}

		public void setHot_url_dynamic(String hot_url_dynamic) {
			this.hot_url_dynamic = hot_url_dynamic;
		}

		public String getHome_url_bottom() {
			return home_url_bottom;
		}

		public String getHome_url_dynamic() {
			return home_url_dynamic;
		}

		public String getHome_url_static() {
			return home_url_static;
		}

		public void setHome_url_static(String home_url_static) {
			this.home_url_static = home_url_static;
		}

		public void setHome_url_dynamic(String home_url_dynamic) {
			this.home_url_dynamic = home_url_dynamic;
		}

		public String getIsDynamic() {
			return isDynamic;
		}

		public void setIsDynamic(String isDynamic) {
			this.isDynamic = isDynamic;
		}

		public void setHome_url_bottom(String home_url_bottom) {
			this.home_url_bottom = home_url_bottom;
		}

		public String getUrl_channel() {
			return url_channel;
		}

		public void setUrl_channel(String url_channel) {
			this.url_channel = url_channel;
		}

		public String getHome_url_top() {
			return home_url_top;
		}

		public void setHome_url_top(String home_url_top) {
			this.home_url_top = home_url_top;
		}

		public String getHome_url_down() {
			return home_url_down;
		}

		public void setHome_url_down(String home_url_down) {
			this.home_url_down = home_url_down;
		}

		public WorldcupConfigEntry getWorldcup_config() {
			return worldcup_config;
		}

		public void setWorldcup_config(WorldcupConfigEntry worldcup_config) {
			this.worldcup_config = worldcup_config;
		}

		/**
		 * Returns list_edit with no fallback, so when list_edit_new is null or empty this method
		 * and getList_edit_new return the same list object.
		 */
		public ArrayList<ChannelItemEntry> getList_edit() {
			return list_edit;
		}

		public void setList_edit(ArrayList<ChannelItemEntry> list_edit) {
			this.list_edit = list_edit;
		}

		public ArrayList<ChannelItemEntry> getList_recommand() {
			return list_recommand;
		}

		public void setList_recommand(ArrayList<ChannelItemEntry> list_recommand) {
			this.list_recommand = list_recommand;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getSpecial_url() {
			return special_url;
		}

		public void setSpecial_url(String special_url) {
			this.special_url = special_url;
		}
	}


	/**
	 * Every field is a string, including numsort; sorting those as text puts "10" before "9", so a
	 * numeric order needs parsing first.
	 */
	public static class ChannelItemEntry {

		private String belong;//赛事频道1，直播频道2
		private String channel_board;//是否角标
		private String channel_icon;
		private String channel_match;//是否展示比分
		private String channel_type;//频道类型
		private String numcategoryid;
		private String numsort; //栏目排序
		private String vc2categoryname; //栏目名字
		private String vc2enableflag;//是否展示栏目
		private String special_s_id;

		public String getBelong() {
			return belong;
		}

		public void setBelong(String belong) {
			this.belong = belong;
		}

		public String getChannel_board() {
			return channel_board;
		}

		public void setChannel_board(String channel_board) {
			this.channel_board = channel_board;
		}

		public String getChannel_icon() {
			return channel_icon;
		}

		public void setChannel_icon(String channel_icon) {
			this.channel_icon = channel_icon;
		}

		public String getChannel_match() {
			return channel_match;
		}

		public void setChannel_match(String channel_match) {
			this.channel_match = channel_match;
		}

		public String getChannel_type() {
			return channel_type;
		}

		public void setChannel_type(String channel_type) {
			this.channel_type = channel_type;
		}

		public String getNumcategoryid() {
			return numcategoryid;
		}

		public void setNumcategoryid(String numcategoryid) {
			this.numcategoryid = numcategoryid;
		}

		public String getNumsort() {
			return numsort;
		}

		public void setNumsort(String numsort) {
			this.numsort = numsort;
		}

		public String getVc2categoryname() {
			return vc2categoryname;
		}

		public void setVc2categoryname(String vc2categoryname) {
			this.vc2categoryname = vc2categoryname;
		}

		public String getVc2enableflag() {
			return vc2enableflag;
		}

		public void setVc2enableflag(String vc2enableflag) {
			this.vc2enableflag = vc2enableflag;
		}

		public String getSpecial_s_id() {
			return special_s_id;
		}

		public void setSpecial_s_id(String special_s_id) {
			this.special_s_id = special_s_id;
		}
	}


	/**
	 * Shared element type for RetData's many List<JsonConfig> fields and for RankMenuEntry.rank.
	 */
	public static class JsonConfig implements Serializable {
		private String name;
		private String icon;
		private String type;
		private String isDefault;
		private String url;
		private String urlType;
		private String h5Url;
		private String dynamicUrl;
		/**
		 * A primitive int, so it reads 0 when absent; it holds no unit and converts nothing.
		 */
		private int dynamicInterval;
		/**
		 * fastjson leaves this field out when it writes a JsonConfig to JSON, but reading JSON can
		 * still fill it, and it stays on the object and in Java serialization.
		 */
		@JSONField(serialize = false)
		private int position;
		/**
		 * Three separate state strings keyed by suffix 0, 1 and 2; there is no array or index
		 * lookup over them.
		 */
		private String state_0;
		private String state_1;
		private String state_2;

		/**
		 * A string flag with no default; it reads null until setReviewShow is called.
		 */
		private String reviewShow;

		public String getReviewShow() {
			return reviewShow;
		}

		public void setReviewShow(String reviewShow) {
			this.reviewShow = reviewShow;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getIsDefault() {
			return isDefault;
		}

		public void setIsDefault(String isDefault) {
			this.isDefault = isDefault;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrlType() {
			return urlType;
		}

		public void setUrlType(String urlType) {
			this.urlType = urlType;
		}

		public String getState_0() {
			return state_0;
		}

		public void setState_0(String state_0) {
			this.state_0 = state_0;
		}

		public String getState_1() {
			return state_1;
		}

		public void setState_1(String state_1) {
			this.state_1 = state_1;
		}

		public String getState_2() {
			return state_2;
		}

		public void setState_2(String state_2) {
			this.state_2 = state_2;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getH5Url() {
			return h5Url;
		}

		public void setH5Url(String h5Url) {
			this.h5Url = h5Url;
		}

		public String getDynamicUrl() {
			return dynamicUrl;
		}

		public void setDynamicUrl(String url) {
			this.dynamicUrl = url;
		}

		public int getDynamicInterval() {
			return dynamicInterval;
		}

		public void setDynamicInterval(int dynamicInterval) {
			this.dynamicInterval = dynamicInterval;
		}
	}
}
