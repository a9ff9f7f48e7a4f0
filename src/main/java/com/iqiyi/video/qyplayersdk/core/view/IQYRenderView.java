/*
 * Declares the contract for a view that renders video, plus the helper interfaces it exchanges
 * with its users. Surface lifecycle events go out through IRenderCallback, carrying an
 * ISurfaceHolder that exposes the drawing target. Video size changes can be pre-processed by an
 * IPreLogicWithVideoSizeChange, which returns a VideoScaleParameter. The remaining methods set
 * size, ratio, z-order, offsets and full-screen margins, and expose the resulting layout and
 * render dimensions.
 */
package com.iqiyi.video.qyplayersdk.core.view;

import android.graphics.SurfaceTexture;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.iqiyi.video.qyplayersdk.util.NumberRatio;

/**
 * it is a interface for View who can play,such as SurfaceView,TextureView and embed window
 * any view who play image should extend from IQYRenderView as video viewe.
 */
public interface IQYRenderView {
    /**
     * Passed to every IRenderCallback event so a listener can reach the view's drawing target as a
     * SurfaceHolder, a SurfaceTexture or an opened Surface.
     */
    interface ISurfaceHolder {
        SurfaceHolder getSurfaceHolder();

        SurfaceTexture getSurfaceTexture();

        Surface openSurface();
    }


    /**
     * 当需要VideoView内部logic在Change中被拦截，需要外部某些逻辑辅助，需要提供本接口实现类，进行外部辅助逻辑实现
     */
    interface IPreLogicWithVideoSizeChange {
        /**
         * 在VideoView内部预处理VideoSize改变事件，用来处理类似外部逻辑干预VideoView的显示尺寸，VideoSizeChange相关
         *
         * @param videoWidth         视频实际宽度
         * @param videoHeight        视频实际高度
         * @param videoWithSar       视频实际宽度 * sar
         * @param videoHeightWithSar 视频实际高度 * sar
         * @return VideoScaleParameter 提供外部逻辑设置VideoView显式尺寸的参数
         */
        public VideoScaleParameter preLogicWithVideoSizeChanged(int videoWidth, int videoHeight,
                                                                int videoWithSar, int videoHeightWithSar);

        /**
         * 是否将VideoSize改变时，外面不用更新UI操作
         *
         * @return true 不用更新UI尺寸比例，false 按照比例修改，影响UI
         */
        public boolean interceptVideoSizeChangedWhenRatioNotChange();
    }

    /**
     * Listeners are attached with addRenderCallback and detached with removeRenderCallback.
     * onSurfaceCreated carries the video size, while onSurfaceChanged carries the surface format
     * and dimensions.
     */
    interface IRenderCallback {
        public void onSurfaceCreated(IQYRenderView.ISurfaceHolder holder,
                                     int videoWidth,
                                     int videoHeight);

        public void onSurfaceChanged(IQYRenderView.ISurfaceHolder holder,
                                     int format,
                                     int width,
                                     int height);

        public void onSurfaceDestroyed(IQYRenderView.ISurfaceHolder holder);
    }

    void needReleaseSurface4TextureView(boolean isNeedRelease);

    /**
     * 判断是否使用外部绘制的SurfaceTexture
     * false:use surface texture built internal
     * true:use external surface texture
     */
    void useSameSurfaceTexture(boolean value);

    void setVideoViewOffset(Integer offsetX, Integer offsetY);

    Pair<Integer, Integer> getCurrentVideoWidthHeight();

    void setZOrderTop(boolean onTop);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    /**
     * Installs the hook that size-change handling consults; its returned VideoScaleParameter
     * carries the externally chosen ratio, scale type and layout.
     */
    void setPreLogicWithVideoSizeChange(IPreLogicWithVideoSizeChange logic);

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    void addPlayCoreCallback(IPlayCoreCallback callback);

    void clearFullScreenTopBottomMargin();

    void setFullScreenTopBottomMargin(Pair<Integer, Integer> fullScreenTopBottomMarginPair);

    Pair<Integer, Integer> getFullScrrenSurfaceLayoutParameter();

    void release();

    View getView();

    int getType();

    int getFixedWidth();

    int getFixedHeight();

    void setFixedSize(int width, int height);

    ViewGroup.LayoutParams getLayoutParams();

    /**
     * Deprecated; the NumberRatio overload below takes the width-to-height ratio as a NumberRatio
     * instead of a float.
     */
    @Deprecated
    void setVideoWHRatio(final float whRatio);

    void setVideoWHRatio(final NumberRatio whRatio);

    /**
     * The sample aspect ratio arrives as sarNum over sarDen next to the pixel size. For example, a
     * SAR of 4/3 on 720 by 576 pixels means each pixel is shown 4/3 as wide, giving a display
     * width of 960. The screen width and the stretch flag are also inputs, and the result is
     * returned as an Integer pair.
     */
    Pair<Integer, Integer> setVideoSize(int sarNum,
                                        int sarDen,
                                        int videoWidth,
                                        int videoHeight,
                                        boolean resetVideoWHRatio,
                                        int screenWidth,
                                        boolean isStretchRender);

    void videoSizeChanged(int width, int height, int mode);

    void videoSizeChangedWithoutUpdateUI(int width, int height, int mode);

    void resetRatio();

    int getScaleType();

    int getOriHeight();

    void updatePlayerCtrlConfig(QYPlayerControlConfig controlConfig);

    int getRenderWidth();

    int getRenderHeight();
}
