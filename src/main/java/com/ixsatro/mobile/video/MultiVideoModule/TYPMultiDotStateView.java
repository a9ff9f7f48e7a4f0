/*
 * Video player overlay that shows one status screen at a time: first loading, buffering, error,
 * lost network, mobile data warning, payment required, playback ended, or nothing while playing.
 * Each setXxxState method stores an integer code in curState and returns early when that code is
 * already current. Otherwise it sets the visibility of every child view. Clicks on the retry
 * button, the whole overlay and the replay area are routed by curState to the single
 * OnPlayerStateBtnClick held in mListener. mIsSmall, set through setMultiState, picks short or
 * long note texts and hides the action buttons in the small window.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.video.R;

/**
 * 状态提示页面
 */
public class TYPMultiDotStateView extends FrameLayout {

    /**
     * Shown by setMobileState; unlike the public texts below, setMultiState never swaps it.
     */
    private final static String mMobildNetWork = "您正在使用移动网络，土豪请继续";
    /**
     * 视频错误
     */
    public final static String mVideoErrorTx = "视频错误，请重试";
    /**
     * 网络连接错误
     */
    public final static String mNetWorkError = "网络连接错误，请检查网络连接后重试";
    /**
     * 大窗播放支付
     */
    public final static String mBigNoteAuthFailTx = "视频为付费内容\n请到“我的-会员商城”进行登录，购买后观看";
    /**
     * 小窗播放支付
     */
    public final static String mSmallAuthFailNoteTx = "付费内容";
    /**
     * Resolved in initView; init gives it the payment icon right after inflation.
     */
    private ImageView buyImg;
    /**
     * Replay area made visible only by setEndState; its click goes to onRePlayClicked through
     * onReClick.
     */
    private FrameLayout fr_re_play;

    /**
     * Every constructor calls init, which inflates the layout, so all child fields are non-null
     * once construction returns.
     */
    public TYPMultiDotStateView(Context context) {
        super(context);
        init(context);
    }

    public TYPMultiDotStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYPMultiDotStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Callbacks reached through mListener from this view's own click listeners; which one fires
     * depends on curState at click time, e.g. the retry button sends onGnetContinueClicked only
     * while curState is 5001.
     */
    public interface OnPlayerStateBtnClick {
        void onRetryClicked();
        void onBuyClicked();
        void onGnetContinueClicked();
        void onFirstLoadingClicked();
        void onRePlayClicked();
    }

    private FrameLayout loadingRoot;
    private ImageView notebg;
    private TextView notelab;
    private TextView titlab;

    /**
     * Created in code and added into loadingRoot; only setBufferingState starts it, and every
     * other setter stops it.
     */
    private RSLoadingAnim loadingAnim;
    private FrameLayout retryBtn;
    private ImageView retryImg;
    private FrameLayout buyBtn;
    /**
     * Separate animation for the first-load state; setFirstLoadingState starts it inside
     * try/catch, while every other setter stops it.
     */
    private TYPFirstLoadingView firstLoading;

    /**
     * Both icons are loaded once in init and swapped into retryImg: continueBitmap for the mobile
     * data state, retryBitmap for the error and no-network states.
     */
    private Bitmap retryBitmap;
    private Bitmap continueBitmap;

    /**
     * State codes: -1 reset, 0 playing, 1001 first loading, 2001 buffering, 2002 buffering ended,
     * 3001 error, 5001 mobile data, 5002 no network, 6001 payment required, 9001 ended. The field
     * is public, so writing it directly can make a later setter return early without updating any
     * view.
     */
    public  int curState = -1;
    /**
     * Set by setMultiState; read when choosing the payment note text and in changeSmallOrBigState
     * to decide button visibility.
     */
    public boolean mIsSmall;

    /**
     * Null by default and cleared by destroy; every click path checks it, so clicks without a
     * listener do nothing.
     */
    public OnPlayerStateBtnClick mListener = null;

    /**
     * Inflates the layout into this FrameLayout and resolves the child views; it must run before
     * anything else touches the fields, which all start null.
     */
    public void initView(Context context){
        setBackgroundColor(Color.BLACK);
        LayoutInflater.from(context).inflate(R.layout.layout_ty_state_item,this);
        loadingRoot = findViewById(R.id.fr_loading);
        notebg = findViewById(R.id.notebg);
        titlab = findViewById(R.id.titlab);
        notelab = findViewById(R.id.notelab);

        loadingAnim = new RSLoadingAnim(getContext(), 6, Color.parseColor("#00b90f"));
        loadingAnim.setLayoutParams(RSEngine.getSize(40,40));
        loadingRoot.addView(loadingAnim);


        retryImg = findViewById(R.id.retryImg);
        retryBtn = findViewById(R.id.retryBtn);
        buyBtn = findViewById(R.id.buyBtn);

        firstLoading = findViewById(R.id.firstLoading);
        buyImg = findViewById(R.id.buyImg);
        fr_re_play = findViewById(R.id.fr_re_play);
    }

