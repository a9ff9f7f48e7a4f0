/*
 * Shows a web page in a dialog window whose size, edge placement, corner rounding and slide
 * animation come from its Builder. Builder.build stores the context and creates the dialog. show()
 * checks the owning Activity, shows the window, registers with EventBus and starts the slide-in.
 * onCreate then sets up the window, builds the PECommonWebView and loads the url. Calls from the
 * page arrive through two inner listeners that forward to the Builder's callbacks, with back
 * handling and share info gated by flags the page sends in onLoad. Closing either runs a slide-out
 * whose end performs the real dismiss, or closes at once; onDismiss then unregisters EventBus and
 * destroys the web view.
 */
package com.ixsatro.businessui.lib.pages.webview.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PETypeConversionUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.api.router.PEWebPageType;
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.PEWebInItConfig;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonWebView;
import com.ixsatro.ui.rights.PERightConfig;

import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as its own dismiss listener in onCreate, so the cleanup in onDismiss runs on
 * every close path: back, outside touch, the close button, the auto-close timer, the page or an
 * event.
 */
public class PEWebViewDialog extends Dialog implements DialogInterface.OnDismissListener{
    private String TAG = "PEWebView Dialog";
    /**
     * Holds all configuration and the caller's callbacks; onCreate also writes a default
     * PEWebInItConfig into it when none was set.
     */
    private final Builder builder;
    private PECommonWebView mWebView;
    private FrameLayout mContentContainer;
    private ObjectAnimator showAnimator;
    /**
     * Milliseconds used for both the slide-in and the slide-out.
     */
    private static final long ANIMATION_TIME = 300;
    private ObjectAnimator dismissAnimator;

    /**
     * Attached only to the slide-out animator. Both end and cancel call superDismiss, so the
     * window still closes if the slide-out is interrupted. cancel() removes this listener before
     * cancelling the animator, so that path does not dismiss twice.
     */
    private final Animator.AnimatorListener dismissAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            superDismiss();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            superDismiss();

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Posted on the web view when delayDismissMillis is positive, and removed in onDismiss so a
     * pending auto-close does not fire after the window is gone.
     */
    private Runnable delayDismissRun;
    /**
     * Set only by cancel() with animation on, and before super.cancel(), so the dismiss that
     * cancelling leads to closes the window at once instead of sliding out.
     */
    private boolean isCanceled = false;
    /**
     * Once the page reports back == 1, onBackPressed returns early and the back key no longer
     * closes the dialog.
     */
    private boolean isNeedDealBack =false;
    /**
     * Records the flags the page sends in onLoad, then forwards each call to builder.jsCallback
     * when one is set.
     */
    PECommonWebViewListener.IPEJsCallBack jsCallBack = new PECommonWebViewListener.IPEJsCallBack() {

        // Starts at 0, so share info sent before onLoad reports header == 1 is dropped.
        private int header = 0;

        @Override
        public void onLoad(JsonObject jsonObject) {
            PELogUtils.INSTANCE.d(TAG, " onLoad params=$params");
            // A null object leaves both flags as they were. For {"header":1,"back":1}, share info
            // is passed on from then on and back presses are ignored.
            if (jsonObject != null) {
//                "header":0,"back":0
                int back = PETypeConversionUtils.getInt(jsonObject, "back");
                header = PETypeConversionUtils.getInt(jsonObject, "header");
                PELogUtils.INSTANCE.d(TAG, " onLoad back=$back statusBar=$statusBar");
                // Only ever sets the flag, so a later onLoad with back 0 does not clear it.
                if (back == 1) {
                    isNeedDealBack = true;
                }
            }

            if (null != builder.jsCallback) {
                builder.jsCallback.onLoad(jsonObject);
            }
        }

        @Override
        public void setStatusBarModel(JsonObject jsonObject) {
            if (null != builder.jsCallback) {
                builder.jsCallback.setStatusBarModel(jsonObject);
            }
        }

        @Override
        public void setShareInfo(JsonObject jsonObject) {
            if (null != builder.jsCallback && header == 1) {
                builder.jsCallback.setShareInfo(jsonObject);
            }
        }

        // Purchase requests from the page stop here and are not passed to builder.jsCallback.
        @Override
        public void buy(PEExtendedWebViewJsBridge.JsBridgeBean jsBridgeBean) {

        }

        @Override
        public void closePage() {
            // Dismisses first, so the animation rules in dismiss apply, then tells the caller's
            // callback.
            dismiss();
            if (null != builder.jsCallback) {
                builder.jsCallback.closePage();
            }
        }
    };

