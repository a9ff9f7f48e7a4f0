/*
 * A FrameLayout overlay that covers a video player and shows its current state: first loading with
 * a cover image, a buffering spinner, an error or no-network notice, a mobile-network prompt, or a
 * pay prompt. In the playing, buffering-ended and ended states it hides itself. The integer
 * curState holds the active state. Each state setter except resetStateView returns at once if that
 * code is already set; otherwise it records the code and sets the visibility of every child. The
 * two click handlers read curState to pick which OnPlayerStateBtnClick callback to fire.
 */
package com.ixsatro.mobile.video.vdbmodule.player.scrollplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

public class TYSStateView extends FrameLayout {

    /**
     * -1 means no state. The codes used are 0 playing, 1001 first loading, 2001 buffering, 2002
     * buffering ended, 3001 error, 4001 ended, 5001 mobile network, 5002 no network and 6001 auth
     * failed. Because the field is public, writing a code here directly makes the matching setter
     * return early without updating any view.
     */
    public int curState = -1;

    private ImageView notebg = null;
    private TextView notelab = null;

    private FrameLayout retryBtn = null;
    private TextView retryImg = null;

    private FrameLayout buyBtn = null;
    private ImageView buyImg = null;

    /**
     * Looked up in init rather than initView, so it is still null until init has run past
     * initView.
     */
    private LinearLayout firstLoadingLL= null;

    /**
     * Visible only in the error and no-network states.
     */
    private ImageView mIvNetError;

    /**
     * May be null. Every call through it is null-checked, so taps and state changes do nothing
     * until a listener is set.
     */
    public OnPlayerStateBtnClick mListener = null;

    public TYSStateView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TYSStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYSStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflates the layout with this view as its parent and caches the children. It must run before
     * anything touches these fields, since every setter dereferences them.
     */
    public void initView(Context ctx){
        LayoutInflater.from(ctx).inflate(R.layout.layout_state, this);

        notebg = this.findViewById(R.id.notebg);
        notelab = this.findViewById(R.id.notelab);

        retryImg = this.findViewById(R.id.retryImg);
        retryBtn = this.findViewById(R.id.retryBtn);
        buyBtn = this.findViewById(R.id.buyBtn);
        buyImg = this.findViewById(R.id.buyImg);
        mIvNetError = this.findViewById(R.id.view_network_error);
    }

    /**
     * Called by every constructor, so each child overlay starts hidden. The view's own visibility
     * is left unchanged.
     */
    public void init(Context ctx){
        initView(ctx);

        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);

        retryBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_empty_view_refresh_bg));
        retryBtn.setVisibility(View.GONE);
        retryBtn.setClickable(true);
        // One button serves several states. In 5001 its label reads continue-play and a tap goes
        // to onGnetContinueClicked. In the error and no-network states a tap goes to
        // onFirstLoadingClicked.
        retryBtn.setOnClickListener(v -> {
            // 5001: mobile network prompt
            if (curState == 5001) {
                onGContinueClick();
            } else {
                onFirstLoadingClick();
            }
        });

        retryImg.setText(ctx.getString(R.string.click_to_try));

        buyBtn.setVisibility(View.GONE);
        buyBtn.setClickable(true);
        buyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });
        // The pay icon is loaded from the app's assets through RSEngine rather than from a
        // drawable resource.
        buyImg.setImageBitmap(RSEngine.loadAssetImage(ctx, "flp_need_pay_icon.png"));

        firstLoadingLL = findViewById(R.id.ll_loading);
        firstLoadingLL.setVisibility(GONE);

        setClickable(true);
        // Only states 6001 and 1001 react to a tap on the overlay itself; all other states ignore
        // it. Taps on the clickable buttons are handled by their own listeners.
        setOnClickListener(v -> {
            // 6001: auth failed, 1001: first loading
            if(curState == 6001) {
                onBuyClick();
            } else if(curState == 1001) {
                onFirstLoadingClick();
            }
        });
    }



    /**
     * Clears the previous cover first, so a stale image does not show while Glide loads the new
     * URL. A null or empty URL only clears the image. Visibility is not changed here;
     * setFirstLoadingState is what shows notebg.
     */
    public void loadCoverBackground(String coverURL) {
        if(!StringUtils.isEmpty(coverURL)) {
            notebg.setImageResource(0);
            if(GlideImageUtils.isContextValid(getContext())){
                Glide.with(getContext()).load(coverURL).into(notebg);
            }
        }else{
            notebg.setImageResource(0);
        }

    }


    /**
     * Shows only the cover image, with no spinner. The background is set to null so that the black
     * background left by other states does not hide the cover.
     */
    public void setFirstLoadingState() {
        if(curState == 1001) {
            return;
        }

        curState = 1001;

        firstLoadingLL.setVisibility(GONE);
        notebg.setVisibility(View.VISIBLE);
        notelab.setVisibility(View.GONE);

        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        mIvNetError.setVisibility(GONE);
        setBackground(null);
        TYSStateView.this.setVisibility(View.VISIBLE);
    }

    /**
     * The background is left untouched, so the spinner sits on whatever background the previous
     * state set.
     */
    public void setBufferingState() {
        if(curState == 2001) {
            return;
        }

        curState = 2001;

        firstLoadingLL.setVisibility(View.VISIBLE);
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        mIvNetError.setVisibility(GONE);
        setVisibility(View.VISIBLE);
    }


    /**
     * Hides the whole overlay, which gives the same visible result as the playing and ended
     * states.
     */
    public void setBufferingEndState() {

        if(curState == 2002) {
            return;
        }

        curState = 2002;

        firstLoadingLL.setVisibility(GONE);
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        mIvNetError.setVisibility(GONE);
        setVisibility(View.GONE);
    }

    /**
     * onVideoError fires once on entering 3001. Repeated calls while already in 3001 return early
     * and do not fire it again.
     */
    public void setErrorState() {

        if(curState == 3001) {
            return;
        }

        curState = 3001;

        firstLoadingLL.setVisibility(GONE);
        notebg.setVisibility(View.GONE);
        notelab.setText("哎呀，视频加载失败了～");
        notelab.setVisibility(View.VISIBLE);
        retryBtn.setVisibility(View.VISIBLE);
        // The label is reset because setMobileState replaces it with the continue text.
        retryImg.setText(getContext().getString(R.string.click_to_try));
        buyBtn.setVisibility(View.GONE);
        mIvNetError.setVisibility(VISIBLE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onVideoError();
        }
    }


    public void setEndState() {


        if(curState == 4001) {
            return;
        }

        curState = 4001;

        firstLoadingLL.setVisibility(GONE);
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        mIvNetError.setVisibility(GONE);
        setVisibility(View.GONE);
    }


    /**
     * Looks the same as the error state except for the message, and also fires onVideoError when
     * it is entered.
     */
    public void setNoNetState() {
        if(curState == 5002) {
            return;
        }

        curState = 5002;

        firstLoadingLL.setVisibility(GONE);

        notelab.setText(getContext().getString(R.string.no_network_new));
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.VISIBLE);

        retryBtn.setVisibility(View.VISIBLE);
        retryImg.setText(getContext().getString(R.string.click_to_try));

        mIvNetError.setVisibility(VISIBLE);

        buyBtn.setVisibility(View.GONE);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onVideoError();
        }
    }


    /**
     * Does not fire onVideoError. The continue label set below matches the 5001 branch of the
     * retry button's click handler.
     */
    public void setMobileState() {
        if(curState == 5001) {
            return;
        }

        curState = 5001;

        firstLoadingLL.setVisibility(GONE);
        notebg.setVisibility(View.GONE);
        notelab.setText("您正在使用移动网络，土豪请继续");
        notelab.setVisibility(View.VISIBLE);
        retryBtn.setVisibility(View.VISIBLE);
        retryImg.setText(getContext().getString(R.string.continue_play));

        mIvNetError.setVisibility(GONE);
        buyBtn.setVisibility(View.GONE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        setVisibility(View.VISIBLE);
    }


    /**
     * 显示播放中，可播放，或则已经播放状态
     */
    public void setPlayingState() {
        if(curState == 0) {
            return;
        }

        // Playing is code 0 and hides the overlay along with all of its children.
        curState = 0;

        firstLoadingLL.setVisibility(GONE);
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        mIvNetError.setVisibility(GONE);
        setVisibility(View.GONE);
    }


    /**
     * 鉴权失败状态
     */
    public void setAuthFaildState() {
        // Only the pay button is shown. A tap on it, or anywhere on the overlay while in 6001,
        // calls onBuyClicked.
        if(curState == 6001) {
            return;
        }

        curState = 6001;

        firstLoadingLL.setVisibility(GONE);
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.VISIBLE);
        mIvNetError.setVisibility(GONE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        setVisibility(View.VISIBLE);
    }


    /**
     * Unlike the setters, this has no early return, so after a reset any setter applies even if
     * its code matches the state held before. The spinner is made visible inside the now hidden
     * overlay.
     */
    public void resetStateView() {
        curState = -1;

        firstLoadingLL.setVisibility(VISIBLE);
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        mIvNetError.setVisibility(GONE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        setVisibility(View.GONE);

    }


    public void onRetryClick()
    {
        if (mListener != null) {
            mListener.onRetryClicked();
        }
    }

    /**
     * Each of these helpers forwards to the listener only when one is set, so after destroy they
     * do nothing.
     */
    public void onBuyClick()
    {
        if (mListener != null) {
            mListener.onBuyClicked();
        }
    }

    public void onGContinueClick()
    {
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
     * Drops the listener so that later taps and state changes call nothing. curState is kept as it
     * was.
     */
    public void destroy()
    {
        mListener = null;
        firstLoadingLL.setVisibility(VISIBLE);
    }

    /**
     * onVideoError is fired by setErrorState and setNoNetState. The other four callbacks are
     * reached through the click helpers.
     */
    public interface OnPlayerStateBtnClick
    {
        void onVideoError();   // 播放出错
        void onRetryClicked();   //重新请求
        void onBuyClicked();     //购买
        void onGnetContinueClicked();     // 移动网络继续播放
        void onFirstLoadingClicked();    // 首次加载
    }
}
