/*
 * Runs the live room's network requests (entering the room, liking and replying to chat messages,
 * reporting users, loading the goal list, sending interaction clicks, fetching ads and syncing
 * anchor gifts) and hands each parsed result to the IMatchLiveExpandView held in mvpView. Every
 * request is asynchronous through HttpUtils or SportAdUtils, and most callbacks send an empty or
 * non-OK response into their own onFailure, so the view gets one error callback per request. Three
 * pieces of state outlive a call: the room data from requestEnterRoom, the ad meta from
 * getLiveAllADData, which isPreventScreenRecording reads, and the anchor gift list filled by
 * downloadAnchorGift. Gift sync also stores the whole server response in SSPreference, and the
 * next sync compares against it to delete cached gift folders whose updateTime changed.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.config.Config;
import com.ixsatro.mobile.video.encouragement.cache.SimpleFileCacheManager;
import com.ixsatro.mobile.video.matchvideomodule.entity.ChatRoomMsgLikeEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.ADEntity;
import com.ixsatro.mobile.video.sportAd.ADRetData;
import com.ixsatro.mobile.video.sportAd.BannerADData;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.worldCup.entity.ReportUserEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 *
 * 直播间相关网络请求逻辑
 * */
public class MatchLiveExpandPresenter extends BasePresenter<IMatchLiveExpandView> {
    /**
     * Room data from the last successful requestEnterRoom. It is null until then, and a failed
     * request leaves the previous value in place.
     */
    private EnterRoomEntity.ResDataDTO mEnterRoomEntity;

    /**
     * Preference key under which downloadAnchorGift saves the full server gift response as JSON.
     * The next sync reads it back as the baseline for per-gift updateTime checks.
     */
    public static final String ANCHOR_GIFT_ALL_JSON = "liveGifts_Anchor_All";
    /**
     * Anchor gifts gathered by downloadAnchorGift. Each successful download appends the server
     * list with addAll and does not clear earlier entries. setAnchorGIftList swaps in a different
     * list object.
     */
    private List<GIftAllEntity.RetDataBean.GiftDtoBean> anchorGIftList = new ArrayList<>();
    /**
     * Snapshot meta from the last successful getLiveAllADData. It is reset to null when a new ad
     * request starts, so isPreventScreenRecording answers false until that response has been
     * parsed.
     */
    private ADRetData.SnapshotDTO mMeta;
    /**
     * Created in the constructor and nulled by destroy. Ad handling skips all material caching
     * once it is null.
     */
    private ImagePreloader imagePreloader;
    public MatchLiveExpandPresenter(IMatchLiveExpandView mvpView) {
        super(mvpView);
        imagePreloader = new ImagePreloader();
    }

    /**
     * Posts the current user id with the match, room and sub ids; channelId is sent under the key
     * roomId. On success the room data is stored before the view is notified, so
     * getEnterRoomEntity already returns it inside onRequestEnterRoomSucceed.
     */
    public void requestEnterRoom(String matchId, String channelId, String subId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("matchId", matchId);
        jsonObject.put("roomId", channelId);
        jsonObject.put("subId", subId);

        HttpUtils.httpPost("https://chat-api.example/chatroom/enterChatRoom", jsonObject, new HttpUtils.RequestCallBack<EnterRoomEntity>() {
            @Override
            public void onSuccess(EnterRoomEntity entity) {
                if (entity != null && entity.isOK() && entity.getResData() != null) {
                    mEnterRoomEntity = entity.getResData();
                    mvpView.onRequestEnterRoomSucceed(entity.getResData());
                } else {
                    // A null entity, a non-OK status or missing resData goes through the same
                    // failure callback with a fixed message. The view therefore sees one error
                    // shape for both network and payload failures.
                    onFailure("获取直播间信息失败");
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onRequestEnterRoomFailed(error);
                }
            }

            @Override
            public Class getClassType() {
                return EnterRoomEntity.class;
            }
        });
    }

    public EnterRoomEntity.ResDataDTO getEnterRoomEntity() {
        return mEnterRoomEntity;
    }

