/*
 * A frame layout that shows a still of the paused video and falls back to a remote cover image,
 * loaded with Glide, when no usable screenshot is given. setData recycles any earlier capture,
 * restyles for the current orientation, then shows the new bitmap or the cover. The view recycles
 * the bitmap it is handed: detaching clears the image view and recycles the capture, and
 * reattaching loads the cover in its place. refreshUI switches the play icon size, foreground
 * shape and card corner radius between portrait and landscape, and runs again on each
 * configuration change, while animEndShow and animStartHide toggle the play icon and foreground
 * around the entry and exit animations.
 */
package com.ixsatro.mobile.video.sportAd.pausedMax;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ResUtil;

/**
 * @Description: 暂停广告承接页
 */
public class PauseAdCapturePictureView extends FrameLayout {

    /**
     * Bitmap from setData; recycled on detach or on the next setData, and its recycled state is
     * what makes onAttachedToWindow load the cover instead.
     */
    private Bitmap mCapturePictureCache;

    /**
     * Kept so the cover can be reloaded after the capture has been recycled.
     */
    private String mCoverUrl;

    private CardView mCvCovertClip;
    private ImageView mIvCovert;//封面图
    private ImageView mIvPlay;//播放按钮
    private View mVForeground; //前景层

    private View mRootView;

    public PauseAdCapturePictureView(Context context) {
        this(context, null);
    }

    public PauseAdCapturePictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PauseAdCapturePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with this view as root, so the layout's children attach directly to it and the
        // lookups below find them.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pause_ad_capture_picture, this);

        mCvCovertClip = findViewById(R.id.cv_covert_clip);
        mIvCovert = findViewById(R.id.iv_covert);
        mIvPlay = findViewById(R.id.iv_play);
        mVForeground = findViewById(R.id.v_foreground);
    }

    /**
     * 设置承接页数据
     *
     * @param capturePicture 视频截图
     * @param coverUrl       视频封面
     */
    public void setData(Bitmap capturePicture, String coverUrl) {
        // The previous capture is recycled before the field is replaced; passing the same Bitmap
        // instance again recycles it here, so the check below sees it as recycled and the cover
        // path runs.
        recycleCapturePicture();
        refreshUI();
        mCapturePictureCache = capturePicture;
        mCoverUrl = coverUrl;
        Logcat.e("PauseMaxAD", "PauseAdCapturePictureView setData coverUrl " + coverUrl);
        // A null or recycled bitmap falls through to the cover; if the context fails
        // GlideImageUtils.isContextValid, nothing is loaded and the image view is left as it was.
        if (capturePicture != null && !capturePicture.isRecycled()) {
            mIvCovert.setImageBitmap(capturePicture);
        } else if (GlideImageUtils.isContextValid(getContext())) {
            //视频截图不可用，加载封面
            Glide.with(getContext())
                    .load(coverUrl)
                    .placeholder(R.drawable.hfjj_p_fl_bg) //占位符 也就是加载过程中显示的图片
                    .error(R.drawable.hfjj_p_fl_bg)       //错误占位符 也就是加载失败后显示的图片
                    .into(mIvCovert);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A capture recycled on an earlier detach is replaced by the cover.
        if (mCapturePictureCache != null && mCapturePictureCache.isRecycled()
                && GlideImageUtils.isContextValid(getContext())) {
            // Same placeholder and error drawable as in setData, so a failed cover load looks the
            // same on both paths.
            Glide.with(getContext())
                    .load(mCoverUrl)
                    .placeholder(R.drawable.hfjj_p_fl_bg)
                    .error(R.drawable.hfjj_p_fl_bg)
                    .into(mIvCovert);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The cached capture is recycled after detach, so the image view lets go of it first;
        // a later attach shows the cover instead.
        mIvCovert.setImageDrawable(null);
        recycleCapturePicture();
    }

    /**
     * Null and already-recycled bitmaps are skipped; the field is not cleared, which lets
     * onAttachedToWindow see that the capture was recycled.
     */
    private void recycleCapturePicture() {
        if (mCapturePictureCache != null && !mCapturePictureCache.isRecycled()) {
            mCapturePictureCache.recycle();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // refreshUI reads the static SSApplication.sScreenOrientation, not newConfig, so the style
        // follows whatever that field holds when the change arrives.
        refreshUI();
    }

    /**
     * 入场图片动画结束继续展示图标样式
     */
    public void animEndShow() {
        // Shows the play icon and foreground together; animStartHide hides the same pair with
        // GONE.
        mIvPlay.setVisibility(VISIBLE);
        mVForeground.setVisibility(VISIBLE);
    }

    /**
     * 出场图片动画开始提前隐藏图标样式
     */
    public void animStartHide() {
        mIvPlay.setVisibility(GONE);
        mVForeground.setVisibility(GONE);
    }

    /**
     * 刷新界面
     */
    private void refreshUI() {
        // sScreenOrientation 为 1 时按横屏（全屏）样式展示
        boolean isPortrait = SSApplication.sScreenOrientation != 1;
        // Portrait sizes the play icon from dimen_66 by dimen_45 with corner radius dimen_6; the
        // landscape branch uses dimen_116 by dimen_45 with radius dimen_10 and its own icon and
        // foreground drawables.
        if (isPortrait) {
            ViewGroup.LayoutParams layoutParams = mIvPlay.getLayoutParams();
            int height = ResUtil.getDimenPx(R.dimen.dimen_45);
            int width = ResUtil.getDimenPx(R.dimen.dimen_66);
            layoutParams.width = width;
            layoutParams.height = height;
            mIvPlay.setImageResource(R.mipmap.ic_pause_max_ad_play_half);
            mVForeground.setBackgroundResource(R.drawable.shape_pause_ad_capture_picture_fg_port);
            mCvCovertClip.setRadius(ResUtil.getDimenPx(R.dimen.dimen_6));
        } else {
            ViewGroup.LayoutParams layoutParams = mIvPlay.getLayoutParams();
            int height = ResUtil.getDimenPx(R.dimen.dimen_45);
            int width = ResUtil.getDimenPx(R.dimen.dimen_116);
            layoutParams.width = width;
            layoutParams.height = height;
            // The landscape branch reassigns the mutated layout params so the new width and height
            // take effect.
            mIvPlay.setLayoutParams(layoutParams);
            mIvPlay.setImageResource(R.mipmap.ic_pause_max_ad_play_full);
            mVForeground.setBackgroundResource(R.drawable.shape_pause_ad_capture_picture_fg_land);
            mCvCovertClip.setRadius(ResUtil.getDimenPx(R.dimen.dimen_10));
        }

    }

}
