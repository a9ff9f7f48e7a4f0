/*
 * A dialog that shows a web page in a bottom-anchored window sized from the screen dimensions. Its
 * title starts as the given text and is replaced by the page title once loading ends. The
 * constructor runs init, initData and setDialogView in that order. initData needs the web view
 * found by init, and setDialogView needs the width and height that init computes. The host must
 * forward onResume, onPause and onDestroy to the web view. A nested helper keeps the content's
 * height equal to the visible display frame.
 */
package com.ixsatro.mobile.video.FirstModule.CustomWidget.live;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.widget.LiveBoxWebView;

import org.apache.commons.lang3.StringUtils;

public class LiveBoxDialog extends Dialog {
    /**
     * Computed with integer division before multiplying. For example, a width of 1080 gives 1080 /
     * 16 = 67, and 67 * 9 = 603.
     */
    private int value;    //播放器占位视图高度（16:9）
    private int width;
    private int height;
    private View mPopView;
    private ImageView liveBoxClose;
    private TextView liveBoxTv;
    private LiveBoxWebView liveBoxWb;
    private String loadUrl;
    private String webTitle;
    /**
     * This must be set through setOnBackDestory before the finish button is tapped, because its
     * click handler calls it without a check.
     */
    private onBackDestory onBackDestory;
    private ImageView appVideoFinish;
    private View vDlanVideo;  //播放器占位视图

    /**
     * The order matters: the view lookups and sizes from init are used by the two calls after it.
     */
    public LiveBoxDialog(Context context, int themeResId, String loadUrl, String webTitle) {
        super(context, themeResId);
        this.webTitle = webTitle;
        this.loadUrl = loadUrl;
        init(context);
        initData();
        setDialogView(context);
    }

    private void init(Context context) {
        // Not-touch-modal lets touches outside the window reach the windows behind it.
        // Watch-outside-touch also delivers an outside event to this dialog.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        mPopView = LayoutInflater.from(context).inflate(R.layout.live_box_popwindow, null);
        // When getScreenOri returns "1", the two screen dimensions are swapped, so width takes the
        // screen height.
        if (ScreenUtils.getScreenOri(context).equals("1")) {
            width = ScreenUtils.getScreenHeight(context);
            height = ScreenUtils.getScreenWidth(context);
            value = (width / 16) * 9;
        } else {
            width = ScreenUtils.getScreenWidth(context);
            height = ScreenUtils.getScreenHeight(context);
            value = (width / 16) * 9;
        }

        int heightNe = ScreenUtils.getNavigationBarHeight(context);

        // When getHeightOfNavigationBar reports 0, the value from getNavigationBarHeight is added
        // to the window height.
        if (ScreenUtils.getHeightOfNavigationBar(context) == 0) {
            height = height + heightNe;
        }

        liveBoxTv = mPopView.findViewById(R.id.live_box_tv);
        liveBoxWb = mPopView.findViewById(R.id.live_box_wb);
        // defaultIfEmpty turns a null title into an empty string.
        liveBoxTv.setText(StringUtils.defaultIfEmpty(webTitle, ""));

        liveBoxClose = mPopView.findViewById(R.id.live_box_close);
        vDlanVideo = mPopView.findViewById(R.id.v_dlan_video);
        appVideoFinish = mPopView.findViewById(R.id.app_video_finish);
        if (isShowing()) appVideoFinish.setVisibility(View.VISIBLE);
        // The placeholder gets the 16:9 height computed above, so this must follow that
        // computation.
        vDlanVideo.getLayoutParams().height = value;

        appVideoFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden first, then the host is notified.
                appVideoFinish.setVisibility(View.GONE);
                onBackDestory.onBackActivity();
            }
        });
        liveBoxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses the dialog. The web view stays alive until onDestroy is
                // forwarded.
                dismiss();
            }
        });
    }

    private void initData() {
        // The user id is appended as a query parameter only when logged in. For example, a stored
        // id of 42 turns ".../box" into ".../box?uid=42".
        StringBuilder params = new StringBuilder();
        params.append(loadUrl);
        if (LoginUtils.isLogin()) {
            params.append("?uid=")
                    .append(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        }
        liveBoxWb.loadUrl(params.toString(), true);
        liveBoxWb.setOnWebLoadEnd(new LiveBoxWebView.OnWebLoadEnd() {
            @Override
            public void OnWebLoadingEnd(String title) {
                // Empty page titles are skipped, so the initial or last good title stays.
                if (!TextUtils.isEmpty(title)) {
                    liveBoxTv.setText(title);
                }

            }
        });
    }

    private void setDialogView(Context context) {
        this.setCancelable(true);
        // The back key cancels the dialog, but touches outside it do not.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(mPopView);
        Window mWindow = getWindow();
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        // The window sticks to the bottom with the width and height from init.
        layoutParams.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(layoutParams);
        // Called after setContentView, so the popup view is attached and already has the layout
        // params the helper captures.
        AndroidBug54971Workaround.assistActivity(mPopView);
    }

    /**
     * Each of these lifecycle forwards is a no-op if the web view was not found.
     */
    public void onResume() {
        if (liveBoxWb != null) liveBoxWb.onResume();
    }

    public void onPause() {
        if (liveBoxWb != null) liveBoxWb.onPause();
    }

    public void onDestroy() {
        if (liveBoxWb != null) liveBoxWb.onDestroy();
    }

    public void setOnBackDestory(onBackDestory onBackDestory) {
        this.onBackDestory = onBackDestory;
    }


    /**
     * Resizes an observed view so its height equals the visible display frame, for example when
     * the keyboard covers part of the screen. assistActivity builds an instance whose
     * global-layout listener keeps it reachable. On each layout pass it compares the current
     * usable height with the last one applied, and it changes the view's layout params only when
     * the height differs.
     */
    public static class AndroidBug54971Workaround {

        private View mViewObserved;
        /**
         * Starts at 0, so the first layout pass applies the height unless the usable height is
         * also 0.
         */
        private int usableHeightPrevious;
        private ViewGroup.LayoutParams frameLayoutParams;

        private AndroidBug54971Workaround(View viewObserved) {
            this.mViewObserved = viewObserved;
            mViewObserved.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            possiblyResizeChildOfContent();
                        }
                    });
            frameLayoutParams = mViewObserved.getLayoutParams();
        }

        public static void assistActivity(View contentView) {
            new AndroidBug54971Workaround(contentView);
        }

        /**
         * Comparing against the previous height stops a loop: requestLayout triggers another
         * global layout, which then finds no change.
         */
        private void possiblyResizeChildOfContent() {
            int usableHeightNow = computeUsableHeight();
            if (usableHeightNow != usableHeightPrevious) {
                frameLayoutParams.height = usableHeightNow;
                mViewObserved.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        }

        private int computeUsableHeight() {
            Rect r = new Rect();
            mViewObserved.getWindowVisibleDisplayFrame(r);
            // For example, a visible frame with top 0 and bottom 1200 gives 1200.
            return (r.bottom - r.top);
        }

    }

    /**
     * Implemented by the host, and invoked when the finish button is tapped.
     */
    public interface onBackDestory {
        void onBackActivity();
    }
}
