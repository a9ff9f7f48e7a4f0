/*
 * Callbacks the presenter uses to report a rain prize draw: a winning result, or any other outcome
 * as an error.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain.presenter;

import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.PrizeResultEntity;

public interface RainBaseView {
    /**
     * 抢红包结果界面
     *
     * @param ssBaseEntity
     */
    void showRainResult(PrizeResultEntity ssBaseEntity);

    void showRainResultError();
}
