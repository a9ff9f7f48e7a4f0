/*
 * Callbacks the forward page implements to receive what ForwardPagePresenter produces: equity
 * images, page data, errors, the empty view, logo info, the loading state and chat-room entry
 * results. It extends the snapshot-ad view, so the same object can be given to
 * VideoSnapShotPresenter.
 */
package com.ixsatro.mobile.video.matchvideomodule.forward.presenter;

import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.forward.module.ForwardEquityEntity;
import com.ixsatro.mobile.video.matchvideomodule.forward.module.ForwardVideoEntity;
import com.ixsatro.mobile.video.videomodule.presenter.VideoSnapShotPresenter;

public interface ForwardPageView extends VideoSnapShotPresenter.IVideoSnapShotView {

    public void showForwardEquityData(ForwardEquityEntity.ForwardEquityData equityData);

    public void showForwardPageData(ForwardVideoEntity forwardVideoEntity);

    /**
     * The presenter always calls this with null, so an implementation must accept a null message.
     */
    public void showError(String error);

    public void showEmptyView(MatchBaseInfoBean detailsBean);

    public void setLogoInfo(PlayInfoBean playInfoBean);

    public void showLoading();

    public void hideLoading();

    void onRequestEnterRoomSucceed(EnterRoomEntity.ResDataDTO resDataDTO);

    /**
     * Gets either the network error text or the presenter's fixed message for a bad reply.
     */
    void onRequestEnterRoomFailed(String msg);
}
