/*
 * MVP view contract for the animated live screen, extending BaseMvpView with two results to
 * render: the match detail data and the payload of a successful enter-room request.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;

public interface IAnimationLiveView extends BaseMvpView {

    public void showDetail(NewMatchDetailEntity.RetDataBean bean);

    public void onRequestEnterRoomSucceed(EnterRoomEntity.ResDataDTO resDataDTO);
}
