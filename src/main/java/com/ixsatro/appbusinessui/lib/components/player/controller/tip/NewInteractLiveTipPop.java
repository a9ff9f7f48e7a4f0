/*
 * Shows a popup tip whose content is a remote image, with its width scaled to the image's aspect
 * ratio. show and showLand start a bitmap load through PEFrescoUtils. When the bitmap arrives, a
 * new PopupWindow is built, anchored to the view and scheduled to close after
 * AUTO_DISMISS_DURATION. mIsShow is set true when a load starts and false by dismiss, so a bitmap
 * that arrives after dismiss is dropped. Both methods return true once the load has started, not
 * once the popup is visible, and a failed load shows nothing.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.tip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutPopupWindowNewInteractTipBinding;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.thread.PEMainThread;
import com.ixsatro.ui.lib.R;
import com.ixsatro.ui.util.PEFrescoUtils;

public class NewInteractLiveTipPop {
    /**
     * Inflated once in the constructor and reused as the content of every PopupWindow built later.
     */
    private final PeLayoutPopupWindowNewInteractTipBinding mBinding;
    private PopupWindow mPopupWindow;
    private Context mContext;
    /**
     * In milliseconds; used by both show paths.
     */
    private static final long AUTO_DISMISS_DURATION = 3000;

    public NewInteractLiveTipPop(Context context) {
        mContext = context;
        mBinding = PeLayoutPopupWindowNewInteractTipBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * Checked in the load callbacks, so a bitmap that arrives after dismiss() does not open a
     * popup.
     */
    private boolean mIsShow;

    /**
     * 初始化 popupWindow
     */
    private void initPopupWindow(Context context, int width, int height) {
        // Each loaded image builds a new PopupWindow that replaces mPopupWindow, so dismiss acts
        // only on the latest one.
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(mBinding.getRoot());
        mPopupWindow.setFocusable(true);
        int tipHeight = context.getResources().getDimensionPixelSize(R.dimen.dp32);
        int statusHeight = context.getResources().getDimensionPixelSize(R.dimen.dp12);
        // The width is tipHeight scaled by the image's width-to-height ratio, plus dp12. For
        // example, a 300x100 image with tipHeight 96 px and dp12 = 36 px gives 288 + 36 = 324 px.
        int tipWidth = (int) (((float) width / height) * tipHeight) + statusHeight;
        mPopupWindow.setWidth(tipWidth);
        mPopupWindow.setHeight(tipHeight);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 展示弹框
     */
    public boolean show(View anchorView, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        }
        mIsShow = true;
        PEFrescoUtils.INSTANCE.getBitmapWithFresco(mContext, imgUrl, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // Unusable bitmaps, and results that arrive after dismiss, are ignored.
                if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || !mIsShow) {
                    return;
                }
                initPopupWindow(mContext, bitmap.getWidth(), bitmap.getHeight());
                // BaseBitmapDataSubscriber's bitmap is only valid inside this callback, so the
                // view gets its own immutable ARGB_8888 copy.
                mBinding.ivBg.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                // A negative dp30 offset moves the popup left and up from the anchor's END-aligned
                // position.
                int offset = -mContext.getResources().getDimensionPixelSize(R.dimen.dp30);
                try {
                    mPopupWindow.showAsDropDown(anchorView, offset, offset, Gravity.END);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                }
                // Auto-dismiss is scheduled even if showAsDropDown threw.
                PEMainThread.postDelay(mAutoDismissRun, AUTO_DISMISS_DURATION);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        });
        return true;
    }

    private Runnable mAutoDismissRun = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * Same flow as show, but the popup sits dp9 below the anchor with BOTTOM gravity. Because the
     * auto-dismiss is scheduled inside the try, it is only scheduled when showing succeeds.
     */
    public boolean showLand(View anchorView, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        }
        mIsShow = true;
        PEFrescoUtils.INSTANCE.getBitmapWithFresco(mContext, imgUrl, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || !mIsShow) {
                    return;
                }
                try {
                    initPopupWindow(mContext, bitmap.getWidth(), bitmap.getHeight());
                    mBinding.ivBg.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                    int offset = mContext.getResources().getDimensionPixelSize(R.dimen.dp9);
                    mPopupWindow.showAsDropDown(anchorView, 0, offset, Gravity.BOTTOM);
                    PEMainThread.postDelay(mAutoDismissRun, AUTO_DISMISS_DURATION);
                } catch (Exception e) {
                    PELogUtils.INSTANCE.w("tip", "NewInteractLiveTipPop BadTokenException"+e.getMessage());
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        });
        return true;
    }

    /**
     * 隐藏弹框
     */
    public void dismiss() {
        // Clearing the flag first stops pending loads from opening a popup; removing the callback
        // cancels any scheduled auto-dismiss.
        mIsShow = false;
        PEMainThread.removeCallbacks(mAutoDismissRun);
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
