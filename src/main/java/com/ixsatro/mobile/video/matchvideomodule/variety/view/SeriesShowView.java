/*
 * Contract for a series show screen, so that the code driving it can toggle loading, error and
 * empty states, build pages from match details, confirm a sent barrage and set logo info.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.view;

import com.ixsatro.business.entity.barrage.TYBarraySendResultEntity;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;

public interface SeriesShowView {

    void showLoading();

    void showError(String error);

    void initViewPager(NewMatchDetailEntity newMatchDetailEntity);

    void hideLoading();

    void showEmptyView(NewMatchDetailEntity newMatchDetailEntity);

    void onSendDanmuSucceed(TYBarraySendResultEntity barraySendResultEntity);

    void setLogoInfo(PlayInfoBean playInfoBean);
}
