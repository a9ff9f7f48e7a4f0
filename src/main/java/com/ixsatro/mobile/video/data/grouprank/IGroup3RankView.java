/*
 * MVP view contract through which a presenter hands over group ranking data for display.
 */
package com.ixsatro.mobile.video.data.grouprank;

import com.ixsatro.mobile.video.activity.base.BaseMvpView;

public interface IGroup3RankView extends BaseMvpView {

    void showRank(Group3RankDataEntity.RetDataBean retData);
}
