/*
 * View contract that receives a ranking id with its rows on success, or a failure signal with no
 * details.
 */
package com.ixsatro.mobile.video.data.listener;

import com.ixsatro.mobile.video.data.entity.IEntity;

import java.util.List;

public interface IDataCountryOrGenderRankingView {
    public void onRequestCountryOrGenderRankingSucceed(String rankId, List<? extends IEntity> rankData);

    public void onRequestClubWorldRankingFailed();

}
