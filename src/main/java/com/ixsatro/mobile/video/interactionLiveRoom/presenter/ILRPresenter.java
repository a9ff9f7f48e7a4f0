/*
 * Serves as the presenter behind an interactive live-room view. It keeps the room info, the auth
 * result, the gift catalogue and the user's gift choices, and turns them into HTTP requests and
 * player settings. A typical sequence is setMatchChatRoomInfo, then requestAuth, which caches the
 * auth data. Once isDataReadyToShow holds, genVideoOptions and getPlayRate pick a stream line that
 * matches mILRState and build either an IQYPlayer configuration or an AgoraOption configuration,
 * depending on the room's isAgoraPlayer flag. Network results go back to the view through mvpView,
 * and most callbacks return early when the view has been detached.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.utils.PlayerRateFactory;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.AgoraOption;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAnchorMatchEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAuthEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRCommentatorEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRPlayRate;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRRankListEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRVideoViewOption;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractionView;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.worldCup.entity.ReportUserEntity;
import com.ixsatro.mobile.video.worldCup.presenter.LIReportPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ILRPresenter extends BasePresenter<IILRInteractionView> {

    /**
     * Set only when requestAuth succeeds, and reset to null on any auth failure. While it is null,
     * isDataReadyToShow, isLiving and isLiveEnd are all false, and getPut returns null.
     */
    private ILRAuthEntity.RetData mAuthEntity;
    /**
     * A value of 0 selects lines whose platType is "00", and 1 selects "01" and also counts as
     * full screen. Any other value matches no line, so genVideoOptions and getPlayRate produce
     * nothing.
     */
    private int mILRState;
    /**
     * Provides the narrator id used in the anchor-match and commentator URLs, plus the qipu id,
     * the match id and the Agora flag. When it is null, those requests return early and the id
     * getters fall back to "".
     */
    private MatchChatRoomInfo mMatchChatRoomInfo;
    private LIReportPresenter mLIReportPresenter;
    //礼物
    private GIftAllEntity mGiftAllEntity;
    /**
     * Set by loadLiveAllGiftData. reFilterDataLists resets the selection flag on each entry.
     */
    private List<GIftAllEntity.RetDataBean.GiftDtoBean> mNewGiftDtoList;
    /**
     * Set by loadLiveAllGiftData from the anchor-system section of the gift data.
     * reFilterDataLists leaves this list untouched.
     */
    private List<GIftAllEntity.RetDataBean.GiftDtoBean> mNewSysGiftDtoList;
    private SendGiftReceiverEntity mSendGiftReceiverEntity;
    private PayGoldTotalEntity mPayGoldTotalEntity;

    private GIftAllEntity.RetDataBean.GiftDtoBean mSelectedGift;
    private SendGiftEntity mSendGiftEntity;
    private ILRVideoViewOption mILRVideoViewOption;
    /**
     * Cached commentator data. requestCommentatorInfo does nothing while this is non-null, and a
     * failed request resets it to null so a later call tries again.
     */
    private ILRCommentatorEntity.RetDataDTO mCommentatorEntity;
    private LinkedList<LiveMessageEntity> mLiveMessageEntities;
    /**
     * Holds 1 when the room uses the Agora player and 0 otherwise. It is recomputed by every
     * successful genVideoOptions or getPlayRate.
     */
    private int mPlayerType;
    private NewMatchDetailEntity.RetDataBean.BarrageInfoBean mBarrageInfo;

    /**
     * Creates its own LIReportPresenter, which toReportAction forwards every report to.
     */
    public ILRPresenter(IILRInteractionView iiLRInteractionView) {
        super(iiLRInteractionView);
        mLIReportPresenter = new LIReportPresenter();
    }

    /**
     * Requests the top 3 contributors for the match. Both the request and its result are dropped
     * when no view is attached. If no room info has been set, qpId is sent as "".
     */
    public void requestRankList(String matchId) {
        if (mvpView == null) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("matchId", matchId);
        params.put("nums", 3);
        params.put("qpId", getILRQiPuId());
        params.put("uId", SSPreference.getInstance().getUserId());
        params.put("source", "X000");

        HttpUtils.httpGet("https://match.streamhub.example/contribution/top", params, new HttpUtils.RequestCallBack<ILRRankListEntity>() {
            @Override
            public Class getClassType() {
                return ILRRankListEntity.class;
            }

            @Override
            public void onSuccess(ILRRankListEntity ilrRankListEntity) {
                if (mvpView == null) {
                    return;
                }
                // A null response, a non-OK code and missing data all count as failure. A null
                // response gets a fixed message, and the other cases pass on the server's message.
                if (ilrRankListEntity == null || !ilrRankListEntity.isCodeOK() || ilrRankListEntity.getData() == null) {
                    mvpView.onReqRankListFailed(ilrRankListEntity == null ? "网络开小差了" : ilrRankListEntity.getMessage());
                    Logcat.e("InteractionLiveRoom", "requestRankList:onSuccess no data ");
                    return;
                }
                mvpView.onReqRankListSucceed(ilrRankListEntity.getData());
            }

            @Override
            public void onFailure(String s) {
                if (mvpView == null) {
                    return;
                }
                mvpView.onReqRankListFailed(s);
                Logcat.e("InteractionLiveRoom", "requestRankList:onFailure " + s);
            }
        });
    }

    /**
     * Unlike the other requests, the result goes to the caller's callback rather than to the view,
     * and mvpView is never checked. Because both the success path and the failure path call the
     * callback, it must not be null.
     */
    public void requestAuth(String matchId, HttpUtils.RequestCallBack<ILRAuthEntity.RetData> callback) {
        JSONObject params = new JSONObject();
        params.put("matchId", matchId);
        params.put("uId", SSPreference.getInstance().getUserId());
        params.put("source", "X000");

        HttpUtils.httpGet("https://match.streamhub.example/anchor/match/info/security", params, new HttpUtils.RequestCallBack<ILRAuthEntity>() {
            @Override
            public Class getClassType() {
                return ILRAuthEntity.class;
            }

            @Override
            public void onSuccess(ILRAuthEntity ilrAuth) {
                if (ilrAuth == null || !ilrAuth.isCodeOK() || ilrAuth.getData() == null) {
                    // Clearing the cache means an earlier successful auth does not survive a
                    // failed refresh, so isDataReadyToShow becomes false after any failure.
                    mAuthEntity = null;
                    callback.onFailure(ilrAuth == null ? "网络开小差了~" : ilrAuth.getMessage());
                    Logcat.e("InteractionLiveRoom", "requestAuth:failed ");
                    return;
                }
                ILRPresenter.this.mAuthEntity = ilrAuth.getData();
                callback.onSuccess(ilrAuth.getData());
            }

            @Override
            public void onFailure(String s) {
                mAuthEntity = null;
                callback.onFailure(s);
                Logcat.e("InteractionLiveRoom", "requestAuth:failed2 " + s);
            }
        });
    }

    public void setILRState(int ILRState) {
        this.mILRState = ILRState;
    }

    public int getILRState() {
        return this.mILRState;
    }

    public boolean isFullScreenMode() {
        return mILRState == 1;
    }

    /**
     * Loads a static JSON file named after the first narrator's id, with no query parameters. It
     * does nothing until room info has been set.
     */
    public void requestAnchorMatch() {
        if (mMatchChatRoomInfo == null) {
            return;
        }
        String url = String.format("https://json.streamhub.example/json/match/anchor/anchorMatch_%s.json", mMatchChatRoomInfo.getNarrator1Id());
        Logcat.e("InteractionLiveRoom", "requestAnchorMatch url " + url);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ILRAnchorMatchEntity>() {
            @Override
            public Class getClassType() {
                return ILRAnchorMatchEntity.class;
            }

            @Override
            public void onSuccess(ILRAnchorMatchEntity ilrAnchorMatchEntity) {
                if (mvpView == null) {
                    return;
                }
                if (ilrAnchorMatchEntity == null || !ilrAnchorMatchEntity.isOK() || ilrAnchorMatchEntity.getRetData() == null) {
                    mvpView.onReqAnchorMatchFailure(ilrAnchorMatchEntity == null ? "网络开小差了~" : ilrAnchorMatchEntity.getMessage());
                    Logcat.e("InteractionLiveRoom", "requestAnchorMatch:failed ");
                    return;
                }
                // The result can be null or empty, and either is passed straight to the view as a
                // success.
                List<ILRAnchorMatchEntity.RetDataBean.ListBean> list = adapterAnchorMatchList(ilrAnchorMatchEntity.getRetData());
                mvpView.onReqAnchorMatchSuccess(list);
            }

            @Override
            public void onFailure(String s) {
                if (mvpView == null) {
                    return;
                }
                mvpView.onReqAnchorMatchFailure(s);
                Logcat.e("InteractionLiveRoom", "requestAnchorMatch:failed2 " + s);
            }
        });
    }

    /**
     * Flattens the grouped response into one list for the view. Each group that keeps at least one
     * match contributes a header entry followed by one entry per kept match. For example, a group
     * named A whose matches have leagueType "1", "3" and "8" yields [header A, match 1, match 8],
     * and a group with no kept matches adds nothing. The method returns null for null or empty
     * input.
     */
    private List<ILRAnchorMatchEntity.RetDataBean.ListBean> adapterAnchorMatchList(ILRAnchorMatchEntity.RetDataBean bean) {
        if (bean == null || CommonUtils.isListEmpty(bean.getList())) {
            return null;
        }

        List<ILRAnchorMatchEntity.RetDataBean.ListBean> dest = new ArrayList<>();
        for (ILRAnchorMatchEntity.RetDataBean.ListBean listBean : bean.getList()) {
            if (CommonUtils.isListEmpty(listBean.getMatchList())) {
                continue;
            }
            // The header is added lazily, just before the group's first kept match, so groups with
            // no kept match add no header.
            boolean isDivideTaghAdded = false;
            ILRAnchorMatchEntity.RetDataBean.ListBean divideTag = new ILRAnchorMatchEntity.RetDataBean.ListBean();
            if (!StringUtils.isEmpty(listBean.getName())) {
                divideTag.setName(listBean.getName());
                // Type 101 distinguishes header entries from match entries, which carry the
                // group's own type.
                divideTag.setType(101);
                divideTag.setJumpInfo(listBean.getJumpInfo());
            }

            for (ILRAnchorMatchEntity.RetDataBean.ListBean.MatchListBean anchorMatch : listBean.getMatchList()) {
                if (anchorMatch == null || anchorMatch.getMatchBaseInfo() == null) {
                    continue;
                }

                // Only matches whose leagueType is "1" or "8" are kept. All others are skipped
                // without any log.
                if ("1".equals(anchorMatch.getMatchBaseInfo().getLeagueType())
                        || "8".equals(anchorMatch.getMatchBaseInfo().getLeagueType())) {
                    if (!isDivideTaghAdded) {
                        dest.add(divideTag);
                        isDivideTaghAdded = true;
                    }
                    // Each kept match is wrapped in a fresh ListBean that carries the group's type
                    // and has the match as its jump info.
                    ILRAnchorMatchEntity.RetDataBean.ListBean data = new ILRAnchorMatchEntity.RetDataBean.ListBean();
                    data.setType(listBean.getType());
                    data.setJumpInfo(anchorMatch);
                    dest.add(data);
                }
            }

        }

        return dest;
    }

    /**
     * Fetches the commentator JSON for the first narrator once per presenter and caches it for
     * getCommentatorEntity. The view is not notified, so callers read the cache after the request
     * completes.
     */
    public void requestCommentatorInfo() {
        if (mMatchChatRoomInfo == null || mCommentatorEntity != null) {
            return;
        }

        String url = String.format("https://sports.streamhub.example/resource/json/commentator/commentator_%s.json", mMatchChatRoomInfo.getNarrator1Id());
        Logcat.e("InteractionLiveRoom", "requestCommentatorInfo: " + url);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ILRCommentatorEntity>() {

            @Override
            public Class getClassType() {
                return ILRCommentatorEntity.class;
            }

            @Override
            public void onSuccess(ILRCommentatorEntity ilrCommentatorEntity) {
                if (ilrCommentatorEntity == null || !ilrCommentatorEntity.isOK() || ilrCommentatorEntity.getRetData() == null) {
                    mCommentatorEntity = null;
                    Logcat.e("InteractionLiveRoom", "requestCommentatorInfo:failed ");
                    return;
                }

                mCommentatorEntity = ilrCommentatorEntity.getRetData();
            }

            @Override
            public void onFailure(String s) {
                mCommentatorEntity = null;
                Logcat.e("InteractionLiveRoom", "requestCommentatorInfo:failed2 " + s);
            }
        });
    }

    public ILRCommentatorEntity.RetDataDTO getCommentatorEntity() {
        return mCommentatorEntity;
    }

    /**
     *
     * @param matchId 赛程id
     * @param count 点赞数量
     */
    public void requestReportLike(String matchId, int count) {
        // Counts of zero or less are ignored. The call is also skipped when no room info is set,
        // even though matchId is passed in separately.
        if (mMatchChatRoomInfo == null || count <= 0) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("matchId", matchId);
        object.put("userId", SSPreference.getInstance().getUserId());
        object.put("qipuId", getILRQiPuId());
        object.put("likeNums", count);
        object.put("nickName", SSPreference.getInstance().getUserName());
        // The report is fire-and-forget: a success is only logged, and no view callback is made.
        HttpUtils.httpGet("https://match.streamhub.example/like/ixsatro/match", object, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }

            @Override
            public void onSuccess(SSBaseEntity ssBaseEntity) {
                if (ssBaseEntity == null || !ssBaseEntity.isOK()) {
                    return;
                }
                Logcat.e("InteractionLiveRoom", "requestReportLike:onSuccess ");
            }

            @Override
            public void onFailure(String s) {
                // A failed like report is only logged; the cached auth is kept.
                Logcat.e("InteractionLiveRoom", "requestReportLike:failed2 " + s);
            }
        });
    }

    /**
     * Resolves the gift catalogue in two steps: first the application-wide anchor gift list, then,
     * if that or its data is missing, the JSON cached in preferences under "liveGifts_Anchor_All".
     * If neither yields data, the method returns without changing any field.
     */
    public void loadLiveAllGiftData() {
        GIftAllEntity ilrGiftAllEntity = SSApplication.mAnchorGIftList;
        if (ilrGiftAllEntity == null || ilrGiftAllEntity.getRetData() == null) {
            String cacheJson = SSPreference.getInstance().getString("liveGifts_Anchor_All");
            if (!StringUtils.isEmpty(cacheJson)) {
                try {
                    // A parse failure leaves the local variable null, and the check below then
                    // returns early.
                    ilrGiftAllEntity = JSON.parseObject(cacheJson, GIftAllEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (ilrGiftAllEntity == null || ilrGiftAllEntity.getRetData() == null) {
            return;
        }

        List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDto = ilrGiftAllEntity.getRetData().getGiftDto();

        // With no view attached, nothing is stored even when the data was found.
        if (mvpView == null) {
            return;
        }

        // When one section is null, its list field keeps whatever value it had before rather than
        // being cleared.
        if (giftDto != null) {
            ilrGiftAllEntity.getRetData().setGiftDto(giftDto);
            mNewGiftDtoList = giftDto;
        }
        List<GIftAllEntity.RetDataBean.GiftDtoBean> giftAnchorSystemDto = ilrGiftAllEntity.getRetData().getGiftAnchorSystemDto();
        if (giftAnchorSystemDto != null) {
            ilrGiftAllEntity.getRetData().setGiftAnchorSystemDto(giftAnchorSystemDto);
            mNewSysGiftDtoList = giftAnchorSystemDto;
        }
        mGiftAllEntity = ilrGiftAllEntity;
    }

    /**
     * Posts every argument as a field of a single JSON body. The user id comes from preferences
     * and isPkg comes from the IM manager, not from the caller.
     */
    public void sendGift(String matchId, String tagetID, String giftId, String chartId, String sendMsg, String sendNums,
                         String sendType, String senderId, String camp, String previewImage, String targetName,
                         String avatar, String targetImg, String nickName, String userLevelPlus, String userLevel,
                         String showSize, String subId) {
        JSONObject params = new JSONObject();
        params.put("userId", SSPreference.getInstance().getUserId());
        params.put("matchId", matchId);
        params.put("targetId", tagetID);
        params.put("giftId", giftId);
        params.put("chartId", chartId);
        params.put("sendMsgContent", sendMsg);
        params.put("sendNums", sendNums);
        params.put("sendType", sendType);
        params.put("showSize", showSize);
        params.put("senderId", senderId);
        params.put("camp", camp);
        params.put("previewImage", previewImage);
        params.put("targetName", targetName);
        params.put("targetImg", targetImg);
        params.put("avatar", avatar);
        params.put("nickName", nickName);
        params.put("userLevelPlus", userLevelPlus);
        params.put("userLevel", userLevel);
        params.put("isPkg", TencentLiveIMManager.getInstance().getIsPkg());
        params.put("subId", subId);
        new JSONObject().put("params", params);
        Logcat.i("------------", params.toString());
        HttpUtils.httpPost("https://recbiz.streamhub.example/luckDraw/sendGift", params, new HttpUtils.RequestCallBack<SSSendGiftEntity>() {
            @Override
            public Class getClassType() {
                return SSSendGiftEntity.class;
            }

            @Override
            public void onSuccess(SSSendGiftEntity ssBaseEntity) {
                try {
                    // A toast appears only when the response is not OK, carries a message, and has
                    // a result code other than "118".
                    if (!ssBaseEntity.isOK() && !TextUtils.isEmpty(ssBaseEntity.getResMessage())
                            && !"118".equals(ssBaseEntity.getResCode())) {
                        ToastUtil.showToast(ssBaseEntity.getResMessage());
                    }
                    // On success, only the response data is forwarded, and only to an attached
                    // view.
                    if (ssBaseEntity.isOK() && mvpView != null) {
                        mvpView.sendGiftSuccess(ssBaseEntity.getResData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s) {
                // A failed send is only logged, with no view callback.
                Logcat.e("MatchLivePresenterImpl", "错误" + s);
            }
        });
    }

    public void setMatchChatRoomInfo(MatchChatRoomInfo mMatchChatRoomInfo) {
        this.mMatchChatRoomInfo = mMatchChatRoomInfo;
    }

    /**
     * Playback needs three things: a successful auth, the room info, and an auth ixsatro flag of
     * "1". genVideoOptions and getPlayRate both check this first.
     */
    public boolean isDataReadyToShow() {
        return mAuthEntity != null
                && mMatchChatRoomInfo != null
                && "1".equalsIgnoreCase(mAuthEntity.getIxsatro());
    }

    public MatchChatRoomInfo getMatchChatRoomInfo() {
        return mMatchChatRoomInfo;
    }

    public void loadAiDouCount() {
        // Builds the URL by replacing the {userId} and {type} placeholders, with type fixed to
        // "2".
        String url = "https://task.streamhub.example/task_api/score/getTotal?userId={userId}&type={type}".replace("{userId}", SSPreference.getInstance().getUserId()).replace("{type}", "2");
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<PayGoldTotalEntity>() {
            @Override
            public Class getClassType() {
                return PayGoldTotalEntity.class;
            }

            @Override
            public void onSuccess(PayGoldTotalEntity payGoldTotalEntity) {
                // The total is cached and shown only while a view is attached. A failure is
                // ignored, so the previous total stays in place.
                if (mvpView != null) {
                    mPayGoldTotalEntity = payGoldTotalEntity;
                    mvpView.setTotalAiDou(payGoldTotalEntity);
                }
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    public void toReportAction(String matchId, String liveId, String ugcId, int rtype) {
        // Delegates with an empty gift id.
        toReportAction(matchId, liveId, ugcId, "", rtype);
    }

    /**
     * Copies the ids into a ReportUserEntity and hands it to the report presenter created in the
     * constructor.
     */
    public void toReportAction(String matchId, String liveId, String ugcId, String giftId, int rtype) {
        ReportUserEntity reportUserEntity = new ReportUserEntity();
        reportUserEntity.setUgcid(SSPreference.getInstance().getUserId());
        reportUserEntity.setMatchid(matchId);
        reportUserEntity.setLiveid(liveId);
        reportUserEntity.setUgcid(ugcId);
        reportUserEntity.setGiftid(giftId);

        reportUserEntity.setRtype(rtype);
        mLIReportPresenter.toReport(reportUserEntity);
    }

    public ILRAuthEntity.RetData getAuthEntity() {
        return mAuthEntity;
    }

    public GIftAllEntity getGiftAllEntity() {
        return mGiftAllEntity;
    }

    public List<GIftAllEntity.RetDataBean.GiftDtoBean> getNewGiftDtoList() {
        return mNewGiftDtoList;
    }

    public List<GIftAllEntity.RetDataBean.GiftDtoBean> getNewSysGiftDtoList() {
        return mNewSysGiftDtoList;
    }

    public SendGiftReceiverEntity getSendGiftReceiverEntity() {
        return mSendGiftReceiverEntity;
    }

    public void setSendGiftReceiverEntity(String targetName, String targetICon, String sendMsg, String targetId, String targetType,
                                          String supportTeamId) {
        // Stores the built entity so getSendGiftReceiverEntity can return it later.
        mSendGiftReceiverEntity = buildSenderReceiverEntity(targetName, targetICon, sendMsg, targetId, targetType, supportTeamId);
    }

    /**
     * Builds a fresh receiver entity without storing it. setSendGiftReceiverEntity is the caller
     * that keeps the result.
     */
    public SendGiftReceiverEntity buildSenderReceiverEntity(String targetName, String targetIcon, String sendMsgContent,
                                                            String targetId, String targetType, String supportTeamId) {
        SendGiftReceiverEntity receiverEntity = new SendGiftReceiverEntity();
        receiverEntity.setTargetType(targetType);//如果选中了直播间全员，则传02
        receiverEntity.setTargetIcon(targetIcon);
        receiverEntity.setTargetName(targetName);
        receiverEntity.setSendMessageContent(sendMsgContent);
        receiverEntity.setTargetId(targetId);
        receiverEntity.setSupportTeamId(supportTeamId);
        // When the target type is "02", the name passed in is replaced with a fixed label, so the
        // targetName argument has no effect in that case.
        if (TextUtils.equals(targetType, "02")) {
            receiverEntity.setTargetName("直播间全员");
        }

        return receiverEntity;
    }

    public PayGoldTotalEntity getPayGoldTotalEntity() {
        return mPayGoldTotalEntity;
    }

    public void setPayGoldTotalEntity(PayGoldTotalEntity entity) {
        mPayGoldTotalEntity = entity;
    }

    /**
     * Clears the selection flag on each gift in the main list. An empty or null list is left as it
     * is.
     */
    public void reFilterDataLists() {
        if (CommonUtils.isListEmpty(mNewGiftDtoList)) {
            return;
        }
        for (int i = 0; i < mNewGiftDtoList.size(); i++) {
            mNewGiftDtoList.get(i).setSelected(false);
        }
    }

    public void setSelectedGift(GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean) {
        mSelectedGift = giftDtoBean;
    }

    public GIftAllEntity.RetDataBean.GiftDtoBean getSelectedGift() {
        return mSelectedGift;
    }

    public SendGiftEntity getSendGiftEntity() {
        return mSendGiftEntity;
    }

    public void setSendGiftEntity(SendGiftEntity sendGiftEntity) {
        this.mSendGiftEntity = sendGiftEntity;
    }

    /**
     * Builds the entity that drives the local gift display. The three animation paths come from
     * giftId through getSecondGiftPath, so they point into that gift's own cache folder.
     */
    public SendGiftEntity buildSendGiftEntity(String chartId, String nickName, String nickIcon, String supportTeamId,
                                              String showSize, String giftId, boolean isDoubleHit, String targetId,
                                              String targetName, String targetIcon, String targetType, String sendMessageContent,
                                              String sendNums, String giftName, String giftThumb, String subId) {
        SendGiftEntity entity = new SendGiftEntity();

        entity.setAnimJsonDest(getSecondGifJsonPath(giftId));
        entity.setAnimMp4Dest(getSecondGifMp4Path(giftId));
        entity.setAnimImagesDest(getSecondGifImagesPath(giftId));

        entity.setChartId(chartId);
        entity.setGiftId(giftId);
        entity.setNickIcon(nickIcon);
        entity.setNickName(nickName);
        entity.setSupportTeamId(supportTeamId);
        entity.setGiftSize(showSize);
        entity.setGiftThumb(giftThumb);
        entity.setGiftName(giftName);
        // Only a showSize of exactly "00" marks a small animation. For example, "01", an empty
        // string or null all mark a big one.
        entity.setBigAnim(!TextUtils.equals(showSize, "00"));
        entity.setSubId(subId);
        entity.setDoubleClick(isDoubleHit);
        //接收者
        entity.setTargetId(targetId);
        entity.setTargetName(targetName);
        entity.setTagetIcon(targetIcon);
        entity.setTargetType(targetType);
        // The send type is filled with the target type, so both fields always match.
        entity.setSendType(targetType);
        //发送消息
        entity.setSendMsgContent(sendMessageContent);
        entity.setSendNumb(sendNums);

        // The sender uid is read from preferences, not passed in by the caller.
        entity.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));

        return entity;
    }

    /**
     * Both paths must exist. If either is missing, the user is shown a loading toast and the
     * method returns false. An exception also returns false but shows no toast.
     */
    public boolean isGiftDownLoadDone(String ixsatro_gift_new_json_dest, String giftPath) {
        try {
            File file = new File(ixsatro_gift_new_json_dest);
            File fileImages = new File(giftPath);

            if (!file.exists() || !fileImages.exists()) {
                ToastUtil.showToast("礼物加载中，请稍后");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Silent check of a single path: it returns false when the path is missing or checking it
     * throws, and it shows no toast.
     */
    public boolean isAnchorGiftDownLoadDone(String dest) {
        try {
            File file = new File(dest);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Each gift id has its own cache folder. For example, id 12 resolves to
     * ".../ixsatro/anchorGift/12/" under the cache path. The derived paths end in data.json,
     * vap.mp4 and images/.
     */
    private String getSecondGiftPath(String giftId) {
        return SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/anchorGift/" + giftId + "/");
    }

    private String getSecondGifJsonPath(String giftId) {
        return getSecondGiftPath(giftId) + "data.json";
    }

    private String getSecondGifMp4Path(String giftId) {
        return getSecondGiftPath(giftId) + "vap.mp4";
    }

    private String getSecondGifImagesPath(String giftId) {
        return getSecondGiftPath(giftId) + "images/";
    }

    public void genVideoOptions(int currentCanSeeFormat) {

        // Resetting first means any early exit leaves null rather than a stale option from a
        // previous state.
        mILRVideoViewOption = null;

        if (isDataReadyToShow()) {
            ILRAuthEntity.Line line = null;
            if (mAuthEntity != null && !CommonUtils.isListEmpty(mAuthEntity.getLines())) {
                // the last line matching the current state wins
                for (ILRAuthEntity.Line readyLine : mAuthEntity.getLines()) {
                    // For example, with mILRState 1 and lines whose platTypes are "00", "01" and
                    // "01", the third line is chosen.
                    if ((mILRState == 0 && TextUtils.equals(readyLine.getPlatType(), "00"))
                            || (mILRState == 1 && TextUtils.equals(readyLine.getPlatType(), "01"))) {
                        line = readyLine;
                    }
                }
            }
            if (line != null) {
                // Only an isAgoraPlayer value of exactly 1 selects the Agora branch. Values such
                // as 0 or 2 select the IQYPlayer branch.
                mPlayerType = mMatchChatRoomInfo.getIsAgoraPlayer() == 1 ? 1 : 0;
                Logcat.e("InteractionLiveRoom", "genVideoOptions: is agora " + mMatchChatRoomInfo.getIsAgoraPlayer() + " playerType " + mPlayerType);
                if (mPlayerType == 0) {

                    mILRVideoViewOption = new ILRVideoViewOption();

                    IQYPlayer.Option.UserInfo userInfo = null;
                    // Passport info is attached only for logged-in users. Otherwise a null user
                    // info is passed to the builder.
                    if (LoginUtils.isLogin()) {
                        userInfo = new IQYPlayer.Option.UserInfo();
                        userInfo.passport_id = SSPreference.getInstance().getIqiUid();
                        userInfo.passport_cookie = SSPreference.getInstance().getAuthCookie();
                    }

                    // The line's bitstream id also sets the frame rate through getFrameRate. For
                    // example, bid 800 gives 60 and bid 600 gives 25.
                    mILRVideoViewOption.mIQYOption = new IQYPlayer.Option.Build()
                            .setVid(line.getQpId())
                            .setType(5)
                            .setBitstream(line.getBid()).setmUserInfo(userInfo)
                            .setExtend_info(GiraffePlayer2.getMemberState(true, currentCanSeeFormat))
                            .setUser_type(GiraffePlayer2.getMemberState(false, currentCanSeeFormat))
                            .setFrameRate(getFrameRate(line.getBid()))
                            .build();
                } else {
                    mILRVideoViewOption = new ILRVideoViewOption();
                    mILRVideoViewOption.mAgoraOption = new AgoraOption();
                    // A logged-in user joins with the device id from the auth data. A guest joins
                    // with this device's UUID.
                    if (LoginUtils.isLogin()) {
                        mILRVideoViewOption.mAgoraOption.setUid(String.valueOf(mAuthEntity.getDeviceId()));
                    } else {
                        mILRVideoViewOption.mAgoraOption.setUid(RSDeviceUtil.shared().UUID);
                    }
                    mILRVideoViewOption.mAgoraOption.setAppId(mAuthEntity.getAppId());
                    mILRVideoViewOption.mAgoraOption.setToken(line.getSwToken());
                    mILRVideoViewOption.mAgoraOption.setChannelName(line.getsWRoomId());
                }
            }
        }
    }

    public ILRVideoViewOption getILRVideoViewOption() {
        return mILRVideoViewOption;
    }

    /**
     * Builds the rate descriptor for the current state from the first matching line, whereas
     * genVideoOptions takes the last. When several lines match, the two methods can therefore use
     * different lines. It returns null when the data is not ready or no line matches.
     */
    public ILRPlayRate getPlayRate() {
        if (isDataReadyToShow()) {
            ILRAuthEntity.Line line = null;
            if (mAuthEntity != null && !CommonUtils.isListEmpty(mAuthEntity.getLines())) {
                // the first line matching the current state wins
                for (ILRAuthEntity.Line readyLine : mAuthEntity.getLines()) {
                    if ((mILRState == 0 && TextUtils.equals(readyLine.getPlatType(), "00"))
                            || (mILRState == 1 && TextUtils.equals(readyLine.getPlatType(), "01"))) {
                        line = readyLine;
                        break;
                    }
                }
            }
            if (line != null) {
                // This also overwrites mPlayerType, so calling either method refreshes the player
                // type.
                mPlayerType = mMatchChatRoomInfo.getIsAgoraPlayer() == 1 ? 1 : 0;
                ILRPlayRate rate = new ILRPlayRate();
                rate.setFormat(line.getFormat());
                if (mPlayerType == 0) {
                    rate.setPlayerRate(PlayerRateFactory.create(line.getBid(), getFrameRate(line.getBid()), -1));
                    rate.getPlayerRate().setVid(line.getQpId());
                } else {
                    rate.setSwChannelId(line.getsWRoomId());
                    rate.setToken(line.getSwToken());
                    // This branch always uses the auth device id, whether or not the user is
                    // logged in.
                    rate.setuId(mAuthEntity.getDeviceId());
                }
                rate.setState(mILRState);

                return rate;
            }
        }
        return null;
    }

    /**
     * Both status checks read the same put field: "1" means living and "2" means ended. Any other
     * value, or no auth data, makes both false.
     */
    public boolean isLiving() {
        return mAuthEntity != null && TextUtils.equals(mAuthEntity.getPut(), "1");
    }

    public boolean isLiveEnd() {
        return mAuthEntity != null && TextUtils.equals(mAuthEntity.getPut(), "2");
    }

    public String getPut() {
        if (mAuthEntity == null) return null;
        return mAuthEntity.getPut();
    }

    public LinkedList<LiveMessageEntity> getHistoryMessageEntities() {
        return mLiveMessageEntities;
    }

    public void setILRHistoryMessageList(LinkedList<LiveMessageEntity> list) {
        this.mLiveMessageEntities = list;
    }

    public String getILRQiPuId() {
        // Returns "" rather than null when no room info is set, so request parameters built from
        // it are never null.
        return mMatchChatRoomInfo != null ? mMatchChatRoomInfo.getQipuId() : "";
    }

    public String getMatchId() {
        return mMatchChatRoomInfo != null ? mMatchChatRoomInfo.getMatchId() : "";
    }

    public void setBarrageInfo(NewMatchDetailEntity.RetDataBean.BarrageInfoBean barrageInfo) {
        this.mBarrageInfo = barrageInfo;
    }

    public boolean isBarrageOpen() {
        // The barrage counts as open only when isOpen is exactly "1". A missing barrage info
        // counts as closed.
        return mBarrageInfo != null ? TextUtils.equals("1", mBarrageInfo.isOpen) : false;
    }

    private int getFrameRate(int bId) {
        // Bitstream ids above 600 use 60 fps, and everything else, including 600 itself, uses 25
        // fps.
        if (bId > 600) {//根据码流判断是否是高帧率
            return 60;//是高帧率
        } else {
            return 25;
        }
    }

}
