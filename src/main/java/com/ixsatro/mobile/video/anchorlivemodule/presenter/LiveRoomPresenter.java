/*
 * Drives the live room screen. start() fetches the room detail JSON, stores the parsed entity in
 * liveRoomEntity and passes it to handleLiveData, which picks the default camera from those
 * flagged VALID. For a landscape camera it hands the entity to the view and clears
 * isExitOnDestroy; otherwise it goes straight on to onDataPrepared. That method joins the chat
 * group, reports the room id, refreshes the user profile for logged-in users, sets the title, and
 * then either shows the end screen or starts the default camera. Every later query reads the same
 * liveRoomEntity, so results stay null or empty until data is loaded.
 */
package com.ixsatro.mobile.video.anchorlivemodule.presenter;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.login.UserInfoUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  直播室主界面的控制类
 */

public class LiveRoomPresenter implements LiveRoomContract.Presenter {

    /**
     * Entry data from the opener; only its id is read, to finish the room detail URL.
     */
    private SSOpen.EntryEntity mEntity;

    private final LiveRoomContract.View mLiveRoomView;

    /**
     * Holds the room detail from the last successful request or from setEntity. It is null until
     * one of those runs, which is why every reader below checks for null.
     */
    private LiveRoomEntity liveRoomEntity;

    //是否在销毁时退出，横屏信号时为 false
    private boolean isExitOnDestroy = true;

    public LiveRoomPresenter(LiveRoomContract.View liveRoomView, SSOpen.EntryEntity entity) {
        mLiveRoomView = liveRoomView;
        this.mEntity = entity;
    }

    /**
     * Replaces the stored entity without any request; onDataPrepared and the camera queries read
     * whatever is set here.
     */
    @Override
    public void setEntity(LiveRoomEntity liveRoomEntity) {
        this.liveRoomEntity = liveRoomEntity;
    }

    @Override
    public LiveRoomEntity getLiveRoomEntity() {
        return liveRoomEntity;
    }

    @Override
    public void startLive(LiveRoomEntity.Camera mCameras) {
        String url = mCameras.getUrl();
        mLiveRoomView.startLive(url);
    }

    @Override
    public void onDataPrepared(){
        // Joins the chat group first, even with no entity, in which case getChatId yields null.
        TencentLiveIMManager.getInstance().joinGroup(getChatId());
        if (this.liveRoomEntity != null && this.liveRoomEntity .getRetData() != null && this.liveRoomEntity .getRetData().getRoom() != null) {
            // The empty-string prefix turns the room id into text for the upload call.
            com.ixsatro.mobile.video.utils.UploadUtil.getInstance().intoLivePage("" + this.liveRoomEntity.getRetData().getRoom().getRoomId());
        }
        if (LoginUtils.isLogin()) {
            getUserLevel();
        }

        if (liveRoomEntity != null && liveRoomEntity .getRetData() != null && liveRoomEntity.getRetData().getRoom() != null) {
            LiveRoomEntity.Room room = liveRoomEntity.getRetData().getRoom();
            mLiveRoomView.setRoomTitle(room.getRoomName());
            LiveRoomEntity.DISPLAY mDisplay = room.getDisplay();
            // A room whose display state is anything but VALID is treated as ended: the end screen
            // is shown and no stream starts.
            if (mDisplay != LiveRoomEntity.DISPLAY.VALID) {
                mLiveRoomView.showLiveEnd();
                return;
            }
        }

        // Reached when the room is VALID or no room data exists. If no camera is marked default
        // ("1"), nothing is played.
        LiveRoomEntity.Camera mCameras = getDefaultCamera();
        if(mCameras != null){
            startLive(mCameras);
        }
    }

    @Override
    public void start() {
        requestLiveRoomData();
    }

