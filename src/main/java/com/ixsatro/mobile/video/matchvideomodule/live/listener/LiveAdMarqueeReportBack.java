/*
 * Notifies that the marquee ad view switched to another TemplateADData.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

import com.ixsatro.mobile.video.sportAd.TemplateADData;

public interface LiveAdMarqueeReportBack {

    void onAdViewChanged(TemplateADData adData);
}
