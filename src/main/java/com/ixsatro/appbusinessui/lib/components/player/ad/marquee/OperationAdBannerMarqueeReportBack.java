/*
 * Callback told which banner ad has just become visible, for exposure reporting.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.marquee;

import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;

public interface OperationAdBannerMarqueeReportBack {
    //曝光回调
    void onAdViewChanged(PEAdTemplateBean adTemplateBean);
}
