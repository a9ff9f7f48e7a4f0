/*
 * Callbacks that a replay screen gives its presenter: loading and error states, building pages or
 * an empty view from match details, and showing logo info.
 */
package com.ixsatro.mobile.video.matchvideomodule.playback.activity;

import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;

public interface BackPlayView {
    void showLoading();
    void hideLoading();
    void showError(String msg);
    void initViewPager(NewMatchDetailEntity entity);
    void showEmptyView(NewMatchDetailEntity entity);

    void setLogoInfo(PlayInfoBean playInfoBean);
}
