package com.ixsatro.appbusinessui.lib.components.player.ad.interfaces;

import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;

/**
 * @Description 广告模板布局相关点击事件监听
 *
 */
public interface OnAdTemplateViewHolderListener {

    /**
     * 广告点击
     *
     * @param adTemplateType 广告模板布局类型
     * @param templateBean   广告模板数据
     */
    void onAdClick(AdTemplateType adTemplateType, PEAdTemplateBean templateBean);

    /**
     * 广告关闭
     */
    void onAdCloseClick();


    /**
     * 广告曝光
     *
     * @param adTemplateType 广告模板布局类型
     * @param templateBean   广告模板数据
     */
    void onAdShowReport(AdTemplateType adTemplateType, PEAdTemplateBean templateBean);
}
