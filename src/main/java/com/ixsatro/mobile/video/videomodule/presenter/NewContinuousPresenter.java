/*
 * Drives a continuous-play video page by loading a video's detail, then on first entry loading its
 * album. The album response becomes the video list, the album selector and the current ids pushed
 * to the view. The flags isClickVideo and isClickAlbum pick the branch: both false means first
 * entry, which also resolves and selects the album and may hide album rows; an album tap selects
 * the first video and then loads its detail. currentVideoId, currentAlbumId and detailAlbumId
 * carry state across these asynchronous callbacks, so the caller must set the flags before
 * starting the load they describe.
 */
package com.ixsatro.mobile.video.videomodule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.cms.AlbumVideoEntity;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.videomodule.module.NewContinuousModule;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousContract;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class NewContinuousPresenter implements NewContinuousContract.Presenter {
    private NewContinuousContract.ContinuousView continuousView;

    private NewContinuousModule newContinuousModule;
    private NewsVideoEntity mNewsVideoEntity;
    /**
     * Filled from album_list only on first-entry album responses, and used only to test whether
     * detailAlbumId is among them.
     */
    private List<String> albumIdList = new ArrayList<>();
    // 是否由点击视频触发加载
    private boolean isClickVideo = false;
    /**
     * Set when a reload comes from an album tap; with isClickVideo also false, a callback treats
     * the load as first entry.
     */
    private boolean isClickAlbum = false;
    private VideoSnapShotPresenter mVideoSnapShotPresenter;
    private Context mContext;
    /**
     * currentVideoId is set per detail request, replaced by the selected list item, and blanked
     * when an album has no videos; currentAlbumId is overwritten by onLoadVideoData.
     */
    private String currentVideoId, currentAlbumId;
    /**
     * Album resolved on detail success: currentAlbumId if set, otherwise the detail's own album
     * id, otherwise "".
     */
    private String detailAlbumId;


    /**
     * The module gets this presenter as its callback target, so module results arrive in the
     * onLoad methods below.
     */
    public NewContinuousPresenter(Context context,NewContinuousContract.ContinuousView continuousView, VideoSnapShotPresenter.IVideoSnapShotView mISnapShotView) {
        this.continuousView = continuousView;
        newContinuousModule = new NewContinuousModule(this);
        mVideoSnapShotPresenter = new VideoSnapShotPresenter(mISnapShotView);
        mContext = context;
    }

    public void setClickVideo(boolean clickVideo) {
        isClickVideo = clickVideo;
    }

    public void setClickAlbum(boolean clickAlbum) {
        isClickAlbum = clickAlbum;
    }

    public void setCurrentAlbumId(String currentAlbumId) {
        this.currentAlbumId = currentAlbumId;
    }

    @Override
    public void loadArticalDetail(String id) {
        // Recorded before the network check, so the album-list matching in onLoadAlbumSuccess
        // compares against this id.
        currentVideoId = id;
        boolean isNetworkConnected = RSNetUtils.isNetworkConnected(mContext);
        if (isNetworkConnected) {
            newContinuousModule.loadNetData(id);
        } else {
            if (continuousView != null) {
                continuousView.showToastNONet();
            }
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetatch() {

    }

    @Override
    public void onLoadNetDataFailure(String error) {
        // Always hides the video list and related news and shows the error view; the album row is
        // hidden only on first entry, so a row already shown stays after a tap.
        continuousView.hideLoading();
        continuousView.hideVideoList(true);
        continuousView.showErrorView();
        continuousView.hideRelativeNews();
        if (!isClickAlbum && !isClickVideo) {
            continuousView.hideAlbum();
        }
    }

    /**
     * 视频详情加载成功后显示详情信息，首次进入页面时再根据专辑Id加载专辑列表
     *
     * @param newsVideoEntity
     */
    @Override
    public void onLoadNetDataSuccess(NewsVideoEntity newsVideoEntity) {
        if (continuousView != null)
        {
            mNewsVideoEntity = newsVideoEntity;
            continuousView.onLoadNetDataSuccess(newsVideoEntity);
            if (newsVideoEntity.getRetData() != null) {
                continuousView.showVideoInfoNew(newsVideoEntity.getRetData());
            }
            // Base info is required to continue; without it only the error view is shown and no
            // album load starts.
            if (newsVideoEntity.getRetData().getCommonBaseInfo() != null)
            {
                continuousView.setDefaultVideoId(newsVideoEntity.getRetData().getCommonBaseInfo().getValue());


                // Example: currentAlbumId "A1" gives detailAlbumId "A1"; an empty currentAlbumId
                // with a null detail album id gives "".
                if(TextUtils.isEmpty(currentAlbumId)){
                    detailAlbumId = StringUtils.defaultIfEmpty(newsVideoEntity.getRetData().getAlbumInfo().getAlbumId(), "");
                }else {
                    detailAlbumId = currentAlbumId;
                }

                // onLoadVideoData also overwrites currentAlbumId with detailAlbumId before it
                // requests the album.
                if (!isClickAlbum && !isClickVideo)
                {
                    // 进入页面第一次加载时走，点击视频和专辑不走
                    onLoadVideoData(detailAlbumId, true);
                }

            } else {
                continuousView.showErrorView();
            }
        }
    }


    @Override
    public void onLoadAlbumSuccess(AlbumVideoEntity albumListEntity)
    {
        // index stays -1 when the current video is not found on first entry or after a video tap;
        // the view receives -1 in that case. An album tap selects the first video.
        List<RetDataBean> data = null;
        List<RetDataBean> albumList = null;
        int albumSelectedIndex =-1;
        int index = -1;
        // Null retData leaves both lists null, which falls into the empty-list branch below.
        if(albumListEntity.getRetData()!=null){
            data = albumListEntity.getRetData().getArtile_list();
            albumList = albumListEntity.getRetData().getAlbum_list();
        }

        if (!isClickAlbum && !isClickVideo) {
            // 首次进入页面时才会走这里，点击专辑或视频不走
            if (data != null) {
                // Matches the current video by commonBaseInfo value; with ids [v1, v2, v3] and
                // currentVideoId v2, index becomes 1.
                for (int i = 0; i < data.size(); i++) {
                    RetDataBean retDataBean = data.get(i);
                    String commonBaseInfoValue = retDataBean.getCommonBaseInfo().getValue();
                    if(!TextUtils.isEmpty(currentVideoId) && currentVideoId.equals(commonBaseInfoValue)){
                        index = i;
                        break;
                    }
                }
            }
        }

        if(data!=null && data.size()>0){
            // Means "not a video tap": after a video tap, index stays -1 and currentVideoId keeps
            // the tapped id.
            if (isClickAlbum || (!isClickAlbum && !isClickVideo)) {
                // The search above is skipped on an album tap, so index is always -1 here, and the
                // first video is chosen.
                if(isClickAlbum && index == -1){
                    index = 0;
                }
                if(index!= -1){
                    currentVideoId = data.get(index).getCommonBaseInfo().getValue();
                }
            }
            if(continuousView!=null){
                continuousView.showVideoListNew(data, index);
                if(isClickAlbum){
                    // After an album tap, the detail for the first video of the tapped album is
                    // loaded.
                    loadArticalDetail(currentVideoId);
                }
            }

            // 通知获取当前视频的评论
            EventBus.getDefault().post(new MessageEvent("get_continues_comment", 0, currentVideoId));

        }else {
            // No videos: the current id is cleared, and the list is hidden with hideAlbum true
            // only on first entry.
            currentVideoId = "";
            if(continuousView!=null){
                boolean hideAlbum = false;
                if(!isClickAlbum && !isClickVideo){
                    hideAlbum = true;
                }
                continuousView.hideVideoList(hideAlbum);
            }
        }
        // Receives the resolved id, or "" when the album had no videos.
        continuousView.setDefaultVideoId(currentVideoId);

        // 首次进入页面时确定专辑选中项，点击专辑和点击视频不走
        if (!isClickVideo && !isClickAlbum)
        {
            if(albumList!=null){
                for (int i = 0; i < albumList.size(); i++) {
                    albumIdList.add(albumList.get(i).getCommonBaseInfo().getValue());
                }

                //列表里面有数据
                if(albumIdList.size()>0){
                    if(albumIdList.contains(detailAlbumId)){
                        currentAlbumId = detailAlbumId;
                    }else {
                        currentAlbumId = detailAlbumId;
                    }

                    // Position of currentAlbumId in albumList; with ids [A0, A1] and
                    // currentAlbumId A1 it is 1, and -1 if absent.
                    for (int i = 0; i < albumList.size(); i++) {
                        RetDataBean retDataBean = albumList.get(i);
                        if(currentAlbumId.equals(retDataBean.getCommonBaseInfo().getValue())){
                            albumSelectedIndex = i;
                            break;
                        }
                    }
                }
            }
        }

        // On first entry this is the id onLoadVideoData stored, that is, detailAlbumId.
        continuousView.setDefaultAlbumId(currentAlbumId);

        if(!isClickVideo && !isClickAlbum){
            // 第一次进入
            if(albumList!=null && albumList.size()>0){
                if(continuousView!=null){
                    continuousView.showAlbumNew(albumList, albumSelectedIndex);
                }
            }else {
                if(continuousView!=null){
                    continuousView.hideAlbum();
                }
            }
        }

        if(continuousView!=null){
            // The loading indicator is cleared at the end of every path through this method.
            continuousView.hideLoading();
        }
    }

    /**
     * 请求截图广告
     *
     * @param firstCurrentId
     */
    public void reqSnapShotAD(String firstCurrentId) {
        mVideoSnapShotPresenter.reqSnapShotAD(firstCurrentId);
    }

    /**
     * 分享截图
     */
    public void generateShareBitmap() {
        mVideoSnapShotPresenter.generateShareBitmap();
    }

    public List<String> getImp() {
        return mVideoSnapShotPresenter.getImp();
    }

    public List<String> getClk() {
        return mVideoSnapShotPresenter.getClk();
    }

    /**
     * Returns the first template_0 entry of the player banner in the snapshot ad data, or null
     * when the data or banner is absent or the list is empty.
     */
    public TemplateADData getPlayerADBanner() {
        if (mVideoSnapShotPresenter.getADRetData() != null &&
                mVideoSnapShotPresenter.getADRetData().getPlayerbanner() != null) {
            List<?> template_0 = mVideoSnapShotPresenter.getADRetData().getPlayerbanner().getTemplate_0();
            if (!CommonUtils.isListEmpty(template_0)) {
                return mVideoSnapShotPresenter.getADRetData().getPlayerbanner().getTemplate_0().get(0);
            }
        }
        return null;
    }

    @Override
    public void onLoadVideoData(String id, boolean firstIn) {
        // Stored even when the id is empty or the device is offline.
        currentAlbumId = id;
        // 专辑Id为空时按加载失败处理
        if (TextUtils.isEmpty(id)) {
            onLoadAlbumFailure("");
        } else {
            boolean isNetworkConnected = RSNetUtils.isNetworkConnected(mContext);
            if (isNetworkConnected) {
                // When offline, only a toast is shown and neither album callback runs.
                newContinuousModule.loadNetAlbumData(id);
            } else {
                if (continuousView != null) {
                    continuousView.showToastNONet();
                }
            }
        }
    }

    @Override
    public void onLoadAlbumFailure(String resMessage) {
        // Hide rules: on first entry both the album row and video list are hidden; an album tap or
        // a video tap keeps the list, passing hideVideoList false.
        if (continuousView != null) {
            continuousView.onLoadAlbumFailure(resMessage);

            if(!isClickAlbum && !isClickVideo){
                continuousView.hideAlbum();
            }

            boolean hideVideoList = false;
            if(isClickAlbum){
                hideVideoList = false;
            }else {
                if(!isClickAlbum && !isClickVideo){
                    hideVideoList = true;
                }
            }
            continuousView.hideVideoList(hideVideoList);
            continuousView.hideLoading();

        }
    }


}
