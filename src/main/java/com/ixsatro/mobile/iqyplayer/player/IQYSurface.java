/*
 * A SurfaceView that gives its holder to a PumaPlayer as the render window and keeps the player's
 * video rectangle matched to the view's screen position and size. A caller sets the player and
 * callback, then drives a sleep–wake cycle through the flags. With gotoSleep set, surfaceDestroyed
 * notifies the callback and marks the view sleeping. With sleeping and wakingUp both set, the next
 * surfaceChanged updates the rectangle, calls Wakeup and clears both flags. setVideoSize and
 * setRotation trigger a new layout, and onMeasure then fits the view to the video's aspect ratio.
 */
package com.ixsatro.mobile.iqyplayer.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norvabex.player.mctoplayer.IMctoPlayer;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.ixsatro.mobile.iqyplayer.utils.Logger;

public class IQYSurface extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * The owner's hook for surface events. surfaceCreated checks it for null, while
     * surfaceDestroyed calls it inside a try block.
     */
    private  IQYSurfaceCallBack mSurfaceCallBack;

    /**
     * Set by the caller. A wake-up only happens when this and sleeping are both true in
     * surfaceChanged.
     */
    private boolean wakingUp = false; // waking up the player
    /**
     * Read only in surfaceDestroyed. It is cleared there whether or not a player is set.
     */
    private boolean gotoSleep = false; // let the player go to sleep
    /**
     * Set by surfaceDestroyed after a sleep and cleared by surfaceChanged on wake-up.
     */
    private boolean sleeping = false; // players are sleeping

    private PumaPlayer native_player_;

    public IQYSurface(Context context) {
        this(context, null);
    }

    public IQYSurface(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IQYSurface(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.v("CLog", "SurfaceViewCreated");
        Logger.d("IQYPlayerKernel", "SurfaceViewCreated " + hashCode() + " player: " + native_player_.hashCode());
        try {
            // The window is attached before the pixel format is set and before the owner is asked
            // to check and restart playback. It is skipped inside setWindow if the surface is not
            // yet valid.
            setWindow();
            surfaceHolder.setFormat(PixelFormat.RGBA_8888);
            if(null != mSurfaceCallBack){
                mSurfaceCallBack.checkSurfaceValidAndRestart();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("IQYPlayerKernel", "surfaceCreated: error");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("IQYPlayerKernel", "onAttachedToWindow inner");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("IQYPlayerKernel", "onDetachedFromWindow inner");
    }

    /**
     * Detaches any window the player already holds before attaching this holder, so the player is
     * never pointed at two surfaces. Exceptions from the player are swallowed.
     */
    private void setWindow(){
        if (isVaildPlayState()) {
            try {
                if (null != native_player_) {
                    if(null != native_player_.GetWindow()){
                        native_player_.SetWindow(null, 0);
                        Log.d("IQYPlayerKernel", " setWindow inner has holder set null");
                    }
                    native_player_.SetWindow(getHolder(), 3);
                    Logger.v("IQYPlayerKernel", "SurfaceViewCreated setWindowTrue " + hashCode() + " player: " + native_player_.hashCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when a player is set and the holder's surface is valid. The null check on
     * native_player_ comes first so getHolder is not reached without a player.
     */
    private boolean isVaildPlayState(){
        if(null != native_player_
        && getHolder() != null
                && getHolder().getSurface().isValid()){
            return true;
        }
        return false;
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Logger.d("IQYPlayerKernel", "SurfaceViewChanged"
                + " holder isValid: " + getHolder().getSurface().isValid()
                + " hashCode " + hashCode() + " player: " + native_player_.hashCode()
                + " wakingup=" + wakingUp + " sleeping=" + sleeping
                + " isSetWindowFailed: ");
        try {


            // Wake-up path. The rectangle is set before Wakeup so the player resumes at the
            // current position.
            if (sleeping && wakingUp) {
                if (null != native_player_) {
                    int[] location = new int[2];
                    // getLocationOnScreen gives absolute screen coordinates. A 1920x960 view
                    // placed at (0,120) on screen yields SetVideoRect(0, 120, 1920, 960).
                    this.getLocationOnScreen(location);
                    native_player_.SetVideoRect(location[0], location[1], this.getWidth(), this.getHeight());
                    Logger.e("IQYPlayerKernel", "surfaceChanged SetVideoRect: locX " + location[0] + " locY " + location[1] + " width " + getWidth() + " height " + height);
                    native_player_.Wakeup();
                }
                sleeping = false;
                wakingUp = false;
            }
            // Runs on every surface change, including right after a wake-up, so moves and resizes
            // reach the player.
            if(null != native_player_) {
                int[] locations = new int[2];
                this.getLocationOnScreen(locations);
                native_player_.SetVideoRect(locations[0], locations[1], this.getWidth(), this.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.v("IQYPlayerKernel", "surfaceChanged  error");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.v("CLog", "SurfaceDestroyed");
        Logger.v("IQYPlayerKernel", "SurfaceDestroyed " + hashCode() + " player: " + native_player_.hashCode());
        Logger.d("IQYPlayerKernel", "gotosleep=" + gotoSleep);
        // Without gotoSleep a destroyed surface is only logged, and the flags stay as they are.
        if (gotoSleep) {
            if (null != native_player_) {

                try {
                    mSurfaceCallBack.onSurfaceDestroyed();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.v("IQYPlayerKernel","SurfaceDestroyed: sleep error");
                }


            }
            gotoSleep = false;
            // sleeping becomes true even when no player is set, so a later surfaceChanged with
            // wakingUp set clears both flags without calling Wakeup.
            sleeping = true;

        }
    }

    public boolean isWakingUp() {
        return wakingUp;
    }

    public void setWakingUp(boolean wakingUp) {
        this.wakingUp = wakingUp;
    }

    public boolean isGotoSleep() {
        return gotoSleep;
    }

    public void setGotoSleep(boolean gotoSleep) {
        this.gotoSleep = gotoSleep;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    public IMctoPlayer getNative_player_() {
        return native_player_;
    }

    public void setNative_player_(PumaPlayer native_player_) {
        this.native_player_ = native_player_;
    }

    public  void  setSurfaceCallBack(IQYSurfaceCallBack callBack){
        mSurfaceCallBack = callBack;
    }


    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Layout is requested only when the size actually changes, since onMeasure derives the view
     * size from these values.
     */
    public void setVideoSize(int width, int height){
        if(videoWidth != width || videoHeight != height){
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        // onMeasure swaps the measure specs at 90 or 270 degrees, so a rotation change needs a new
        // measure pass.
        if(rotation != getRotation()){
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no known video size, normal SurfaceView measuring applies.
        if(videoWidth <=0 || videoHeight <= 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthSize;
        int heightSize;

        // measure against the rotated bounds when the view is turned sideways
        float viewRotation = getRotation();
        // The float is compared exactly, so 90 and 270 swap the specs but -90 or 450 do not. After
        // the swap the view's own width is bounded by the parent's height, which is where that
        // width lies once the view is turned.
        if(viewRotation == 90 || viewRotation == 270){
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }

        // These defaults are always overwritten below, because the early return guarantees
        // positive video dimensions.
        widthSize = getDefaultSize(videoWidth,widthMeasureSpec);
        heightSize = getDefaultSize(videoHeight,heightMeasureSpec);

        if(videoWidth > 0 && videoHeight > 0){
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            widthSize = MeasureSpec.getSize(widthMeasureSpec);

            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // Both sides fixed: one side shrinks to keep the ratio. For a 1920x1080 video in an
            // exact 1080x1080 space, 1920*1080 > 1080*1080, so heightSize = 1080*1080/1920 = 607
            // after integer division.
            if(widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY){
                if(videoWidth*heightSize < widthSize * videoHeight){
                    widthSize = heightSize * videoWidth / videoHeight;
                } else if(videoWidth*heightSize > widthSize * videoHeight){
                    heightSize = widthSize * videoHeight / videoWidth;
                }


            } else if(widthSpecMode == MeasureSpec.EXACTLY){
                // Width fixed: the height follows the ratio. If an AT_MOST height would be
                // exceeded, the width is reduced instead so the ratio still holds.
                int height = widthSize * videoHeight / videoWidth;
                if(heightSpecMode==MeasureSpec.AT_MOST && height > heightSize){
                    widthSize = heightSize * videoWidth / videoHeight;
                } else {
                    heightSize = height;
                }

            } else if(heightSpecMode == MeasureSpec.EXACTLY){
                // Height fixed: the mirror of the width case, with the width derived and the
                // height reduced when an AT_MOST width would be exceeded.
                int width = heightSize * videoWidth / videoHeight;
                if(widthSpecMode == MeasureSpec.AT_MOST && width > widthSize){
                    heightSize = widthSize * videoHeight / videoWidth;
                } else {
                    widthSize = width;
                }
            } else {
                // Neither side fixed: start from the video's own size, clamp by height and then by
                // width, rescaling the other side each time. A 1280x720 video under AT_MOST
                // 800x1000 gives a height of 800*720/1280 = 450 and a width of 800.
                int width = videoWidth;
                int height = videoHeight;
                if(heightSpecMode == MeasureSpec.AT_MOST && height > heightSize){
                    height = heightSize;
                    width = height * videoWidth / videoHeight;
                }

                if(widthSpecMode == MeasureSpec.AT_MOST && width > widthSize){
                    height = widthSize * videoHeight / videoWidth;
                    width = widthSize;
                }

                widthSize = width;
                heightSize = height;
            }


        }


        setMeasuredDimension(widthSize, heightSize);
    }
}
