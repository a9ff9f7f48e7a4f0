package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.entity.match.MatchRoomInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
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
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept
{

	private String qipuId;

	private MatchLivePresenter matchLivePresenter;
	private ImageView iv_jump_living;
	public NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;
	private boolean hasDelayRoom = false;

	public NewMatchDetailEntity.RetDataBean getMatchDetailInfo() {
		return retData;
	}

	/**
	 * 组合延迟解说直播源信息
	 *
	 * @param lanList 组合语言道list
	 */
	public void assembleDelayedNarrator(List<LiveUrlEntity.LiveLanguage> lanList, JSONArray keyJA) {
		if (null != retData) {
			List<MatchRoomInfo> matchRoomInfos = null;
			// In delayed live mode the V2 room list is used and hasDelayRoom is left unchanged;
			// only the non-delayed list sets it.
			if (isDelayLiving) {
				matchRoomInfos = retData.matchDelayRoomInfosV2;
			} else {
				matchRoomInfos = retData.matchDelayRoomInfos;
				if (!CommonUtils.isListEmpty(matchRoomInfos)) {
					hasDelayRoom = true;
				}
			}
			if (CommonUtils.isListEmpty(matchRoomInfos)) {
				return;
			}
			// 解说信息在各直播间之间沿用，仅在有解说时更新
			String commentary = null;
			for (int i = 0; i < matchRoomInfos.size(); i++) {
				MatchRoomInfo roomInfo = matchRoomInfos.get(i);
				LiveUrlEntity.LiveLanguage language = new LiveUrlEntity.LiveLanguage();
				LiveUrlEntity.LiveRoom room = new LiveUrlEntity.LiveRoom();
				String auto_language = roomInfo.language;
				language.setTitle(roomInfo.title);
				language.setLanguagename(auto_language);
				language.isTrySee = roomInfo.isTrySee;
				language.trySeeWay = roomInfo.trySeeWay;
				language.isDelayedLive = true;
				language.waterMark = roomInfo.waterMark;
				language.unStartedIcon = roomInfo.unStartedIcon;
				language.unStartedText = roomInfo.unStartedText;
				language.livedIcon = roomInfo.livedIcon;
				language.livedText = roomInfo.livedText;
				language.livingIcon = roomInfo.livingIcon;
				language.livingText = roomInfo.livingText;
				language.cardText1 = roomInfo.cardText1;
				language.cardText2 = roomInfo.cardText2;
				language.jumpText = roomInfo.jumpText;
				language.insertPos = roomInfo.insertPos;
				language.delayPlayTimestamp = roomInfo.delayPlayTimestamp;
				language.promptText = roomInfo.promptText;
				language.promptIcon = roomInfo.promptIcon;
				language.overlayText1 = roomInfo.overlayText1;
				language.overlayText2 = roomInfo.overlayText2;
				// Delayed live rooms are always marked as not requiring login ("0"), whatever the
				// room data says.
				if (isDelayLiving) {
					language.isLogin = "0";
				} else {
					language.isLogin = roomInfo.isLogin;
				}
				language.screenText = roomInfo.screenText;
				language.overlayText3 = roomInfo.overlayText3;
				language.buttonPic = roomInfo.buttonPic;
				language.buttonJumpUri = roomInfo.buttonJumpUri;

				// Only the first room's button picture is shown in the jump image view.
				if (i == 0) {
					GlideUtils.loadAllImage(LiveVideoActivity.this, roomInfo.buttonPic, iv_jump_living);
				}
				language.setMatchRoomPayType(roomInfo.matchRoomPayType);

				//set app 端标签图片
				language.setAppMarkerPic(roomInfo.appMarkerPic);

				List<LiveUrlEntity.LiveRoom> rooms = new ArrayList<>();
				String roomname = roomInfo.room;

				// lineInfos must be non-null; a room with no lines still gets added, just with no
				// line list set.
				int live_line_total = roomInfo.lineInfos.size();
				String qiPuUid = roomInfo.qipuId;
				String comment1 = roomInfo.narrator1Name;
				String comment2 = roomInfo.narrator2Name;
				String comment3 = roomInfo.narrator3Name;
				StringBuilder builder = new StringBuilder();
				if (!TextUtils.isEmpty(comment1)) {
					builder.append(comment1);
					builder.append("&");
				}
				if (!TextUtils.isEmpty(comment2)) {
					builder.append(comment2);
					builder.append("&");
				}
				if (!TextUtils.isEmpty(comment3)) {
					builder.append(comment3);
					builder.append("&");
				}
				if (!TextUtils.isEmpty(builder.toString())) {
					// Drops the trailing "&", e.g. "A&B&" becomes "A&B". When a room lists no
					// narrators, commentary keeps the previous room's value.
					commentary = builder.deleteCharAt(builder.length() - 1).toString();
				}

				boolean isOpenFlv = (null != retData.playInfo && 1 == retData.playInfo.getIsFlvOn());
				List<LiveUrlEntity.LiveRoomLine> roomLines = new ArrayList<>();
				for (int j = 0; j < live_line_total; j++) {
					// Each line entry is a JSON string; when FLV is enabled and the line has a
					// "flvLine" object, that object replaces the line JSON, so every later URL
					// lookup reads the FLV variant and key lookups get the "_flv" suffix.
					JSONObject lineJson = JSON.parseObject(roomInfo.lineInfos.get(j));
					LiveUrlEntity.LiveRoomLine room_line = new LiveUrlEntity.LiveRoomLine();
					List<LiveUrlEntity.LineFromat> fromat_list = new ArrayList<>();
					String line_name = (String) lineJson.get("line_name");
					String ine_name_ch = (String) lineJson.get("ine_name_ch");
					int isIqiyiLine = lineJson.getIntValue("isIqiyiLine");
					String keySuffix = "";
					if (isOpenFlv) {
						JSONObject flvLine = lineJson.getJSONObject("flvLine");
						if (null != flvLine) {
							lineJson = flvLine;
							keySuffix = "_flv";
						}
					}
					for (int i2 = 0; i2 < rawClarity.size(); i2++) {
						NewMatchDetailEntity.RetDataBean.CharatyInfoBean charatyInfoBean = this.rawClarity.get(i2);
						if (null == charatyInfoBean) {
							continue;
						}
						// Throws NumberFormatException if a clarity entry's format is not an
						// integer string.
						int fromat = Integer.parseInt(charatyInfoBean.format);
						String bid = charatyInfoBean.bid;
						String url = "notplay";//默认不能播
						boolean notConform = false;
						if (null != keyJA) {
							for (int i3 = 0; i3 < keyJA.size(); i3++) {
								JSONObject object = keyJA.getJSONObject(i3);
								String keyRoom = object.getString("room");
								if (TextUtils.equals(roomname, keyRoom)) {
									// Throws if "canSee" is missing or not numeric for a matching
									// room; the value is also cached per room name in
									// roomCanSeeFormatMap.
									int canSeeFormat = Integer.valueOf(keyJA.getJSONObject(i3).getString("canSee"));
									roomCanSeeFormatMap.put(roomname,canSeeFormat);
									String defaultLine = keyJA.getJSONObject(i3).getString("defalut");
									room.setDefaultLine(getDefaultLine(defaultLine));
									room.setCanShow("true");
									room.setCanSeeFormat(canSeeFormat);
									String desurl = lineJson.getString(line_name + "_" + fromat);
									// A non-iqiyi line with no URL for this format drops the
									// format for this line entirely, unlike the canSee check below
									// which keeps it as "notplay".
									if (1 != isIqiyiLine && (StringUtils.isEmpty(desurl))) {
										notConform = true;
										break;
									}
									// The key is looked up with the suffix (e.g. "lineA_4_flv"
									// when FLV is active) while the URL is looked up without it
									// (e.g. "lineA_4" inside the flvLine object).
									String key = keyJA.getJSONObject(i3).getString(line_name + "_" + fromat + keySuffix);
									boolean isContain = lineJson.containsKey(line_name + "_" + fromat);
									boolean isKeyLineContain = keyJA.getJSONObject(i3).containsKey(line_name + "_" + fromat);
									if (isContain) {
										// Formats above the room's canSee value stay listed but
										// get "notplay", so with canSee 3, format 4 is shown as
										// unplayable while formats 1 to 3 get URLs.
										if (fromat <= canSeeFormat) {
											if (TextUtils.isEmpty(desurl)) {
												// With no URL but a line flagged as an iqiyi line
												// and no key configured for this format, the marker
												// "iqiyi" is stored instead of a URL; otherwise the
												// raw key itself becomes the url.
												url = (!isKeyLineContain && 1 == isIqiyiLine) ? "iqiyi" : key;
											} else {
												if (desurl.contains("?")) {
													url = desurl + "&" + key;
												} else {
													url = desurl + "?" + key;
												}
											}
										} else {
											url = "notplay";
										}

									} else { // 线路未配置该清晰度时跳过
										notConform = true;
										break;
									}

								}
							}
						}
						// Without a keyJA entry for this room, notConform stays false and url
						// stays "notplay", so formats present on the line are still added but
						// cannot play.
						if (!notConform) {
							boolean isKeyContain = lineJson.containsKey(line_name + "_" + fromat);
							if (1 == isIqiyiLine || isKeyContain) {
								LiveUrlEntity.LineFromat lineInfo = new LiveUrlEntity.LineFromat();
								lineInfo.setLine_fromat(line_name);
								lineInfo.setFromate("" + fromat);
								lineInfo.setBid(bid);
								lineInfo.setUrl(url);
								lineInfo.setTitle(charatyInfoBean.title);
								lineInfo.setSubTitle(charatyInfoBean.subTitle);
								lineInfo.setIconUrl(charatyInfoBean.url);
								lineInfo.setHdrTitle(charatyInfoBean.hdrTitle);
								lineInfo.setTips(charatyInfoBean.tips);
								lineInfo.setScreenTips(charatyInfoBean.screenTips);
								lineInfo.setIsFreeLogin(charatyInfoBean.isFreeLogin);
								lineInfo.setLoginTips(charatyInfoBean.loginTips);
								lineInfo.setIcon(charatyInfoBean.icon);
								lineInfo.setTitle2(charatyInfoBean.title2);
								lineInfo.setBgPic(charatyInfoBean.bgPic);
								lineInfo.setTags(charatyInfoBean.tags);
								lineInfo.setHdrTitle2(charatyInfoBean.hdrTitle2);
								lineInfo.setHdrTags(charatyInfoBean.hdrTags);
								fromat_list.add(lineInfo);
							}
							// The same list object is set again on each format pass, so the line
							// ends up holding every format added for it.
							room_line.setLiveLine(fromat_list);
						}
					}
					room_line.setLinename(line_name);
					room_line.setLineTitle(ine_name_ch);
					room_line.setIsIqiyiLine(isIqiyiLine);
					roomLines.add(room_line);
					// Rooms are created once per room entry, so the default line, canSee and line
					// list all apply to that one room.
					room.setLiveRoomLines(roomLines);
				}
				room.setCommentary(commentary);
				room.setIqy_cid(qiPuUid);
				room.setRoomname(roomname);
				rooms.add(room);
				language.setLiveRooms(rooms);
				lanList.add(language);
			}
			// lanList is appended to, not cleared, so the caller owns any earlier contents and
			// they stay in front of the delayed rooms.
			liveUrlEntity.setLanguageList(lanList);
		}
	}

	public boolean hasDelayRoom() {
		return hasDelayRoom;
	}

	private boolean isbuy = false;
	/**
	 * 是否为延迟直播
	 */
	public boolean isDelayLiving = false;

	/**
	 * 旧的视频分段权益
	 */
	private boolean oldHasEquity = false;

	/**
	 * 判断当前直播视频权益是否已切换
	 */
	private boolean equityChange() {
		boolean videoSeeEquity = getVideoSeeEquity();
		if (oldHasEquity != videoSeeEquity) {
			return true;
		}
		return false;
	}

	/**
	 * 判断Vip权益
	 */
	private boolean isVip() {

		if (SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus() ) {
			return true;
		}
		return false;
	}

	/**
	 * 是否具有可观看权益
	 */
	private boolean getVideoSeeEquity() {
		String matchType = convertMatchType();
		// 付费 isbuy 购买
		if ("A".equals(matchType)) {
			return isbuy;
		}
		// Vip 可看
		if ("B".equals(matchType)) {
			return isVip();
		}
		// 免费 可看
		if ("C".equals(matchType)) {
			return true;
		}
		return false;
	}

	/**
	 * Maps a room name to the highest format it may play, taken from the "canSee" field of the key
	 * list.
	 */
	private Map<String,Integer> roomCanSeeFormatMap = new HashMap<>(); //{"room":"","canSee":"3", "defalut":"3"},

	/**
	 * 下载主播礼物
	 */
	private void downloadAnchorGift(List<MatchChatRoomInfo> matchChatRoomInfos) {
		if (!CommonUtils.isListEmpty(matchChatRoomInfos)) {
			MatchChatRoomInfo chatRoomInfo = matchChatRoomInfos.get(0);
			if (chatRoomInfo != null) {
				if (!CommonUtils.isListEmpty(chatRoomInfo.getPropList())) {
					List<MatchChatRoomInfo.PropListDTO> propListDTOs = chatRoomInfo.getPropList();
					for (int i = 0; i < propListDTOs.size(); i++) {
						MatchChatRoomInfo.PropListDTO propListDTO = propListDTOs.get(i);
						if (null != propListDTO) {
							//赠送礼物类型
							if (1 == propListDTO.getType()) {
								propListDTO.getGiftInfo();
							}
							//动画礼物类型
							if (3 == propListDTO.getType()) {
								if (!TextUtils.isEmpty(propListDTO.getUrl())) {
									matchLivePresenter.getMatchLiveExpandPresenter().downloadAnchorGift(propListDTO.getUrl());
								}
							}
						}
					}
				}
			}
		}


	}


	/**
	 * 按登录状态设置默认清晰度
	 */
	private void adapterIQYFormatsByDefault() {

		if (null != playInfo) {
			String lineInfo = null;
			if (LoginUtils.isLogin()) {
				lineInfo = playInfo.loginDefault;
			} else {
				lineInfo = playInfo.unLoginDefault;
			}
			if (!StringUtils.isEmpty(lineInfo)) {
				if (null != liveUrlEntity) {
					liveUrlEntity.setDefaultFormat(lineInfo);
				}
			}
		}
	}

	/**
	 * 判断主直播默认清晰度
	 */
	private String resolveMainStudioDefaultFormat() {
		adapterIQYFormatsByDefault();
		if (null != liveUrlEntity) {
			if (!TextUtils.isEmpty(liveUrlEntity.getDefaultFormat())) {
				return liveUrlEntity.getDefaultFormat();
			}
		}
		if (null != playInfo) {
			if (LoginUtils.isLogin()) {
				return playInfo.loginDefault;
			} else {
				return playInfo.unLoginDefault;
			}
		}
		return null;
	}

	/**
	 * Treated as on when a login default exists and it differs from the logged-out default.
	 */
	private boolean isFreeLoginOpened() {
			if(playInfo != null) {
				Logcat.d("LiveVideoActivity", "isFreeLoginOpened playInfo.loginDefault " + playInfo.loginDefault + " unLoginDefault: " + playInfo.unLoginDefault
					+ " res: " +(! StringUtils.isEmpty(playInfo.loginDefault) && !TextUtils.equals(playInfo.loginDefault,playInfo.unLoginDefault) ));
			} else {
				Logcat.d("LiveVideoActivity", "isFreeLoginOpened playInfo null ");
				return false;
			}
			return !StringUtils.isEmpty(playInfo.loginDefault) && !TextUtils.equals(playInfo.loginDefault, playInfo.unLoginDefault);


	}

	/**
	 * Runs only while no config is chosen. Lookup order is match id, league id, league type, then
	 * the "0" league type entry; the theme is applied even when nothing matched.
	 */
	public void getChatroomInfo() {
		if (chatroomInfoItemDTO == null) {
			NewChatroomCfgDTO.ChatroomCfgDTO chatroomCfg = SSApplication.getNewChatroomCfg();
			if (chatroomCfg != null) {
				if (chatroomCfg.getMatchIdPicCfg() != null && chatroomCfg.getMatchIdPicCfg().containsKey(matchId)) {
					chatroomInfoItemDTO = chatroomCfg.getMatchIdPicCfg().get(matchId);
				} else if (chatroomCfg.getLeagueIdPicCfg() != null && matchBaseInfo != null && chatroomCfg.getLeagueIdPicCfg().containsKey(matchBaseInfo.leagueId)) {
					chatroomInfoItemDTO = chatroomCfg.getLeagueIdPicCfg().get(matchBaseInfo.leagueId);
				} else if (chatroomCfg.getLeagueTypePicCfg() != null && matchBaseInfo != null && chatroomCfg.getLeagueTypePicCfg().containsKey(matchBaseInfo.leagueType)) {
					chatroomInfoItemDTO = chatroomCfg.getLeagueTypePicCfg().get(matchBaseInfo.leagueType);
				} else if (chatroomCfg.getLeagueTypePicCfg() != null && matchBaseInfo != null) {
					chatroomInfoItemDTO = chatroomCfg.getLeagueTypePicCfg().get("0");
				}
			}
			setLiveRoomTheme();
		}
	}

}
