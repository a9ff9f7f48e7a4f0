package com.ixsatro.mobile.video.sportAd.pausedMax;

import android.content.Context;

import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;

public class PlayerPauseOverAdBase {
    //数据参数存储
    protected String mPage;
    protected String mArticleId;
    protected String mExtraParams;



    public void setStatisticParams(String page, String articleId, String extraParams) {
        this.mPage = page;
        this.mArticleId = articleId;
        this.mExtraParams = extraParams;
    }


    //平铺广告加载:
    protected void reportAdLoading(SportAdEntity.RetDataBean.AdmBean.CreativeBean adsData) {
        Logcat.d("PauseMaxAD", "reportPauseMaxLoading");
    }

    //平铺广告曝光
    protected void reportAdShow(Context context, SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean, PlayInfoBean playerInfo, boolean
            isFullScreen) {
        if (creativeBean != null) {
            SportAdUtils.report(creativeBean.getImp());
        }
    }

    private void reportAdClick(String reportType){
        Logcat.d("PauseMaxAD", "reportAdClick type " + reportType);
    }

    //暂停常驻点击
    protected void reportPauseMaxHotClick(SportAdEntity.RetDataBean.AdmBean.CreativeBean pauseMaxAdBean) {
        reportAdClick("graphic");
        if (pauseMaxAdBean != null) {
            SportAdUtils.report(pauseMaxAdBean.getClk());
        }
        Logcat.d("PauseMaxAD", "reportPauseMaxHotClick");
    }

    //暂停视频点击
    protected void reportVideoShotClick(SportAdEntity.RetDataBean.AdmBean.CreativeBean pauseMaxAdBean) {
        reportAdClick("episode_player_graphic");
        if (pauseMaxAdBean == null) return;
        Logcat.d("PauseMaxAD", "reportVideoShotClick");
    }

    //其它点击
    protected void reportOtherClick(SportAdEntity.RetDataBean.AdmBean.CreativeBean pauseMaxAdBean) {
        reportAdClick("background_Img");
        Logcat.d("PauseMaxAD", "reportOtherClick");
    }

    //点击音量上报
    protected void reportAdVolumeClick(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean, boolean isOn) {
    }

    protected void reportADVolumeShow() {
    }

    //平铺广告关闭按钮点击
    protected void reportAdClosedClick(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean) {
    }

    //平铺广告关闭
    protected void reportAdClosed(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean) {
    }

    //平铺广告进度改变
    protected void reportAdProgressChanged(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean, int progressPercent) {
    }

    //平铺广告播放完成
    protected void reportAdComplete(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean) {

    }

    //平铺广告播放出错
    protected void reportAdError(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean) {
    }

    //平铺广告播放构造成功
    protected void reportAdCreateSuccess(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean) {

    }


}
