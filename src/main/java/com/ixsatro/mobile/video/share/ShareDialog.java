/*
 * Shows a bottom-sheet share dialog for a ShareEntity passed in through its arguments, hiding the
 * share targets it disables and, in preview mode, showing the local image above them. A click on a
 * target may first load the entity's bitmap from the local file, then goes to clickToShare.
 * clickToShare maps the clicked view to a share type, and the static shareByType calls SNSManager,
 * adds task score and posts a statistics event whose name gets a one-digit suffix. Saving to the
 * gallery goes through a storage-permission check. If permission is missing, the host must pass
 * the result to onRequestPermissionsResultInner, which finishes the save. The static showDialog
 * methods build the arguments Bundle and show the dialog on the host activity's support fragment
 * manager.
 */
package com.ixsatro.mobile.video.share;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.view.PermissionTipView;
import com.ixsatro.mobile.video.matchvideomodule.forward.activity.ForwardPageActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.PermissionsChecker;
import com.ixsatro.mobile.video.utils.SaveMediaUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.vdbmodule.viewpager.view.VBVideoActivity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.apache.commons.lang3.StringUtils;

/**
 * The lifecycle order matters: onCreateView inflates the layout and sets view and mIvPreView,
 * onViewCreated reads shareInfo, and onStart then sizes the window from isPreviewMode, which needs
 * both.
 */
public class ShareDialog extends DialogFragment {

    /**
     * Preview image view; it stays null when the host is VBVideoActivity, so isPreviewMode is then
     * false for that host.
     */
    private ImageView mIvPreView;

    /**
     * Read from the "shareInfo" argument in onViewCreated. Its bitmap field is filled or cleared
     * by the share and save paths.
     */
    private ShareEntity shareInfo;

    /**
     * Set by callers through setOnDismissListener and called last in onDismiss.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Taken from the "isDartMode" argument; false when the arguments or the key are missing.
     */
    private boolean mIsDartMode = false;

    /**
     * Root of the inflated layout, used by checkShowShareStatus and checkResetBack, so both need
     * onCreateView to have run first.
     */
    private View view;

    /**
     * Created at the end of onViewCreated and used by saveImage and the permission result handler.
     */
    private PermissionsChecker mChecker;

    /**
     * Only found in the LiveVideoActivity and ForwardPageActivity/dart layouts; elsewhere it stays
     * null and the tip task does nothing.
     */
    private PermissionTipView mPermissionTipView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Must run before the layout choice below, because mIsDartMode decides the third branch.
        initArguments();

