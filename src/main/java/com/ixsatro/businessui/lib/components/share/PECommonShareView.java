/*
 * Share panel: a list of platform buttons, an optional image preview, and close targets. setInfo
 * asks the host's share API for the platforms and rebuilds one item view per platform. For image
 * shares it downloads the image with Fresco and writes a local file path back into the same share
 * entity that the item click handlers use. Item taps call the matching share2* method, then tell
 * the listener which platform was chosen and ask it to close. The top area and the cancel button
 * only close. The dialog wrapper must call setInfo and setOnItemClickListener before showing the
 * panel.
 */
package com.ixsatro.businessui.lib.components.share;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.ixsatro.base.lib.utils.PECollectionUtils;
import com.ixsatro.base.lib.utils.PEPermissionManager;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.share.PEShareTypeMapper;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.webview.utils.PEBitmapUtils;
import com.ixsatro.ui.base.PEBaseActivity;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.util.PEActivityUtils;
import com.ixsatro.ui.util.PEFrescoUtils;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PETextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class PECommonShareView extends PEScreenSizeFrameLayout implements View.OnClickListener {

    private OnItemClickListener onItemClickListener;
    /**
     * The last insets passed to refreshSystemWindowInsets. They are all zero at construction, so
     * the panel starts with no padding.
     */
    private final Rect systemWindowInsets = new Rect();
    private ViewGroup layoutBottom;

    private PESimpleDraweeView mIvPreView;
    private String qpid;
    /**
     * Platforms from the latest setInfo call. The list is cleared at the start of each call, so
     * entries never pile up across calls.
     */
    private final List<PESharePlatform> sharePlatforms = new ArrayList<>();
    private ShareListContainer shareListContainer = null;

    public PECommonShareView(@NonNull Context context) {
        super(context);
        init(context);
    }
    public PECommonShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public PECommonShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public PECommonShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    /**
     * All four constructors end here. The layout is inflated straight into this frame, and the
     * list container, preview and click targets are looked up from it.
     */
    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pe_layout_common_share_view, this);
        shareListContainer = contentView.findViewById(R.id.share_list_container);
        mIvPreView = contentView.findViewById(R.id.iv_preview_img);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pe_demand_share_list_in);
        LayoutAnimationController controller = new LayoutAnimationController(animation);

        // The controller keeps a reference to this same Animation object, so setting the
        // interpolator after the controller is built still affects every item.
        animation.setInterpolator(new OvershootInterpolator());
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // The delay is a fraction of the animation's duration between one child and the next. With
        // a 300 ms animation, each item starts 30 ms after the one before it.
        controller.setDelay(0.1f);
        shareListContainer.setLayoutAnimation(controller);
        refreshSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);

        View topView = findViewById(R.id.top_view);
        layoutBottom = findViewById(R.id.layout_bottom);
        PETextView tvCancel = findViewById(R.id.tv_cancel);

        topView.setOnClickListener(this);
        layoutBottom.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * rpage and qpid are captured by every item click handler and passed on as the share API's
     * rpage and eventPage. qpid is also kept in a field.
     */
    public void setInfo(PEShareEntity shareInfo, PEPlayerInfo mPlayerInfo, String rpage, String qpid) {
        this.qpid = qpid;
        sharePlatforms.clear();
        Collection<PESharePlatform> shareList = PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().getPlatformList(shareInfo, mPlayerInfo);
        // An empty platform list returns before shareInit and before the container is rebuilt.
        if (PECollectionUtils.INSTANCE.isEmpty(shareList)) {
            return;
        }
        PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().shareInit(getContext());
        sharePlatforms.addAll(shareList);
        if (shareListContainer != null) {
            shareListContainer.removeAllViews();
            // The image download runs alongside building the item views. A tap on a platform
            // before the download finishes shares with the entity's original URL values.
            if (PEShareTypeMapper.needsImageDownload(shareInfo) && getContext() != null) {
                if (shareInfo.shareType.equals("4")) {
                    mIvPreView.setVisibility(VISIBLE);
                }
                // Nothing happens on failure, so the entity keeps its original values.
                PEFrescoUtils.INSTANCE.getBitmapWithFresco(getContext(), shareInfo.shareUrl, new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                            return;
                        }
                        // Adding a random UUID to the URL before hashing gives each download its
                        // own file name, even for the same URL.
                        String filePath = PEBitmapUtils.saveShareImage(getContext(), bitmap, PEBitmapUtils.toMd5((shareInfo.shareUrl + UUID.randomUUID()).getBytes(), true));
                        if (shareInfo.shareType.equals("4")) {
                            // The preview gets its own copy, so what it shows does not depend on
                            // how long Fresco keeps its bitmap. A missing config falls back to
                            // ARGB_8888.
                            Bitmap.Config previewCfg = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
                            mIvPreView.setImageBitmap(bitmap.copy(previewCfg, false));
                            saveImage(bitmap);
                        }
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            // Changes the shared shareInfo in place. Every icon and URL field
                            // points to the local file, the type becomes "3", and preview is
                            // turned on. Item clicks read the same object, so shares after this
                            // point use the local image.
                            if (file.exists() && file.isFile()) {
                                shareInfo.setShare_icon(file.getAbsolutePath());
                                shareInfo.setShare_url(file.getAbsolutePath());
                                shareInfo.shareIcon = file.getAbsolutePath();
                                shareInfo.shareUrl = file.getAbsolutePath();
                                shareInfo.shareWeiboUrl = file.getAbsolutePath();
                                shareInfo.share_new_url = file.getAbsolutePath();
                                shareInfo.shareType = "3";
                                shareInfo.setShare_type("3");
                                shareInfo.local_image_url = file.getAbsolutePath();
                                shareInfo.setPreView(true);
                            }
                        }
                    }

                    @Override
                    protected void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {

                    }
                });
            }
            // One item view per platform, added in the order the host API returned them.
            for (int i = 0; i < sharePlatforms.size(); i++) {
                ShareListPortItemView shareListPortItemView = new ShareListPortItemView(getContext());
                PESharePlatform sharePlatform = sharePlatforms.get(i);
                shareListPortItemView.setData(sharePlatform.getPlatformIconId(), sharePlatform.getPlatformName());
                shareListPortItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null platform type makes the tap do nothing. A type that no case
                        // matches still notifies the listener and closes, but calls no share
                        // method.
                        if (sharePlatform.getPlatformType() != null) {
                            // Initialises the share API again right before sharing. setInfo only
                            // did this when the list was not empty.
                            PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().shareInit(getContext());
                            String platformType = sharePlatform.getPlatformType();
                            switch (platformType) {
                                case "wechat":
                                    PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2Weixin(rpage, qpid, shareInfo);
                                    break;
                                case "wechatpyq":
                                    PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2WeixinCircle(rpage, qpid, shareInfo);
                                    break;
                                case "qq":
                                    PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2QQ(rpage, qpid, shareInfo);
                                    break;
                                case "zfb":
                                    PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2ZFB(rpage, qpid, shareInfo);
                                    break;
                                case "qqsp":
                                    PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2QZone(rpage, qpid, shareInfo);
                                    break;
                                case "xlwb":
                                    PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2Weibo(rpage, qpid, shareInfo);
                                    break;
                                case "link":
                                    PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2COPYLIKE(rpage, qpid, shareInfo);
                                    break;
                            }
                            // The listener hears about the share first and closes second. In the
                            // dialog, closing dismisses it, which then fires the caller's
                            // onDismiss.
                            notifyShareItemClick(platformType);
                            notifyClose();
                        }
                    }
                });
                shareListContainer.addView(shareListPortItemView);
            }
        }
    }
    /**
     * Returns without saving, and without asking the user, when storage permission is missing. It
     * saves a copy of the bitmap, and saveImageToGallery recycles that copy afterwards.
     */
    private void saveImage(Bitmap bitmap) {
        final String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (bitmap == null || bitmap.isRecycled()) return;
        PEBaseActivity activity = PEActivityUtils.INSTANCE.findActivityForBase(getContext());
        if (!PEPermissionManager.INSTANCE.hasStoragePermission(activity)) {
            return;
        }
        Bitmap.Config cfg = bitmap.getConfig();
        if (cfg == null) cfg = Bitmap.Config.ARGB_8888; // 安全兜底
        Bitmap copy = bitmap.copy(cfg, false);
        if (copy == null || copy.isRecycled()) return;
        saveImageToGallery(copy);
    }
    private void saveImageToGallery(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            PEToastUtil.INSTANCE.showShortToast(getContext(), "保存失败");
            return;
        }

        // The name is the current time in milliseconds after a fixed prefix. At 123 ms the album
        // file would be "ssport_reservation_poster123.png".
        String imageFileName = System.currentTimeMillis() + ".png";
        SaveMediaUtils.saveBitmapToAlbum(getContext(), bitmap, "ssport_" + "reservation_poster" + imageFileName);
        // Recycles the copy made in saveImage. The caller's bitmap is untouched.
        bitmap.recycle();
        PEToastUtil.INSTANCE.showShortToast(getContext(), "已保存至相册");
    }

    /**
     * The dialog wrapper calls this after show, and it runs only on the list container, not on the
     * whole panel.
     */
    @Override
    public void startLayoutAnimation() {
        if (shareListContainer != null) {
            shareListContainer.startLayoutAnimation();
        }
    }


    private void showNotSupportShareTip() {
        PEToastUtil.INSTANCE.showShortToast(getContext(), Integer.valueOf(R.string.pe_immersion_share_not_surpport));
    }

    /**
     * Stores the insets and applies them as padding, so the panel's content stays clear of system
     * bars by those amounts.
     */
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        systemWindowInsets.left = left;
        systemWindowInsets.top = top;
        systemWindowInsets.right = right;
        systemWindowInsets.bottom = bottom;
        setPadding(left, top, right, bottom);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private void notifyClose() {
        if (onItemClickListener != null) {
            onItemClickListener.onClose();
        }
    }
    private void notifyShareItemClick(String platformType) {
        if (onItemClickListener != null) {
            onItemClickListener.onShareItemClick(platformType);
        }
    }

    /**
     * Drops the preview's drawable, so the preview copy of the bitmap is not held after the panel
     * leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIvPreView != null) {
            mIvPreView.setImageDrawable(null);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_view|| id == R.id.tv_cancel) {
            notifyClose();
        } else if (id == R.id.layout_bottom) {

        }
    }

    /**
     * Implemented by PECommonShareDialog: onClose dismisses the dialog and onShareItemClick
     * forwards to the caller.
     */
    public interface OnItemClickListener {
        void onClose();
        void onShareItemClick(String platformType);
    }
}
