/*
 * Callbacks for a lottery-info request: one receives the parsed entity, the other signals failure.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.listener;

import com.ixsatro.mobile.video.FirstModule.LuckyLottery.model.LotteryInfoEntity;

public interface ILotteryInfoEventListener {

    void getLotteryInfoSuccess(LotteryInfoEntity lotteryInfoEntity);

    void getLotteryInfoError();
}