        //去除dialog的脑袋边框
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //设置dialog对话框靠下方显示
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);

        // The host type is checked first, so the dart flag only matters when the host is neither
        // VBVideoActivity nor LiveVideoActivity. The VBVideoActivity branch wires no preview and
        // no outside-tap dismiss.
        if (getActivity() instanceof VBVideoActivity)
            view = inflater.inflate(R.layout.dialog_live_video_share, container, false);
        else if (getActivity() instanceof LiveVideoActivity) {
            view = inflater.inflate(R.layout.dialog_live_video_share, container, false);
            mIvPreView = view.findViewById(R.id.iv_preview_img);
            mIvPreView.setOnClickListener(v -> {

            });
            // A tap on sv_root closes the dialog.
            view.findViewById(R.id.sv_root).setOnClickListener(v -> dismiss());
            mPermissionTipView = view.findViewById(R.id.pt_permission_tip);
        } else if (getActivity() instanceof ForwardPageActivity || mIsDartMode) {
            view = inflater.inflate(R.layout.dialog_live_video_share, container, false);

            mIvPreView = view.findViewById(R.id.iv_preview_img);
            mIvPreView.setOnClickListener(v -> {

            });

            view.findViewById(R.id.sv_root).setOnClickListener(v -> {
                dismiss();
            });

            mPermissionTipView = view.findViewById(R.id.pt_permission_tip);
        } else {
            // Default layout for any other host; it has no permission tip view.
            view = inflater.inflate(R.layout.dialog_share, container, false);
            mIvPreView = view.findViewById(R.id.iv_preview_img);
            mIvPreView.setOnClickListener(v -> {

            });
            view.findViewById(R.id.sv_root).setOnClickListener(v -> {
                dismiss();
            });
        }
        return view;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, closes the dialog instead of relaying it
        // out.
        dismiss();
    }

    private void initArguments() {
        if (getArguments() != null) {
            mIsDartMode = getArguments().getBoolean("isDartMode");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Preview mode fills the screen so the image fits above the targets; otherwise the sheet
        // only wraps its content at the bottom.
        if (!isPreviewMode())
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        else
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A missing or wrong-typed entry gives null, which shows a toast and closes the dialog
        // before any listener is wired.
        shareInfo = (ShareEntity) getArguments().getSerializable("shareInfo");
        if (shareInfo == null) {
            ToastUtil.showShortToast("参数错误");
            dismiss();
            return;
        }
        // Runs on the view field set in onCreateView, so visibility is settled before any click
        // can happen.
        checkShowShareStatus(shareInfo);
        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only when the entity asks for a reload, has a local path and has no bitmap yet,
                // is the image decoded through Glide, with memory and disk caches skipped. Every
                // other case shares at once.
                if (shareInfo.needReloadBitmapFromLocal && StringUtils.isNotEmpty(shareInfo.local_image_url) && shareInfo.bitmap == null) {
                    // If the context is gone or invalid, the click is dropped and nothing is
                    // shared.
                    if (getContext() != null && GlideImageUtils.isContextValid(getContext())) {
                        Glide.with(getContext()).asBitmap().load(shareInfo.local_image_url).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        shareInfo.bitmap = resource;
                                        // Success stores the loaded bitmap so shareByType and the
                                        // save path can use it.
                                        clickToShare(v);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        // A failed load still shares, only without the bitmap.
                                        clickToShare(v);
                                    }
                                });
                    }
                } else {
                    clickToShare(v);
                }

            }
        };
        view.findViewById(R.id.share_weixin).setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_weixin_timeline).setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_qq).setOnClickListener(shareClickListener);
        View saveImgView = view.findViewById(R.id.save_img);
        if (saveImgView != null)
            saveImgView.setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_wb).setOnClickListener(shareClickListener);
        // Cancel goes through the same listener, so it too can trigger the bitmap reload before it
        // dismisses.
        view.findViewById(R.id.txt_cancel).setOnClickListener(shareClickListener);
        setDialogStyle();

        // The preview is shown only when isPreviewMode holds and a context exists. Live and
        // forward hosts load it as is; other hosts get 20dp rounded corners.
        if (isPreviewMode() && getContext() != null) {
            mIvPreView.setVisibility(View.VISIBLE);

            if (getActivity() instanceof LiveVideoActivity || getActivity() instanceof ForwardPageActivity) {
                Glide.with(getContext()).load(shareInfo.local_image_url).into(mIvPreView);
            } else {
                Glide.with(getContext()).load(shareInfo.local_image_url).transform(new RoundedCornersTransformation(ScreenUtils.dip2px(getContext(), 20), 0))
                        .skipMemoryCache(true).override(mIvPreView.getWidth(), mIvPreView.getHeight()).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPreView);
            }

            // A preview-shown statistics event is queued only when the entity has one.
            if (!StringUtils.isEmpty(shareInfo.getSharePreviewUpload())) {
                RSDataPost.shared().addEvent(shareInfo.getSharePreviewUpload());
            }

        }

        // Created last, so if the early return above was taken, mChecker stays null.
        mChecker = new PermissionsChecker(getActivity());
    }


    private void clickToShare(View v) {
        // Each target id maps to a share type. For example, share_qq gives "qq", which shareByType
        // turns into a "3" suffix.
        String shareType = "";
        if (v.getId() == R.id.share_weixin) {
            shareType = "session";
        } else if (v.getId() == R.id.share_weixin_timeline) {
            shareType = "timeline";
        } else if (v.getId() == R.id.share_qq) {
            shareType = "qq";
        } else if (v.getId() == R.id.save_img) {
            shareType = "save_img";
        } else if (v.getId() == R.id.share_wb) {
            shareType = "sina";
        } else if (v.getId() == R.id.txt_cancel) {
            // Cancel queues its own event if there is one; the dismiss below runs again and the
            // bitmap is cleared.
            dismiss();
            if (!StringUtils.isEmpty(shareInfo.getShareUploadCancel()))
                RSDataPost.shared().addEvent(shareInfo.getShareUploadCancel());
        }
        if (v.getId() != R.id.txt_cancel) {

            // In preview mode, a missing or recycled bitmap is decoded at once from the local
            // file, on the calling thread.
            if (shareInfo.isPreView() && (shareInfo.bitmap == null || shareInfo.bitmap.isRecycled())) {
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                shareInfo.bitmap = BitmapFactory.decodeFile(shareInfo.local_image_url, newOpts);
            }

            // The save path doesn't dismiss here: saveImage closes the dialog itself when
            // permission is already held, and otherwise the permission result handler does it
            // later. shareByType still adds the "5" suffix event right away.
            if ("save_img".equals(shareType)) {
                saveImage();
                shareByType(shareType, shareInfo);
            } else {
                shareByType(shareType, shareInfo);
                // The bitmap reference is dropped after sharing so the entity doesn't keep the
                // image alive.
                shareInfo.bitmap = null;
                dismiss();
            }
        } else {
            shareInfo.bitmap = null;
            dismiss();
        }

    }

    /**
     * With permission, it saves, closes and clears the bitmap at once. Without it, it asks for
     * permission and schedules the tip 300 ms later; the result handler cancels that task, so the
     * tip only shows while the request is still open.
     */
    private void saveImage() {
        String[] STORAGE_ARRAY = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (mChecker.lacksPermissions(STORAGE_ARRAY)) {
            Dispatcher.getMainHandler().postDelayed(mPermissionTipsTask, 300);
            mChecker.requestPermissions(STORAGE_ARRAY);
        } else {
            Logcat.d("mainactivity----", " 全部权限都已获取---------");
            mChecker.allPermissionsGranted();
            saveImageToGallery(shareInfo);
            dismiss();
            shareInfo.bitmap = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (shareInfo != null && !StringUtils.isEmpty(shareInfo.getShareUpload())) {
            // Every resume resends a rewritten event. For example, "x_shareto_3030" becomes
            // "x_share_2011".
            String replaceShareUpload = shareInfo.getShareUpload().replace("shareto", "share").replace("3030", "2011");
            RSDataPost.shared().sendEvent(replaceShareUpload);
        }
    }

    public boolean isPreviewMode() {

        // Requires a loaded entity flagged as preview, a non-empty local image path and a preview
        // view from the layout. The last check is false for VBVideoActivity hosts.
        return shareInfo != null && shareInfo.isPreView() && !com.ixsatro.mobile.video.utils.StringUtils.isEmpty(shareInfo.local_image_url) && mIvPreView != null;
    }

    public static void shareByType(String shareType, ShareEntity shareInfo) {

        // A missing or empty event name becomes "def", so a session share posts "def1".
        String share_upload = StringUtils.defaultIfEmpty(shareInfo.getShareUpload(), "def");

        if ("session".equals(shareType)) {
            // 增加分享的分数
            TaskScoreUtils.addTaskScore(4);

            SNSManager.getInstance().share2Weixin(shareInfo, false);
            share_upload = share_upload + "1";

            ShareResultApi.shareResult(shareInfo);
        } else if ("timeline".equals(shareType)) {
            // 增加分享的分数
            TaskScoreUtils.addTaskScore(4);

            SNSManager.getInstance().share2Weixin(shareInfo, true);
            share_upload = share_upload + "2";

            ShareResultApi.shareResult(shareInfo);
        } else if ("qq".equals(shareType)) {
            // Without an installed QQ client it only shows a toast and adds no suffix, but
            // ShareResultApi.shareResult is still called.
            if (Utils.isQQClientAvailable(SSApplication.getInstance())) {
                // 增加分享的分数
                TaskScoreUtils.addTaskScore(4);

                SNSManager.getInstance().share2QQ(shareInfo);
                share_upload = share_upload + "3";
            } else {
                ToastUtil.showToast("请先安装qq客户端");
            }

            ShareResultApi.shareResult(shareInfo);
        } else if ("save_img".equals(shareType)) {
            share_upload = share_upload + "5";
        } else if ("sina".equals(shareType)) {
            // 增加分享的分数
            TaskScoreUtils.addTaskScore(4);
            SNSManager.getInstance().share2Weibo(shareInfo);
            share_upload = share_upload + "4";
            ShareResultApi.shareResult(shareInfo);
        }

        // The event is skipped only when the name is one character and no suffix was added. For
        // example, an upload of "a" with QQ missing stays "a", length 1, so nothing is posted.
        if (share_upload.length() < 2)
            return;

        //上报分享统计
        RSDataPost.shared().addEvent(share_upload);
    }

    /**
     * 设置Dialog样式
     */
    private void setDialogStyle() {

        // A lighter dim of 0.1 is set only when the dialog sits over VBVideoActivity.
        if (Utils.scanForActivity(getContext()) instanceof VBVideoActivity && getDialog() != null) {
            getDialog().getWindow().getAttributes().dimAmount = 0.1f;
        }
    }

    /**
     * 检测是否显示分享
     */
    private void checkShowShareStatus(ShareEntity shareInfo) {
        String weixinFriend = shareInfo.getIsWeixinFriend();
        String weixinCircle = shareInfo.getIsWeixinCircle();
        String qqFriend = shareInfo.getIsQQFriend();
        String weiBo = shareInfo.getIsWeibo();
        // Each target shows only when its flag is exactly "1"; null or any other value hides it.
        if (TextUtils.equals(weixinFriend, "1")) {
            view.findViewById(R.id.share_weixin).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_weixin).setVisibility(View.GONE);
        }

        if (TextUtils.equals(weixinCircle, "1")) {
            view.findViewById(R.id.share_weixin_timeline).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_weixin_timeline).setVisibility(View.GONE);
        }

        if (TextUtils.equals(qqFriend, "1")) {
            view.findViewById(R.id.share_qq).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_qq).setVisibility(View.GONE);
        }

        View saveImgBtn = view.findViewById(R.id.save_img);
        if (saveImgBtn != null) {
            // Save-image appears only in preview mode, since it needs the local image, and only in
            // layouts that contain the button.
            if (TextUtils.equals(shareInfo.getSaveImg(), "1") && isPreviewMode()) {
                saveImgBtn.setVisibility(View.VISIBLE);
            } else {
                saveImgBtn.setVisibility(View.GONE);
            }
        }


        if (TextUtils.equals(weiBo, "1")) {
            view.findViewById(R.id.share_wb).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_wb).setVisibility(View.GONE);
        }
    }


    public void checkResetBack() {
        // Restyles the targets in dark colours, 50dp icons and grey captions, but only for
        // VBVideoActivity hosts. It reads the view field, so it must be called after onCreateView.
        if (Utils.scanForActivity(getContext()) instanceof VBVideoActivity) {
            view.findViewById(R.id.share_weixin).setBackgroundColor(Color.parseColor("#252525"));
            view.findViewById(R.id.share_weixin_timeline).setBackgroundColor(Color.parseColor("#252525"));
            view.findViewById(R.id.share_qq).setBackgroundColor(Color.parseColor("#252525"));
            view.findViewById(R.id.share_wb).setBackgroundColor(Color.parseColor("#252525"));
            view.findViewById(R.id.txt_cancel).setBackgroundColor(Color.parseColor("#404040"));
            view.findViewById(R.id.txt_share_to).setBackgroundColor(Color.parseColor("#252525"));

            view.findViewById(R.id.share_weixin).setAlpha(0.98f);
            view.findViewById(R.id.share_weixin_timeline).setAlpha(0.98f);
            view.findViewById(R.id.share_qq).setAlpha(0.98f);
            view.findViewById(R.id.share_wb).setAlpha(0.98f);
            view.findViewById(R.id.txt_share_to).setAlpha(0.98f);
            view.findViewById(R.id.root_layout).setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_share_vbvideo_dialog));

            ((ImageView) view.findViewById(R.id.img_share_wx)).getLayoutParams().width = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_wx)).getLayoutParams().height = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_wx_circle)).getLayoutParams().width = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_wx_circle)).getLayoutParams().height = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_qq)).getLayoutParams().width = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_qq)).getLayoutParams().height = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_wb)).getLayoutParams().width = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_wb)).getLayoutParams().height = ScreenUtils.dip2px(getContext(), 50);

            ((TextView) view.findViewById(R.id.txt_share_to)).setText("分享到");
            ((TextView) view.findViewById(R.id.txt_share_to)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.txt_cancel)).setTextColor(Color.parseColor("#D1D1D1"));
            ((ImageView) view.findViewById(R.id.img_share_wx)).setImageResource(R.mipmap.icon_wx_share);
            ((ImageView) view.findViewById(R.id.img_share_wx_circle)).setImageResource(R.mipmap.icon_wx_circle_share);
            ((ImageView) view.findViewById(R.id.img_share_qq)).setImageResource(R.mipmap.icon_qq_share);
            ((ImageView) view.findViewById(R.id.img_share_wb)).setImageResource(R.mipmap.icon_weibo_share);

            ((TextView) view.findViewById(R.id.txt_share_wx)).setTextColor(Color.parseColor("#A1A1A1"));
            ((TextView) view.findViewById(R.id.txt_share_qq)).setTextColor(Color.parseColor("#A1A1A1"));
            ((TextView) view.findViewById(R.id.txt_share_wx_circle)).setTextColor(Color.parseColor("#A1A1A1"));
            ((TextView) view.findViewById(R.id.txt_share_wb)).setTextColor(Color.parseColor("#A1A1A1"));
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // After closing in landscape, the host goes back to immersive full screen so the bars the
        // dialog brought back are hidden again.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * 隐藏全屏模式下虚拟导航键和标题栏
     */
    public void hideFullScreenNavigation() {

        // Sticky immersive mode hides the navigation and status bars; swiping shows them only for
        // a moment.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                // 全屏
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        // 隐藏导航栏
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    //显示分享弹窗
    public static ShareDialog showDialog(Context ctx, ShareEntity shareInfo) {
        return showDialog(ctx, shareInfo, false);
    }

    //显示分享弹窗
    public static ShareDialog showDartDialog(Context ctx, ShareEntity shareInfo) {
        return showDialog(ctx, shareInfo, true);
    }

    //显示分享弹窗
    public static ShareDialog showDialog(Context ctx, ShareEntity shareInfo, boolean isDart) {
        // Returns null without showing anything when the host activity is destroyed. The share
        // SDKs are set up before the dialog is built.
        if (Utils.isDestroy(Utils.scanForActivity(ctx))) {
            return null;
        }
        SNSManager.getInstance().init(ctx);
        ShareDialog shareDialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareInfo", shareInfo);
        bundle.putBoolean("isDartMode", isDart);
        shareDialog.setArguments(bundle);
        try {
            // A forward page in landscape gets no dialog, yet the unshown instance is still
            // returned.
            if (Utils.scanForActivity(ctx) instanceof ForwardPageActivity) {
                ForwardPageActivity forwardPageActivity = (ForwardPageActivity) Utils.scanForActivity(ctx);
                if (!forwardPageActivity.getIsLandscape())
                    shareDialog.show(((AppCompatActivity) Utils.scanForActivity(ctx)).getSupportFragmentManager(), shareDialog.getClass().getName());
            } else
                shareDialog.show(((AppCompatActivity) Utils.scanForActivity(ctx)).getSupportFragmentManager(), shareDialog.getClass().getName());
        } catch (Exception e) {
            // A failure to show, for example after the state was saved, is only logged, and the
            // instance is returned anyway.
            e.printStackTrace();
        }
        return shareDialog;
    }

    public boolean isShow() {
        // False before the dialog exists or after it is gone.
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }


    private static void saveImageToGallery(ShareEntity shareInfo) {
        // A null entity, or a missing or recycled bitmap, only shows a failure toast.
        if (shareInfo == null || shareInfo.bitmap == null || shareInfo.bitmap.isRecycled()) {
            ToastUtil.showToast("保存失败");
            return;
        }
        // The millisecond timestamp keeps each saved file name distinct, for example
        // "ssport_reservation_poster1700000000000.png".
        String file_name = System.currentTimeMillis() + ".png";
        Bitmap bitmap = shareInfo.bitmap;
        //保存图片到相册
        SaveMediaUtils.saveBitmapToAlbum(SSApplication.getInstance(), bitmap, "ssport_reservation_poster" + file_name);
        // The bitmap is recycled after saving, which is why callers then set shareInfo.bitmap to
        // null and the preview path re-decodes when it finds a recycled one.
        bitmap.recycle();//保存完毕,就直接回收掉
        ToastUtil.showToast(SSApplication.getInstance().getString(R.string.snapshot_save_gallery_tip));
    }


    /**
     * Posted with a delay by saveImage and removed in onRequestPermissionsResultInner.
     */
    private final Runnable mPermissionTipsTask = new Runnable() {
        @Override
        public void run() {
            if (mPermissionTipView != null)
                mPermissionTipView.showPermissionTip("设备权限使用说明", "识别设备、运营商网络信息，满足网络安全风险检测等法律法规要求");
        }
    };

    public void onRequestPermissionsResultInner(int requestCode, String[] permissions, int[] grantResults) {
        // The tip task is removed first, so a tip that hasn't shown yet never appears after the
        // answer.
        Dispatcher.getMainHandler().removeCallbacks(mPermissionTipsTask);
        if (mPermissionTipView != null)
            mPermissionTipView.hidePermissionTip();

        // Only request code 0 is handled. If it is granted, the image is saved and the dialog
        // closed; if it is denied, a toast points the user to the settings.
        switch (requestCode) {
            case 0: {
                if (mChecker.hasAllPermissionsGranted(grantResults)) {
                    mChecker.allPermissionsGranted();
                    saveImageToGallery(shareInfo);
                    shareInfo.bitmap = null;
                    dismiss();
                } else {
                    ToastUtil.showToast("用户已禁止存储权限，请到设置中授权~");
                }
            }
        }
    }
}
