/*
 * One cell of a two-column vote grid, inflated from vote_grid_sub_view: an option label, a vote
 * count shown as a percentage, a progress bar and a check mark. GridVoteView creates each cell,
 * tags it with its position, sets its count and the total, then drives it through the VoteObserver
 * callbacks. Each callback compares the clicked view's Integer tag with this cell's own tag to
 * decide whether this cell is the one chosen. mCurrentNumber and mTotalNumber are shared across
 * callbacks, and both the percentage text and the progress bar target come from them. Selecting
 * the cell animates the bar and slides the label in; deselecting resets both.
 */
package com.ixsatro.mobile.video.view.vote;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.text.NumberFormat;
import java.util.HashSet;

class GridVoteSubView extends LinearLayout implements VoteObserver {
    /**
     * The vote total and this cell's count both start at 1, so a percentage computed before
     * setTotalNumber still has a non-zero divisor.
     */
    private int mTotalNumber = 1;
    private int mCurrentNumber = 1;
    private FrameLayout fl_vote_sub_view;
    private ImageView iv_vote_choice;
    private TextView contentView;
    private TextView numberView;
    private LinearLayout ll_content;
    private ProgressBar progressBar;
    private AnimatorSet animatorSet;

    public GridVoteSubView(Context context) {
        this(context, null);
    }

