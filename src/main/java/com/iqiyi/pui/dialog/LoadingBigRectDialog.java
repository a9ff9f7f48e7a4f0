/*
 * Shows a loading dialog with a spinning drawable and a fixed message given to the constructor. It
 * reuses the countdown layout, so the message appears in the same text view that CountdownDialog
 * updates. show() and dismiss() start and stop the drawable and log any RuntimeException from the
 * framework calls instead of throwing it.
 */
package com.iqiyi.pui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.tips.ProgressLoadingDrawable;

public class LoadingBigRectDialog extends ProgressDialog {

    ProgressLoadingDrawable mLoadingDrawable;
    String displayedText;
    Context context;

    /**
     * The text is only stored here and written into the view in onCreate; no setter changes it
     * later.
     */
    public LoadingBigRectDialog(Context context, String string) {
        super(context);
        displayedText = string;
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        setProgressStyle(android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
        // Unlike the countdown dialog, this one stays cancelable with the back key; only outside
        // touches are ignored.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
        Window JLog = getWindow();
        if (null != JLog) {
            JLog.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.psdk_dialog_countdown, null);
        TextView textView = layout.findViewById(R.id.countdown_tips);
        textView.setText(displayedText);
        ImageView imageView = layout.findViewById(R.id.phone_custom_toast_img);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mLoadingDrawable = new ProgressLoadingDrawable();
        mLoadingDrawable.setPaintWidth(PsdkUtils.dip2px(4));
        int loadingCircleColor = PBUtils.parseColor(
                PsdkUIController.getInstance().getUIBean().loadingCircleColor);
        mLoadingDrawable.setPaintColor(0, loadingCircleColor);
        imageView.setImageDrawable(mLoadingDrawable);
        setContentView(layout);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (null != mLoadingDrawable) {
                mLoadingDrawable.stop();
            }
        } catch (RuntimeException exception) {
            PBExceptionUtils.printStackTrace(exception);
        }
        // Set to null even when dismissing failed; after this, a later show() skips the start call
        // because the field is no longer set.
        mLoadingDrawable = null;
    }

    @Override
    public void show() {
        // Repeated show() calls while visible do nothing, so the drawable is not restarted.
        if (isShowing()) {
            return;
        }

        try {
            super.show();
            if (null != mLoadingDrawable) {
                mLoadingDrawable.start();
            }
        } catch (RuntimeException exception) {
            PBExceptionUtils.printStackTrace(exception);
        }
    }

}
