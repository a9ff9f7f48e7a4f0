package com.ixsatro.mobile.video.videomodule.authority;

import com.ixsatro.mobile.common.entity.ClarityEntity;

import java.util.List;

/**
 * 提供给VideoPresenter的视频安全流程通信接口
 */

public interface VideoSecurityProtocol {

    /**
     * 在试拍状态，切换播放地址失败（进度条跳到结束时）
     */
    void toBuyAfterTryChangeClarity();

    /**
     * Called when there is no trial URL or no trial info, right after setIsSkipAd(true).
     */
    void onShowBuyState();

    /**
     * 播放视频地址
     * @param url
     * @param vid
     * @param tryDuration 试拍时长
     * @param isTryUrl 是否是试拍的url
     * @param isChangedClarity 意向视频和返回视频是否不一致
     * @param qpid 返回的URL的qpid
     * @param format 0获得类型：miniplayer.PlayInfo.BitStream的类型
     * @param formatStr 1获得类型：VideoPlayConst.VIDEO_STANDARD_DEFINITION等值
     */
    void onPlayVideo(String url, String vid, int tryDuration, boolean isTryUrl, boolean isChangedClarity,String qpid,int format,String formatStr);

    /**
     * 如果抛错
     * @param errorMsg
     */
    void onSecurityErrorState(String errorMsg);

    /**
     * 设置视频的清晰度
     * @param vid
     * @param videoUrlLists
     * @param cityLists
     * @param defaultIndex
     */
    void setVideoClarity(String vid, List<ClarityEntity> videoUrlLists, List<String> cityLists,int defaultIndex);

    /**
     * 试看第几秒弹引导用户购买的窗
     * @param timesTryMillis
     */
    void onTrySeeEnd(int timesTryMillis);

    /**
     * 设置切片中间是否跳广告对应的信息
     * @param isRemoveAd
     */
    void setIsSkipAd(boolean isRemoveAd);

    /**
     * 设置标题购买提示信息
     * @param maskMsg
     */
    void setBuyTitleMsg(String maskMsg);

    /**
     * 设置权益的点击跳转和描述信息
     */
    void setDesOfEquity(String isUserMatchSingle,String singleMsg);
}
