/*
 * Covers the player with the panel for its current playback state: first load, buffering, error,
 * end, no network, mobile network, playing or failed authorization. Each setter records a numeric
 * code in curState and returns at once if that code is already current. Otherwise it sets the
 * visibility of the backdrop, labels and buttons and starts or stops both animations, so nothing
 * from the previous state stays on screen. Taps on the retry and buy buttons, and any tap while
 * authorization has failed, are forwarded to OnPlayerStateBtnClick. resetStateView and destroy
 * hide the panel and stop its animations.
 */
package com.ixsatro.mobile.video.TYListPlayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.video.R;

public class TYListPlayerStateView extends FrameLayout {

    public TYListPlayerStateView(Context context) {
        super(context);
        init(context);
    }

    public TYListPlayerStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYListPlayerStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Codes are -1 reset, 0 playing, 1001 first load, 2001 buffering, 2002 buffering ended, 3001
     * error, 4001 ended, 5001 mobile network, 5002 no network and 6001 authorization failed. The
     * field is public, so a listener can read it to tell which of the three retry states was
     * active.
     */
    public int curState = -1;
    private ImageView notebg = null;
    private TextView notelab = null;
    private TextView titlab = null;
    private RSLoadingAnim loadingAnim = null;
    private FrameLayout retryBtn = null;
    private TextView retryBtnTxt = null;
    private FrameLayout buyBtn = null;
    private TYListPlayerFirstLoading firstLoading = null;

    public OnPlayerStateBtnClick mListener = null;

