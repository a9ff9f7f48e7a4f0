/*
 * Callback contract through which a presenter hands a loaded prize result or an error message to
 * its view.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.iview;

import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.PrizeResultEntity;

public interface BaseView {

    void loadPrizeSuccess(PrizeResultEntity prizeResultEntity);
    void loadPrizeError(String error);
}