    //获取直播间信息
    private void requestLiveRoomData(){
        try {
            // The loading indicator is cleared on every exit: the success callback, the failure
            // callback, and an exception thrown while building or sending the request.
            mLiveRoomView.setLoadingIndicator(true);
            SSDasReq req = SSDasReq.ROOM_DETAIL_GET.createSSDasReq(
                    String.format("%s/super_live/appArticleList", "https://json.example"),
                    "_%s.json", 1, LiveRoomEntity.class);

            // The URL is the stored prefix, then the entry id, then ".json"; for prefix P and id
            // 42 it becomes P42.json.
            String url = SSPreference.getInstance().getString(SSPreference.PrefID.ROOM_DETAIL_URL) + mEntity.getId() + ".json";
            Logcat.d("LiveRoomPresenter",url);
            req.setPath(url);

            SSDas.getInstance().get(req, null,
                    new SSHandler() {
                        @Override
                        public void onSuccess(SResp sResp) {
                            mLiveRoomView.setLoadingIndicator(false);
                            // The cast relies on the response being parsed as LiveRoomEntity, the
                            // class given when the request was created.
                            final LiveRoomEntity liveRoomEntity = (LiveRoomEntity) sResp.getEntity();
                            // Stored before handling so that getDefaultCamera and onDataPrepared,
                            // reached from handleLiveData, see the new data.
                            LiveRoomPresenter.this.liveRoomEntity = liveRoomEntity;
                            handleLiveData(liveRoomEntity);
                        }

                        @Override
                        public void onFailed(EResp eResp) {
                            mLiveRoomView.setLoadingIndicator(false);
                            mLiveRoomView.setErrorIndicator();
                        }
                    }, true);
        } catch (Exception e) {
            mLiveRoomView.setLoadingIndicator(false);
            mLiveRoomView.setErrorIndicator();
        }
    }

    //处理获取到的直播间信息
    private void handleLiveData(LiveRoomEntity liveRoomEntity) {
        // Missing data, result or room is reported as an error and stops the flow before any
        // camera or chat step.
        if(liveRoomEntity == null || liveRoomEntity.getRetData() == null || liveRoomEntity.getRetData().getRoom() == null){
            mLiveRoomView.setErrorIndicator();
            return;
        }

        LiveRoomEntity.Room mRoom = liveRoomEntity.getRetData().getRoom();
        LiveRoomEntity.DISPLAY mDisplay = mRoom.getDisplay();
        mDisplay = LiveRoomEntity.DISPLAY.VALID;
        // An empty camera list only shows a notice; the flow continues, and getDefaultCamera then
        // returns null.
        if (liveRoomEntity.getRetData().getCamera_list() == null || liveRoomEntity.getRetData().getCamera_list().size() == 0) {
            mLiveRoomView.showNoValidCamera();
        }

        // screenMode keeps its previous value when no default camera exists; on the first load it
        // is null, so the portrait path is taken.
        LiveRoomEntity.Camera camera = getDefaultCamera();
        if(camera != null){
            screenMode = camera.getScreenMode();
        }
        Logcat.d("LiveRoomPresenter", "-----------"+screenMode);
        //是否是横屏视频信号
        if (LiveRoomEntity.SCREEN_MODE.LANDSCAPE == screenMode) {
            isExitOnDestroy = false;
            mLiveRoomView.onKownScreenMode(liveRoomEntity);
        } else {
            onDataPrepared();
        }
    }

    /**
     * Screen mode of the last default camera found, read only in handleLiveData.
     */
    LiveRoomEntity.SCREEN_MODE screenMode;

