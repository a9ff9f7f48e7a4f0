package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;
import com.ixsatro.mobile.common.entity.match.MatchRoomInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import java.util.ArrayList;
import java.util.List;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener, GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener {

    private static final String TAG = LiveNoFootballVideoActivity.class.getSimpleName();

    private MatchLivePresenter matchLivePresenter;

    private String qipuId;
    private String mFillerQipuId;

    private SportAdEntity mAdEntity;
    private SportAdEntity.RetDataBean mRetData;
    private String adUrl = null;
    private int defaultLiveAdTime;

    private int adIndex = 0;

    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private List<String> impLists;
    private List<String> clkLists;
    private String adId;
    private Double mAdSkipDuration;
    private Double mTotalDuration;
    private String mSkip;
    private String mSkipText;

    private CommonBaseInfoBean commonBaseInfo;
    private OtherInfoBean otherInfo;

    private LivingOperatingInfo livingOperatingInfo;

    private String currentFormat = null;
    private String selectFormat = null;

    private SameTimeGamesMessageEntity sameTimeMessage;
    private boolean hasSameTimeGames = false;
    private String gamesCount = "";
    private TextView num_text_video;
    private TextView num_text_video_horizontal;
    private ImageButton num_img_video;
    private ImageView num_img_video_horizontal;

    public boolean isVideoStart = false;

    private boolean isReqAdDone = false;

    boolean isbuy = false;
    String state = "1";
    String newState = "1";
    private String isSkip;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;
    private PayInfoBean payInfo;

    private final MyHandler handler = new MyHandler(this);

    long diffTime = -1L;

    private String currentLanguage;
    private String currentLine;
    private String currentRoom;

    private String nomalLanguage;
    private String nomalLine;
    private String nomalRoom;

    private String selectLanguage;
    private String selectLine;


    private String match_state;


    /**
     * Event dots are shown only for split streams, where split is "1".
     */
    @Override
    public void showMultiDotList(AIEventEntity aiEventEntity) {
        if (!TextUtils.equals(liveUrlEntity.getSplit(), "1"))
            return;

        getGiraffePlayer().showAlEventData(aiEventEntity);

        if (aiEventEntity != null && aiEventEntity.getRetData() != null && aiEventEntity.getRetData().getSplitData() != null) {
            getGiraffePlayer().animateRight(aiEventEntity.getRetData().getSplitData());
        }
    }

    /**
     * Portrait only (orientation 1): the badge shows when there are other games, no ad or trial is
     * playing and the formal stream is on. Landscape passes the data to the player instead.
     */
    private void showSameTimeGamesInner() {
        try {
            if (getResources().getConfiguration().orientation == 1) {
                if (sameTimeMessage != null && !"0".equals(sameTimeMessage.getCount())
                        && !getGiraffePlayer().isPlayAd() && !isTrySee && getGiraffePlayer().isPlayFormalUrl()) {
                    hasSameTimeGames = true;

                    // The controls are shown for 5 seconds only when the count changes and no
                    // multi-view, dot or interactive mode is active.
                    if (!isTrySee && !gamesCount.equals(sameTimeMessage.getCount()) && !getGiraffePlayer().multiView.isInMultiMode
                            && !getGiraffePlayer().multiView.isInMultDotiMode && !getGiraffePlayer().multiView.isEnterRedRainOrAnswer) {
                        getGiraffePlayer().show(5000);
                    }
                    gamesCount = sameTimeMessage.getCount();
                    // The first time, the badge and prompt are made visible and message 3000 is
                    // scheduled after 3 seconds; later calls only update the count text.
                    if (isVideoStart) {
                        //通知数更新变化
                        num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                    } else {
                        isVideoStart = true;
                        num_img_video.setVisibility(View.VISIBLE);
                        num_img_video_horizontal.setVisibility(View.VISIBLE);
                        num_text_video_horizontal.setVisibility(View.VISIBLE);
                        num_text_video_horizontal.setText(sameTimeMessage.getPrompt());
                        getSameTimeGamesLayoutParams(num_text_video_horizontal);
                        num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                        handler.sendEmptyMessageDelayed(3000, 3000L);
                    }
                }
            } else {
                getGiraffePlayer().setSwitchScreenMessage(sameTimeMessage, sameTimeMessage.getSameTimeGemsJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every badge and sets the count to "0", so the next successful result with a nonzero
     * count is treated as a change.
     */
    @Override
    public void showSameTimeGamesError() {
        hasSameTimeGames = false;
        gamesCount = "0";
        //通知数更新变化
        num_img_video.setVisibility(View.GONE);
        num_text_video.setVisibility(View.GONE);
        num_img_video_horizontal.setVisibility(View.GONE);
        num_text_video_horizontal.setVisibility(View.GONE);
        getGiraffePlayer().setSwitchScreenMessage(null, null);
    }

    @Override
    public void showOnUrlKeyFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShortToast(message);
        }
    }

    @Override
    public void loadLiveAd() {
        matchLivePresenter.loadLiveAd(matchId, "0");
    }

    /**
     * Resets to the first ad entry before parsing. An empty or missing ad list is treated the same
     * as a failed load: no ad, and playback continues via message 1.
     */
    @Override
    public void loadAdSuccess(SportAdEntity sportAdEntity) {
        sportAdEntity.getRetData().getSkip();
        adIndex = 0;
        this.mAdEntity = sportAdEntity;
        parseAd();

        if (admLists == null || admLists.size() == 0) {
            needPlayAdv = false;
            handler.sendEmptyMessage(1);
            return;
        }

        if (mRetData != null) {
            // Truncates the server duration string, e.g. "15.8" becomes 15 seconds.
            defaultLiveAdTime = (int) Double.parseDouble(mRetData.getDuration());
        }
        isReqAdDone = true;
        needPlayAdv = true;
        handler.sendEmptyMessage(5);

    }

    /**
     * Loads the ad at adIndex. Once adIndex runs past the list, all ad fields are cleared, which
     * callers read as no ads left.
     */
    private void parseAd() {
        if (mAdEntity.getRetData().getAdm() != null && adIndex < mAdEntity.getRetData().getAdm().size()) {
            admLists = mAdEntity.getRetData().getAdm();
            creative = admLists.get(adIndex).getCreative();
            mRetData = mAdEntity.getRetData();
            adId = mRetData.getRid();
            mAdSkipDuration = Double.valueOf(mRetData.getSkip_duration());
            mTotalDuration = Double.valueOf(mRetData.getDuration());
            mSkip = mRetData.getSkip();
            mSkipText = mRetData.getSkiptext();
            List<String> videos = creative.getVideo();
            if (videos != null && videos.size() > 0) {
                // Only the first video of the creative is played.
                adUrl = videos.get(0);
            } else {
                adUrl = ""; //这种情况不知道怎么处理
            }

            if (creative != null) {
                impLists = creative.getImp();

                clkLists = creative.getClk();
            } else {
                impLists = null;
                clkLists = null;
            }

        } else {
            //广告取完了
            admLists = null;
            creative = null;
            mRetData = null;
            adUrl = "";
            impLists = null;
            clkLists = null;
        }
    }

    /**
     * The request counts as done even on failure so the ad wait does not block playback.
     */
    @Override
    public void loadAdFailure(String errorMsg) {
        isReqAdDone = true;
        needPlayAdv = false;
        handler.sendEmptyMessage(1);
        Logcat.d(TAG, "不播放广告--------------");
    }

    @Override
    public void setMatchData(String netData, String token) {
        try {
            if (!TextUtils.isEmpty(netData)) {
                JSON.parseObject(netData);
                retData = JSONObject.parseObject(netData, NewMatchDetailEntity.class).retData;
                if (retData != null) {
                    matchBaseInfo = retData.matchBaseInfo;
                    commonBaseInfo = retData.commonBaseInfo;
                    otherInfo = retData.otherInfo;
                    livingOperatingInfo = retData.livingOperatingInfo;
                    playInfo = retData.playInfo;
                    clarity = retData.clarity;
                    if (matchBaseInfo != null) {
                        match_state = matchBaseInfo.status;
                    }
                    if (commonBaseInfo != null) {
                        payInfo = commonBaseInfo.getPayInfo();
                    }
                    if (playInfo != null) {
                        liveUrlEntity.setSplit(playInfo.split);
                        if (playInfo.getAnswerDrawInfo() != null) {
                            playInfo.getAnswerDrawInfo().isOpen();
                            setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
                        }
                    }
                    matchEmoticonPackage();
                    diffTime();
                }
            }

            JSONObject tryseeObj = null;
            if (!TextUtils.isEmpty(token)) {
                tryseeObj = JSON.parseObject(token);
            }
            JSONArray securityArr = null;
            LiveUrlEntity.TrySeeInfo trySeeInfo = null;
            if (tryseeObj != null && tryseeObj.getJSONObject("retData") != null) {
                // Reads the security array's size directly, so the token must contain "security"
                // whenever it contains retData.
                if (tryseeObj.getJSONObject("retData").getJSONArray("security").size() != 0) {
                    securityArr = tryseeObj.getJSONObject("retData").getJSONArray("security");
                }

                if (tryseeObj.getJSONObject("retData").getJSONObject("trySeeInfo") != null) {
                    trySeeInfo = JSON.parseObject(tryseeObj.getJSONObject("retData").getString("trySeeInfo"), LiveUrlEntity.TrySeeInfo.class);
                }
            }

            // Stops after the token is parsed but before anything needs match data, since the
            // fields below read matchBaseInfo, commonBaseInfo and otherInfo.
            if (retData == null) {
                return;
            }

            if (playInfo != null) {
                TencentLiveIMManager.getInstance().joinGroup(playInfo.chartId);
            }
            liveUrlEntity.setMatchid(commonBaseInfo.getValue());
            liveUrlEntity.setLeagueid(matchBaseInfo.leagueId);
            liveUrlEntity.setState(matchBaseInfo.status);
            liveUrlEntity.setNewState(matchBaseInfo.newState);
            liveUrlEntity.setHomename(matchBaseInfo.homeTeamName);
            liveUrlEntity.setGuestname(matchBaseInfo.guestTeamName);
            liveUrlEntity.setHome_img(matchBaseInfo.homeTeamIcon);
            liveUrlEntity.setGuest_img(matchBaseInfo.guestTeamIcon);
            liveUrlEntity.setIs_eng(matchBaseInfo.isEn);
            liveUrlEntity.setIs_yue(matchBaseInfo.isYue);
            liveUrlEntity.setHomeid(matchBaseInfo.homeTeamId);
            liveUrlEntity.setGuestid(matchBaseInfo.guestTeamId);
            liveUrlEntity.setShare(ShareUtils.buildShareEntity(otherInfo.getShareInfo()));

            // guid1 is "0" when play info exists but has no chat id; otherwise the barrage switch
            // from the match data decides.
            guid1 = (playInfo != null && TextUtils.isEmpty(playInfo.chartId)) ? "0" : retData.barrageInfo.isOpen;
            if (playInfo != null) {
                getGiraffePlayer().setChatId(playInfo.chartId);
                liveUrlEntity.setChatRoomId(playInfo.chartId);
                getGiraffePlayer().setIsIQYSwitchOpen(playInfo.isIqiyiPlay);
            }
            liveUrlEntity.setGuid1(guid1);
            getGiraffePlayer().setGuid1(guid1);
            liveUrlEntity.setTimeStamp(Long.valueOf(matchBaseInfo.startTimeStamp));

            if (livingOperatingInfo != null) {
                liveUrlEntity.setAd1_display(org.apache.commons.lang3.StringUtils.defaultIfEmpty(livingOperatingInfo.ad1_display, ""));
                liveUrlEntity.setInteractionAdConfig_1(livingOperatingInfo.interactionAdConfig_1);
                liveUrlEntity.setInteractionAdConfig_2(livingOperatingInfo.interactionAdConfig_2);
                liveUrlEntity.setInteractionAdConfig_3(livingOperatingInfo.interactionAdConfig_3);
            }

            if (tryseeObj != null && tryseeObj.getJSONObject("retData") != null) {
                retData.setBuy(tryseeObj.getJSONObject("retData").getString("buy"));
                liveUrlEntity.setBuy(tryseeObj.getJSONObject("retData").getString("buy"));
                liveUrlEntity.setUserLevel(tryseeObj.getJSONObject("retData").getString("userLevel"));
                liveUrlEntity.setVipEndTime(tryseeObj.getJSONObject("retData").getString("vipEndTime"));
                liveUrlEntity.setDefaultLanguage(tryseeObj.getJSONObject("retData").getString("defaultLanguage"));
                liveUrlEntity.setDefaultFormat(tryseeObj.getJSONObject("retData").getString("defaultFormat"));
                liveUrlEntity.setDefaultKey(tryseeObj.getJSONObject("retData").getString("defaultKey"));
                liveUrlEntity.setDefaultLine(getDefaultLine(tryseeObj.getJSONObject("retData").getString("defaultLine")));
                liveUrlEntity.setDefaultRoom(tryseeObj.getJSONObject("retData").getString("defaultRoom"));
                liveUrlEntity.setDevice(tryseeObj.getJSONObject("retData").getString("device"));
                liveUrlEntity.setUserLevel(tryseeObj.getJSONObject("retData").getString("userLevel"));
                isSkip = tryseeObj.getJSONObject("retData").getString("isSkipAd");
                liveUrlEntity.setIsSkipAd(isSkip);
                if (trySeeInfo != null) {
                    liveUrlEntity.setTrySeeInfo(trySeeInfo);
                }
            }
            state = matchBaseInfo.status;
            newState = matchBaseInfo.newState;
            isbuy = "true".equals(retData.getBuy()) ? true : false;

            // For language, room and line: a user selection wins and becomes the "nomal" value,
            // but only fills the current value if none is set yet; with no selection, the server
            // default is used only the first time, when no "nomal" value exists. Later reloads
            // keep the earlier choice.
            if (!TextUtils.isEmpty(selectLanguage)) {
                if (TextUtils.isEmpty(currentLanguage)) {
                    currentLanguage = selectLanguage;
                    nomalLanguage = selectLanguage;
                } else {
                    nomalLanguage = selectLanguage;
                }
            } else {
                if (TextUtils.isEmpty(nomalLanguage)) {
                    currentLanguage = nomalLanguage = liveUrlEntity.getDefaultLanguage();
                    selectLanguage = nomalLanguage;
                }
            }

            if (!TextUtils.isEmpty(selectRoom)) {
                if (TextUtils.isEmpty(currentRoom)) {
                    currentRoom = selectRoom;
                    nomalRoom = selectRoom;
                } else {
                    nomalRoom = selectRoom;
                }
            } else {
                if (TextUtils.isEmpty(nomalRoom)) {
                    currentRoom = nomalRoom = liveUrlEntity.getDefaultRoom();
                    selectRoom = nomalRoom;
                }
            }

            if (!TextUtils.isEmpty(selectLine)) {
                if (TextUtils.isEmpty(currentLine)) {
                    currentLine = selectLine;
                    nomalLine = selectLine;
                } else {
                    nomalLine = selectLine;
                }
            } else {
                if (TextUtils.isEmpty(nomalLine)) {
                    currentLine = nomalLine = liveUrlEntity.getDefaultLine();
                    selectLine = nomalLine;
                }
            }

            // Format follows the same rule except that an existing selection never updates
            // currentFormat here.
            if (!TextUtils.isEmpty(selectFormat)) {
                nomalFormat = selectFormat;
            } else {
                if (TextUtils.isEmpty(nomalFormat)) {
                    nomalFormat = selectFormat = liveUrlEntity.getDefaultFormat();
                    currentFormat = nomalFormat;
                }
            }

            List<LiveUrlEntity.LiveLanguage> liveLanguages = new ArrayList<>();
            if (retData != null && retData.matchRoomInfo != null) {
                // barrage is declared outside the room loop, so a room with no narrator names
                // reuses the previous room's commentary text.
                String barrage = null;
                for (int j = 0; j < retData.matchRoomInfo.size(); j++) {
                    MatchRoomInfo roomInfo = retData.matchRoomInfo.get(j);
                    LiveUrlEntity.LiveLanguage liveLanguage = new LiveUrlEntity.LiveLanguage();
                    LiveUrlEntity.LiveRoom liveRoom = new LiveUrlEntity.LiveRoom();
                    String languageName = retData.matchRoomInfo.get(j).language;
                    liveLanguage.setTitle(retData.matchRoomInfo.get(j).title);
                    liveLanguage.setMatchRoomPayType(retData.matchRoomInfo.get(j).matchRoomPayType);
                    liveLanguage.setLanguagename(languageName);
                    // Each room entry gets its own language with a single room in it; the
                    // languages list is rebuilt per entry, not grouped by language name.
                    List<LiveUrlEntity.LiveRoom> liveRooms = new ArrayList<>();
                    //房间游戏的各种属性
                    String roomName = roomInfo.room;
                    int lineSize = roomInfo.lineInfos.size();
                    String iqy_cid = roomInfo.qipuId;
                    String narrator1Name = roomInfo.narrator1Name;
                    String narrator2Name = roomInfo.narrator2Name;
                    String narrator3Name = roomInfo.narrator3Name;
                    StringBuilder barrageStr = new StringBuilder();
                    if (!TextUtils.isEmpty(narrator1Name)) {
                        barrageStr.append(narrator1Name);
                        barrageStr.append("&");
                    }

                    if (!TextUtils.isEmpty(narrator2Name)) {
                        barrageStr.append(narrator2Name);
                        barrageStr.append("&");
                    }

                    if (!TextUtils.isEmpty(narrator3Name)) {
                        barrageStr.append(narrator3Name);
                        barrageStr.append("&");
                    }

                    if (!TextUtils.isEmpty(barrageStr.toString())) {
                        // Drops the trailing "&", so names "A", "B" give "A&B".
                        barrage = barrageStr.deleteCharAt(barrageStr.length() - 1).toString();
                    }

                    List<LiveUrlEntity.LiveRoomLine> roomLines = new ArrayList<>();
                    for (int i = 0; i < lineSize; i++) {
                        JSONObject lineInfo = JSON.parseObject(roomInfo.lineInfos.get(i));
                        LiveUrlEntity.LiveRoomLine roomLine = new LiveUrlEntity.LiveRoomLine();
                        List<LiveUrlEntity.LineFromat> lineFromatList = new ArrayList<>();
                        String tempUrl;
                        String line_name = (String) lineInfo.get("line_name");
                        String ine_name_ch = (String) lineInfo.get("ine_name_ch");
                        int isIqiyiLine = lineInfo.getIntValue("isIqiyiLine");
                        for (int f = 0; f < clarity.size(); f++) {
                            int format = Integer.valueOf(clarity.get(f).format);
                            String bid = clarity.get(f).bid;

                            // Each clarity starts as "notplay" and only a matching security room
                            // can change it; with no security array every format stays "notplay".
                            tempUrl = "notplay";
                            if (securityArr != null) {
                                for (int n = 0; n < securityArr.size(); n++) {
                                    // Several security entries may match the same room; the last
                                    // match decides tempUrl and the room's default line.
                                    if (TextUtils.equals(roomName, securityArr.getJSONObject(n).getString("room"))) {
                                        int userLevelTemp = Integer.valueOf(securityArr.getJSONObject(n).getString("canSee"));
                                        String line = securityArr.getJSONObject(n).getString("defalut");
                                        liveRoom.setDefaultLine(getDefaultLine(line));
                                        liveRoom.setCanShow("true");
                                        if (format <= userLevelTemp) {
                                            // When the room's canSee level is at least this
                                            // clarity's format, the URL is the line's own URL for
                                            // "<line_name>_<format>" joined with the security
                                            // entry's value under the same key; otherwise it stays
                                            // "notplay". Example: canSee "2" admits formats 1 and
                                            // 2 but not 3.
                                            tempUrl = lineInfo.getString(line_name + "_" + format);
                                            String shitString = securityArr.getJSONObject(n).getString(line_name + "_" + format);

                                            if (TextUtils.isEmpty(tempUrl)) {
                                                tempUrl = shitString;
                                            } else {
                                                // A URL that already has a query string gets the
                                                // security value appended with "&"; one without gets
                                                // "?", so the result always has exactly one "?". An
                                                // empty line URL is replaced by the security value
                                                // alone.
                                                if (tempUrl.contains("?")) {//如果二次赋值了，接着拼接问号
                                                    tempUrl = tempUrl + "&" + shitString;
                                                } else {
                                                    tempUrl = tempUrl + "?" + shitString;
                                                }
                                            }
                                        } else {
                                            tempUrl = "notplay";
                                        }
                                    }
                                }
                            }

                            // A format is listed for a line only when the line JSON has a key for
                            // it, so clarities the line lacks are dropped even if the user's level
                            // would allow them.
                            if (lineInfo.containsKey(line_name + "_" + format)) {
                                LiveUrlEntity.LineFromat lineFromat = new LiveUrlEntity.LineFromat();
                                lineFromat.setLine_fromat(line_name);
                                lineFromat.setFromate("" + format);
                                lineFromat.setBid(bid);
                                lineFromat.setUrl(tempUrl);
                                lineFromat.setTitle(clarity.get(f).title);
                                lineFromatList.add(lineFromat);
                            }
                            roomLine.setLiveLine(lineFromatList);
                        }
                        roomLine.setLinename(line_name);
                        roomLine.setLineTitle(ine_name_ch);
                        roomLine.setIsIqiyiLine(isIqiyiLine);
                        roomLines.add(roomLine);
                        liveRoom.setLiveRoomLines(roomLines);
                    }

                    liveRoom.setCommentary(barrage);
                    liveRoom.setIqy_cid(iqy_cid);
                    liveRoom.setRoomname(roomName);
                    liveRoom.lineDesc = getLineDesc(roomName, securityArr);
                    liveRooms.add(liveRoom);
                    liveLanguage.setLiveRooms(liveRooms);
                    liveLanguages.add(liveLanguage);
                    liveUrlEntity.setLanguageList(liveLanguages);
                }
            }

            qipuId = matchBaseInfo.qipuid;
            mFillerQipuId = matchBaseInfo.fillerqpid;

            // Pre-roll ads are requested only when the ad SDK init flag is "1"; message 1
            // continues the play flow either way.
            if ("1".equals(SSPreference.getInstance().getString(SSPreference.PrefID.INIT_AIQIYI_AD_SDK))) {
                needPlayAdv = true;
            } else {
                needPlayAdv = false;
            }
            handler.sendEmptyMessage(1);

            // Same-time games and multi-view dots are fetched only for state "1".
            if ("1".equals(state)) {
                // 获取同期赛事
                matchLivePresenter.getSameTimeGames(null, matchId);
                // 获取多画面信息
                matchLivePresenter.getMultiDotList(matchId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
