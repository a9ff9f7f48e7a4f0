/*
 * Fetches a snapshot ad for a video, preloads its icon and background images, and later combines a
 * captured video frame with that background into a shareable image. reqSnapShotAD starts the chain
 * by clearing all cached ad state. On success, onGetSnapShotADSuccess hands the first template to
 * preloadSnapShotResources, which stores the background and placement data and starts both Glide
 * preloads. The two boolean flags record which preload finished and are shared between the
 * asynchronous Glide callbacks and generateShareBitmap. generateShareBitmap relies on that earlier
 * preload; if the background is not ready, it downloads it and may call itself again once that
 * load succeeds.
 */
package com.ixsatro.mobile.video.videomodule.presenter;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.iqyplayer.player.OnCapturePictureCallback;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.sportAd.ADEntity;
import com.ixsatro.mobile.video.sportAd.ADRetData;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.PermissionsChecker;
import com.ixsatro.mobile.video.utils.SaveMediaUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.Date;
import java.util.List;

public class VideoSnapShotPresenter extends BasePresenter<VideoSnapShotPresenter.IVideoSnapShotView> {

    /**
     * True once the background image at mBackgroundDTO's URL has loaded; generateShareBitmap will
     * not capture a frame until it is set.
     */
    private boolean mDownLoadAdSuc;
    /**
     * True once the ad icon loaded for the current video; isCanSnapshot reads only this flag, and
     * downloadADImg needs it before re-entering generateShareBitmap.
     */
    private boolean mDownLoadAdIconSuc;

    /**
     * Background URL and size, followed by the rectangle (position and size) where the captured
     * frame goes on that background; both are set together in preloadSnapShotResources and cleared
     * on each new request.
     */
    private ADRetData.SnapshotDTO.Template0DTO.BackgroundDTO mBackgroundDTO;
    private ADRetData.SnapshotDTO.Template0DTO.RelativeDTO mRelativeDTO;
    private ADRetData mADRetData;
    private ADRetData.SnapshotDTO.Template0DTO mTemplate0DTO;

    /**
     * Created only when a view is given, so it stays null for a null view.
     */
    private PermissionsChecker mChecker;

    public VideoSnapShotPresenter(IVideoSnapShotView mvpView) {
        super(mvpView);

        if (mvpView != null) {
            mChecker = new PermissionsChecker(mvpView.getActivity());
        }
    }

    /**
     * 请求快照广告
     *
     */
    public void reqSnapShotAD(final String videoId) {
        // Resets the flags and ad data so that generateShareBitmap, getImp and getClk see nothing
        // from the previous video until the new response arrives.
        if (mvpView == null) return;
        setDownLoadAdSuc(false);
        setDownLoadAdIconSuc(false);
        mADRetData = null;
        mBackgroundDTO = null;
        mRelativeDTO = null;
        mTemplate0DTO = null;
        SportAdUtils.reqSnapShotAD(videoId, new SportAdUtils.ADCallBack<ADEntity>() {
            @Override
            public void onGetADSuccess(ADEntity retData) {
                // A response that is not OK or has no data goes to the failure path, which also
                // clears both flags. The view is told of success even when there is no snapshot
                // template; in that case no preload starts and showSnapShotButton is not called
                // from here.
                if (retData.isOK() && retData.getRetData() != null) {
                    mADRetData = retData.getRetData();
                    if (mvpView != null) {
                        mvpView.onRequestSportADSucceed(retData.getRetData(), videoId);
                    }
                    if (retData.getRetData().getSnapshot() != null
                            && retData.getRetData().getSnapshot().getTemplate_0() != null
                            && !retData.getRetData().getSnapshot().getTemplate_0().isEmpty()) {
                        // Only the first template in the list is used.
                        onGetSnapShotADSuccess(retData.getRetData().getSnapshot().getTemplate_0().get(0), videoId);
                    }
                } else {
                    onGetADFailure("data error");
                }
            }

            @Override
            public void onGetADFailure(String failMsg) {
                setCanSnapshot();
                if (mvpView != null) {
                    mvpView.onRequestSportADFailed(failMsg, videoId);
                }
            }
        });
    }

    /**
     * 获取快照广告成功
     *
     */
    public void onGetSnapShotADSuccess(ADRetData.SnapshotDTO.Template0DTO adEntity, final String videoId) {
        // A null template is ignored, leaving mTemplate0DTO unchanged.
        if (adEntity != null) {
            this.mTemplate0DTO = adEntity;
            preloadSnapShotResources(adEntity, videoId);
        }
    }

