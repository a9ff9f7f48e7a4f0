/*
 * Callback contract for a live-match screen that receives the results of chat reply, like,
 * room-entry, ad, gift and score requests. Most request kinds come as a success and error pair.
 * The success method carries the parsed response payload and the error method carries a message
 * string.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.ixsatro.mobile.video.matchvideomodule.entity.ChatRoomMsgLikeEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.sportAd.BannerADData;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.TemplateADData;

import java.util.List;

public interface IMatchLiveExpandView {
    /**********************聊天发送气泡**********************/
    void msgReplySuccess(MsgReplyEntity.ResDataDTO obj);
    void msgReplyError(String msg);


    /**********************点赞**************************/
    void chatRoomMsgLikeSuccess(ChatRoomMsgLikeEntity.ResDataDTO obj);

    void chatRoomMsgLikeError(String msg);

    /**********************进场****************************/
    void onRequestEnterRoomSucceed(EnterRoomEntity.ResDataDTO entity);

    void onRequestEnterRoomFailed(String msg);


    /********************头部广告***********************/
    void getLiveAllHeaderAdSuccess(BannerADData adData);
    void getLiveAllUgcAdSuccess(BannerADData adData);
    void getLiveAllMiddleAdSuccess(BannerADData adData);
    void getLiveAllGiftAdSuccess(BannerADData adData);
    /**
     * One error callback serves all four ad success callbacks above, and its message string is its
     * only argument.
     */
    void getLiveAllAdError(String msg);

    /********************下载礼物***********************/
    void downLoadAnchorGift(GIftAllEntity.RetDataBean.GiftDtoBean liveGift, String giftMP4Url);

    void handleAnchorGift();

    /********************清晰度广告***********************/
    void getClarifyAdSuccess(BannerADData adData);

    /********************加载礼物***********************/
    void getGiftAdSuccess(List<SportAdEntity.RetDataBean.AdmBean> admBeans);

    void getGiftAdError(String msg);

    /********************时间轴广告***********************/
    void onRequestSeekbarThumbSuccess(TemplateADData templateADData);

    /********************聊天室比分***********************/
    void queryMatchGoalListSuccess(MatchGoalEntity.ResDataDTO obj);

    void queryMatchGoalListError(String msg);



}