    private boolean eventBusEnabled = false;
    /**
     * Each method forwards to builder.jsJumpActionCallBack when it is set; otherwise the page's
     * request is dropped.
     */
    private  PECommonWebViewListener.IPEJsJumpActionCallBack jsJumpActionCallBack = new PECommonWebViewListener.IPEJsJumpActionCallBack() {
        @Override
        public void noticeSetting(JsonObject it) {
            if(builder!=null&&null != builder.jsJumpActionCallBack){
                builder.jsJumpActionCallBack.noticeSetting(it);
            }
        }

        @Override
        public void toast(JsonObject it) {
            if(builder!=null&&null != builder.jsJumpActionCallBack){
                builder.jsJumpActionCallBack.toast(it);
            }
        }

        @Override
        public void reAuth(JsonObject it) {
            if(builder!=null&&null != builder.jsJumpActionCallBack){
                builder.jsJumpActionCallBack.reAuth(it);
            }
        }

        @Override
        public void refresh(JsonObject it) {
            if(builder!=null&&null != builder.jsJumpActionCallBack){
                builder.jsJumpActionCallBack.refresh(it);
            }
        }

        @Override
        public void setShowAnchor(JsonObject it) {
            if(builder!=null&&null != builder.jsJumpActionCallBack){
                builder.jsJumpActionCallBack.setShowAnchor(it);
            }
        }

        @Override
        public void jumpTab(JsonObject it) {
            if(builder!=null&&null != builder.jsJumpActionCallBack){
                builder.jsJumpActionCallBack.jumpTab(it);
            }
        }

        @Override
        public void sendEmoji(JsonObject it) {
            if(builder!=null&&null != builder.jsJumpActionCallBack){
                builder.jsJumpActionCallBack.sendEmoji(it);
            }
        }

        @Override
        public void showGift(JsonObject it) {
            if(builder!=null&&null != builder.jsJumpActionCallBack){
                builder.jsJumpActionCallBack.showGift(it);
            }
        }

        @Override
        public void sendGift(JsonObject it) {
            if(builder!=null&&null != builder.jsJumpActionCallBack){
                builder.jsJumpActionCallBack.sendGift(it);
            }
        }

        @Override
        public void sendMessage(JsonObject it) {
            if(builder!=null&&null != builder.jsJumpActionCallBack){
                builder.jsJumpActionCallBack.sendMessage(it);
            }
        }
    };

    /**
     * Only Builder.build calls this, after it has stored the context used here and in onCreate.
     */
    private PEWebViewDialog(Builder builder) {
        super(builder.context, com.ixsatro.businessui.lib.R.style.PEDialogStyle);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWindow runs before setContentView, so the window's size, gravity and transparent
        // status bar are in place when the content is attached.
        super.onCreate(savedInstanceState);
        initWindow();

        mWebView = new PECommonWebView(builder.context);
        // setCommonWebViewListener is overloaded; the two calls register the page-event listener
        // and the jump-action listener separately.
        mWebView.setCommonWebViewListener(jsCallBack);
        mWebView.setCommonWebViewListener(jsJumpActionCallBack);
        mContentContainer = new FrameLayout(builder.context);
        mContentContainer.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must follow the container's creation, because applyContentTopCornerRadius returns early
        // when mContentContainer is null.
        applyContentTopCornerRadius();
        setContentView(mContentContainer);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // For example, 5000 closes the dialog through dismiss after 5 s on the web view's handler.
        // Zero or a negative value means no auto-close.
        if (builder.delayDismissMillis > 0) {
            delayDismissRun = this::dismiss;
            mWebView.postDelayed(delayDismissRun, builder.delayDismissMillis);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable colorDrawable = builder.context.getResources().getDrawable(com.ixsatro.businessui.lib.R.drawable.pe_demand_tab_default_bg);
            mWebView.setBackground(colorDrawable);
        } else {
            Drawable colorDrawable = builder.context.getResources().getDrawable(com.ixsatro.businessui.lib.R.drawable.pe_demand_tab_default_bg);
            mWebView.setBackground(colorDrawable);
        }

        // Default when none was given: loading and refresh on, no title bar, screenType 3. It is
        // stored in the Builder, so a second dialog built from the same Builder gets the same
        // config object.
        if (builder.inItConfig == null) {
            builder.inItConfig = new PEWebInItConfig();
            builder.inItConfig.loading = true;
            builder.inItConfig.refresh = true;
            builder.inItConfig.titleBar = false;
            builder.inItConfig.screenType = 3;
        }
        mWebView.setInItConfig(builder.inItConfig);

        mWebView.setStatusHeight(false, false);

        mWebView.setLsLiveMatchId(builder.lsLiveMatchId);
        mWebView.setLsPushId(builder.lsPushId);
        // Runs after the config and both ids are set on the web view, so the page loads with them.
        mWebView.loadUrl(builder.url, true);


        PEScreenUtils.INSTANCE.isScreenLanscape(getContext());
        // The title bar's right button closes the dialog through dismiss, with the same animation
        // rules as the back key.
        mWebView.showTitleRightButton(com.ixsatro.ui.lib.R.string.pe_e90f, new Function0() {
            @Override
            public Object invoke() {
                dismiss();
                return null;
            }
        });
        // Kept false while open; onDismiss sets it to true just before calling onDestroy.
        mWebView.setCloseCallDestroy(false);
        setOnDismissListener(this);
    }

