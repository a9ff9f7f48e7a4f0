/*
 * Manages one inline video player for a home list. addVideoView lazily builds a single
 * HomeListVideoController, then asks VideoSecuriryConrol for a stream for the item. If the reply
 * is still current, it moves the player view into the item's container and starts playback.
 * videoParent records which container holds the player and also marks that something is attached;
 * removeVideo stops playback, restores the container's info overlay and clears it. The pause,
 * invisible, stop-broadcast and logout hooks all go through removeVideo, and the network hooks
 * forward to the controller.
 */
package com.ixsatro.mobile.video.videoview;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.video.view.HomeListVideoController;

public class VideoHelper {

    /**
     * Must be a FragmentActivity, because initVideoPlayer casts it when building the controller.
     */
    private Context mContext;
    public ViewGroup videoParent;//videocontroller的父view
    private HomeListVideoController videoController;
    /**
     * Set by addVideoView; stream replies for any other item are dropped, and the player's click
     * handler opens this item.
     */
    private Content mCurrentPlayContent;

    public VideoHelper(Context context){
        this.mContext = context;
    }


    //首页列表视频控制器
    public void initVideoPlayer() {
        // One controller is reused for every item, so these listeners are attached only when it is
        // first created.
        if (videoController == null) {
            //简短视频播放功能
            videoController = new HomeListVideoController(((FragmentActivity) mContext));
            videoController.onError(new HomeListVideoController.OnErrorListener() {
                @Override
                public void onError(int errorCode, int position) {
                }

            });
            // When playback finishes, the player is detached and the item's info overlay is shown
            // again.
            videoController.onComplete(new Runnable() {
                @Override
                public void run() {
                    if (videoParent != null) {
                        removeVideo();
                    }
                }
            });

            videoController.onClickVideoView(new Runnable() {
                @Override
                public void run() {
                    // Stores the current playback position in the item so the opened detail page
                    // can resume from there.
                    if (videoController != null && mCurrentPlayContent != null) {
                        mCurrentPlayContent.setSeekToPosition(videoController.getCurrentPosition());
                    } else {
                        mCurrentPlayContent.setSeekToPosition(0);
                    }
                    SSOpen.OpenContent.open(mContext, mCurrentPlayContent);
                }
            });
        }
    }


    //移除播放器
    public void removeVideo() {
        if (videoController != null) {
            // videoParent is cleared last, so repeat calls and later lifecycle hooks skip the
            // detach. The overlay restore expects the container to hold a view with id
            // video_info_rl.
            videoController.setCurrentTimeVisiable(false);
            videoController.stop();
            if (videoParent != null) {
                videoParent.removeView(videoController.getview());
            }
        }
        if (videoParent != null) videoParent.findViewById(R.id.video_info_rl).setVisibility(View.VISIBLE);
        videoParent = null;
    }

    //用于判断播放视频状态
    public boolean isPlayStatus() {
        // Reads the static status shared by all HomeListVideoController instances; only the values
        // 1 and 2 count, and only once a controller exists.
        if (videoController != null &&
                (HomeListVideoController.status == 2
                || HomeListVideoController.status == 1))
            return true;
        return false;
    }

    public ViewGroup getVideoController_View() {
        return videoParent;
    }

    /**
     * 网络变化监听
     */
    public void onNetWorkChanged() {
        if (videoController != null) {
            videoController.onNetworkChanged();
        }
    }

    /**
     * 载入视频
     *
     * @param content 视频
     */
    public void addVideoView(ViewGroup parentView, Content content) {
        try {
            // The item becomes current before the asynchronous request so that the check in
            // onSuccess can reject replies for earlier items; any exception here is only printed.
            Reporter.getInstance().reportServer(content.getNumarticleid());
            mCurrentPlayContent = content;
            initVideoPlayer();//初始化

            videoController.setTitle("");


            //开始播放视频
            invaladateSecurity(parentView, videoController, content.getJump_url(), false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Playback starts only if the lookup for matchId succeeds with a non-empty m3u8; a failure is
     * only logged, and the container is left untouched.
     */
    private void invaladateSecurity(final ViewGroup videoRoot, final Object vc, final String matchId, final boolean isPlaying) {
        VideoSecuriryConrol.httpGet(matchId, new VideoSecuriryConrol.RequestCallBack() {
            @Override
            public void onSuccess(String m3u8, String id, String qpId, int format) {
                // Drops stale responses: if another item was requested meanwhile, only the reply
                // whose id matches this call's matchId and the latest requested item is used.
                if (!id.equals(matchId) || mCurrentPlayContent == null
                        || !matchId.equals(mCurrentPlayContent.getJump_url())) return;
                if (vc instanceof HomeListVideoController && !TextUtils.isEmpty(m3u8)) {

                    // Recording the container here is what later lets removeVideo and the
                    // lifecycle hooks detach the player.
                    videoParent = videoRoot;
                    // An Android view can have only one parent, so the player is first removed
                    // from this container in case it is already there; the overlay is then hidden
                    // under the player.
                    if (videoController.getview() != null) {
                        videoRoot.removeView(videoController.getview());
                    }
                    videoRoot.findViewById(R.id.video_info_rl).setVisibility(View.GONE);
                    videoRoot.addView(videoController.getview());
                    videoController = (HomeListVideoController) vc;
                    videoController.play(m3u8, isPlaying);
                }
            }

            @Override
            public void onFailure(String error) {
                Logcat.e("------------", "" + error);
            }
        });
    }


    public void onInvisible() {

        if (videoParent != null) {
            removeVideo();//移除播放器
        }
    }

    public void onPause() {
        if (videoController != null && videoParent != null) {
            removeVideo();
        }
    }

    public void onDestroy() {

    }

    public void notifyStopVideoReceiver() {
        if (videoController != null && videoParent != null) {
            removeVideo();
        }
    }

    //当用户退出登录时，视频停止
    public void notifyUserLogout() {
        if (videoController != null && videoParent != null) {
            removeVideo();
        }
    }


    public void noNetwork() {
        if (videoController != null) {
            videoController.noNetwork();
        }
    }

    /**
     * The position comes from the shared controller, which may be playing another item; without a
     * controller, the item opens from the start.
     */
    public void onVideoClick(Content content) {
        if (videoController != null && content != null) {
            content.setSeekToPosition(videoController.getCurrentPosition());
        } else {
            content.setSeekToPosition(0);
        }
        SSOpen.OpenContent.open(mContext, content);

    }

    public void onVideoClickAddVideo(final Content content) {
        //付费内容直接打开详情
        if (!TextUtils.isEmpty(content.getSsportspayflag()) &&
                "1".equals(content.getSsportspayflag())) {
            onVideoClick(content);
        } else {
            // Captured before removeVideo because that call clears videoParent; if no player was
            // attached, parent is null and nothing new starts inline.
            ViewGroup parent = videoParent;
            removeVideo();
            if (parent != null) {
                addVideoView(parent, content);
            }
        }
    }

    /**
     * 销毁播放器
     */
    public void onDestroyView() {
        // Unlike removeVideo, this neither detaches the player view nor clears videoParent.
        if (videoController != null) {
            videoController.onDestroy();
        }
    }
}
