/*
 * MVP contract for the live room. The presenter holds the LiveRoomEntity and drives data loading,
 * chat sending, sharing, the user level and starting a push from a chosen camera. The view
 * receives chat messages, the room title, room-off and live-end states, screen-mode results, and
 * loading or error indicators.
 */
package com.ixsatro.mobile.video.anchorlivemodule.activity;

import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.video.base.BaseView;
import com.ixsatro.mobile.video.presenter.BasePresenter;

import java.util.List;

public interface LiveRoomContract {
    interface Presenter extends BasePresenter{
        void onDataPrepared();
        LiveRoomEntity getLiveRoomEntity();
        /**
         * LandscapeRoomActivity calls this before onDataPrepared because it already holds the room
         * data.
         */
        void setEntity(LiveRoomEntity liveRoomEntity);
        String getChatId();
        void setCloseInLiving(boolean closeInLiving);
        boolean isExitOnDestroy();
        void startLive(LiveRoomEntity.Camera camera);
        boolean sendMessage(String msg);
        void liveShare();
        void getUserLevel();
        List<LiveRoomEntity.Camera> getValidCameras();
    }

    interface View extends BaseView<Presenter>{
        void showNoValidCamera();
        void startLive(String push_url);
        void onBackOnclick();
        /**
         * PortraitRoomActivity answers this by switching to LandscapeRoomActivity, while
         * LandscapeRoomActivity leaves it empty.
         */
        void onKownScreenMode(LiveRoomEntity liveRoomEntity);
        void setChatMessage(LiveMessageEntity messageEntity,boolean isOfficialCaster);
        void setChatMessage(List<LiveMessageEntity> messageEntity);
        void setInteracitonMsgFold(LiveMessageEntity messageEntity,boolean fold);
        void removeChatMessage();
        void shareLiveRoom(ShareEntity entity);
        void setRoomTitle(String title);
        void onRoomOff();
        void showLiveEnd();
        void setLoadingIndicator(boolean active);
        void setErrorIndicator();

    }
}
