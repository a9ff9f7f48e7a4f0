/*
 * Contract for ad-bearing pages that reports load success, supplies ad data per league and checks
 * whether a template was reported.
 */
package com.ixsatro.mobile.video.data.listener;

import com.ixsatro.mobile.video.sportAd.TemplateADData;

public interface IDataADView{

    public void onLoadADSuccess();

    public TemplateADData getItemADData(String leagueId, String leagueFlag);

    boolean isCurrentAdReported(String templateId);
}
