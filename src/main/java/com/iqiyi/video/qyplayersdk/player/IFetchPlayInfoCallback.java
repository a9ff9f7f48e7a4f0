package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

/**
 * Hears the results of fetching the play detail and play condition of the current or next video.
 */
public interface IFetchPlayInfoCallback {
    /**
     * Calls come in success and fail pairs: current detail, current condition and next detail.
     * There is no pair for the next condition.
     */
    void fetchCurrentPlayDetailSuccess(PlayerInfo playerInfo);

    void fetchCurrentPlayDetailFail(int errorCode, String message);

    void fetchCurrentPlayConditionSuccess(PlayerInfo playerInfo);

    void fetchCurrentPlayConditionFail(int errorCode, String message);

    void fetchNextPlayDetailSuccess(PlayerInfo playerInfo);

    void fetchNextPlayDetailFail(int errorCode, String message);
}