    /**
     * Returns without changes if the dialog has no window. Integer.MIN_VALUE in the Builder marks
     * an unset size. For example, height 500 on a 1920-px screen becomes max(500, 640) = 640.
     */
    private void initWindow() {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        View decorView = window.getDecorView();
        // Lets the content draw behind the status bar, which is made transparent on the next line.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = window.getAttributes();

        if (builder.height != Integer.MIN_VALUE) {
            // never smaller than a third of the screen
            int middleHeight = PEScreenUtils.INSTANCE.getScreenHeight(getContext()) / 3;
            lp.height = Math.max(builder.height, middleHeight);
        } else {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // An unset width also becomes MATCH_PARENT, a full-width window.
        if (builder.width != Integer.MIN_VALUE) {
            lp.width = builder.width;
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        lp.gravity = builder.gravity;
        // no window animation; show/dismiss animate the web view instead
        lp.windowAnimations = 0;
        window.setAttributes(lp);
    }

    /**
     * Clips the whole container to a rounded rectangle; setRoundRect applies the radius to all
     * four corners. It does nothing without a container, with a radius of 0 or less, or below
     * Lollipop.
     */
    private void applyContentTopCornerRadius() {
        if (mContentContainer == null) {
            return;
        }
        float radiusDp = builder.topCornerRadiusDp;
        if (radiusDp <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // Converts dp to pixels; for example, 12 dp gives 12 times the screen density factor.
        final float radiusPx = PEScreenUtils.INSTANCE.dip2px(builder.context, radiusDp);
        mContentContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        mContentContainer.setClipToOutline(true);
        // Posted so the outline is recomputed once layout has given the container a real width and
        // height; before layout both are 0.
        mContentContainer.post(new Runnable() {
            @Override
            public void run() {
                mContentContainer.invalidateOutline();
            }
        });
    }

    /**
     * Returns whatever the Builder was given, which may be null.
     */
    public PEWebPageType getWebPageType(){
        return builder.webPageType;
    }
    /**
     * Sets a new height for the dialog window.
     * @param height
     */
    public void refreshHeight(int height){
        // Unlike initWindow, this does not clamp to a third of the screen; the value is applied as
        // given, so MATCH_PARENT or WRAP_CONTENT are also accepted.
        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = height;
        window.setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        PELogUtils.INSTANCE.d(TAG, " onBackPressed isNeedDealBack="+isNeedDealBack);
        // When the page has taken over back handling, the press is consumed and the dialog stays
        // open.
        if (isNeedDealBack) {
            return;
        }
        dismiss();
        if (builder.hasAnim) {
            dismiss();
        } else {
            super.onBackPressed();
        }
    }

    public void reloadWebView() {
        if (null != mWebView) {
            mWebView.reload();
        }
    }

    @Override
    public void cancel() {
        // With animation on, the flag makes the dismiss inside super.cancel() close at once. Any
        // slide-out still running is then stopped with its listeners removed, so onAnimationCancel
        // does not call superDismiss a second time.
        if (builder.hasAnim) {
            isCanceled = true;
            super.cancel();
            if (null != dismissAnimator &&
                    (dismissAnimator.isStarted() || dismissAnimator.isRunning())) {
                dismissAnimator.removeAllListeners();
                dismissAnimator.cancel();
                dismissAnimator = null;
            }
        } else {
            super.cancel();
        }
    }

    @Override
    public void dismiss() {
        // With animation, the window closes only when the slide-out ends; when gravity is neither
        // END, RIGHT nor BOTTOM, startDismissAnimator closes it at once with no slide-out.
        if (builder.hasAnim) {
            // A slide-in still running is cancelled first, so it does not keep moving the web view
            // while the window closes or the slide-out starts.
            if (null != showAnimator
                    && (showAnimator.isStarted() || showAnimator.isRunning())) {
                showAnimator.cancel();
                showAnimator = null;
            }
            if (isCanceled) {
                superDismiss();
            } else {
                startDismissAnimator();
            }
        } else {
            superDismiss();
        }
    }

    /**
     * Calls Dialog.dismiss directly, skipping the animated override; the animator listener and
     * every immediate-close path end here.
     */
    private void superDismiss() {
        super.dismiss();
    }


    @Override
    public void show() {
        // Showing is skipped when the owning Activity is finishing or destroyed. A
        // BadTokenException is logged and swallowed, and returns before EventBus registration, so
        // a failed show leaves nothing registered.
        Context ownerContext = builder != null ? builder.context : getContext();
        if (ownerContext instanceof Activity) {
            Activity activity = (Activity) ownerContext;
            if (activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
        }
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {

            PELogUtils.INSTANCE.e(TAG, "show ignored: BadTokenException " + e.getMessage());
            return;
        }
        // Registration follows a successful show and is undone in onDismiss.
        registerEventBus();
        if (builder.hasAnim) {
            startShowAnimator();
        }
    }

    /**
     * Only an exact END, RIGHT or BOTTOM gravity slides; a combined value such as BOTTOM|END, or
     * any other gravity, shows without animation. For BOTTOM on a 1920-px-tall screen,
     * translationY runs from 1920 to 0 over 300 ms.
     */
    private void startShowAnimator() {
        if (builder == null) {
            return;
        }
        float x = 0;
        String transitionName = "";
        switch (builder.gravity) {
            case Gravity.END:
            case Gravity.RIGHT:
                transitionName = "translationX";
                x = PEScreenUtils.INSTANCE.getScreenWidth(getContext());
                break;
            case Gravity.BOTTOM:
                transitionName = "translationY";
                x = PEScreenUtils.INSTANCE.getScreenHeight(getContext());
                break;
            default:
                return;
        }
        // Moves the web view, not the window, so the window stays put while its content slides in
        // from off-screen.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mWebView,
                transitionName, x, 0F);
        objectAnimator.setDuration(ANIMATION_TIME);
        objectAnimator.start();
        this.showAnimator = objectAnimator;
    }

    /**
     * The reverse of startShowAnimator: translation runs from 0 out to the screen width or height.
     * Gravities that do not slide close the window at once. The window closes through
     * dismissAnimatorListener when the animator ends or is cancelled.
     */
    private void startDismissAnimator() {
        if (builder == null) {
            return;
        }
        float x = 0;
        String transitionName = "";
        switch (builder.gravity) {
            case Gravity.END:
            case Gravity.RIGHT:
                transitionName = "translationX";
                x = PEScreenUtils.INSTANCE.getScreenWidth(getContext());
                break;
            case Gravity.BOTTOM:
                transitionName = "translationY";
                x = PEScreenUtils.INSTANCE.getScreenHeight(getContext());
                break;
            default:
                superDismiss();
                return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mWebView,
                transitionName, 0F, x);
        objectAnimator.setDuration(ANIMATION_TIME);
        objectAnimator.start();
        // The listener is added right after start, which still comes before the 300 ms end or any
        // later cancel.
        objectAnimator.addListener(dismissAnimatorListener);
        dismissAnimator = objectAnimator;
    }

    /**
     * Touches strictly inside the web view's on-screen bounds go to the default handling. Anything
     * else is consumed and closes the dialog on ACTION_UP; the edge pixels count as outside.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int[] location = new int[2];
        mWebView.getLocationOnScreen(location);
        if (event.getRawX() > location[0] && event.getRawX() < location[0] + mWebView.getWidth() && event.getRawY() > location[1] && event.getRawY() < location[1] + mWebView.getHeight()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every close path and unregisters EventBus first, so no event reaches the dialog
        // while the web view is being destroyed.
        unregisterEventBus();

        if (mWebView != null) {
            // Allowed only now, so onDestroy can tear the web view down. A pending auto-close is
            // removed first so it cannot call dismiss on the destroyed view.
            mWebView.setCloseCallDestroy(true);
            if (delayDismissRun != null){
                mWebView.removeCallbacks(delayDismissRun);
            }
            mWebView.onDestroy();
        }
    }
    public WebView getWebView(){
        // Returns null until onCreate has built the web view.
        if(mWebView!=null)
            return mWebView.getWebView();
        return null;
    }
    /**
     * Collects settings for build. Height and width use Integer.MIN_VALUE to mean unset, gravity
     * defaults to BOTTOM, and context is set only by build.
     */
    public static class Builder {
        private String title;
        private String url;
        private String colorName;
        /**
         * Both ids default to an empty string, and their setters turn null into an empty string,
         * so the web view never receives null here.
         */
        private String lsLiveMatchId = "";
        private String lsPushId = "";
        private PEWebInItConfig inItConfig;
        private boolean isSkin;
        private Context context;
        private boolean hasAnim;
        private long delayDismissMillis;
        private PECommonWebViewListener.IPEJsCallBack jsCallback;
        private  PECommonWebViewListener.IPEJsJumpActionCallBack jsJumpActionCallBack;
        private int nightMode;
        private int gravity = Gravity.BOTTOM;
        private int height = Integer.MIN_VALUE;
        private int width = Integer.MIN_VALUE;
        /**
         * Zero by default, which makes applyContentTopCornerRadius skip rounding.
         */
        private float topCornerRadiusDp;
        private PEWebPageType webPageType;
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setLsLiveMatchId(String lsLiveMatchId) {
            this.lsLiveMatchId = lsLiveMatchId == null ? "" : lsLiveMatchId;
            return this;
        }

        public Builder setLsPushId(String lsPushId) {
            this.lsPushId = lsPushId == null ? "" : lsPushId;
            return this;
        }

        public Builder setWebInItConfig(PEWebInItConfig inItConfig) {
            this.inItConfig = inItConfig;
            return this;
        }

        public Builder setSkin(boolean skin) {
            isSkin = skin;
            return this;
        }

        public Builder setDelayDismissMillis(long delayDismissMillis) {
            this.delayDismissMillis = delayDismissMillis;
            return this;
        }

        public Builder setNightMode(int nightMode) {
            this.nightMode = nightMode;
            return this;
        }
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHasAnim(boolean hasAnim) {
            this.hasAnim = hasAnim;
            return this;
        }

        public Builder setTopCornerRadiusDp(float topCornerRadiusDp) {
            this.topCornerRadiusDp = topCornerRadiusDp;
            return this;
        }

        public Builder setJsCallback(PECommonWebViewListener.IPEJsCallBack jsCallback) {
            this.jsCallback = jsCallback;
            return this;
        }
        /**
         * Same name as the setter above; Java picks the overload by argument type, and this one
         * stores the jump-action callback.
         */
        public Builder setJsCallback(PECommonWebViewListener.IPEJsJumpActionCallBack  jsCallback) {
            this.jsJumpActionCallBack= jsCallback;
            return this;
        }

        public Builder setWebPageType(PEWebPageType webPageType) {
            this.webPageType = webPageType;
            return this;
        }
        /**
         * Stores the context and creates the dialog without showing it; call show() on the result.
         */
        public PEWebViewDialog build(Context context) {
            this.context = context;
            return new PEWebViewDialog(this);
        }
    }
    /**
     * The height left after taking two getScreenValue(80) amounts and a 16:9 area from the screen
     * height; webPageType must not be null. Integer division truncates each step. For a 1080-px
     * width, 1080/16 = 67, times 9 = 603, so "middle" subtracts 603/2 = 301 and any other type
     * subtracts 603.
     */
    public static int getDialogHeight(Context context, PEWebPageType webPageType){
        int dialogHeight = 0;
        Rect r = new Rect();
        if("middle".equals(webPageType.getType())){
            dialogHeight = PEScreenUtils.INSTANCE.getScreenHeight(context) -
                    PEScreenUtils.INSTANCE.getScreenValue(80, context)
                    -PEScreenUtils.INSTANCE.getScreenValue(80, context)
                    // half of a 16:9 video area
                    -(PEScreenUtils.INSTANCE.getScreenWidth(context)/16* 9/2)
            ;
        }else{
            dialogHeight = PEScreenUtils.INSTANCE.getScreenHeight(context) -
                    PEScreenUtils.INSTANCE.getScreenValue(80, context)
                    -PEScreenUtils.INSTANCE.getScreenValue(80, context)
                    // a full 16:9 video area
                    -(PEScreenUtils.INSTANCE.getScreenWidth(context)/16* 9)
            ;
        }


        return dialogHeight;

    }

    /**
     * Passes the app status on to the web page.
     * @param status
     * @param roomId
     */
    public void appStatus(int status,String roomId){
        // Ignored until onCreate has created the web view; the same holds for pageIn, pageOut,
        // onBack and the network methods below.
        if(mWebView!=null){
            mWebView.appStatus(status,roomId);
        }
    }

    public void registerEventBus() {
        // The flag prevents a second registration when show() is called again. If registering
        // throws, the error is logged and the flag stays false, so a later call tries again.
        if (!eventBusEnabled && EventBus.getDefault() != null) {
            try {
                EventBus.getDefault().register(this);
                eventBusEnabled = true;
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "registerEventBus error: " + e.getMessage());
            }
        }
    }


    public void unregisterEventBus() {
        // Unregisters only if an earlier registration succeeded, so onDismiss after a failed or
        // skipped show does nothing here.
        if (eventBusEnabled && EventBus.getDefault() != null) {
            try {
                EventBus.getDefault().unregister(this);
                eventBusEnabled = false;
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "unregisterEventBus error: " + e.getMessage());
            }
        }
    }

    /**
     * Reloads the page on login state changes and closes the dialog after a successful payment.
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PEMessageEvent event) {
        // Delivered on the main thread because of the annotation; events with no tag are ignored.
        if (event == null || event.getmTag() == null) {
            return;
        }
        if ("event_login_right_changed".equals(event.getmTag())) {
            Object obj = event.getObj();
            if (obj instanceof PERightConfig.PELoginRights) {
                PERightConfig.PELoginRights rights = (PERightConfig.PELoginRights) obj;
                // Only a login or a logout reloads the page; any other rights value is ignored.
                if (rights == PERightConfig.PELoginRights.LOGIN_SUCCESS || rights == PERightConfig.PELoginRights.LOGIN_OUT) {
                    PELogUtils.INSTANCE.d(TAG, "handleEvent: login status changed, reload webview. rights=" + rights);
                    reloadWebView();
                }
            }
        }
        // Checked separately from the login tag. This dismiss follows the usual animation rules.
        if("event_pay_success_dialog_dismiss".equals(event.getmTag())){
            dismiss();
        }
    }

    public void pageIn(){
        if(null != mWebView){
            // Passes the page-visible signal on to the web view.
            mWebView.pageIn();
        }
    }
    public void pageOut(){
        if(null != mWebView){
            mWebView.pageOut();
        }
    }
    public void onBack(){
        if(null != mWebView){
            // Passes the back signal to the web view only; it does not close the dialog.
            mWebView.onBack();
        }
    }

    public void onNetworkReceiver(Context context ) {
        // Passes the context on to the web view's network handling.
        if(null!=mWebView)
            mWebView.onNetworkReceiver(context);
    }

    public void unRegisterNetworkReceiver() {
        // Asks the web view to stop its network handling; does nothing before onCreate.
        if(null!=mWebView)
            mWebView.unRegisterNetworkReceiver();
    }
}
