/*
 * Builds a shareable snapshot framed by an ad. It picks a frame ad from the ad response, caches
 * that ad's background image on disk and shows or hides the entry button. When the entry is
 * clicked it draws the player capture into the ad's area and saves the result. Control runs from
 * setAdsResponse to setSnapshotAds, then through the click to onCapturePicture, the composing
 * step, a worker-thread save and finally onSnapshotImageCreated on the main thread. mSnapShotAdVO
 * carries the chosen ad between these steps, and the static folders and last-use time are shared
 * by all instances for cache cleanup.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEBitmapUtils;
import com.ixsatro.base.lib.utils.PECollectionUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PEFileUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEPermissionManager;
import com.ixsatro.base.lib.utils.PESecurityUtils;
import com.ixsatro.business.lib.ad.entity.PESnapshotAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.utils.IxsatroAppDefHandler;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity;
import com.ixsatro.ui.util.IDownloadResult;
import com.ixsatro.ui.util.IPEResult;
import com.ixsatro.ui.util.PEFrescoUtils;
import com.ixsatro.ui.util.PEToastUtil;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PESnapshotBaokuangAdPresenter implements PESnapshotBaokuangAdContract.IPresenter {

    private static final String TAG = "SnapshotBaokuangAdPresenter";

    private PESnapshotBaokuangAdContract.IView mView;

    private SnapshotAdVO mSnapShotAdVO;

    private static final String SNAPSHOTBAOKUANG_IMG_APP_FOLDER = "snapshotBaokuangCatch/shareImg/";
    private static final String SNAPSHOTBAOKUANG_BK_APP_FOLDER = "snapshotBaokuangCatch/adBk/";

    /**
     * The background cache and the composed-image folders both sit under the app's external files
     * directory and are resolved once, when the class loads.
     */
    private static File sSnapshotBaokuangBkDir = new File(PEBusinessLib.INSTANCE.getHostApi().getAppContext().getExternalFilesDir(""), SNAPSHOTBAOKUANG_BK_APP_FOLDER);

    private static File sSnapshotBaokuangImgDir = new File(PEBusinessLib.INSTANCE.getHostApi().getAppContext().getExternalFilesDir(""), SNAPSHOTBAOKUANG_IMG_APP_FOLDER);

    /**
     * Time the last composed image was produced. It starts at 0 in each process, so the first
     * clearSnapshotImageCache call in a process always passes the one-day check.
     */
    private static long sSnapshotImgUseTime;

    private PEBaseBizVmActivity<?, ?> mActivity;

    public PESnapshotBaokuangAdPresenter(PEBaseBizVmActivity<?, ?> activity, PESnapshotBaokuangAdContract.IView view) {
        mActivity = activity;
        this.mView = view;
    }

    /**
     * Deletes the composed-image folder on a worker thread, but only if no image has been produced
     * in the last 24 hours. For example, if the last image was made 2 hours ago the call returns
     * without deleting anything.
     */
    public static void clearSnapshotImageCache() {

        if (System.currentTimeMillis() - sSnapshotImgUseTime < DateUtils.DAY_IN_MILLIS) {
            return;
        }

        IxsatroAppDefHandler.instance().executeInWorkThread(new Runnable() {
            @Override
            public void run() {
                PEFileUtils.INSTANCE.deleteFile(sSnapshotBaokuangImgDir.getAbsolutePath());
            }
        });
    }

    @Override
    public void setAdsResponse(Map<String, List<PESnapshotAdTemplateBean>> ads) {

        PESnapshotAdTemplateBean snapshotAd = null;

        if (ads != null && !PECollectionUtils.INSTANCE.isEmpty(ads)) {

            Collection<List<PESnapshotAdTemplateBean>> values = ads.values();

            // The break leaves only the inner loop, so a template-0 ad in a later list replaces an
            // earlier pick. The last match in the map's iteration order wins, and with no match
            // the ads are cleared by passing null.
            for (List<PESnapshotAdTemplateBean> value : values) {

                if (PECollectionUtils.INSTANCE.isEmpty(value)) {
                    continue;
                }

                for (PESnapshotAdTemplateBean ad : value) {
                    // template 0 is the snapshot frame ad
                    if (ad != null && ad.getTemplate() == 0) {
                        snapshotAd = ad;
                        break;
                    }
                }
            }
        }

        setSnapshotAds(snapshotAd);
    }

    @Override
    public void setSnapshotAds(PESnapshotAdTemplateBean bean) {

        if (bean != null) {
            mSnapShotAdVO = new SnapshotAdVO(bean);
        } else {
            mSnapShotAdVO = null;
        }

        String icon = null;
        String bk = null;

        if (mSnapShotAdVO != null) {
            bk = mSnapShotAdVO.getBackgroundUrl();
            icon = mSnapShotAdVO.getImgUrl();
        }

        PELogUtils.INSTANCE.d(TAG, "setBaokuangAds icon:" + icon + ", bk:" + bk);

        // The entry is offered only when both the icon URL and the background URL are non-empty.
        // The background is then preloaded into the disk cache so a later click can usually
        // compose without waiting for a download.
        boolean isSupported = !TextUtils.isEmpty(icon) && !TextUtils.isEmpty(bk);

        if (isSupported) {
            load(bk, new IPEResult<String, File>() {
                @Override
                public void onResult(String from, File bmp) {
                    if (bmp == null) {
                        PELogUtils.INSTANCE.d(TAG, "bk loaded null");
                    } else {
                        PELogUtils.INSTANCE.d(TAG, "bk loaded:" + bmp.getAbsolutePath() + ", from: " + from);
                    }
                }
            });
        }

        onSnapshotAdEnterVisibleChanged(isSupported, icon);
    }

    private boolean mSnapshotAdEnterVisible;

    @Override
    public boolean isShowSnapshotAdEnter() {
        return mSnapshotAdEnterVisible;
    }

    @Override
    public void onSnapshotEnterBtnVisibled() {

        // Reports an impression only while the entry is shown and a chosen ad with a template
        // exists.
        if (!isShowSnapshotAdEnter()) {
            return;
        }

        if (mSnapShotAdVO == null || mSnapShotAdVO.adTemplate == null) {
            return;
        }

        PEBusinessLib.INSTANCE.getHostApi().getDataAPI().reportAdImp(mSnapShotAdVO.adTemplate.getImp());
    }

    @Override
    public void onSnapshotBaokuangBtnClicked() {

        if (mSnapShotAdVO != null && mSnapShotAdVO.adTemplate != null) {
            PEBusinessLib.INSTANCE.getHostApi().getDataAPI().reportAdClk(mSnapShotAdVO.adTemplate.getClk());
        }

        // Asks the view to capture and then immediately opens the dialog with no file. The
        // finished image arrives later through onSnapshotBaokuangImageLoaded.
        if (mView != null) {

            mView.capturePicture();

            showSnapshotBaokuangImage(null);
        }
    }

    @Override
    public void onSnapshotBaokuangDialogDismiss() {
    }

    @Override
    public void onCapturePicture(Bitmap bmp) {

        PELogUtils.INSTANCE.d(TAG, "onCapturePicture bmp:" + ((bmp == null) ? null : (bmp.getWidth() + "," + bmp.getHeight())));

        // With an ad, the capture is framed on the ad background. Without an ad, a non-null
        // capture is saved as it is, and a null capture reports a null image straight away.
        if (mSnapShotAdVO != null) {
            loadSnapshotBaokuangImage(bmp);
        } else if (bmp != null) {
            saveSnapshotBaokuangImage(bmp);
        } else {
            onSnapshotImageCreated(null);
        }
    }

    private void loadSnapshotBaokuangImage(Bitmap bmp) {

        // The callback may run at once when the background is already cached, or later from the
        // download result. A null file or a null capture makes the first use throw, and the catch
        // then reports a null image.
        load(mSnapShotAdVO.getBackgroundUrl(), (from, file) -> {
            PELogUtils.INSTANCE.d(TAG, "bk loaded:" + (file == null ? null : file.getAbsolutePath()) + ", from: " + from);

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                Bitmap outBmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                Canvas c = new Canvas(outBmp);

                float snapshotRatio = bmp.getWidth() / (float) bmp.getHeight();

                float x = mSnapShotAdVO.getSnapshotX();
                float y = mSnapShotAdVO.getSnapshotY();
                float w = mSnapShotAdVO.getSnapshotWidth();
                float h = mSnapShotAdVO.getSnapshotHeight();

                //保持截图比例，居中放入广告区域
                float ratio = (snapshotRatio - w / h);
                if (ratio > 0.01f) {
                    h = w / snapshotRatio;
                    y += (mSnapShotAdVO.getSnapshotHeight() - h) / 2.0f;
                } else if (ratio < -0.01f) {
                    w = snapshotRatio * h;
                    x += (mSnapShotAdVO.getSnapshotWidth() - w) / 2.0f;
                }

                c.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), new RectF(x, y, x + w, y + h), null);

                // The capture is released once it has been drawn; outBmp lives on and is released
                // by the save step.
                if (bmp != outBmp) {
                    bmp.recycle();
                }

                saveSnapshotBaokuangImage(outBmp);

            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
                PELogUtils.INSTANCE.w("videoList", "bk load exception:" + (e.getMessage() == null ? "null" : e.getMessage()) + ", from from: " + from);

                onSnapshotImageCreated(null);
            }
        });
    }

    /**
     * Takes ownership of bmp and recycles it after both saves, so callers must not touch it
     * afterwards. If the app-folder save returns null, the view is never notified. The gallery
     * copy and its toast depend only on storage permission and the gallery save result.
     */
    private void saveSnapshotBaokuangImage(Bitmap bmp) {
        IxsatroAppDefHandler.instance().executeInWorkThread(new Runnable() {
            @Override
            public void run() {

                // The current time in milliseconds names the file, so saves made in different
                // milliseconds do not overwrite each other.
                String fileName = System.currentTimeMillis() + ".png";

                File snapshotAdImg = PEBitmapUtils.INSTANCE.saveBitmapToApp(bmp, new File(sSnapshotBaokuangImgDir, fileName));

                if (snapshotAdImg != null) {
                    IxsatroAppDefHandler.instance().executeInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            onSnapshotImageCreated(snapshotAdImg);
                        }
                    });
                }

                if (PEPermissionManager.INSTANCE.hasStoragePermission(mActivity) && PEBitmapUtils.INSTANCE.saveBitmapToGallery(bmp, fileName, PEBusinessLib.INSTANCE.getHostApi().getAppContext()) != null) {
                    PEToastUtil.INSTANCE.showShortToast(mActivity, R.string.pe_snapshot_save_gallery_tip);
                }

                bmp.recycle();
            }
        });
    }

    private void onSnapshotImageCreated(File snapshotAdImg) {

        // Recording the time here postpones clearSnapshotImageCache for a day, whether or not an
        // image was produced.
        sSnapshotImgUseTime = System.currentTimeMillis();

        if (mView != null) {
            mView.onSnapshotBaokuangImageLoaded(snapshotAdImg);
        }
    }

    private void showSnapshotBaokuangImage(File snapshotAdImg) {
        if (mView != null) {
            mView.showSnapshotBaokuangImage(mSnapShotAdVO, snapshotAdImg);
        }
    }

    private File getSnapShotAdBkFilePath(String key) {
        // Hashing the URL gives each background URL one fixed file name, which lets load detect a
        // cached copy by checking that the file exists.
        return new File(sSnapshotBaokuangBkDir, PESecurityUtils.INSTANCE.md5(key) + ".png");
    }

    private void load(String url, IPEResult<String, File> cb) {

        if (cb == null) {
            return;
        }

        // An empty URL reports a null file at once, and a cached file is reported at once, in both
        // cases on the caller's thread.
        if (TextUtils.isEmpty(url)) {
            cb.onResult(url, null);
            return;
        }

        File targetFile = getSnapShotAdBkFilePath(url);
        if (targetFile.exists()) {
            cb.onResult(url, targetFile);
            return;
        }

        // The whole background folder is wiped before a download, so at most one ad background is
        // kept on disk.
        PEFileUtils.INSTANCE.deleteFile(sSnapshotBaokuangBkDir.getAbsolutePath());

        PELogUtils.INSTANCE.d(TAG, "load bk:" + targetFile.getAbsolutePath());

        PEFrescoUtils.INSTANCE.downloadImage(PEBusinessLib.INSTANCE.getHostApi().getAppContext(), url, targetFile, new IDownloadResult() {

            @Override
            public void onResult(File file) {
                cb.onResult(url, file);
            }

            @Override
            public void onFail(String from) {
                // On failure the callback still gets targetFile, so it receives a path whether or
                // not the download wrote it. The decode in loadSnapshotBaokuangImage then runs
                // into its catch path when nothing usable is there.
                cb.onResult(url, targetFile);
            }
        });
    }

    private void onSnapshotAdEnterVisibleChanged(boolean visible, String imgUrl) {
        PELogUtils.INSTANCE.d(TAG, "onShowSnapshot=" + visible);

        // The view is told only when visibility actually changes, so repeated ad responses with
        // the same result cause no extra calls.
        if (mSnapshotAdEnterVisible == visible) {
            return;
        }

        mSnapshotAdEnterVisible = visible;

        if (mView != null) {
            mView.onShowsnapshotAdEnter(visible, imgUrl);
        }
    }

    /**
     * Wraps the chosen ad template and reads from it with null checks. A missing template or
     * missing parts give null URLs and zero coordinates, and width and height are truncated to
     * int.
     */
    public static class SnapshotAdVO {

        private PESnapshotAdTemplateBean adTemplate;

        public SnapshotAdVO(PESnapshotAdTemplateBean adTemplate) {
            this.adTemplate = adTemplate;
        }

        public String getBackgroundUrl() {
            if (adTemplate == null) {
                return null;
            }

            PESnapshotAdTemplateBean.SnapshotBackground bk = adTemplate.getBackground();
            if (bk != null) {
                return bk.getUrl();
            }

            return null;
        }

        public PESnapshotAdTemplateBean.SnapshotBackground getBackground() {
            if (adTemplate == null) {
                return null;
            }
            return adTemplate.getBackground();
        }

        public int getSnapshotX() {

            if (adTemplate == null) {
                return 0;
            }

            PESnapshotAdTemplateBean.SnapshotRelative relative = adTemplate.getRelative();

            if (relative != null) {
                return relative.getX();
            }

            return 0;
        }

        public int getSnapshotY() {

            if (adTemplate == null) {
                return 0;
            }

            PESnapshotAdTemplateBean.SnapshotRelative relative = adTemplate.getRelative();

            if (relative != null) {
                return relative.getY();
            }

            return 0;
        }

        public int getSnapshotWidth() {
            if (adTemplate == null) {
                return 0;
            }

            PESnapshotAdTemplateBean.SnapshotRelative relative = adTemplate.getRelative();

            if (relative != null) {
                return (int) relative.getWidth();
            }

            return 0;
        }

        public int getSnapshotHeight() {

            if (adTemplate == null) {
                return 0;
            }

            PESnapshotAdTemplateBean.SnapshotRelative relative = adTemplate.getRelative();

            if (relative != null) {
                return (int) relative.getHeight();
            }

            return 0;
        }

        public String getImgUrl() {
            if (adTemplate == null) {
                return null;
            }

            List<String> snapshotImgList = adTemplate.getImg();

            if (snapshotImgList != null && !snapshotImgList.isEmpty()) {
                // Only the first image in the list is used as the entry icon.
                return snapshotImgList.get(0);
            }

            return null;
        }
    }
}
