/*
 * Floating ad view that stays collapsed (zero-size params, GONE) until an ad image loads.
 * onBuoyAdSuccess builds the icon and a close zone, then loads the image with Glide: it shows the
 * view on success and hides it on failure. Clicks navigate through RSRouter and report the click
 * URL, and reportBuoyAd reports impression URLs while the view is visible. Separately, hideAnim,
 * showAnim and executeAnim dim a given view and slide it 90 dp right, then slide it back one
 * second later. They use the Handler and the isFloatHide flag to track state.
 */
package com.ixsatro.mobile.video.sportAd;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BuoyAdView extends FrameLayout {
    private View view;
    /**
     * Overwritten only when new data has a non-empty image list, so an earlier URL is kept
     * otherwise. clickUrl works the same way for click lists.
     */
    private String iconUrl = "";
    private String jumpUri = "";
    /**
     * True while the animated view is dimmed and slid out. It is set only when an animation ends.
     */
    private boolean isFloatHide = false;
    /**
     * Time of the last hideAnim call that passed the 500 ms throttle.
     */
    private long lastTime = 0;
    private String clickUrl = null;
    /**
     * Replaced wholesale by each ad's impression list, which may be null. reportBuoyAd checks for
     * null.
     */
    private List<String> impList = new ArrayList<>();
    private boolean isClickClose;//是否点击关闭按钮
    /**
     * When false, showBuoyAdView does nothing. hideBuoyAdView ignores this flag.
     */
    private boolean needShowAd = true;

    /**
     * lp1 is the zero-size hidden state and lp2 is the 140 × 140 scaled visible state. Both are
     * RelativeLayout params applied directly to this view.
     */
    private RelativeLayout.LayoutParams lp1;
    private RelativeLayout.LayoutParams lp2;

    public BuoyAdView(Context context) {
        super(context);
        init(context);
    }

    public BuoyAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BuoyAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Collapses the view so it takes no space until an image has loaded.
     */
    public void init(Context context) {
        lp1 = new RelativeLayout.LayoutParams(0, 0);
        lp2 = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(140), RSScreenUtils.SCREEN_VALUE(140));
        setLayoutParams(lp1);
        setVisibility(GONE);
    }

    public void setNeedShowAd(boolean needShowAd) {
        this.needShowAd = needShowAd;
    }

    public void onBuoyAdSuccess(TemplateADData data) {
        // Once the user closes the ad, later data is ignored for the life of this view, since
        // nothing shown resets isClickClose.
        if (isClickClose) {
            return;
        }

        if (data == null) {
            return;
        }

        List<String> clk = data.getClk();
        if (clk != null && clk.size() > 0) {
            clickUrl = clk.get(0);
        }
        List<String> img = data.getImg();
        if (img != null && img.size() > 0) {
            iconUrl = img.get(0);
        }
        impList = data.getImp();
        jumpUri = data.getUri();

        if (!TextUtils.isEmpty(iconUrl)) {
            // Clears the previous icon and close zone so repeated ads do not stack children.
            this.removeAllViews();
            ImageView ad_icon = new ImageView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(140), RSScreenUtils.SCREEN_VALUE(140));
            ad_icon.setLayoutParams(lp);
            ad_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.addView(ad_icon);

            FrameLayout clZone = new FrameLayout(getContext());
            clZone.setLayoutParams(RSEngine.getFrame(108, 0, 32, 32, true));
            clZone.addView(RSUIFactory.image(getContext(), new RSRect(8, 0, 24, 24), "", com.ixsatro.mobile.video.R.drawable.ic_float_close));
            this.addView(clZone);

            clZone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before hiding, so a Glide onResourceReady that arrives later cannot show
                    // the view again.
                    isClickClose = true;
                    hideBuoyAdView();
                }
            });

            // With an invalid context the image is never requested, so the view stays hidden.
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .load(iconUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                hideBuoyAdView();
                                // Returning false lets Glide carry on with its normal handling of
                                // the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                showBuoyAdView();
                                return false;
                            }
                        })
                        .into(ad_icon);
            }

            ad_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a logged-in user, "need_login=1" is rewritten to "need_login=0". The
                    // change is stored back into jumpUri, so it persists for later clicks.
                    if (LoginUtils.isLogin() && jumpUri != null) {
                        jumpUri = jumpUri.replace("need_login=1", "need_login=0");
                    }
                    RSRouter.shared().jumpToWithUri(getContext(), jumpUri);
                    SportAdUtils.adSportReport(clickUrl);
                }
            });
        }
    }

    public void reportBuoyAd() {
        // Reports only while VISIBLE, and each call reports every impression URL again.
        if (this.getVisibility() == VISIBLE && impList != null) {
            for (int i = 0; i < impList.size(); i++) {
                SportAdUtils.adSportReport(impList.get(i));
            }
        }
    }

    public void showBuoyAdView() {
        if (!needShowAd) {
            return;
        }
        if (isClickClose) {
            return;
        }

        try {
            // The size changes before the view becomes visible. hideBuoyAdView hides first and
            // then shrinks, the reverse order.
            setLayoutParams(lp2);
            requestLayout();
            setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideBuoyAdView() {
        try {
            setVisibility(GONE);
            setLayoutParams(lp1);
            requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created without a Looper, so it posts to the thread that constructs the view. Message 1000
     * plays the slide-back on the view stored by showAnim.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                hasExecute = true;
                executeAnim(view);
            }
        }
    };

    /**
     * Every call first cancels any pending slide-back, even one that is throttled. For example, a
     * call at 0 ms is accepted, and a call at 300 ms cancels the restore and returns. The
     * slide-out runs only when the view is not already hidden.
     */
    public void hideAnim(View view) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime < 500) {
            return;
        } else {
            lastTime = currentTime;
        }
        if (!isFloatHide) {
            ObjectAnimator va1 = ObjectAnimator.ofFloat(view, "alpha", 1, 0.3f);
            // Alpha goes from 1 to 0.3 while the view moves right by 90 dp converted to pixels,
            // together over 300 ms.
            ObjectAnimator va2 = ObjectAnimator.ofFloat(view, "translationX", 0, RSScreenUtils.DIP_TO_SCREEN_PX(90));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(va2).with(va1);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Marks the view hidden, then schedules the return through showAnim.
                    isFloatHide = true;
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    showAnim(view);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.setDuration(300);
            animatorSet.start();
        }
    }

    /**
     * Stores the view for the handler and schedules message 1000 after 1000 ms, replacing any
     * earlier pending message.
     */
    public void showAnim(View view) {
        this.view = view;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(1000, 1000);
        }
    }

    public void executeAnim(View view) {
        // Runs only when the view is hidden. isFloatHide is cleared only when this animation ends,
        // so hideAnim calls during the slide-back skip animating.
        if (isFloatHide) {
            ObjectAnimator va1 = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1);
            ObjectAnimator va2 = ObjectAnimator.ofFloat(view, "translationX", RSScreenUtils.DIP_TO_SCREEN_PX(90), 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(va2).with(va1);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isFloatHide = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.setDuration(300);
            animatorSet.start();
        }
    }

    boolean hasExecute = false;

    /**
     * Removing pending messages keeps a delayed slide-back from running after teardown.
     * clearAnimation stops view Animations on this view but not ObjectAnimators already started on
     * other views.
     */
    public void onDestroyView() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        canAnimate();
        clearAnimation();
    }
}
