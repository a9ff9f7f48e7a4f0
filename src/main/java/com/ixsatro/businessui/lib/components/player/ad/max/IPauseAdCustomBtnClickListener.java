/*
 * Click callback from a custom pause-ad button, carrying a remark string and the clicked ad's
 * data.
 */
package com.ixsatro.businessui.lib.components.player.ad.max;

import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;

public interface IPauseAdCustomBtnClickListener {
    void onResourceClicked(String remark, final AdPauseOverlayDataEntity.AdsData adsData);
}
