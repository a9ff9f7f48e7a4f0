/*
 * Declares presenter operations keyed by a current user id for members and cameras, plus room
 * dismissal and a lookup returning a TXCloudVideoView; behaviour lives in implementations.
 */
package com.ixsatro.mobile.video.chatballmodule.presenter;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface ChatBallPlayerPresenter {
    void memberQuitView(long currentUserId, boolean clearState);
    void memberHoofRoom(String userId);//踢出房间

    void closeCamera(long currentUserId);
    void closeMemberCamera(long currentUserId, String userId);

    void dismissRoom();//解散房间
    TXCloudVideoView findAvailableView(long currentUserId, boolean clearState);
}