    public GridVoteSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridVoteSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.vote_grid_sub_view, this);
        initView();
        initAnimation();
    }

    private void initView() {
        fl_vote_sub_view = findViewById(R.id.fl_vote_sub_view);
        iv_vote_choice = findViewById(R.id.iv_vote_choice);
        progressBar = findViewById(R.id.progress_view);
        contentView = findViewById(R.id.name_text_view);
        ll_content = findViewById(R.id.ll_content);
        numberView = findViewById(R.id.number_text_view);
        // Starts transparent so the animator built in initAnimation can fade it up to 1 when the
        // cell is selected.
        numberView.setAlpha(0);
    }

    /**
     * Sizes the inner frame to half of a base width minus the dip2px(31) allowance, at a fixed
     * SCREEN_VALUE(64) height. With isLan 1 the base is SCREEN_VALUE(600); otherwise it is the
     * shorter screen side, so rotation does not change it. Example: a shorter side of 1080 and an
     * allowance of 93 px give (1080 - 93) / 2 = 493.
     */
    public void setViewLp(int isLan) {
        int height = ScreenUtils.getAllScreenWH(getContext())[1];
        int width = ScreenUtils.getAllScreenWH(getContext())[0];
        boolean port = height >= width;
        int itemWidth;
        if (isLan == 1) {
            itemWidth = (RSScreenUtils.SCREEN_VALUE(600) - ScreenUtils.dip2px(getContext(), 15 * 2 + 1)) / 2;
        } else {
            itemWidth = ((port ? width : height) - ScreenUtils.dip2px(getContext(), 15 * 2 + 1)) / 2;
        }
        int itemHeight = RSScreenUtils.SCREEN_VALUE(64);
        LayoutParams fl_vote_sub_view_Lp = new LayoutParams(itemWidth, itemHeight);
        fl_vote_sub_view_Lp.gravity = Gravity.CENTER;
        fl_vote_sub_view.setLayoutParams(fl_vote_sub_view_Lp);
    }

    public void setContent(String s) {
        contentView.setText(s);
    }

    public void setNumber(int s) {
        mCurrentNumber = s;
        numberView.setText(s + "");
    }

    /**
     * 获取百分比
     */
    public String getPercentage(int number) {
        // The float cast makes the division fractional before rounding: number 3 of total 8 gives
        // 37.5, which rounds to 38, so the result is "38%".
        float num = (float) number;
        String result = "";
        try {
            result = Math.round(num / mTotalNumber * 100) + "%";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void initAnimation() {
        animatorSet = new AnimatorSet();
        // Both animators have absolute end values (x of 30 px, alpha 1) and no start value, so
        // each run animates from the views' current values. The duration is read from
        // VoteView.mAnimationRate once, when the cell is built.
        ObjectAnimator contentViewOa = ObjectAnimator.ofFloat(ll_content, "x", 30);
        ObjectAnimator numberViewOa = ObjectAnimator.ofFloat(numberView, "alpha", 1.0f);
        animatorSet.playTogether(contentViewOa, numberViewOa);
        animatorSet.setDuration(VoteView.mAnimationRate);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setChildViewStatus(selected);
        if (selected) {
            start();
        } else {
            cancel();
        }
    }

    /**
     * Posted to the view's message queue, so the start runs on the UI thread after the current
     * message; a start and a cancel posted back to back run in that order.
     */
    public void start() {
        post(new Runnable() {
            @Override
            public void run() {
                animatorSet.start();
            }
        });
    }

    public void cancel() {
        post(new Runnable() {
            @Override
            public void run() {
                animatorSet.cancel();
            }
        });
    }

    /**
     * The percentage label is set in both branches from the counts as they stand at this call,
     * which is why update and updateUi change the counts before calling setSelected.
     */
    public void setChildViewStatus(boolean isSelected) {
        if (isSelected) {
            //执行动画
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBarAnimation(progressBar, mCurrentNumber, mTotalNumber);
                }
            });
            numberView.setVisibility(VISIBLE);
            numberView.setAlpha(0.0f);
        } else {
            // Deselecting clears the bar, hides the number and slides the label back to
            // translationX 0 over the animation duration.
            progressBar.setProgress(0);
            numberView.setVisibility(GONE);
            contentView.setTextColor(Color.parseColor("#8D9799"));
            contentView.setCompoundDrawables(null, null, null, null);
            contentView.animate().translationX(0).setDuration(VoteView.mAnimationRate).start();
        }
        numberView.setText(getPercentage(mCurrentNumber));
    }

    @Override
    public void selectMultipleStatus(View children, boolean status) {
        int index = (Integer) children.getTag();
        if (index == getCurrentIndex()) {
            //设置勾号显示
            iv_vote_choice.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void selectSingleStatus(View children, boolean status) {
        int index = (Integer) children.getTag();
        if (index == getCurrentIndex()) {
            Log.e("update", "当前被点选的是:" + getCurrentIndex());
            contentView.setTextColor(Color.parseColor("#00C0EB"));
            setBackgroundResource(R.drawable.select_bg);
        } else {
            contentView.setTextColor(Color.parseColor("#8D9799"));
            setBackgroundResource(R.drawable.grid_unselect_bg);
        }
    }

    @Override
    public void updateInStart(View children, boolean status) {
        Log.e("update=====", "=====:" + getCurrentIndex());
        int index = -1;
        try {
            index = (Integer) children.getTag();
        } catch (Exception e) {
        }
        changeChildrenViewStatus(index == getCurrentIndex());
        setSelected(status);
    }

    @Override
    public void updateMultipleInStart(HashSet<View> children, boolean status) {
        for (View child : children) {
            int index = (Integer) child.getTag();
            if (index == getCurrentIndex()) {
                updateInStart(child,status);
                break;
            }
            updateInStart(child,status);
        }
    }

    @Override
    public void update(View children, boolean status) {
        mTotalNumber++;
        updateUi(children, status);
    }

    public void updateUi(View child, boolean status) {
        int index = (Integer) child.getTag();
        changeChildrenViewStatus(index == getCurrentIndex());
        if (index == getCurrentIndex()) {
            Log.e("update", "当前被点选的是:" + getCurrentIndex());
            if (status) {
                mCurrentNumber++;
            }
        }
        setSelected(status);
    }

    /**
     * 多选投票实现
     */
    @Override
    public void updateMultiple(HashSet<View> children, boolean status) {
        for (View child : children) {
            int index = (Integer) child.getTag();
            if (index == getCurrentIndex()) {
                updateUi(child, status);
                break;
            }
            updateUi(child,status);
        }
    }

    @Override
    public void setTotalNumber(int total) {
        this.mTotalNumber = total;
    }

    /**
     * 设置进度动画
     */
    private void progressBarAnimation(final ProgressBar view, int progressNum, int totalNum) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(3);
        double result = (float) progressNum / totalNum * 100;

        Log.e("progressBarAnimation", "result" + Math.ceil(result));
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) Math.ceil(result)).setDuration(VoteView.mAnimationRate);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setProgress((Integer) valueAnimator.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    /**
     * Relies on initVote having tagged this cell with an Integer; unboxing a missing tag throws
     * NullPointerException.
     */
    private int getCurrentIndex() {
        return (Integer) getTag();
    }

    /**
     * Gives the matching cell the selected colours, progress drawable, background and check mark,
     * and gives all other cells the unselected set.
     */
    private void changeChildrenViewStatus(boolean status) {
        iv_vote_choice.setVisibility(View.GONE);
        contentView.setTextColor(Color.parseColor(status ? "#00C000" : "#333333"));
        numberView.setTextColor(Color.parseColor(status ? "#00C000" : "#333333"));
        progressBar.setProgressDrawable(getResources().getDrawable(status ? R.drawable.select_progress_view_bg : R.drawable.grid_unselect_progress_view_bg));
        // The existing params (a GridLayout's or, in a VoteView, a LinearLayout's), with their
        // margins, are reapplied after the background change.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        setBackgroundResource(status ? R.drawable.select_bg : R.drawable.grid_unselect_bg);
        iv_vote_choice.setVisibility(status ? View.VISIBLE : View.GONE);
        setLayoutParams(layoutParams);

    }
}