    public void init(Context context){
        // A full-size backdrop shown behind the message and buttons in the error, network and
        // authorization states.
        notebg = new ImageView(context);
        notebg.setImageResource(R.drawable.hfjj_p_state_bg);
        notebg.setLayoutParams(RSEngine.getParentSize());
        notebg.setVisibility(GONE);
        addView(notebg);

        // The message line, whose text each state that shows it sets.
        notelab = RSUIFactory.textView(context,new RSRect(20,140,710,40),"", Typeface.DEFAULT,28,Color.WHITE);
        notelab.setGravity(Gravity.CENTER);
        notelab.setVisibility(GONE);
        addView(notelab);

        // This title is shown only in the authorization-failed state, above the buy button.
        titlab = RSUIFactory.textView(context,new RSRect(20,20,710,88),"",Typeface.DEFAULT_BOLD,32,Color.parseColor("#ffffff"));
        titlab.setGravity(Gravity.TOP);
        titlab.setMaxLines(2);
        titlab.setVisibility(GONE);
        addView(titlab);

        loadingAnim = new RSLoadingAnim(context,6,Color.parseColor("#00b90f"));
        loadingAnim.setVisibility(GONE);
        loadingAnim.setLayoutParams(RSEngine.getFrame(new RSRect(345,181,60,60)));
        addView(loadingAnim);

        // The retry and buy buttons share the same frame, and every setter shows at most one of
        // them.
        retryBtn = new FrameLayout(context);
        retryBtn.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"),8f));
        retryBtn.setLayoutParams(RSEngine.getFrame(new RSRect(264,220,222,60)));
        retryBtn.setVisibility(GONE);
        addView(retryBtn);
        retryBtn.setClickable(true);
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryClick();
            }
        });

        // The label is rewritten per state because the mobile-network state replaces its text.
        retryBtnTxt = RSUIFactory.textView(context,null,"点击重试", Typeface.DEFAULT,28, Color.WHITE);
        retryBtnTxt.setGravity(Gravity.CENTER);
        retryBtnTxt.setLayoutParams(RSEngine.getParentSize());
        retryBtn.addView(retryBtnTxt);

        buyBtn = new FrameLayout(context);
        buyBtn.setLayoutParams(RSEngine.getFrame(new RSRect(264,220,222,60)));
        buyBtn.setVisibility(GONE);
        addView(buyBtn);
        buyBtn.setClickable(true);
        buyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBuyClick();
            }
        });

        ImageView buyImg = new ImageView(context);
        buyImg.setImageResource(R.drawable.hfjj_p_btn_buy);
        buyImg.setLayoutParams(RSEngine.getParentSize());
        buyBtn.addView(buyImg);

        // Added last, so it is drawn above the other children.
        firstLoading = new TYListPlayerFirstLoading(context);
        firstLoading.setLayoutParams(RSEngine.getParentSize());
        firstLoading.setVisibility(GONE);

        addView(firstLoading);

        // The whole panel consumes taps so they do not reach views beneath it. A tap on the panel
        // acts only in state 6001, where it counts as a buy click.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(curState==6001) onBuyClick();
            }
        });
    }

    public void setTitle(String title){
        if(titlab!=null) titlab.setText(title);
    }

    /**
     * Enters 1001, where only the first-load animation runs. An exception from starting it is
     * logged, and the rest of the switch still happens.
     */
    public void setFirstLoadingState(){
        if(curState==1001) return;
        curState = 1001;
        try {
            firstLoading.startLoadingAnim();
        }catch(Exception de){
            de.printStackTrace();
        }

        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Enters 2001: the spinner replaces the first-load animation and the panel stays visible.
     */
    public void setBufferingState(){
        if(curState==2001) return;
        curState = 2001;
        firstLoading.stopLoadingAnim();

        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.startLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * States 2002, 4001 and 0 all hide the panel with every animation stopped. They differ only in
     * the code left in curState.
     */
    public void setBufferingEndState(){
        if(curState==2002) return;
        curState = 2002;
        firstLoading.stopLoadingAnim();

        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Enters 3001 with the backdrop, an error message and the retry button. The button label is
     * reset here in case the mobile-network state changed it.
     */
    public void setErrorState(){
        if(curState==3001) return;
        curState = 3001;
        firstLoading.stopLoadingAnim();

        notebg.setVisibility(VISIBLE);
        notelab.setText("视频已飞出界外，球童正在火速寻找中");
        notelab.setVisibility(VISIBLE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(VISIBLE);
        retryBtnTxt.setText("点击重试");
        buyBtn.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void setEndState(){
        if(curState==4001) return;
        curState = 4001;
        firstLoading.stopLoadingAnim();

        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void setNoNetState(){
        if(curState==5002) return;
        curState = 5002;
        firstLoading.stopLoadingAnim();

        notebg.setVisibility(VISIBLE);
        notelab.setText("网络连接错误，请检查网络连接后重试");
        notelab.setVisibility(VISIBLE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(VISIBLE);
        retryBtnTxt.setText("点击重试");
        buyBtn.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Enters 5001, which uses the same layout as the error state, but the retry button shows a
     * continue-playing label. Its click still reaches onRetryClicked.
     */
    public void setMobileState(){
        if(curState==5001) return;
        curState = 5001;
        firstLoading.stopLoadingAnim();

        notebg.setVisibility(VISIBLE);
        notelab.setText("您正在使用移动网络，土豪请继续");
        notelab.setVisibility(VISIBLE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(VISIBLE);
        retryBtnTxt.setText("继续播放");
        buyBtn.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void setPlayingState(){
        if(curState==0) return;
        curState = 0;
        firstLoading.stopLoadingAnim();

        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Enters 6001 with the backdrop, title and buy button, while the message line stays hidden. A
     * tap on the buy button or on the panel calls onBuyClicked.
     */
    public void setAuthFaildState(){
        if(curState==6001) return;
        curState = 6001;
        firstLoading.stopLoadingAnim();

        notebg.setVisibility(VISIBLE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(VISIBLE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Sets curState to -1, a code no setter uses, so the next setter always runs even if it names
     * the last state.
     */
    public void resetStateView(){
        curState = -1;
        firstLoading.stopLoadingAnim();

        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void onRetryClick(){
        if(mListener!=null) mListener.onRetryClicked();
    }

    public void onBuyClick(){
        if(mListener!=null) mListener.onBuyClicked();
    }

    /**
     * Stops both animations and drops the listener, so later clicks do nothing. The child views
     * stay attached.
     */
    public void destroy(){
        mListener = null;
        loadingAnim.stopLoadingAnim();
        firstLoading.clearAnim();
    }

    public interface OnPlayerStateBtnClick{
        void onRetryClicked();
        void onBuyClicked();
    }
}
