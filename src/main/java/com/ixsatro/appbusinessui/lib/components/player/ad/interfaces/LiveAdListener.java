package com.ixsatro.appbusinessui.lib.components.player.ad.interfaces;

import android.view.View;

import com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent.IAdShowReport;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;

/**
 * 直播页面接口
 *
 */
public interface LiveAdListener extends IAdShowReport {

    // 视频广告-点击事件
    void onVideoAdClick(View view, PEAdTemplateBean adTemplateBean, String title);

    // 广告展示上报
    void onShowAdReport(View view, PEAdTemplateBean adTemplateBean);

    // 半屏互动入口-点击事件
    void onInteractHeaderClick(View view);
}
