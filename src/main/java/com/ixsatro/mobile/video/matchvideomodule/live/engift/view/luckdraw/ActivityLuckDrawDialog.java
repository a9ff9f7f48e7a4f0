/*
 * Shows a bottom-anchored lucky-draw result dialog whose content is an ActivityLuckDrawRootLayout.
 * The dialog registers itself as that layout's event listener, so taps on close, share and address
 * come back here. setLuckDrawData passes the prize data to the layout and keeps the prize share
 * picture URL. setShareEntity supplies the base share info that sharePic copies. show() also
 * records an analytics event carrying the current match id.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.luckdraw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawEventListener;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ActivityLuckDrawDialog extends Dialog implements IActivityLuckDrawEventListener {
    private ActivityLuckDrawRootLayout activityLuckDrawRootLayout;
    /**
     * Set only when setLuckDrawData receives a prizeInfo. Until then it is null and is used as
     * both the share icon and the Glide source.
     */
    private String shareImageUrl;
    private ShareEntity shareInfo;

    public ActivityLuckDrawDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        initDialog();
    }

    /**
     * Zeroing the decor padding and using MATCH_PARENT lets the content span the full screen width
     * at the bottom. Because the dialog cannot be cancelled, neither the back key nor an outside
     * touch closes it; it closes through toClose.
     */
    private void initDialog() {
        activityLuckDrawRootLayout = new ActivityLuckDrawRootLayout(getContext());
        activityLuckDrawRootLayout.setActivityLuckDrawEventListener(this);
        setContentView(activityLuckDrawRootLayout);

        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;

        window.setAttributes(wlp);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // The event is posted only when the dialog's context resolves to a BaseLiveVideoActivity,
        // because the match id comes from there.
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            String param = "&page=400&block=propfloating&cont=" + ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId + "&act=2011";
            RSDataPost.shared().addEvent(param);
        }
    }

    @Override
    public void toClose() {
        dismiss();
    }

    @Override
    public void toSharePic() {
        sharePic();
    }

    @Override
    public void toChoiceAddress() {
        IntentUtils.startMyAddressActivity(getContext());
    }

    /**
     * luckDrawBean is dereferenced here, so it must not be null. The layout call catches its own
     * exceptions, but the prizeInfo check below does not.
     */
    public void setLuckDrawData(LuckDrawEntity.LuckDrawBean luckDrawBean) {
        activityLuckDrawRootLayout.setLuckDrawData(luckDrawBean);

        // When prizeInfo is missing, shareImageUrl keeps whatever value an earlier call left.
        if (luckDrawBean.prizeInfo != null) {
            shareImageUrl = luckDrawBean.prizeInfo.physicalPrizeWinningSharePic;
        }
    }

    public void toUpdateAddress() {
        activityLuckDrawRootLayout.updateAddress();
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareInfo = shareEntity;
    }

    /**
     * Builds a new share entity from shareInfo with the prize picture as its icon and opens
     * ShareDialog. If setShareEntity has not supplied data, it shows a toast instead.
     */
    private void sharePic() {
        ShareEntity shareEntity = shareInfo;

        if (shareEntity == null) {
            ToastUtil.showShortToast(R.string.share_no_data);
            return;
        }

        // Fields are copied into a fresh entity so the caller's shareInfo is not changed by the
        // overrides below.
        ShareEntity shareEntity2 = new ShareEntity();

        MobclickAgent.onEvent(getContext(), "V400_50003");

        shareEntity2.setContent_id(shareEntity.getContent_id());
        shareEntity2.setShare_title(shareEntity.getShare_title());
        shareEntity2.setShare_icon(shareImageUrl);
        shareEntity2.setShare_desc(shareEntity.getShare_desc());
        shareEntity2.setShare_type(shareEntity.getShare_type());
        shareEntity2.setShare_type_sc(shareEntity.getShare_type_sc());
        shareEntity2.setShare_new_url(shareEntity.getShare_new_url());
        shareEntity2.setIsWeibo(shareEntity.getIsWeibo());
        shareEntity2.setIsCopyLink(shareEntity.getIsCopyLink());
        shareEntity2.setIsQQFriend(shareEntity.getIsQQFriend());
        shareEntity2.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
        shareEntity2.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
        shareEntity2.setShare_stat_type(2);

        if (!"2".equals(shareEntity.getShare_type())) {
            shareEntity2.setShare_type("share_type_video");
        }

        // The share URL is sent with an "lt:" prefix in front of the original URL.
        shareEntity2.setShare_url("lt:" + shareEntity.getShare_url());
        shareEntity2.setShare_type_sc("直播");
        shareEntity2.setShare_type("share_type_image");

        // The Glide load is asynchronous, while the share dialog is opened just below. bitmap and
        // local_image_url are filled in on shareEntity2 only once the image arrives.
        if (GlideImageUtils.isContextValid(getContext())) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(shareImageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            shareEntity2.bitmap = resource;
                            shareEntity2.local_image_url = saveImage(resource);
                        }
                    });
        }

        // The returned dialog is stored on the live activity when there is one, so that activity
        // holds a reference to it.
        Activity activity = Utils.scanForActivity(getContext());
        ShareDialog shareDialog = ShareDialog.showDialog(activity, shareEntity2);
        if (activity instanceof BaseLiveVideoActivity) {
            ((BaseLiveVideoActivity) activity).shareDialog = shareDialog;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to one fixed file name in the share cache
     * directory, replacing the previous image each time. It returns null only if the directory
     * cannot be created. The path is returned even if the write itself throws, because that
     * exception is only printed.
     */
    private String saveImage(Bitmap bitmap) {
        String savedImagePath = null;
        String imageFileName = "JPEG_" + "down" + "shareImage.jpg";
        String path = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/cache/shareImage");
        File dir = new File(path);
        boolean success = true;
        if (!dir.exists()) {
            success = dir.mkdirs();
        }
        if (success) {
            File imageFile = new File(dir, imageFileName);
            savedImagePath = imageFile.getAbsolutePath();
            try {
                OutputStream fout = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return savedImagePath;
    }
}
