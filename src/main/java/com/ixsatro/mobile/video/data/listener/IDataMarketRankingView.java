/*
 * View contract that receives market ranking rows on success, or a failure signal with no details.
 */
package com.ixsatro.mobile.video.data.listener;

import com.ixsatro.mobile.video.data.entity.DataMarketRankingEntity;

import java.util.List;

public interface IDataMarketRankingView {
    public void onRequestMarketRankingSucceed(List<DataMarketRankingEntity.RetDataDTO> retData);
    public void onRequestMarketRankingFailed();
}
