/*
 * Presents the New Year lucky-draw panel as a bottom-anchored dialog around a
 * NewYearLuckDrawRootLayout, and registers itself with that layout as the listener for its close,
 * share and address actions. Callers set the stage with joinLuckDraw (stage 0) or lotteryResults
 * (stage 1) and then call show, which reads that stage to build a tracking event. lotteryResults
 * also records the share image URL. sharePic turns that URL into a ShareEntity and starts an
 * asynchronous Glide load, and saveImage writes the loaded bitmap to a cache file.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.newyearluckydraw;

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
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.INewYearLuckDrawEventListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class NewYearLuckDrawDialog extends Dialog implements INewYearLuckDrawEventListener {
    /**
     * Stays empty until lotteryResults sees a non-null hit_cfg; while it is empty, sharing only
     * shows a toast.
     */
    private String shareImageUrl = "";//分享链接
    boolean isFirstBuy;
    //抽奖阶段 0:开始抽奖 1：抽奖结果
    int luckDrawStage = -1;
    private NewYearLuckDrawRootLayout newYearLuckDrawRootLayout;
    private ShareEntity shareInfo;

    public NewYearLuckDrawDialog(Context context) {
        super(context, R.style.BottomDialogStyleForLuckDraw);
        initDialog();
    }

    public void setiFirstBuyListener(IFirstBuyListener iFirstBuyListener) {
        if (null != newYearLuckDrawRootLayout) {
            newYearLuckDrawRootLayout.setiFirstBuyListener(iFirstBuyListener);
        }
    }

    /**
     * Builds the content view and stretches the window to full width at the bottom with no decor
     * padding; the edits to wlp take effect only once setAttributes is called. Back presses and
     * outside touches are disabled, so within this class the dialog closes through toClose.
     */
    private void initDialog() {
        newYearLuckDrawRootLayout = new NewYearLuckDrawRootLayout(getContext());
        newYearLuckDrawRootLayout.setActivityLuckDrawEventListener(this);

        setContentView(newYearLuckDrawRootLayout);
        final Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(wlp);
        setCancelable(false);//点击空白不能dismiss
        setCanceledOnTouchOutside(false);
    }

    /**
     * 是否是首购
     */
    public void setIsFirstBuy(boolean isFirstBuy){
        this.isFirstBuy = isFirstBuy;
        if(null != newYearLuckDrawRootLayout){
            newYearLuckDrawRootLayout.setIsFirstBuy(isFirstBuy);
        }
    }

    @Override
    public void show() {
        super.show();
        // Logs only when the context resolves to a BaseLiveVideoActivity, because the match id is
        // read from it.
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            String matchId1 = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId;
            // Example: after joinLuckDraw with match id m1, the event is
            // "&page=400&block=chouhaoli_baoming&cont=m1&act=2011&rseat=6"; after lotteryResults,
            // or with the stage still -1, block becomes chouhaoli_result and rseat becomes 3.
            int rseat = luckDrawStage == 0 ? 6 : 3;
            String s = "&page=" + 400 + "&block=" + (luckDrawStage == 0 ? "chouhaoli_baoming" : "chouhaoli_result") + "&cont=" + matchId1 + "&act=" + "2011" + "&rseat=" + rseat;
            RSDataPost.shared().addEvent(s);
        }
    }

    @Override
    public void toClose() {
        //关闭按钮
        dismiss();
    }

    @Override
    public void toSharePic() {
        //分享图片
        sharePic();
    }

    @Override
    public void toChoiceAddress() {
        //选择地址
        IntentUtils.startMyAddressActivity(getContext());
    }

    /**
     * Must run before show so that the tracking event reports the sign-up stage; the root layout
     * renders the state itself.
     */
    public void joinLuckDraw(ScoreDrawStateEntity.ScoreDrawState scoreDrawState) {
        luckDrawStage = 0;
        newYearLuckDrawRootLayout.joinLuckDraw(scoreDrawState);
    }

    public void lotteryResults(ScoreDrawStateEntity.ScoreDrawState scoreDrawState) {
        luckDrawStage = 1;
        newYearLuckDrawRootLayout.lotteryResults(scoreDrawState);
        // Without hit_cfg the previous URL is kept, which is the empty string unless an earlier
        // result set one.
        if(null != scoreDrawState.hit_cfg){
            shareImageUrl = scoreDrawState.hit_cfg.share_url;
        }
    }

    public void toUpdateAddress() {
        //修改地址
        newYearLuckDrawRootLayout.updateAddress();
    }

    public void setShareEntity(ShareEntity shareEntity){
        shareInfo = shareEntity;
    }

    /**
     * 分享图片
     */
    private void sharePic() {
        ShareEntity shareInfo;
        if (shareImageUrl.isEmpty()) {
            ToastUtil.showShortToast(R.string.share_no_data);
            return;
        } else {
            shareInfo = new ShareEntity();
            MobclickAgent.onEvent(getContext(), "V400_50003");
            shareInfo.setShare_icon(shareImageUrl);
            shareInfo.setShare_stat_type(2);
            shareInfo.setShare_url("lt:");
            shareInfo.setShare_type_sc("直播");
            shareInfo.setShare_type("share_type_image");

            if (GlideImageUtils.isContextValid(getContext())) {
                final ShareEntity imageShareInfo = shareInfo;
                Glide.with(getContext())
                        .asBitmap()
                        .load(shareImageUrl)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                imageShareInfo.bitmap = resource;
                                // Stores the cache file path next to the bitmap; saveImage returns
                                // null when the folder cannot be created.
                                imageShareInfo.local_image_url = saveImage(resource);
                            }
                        });
            }
        }
        Activity activity = Utils.scanForActivity(getContext());
        ShareDialog shareDialog = ShareDialog.showDialog(activity, shareInfo);
        // Keeps a handle on the share dialog in the live activity when the dialog sits on one.
        if (activity instanceof BaseLiveVideoActivity) {
            ((BaseLiveVideoActivity) activity).shareDialog = shareDialog;
        }
    }

    /**
     * 保存圖片
     */
    private String saveImage(Bitmap bmp) {
        // Writes the bitmap as a JPEG at quality 100 under one fixed file name in the app cache
        // folder, so each share overwrites the previous image. Returns null only if the folder is
        // missing and cannot be created. The path is assigned before writing, so a write that
        // throws still returns it.
        String imageUrl = null;

        String savePath = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/cache/shareImage");
        File appDir = new File(savePath);
        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {
                return imageUrl;
            }
        }
        String fileName = "JPEG_" + "downluckDrawShareImage" + ".jpg";
        File file = new File(appDir, fileName);
        imageUrl = file.getAbsolutePath();
        try {
            OutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }
}