    /**
     * 获取广告数据bean
     *
     */
    public ADRetData getADRetData() {
        return mADRetData;
    }

    /**
     * 截图并合成转发图片
     *
     */
    public void generateShareBitmap() {
        if (mvpView == null) return;
        // Fails at once when the activity is gone or no background and placement data were stored,
        // which is the case whenever preloadSnapShotResources returned early.
        if (!CommonUtils.isActivityValid(mvpView.getActivity()) || mBackgroundDTO == null || mRelativeDTO == null
                || StringUtils.isEmpty(mBackgroundDTO.getUrl())) {
            mvpView.onGenerateShareBitmapFailed();
            return;
        }
        // The background has not loaded yet, so it is started in user mode (checkSuc false): a
        // failure shows a toast, and a success re-enters this method only if the icon flag is set
        // and the same video is still current.
        if (!mDownLoadAdSuc) {
            downloadADImg(false, mvpView.getCurrentVideoId());
            return;
        }
        OnCapturePictureCallback callback = new OnCapturePictureCallback() {
            @Override
            public void onSnapShot(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The background is loaded again at the same scaled size used for the preload.
                    // The frame is then drawn into the relative rectangle, with the unscaled DTO
                    // sizes passed to the merge.
                    Glide.with(mvpView.getActivity())
                            .asBitmap()
                            .load(mBackgroundDTO.getUrl())
                            .into(new SimpleTarget<Bitmap>(RSScreenUtils.SCREEN_VALUE(mBackgroundDTO.getWidth()), RSScreenUtils.SCREEN_VALUE(mBackgroundDTO.getHeight())) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Bitmap newBitmap = BitmapUtils.mergeVideoSnapShotBitmap(resource,
                                            mBackgroundDTO.getWidth(), mBackgroundDTO.getHeight(),
                                            bitmap,
                                            mRelativeDTO.getWidth(), mRelativeDTO.getHeight(),
                                            mRelativeDTO.getX(), mRelativeDTO.getY());
                                    if (newBitmap != null && !newBitmap.isRecycled()) {
                                        String[] permissions={ Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                        // The temporary share copy is written before the
                                        // permission check, so the share path is reported whether
                                        // or not the album save happens.
                                        String path =BitmapUtils.saveShareImage(newBitmap, "video_snapshot_temp_cache", true);
                                        if(!mChecker.lacksPermissions(permissions)){
                                            //有权限，保存到相册
                                            try {
                                                // Any exception while saving to the album is printed
                                                // and swallowed; the share still succeeds with the
                                                // temporary path.
                                                SaveMediaUtils.saveBitmapToAlbum(mvpView.getActivity(), newBitmap, "ssport_snapshot_" + TimeUtils.getFormatDate((new Date()).getTime()));
                                                ToastUtil.showToast(SSApplication.getInstance().getString(R.string.snapshot_save_gallery_tip));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        mvpView.onGenerateShareBitmapSucceed(path);
                                    } else {
                                        mvpView.onGenerateShareBitmapFailed();
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // A failed background load ends the flow with the same failure
                                    // callback as a failed capture.
                                    mvpView.onGenerateShareBitmapFailed();
                                }
                            });
                } else {
                    mvpView.onGenerateShareBitmapFailed();
                }
            }

            @Override
            public void onSnapShotError(String errMsg) {
                mvpView.onGenerateShareBitmapFailed();
            }
        };
        // The view captures the frame and reports the result through the callback above.
        mvpView.getSnapShotBitmap(callback);
    }

    /**
     * 预加载快照资源
     *
     * @param template0DTO 广告数据
     */
    private void preloadSnapShotResources(ADRetData.SnapshotDTO.Template0DTO template0DTO, final String videoId) {
        // Any missing piece, or a videoId that is no longer the current video, clears both flags
        // and shows the button with a null icon URL.
        if (mvpView == null || template0DTO == null || CommonUtils.isListEmpty(template0DTO.getImg())
                || template0DTO.getBackground() == null
                || !TextUtils.equals(videoId, mvpView.getCurrentVideoId())
                || org.apache.commons.lang3.StringUtils.isEmpty(template0DTO.getBackground().getUrl())
                || template0DTO.getRelative() == null) {
            setCanSnapshot();
            mvpView.showSnapShotButton(null, videoId);
            return;
        }
        // Only the first icon URL is used.
        String adIconUrl = template0DTO.getImg().get(0);
        BaseActivity activity = mvpView.getActivity();
        // The sizes must be positive because they define the merge layout; otherwise the same
        // fallback as above applies.
        if (org.apache.commons.lang3.StringUtils.isEmpty(adIconUrl)
                || template0DTO.getBackground().getWidth() <= 0 || template0DTO.getBackground().getHeight() <= 0
                || template0DTO.getRelative().getWidth() <= 0 || template0DTO.getRelative().getHeight() <= 0
                || !CommonUtils.isActivityValid(activity)) {
            setCanSnapshot();
            mvpView.showSnapShotButton(null, videoId);
            return;
        }
        mBackgroundDTO = template0DTO.getBackground();
        mRelativeDTO = template0DTO.getRelative();
        // The background preload runs silently (checkSuc true), so a failure only clears its flag.
        downloadADImg(true, videoId);
        Glide.with(activity)
                .load(adIconUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        setDownLoadAdIconSuc(false);
                        // On icon failure the button is still shown, with a null icon URL, and
                        // without rechecking the current video.
                        mvpView.showSnapShotButton(null, videoId);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The button appears only while the video is still current, so a late
                        // icon load from a previous video cannot show a stale button.
                        if (TextUtils.equals(videoId, mvpView.getCurrentVideoId())) {
                            setDownLoadAdIconSuc(true);
                            mvpView.showSnapShotButton(adIconUrl, videoId);
                        }
                        return false;
                    }
                })
                .preload(ScreenUtils.dip2px(SSApplication.getInstance(), 50), ScreenUtils.dip2px(SSApplication.getInstance(), 50));
    }

    /**
     * 下载快照广告图片
     */
    private void downloadADImg(boolean checkSuc, final String videoId) {
        // Callers check mvpView for null before calling; this method uses it directly.
        BaseActivity activity = mvpView.getActivity();
        if (!CommonUtils.isActivityValid(activity) || mBackgroundDTO == null || org.apache.commons.lang3.StringUtils.isEmpty(mBackgroundDTO.getUrl())) {
            // Only a user-initiated call (checkSuc false) shows the error toast; the preload path
            // fails silently.
            if (!checkSuc) {
                ToastUtil.showToast("出错啦，请稍后再试");
            }
            return;
        }
        Glide.with(activity).load(mBackgroundDTO.getUrl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                setDownLoadAdSuc(false);
                if (!checkSuc) {
                    ToastUtil.showToast("出错啦，请稍后再试");
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                setDownLoadAdSuc(true);
                // Only a user-initiated call re-enters generateShareBitmap, so the silent preload
                // never triggers a capture. It also needs the icon flag and an unchanged video.
                if (!checkSuc && isCanSnapshot() && TextUtils.equals(mvpView.getCurrentVideoId(), videoId)) {
                    generateShareBitmap();
                }
                return false;
            }
        }).preload(RSScreenUtils.SCREEN_VALUE(mBackgroundDTO.getWidth()), RSScreenUtils.SCREEN_VALUE(mBackgroundDTO.getHeight()));
    }

    /**
     * Only the icon flag counts here; the background flag is checked separately in
     * generateShareBitmap.
     */
    private boolean isCanSnapshot() {
        return mDownLoadAdIconSuc;
    }

    /**
     * Clears both load flags, so neither snapshot path proceeds until new loads succeed.
     */
    private void setCanSnapshot() {
        mDownLoadAdIconSuc = false;
        mDownLoadAdSuc = false;
    }

    private void setDownLoadAdSuc(boolean downLoadAdSuc) {
        this.mDownLoadAdSuc = downLoadAdSuc;
    }

    private void setDownLoadAdIconSuc(boolean downLoadAdIconSuc) {
        this.mDownLoadAdIconSuc = downLoadAdIconSuc;
    }

    /**
     * Returns the active template's imp list, or null before a template arrives and after each new
     * request; getClk below follows the same rule for the clk list.
     */
    public List<String> getImp() {
        return mTemplate0DTO == null ? null : mTemplate0DTO.getImp();
    }

    public List<String> getClk() {
        return mTemplate0DTO == null ? null : mTemplate0DTO.getClk();
    }

    /**
     * showSnapShotButton receives a null icon URL whenever no ad icon is available. The presenter
     * compares getCurrentVideoId with the video id of each request to ignore results that arrive
     * late.
     */
    public interface IVideoSnapShotView {

        void showSnapShotButton(String adIconUrl, String videoId);

        BaseActivity getActivity();

        void getSnapShotBitmap(OnCapturePictureCallback callback);

        String getCurrentVideoId();

        void onRequestSportADSucceed(ADRetData adRetData, String videoId);

        void onRequestSportADFailed(String msg, String videoId);

        void onGenerateShareBitmapSucceed(String bitmapPath);

        void onGenerateShareBitmapFailed();
    }
}