    /**
     * Hides every status child, so a new view shows only its black background until a setter runs.
     * It also wires three click listeners whose action is chosen by curState at the moment of the
     * click.
     */
    public void init(Context context){
        initView(context);
        fr_re_play.setBackgroundColor(Color.TRANSPARENT);
        notebg.setImageBitmap(RSEngine.loadAssetImage(context,"typlist_p_state_bg.jpg"));
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.setVisibility(GONE);

        continueBitmap = RSEngine.loadAssetImage(context,"flp_continue_icon.png");
        retryBitmap = RSEngine.loadAssetImage(context,"flp_retry_icon.png");

        retryBtn.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8.0f));
        retryBtn.setVisibility(GONE);
        retryBtn.setClickable(true);
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 移动网络状态下为继续播放，其余为重新加载
                if(curState == 5001){
                    onGContinueClick();
                }else {
                    onRetryClick();
                }
            }
        });
        retryImg.setImageBitmap(retryBitmap);

        buyBtn.setVisibility(GONE);
        buyBtn.setClickable(true);
        buyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });

        buyImg.setImageBitmap(RSEngine.loadAssetImage(context,"flp_need_pay_icon.png"));

        firstLoading.setVisibility(GONE);

        // The whole overlay is clickable, so it consumes taps in every state. Only in states 6001
        // and 1001 does a tap reach the listener; for example, tapping the payment notice calls
        // onBuyClicked even though buyBtn stays hidden.
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(curState == 6001){
                    onBuyClick();
                }else if(curState == 1001){
                    onFirstLoadingClick();
                }
            }
        });
        //重新播放按钮
        fr_re_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onReClick();
            }
        });

    }

    /**
     * 设置标题
     */
    public  void setTitle(String tit){
        if(titlab != null){
            titlab.setText(tit);
        }
    }

    /**
     * 首次加载中
     */
    public void setFirstLoadingState(){
        // Because of the early return, calling this twice does not restart firstLoading's
        // animation.
        if(curState == 1001){
            return;
        }
        curState = 1001;
        try {
            firstLoading.startLoadingAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAlpha(1f);
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        fr_re_play.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * 缓冲加载
     */
    public void setBufferingState(){
        // Buffering keeps the overlay visible with only the spinner running. setBufferingEndState
        // and setPlayingState both hide the whole overlay and differ only in the code they record.
        if(curState == 2001){
            return;
        }
        curState = 2001;
        setAlpha(   1f);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.startLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        fr_re_play.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /***
     * 缓冲结束
     */
    public void setBufferingEndState(){
        if(curState == 2002){
            return;
        }
        curState = 2002;
        setAlpha(    1f);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        fr_re_play.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * 播放失败
     */
    public void setErrorState(){
        // Retry is made visible here, and changeSmallOrBigState then hides it again when mIsSmall
        // is true, so in the small window the error note has no button. The background is reloaded
        // from assets because setAuthFaildState replaces it with a drawable.
        if(curState == 3001){
            return;
        }
        curState = 3001;
        setAlpha(  1f);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(VISIBLE);
        notelab.setText(mVideoErrorTx);
        notelab.setVisibility(VISIBLE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(VISIBLE);
        retryImg.setImageBitmap(retryBitmap);
        buyBtn.setVisibility(GONE);
        fr_re_play.setVisibility(GONE);
        setVisibility(VISIBLE);
        changeSmallOrBigState();
        notebg.setImageBitmap(RSEngine.loadAssetImage(getContext(),"typlist_p_state_bg.jpg"));
    }

    /***
     * 播放结束
     */
    public void setEndState(){
        if(curState == 9001){
            return;
        }
        curState = 9001;
        // Half alpha applies to the whole overlay, including the replay area; the next setter
        // restores alpha to 1.
        setAlpha(  0.5f);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        fr_re_play.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        notebg.setImageBitmap(RSEngine.loadAssetImage(getContext(),"typlist_p_state_bg.jpg"));
    }
    /**
     * 网络中断
     */
    public void setNoNetState(){
        if(curState == 5002){
            return;
        }
        curState = 5002;
        setAlpha(  1f);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(VISIBLE);
        notelab.setText(mNetWorkError);
        notelab.setVisibility(VISIBLE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        // Retry stays hidden and this setter does not call changeSmallOrBigState, so the button
        // appears only if setMultiState(false) runs later while curState is still 5002.
        retryBtn.setVisibility(GONE);
        retryImg.setImageBitmap(retryBitmap);
        buyBtn.setVisibility(GONE);
        fr_re_play.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * 移动网络中
     */
    public void setMobileState(){
        if(curState == 5001){
            return;
        }
        curState = 5001;
        setAlpha(  1f);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(VISIBLE);
        notelab.setText(mMobildNetWork);
        notelab.setVisibility(VISIBLE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        // Hidden first; changeSmallOrBigState then shows it only in the big window. With curState
        // 5001 it carries the continue icon and its click goes to onGContinueClick.
        retryBtn.setVisibility(GONE);
        retryImg.setImageBitmap(continueBitmap);
        buyBtn.setVisibility(GONE);
        fr_re_play.setVisibility(GONE);
        setVisibility(VISIBLE);
        changeSmallOrBigState();
    }

    /**
     * 播放中
     */
    public void setPlayingState(){
        if(curState == 0){
            return;
        }
        curState = 0;
        setAlpha(  1f);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        fr_re_play.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * 请购买会员
     */
    public void setAuthFaildState(){
        if(curState == 6001){
            return;
        }
        curState = 6001;
        setAlpha(   1f);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(VISIBLE);
        notelab.setVisibility(VISIBLE);
        titlab.setVisibility(VISIBLE);
        loadingAnim.stopLoadingAnim();
        // buyBtn stays hidden in both window sizes, because changeSmallOrBigState also hides it
        // for 6001, so payment is triggered by tapping the overlay itself.
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        fr_re_play.setVisibility(GONE);
        setVisibility(VISIBLE);
        changeSmallOrBigState();
        notebg.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.back_player_try_see_bg));
        // The text is chosen after changeSmallOrBigState; a later change of window size is handled
        // by setMultiState, which swaps between the two payment texts.
        if (mIsSmall) {
            notelab.setText(mSmallAuthFailNoteTx);
        } else {
            notelab.setText(mBigNoteAuthFailTx);
        }
    }

    /**
     * 重置状态
     */
    public  void resetStateView(){
        // Unlike the setters it has no early return, so it always clears every child and sets -1,
        // letting the next setter apply even if it matches the previous state.
        curState =  -1;
        setAlpha(  1f);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(GONE);
        notelab.setVisibility(GONE);
        titlab.setVisibility(GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(GONE);
        buyBtn.setVisibility(GONE);
        fr_re_play.setVisibility(GONE);
        setVisibility(GONE);
        notebg.setImageBitmap(RSEngine.loadAssetImage(getContext(),"typlist_p_state_bg.jpg"));
    }



    /**
     * 重试按钮点击事件
     */
    public void onRetryClick(){
        if(mListener != null){
            mListener.onRetryClicked();
        }
    }
    /**
     * 重播按钮
     */
    private void onReClick() {
        if(mListener != null){
            mListener.onRePlayClicked();
        }
    }

    /**
     * 购买按钮点击事件
     */
    public void onBuyClick(){
        if(mListener != null){
            mListener.onBuyClicked();
        }
    }

    /**
     * 移动网络继续播放
     */
    public void onGContinueClick(){
        if(mListener != null){
            mListener.onGnetContinueClicked();
        }
    }
    /**
     * 重新加载点击事件
     */
    public void onFirstLoadingClick(){
        if(mListener != null){
            mListener.onFirstLoadingClicked();
        }
    }
    /**
     * 销毁释放
     */
    public void destroy() {
        // Clearing the listener first turns any later click into a no-op before the animations are
        // stopped.
        mListener = null;
        loadingAnim.stopLoadingAnim();
        firstLoading.clearAnim();
    }

    /**
     * 依据大小窗显示对应状态
     */
    public void changeSmallOrBigState(){
        // In the small window it only hides buttons. In the big window it shows retry for 3001,
        // 5001 and 5002, keeps buy hidden for 6001, and leaves other states untouched.
        if(mIsSmall){
            buyBtn.setVisibility(GONE);
            retryBtn.setVisibility(GONE);
        }else {
            if (curState == 6001){
                buyBtn.setVisibility(GONE);
            }else if (curState == 3001 || curState == 5001
                    || curState == 5002){
                retryBtn.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * 大小窗之间切换
     * @param isSmall 是否为小窗
     */
    public void setMultiState(boolean isSmall){
        // Texts are matched against the current label rather than curState, so a note already set
        // by the error, no-network or payment setters is converted in place. For example,
        // switching to small while the network error text is shown replaces it with the video
        // error text; changeSmallOrBigState then updates the buttons for the new size.
        mIsSmall = isSmall;
        if(isSmall){
            if(TextUtils.equals(notelab.getText().toString(), mBigNoteAuthFailTx)){
                notelab.setText(mSmallAuthFailNoteTx);
            }else if(TextUtils.equals(notelab.getText().toString(), mNetWorkError)){
                notelab.setText(mVideoErrorTx);
            }
        }else{
            if(TextUtils.equals(notelab.getText().toString(), mSmallAuthFailNoteTx)){
                notelab.setText(mBigNoteAuthFailTx);
            }else if(TextUtils.equals(notelab.getText().toString(), mVideoErrorTx)){
                notelab.setText(mVideoErrorTx);
            }
        }
        changeSmallOrBigState();
    }
}
