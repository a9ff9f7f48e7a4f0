/*
 * Extends the live feed layout with video playback by swapping in a live-hall presenter and
 * inflating a video ViewStub whose MyVideoPlayer plays LiveVideoBean sources. At construction it
 * starts and binds PlayService, and the connection hands the bound service to the shared
 * AiBallManager, which the base onPause uses to pause playback. The lifecycle overrides release
 * the player on pause, run its back handling on stop and unbind the service on destroy.
 */
package com.braravex.deepcube.live.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.JZVideoPlayer;

import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.live.bean.LiveVideoBean;
import com.braravex.deepcube.live.constract.AiBallLiveHallPresenterImpl;
import com.braravex.deepcube.live.constract.AiBallPresenterImpl;
import com.braravex.deepcube.service.PlayService;
import com.braravex.deepcube.views.MyVideoPlayer;
import com.braravex.xiaoning.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AIBallLivehallLayout extends AIBallViewLayout {

    private View video;
    /**
     * Fallback quality labels, picked by i%3 when a source has no desc.
     */
    private String [] strs={"标清","高清","超清"};
    private PlayServiceConnection mPlayServiceConnection;
    private MyVideoPlayer mVideoPlayer;

    /**
     * The super constructor already calls initPresenter and initView, so video is assigned before
     * this line and survives because it has no field initializer, while strs is assigned only
     * after super returns. checkService can use mContext because the base constructor sets it.
     */
    public AIBallLivehallLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        checkService();
    }

    public AIBallLivehallLayout(@NonNull Context context) {
        this(context,null);
    }

    public AIBallLivehallLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    protected AiBallPresenterImpl initPresenter() {
        return new AiBallLiveHallPresenterImpl(this,getContext());
    }

    @Override
    protected void initView(View inflate) {
        super.initView(inflate);
        ViewStub viewStub = inflate.findViewById(R.id.videoStub);
        // playVideo later searches the view returned here for the player.
        video = viewStub.inflate();
    }



    private void checkService() {
        startService();
        bindService();
    }


    /***
     * 开启Service服务
     */
    private void startService() {
        Intent intent = new Intent(mContext, PlayService.class);
        mContext.startService(intent);
    }

    /***
     * 绑定service
     */
    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(mContext, PlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        mContext.bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void playVideo(LiveVideoBean mLiveVideoBean) {
        super.playVideo(mLiveVideoBean);
        // Looked up on each call, so onPause and onStop see null until a video has been played
        // once.
        mVideoPlayer= video.findViewById(R.id.cubeeAiballVideoPlayer);
        if(mVideoPlayer==null){
            return;
        }
        if(mLiveVideoBean.media_all==null && TextUtils.isEmpty(mLiveVideoBean.media)){
            return;
        }
        if(mVideoPlayer.getVisibility()!=View.VISIBLE){
            mVideoPlayer.setVisibility(View.VISIBLE);
        }

        // A non-null media_all takes priority over media, even when both are set.
        if(mLiveVideoBean.media_all==null && !TextUtils.isEmpty(mLiveVideoBean.media)){
            //适配之前的直接播放资源
            mVideoPlayer.setUp(mLiveVideoBean.media,0,mLiveVideoBean.media_title);
        }else {
            LinkedHashMap<String,String> resoultion=new LinkedHashMap<>();
            for (int i=0;i<mLiveVideoBean.media_all.size();i++){
                LiveVideoBean.VideoUrlBean videoUrlBean = mLiveVideoBean.media_all.get(i);
                //有可能服务器没传
                resoultion.put(TextUtils.isEmpty(videoUrlBean.desc)?strs[i%3]:videoUrlBean.desc,videoUrlBean.url);
            }
            Object[] objects = {resoultion, false,new HashMap<String,String>()};
            ((HashMap<String,String>) objects[2]).put("key","value");//MediaPlayer parameter can be set here
            mVideoPlayer.setUp(objects, 1, 0, mLiveVideoBean.media_title);
        }
        GlideImageUtil.getInstance().glideLoadImage(mContext,"image_page",mVideoPlayer.thumbImageView);
        mVideoPlayer.startVideo();

    }

    @Override
    public void onPause() {
        super.onPause();
        if(mVideoPlayer!=null) {
            // releaseAllVideos stops every JZVideoPlayer instance, not only this one;
            // super.onPause has already paused PlayService if it was playing or preparing.
            JZVideoPlayer.releaseAllVideos();
            mVideoPlayer.closeVideo();
        }
    }

    @Override
    public void onStop() {
        if(mVideoPlayer!=null) {
            JZVideoPlayer.backPress();
        }
        super.onStop();
    }

    @Override
    public void onDestory() {
        // The connection is cleared after unbinding so a second onDestory call does not unbind it
        // again, which the platform rejects with IllegalArgumentException.
        if (mPlayServiceConnection != null) {
            mContext.unbindService(mPlayServiceConnection);
            mPlayServiceConnection = null;
        }
        super.onDestory();
    }

    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //返回一个PlayService对象
            PlayService serv = ((PlayService.PlayBinder) service).getService();
            // The cast requires PlayService to return a PlayService.PlayBinder from its bind call.
            mAiBallManager.setPlayService(serv);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes the base onPause skip pausing while the service is
            // gone.
            mAiBallManager.setPlayService(null);
        }
    }
}
