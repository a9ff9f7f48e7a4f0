/*
 * Pluggable pause-ad button: initView builds its view, setAdData binds ad data and a click
 * listener, and setVisibility shows or hides it.
 */
package com.ixsatro.businessui.lib.components.player.ad.max;

import android.content.Context;
import android.view.View;

import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;

public interface IPauseAdCustomBtn {
    View initView(Context context);

    void setAdData(AdPauseOverlayDataEntity.AdsData adPauseData, IPauseAdCustomBtnClickListener iPauseAdCustomBtnClickListener);

    void setVisibility(boolean vis);
}
