/*
 * View contract that receives club ranking rows after a successful request, or a failure signal
 * that carries no details.
 */
package com.ixsatro.mobile.video.data.listener;

import com.ixsatro.mobile.video.data.entity.DataClubOrGenderRankingEntity;

import java.util.List;

public interface IDataClubOrGenderRankingView {
    public void onRequestClubWorldRankingSucceed(List<DataClubOrGenderRankingEntity.RetDataDTO> retData);
    public void onRequestClubWorldRankingFailed();
}
