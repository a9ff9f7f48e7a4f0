/*
 * Shows a login loading dialog whose text can change while it is visible and which can play a
 * finishing animation before closing. setDisplayedText() stores the text and updates the view once
 * onCreate has created it. dismiss(end, message, listener) tells the drawable to move to a final
 * state and listens to its progress. It swaps in the message during that state and closes the
 * dialog 800 ms after the drawable reports one pass in background state 2. The plain dismiss()
 * stops the drawable and clears the stored text.
 */
package com.iqiyi.pui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.tips.ProgressLoadingDrawable;

public class LoadingProgressDialog extends ProgressDialog {

    String displayedText;
    Context context;
    View loadingView;
    TextView mMessageView;
    /**
     * Bound to the main looper, so the delayed close runs on the UI thread whatever thread the
     * drawable's listener fires on.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    ProgressLoadingDrawable mLoadingDrawable;

    public LoadingProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindow() is used without a null check here, unlike in the other loading dialogs.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingView = View.inflate(context, R.layout.psdk_layout_login_loading_dialog, null);
        PBUIHelper.setBgForLoadingView(loadingView);
        mMessageView = loadingView.findViewById(R.id.phone_custom_toast_text);
        if (FontUtils.isElderModel()) {
            if (mMessageView != null) {
                mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(21));
            }
        }
        ImageView imageView = loadingView.findViewById(R.id.phone_custom_toast_img);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mLoadingDrawable = new ProgressLoadingDrawable();
        int loadingCircleColor = PBUtils.parseColor(
                PsdkUIController.getInstance().getUIBean().loadingCircleColor);
        mLoadingDrawable.setPaintColor(0, loadingCircleColor);
        mLoadingDrawable.setPaintWidth(PBUtils.dip2px(2));
        imageView.setImageDrawable(mLoadingDrawable);
        loadingView.setVisibility(View.VISIBLE);
        // Text passed to setDisplayedText before creation is applied here.
        if (mMessageView != null) {
            mMessageView.setText(displayedText);
        }
        setContentView(loadingView);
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
        // displayedText is cleared, so text set before this must be set again for the next
        // showing.
        loadingView = null;
        displayedText = null;

    }

    public void dismiss(final boolean end, final String message, final ProgressLoadingDrawable.LoadListener listener) {
        // Without a drawable (the dialog was never created) there is no animation to wait for, so
        // it closes at once.
        if (null == mLoadingDrawable) {
            dismiss();
            return;
        }
        // end selects drawable state 1; otherwise state 2; the listener below treats both the same
        // way.
        if (end) {
            mLoadingDrawable.updateLoadingState(1);
        } else {
            mLoadingDrawable.updateLoadingState(2);
        }
        mLoadingDrawable.setLoadListener(new ProgressLoadingDrawable.LoadListener() {
            @Override
            public void onLoad(int state, final int backgroundState, boolean overOnce) {
                if (state == 1 || state == 2) {
                    // The message replaces the text only in background state 1 and only if it is
                    // not empty.
                    if (backgroundState == 1) {
                        if (!PBUtils.isEmpty(message)) {
                            setDisplayedText(message);
                        }
                    }
                    if (overOnce) {
                        switch (backgroundState) {
                            case 2:
                                // Example: after an overOnce report with background state 2, the
                                // dialog closes 800 ms later, then the caller's listener receives
                                // (1, 2, true).
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismiss();
                                        if (listener != null) {
                                            listener.onLoad(1, 2, true);
                                            // The drawable's listener is cleared only when a
                                            // caller listener was given.
                                            mLoadingDrawable.setLoadListener(null);
                                        }
                                    }
                                }, 800);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    public void setDisplayedText(String newText) {
        // Empty text is ignored, so the current message stays in place.
        if (PBUtils.isEmpty(newText)) {
            return;
        }
        this.displayedText = newText;
        if (mMessageView != null) {
            mMessageView.setText(newText);
        }
    }

    @Override
    public void show() {
        try {
            // No isShowing() check, so each call restarts the drawable; a RuntimeException from
            // showing is logged instead of thrown.
            super.show();
            if (null != mLoadingDrawable) {
                mLoadingDrawable.start();
            }
        } catch (RuntimeException exception) {
            PBExceptionUtils.printStackTrace(exception);
        }
    }
}
