/*
 * Drives a live interaction room: it loads room info, builds the local gift list, posts gift
 * sends, loads the user's point total and forwards user reports to LIReportPresenter. Server
 * results arrive through HttpUtils callbacks and go to ILiveInteractionView, and most are also
 * kept in fields for the getters. The room info stored by requestInteractionList feeds the entity
 * builders, so buildSenderReceiverEntity must run only after that request succeeds.
 * loadLiveAllGiftData must run before isGiftCacheReady and reFilterDataLists can see any gifts.
 */
package com.ixsatro.mobile.video.liveInteraction.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.Config;
import com.ixsatro.mobile.video.liveInteraction.listener.ILiveInteractionView;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionRoomInoEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.worldCup.entity.ReportUserEntity;
import com.ixsatro.mobile.video.worldCup.presenter.LIReportPresenter;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class LiveInteractionPresenter extends BasePresenter<ILiveInteractionView> {
    /**
     * Room data from the last successful roominfo response; it is null until then.
     */
    private LiveInteractionRoomInoEntity.RetDataDTO mRetDataDTO;
    /**
     * Gifts whose MP4 file exists locally, built by loadLiveAllGiftData; it stays null until that
     * method runs with a view attached.
     */
    private List<GIftAllEntity.RetDataBean.GiftDtoBean> mNewGiftDtoList;
    private GIftAllEntity mGiftAllEntity;
    /**
     * Only held for the view, through setSelectedGift and getSelectedGift.
     */
    private GIftAllEntity.RetDataBean.GiftDtoBean mSelectedGift;
    private SendGiftEntity mSendGiftEntity;
    /**
     * Built by setSendGiftReceiverEntity from the stored room data.
     */
    private SendGiftReceiverEntity mSendGiftReceiverEntity;
    private PayGoldTotalEntity mPayGoldTotalEntity;

    /**
     * Created once in the constructor and reused by every toReportAction call.
     */
    private LIReportPresenter mLIReportPresenter;

    public LiveInteractionPresenter(ILiveInteractionView iLiveInteractionView) {
        super(iLiveInteractionView);

        mLIReportPresenter = new LIReportPresenter();
    }

    public void requestInteractionList(String matchId, String liveId, String ugcId, boolean isRefresh) {
        // Besides the three ids, the request sends the current user id as uid.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("matchid",matchId);
        jsonObject.put("liveid",liveId);
        jsonObject.put("ugcid",ugcId);
        jsonObject.put("uid", SSPreference.getInstance().getUserId());

        HttpUtils.httpGet("https://live.videoapp.example/biz/ugclive/roominfo",jsonObject, new HttpUtils.RequestCallBack<LiveInteractionRoomInoEntity>() {
            @Override
            public void onSuccess(LiveInteractionRoomInoEntity liveInteractionRoomInoEntity) {
                // A response that isOK rejects, or one that has no data, goes through onFailure
                // with a fixed message, so the view sees a single failure path.
                if (liveInteractionRoomInoEntity.isOK() && liveInteractionRoomInoEntity.getRetData() != null) {
                    // Room data is stored only while a view is attached; otherwise the response is
                    // dropped.
                    if (mvpView != null){
                        mRetDataDTO = liveInteractionRoomInoEntity.getRetData();
                        mvpView.onRequestRoomInfoSucceed(mRetDataDTO,isRefresh);
                    }
                } else {
                    onFailure("获取主持人房间信息失败");
                }
            }

            @Override
            public void onFailure(String errorString) {
                if (mvpView != null){
                    mvpView.onRequestRoomInfoFailed(errorString);
                }

            }

            @Override
            public Class getClassType() {
                return LiveInteractionRoomInoEntity.class;
            }
        });
    }

    public void loadLiveAllGiftData() {
        // Uses the catalog held in SSApplication first and falls back to the JSON saved under
        // "live_gift_all_json". A parse error leaves giftData as it was.
        GIftAllEntity giftData = SSApplication.mLiveGiftAllEntity;
        if (giftData == null || giftData.getRetData() == null) {
            String giftJson = SSPreference.getInstance().getString("live_gift_all_json");
            if (!StringUtils.isEmpty(giftJson)) {
                try {
                    giftData = JSON.parseObject(giftJson, GIftAllEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (giftData != null && giftData.getRetData() != null) {
            List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoList = giftData.getRetData().getGiftDto();
            // Filtering runs only while a view is attached; otherwise both gift fields stay
            // unchanged.
            if (giftDtoList != null && mvpView != null) {
                try {
                    // Removes gifts in place through the iterator. A gift stays only if Config
                    // gives a non-empty MP4 path and that file exists, so three gifts with the
                    // second file missing leave two.
                    Iterator<GIftAllEntity.RetDataBean.GiftDtoBean> iterator = giftDtoList.iterator();
                    while (iterator.hasNext()) {
                        GIftAllEntity.RetDataBean.GiftDtoBean next = iterator.next();
                        String giftDataMp4Path = Config.VapGiftPathConfig.getGiftDataMp4Path(next.getId());
                        if (TextUtils.isEmpty(giftDataMp4Path)) {
                            iterator.remove();
                        } else {
                            File giftMp4File = new File(giftDataMp4Path);
                            if (!giftMp4File.exists()) {
                                iterator.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the filtering, and any gifts not yet checked stay in the
                    // list.
                    e.printStackTrace();
                }
                // Writes the filtered list back into the catalog so getGiftAllEntity and
                // getNewGiftDtoList hold the same gifts.
                giftData.getRetData().setGiftDto(giftDtoList);

                mGiftAllEntity = giftData;
                mNewGiftDtoList = giftDtoList;
            }
        }
    }

    public void sendGift(String matchId, String tagetID, String giftId, String chartId, String sendMsg, String sendNums, String sendType, String prid, String teamId, String giftPreview, String targetName, String avatar, String targetImg, String nickName, String userLevelPlus, String userLevel, String showSize, String prId) {
        JSONObject giftParams = new JSONObject();
        // The body carries the current user id plus the given fields; prid goes out as senderId,
        // teamId as camp and prId as subId.
        giftParams.put("userId", SSPreference.getInstance().getUserId());
        giftParams.put("matchId", matchId);
        giftParams.put("targetId", tagetID);
        giftParams.put("giftId", giftId);
        giftParams.put("chartId", chartId);
        giftParams.put("sendMsgContent", sendMsg);
        giftParams.put("sendNums", sendNums);
        giftParams.put("sendType", sendType);
        giftParams.put("showSize", showSize);
        giftParams.put("senderId", prid);
        giftParams.put("camp", teamId);
        giftParams.put("previewImage", giftPreview);
        giftParams.put("targetName", targetName);
        giftParams.put("targetImg", targetImg);
        giftParams.put("avatar", avatar);
        giftParams.put("nickName", nickName);
        giftParams.put("userLevelPlus", userLevelPlus);
        giftParams.put("userLevel", userLevel);
        //是否套装参数
        giftParams.put("isPkg", TencentLiveIMManager.getInstance().getIsPkg());
        giftParams.put("subId", prId);

        JSONObject params = new JSONObject();
        params.put("params", giftParams);
        Logcat.i("------------", giftParams.toString());

        HttpUtils.httpPost("https://api.videoapp.example/luckDraw/sendGift", giftParams, new HttpUtils.RequestCallBack<SSSendGiftEntity>() {


            @Override
            public void onSuccess(SSSendGiftEntity sendGiftEntity) {
                try {
                    boolean isOKResData=sendGiftEntity.isOK();
                    // A failed send shows the server message as a toast unless the message is
                    // empty or the result code is "118". Only successful sends reach the view.
                    if (!isOKResData && !TextUtils.isEmpty(sendGiftEntity.getResMessage())&&!"118".equals(sendGiftEntity.getResCode())) {
                        ToastUtil.showToast(sendGiftEntity.getResMessage());
                    }
                    if (isOKResData) {
                        if (mvpView != null){
                            mvpView.sendGiftSuccess(sendGiftEntity.getResData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorString) {
                // Network failures are only logged, and the view gets no callback.
                Logcat.e("MatchLivePresenterImpl", "错误" + errorString);
            }

            @Override
            public Class getClassType() {
                return SSSendGiftEntity.class;
            }
        });

    }

    public void loadAiDouCount() {
        // Fills the current user id and the fixed type 2 into the query string before the GET
        // request.
        String url = "https://tasks.videoapp.example/task_api/score/getTotal?userId={userId}&type={type}".replace("{userId}", SSPreference.getInstance().getUserId())
                .replace("{type}", "2");
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<PayGoldTotalEntity>() {

            @Override
            public void onSuccess(PayGoldTotalEntity mPayGoldTotalEntity) {
                // The total is stored and shown only while a view is attached; failures are
                // ignored.
                if (mvpView != null){
                    LiveInteractionPresenter.this.mPayGoldTotalEntity = mPayGoldTotalEntity;
                    mvpView.setTotalAiDou(mPayGoldTotalEntity);
                }
            }

            @Override
            public void onFailure(String errorString) {

            }

            @Override
            public Class getClassType() {
                return PayGoldTotalEntity.class;
            }
        });
    }

    public void toReportAction(String matchId,String liveId,String ugcId,int type) {
       // Used for reports that are not tied to a gift; the gift id is sent as an empty string.
       toReportAction(matchId,liveId,ugcId,"",type);
    }

    public void toReportAction(String matchId,String liveId,String ugcId,String giftId,int type) {
        // Builds the report from the room ids, the gift id and the report type, then passes it to
        // LIReportPresenter.
        ReportUserEntity reportUserEntity = new ReportUserEntity();
        reportUserEntity.setUgcid(SSPreference.getInstance().getUserId());
        reportUserEntity.setMatchid(matchId);
        reportUserEntity.setLiveid(liveId);
        reportUserEntity.setUgcid(ugcId);
        reportUserEntity.setGiftid(giftId);
        reportUserEntity.setRtype(type);

        mLIReportPresenter.toReport(reportUserEntity);
    }

    public LiveInteractionRoomInoEntity.RetDataDTO getRetDataDTO() {
        return mRetDataDTO;
    }

    public GIftAllEntity getGiftAllEntity() {
        return mGiftAllEntity;
    }

    public List<GIftAllEntity.RetDataBean.GiftDtoBean> getNewGiftDtoList() {
        return mNewGiftDtoList;
    }

    public SendGiftReceiverEntity getSendGiftReceiverEntity() {
        return mSendGiftReceiverEntity;
    }

    public void setSendGiftReceiverEntity(String tagetName, String tagetIcon, String tagetContent, String targetID, String sendType, String sendPrId) {
        // Keeps the built receiver so that getSendGiftReceiverEntity returns it later.
        mSendGiftReceiverEntity = buildSenderReceiverEntity(tagetName, tagetIcon, tagetContent, targetID, sendType, sendPrId);
    }

    /**
     * Builds a gift receiver from the target fields and the stored room's match info. mRetDataDTO
     * is dereferenced directly, so room info must have loaded first or this throws a
     * NullPointerException.
     */
    public SendGiftReceiverEntity buildSenderReceiverEntity(String targetName, String targetIcon, String sendContent, String targetID, String sendType, String sendPrId) {
        SendGiftReceiverEntity entity = new SendGiftReceiverEntity();
        entity.setTargetType(sendType);
        entity.setTargetIcon(targetIcon);
        entity.setTargetName(targetName);
        entity.setSendMessageContent(sendContent);
        entity.setMatchBaseInfoBean(mRetDataDTO.getMatchBaseInfo());
        entity.setTargetId(targetID);
        entity.setSupportTeamId(sendPrId);
        // Sending type "02" replaces any given target name with the whole-room label.
        if (TextUtils.equals(sendType, "02")) {
            //直播间全员
            entity.setTargetName("直播间全员");
        }
        return entity;
    }

    public PayGoldTotalEntity getPayGoldTotalEntity() {
        return mPayGoldTotalEntity;
    }

    public void setPayGoldTotalEntity(PayGoldTotalEntity mPayGoldTotalEntity) {
        this.mPayGoldTotalEntity = mPayGoldTotalEntity;
    }

    public void reFilterDataLists() {
        // Clears the selected flag on every gift; it does nothing when the list is null or empty.
        if (CommonUtils.isListEmpty(mNewGiftDtoList)) return;
        for (int i = 0; i < mNewGiftDtoList.size(); i++) {
            mNewGiftDtoList.get(i).setSelected(false);
        }
    }

    public void setSelectedGift(GIftAllEntity.RetDataBean.GiftDtoBean selectedGift) {
        mSelectedGift = selectedGift;
    }

    public GIftAllEntity.RetDataBean.GiftDtoBean getSelectedGift() {
        return mSelectedGift;
    }

    public SendGiftEntity getSendGiftEntity() {
        return mSendGiftEntity;
    }

    public void setSendGiftEntity(SendGiftEntity mSendGiftEntity) {
        this.mSendGiftEntity = mSendGiftEntity;
    }

    /**
     * Assembles the local gift-send entity from the arguments, the derived animation paths and the
     * stored room data.
     */
    public SendGiftEntity buildSendGiftEntity(String mFromNickname, String nickIcon, String sendPrId, String giftSize
            , String giftId, boolean ifDolucky, String chattingID, String targetName, String targetIcon
            , String targetType, String sendContent, String sendNum, String giftName, String giftThumb, String subId) {
        SendGiftEntity mSendGiftEntity = new SendGiftEntity();
        // The animation sources come from two places: the JSON file and the image folder come from
        // the per-gift cache folder, and the MP4 path comes from Config using the gift's zip URL
        // from GiftCheckUtils.
        mSendGiftEntity.setAnimJsonDest(getSecondGifJsonPath(giftId));
        mSendGiftEntity.setAnimImagesDest(getSecondGifImagesPath(giftId));
        mSendGiftEntity.setAnimMp4Dest(Config.VapGiftPathConfig.getGiftDataMp4Path(giftId, GiftCheckUtils.getInstance().getGiftZipUrl(giftId)));
        mSendGiftEntity.setGiftId(giftId);
        // The chat room id is set only when room info with a live section has loaded; otherwise it
        // stays unset.
        if (mRetDataDTO != null && mRetDataDTO.getLive() != null) {
            mSendGiftEntity.setChartId(mRetDataDTO.getLive().getRoomid());
        }
        mSendGiftEntity.setNickIcon(nickIcon);
        mSendGiftEntity.setNickName(mFromNickname);
        mSendGiftEntity.setSupportTeamId(sendPrId);
        mSendGiftEntity.setGiftSize(giftSize);
        mSendGiftEntity.setGiftThumb(giftThumb);
        mSendGiftEntity.setGiftName(giftName);
        // Any size other than "00" marks a big animation, so "01" gives true and "00" gives false.
        mSendGiftEntity.setBigAnim(!TextUtils.equals(giftSize, "00"));
        mSendGiftEntity.setSubId(subId);
        mSendGiftEntity.setDoubleClick(ifDolucky);
        mSendGiftEntity.setTargetId(chattingID);
        mSendGiftEntity.setTargetName(targetName);
        mSendGiftEntity.setTagetIcon(targetIcon);
        mSendGiftEntity.setTargetType(targetType);
        // targetType fills both the target type and the send type.
        mSendGiftEntity.setSendType(targetType);
        mSendGiftEntity.setSendMsgContent(sendContent);
        mSendGiftEntity.setSendNumb(sendNum);
        // The sender uid is read from preferences rather than passed in.
        mSendGiftEntity.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        return mSendGiftEntity;
    }

    /**
     * Returns true as soon as any one gift has both its data.json and its images folder, and
     * returns false for a null or empty list.
     */
    public boolean isGiftCacheReady() {
        if (CommonUtils.isListEmpty(mNewGiftDtoList))
            return false;
        for (GIftAllEntity.RetDataBean.GiftDtoBean itemUriEntity : mNewGiftDtoList) {
            String jsonPath = getSecondGifJsonPath(itemUriEntity.getId());
            String imgDest = getSecondGifImagesPath(itemUriEntity.getId());
            if (isGiftDownLoadDone(jsonPath, imgDest))
                return true;
        }
        return false;
    }

    /**
     * Both paths must exist. When either is missing it shows a loading toast and returns false, so
     * isGiftCacheReady may show a toast for each gift it checks before it finds a ready one.
     */
    public boolean isGiftDownLoadDone(String jsonPath, String imagePath) {
        try {
            File jsonFile = new File(jsonPath);
            File iamgeFile = new File(imagePath);
            if (!jsonFile.exists() || !iamgeFile.exists()) {
                ToastUtil.showToast("礼物加载中，请稍后");
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private String getSecondGiftPath(String giftId) {
        // Per-gift cache folder, for example gift 12 maps to "/ixsatro/liveGift/12/" under the
        // cache path.
        return SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/" + "liveGift/" + giftId + "/");
    }

    private String getSecondGifJsonPath(String giftId) {
        // For example, gift 12 resolves to data.json inside that gift's folder.
        return getSecondGiftPath(giftId) + "data.json";
    }

    private String getSecondGifImagesPath(String giftId) {
        // Images sit in the images subfolder of the same per-gift folder.
        return getSecondGiftPath(giftId) + "images/";
    }
}
