/*
 * Draws the overlay that a home-screen player shows for each playback state, and passes taps on it
 * to a listener. One integer, curState, holds the current state. Each setter returns at once if
 * that state is already set; otherwise it stores the new value and sets the visibility of the
 * background, message label, title, both loading animations, the two buttons and this view. init
 * builds the children once, from every constructor, and after that they are only shown or hidden.
 * The click handlers read curState at tap time to pick an OnPlayerStateBtnClick method, and
 * destroy drops the listener so later taps do nothing.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.velvirel.typlayers.components.TYPFirstLoadingView;

public class TYHomePStateView extends FrameLayout {

    // -1 none, 0 playing, 1001 first loading, 2001 buffering, 2002 buffering end,
    // 3001 error, 4001 end, 5001 mobile network, 5002 no network, 6001 auth failed
    public int curState = -1;
    private ImageView notebg = null;
    private TextView notelab = null;
    private TextView titlab = null;
    private RSLoadingAnim loadingAnim = null;
    private FrameLayout retryBtn = null;
    private ImageView retryImg = null;
    private FrameLayout buyBtn = null;
    private TYPFirstLoadingView firstLoading = null;
    /**
     * Retry and continue icons are loaded once in init. The error, no-network and mobile-network
     * setters swap them onto retryImg, so one button serves both actions.
     */
    private Bitmap brt = null;
    private Bitmap bct = null;

    /**
     * Each callback is reached through the matching onXxxClick method, which does nothing while
     * mListener is null.
     */
    public interface OnPlayerStateBtnClick {
        void onRetryClicked();
        void onBuyClicked();
        void onFirstLoadingClicked();
        void onGnetContinueClicked();
    }

    /**
     * Public and may stay null; destroy sets it back to null.
     */
    public OnPlayerStateBtnClick mListener = null;

    public TYHomePStateView(Context context) {
        super(context);
        init(context);
    }

    public TYHomePStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHomePStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Children are added as background, message, title, spinner, retry button, buy button, then
     * first-loading view, so later ones draw over earlier ones in this FrameLayout. All start
     * GONE, and curState stays -1 until a setter runs.
     */
    public void init(Context context) {
        notebg = new ImageView(context);
        notebg.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_p_state_bg.jpg"));
        FrameLayout.LayoutParams prmBg = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        notebg.setLayoutParams(prmBg);
        notebg.setVisibility(GONE);
        addView(notebg);

        notelab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.WHITE);
        FrameLayout.LayoutParams prmLab = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(34));
        prmLab.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
        prmLab.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        // With vertical centering, this negative top margin lifts the label above the middle. The
        // buttons' positive top margin of the same size puts them below it, so the message and the
        // button do not overlap.
        prmLab.topMargin = -RSScreenUtils.SCREEN_VALUE(30);
        prmLab.gravity = Gravity.CENTER_VERTICAL;
        notelab.setLayoutParams(prmLab);
        notelab.setGravity(Gravity.CENTER);
        notelab.setVisibility(GONE);
        addView(notelab);

        titlab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 32, Color.parseColor("#ffffff"));
        FrameLayout.LayoutParams prmTLab = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(100));
        prmTLab.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
        prmTLab.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
        prmTLab.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        prmTLab.gravity = Gravity.CENTER_VERTICAL;
        titlab.setLayoutParams(prmTLab);
        titlab.setGravity(Gravity.TOP);
        // Only setAuthFaildState shows this label; its text comes from setTitle and is capped at
        // two lines.
        titlab.setMaxLines(2);
        titlab.setVisibility(GONE);
        addView(titlab);

        loadingAnim = new RSLoadingAnim(context, 6, Color.parseColor("#00b90f"));
        loadingAnim.setVisibility(GONE);
        FrameLayout.LayoutParams prmLAnim = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(60), RSScreenUtils.SCREEN_VALUE(60));
        prmLAnim.gravity = Gravity.CENTER;
        loadingAnim.setLayoutParams(prmLAnim);
        addView(loadingAnim);

        bct = RSEngine.loadAssetImage(context, "flp_continue_icon.png");
        brt = RSEngine.loadAssetImage(context, "flp_retry_icon.png");

        // The retry and buy buttons share the same size and position, and no setter makes both
        // visible at once.
        retryBtn = new FrameLayout(context);
        retryBtn.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8.0f));
        FrameLayout.LayoutParams prmRBtn = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(144), RSScreenUtils.SCREEN_VALUE(48));
        prmRBtn.topMargin = RSScreenUtils.SCREEN_VALUE(30);
        prmRBtn.gravity = Gravity.CENTER;
        retryBtn.setLayoutParams(prmRBtn);
        retryBtn.setVisibility(GONE);
        addView(retryBtn);
        retryBtn.setClickable(true);
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // on the mobile network prompt the button continues playback
                if (curState == 5001) {
                    onGContinueClick();
                } else {
                    // The retry button is shown only in 3001, 5001 and 5002, so a tap here reports
                    // a retry for the error and no-network states.
                    onRetryClick();
                }
            }
        });

        retryImg = new ImageView(context);
        retryImg.setImageBitmap(brt);
        retryImg.setLayoutParams(RSEngine.getParentSize());
        retryBtn.addView(retryImg);

        buyBtn = new FrameLayout(context);
        buyBtn.setVisibility(GONE);
        FrameLayout.LayoutParams prmXBtn = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(144), RSScreenUtils.SCREEN_VALUE(48));
        prmXBtn.topMargin = RSScreenUtils.SCREEN_VALUE(30);
        prmXBtn.gravity = Gravity.CENTER;
        buyBtn.setLayoutParams(prmXBtn);
        addView(buyBtn);
        buyBtn.setClickable(true);
        buyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });

        ImageView xImgView = new ImageView(context);
        xImgView.setImageBitmap(RSEngine.loadAssetImage(context, "flp_need_pay_icon.png"));
        xImgView.setLayoutParams(RSEngine.getParentSize());
        buyBtn.addView(xImgView);

        // Added last and filling the parent, so when shown it covers every other child.
        firstLoading = new TYPFirstLoadingView(context);
        firstLoading.setLayoutParams(RSEngine.getParentSize());
        firstLoading.setVisibility(GONE);
        addView(firstLoading);

        this.setClickable(true);
        // A tap anywhere outside the buttons only acts in 6001, where it asks for purchase like
        // the buy button, and in 1001. Because the view is clickable, taps in other states are
        // consumed while the overlay is visible.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curState == 6001) {
                    onBuyClick();
                } else if (curState == 1001) {
                    onFirstLoadingClick();
                }
            }
        });
    }

    /**
     * Changes only the text; whether the title shows is decided by the setters. The title stays
     * empty until this is called.
     */
    public void setTitle(String tit) {
        if (titlab != null) {
            titlab.setText(tit);
        }
    }

    /**
     * The guard keeps repeated calls from restarting the first-loading animation.
     */
    public void setFirstLoadingState() {
        if (this.curState == 1001) {
            return;
        }
        this.curState = 1001;
        try {
            firstLoading.startLoadingAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        this.setVisibility(GONE);
    }

    /**
     * Moving here from 1001 stops the first-loading animation and starts the spinner. The guard
     * keeps repeated buffering reports from restarting it.
     */
    public void setBufferingState() {
        if (this.curState == 2001) {
            return;
        }
        this.curState = 2001;
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.startLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        this.setVisibility(GONE);
    }
    /**
     * Hides everything the same way setPlayingState does, but records 2002. Whole-view taps are
     * therefore ignored, and a later setBufferingState runs in full.
     */
    public void setBufferingEndState() {
        if (this.curState == 2002) {
            return;
        }
        this.curState = 2002;
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        this.setVisibility(GONE);
    }

    /**
     * Shows the background, a fixed message and the retry button, with the overlay made visible.
     */
    public void setErrorState() {
        if (this.curState == 3001) {
            return;
        }
        this.curState = 3001;
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(VISIBLE);
        notelab.setText("视频已飞出界外，球童正在火速寻找中");
        notelab.setVisibility(VISIBLE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(VISIBLE);
        // Restores the retry icon, since setMobileState may have left the continue icon on the
        // shared image.
        retryImg.setImageBitmap(brt);
        buyBtn.setVisibility(GONE);
        this.setVisibility(VISIBLE);
    }

    /**
     * Hides the overlay and all its parts, and records 4001.
     */
    public void setEndState() {
        if (this.curState == 4001) {
            return;
        }
        this.curState = 4001;
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        this.setVisibility(GONE);
    }

    /**
     * Same layout as setErrorState with a different message. Because curState becomes 5002, a tap
     * on the button reports a retry.
     */
    public void setNoNetState() {
        if (this.curState == 5002) {
            return;
        }
        this.curState = 5002;
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(VISIBLE);
        notelab.setText("网络连接错误，请检查网络连接后重试");
        notelab.setVisibility(VISIBLE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(VISIBLE);
        retryImg.setImageBitmap(brt);
        buyBtn.setVisibility(GONE);
        this.setVisibility(VISIBLE);
    }

    public void setMobileState() {
        if (this.curState == 5001) {
            return;
        }
        this.curState = 5001;
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(VISIBLE);
        // Shows the background and message, with the retry button reused as continue.
        notelab.setText("您正在使用移动网络，土豪请继续");
        notelab.setVisibility(VISIBLE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(VISIBLE);
        // The continue icon goes with state 5001, and the retry button click handler checks the
        // same value to send continue instead of retry.
        retryImg.setImageBitmap(bct);
        buyBtn.setVisibility(GONE);
        this.setVisibility(VISIBLE);
    }

    /**
     * Playback hides the whole overlay and stops both animations.
     */
    public void setPlayingState() {
        if (this.curState == 0) {
            return;
        }
        this.curState = 0;
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        this.setVisibility(GONE);
    }

    /**
     * The title and buy button replace the message and retry button. The whole-view handler also
     * maps any tap in this state to a purchase.
     */
    public void setAuthFaildState() {
        if (this.curState == 6001) {
            return;
        }
        this.curState = 6001;
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(VISIBLE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(VISIBLE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
    }

    /**
     * Unlike the setters, this has no guard. It always returns curState to -1, so the next call to
     * any setter, even the one for the previous state, runs in full.
     */
    public void resetStateView() {
        curState = -1;
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        this.setVisibility(GONE);
    }

    public int getCurState() { return this.curState; }

    /**
     * Public, so callers can fire the same callback without a tap. It does nothing when no
     * listener is set.
     */
    public void onRetryClick() {
        if (mListener != null) {
            mListener.onRetryClicked();
        }
    }

    public void onBuyClick() {
        if (mListener != null) {
            mListener.onBuyClicked();
        }
    }

    /**
     * Reached from the retry button only while curState is 5001.
     */
    public void onGContinueClick() {
        if (mListener != null) {
            mListener.onGnetContinueClicked();
        }
    }

    public void onFirstLoadingClick() {
        if (mListener != null) {
            mListener.onFirstLoadingClicked();
        }
    }

    /**
     * Stops both animations and clears the listener. The children stay attached and curState is
     * left as it is.
     */
    public void destroy() {
        mListener = null;
        loadingAnim.stopLoadingAnim();
        firstLoading.clearAnim();
    }
}
