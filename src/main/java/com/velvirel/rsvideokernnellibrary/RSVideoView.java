/*
 * A FrameLayout that puts a RsTextureView, centred on a black background, in front of a
 * RSVideoKernnel it creates in init, and passes every playback call on to that kernel. Each such
 * method checks the kernel for null first and returns false or 0 when it is absent. The view
 * registers itself as the texture's SurfaceTextureListener, so the kernel gets the surface when it
 * becomes available and null when it is destroyed. It is also handed to the kernel as mListener,
 * so onVideoSizeChange can resize the texture. capturePicture reads the frame that the texture is
 * showing.
 */
package com.velvirel.rsvideokernnellibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * 视频View扩展类
 * ***/
public class RSVideoView extends FrameLayout implements TextureView.SurfaceTextureListener , RsVideoSizeChangeListener {

    //video内核
    protected RSVideoKernnel mKernnel;

    //video渲染图层
    protected RsTextureView mTexture;

    public RSVideoView(Context context) {
        super(context);
        init(context);
    }

    /**
     * isZoom goes straight to RsTextureView; false makes it measure like a plain TextureView
     * instead of fitting the video's aspect ratio.
     */
    public RSVideoView(Context context, boolean isZoom) {
        super(context);
        init(context,isZoom);
    }

    public RSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The three framework-style constructors come through here, so the zoom default is true.
     */
    public void init(Context context){
        init(context,true);
    }

    /**
     * 初始化
     * **/
    public void init(Context context,boolean isZoom){
        // Each call creates a fresh kernel and a fresh texture child, so all later delegation
        // targets the objects from the most recent call.
        mKernnel = new RSVideoKernnel(context);
        // The view implements RsVideoSizeChangeListener; onVideoSizeChange below forwards the
        // video dimensions to the texture.
        mKernnel.mListener = this;
        setBackgroundColor(Color.BLACK);
        mTexture = new RsTextureView(context,isZoom);
        // The texture's own onMeasure picks the final size from the video's aspect ratio; centre
        // gravity leaves the black background visible in any unused space.
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mTexture.setLayoutParams(params);
        addView(mTexture);
        // Until onSurfaceTextureAvailable fires, the kernel holds no surface to render into.
        mTexture.setSurfaceTextureListener(this);
    }

    /**
     * Same as the next overload with prepareType 0.
     */
    public void setPlayUrl(final String url,boolean update,boolean sourceTypeValid,boolean isMulResource){
        if(mKernnel != null){
            mKernnel.setPlayUrl(url,update,sourceTypeValid,isMulResource,0);
        }
    }

    public void setPlayUrl(final String url,boolean update,boolean sourceTypeValid,boolean isMulResource,int prepareType){
        if(mKernnel != null){
            mKernnel.setPlayUrl(url,update,sourceTypeValid,isMulResource,prepareType);
        }
    }

    public void setPlayUrl(final String url,boolean update,boolean sourceTypeValid,boolean isMulResource,int prepareType,SourceType type){
        if(mKernnel != null){
            mKernnel.setPlayUrl(url,update,sourceTypeValid,isMulResource,prepareType,type);
        }
    }

    public void destroy(){
        if(mKernnel != null){
            mKernnel.destroy();
        }
    }

    public void beforeSeek(){
        if(mKernnel != null){
            mKernnel.beforeSeek();
        }
    }

    /**
     * Reports not muted when there is no kernel.
     */
    public boolean getIsMute(){
        if(mKernnel != null){
            return mKernnel.getIsMute();
        }
        return false;
    }

    public void pause(){
        if(mKernnel != null){
            mKernnel.pause();
        }
    }

    public void stop(){
        if(mKernnel != null){
            mKernnel.stop();
        }
    }

    public void resume(){
        if(mKernnel != null){
            mKernnel.resume();
        }
    }

    public void seekToPercent(float percent){
        if(mKernnel != null){
            mKernnel.seekToPercent(percent);
        }
    }

    public void seekTo(int position){
        if(mKernnel != null){
            mKernnel.seekTo(position);
        }
    }

    public boolean isPlaying(){
        if(mKernnel != null){
           return mKernnel.isPlaying();
        }
        return false;
    }

    /**
     * Both length getters return 0 without a kernel, which callers cannot tell apart from a real
     * zero.
     */
    public int getTotLen(){
        if(mKernnel != null){
            return mKernnel.getTotalDuration();
        }
        return 0;
    }

    public int getCurPos(){
        if(mKernnel != null){
            return mKernnel.getCurPosistion();
        }
        return 0;
    }

    public void setMute(boolean mute){
        if(mKernnel != null){
            mKernnel.setMute(mute);
        }
    }

    public int getPreloadDuration(){
        if(mKernnel != null){
            return mKernnel.getPreloadDuration();
        }
        return 0;
    }

    public void setVurl(String vurl){
        if(mKernnel != null){
            mKernnel.setVurl(vurl);
        }
    }

    public void setTimeOutCheckEnable(boolean timeOutCheckEnable) {
        if(mKernnel != null){
            mKernnel.setTimeOutCheckEnable(timeOutCheckEnable);
        }
    }

    public void setEnableRetrySeek(boolean enableRetrySeek) {
        if(mKernnel != null){
            mKernnel.setEnableRetrySeek(enableRetrySeek);
        }
    }

    public void setEventListener(RSVideoEventInterface eventInterface) {
        if(mKernnel != null){
            mKernnel.setEventListener(eventInterface);
        }
    }

    public void retryPlay(int position){
        if(mKernnel != null){
            mKernnel.retryPlay(position);
        }
    }

    public boolean hasUrl(){
        if(mKernnel != null){
            return mKernnel.hasUrl();
        }
        return false;
    }

    public void sleepVideo(){
        if(mKernnel != null){
            mKernnel.sleepVideo();
        }
    }

    public void wakeUpVideo(RSVideoEventInterface eventInterface){
        if(mKernnel != null){
            mKernnel.wakeUpVideo(eventInterface);
        }
    }

    /**
     *
     * 获取预览图
     * */
    public Bitmap capturePicture(){
        // TextureView.getBitmap returns null while no surface is available, so callers must handle
        // null here as well.
        if(mTexture != null){
            return mTexture.getBitmap();
        }
        return null;
    }

    /***********************SurfaceTextureListener*******************/
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface,int w,int h){
        if(mKernnel != null){
            mKernnel.setSurfaceTexture(surface);
        }
    }

    /**
     * Surface resizes are not passed to the kernel; layout size is driven by the video size
     * through onVideoSizeChange instead.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface,int w,int h){
        // Ignored
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface){
        // The kernel drops its reference before the surface goes away.
        if(mKernnel != null){
            mKernnel.setSurfaceTexture(null);
        }
        // Returning true lets TextureView release the SurfaceTexture itself, which is why the
        // kernel was cleared first.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface){}

    @Override
    public void onVideoSizeChange(MediaPlayer mp, int width, int height) {
        // Only the dimensions are used; the MediaPlayer argument is ignored.
        if(mTexture != null){
            mTexture.adaptVideoSize(width,height);
        }
    }
}
