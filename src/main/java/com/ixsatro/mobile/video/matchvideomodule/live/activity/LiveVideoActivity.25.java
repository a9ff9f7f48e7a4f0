package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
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
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity.LineFromat;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity.LiveLanguage;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity.LiveRoom;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity.LiveRoomLine;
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
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements
        NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView,
        MarqueeView.RollFinishLinstener,
        IStudioSwitchCallback,
        IGiftListener,
        GiftTasks.OnPlayNextAnimListener,
        CallNet.OnAddCallListener,
        IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener,
        IChatInteractionListener,
        TYRecTaskUtils.SecListener,
        IFirstBuyListener,
        IMatchLiveExpandView,
        ILiveHeaderInfoListener,
        MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener,
        MatchLiveAnchorListView,
        IOtherFunctionListener,
        IOnLanLineItemClickListener,
        ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener,
        IOnClarifyQuestionClickListener,
        IILRTransferLifeStateObserver,
        IILRInteractiveCallback,
        IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener,
        IAuthInfoCallback,
        ILiveHeaderCallback,
        IAdCallback,
        ILRTransferManagerCallback,
        IWebViewBottomSheetDialogCallback,
        GetM3u8UrlCallback,
        IPopupTouchCallback,
        ITYDataExtraParamCallback,
        TYPrecisionOperationCallback,
        AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface,
        LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener,
        ITrySeeTipClickListener,
        EncouragementComponent.IOnEncouragementClickListener,
        PERouterIntercept {

    //当前所有的直播间线路的码率情况
    private List<LiveLanguage> languageList;
    //当前选择的语言
    private String currentLanguage;
    //当前选择的直播间
    private String currentRoom;
    //当前选择的线路
    private String currentLine;
    //当前选择的清晰度
    private String currentFormat = null;
    private  String selectFormat = null;
    private String mLastSelectedFormat;
    //是否存在多条线路
    boolean hasMoreLine = false;

    private RelativeLayout guide_room_rl;
    private RelativeLayout vertical_line;
    private ImageView vertical_line_img;
    private RelativeLayout horizontal_line;
    private ImageView horizontal_line_img;

    private boolean isTrySeeNoLogin;
    private boolean isExpertStudioSelected = false;
    private LiveRoom mCurrentLiveRoom;

    // Picks the first matching line with getIsIqiyiLine() == 1 for try-see playback, sets
    // language, room, line and format from it, starts loading its URL and returns. Does nothing
    // when languageList is null or isTrySee is false.
    private void getTrySeeVideoUrlForRoomFormat() {
        if (languageList == null || !isTrySee) {
            return;
        }
        isTrySeeNoLogin = !LoginUtils.isLogin();
        for (int i = 0; i < languageList.size(); i++) {
            List<LiveRoom> liveRooms = languageList.get(i).getLiveRooms();
            for (int j = 0; j < liveRooms.size(); j++) {
                String roomname = liveRooms.get(j).getRoomname();
                // A non-empty selectRoom limits the search to that room; an empty one lets the
                // first room with a matching line win.
                if (!TextUtils.isEmpty(selectRoom) && (!selectRoom.equals(roomname))) {
                    continue;
                }
                List<LiveRoomLine> liveRoomLines = liveRooms.get(j).getLiveRoomLines();
                boolean isSupportHDR = isSupportHdr();
                for (LiveRoomLine lineBean : liveRoomLines) {
                    if (lineBean.getIsIqiyiLine() == 1) {
                        List<LineFromat> lineFormats = lineBean.getLiveLine();
                        LineFromat normalFormat = null;


                        // Defaults used when the try-see config gives no clarity or gives "0":
                        // "360" before login, "1080" after login.
                        String unLoginFormat = "360";
                        String loginFormat = "1080";

                        if (playInfo != null && playInfo.trySeeInfoNew != null) {
                            if (!StringUtils.isEmpty(playInfo.trySeeInfoNew.unLoginClarity) && !TextUtils.equals(playInfo.trySeeInfoNew.unLoginClarity, "0")) {
                                unLoginFormat = playInfo.trySeeInfoNew.unLoginClarity;
                            }
                            if (!StringUtils.isEmpty(playInfo.trySeeInfoNew.loginClarity) && !TextUtils.equals(playInfo.trySeeInfoNew.loginClarity, "0")) {
                                loginFormat = playInfo.trySeeInfoNew.loginClarity;
                            }
                        }
                        String loginFormatTitle = "";
                        boolean hasLoginFormat = false;
                        for (LineFromat lineFormat : lineFormats) {
                            // The login format matches by substring, so "1080" matches any format
                            // string that contains "1080". The unlogged format below needs an
                            // exact match, and only formats that failed the login match are
                            // checked for it.
                            if (!StringUtils.isEmpty(lineFormat.getFromate()) && lineFormat.getFromate().contains(loginFormat)) {
                                loginFormatTitle = lineFormat.getRealTitle("610", isSupportHDR);
                                hasLoginFormat = true;
                            } else {
                                if (unLoginFormat.equals(lineFormat.getFromate())) {
                                    normalFormat = lineFormat;
                                }
                            }
                        }

                        currentLanguage = languageList.get(i).getLanguagename();
                        currentRoom = liveRooms.get(j).getRoomname();
                        currentLine = lineBean.getLinename();
                        if (hasLoginFormat) {
                            // The unlogged format is worked out first so that a logged-out user
                            // falls back to it. If no exact match exists, the first entry of
                            // lineFormats is used, which assumes the list is not empty.
                            currentFormat = normalFormat == null ? lineFormats.get(0).getFromate() : normalFormat.getFromate();
                            if (isLogin()) {
                                mNewFormatName = loginFormatTitle;
                                currentFormat = loginFormat;
                            } else {
                                mNewFormatName = normalFormat == null ? lineFormats.get(0).getTitle() : normalFormat.getTitle();
                            }
                        } else {
                            currentFormat = normalFormat == null ? lineFormats.get(0).getFromate() : normalFormat.getFromate();
                            mNewFormatName = normalFormat == null ? lineFormats.get(0).getTitle() : normalFormat.getTitle();
                        }

                        Logcat.e("LiveVideoActivity", "nomalFormat: " + nomalFormat + " currentFormat: " + currentFormat + " selectFormat: " + selectFormat);
                        // nomalFormat, defTryseeFormat and mLastSelectedFormat all take the chosen
                        // format. The log line above prints nomalFormat's old value, before this
                        // change.
                        nomalFormat = currentFormat;
                        defTryseeFormat = nomalFormat;
                        mLastSelectedFormat = currentFormat;
                        Logcat.e("ZONE", "chargeMatchLogic2: currentFormat " + currentFormat + " selectFormat " + selectFormat + " nomalFormat " + nomalFormat);
                        getVideoUrlForRoomFormat(currentLanguage, currentRoom, currentLine, currentFormat, mIQYLine);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 设置正常情况下的播放url
     */
    private void getVideoUrl(String language, String room, String line, String fromat) {
        // Finds the entry that matches language, room, line and format, sets the player rate,
        // videoUrl and the DLNA rate name, then refreshes the line state and switch for every room
        // with that name, even when no format matched.
        if (languageList == null) {
            return;
        }
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getLanguagename().equals(language)) {
                List<LiveRoom> liveRooms = languageList.get(i).getLiveRooms();
                for (int j = 0; j < liveRooms.size(); j++) {
                    if (liveRooms.get(j).getRoomname().equals(room)) {
                        List<LiveRoomLine> liveRoomLines = liveRooms.get(j).getLiveRoomLines();
                        if (liveRoomLines != null) {
                            for (int l = 0; l < liveRoomLines.size(); l++) {
                                if (liveRoomLines.get(l).getLinename().equals(line)) {
                                    if (liveRoomLines.get(l).getLiveLine() != null) {
                                        for (int k = 0; k < liveRoomLines.get(l).getLiveLine().size(); k++) {
                                            if (liveRoomLines.get(l).getLiveLine().get(k).getFromate().equals(fromat)) {
                                                getGiraffePlayer().setRate(liveRoomLines.get(l).getLiveLine().get(k).getRealTitle("610", isSupportHdr()), true, playInfo.trySeeInfoNew);
                                                videoUrl = liveRoomLines.get(l).getLiveLine().get(k).getUrl();
                                                // rawClarity is read at index k, the format's
                                                // position in this line's list, so the two lists
                                                // have to line up by index. The check only guards
                                                // against k being out of range.
                                                if (rawClarity != null && rawClarity.size() > k) {
                                                    if (!isDNoPlayUrl(videoUrl)) {
                                                        clarityTitle = rawClarity.get(k).getRealTitle("610");
                                                        mDlnaView.setCutRateName(rawClarity.get(k).getRealTitle("610"));
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        setLineShow(liveRooms.get(j));
                        // mCurrentLiveRoom is set here as part of the call argument, so it always
                        // points to the room most recently matched by name.
                        addLineAndSwitch(mCurrentLiveRoom = liveRooms.get(j));
                    }
                }
            }
        }
    }

    /**
     * 只要URL不要副作用
     */
    private String getVideoUrlOnly(String language, String room, String line, String fromat) {
        // Starts from the current videoUrl, so the caller gets it back unchanged when nothing
        // matches or languageList is null. Fields and UI are not touched.
        String videoUrl = this.videoUrl;
        // "108060" has no URL of its own here and is looked up as "108050". For example, asking
        // for "108060" returns the "108050" entry's URL.
        if (TextUtils.equals("108060", fromat)) {
            fromat = "108050";
        }
        if (languageList == null) {
            return videoUrl;
        }
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getLanguagename().equals(language)) {
                List<LiveRoom> liveRooms = languageList.get(i).getLiveRooms();
                for (int j = 0; j < liveRooms.size(); j++) {
                    if (liveRooms.get(j).getRoomname().equals(room)) {
                        List<LiveRoomLine> liveRoomLines = liveRooms.get(j).getLiveRoomLines();
                        if (liveRoomLines != null) {
                            for (int l = 0; l < liveRoomLines.size(); l++) {
                                if (liveRoomLines.get(l).getLinename().equals(line)) {
                                    for (int k = 0; k < liveRoomLines.get(l).getLiveLine().size(); k++) {
                                        if (liveRoomLines.get(l).getLiveLine().get(k).getFromate().equals(fromat)) {
                                            videoUrl = liveRoomLines.get(l).getLiveLine().get(k).getUrl();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return videoUrl;
    }

    // In the expert studio the line picker is always off. Otherwise it shows, along with the
    // first-time guide, only when the room has more than one line.
    private void setLineShow(LiveRoom room) {
        if (isExpertStudioSelected) {
            hasMoreLine = false;
            getGiraffePlayer().setLineStatus(hasMoreLine);
            return;
        }
        int lines = 0;
        List<LiveRoomLine> list = room.getLiveRoomLines();
        if (list != null) {
            lines = list.size();
        }


        if (lines > 1) {
            // hasMoreLine is only ever set back to false on the expert-studio path, so a room with
            // one line leaves an earlier true value in place.
            hasMoreLine = true;
            showGuideMoreLine();
            getGiraffePlayer().setLineStatus(hasMoreLine);
        } else {
            getGiraffePlayer().setLineStatus(false);
        }
    }

    private void showGuideMoreLine() {
        // The guide is shown only when the room guide is not already visible and the
        // FRIST_MORE_LINE_LIVE preference is true. Orientation decides which of the two guide
        // views is shown.
        if (guide_room_rl.getVisibility() != View.VISIBLE && SSPreference.getInstance().getBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                vertical_line.setVisibility(View.VISIBLE);
                vertical_line_img.setImageResource(R.drawable.guide_vertical_line_img);
            } else {
                horizontal_line.setVisibility(View.VISIBLE);
                horizontal_line_img.setImageResource(R.drawable.guide_horizontal_line_img);
            }
        }

    }

    /**
     * 过滤出支援播放的清晰度列表，如果没有支援播放的则过滤出DDF播放清晰度
     */
    public void filterRate(LiveRoom currentRoom) {
        // Rebuilds retData.clarity from the current line's formats, keeping only those that pass
        // verifyIQIBid. It does nothing when currentRoom or retData is null, or when no line
        // matches currentLine by name.
        if (isExpertStudioSelected) {
            applyExpertClarityList();
            return;
        }
        if (currentRoom != null) {
            if (retData == null) {
                return;
            }
            List<LiveRoomLine> liveRoomLines = currentRoom.getLiveRoomLines();
            if(liveRoomLines != null && liveRoomLines.size() > 0){
                LiveRoomLine currentLine = null;
                for (LiveRoomLine line : liveRoomLines) {
                    String lineName = line.getLinename();
                    if (TextUtils.equals(lineName, this.currentLine)) {
                        currentLine = line;
                        break;
                    }
                }
                if (currentLine != null) {
                    List<LineFromat> liveLine = currentLine.getLiveLine();
                    if (!CommonUtils.isListEmpty(liveLine)) {
                        // The list is replaced, not cleared, so anyone still holding the old
                        // retData.clarity list keeps the old entries.
                        retData.clarity = new ArrayList<>();
                        for (int i = 0; i < liveLine.size(); i++) {
                            NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarity = new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
                            LineFromat lineFromat = liveLine.get(i);
                            String lineBid = lineFromat.getBid();
                            String format = lineFromat.getFromate();
                            if (!verifyIQIBid(lineBid, format)) {
                                Logcat.d("LiveVideoActivity", "爱奇异播放器不支持当前码率=" + lineBid);
                                continue;
                            }
                            String title = lineFromat.getTitle();
                            String subTitle = lineFromat.getSubTitle();
                            lineFromat.getUrl();
                            String iconUrl = lineFromat.getIconUrl();
                            clarity.title = title;
                            clarity.subTitle = subTitle;
                            clarity.url = iconUrl;
                            clarity.hdrTitle = lineFromat.getHdrTitle();
                            clarity.format = format;
                            clarity.bid = lineFromat.getBid();
                            clarity.tips = lineFromat.getTips();
                            clarity.icon = lineFromat.getIcon();
                            clarity.isFreeLogin = lineFromat.getIsFreeLogin();
                            clarity.loginTips = lineFromat.getLoginTips();
                            clarity.screenTips = lineFromat.getScreenTips();
                            clarity.title2 = lineFromat.getTitle2();
                            clarity.tags = lineFromat.getTags();
                            clarity.bgPic = lineFromat.getBgPic();
                            clarity.hdrTitle2 = lineFromat.getHdrTitle2();
                            clarity.hdrTags = lineFromat.getHdrTags();
                            retData.clarity.add(clarity);
                        }
                        // When every format is rejected, filterRateDdf gets the whole unfiltered
                        // list as a fallback.
                        if (retData.clarity.isEmpty()) {
                            filterRateDdf(liveLine);
                        }
                    }
                    // Reached even when liveLine is empty. In that case retData.clarity may still
                    // be the old list or null, and addRateAndSwitch returns early on null or
                    // empty.
                    addRateAndSwitch(retData.clarity);
                }
            }
        }
    }

    private void addRateAndSwitch(final List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> list) {
        if (isExpertStudioSelected) {
            applyExpertClarityList();
            return;
        }
        // The HDR format is appended before the empty check, so it runs even when the list is
        // empty.
        appendExtraHDRFormat();
        if (list == null || list.isEmpty()) {
            return;
        }

        checkDefFormat(list);
        if (getClarityDialog() != null) {
            // When 4K entries exist they go first and the live formats are added after them. This
            // adds to the list returned by get4kFormatClarityList.
            List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> charatyInfoBeans = get4kFormatClarityList();
            if (!CommonUtils.isListEmpty(charatyInfoBeans)) {
                charatyInfoBeans.addAll(list);
                getClarityDialog().refreshData(currentFormat, charatyInfoBeans, isSupportHdr());
            }else {
                getClarityDialog().refreshData(currentFormat, list, isSupportHdr());
            }
        }
        checkClarityLoginTips(currentFormat, list);
        NewMatchDetailEntity.RetDataBean.CharatyInfoBean dlnaClarity = null;
        for (int i = 0; i < list.size(); i++) {
            String title = list.get(i).getRealTitle("610");
            // Entries are matched against nomalFormat, but setCurrentFormate is given
            // currentFormat, so these two fields can differ here. If several entries share the
            // format, the last one sets the title.
            if (!list.isEmpty() && TextUtils.equals(nomalFormat, list.get(i).format)) {
                getGiraffePlayer().setRate(title, true, playInfo.trySeeInfoNew);
                getGiraffePlayer().setCurrentFormate(list.get(i).bid, currentFormat, list.get(i).isHdr);

                clarityTitle = title;
                mDlnaView.setCutRateName(clarityTitle);
            }
            if (TextUtils.equals("108050", list.get(i).format)) {
                dlnaClarity = list.get(i);
            }
        }

        // While casting with DLNA and with nomalFormat at "108060", the "108050" entry's title is
        // shown, the same substitution used in getClarifyTitle.
        if (isDlna && dlnaClarity != null && TextUtils.equals(nomalFormat, "108060")) {
            String title = dlnaClarity.getRealTitle("610");
            clarityTitle = title;
            mDlnaView.setCutRateName(clarityTitle);
        }
    }

    @Override
    protected void refreshVideoClarityData() {
        super.refreshVideoClarityData();
        if (getClarityDialog() != null) {
            // A DLNA-only clarity choice is highlighted by its own format rather than
            // currentFormat.
            if (choiceClarityEntity != null && choiceClarityEntity.isDlnaClarity) {
                getClarityDialog().refreshSelected(choiceClarityEntity.currentFormat);
            } else {
                getClarityDialog().refreshSelected(currentFormat);
            }
        }
    }

    // Shows the login hint of each entry whose format equals currentFormat, and only when free
    // login is on. An empty currentFormat shows nothing.
    private void checkClarityLoginTips(String currentFormat, List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> liveClaritys) {
        if (isFreeLoginOpened() && liveClaritys != null) {
            for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean : liveClaritys) {
                if (!StringUtils.isEmpty(currentFormat) && TextUtils.equals(currentFormat, bean.format)) {
                    getGiraffePlayer().showClarityLoginHint(bean.loginTips);
                }
            }
        }
    }

    /**
     * 当前清晰度为108060时，显示108050清晰度的标题
     */
    @Override
    protected String getClarifyTitle() {
        // Falls back to the parent title when retData or its clarity list is null, or when no
        // "108050" entry exists.
        if (TextUtils.equals(currentFormat, "108060") && retData != null && retData.clarity != null) {
            for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarity : retData.clarity) {
                if (TextUtils.equals(clarity.format, "108050")) {
                    return clarity.getRealTitle("610");
                }
            }
        }
        return super.getClarifyTitle();
    }

    @Override
    protected void changeClarifyOnDLNALimitHdr(String currentFormat, NewMatchDetailEntity.RetDataBean.CharatyInfoBean currentClarity) {
        // The rate name changes only when a format and a clarity are both given. Otherwise the
        // current title stays as it is.
        if (!StringUtils.isEmpty(currentFormat) && currentClarity != null) {
            clarityTitle = currentClarity.getRealTitle("610");
            mDlnaView.setCutRateName(clarityTitle);
        }
    }
}