    @Override
    public void getUserLevel() {
        HaHttpParams params = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));

        try {
            SSDas.getInstance().get(SSDasReq.USER_GET, params,
                    new SSHandler() {
                        @Override
                        public void onSuccess(SResp sResp) {
                            UserEntity entity = (UserEntity) sResp.getEntity();
                            // Only a resCode of "200" updates the saved profile. Failures and
                            // exceptions are ignored, so the live room flow is unaffected.
                            if (entity.getResCode().equals("200")) {
                                UserInfoUtils.saveUserInfo(entity, false);
                            }
                        }

                        @Override
                        public void onFailed(EResp eResp) {

                        }
                    }, true);
        } catch (Exception e) {

        }
    }

    @Override
    public void liveShare() {
        ShareEntity shareEntity = null;
        if (liveRoomEntity != null && liveRoomEntity.getRetData() != null && liveRoomEntity.getRetData().getShare() != null) {
            shareEntity = liveRoomEntity.getRetData().getShare();
            shareEntity.setShare_stat_type(5);
            shareEntity.setShare_type("share_type_video");
        }
        // The view is called even when share data is missing, receiving null in that case.
        mLiveRoomView.shareLiveRoom(shareEntity);
    }

    /**
     * 切换线路
     *
     * @param position
     */
    public void linesChange(int position){
        // position indexes the filtered VALID list from getValidCamera, not the raw camera_list,
        // so it must be below that list's size.
        startLive(getValidCamera().get(position));
    }

    /**
     * 发送文本消息
     */
    @Override
    public boolean sendMessage(String text){
        // The text is sent with the fixed second argument "1001", and the method returns false
        // whatever the send does.
        TencentLiveIMManager.getInstance().sendTextMessage(text,"1001");
        return false;
    }

    @Override
    public String getChatId(){
        if(liveRoomEntity != null && liveRoomEntity.getRetData() != null && liveRoomEntity.getRetData().getRoom() != null){
            // The chat id comes from the room record; it is null until room data is loaded.
            return liveRoomEntity.getRetData().getRoom().getChartId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isExitOnDestroy() {
        return isExitOnDestroy;
    }

    /**
     * When true, getValidCameras returns null, which hides camera switching.
     */
    private boolean isCloseInLiving = false;

    @Override
    public void setCloseInLiving(boolean isCloseInLiving){
        this.isCloseInLiving = isCloseInLiving;
    }

    /**
     * 获取可切换的机位
     */
    @Override
    public List<LiveRoomEntity.Camera> getValidCameras(){
        // Returns null when switching is unavailable (no data, a room that is not VALID, or closed
        // while living), unlike getValidCamera, which returns an empty list.
        if(this.liveRoomEntity == null ) return null;
        LiveRoomEntity.RetData room_info = this.liveRoomEntity.getRetData();
        if(room_info == null)  return null;
        if(room_info.getRoom().getDisplay() != LiveRoomEntity.DISPLAY.VALID) return null;
        if(isCloseInLiving) return null;
        return getValidCamera();
    }

    /**
     * 获取可显示的机位列表
     * @return
     */
    private List<LiveRoomEntity.Camera> getValidCamera(){
        // Always returns a non-null list, empty when any level of data is missing, so callers can
        // iterate without checks.
        List<LiveRoomEntity.Camera> list = new ArrayList<>();
        if(liveRoomEntity == null){
            return list;
        }
        if(liveRoomEntity.getRetData() == null){
            return list;
        }

        List<LiveRoomEntity.Camera> cameras = liveRoomEntity.getRetData().getCamera_list();
        if(cameras == null){
            return list;
        }

        // Keeps only cameras whose own display state is VALID, in their original order.
        for(LiveRoomEntity.Camera camera : cameras){
            LiveRoomEntity.DISPLAY mDisplay = camera.getDisplay();
            if(mDisplay == LiveRoomEntity.DISPLAY.VALID){
                list.add(camera);
            }
        }
        return list;
    }

    /**
     * 获取默认机位信息
     * @return
     */
    public LiveRoomEntity.Camera getDefaultCamera(){
        List<LiveRoomEntity.Camera> cameras = getValidCamera();
        LiveRoomEntity.Camera defaultCamera = null;
        // The first VALID camera whose default_camera is "1" wins and any later match is ignored;
        // the result is null when none qualifies.
        for(LiveRoomEntity.Camera camera : cameras){
            String default_camera = camera.getDefault_camera();
            if("1".equals(default_camera)){
                defaultCamera = camera;
                break;
            }
        }
        return defaultCamera;
    }
}
