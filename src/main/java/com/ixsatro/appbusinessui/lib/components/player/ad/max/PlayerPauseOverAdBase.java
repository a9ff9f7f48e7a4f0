/*
 * Declares the calls through which the pause and overlay ad views hand clicks, exposure, close,
 * volume, progress and load-state reporting to an implementing business layer. It also hands over
 * view registration for interaction. Every report receives the AdsData item it concerns.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.max;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.statistic.IIxsatroPlayerStatisticsTool;

import java.util.List;

/**
 * 统一广告处理。添加广告时调用此文件中对应的方法进行外部业务处理。
 * 例如不同的视频广告数据的上报。视频或者图片广告的点击处理等
 */
public interface PlayerPauseOverAdBase {
    //点击事件
    void reportAdClick(Context context, String typeFrom, int typeId, AdPauseOverlayDataEntity.AdsData adData, PEPlayerInfo peVideoPlayInfo, boolean isFullVideo, IIxsatroPlayerStatisticsTool tool);
    /**
     * Overload for callers that have no IIxsatroPlayerStatisticsTool to pass.
     */
    void reportAdClick(Context context, String typeFrom, int typeId, AdPauseOverlayDataEntity.AdsData adData, PEPlayerInfo peVideoPlayInfo, boolean isFullVideo);

    /**
     * Receives the container plus two lists of its views, the click views and the creative views,
     * so the implementation can bind interaction to them.
     */
    void registerViewForInteraction(int type, ViewGroup container, List<View> clickViews, List<View> creativeViews);
    /**
     * Status, event and video-progress notifications identify the ad by an int type code chosen by
     * the caller; position and duration are passed as longs.
     */
    void onAdStatusChanged(int adType, int status, int code);
    void onAdVideoStatusChanged(int adType, long position, long duration, String info);
    void onAdEvent(int adType, int event, String info);

    /** 广告收到曝光数据上报 */
    void reportAdShow(Context context, AdPauseOverlayDataEntity.AdsData adData, PEPlayerInfo peVideoPlayInfo, boolean isFullVideo, IIxsatroPlayerStatisticsTool tool);

    //广告倒计时上报
    void reportAdProgressChanged(AdPauseOverlayDataEntity.AdsData adData, int progress);

    //广告关闭
    void reportAdClosed(AdPauseOverlayDataEntity.AdsData adData);

    //广告关闭按钮点击上报
    void reportAdCloseButtonClick(AdPauseOverlayDataEntity.AdsData adData, PEPlayerInfo playerInfo, boolean isFullVideo, IIxsatroPlayerStatisticsTool tool);

    //广告音量点击上报
    void reportAdVolumeClick(AdPauseOverlayDataEntity.AdsData adData, boolean isMute);

    //广告创建成功
    void reportAdCreateSuccess(AdPauseOverlayDataEntity.AdsData adData);

    //广告创建中
    void reportAdLoading(AdPauseOverlayDataEntity.AdsData adData);

    //广告创建错误
    void reportAdError(AdPauseOverlayDataEntity.AdsData adData);

    //广告数据里面添加的上报
    void reportAdComplete(AdPauseOverlayDataEntity.AdsData adData);


}
