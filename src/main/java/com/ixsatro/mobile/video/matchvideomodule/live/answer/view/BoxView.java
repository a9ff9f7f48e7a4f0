/*
 * Plays a box-opening Lottie animation while PrizePresenter fetches the prize result, then fills
 * the prize area with a no-prize, single-prize or multi-prize view. startOpen clears the last
 * result, starts the request and starts the animation together. loadPrizeSuccess only stores the
 * result and cancels the parent AnswerQuestionView's countdown. The result is read once, when the
 * animation ends, so a response that has not arrived by then produces the no-prize view. The
 * listener learns when the animation overlay hides and whether any won prize has type "1".
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.iview.BaseView;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.presenter.PrizePresenter;

import java.util.List;

public class BoxView extends LinearLayout implements BaseView {


    private FrameLayout frLottateLayout;
    private FrameLayout frPrizeLayout;
    private LinearLayout mLLLottateLayout;

    /**
     * Set directly by the caller; when null, hide and answering notifications are skipped.
     */
    public OnHideDelayLayoutListener mListener;
    private PrizePresenter mPresenter;
    private PrizeResultEntity mPrizeResultEntity;

    public BoxView(Context context) {
        this(context, null);
    }

    public BoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The presenter reports back through loadPrizeSuccess and loadPrizeError on this view.
        mPresenter = new PrizePresenter(this);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_box_item, this);
        frPrizeLayout = findViewById(R.id.fr_prize_layout);

        frLottateLayout = findViewById(R.id.fr_lottate_layout);
        mLLLottateLayout = findViewById(R.id.ll_lottate_layout);
    }

    public void startOpen(String actId, String t, String token, String matchId) {
        // Clearing the old result means that, if this request has not answered by the end of the
        // animation, no stale prize is shown.
        mPrizeResultEntity = null;
        mPresenter.loadPrizeData(actId, t, token, matchId);
        startLottotateAnim();
    }

    private void startLottotateAnim() {
        mLLLottateLayout.setVisibility(VISIBLE);
        // A fresh animation view is inflated on each open; removeAllViews drops the one from the
        // previous open.
        LottieAnimationView laAw = (LottieAnimationView) LayoutInflater.from(getContext()).inflate(R.layout.layout_splayer_controller_lottate_animation_item, null);
        frLottateLayout.removeAllViews();
        frLottateLayout.addView(laAw);
        laAw.setAnimation("box_data.json");
        laAw.setImageAssetsFolder("box_images/");
        // Everything after the animation runs from this end callback.
        laAw.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                laAw.clearAnimation();
                laAw.setVisibility(GONE);

                // The prize view is built before the listener hears about the hide and before the
                // overlay is hidden.
                showReceiveGift();

                if (mListener != null)
                    mListener.onHideDelayLayout();

                mLLLottateLayout.setVisibility(GONE);
            }
        });
        laAw.playAnimation();
    }


    private void showReceiveGift() {
        // With no response or no retData, the no-prize view is shown and the listener is told
        // there is no real gift.
        if (mPrizeResultEntity == null || mPrizeResultEntity.getRetData() == null) {
            NoPrizeView noPrizeView = new NoPrizeView(getContext());
            noPrizeView.setData();
            frPrizeLayout.removeAllViews();
            frPrizeLayout.addView(noPrizeView);
            nofifyAnswering(false);
            return;
        }

        String resCode = mPrizeResultEntity.getResCode();
        List<PrizeResultEntity.PrizeEntity.LottoryEntity> lottory = mPrizeResultEntity.getRetData().getLottory();
        // Only code "200" with a non-empty list yields a prize view: a list of 3 gives
        // MultiPrizeView, 1 gives SinglePrizeView, 0 gives the no-prize view.
        if (TextUtils.equals(resCode, "200")) {
            if (lottory != null) {
                if (lottory.size() > 1) {
                    MultiPrizeView multiPrizeView = new MultiPrizeView(getContext());
                    multiPrizeView.setPrizeData(mPrizeResultEntity);
                    frPrizeLayout.removeAllViews();
                    frPrizeLayout.addView(multiPrizeView);
                    checkHasRealGift(lottory);
                } else if (lottory.size() == 1) {
                    SinglePrizeView singlePrizeView = new SinglePrizeView(getContext());
                    singlePrizeView.setPrizeData(mPrizeResultEntity);
                    frPrizeLayout.removeAllViews();
                    frPrizeLayout.addView(singlePrizeView);
                    checkHasRealGift(lottory);
                } else {
                    NoPrizeView noPrizeView = new NoPrizeView(getContext());
                    noPrizeView.setData();
                    frPrizeLayout.removeAllViews();
                    frPrizeLayout.addView(noPrizeView);
                    nofifyAnswering(false);
                }

            } else {
                // With code "200" and a null list, the no-prize view is shown and the listener
                // is notified.
                NoPrizeView noPrizeView = new NoPrizeView(getContext());
                noPrizeView.setData();
                frPrizeLayout.removeAllViews();
                frPrizeLayout.addView(noPrizeView);
                nofifyAnswering(false);
            }

        } else {
            NoPrizeView noPrizeView = new NoPrizeView(getContext());
            noPrizeView.setData();
            frPrizeLayout.removeAllViews();
            frPrizeLayout.addView(noPrizeView);
            nofifyAnswering(false);
        }
    }

    /**
     * Reports true as soon as any entry has prize_type "1", e.g. types ["2","1"] give true and
     * ["2","3"] give false.
     */
    private void checkHasRealGift(List<PrizeResultEntity.PrizeEntity.LottoryEntity> results) {
        boolean hasGift = false;
        for (int i = 0; i < results.size(); i++) {
            if (TextUtils.equals(results.get(i).getPrize_type(), "1")) {
                hasGift = true;
                break;
            }
        }
        nofifyAnswering(hasGift);
    }


    /**
     * 通知重新开启答题状态
     */
    public void nofifyAnswering(boolean hasGift) {
        if (mListener != null)
            mListener.nofifyAnswering(hasGift);
    }


    /**
     * Only stores the result; the screen is chosen later, at the end of the animation.
     */
    @Override
    public void loadPrizeSuccess(PrizeResultEntity prizeResultEntity) {
        mPrizeResultEntity = prizeResultEntity;
        ViewParent parent = getParent();
        if (parent != null && parent instanceof AnswerQuestionView) {
            ((AnswerQuestionView) parent).getMCoutDownTimeUtils().cancel();
        }
    }

    /**
     * Errors are ignored, so mPrizeResultEntity stays null and the animation's end shows the
     * no-prize view.
     */
    @Override
    public void loadPrizeError(String desString) {

    }


    /**
     * Implemented by the container that hosts the box; BoxView calls onHideDelayLayout once per
     * animation end and nofifyAnswering once per result screen.
     */
    interface OnHideDelayLayoutListener {
        void onHideDelayLayout();

        //是否还有实物领取
        void nofifyAnswering(boolean hasReceveRealGift);
    }


}