    /*
     聊天室消息点赞
     * */
    public void chatRoomMsgLike(String matchId, String channelId, String subId, String msgId, String msgType) {
        // msgType is sent under the key type. On a missing or non-OK result, onFailure gets the
        // server resMessage, or null when the entity itself is null, so chatRoomMsgLikeError must
        // accept a null message.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("matchId", matchId);
        jsonObject.put("roomId", channelId);
        jsonObject.put("subId", subId);
        jsonObject.put("msgId", msgId);
        jsonObject.put("type", msgType);

        HttpUtils.httpPost("https://chat-api.example/chatroom/chatRoomMsgLike", jsonObject, new HttpUtils.RequestCallBack<ChatRoomMsgLikeEntity>() {
            @Override
            public void onSuccess(ChatRoomMsgLikeEntity entity) {
                if (entity != null && entity.isOK() && entity.getResData() != null) {

                    mvpView.chatRoomMsgLikeSuccess(entity.getResData());
                } else {
                    onFailure(entity != null ? entity.getResMessage() : null);
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {

                    mvpView.chatRoomMsgLikeError(error);
                }
            }

            @Override
            public Class getClassType() {
                return ChatRoomMsgLikeEntity.class;
            }
        });
    }

    /*
     回复
     * */
    public void msgReply(String matchId, String channelId, String subId, String msgId, String origMsgId, String origUserId,
                         String origNickName, String origUserPic, String content) {

        // The reply carries the original message's id, author id, nickname and picture, plus the
        // replier's own name and avatar read from SSPreference. Success and failure reach
        // msgReplySuccess and msgReplyError in the same way as the like request.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("matchId", matchId);
        jsonObject.put("roomId", channelId);
        jsonObject.put("subId", subId);
        jsonObject.put("msgId", msgId);
        jsonObject.put("origMsgId", origMsgId);
        jsonObject.put("origUserId", origUserId);
        jsonObject.put("origNickName", origNickName);
        jsonObject.put("origUserPic", origUserPic);
        jsonObject.put("content", content);
        jsonObject.put("nickName", SSPreference.getInstance().getUserName());
        jsonObject.put("userPic", SSPreference.getInstance().getUserAvatar());
        HttpUtils.httpPost("https://chat-api.example/chatroom/msgReply", jsonObject, new HttpUtils.RequestCallBack<MsgReplyEntity>() {
            @Override
            public void onSuccess(MsgReplyEntity entity) {
                if (entity != null && entity.isOK() && entity.getResData() != null) {

                    mvpView.msgReplySuccess(entity.getResData());
                } else {
                    onFailure(entity != null ? entity.getResMessage() : null);
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {

                    mvpView.msgReplyError(error);
                }
            }

            @Override
            public Class getClassType() {
                return MsgReplyEntity.class;
            }
        });
    }

    /*
 上报
 * */
    public void toReport(ReportUserEntity reportUserEntity) {

        JSONObject jsonObject = new JSONObject();
        // The reporter uid and the reported user's nickname, id and type are always sent. The
        // optional text, match, live, ugc and gift ids below are added only when non-empty, so
        // absent values are left out of the request rather than sent as empty strings.
        jsonObject.put("uid", SSPreference.getInstance().getUserId());
        jsonObject.put("rnick", reportUserEntity.getRnick());
        jsonObject.put("ruid", reportUserEntity.getRuid());
        jsonObject.put("rtype", reportUserEntity.getRtype());


        if (!TextUtils.isEmpty(reportUserEntity.getRtext())) {
            jsonObject.put("rtext", reportUserEntity.getRtext());
        }
        if (!TextUtils.isEmpty(reportUserEntity.getMatchid())) {
            jsonObject.put("matchid", reportUserEntity.getMatchid());
        }

        if (!TextUtils.isEmpty(reportUserEntity.getLiveid())) {
            jsonObject.put("liveid", reportUserEntity.getLiveid());
        }

        if (!TextUtils.isEmpty(reportUserEntity.getUgcid())) {
            jsonObject.put("ugcid", reportUserEntity.getUgcid());
        }
        if (!TextUtils.isEmpty(reportUserEntity.getGiftid())) {
            jsonObject.put("giftid", reportUserEntity.getGiftid());
        }


        //举报
        HttpUtils.httpGet("https://show-api.example/biz/ugclive/report", jsonObject, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity entity) {
                // The outcome is shown directly as a toast instead of being passed to the view.
                // The try block also absorbs the exception thrown when entity is null.
                try {
                    if (entity.isOK()) {
                        ToastUtil.showToast("举报成功");
                    } else {
                        ToastUtil.showToast("举报失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // A network failure is logged and shown with the same failure toast as a non-OK
                // result.
                Logcat.i("------------", error);
                ToastUtil.showToast("举报失败");
            }

            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });


    }

    /*
         直播间进球列表
         * */
    public void queryMatchGoalList(String matchId) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("matchId", matchId);
        // VIP tiers are sent as fixed labels, or as an empty string when the tier is not held. For
        // example, a VIP user without the plus tier sends userLevel "VIP" and userLevelPlus "".
        jsonObject.put("userLevel", SSPreference.getInstance().isVip() ? "VIP" : "");
        jsonObject.put("userLevelPlus", SSPreference.getInstance().isVipPlus() ? "VIPPLUS" : "");

        HttpUtils.httpPost("https://chat-api.example/chatroom/queryMatchGoalList", jsonObject, new HttpUtils.RequestCallBack<MatchGoalEntity>() {
            @Override
            public void onSuccess(MatchGoalEntity entity) {
                if (entity != null && entity.isOK() && entity.getResData() != null) {

                    mvpView.queryMatchGoalListSuccess(entity.getResData());
                } else {
                    onFailure(entity != null ? entity.getResMessage() : null);
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {

                    mvpView.queryMatchGoalListError(error);
                }
            }

            @Override
            public Class getClassType() {
                return MatchGoalEntity.class;
            }
        });
    }

    /**
     * 非强互动点击上报
     */
    public void liveInteractionReport(String matchId, String activityId, String cardId) {
        // Fire-and-forget click report. MatchGoalEntity serves only as the parse type, and both
        // callbacks are empty, so neither the result nor an error reaches the view.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("matchId", matchId);
        jsonObject.put("activityId", activityId);
        jsonObject.put("cardId", cardId);

        HttpUtils.httpPost("https://chat-api.example/chatroom/interactReport", jsonObject, new HttpUtils.RequestCallBack<MatchGoalEntity>() {
            @Override
            public Class getClassType() {
                return MatchGoalEntity.class;
            }

            @Override
            public void onSuccess(MatchGoalEntity entity) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * get 获取礼物Banner
     */
    public void getGiftADData(String matchId, String channelId) {
        // Requests the giftbanner slot. A valid response with a non-empty adm list goes to
        // getGiftAdSuccess, and an empty or missing list reports getGiftAdError with an empty
        // message. A null or non-OK response produces no view callback.
        Map<String, String> params = SportAdUtils.generateParams("giftbanner", matchId, channelId, "2");
        SportAdUtils.reqSportAd(params, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity mADEntity) {
                if (mADEntity != null && mADEntity.isOK() && mADEntity.getRetData() != null) {
                    List<SportAdEntity.RetDataBean.AdmBean> bannerADData = mADEntity.getRetData().getAdm();
                    if (bannerADData != null && !bannerADData.isEmpty()) {
                        mvpView.getGiftAdSuccess(bannerADData);
                    } else {
                        mvpView.getGiftAdError("");
                    }
                }
            }

            @Override
            public void onGetADFailure(String error) {
                Log.e("广告", "错误了" + error);
                mvpView.getGiftAdError(error);
            }
        });
    }

    /**
     * get 获取所有广告
     */
    public void getLiveAllADData(String matchId, String channelId) {
        // One request for the p_xy_live placement returns several ad areas, and each area is sent
        // to its own view callback. mMeta is cleared first and assigned only after a successful
        // parse.
        Map<String, String> params = SportAdUtils.generateNewParams("p_xy_live", matchId, channelId, "2");
        mMeta = null;
        SportAdUtils.reqSportAdNew(params, new SportAdUtils.ADCallBack<ADEntity>() {
            @Override
            public void onGetADSuccess(ADEntity mADEntity) {

                if (mADEntity != null) {
                    ADRetData retData = mADEntity.getRetData();
                    if (mADEntity.isOK() && retData != null) {
                        // Material ads are not shown here, only warmed. Each template_0 entry's
                        // image list goes to the image preloader, while for template_1 only the
                        // first image URL of each entry is cached to disk by
                        // SimpleFileCacheManager. Both steps are skipped once destroy has nulled
                        // the preloader.
                        BannerADData bannerADData = retData.getMaterial();
                        if (imagePreloader != null && bannerADData != null) {
                            if (!CommonUtils.isListEmpty(bannerADData.getTemplate_0())) {
                                List<TemplateADData> template0List = bannerADData.getTemplate_0();
                                for (TemplateADData templateADData : template0List) {
                                    if (imagePreloader != null && !CommonUtils.isListEmpty(templateADData.getImg())) {
                                        imagePreloader.prefetchImages(templateADData.getImg());
                                    }
                                }
                            }
                            if (!CommonUtils.isListEmpty(bannerADData.getTemplate_1())) {
                                List<TemplateADData> template0List = bannerADData.getTemplate_1();
                                for (TemplateADData templateADData : template0List) {
                                    if (templateADData != null && !CommonUtils.isListEmpty(templateADData.getImg())) {
                                        // Caching runs asynchronously and its result is only
                                        // logged. Nothing waits for it, so the view callbacks
                                        // below can fire before any file is cached.
                                        SimpleFileCacheManager.getInstance(SSApplication.getInstance()).cacheFileAsync(templateADData.getImg().get(0), new SimpleFileCacheManager.CacheCallback() {
                                            @Override
                                            public void onSuccess(String url, String filePath) {
                                                Log.d("FileCacheManager", "文件缓存成功: " + filePath + " url " + url);
                                            }

                                            @Override
                                            public void onFailed(String url, Exception error) {
                                                Log.e("FileCacheManager", "文件缓存失败: " + error.getMessage());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        // The top, player and gift banners notify the view only when present and
                        // leave nothing stored here.
                        BannerADData bannerADData01 = retData.getTopbanners();
                        if (bannerADData01 != null) {
                            if (mvpView != null) {
                                mvpView.getLiveAllHeaderAdSuccess(bannerADData01);
                            }
                        }
                        BannerADData playerBannerADData = retData.getPlayerbanner();
                        if (playerBannerADData != null) {
                            if (mvpView != null) {
                                mvpView.getLiveAllMiddleAdSuccess(playerBannerADData);
                                // The player banner's first template_6 entry is also passed on as
                                // the seekbar thumb. Entries after the first are ignored.
                                if (!CommonUtils.isListEmpty(playerBannerADData.getTemplate_6())) {
                                    TemplateADData templateADData6 = playerBannerADData.getTemplate_6().get(0);
                                    mvpView.onRequestSeekbarThumbSuccess(templateADData6);
                                }
                            }
                        }
                        // A missing ugc banner reports getLiveAllAdError with an empty message,
                        // but processing continues. One response can therefore produce success
                        // callbacks for other areas and an error callback together.
                        BannerADData ugcBannerADData = retData.getUgctopbanner();
                        if (ugcBannerADData != null) {
                            if (mvpView != null) {
                                mvpView.getLiveAllUgcAdSuccess(ugcBannerADData);
                            }
                        } else {
                            onGetADFailure("");
                        }
                        BannerADData giftADData = retData.getLivegift();
                        if (giftADData != null) {
                            if (mvpView != null) {
                                mvpView.getLiveAllGiftAdSuccess(giftADData);
                            }
                        }
                        // showbanner1 is passed on even when it is null, so getClarifyAdSuccess
                        // must handle a null argument.
                        BannerADData showBannerData = retData.getShowbanner1();
                        if (mvpView != null) {
                            mvpView.getClarifyAdSuccess(showBannerData);
                        }
                        // The meta is stored last, so isPreventScreenRecording keeps returning
                        // false until every callback above has run.
                        mMeta = retData.getMeta();
                    } else {
                        // A non-OK status or missing retData, and below that a null entity, reuse
                        // the failure callback with an empty message.
                        onGetADFailure("");
                    }
                } else {
                    onGetADFailure("");
                }
            }

            @Override
            public void onGetADFailure(String error) {
                if (mvpView != null) {
                    mvpView.getLiveAllAdError(error);
                }
            }
        });
    }

    public boolean isPreventScreenRecording() {
        // True only when the meta is loaded and its first template_0 entry has rLimit set. It is
        // false before any ad response, after a reset, or when template_0 is empty. Later entries
        // are never consulted.
        if (mMeta != null && !CommonUtils.isListEmpty(mMeta.getTemplate_0()) && mMeta.getTemplate_0().get(0).isrLimit()) {
            return true;
        }
        return false;
    }

    public List<GIftAllEntity.RetDataBean.GiftDtoBean> getAnchorGIftList() {
        return anchorGIftList;
    }

    /**
     * Replaces the list object itself. Later calls to downloadAnchorGift append into whatever list
     * was set here.
     */
    public void setAnchorGIftList(List<GIftAllEntity.RetDataBean.GiftDtoBean> anchorGIftList) {
        this.anchorGIftList = anchorGIftList;
    }

    /**
     * 获取主播专属礼物数据
     * 用于管理主播专属礼物的下载
     * 用于礼物服务器时间和本地缓存时间的校验
     */

    public void downloadAnchorGift(String mReqPath) {
        // mReqPath is a full URL supplied by the caller and is fetched with GET and no parameters.
        // An empty path makes no request.
        if (TextUtils.isEmpty(mReqPath)) {
            return;
        }
        HttpUtils.httpGet(mReqPath, null, new HttpUtils.RequestCallBack<GIftAllEntity>() {
            @Override
            public void onSuccess(GIftAllEntity giftDto) {
                try {
                    if (giftDto != null && giftDto.isOK() && giftDto.getRetData() != null) {
                        // The previous response is read before the end of this callback overwrites
                        // it, so the comparisons below use the last sync's data.
                        String localGiftInfoStr = SSPreference.getInstance().getString(ANCHOR_GIFT_ALL_JSON);
                        if (mvpView != null) {
                            //创建礼物存放目录
                            SSFile.createNewFolder(Config.AnchorGiftPathConfig.firstRootPath);
                            SSFile.createNewFolder(Config.AnchorGiftPathConfig.firstGIftPath);
                        }
                        List<GIftAllEntity.RetDataBean.GiftDtoBean> resDataDtoList = giftDto.getRetData().getGiftDto();
                        if (resDataDtoList != null && !resDataDtoList.isEmpty()) {
                            // The server gifts are appended and the whole response is published on
                            // SSApplication before handleAnchorGift runs, so the view's handler
                            // can read both.
                            anchorGIftList.addAll(resDataDtoList);
                            SSApplication.mAnchorGIftList = giftDto;
                            if (mvpView != null) {
                                mvpView.handleAnchorGift();
                            }
                            if (!TextUtils.isEmpty(localGiftInfoStr) && !TextUtils.isEmpty(localGiftInfoStr)) {
                                GIftAllEntity localGIftAllEntity = new Gson().fromJson(localGiftInfoStr, giftDto.getClass());
                                List<GIftAllEntity.RetDataBean.GiftDtoBean> localGiftDtoList = localGIftAllEntity.getRetData().getGiftDto();
                                for (int j = 0; localGiftDtoList != null && j < localGiftDtoList.size(); j++) {
                                    String localId = localGiftDtoList.get(j).getId();
                                    for (int i = 0; i < resDataDtoList.size(); i++) {
                                        TextUtils.equals(resDataDtoList.get(i).getId(), localId);
                                    }
                                }
                            }

                            if (CommonUtils.isListEmpty(resDataDtoList)) {
                                return;
                            }
                            // Each anchor gift is checked on disk. A download is requested when
                            // the gift folder or its data subfolder is missing. If the folder
                            // exists without the subfolder, it is deleted and recreated empty
                            // first so leftovers of an earlier download are cleared. Example: the
                            // folder exists and the subfolder is missing, so it is deleted,
                            // recreated, and downLoadAnchorGift gets the folder path. When both
                            // exist, the gift is skipped.
                            for (int i = 0; i < resDataDtoList.size(); i++) {
                                GIftAllEntity.RetDataBean.GiftDtoBean resDataBean = resDataDtoList.get(i);
                                String mSecondAnchorGIftSvgaDir = Config.AnchorGiftPathConfig.getSecondGiftPath(resDataBean.getId());
                                String mSecondAnchorGIftSvgaDirSub = mSecondAnchorGIftSvgaDir + Config.AnchorGiftPathConfig.dataPathSub;
                                File svgaDirFile = new File(mSecondAnchorGIftSvgaDir);
                                File svgaDirSubFile = new File(mSecondAnchorGIftSvgaDirSub);
                                if (!svgaDirFile.exists() || !svgaDirSubFile.exists()) {
                                    if (svgaDirFile.exists()) {
                                        SSFile.delete(svgaDirFile);
                                        SSFile.createNewFolder(mSecondAnchorGIftSvgaDir);
                                    }
                                    if (mvpView != null) {
                                        mvpView.downLoadAnchorGift(resDataBean, mSecondAnchorGIftSvgaDir);
                                    }
                                }

                            }

                        }
                        // System gifts are matched against the stored baseline by id. When a gift
                        // appears in both lists with a different updateTime (stored "100", server
                        // "200"), its cached folder firstGIftPath/id/ is deleted. Ids present in
                        // only one list are left untouched.
                        List<GIftAllEntity.RetDataBean.GiftDtoBean> systemDto = giftDto.getRetData().getGiftAnchorSystemDto();
                        if (systemDto != null && systemDto.size() > 0) {
                            if (!TextUtils.isEmpty(localGiftInfoStr)) {
                                GIftAllEntity localGIftAllEntity = new Gson().fromJson(localGiftInfoStr, giftDto.getClass());
                                List<GIftAllEntity.RetDataBean.GiftDtoBean> localGiftDtoList = localGIftAllEntity.getRetData().getGiftAnchorSystemDto();
                                if (!CommonUtils.isListEmpty(localGiftDtoList)) {
                                    for (int j = 0; j < localGiftDtoList.size(); j++) {
                                        GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = localGiftDtoList.get(j);
                                        String localId = giftDtoBean.getId();
                                        for (int i = 0; i < systemDto.size(); i++) {
                                            GIftAllEntity.RetDataBean.GiftDtoBean dtoBean = systemDto.get(i);
                                            if (TextUtils.equals(dtoBean.getId(), localId)) {
                                                if (!TextUtils.equals(giftDtoBean.getUpdateTime(), dtoBean.getUpdateTime())) {
                                                    SSFile.delete(new File(Config.AnchorGiftPathConfig.firstGIftPath + "/" + localId + "/"));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (CommonUtils.isListEmpty(systemDto)) {
                                return;
                            }
                            // This is the same on-disk check and download request as for anchor
                            // gifts, applied to the system gift list.
                            for (int i = 0; i < systemDto.size(); i++) {
                                GIftAllEntity.RetDataBean.GiftDtoBean resDataBean = systemDto.get(i);
                                String mSecondAnchorGIftSvgaDir = Config.AnchorGiftPathConfig.getSecondGiftPath(resDataBean.getId());
                                String mSecondAnchorGIftSvgaDirSub = mSecondAnchorGIftSvgaDir + Config.AnchorGiftPathConfig.dataPathSub;

                                File svgaDirFile = new File(mSecondAnchorGIftSvgaDir);
                                File svgaDirSubFile = new File(mSecondAnchorGIftSvgaDirSub);
                                if (!svgaDirFile.exists() || !svgaDirSubFile.exists()) {
                                    if (svgaDirFile.exists()) {
                                        SSFile.delete(svgaDirFile);
                                        SSFile.createNewFolder(mSecondAnchorGIftSvgaDir);
                                    }
                                    if (mvpView != null) {
                                        mvpView.downLoadAnchorGift(resDataBean, mSecondAnchorGIftSvgaDir);
                                    }
                                }

                            }
                        }
                        // The whole response becomes the baseline for the next sync only after
                        // both lists are processed. It is saved whether or not a view is attached.
                        SSPreference.getInstance().putString(MatchLiveExpandPresenter.ANCHOR_GIFT_ALL_JSON, new Gson().toJson(giftDto));
                    }
                } catch (Exception e) {
                    // Any exception above, such as malformed stored JSON, is printed, and the
                    // baseline save is skipped for this call.
                    e.printStackTrace();
                }
            }

            // A network failure is ignored. The view is not told and the stored baseline is kept.
            @Override
            public void onFailure(String error) {

            }

            @Override
            public Class getClassType() {
                return GIftAllEntity.class;
            }
        });
    }

    /**
     * Only releases the preloader. Later ad responses still reach the view but skip all material
     * caching.
     */
    public void destroy() {
        if (imagePreloader != null) {
            imagePreloader = null;
        }
    }
}
