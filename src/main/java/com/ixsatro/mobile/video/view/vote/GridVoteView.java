/*
 * Lays out one GridVoteSubView per vote option in two columns and broadcasts vote events to those
 * cells. initVote must run first: it builds each cell in map order, tags it with its 0-based
 * position, registers it as an observer and pushes the summed total to all cells. A click goes to
 * the VoteListener with the cell's tag and the selection it would switch to. The caller then
 * invokes the select or notify methods, which forward to every registered cell so each can decide
 * from the tag whether it is the one meant. mTotal holds the total last set by initVote or
 * updateVote.
 */
package com.ixsatro.mobile.video.view.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票盘
 */
public class GridVoteView extends GridLayout implements View.OnClickListener {
    //动画执行时间
    static long mAnimationRate = 650;
    /**
     * May be null, in which case clicks do nothing.
     */
    private VoteListener mVoteListener;
    //当前总票数
    private int mTotal;
    //当前每个Item票数

    private List<Integer> currentNumbers = new ArrayList<>();
    //观察者集合
    private List<VoteObserver> voteObservers = new ArrayList<>();


    public GridVoteView(Context context) {
        this(context, null);
    }

    public GridVoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridVoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        // Two columns, which the even/odd margin split in initVote relies on.
        setColumnCount(2);
    }

    /**
     * 初始化投票选项
     */
    public void initVote(LinkedHashMap<String, Integer> voteData,int isLan) {
        if (voteData == null) {
            throw new NullPointerException("Vote data can not be empty~!");
        }
        if (voteData.size() < 1) {
            throw new IllegalArgumentException("Vote size error~!");
        }
        // Clears earlier cells, observers and counts so initVote can be called again with new
        // data.
        removeAllViews();
        voteObservers.clear();
        currentNumbers.clear();
        mTotal = 0;
        VoteObserver child;
        int count = -1;
        // LinkedHashMap order fixes the tags and grid order; for example, {A=3, B=5} gives tags 0
        // and 1 and a total of 8.
        for (Map.Entry<String, Integer> entry : voteData.entrySet()) {
            mTotal += entry.getValue();
            GridVoteSubView view = new GridVoteSubView(getContext());
            view.setViewLp(isLan);
            count++;
            view.setContent(entry.getKey());
            view.setNumber(entry.getValue());
            currentNumbers.add(entry.getValue());
            view.setTag(count);
            view.setOnClickListener(this);
            child = view;
            register(child);
            // Added without params, so GridLayout supplies GridLayout.LayoutParams, which the cast
            // below depends on.
            addView((View) child);
        }
        // Sent after the loop so every cell receives the full sum instead of keeping its default
        // of 1.
        notifyTotalNumbers(mTotal);
        for (int i = 0; i < voteObservers.size(); i++) {
            GridVoteSubView gvs = (GridVoteSubView) voteObservers.get(i);
            GridLayout.LayoutParams gvsLp = (LayoutParams) gvs.getLayoutParams();
            // An even index is the left column: pixel margins of 7 on the inner sides leave a 14
            // px gap between columns, with 6 px above and below each cell.
            if (i%2==0){
                gvsLp.setMargins(0,6,7,6);
            }else {
                gvsLp.setMargins(7,6,0,6);
            }
            gvs.setLayoutParams(gvsLp);
        }
    }

    /**
     * 设置动画执行速度
     */
    public void setAnimationRate(long rate) {
        //动画执行速度
        if (rate > 100 && rate <= 5000) {
            // The field is static, so an accepted rate applies to every GridVoteView; values
            // outside 101 to 5000 are ignored.
            this.mAnimationRate = rate;
        }
    }

    /**
     * Restores the counts recorded by initVote, which updateVote does not overwrite; totals are
     * left as they are.
     */
    public void resetNumbers() {
        if (voteObservers.size() == currentNumbers.size()) {
            for (int i = 0; i < voteObservers.size(); i++) {
                ((GridVoteSubView) voteObservers.get(i)).setNumber(currentNumbers.get(i));
            }
        }
    }

    public void selectSingleStatus(View children, boolean status) {
        for (VoteObserver voteObserver : voteObservers) {
            voteObserver.selectSingleStatus(children, status);
        }
    }

    public void selectMultipleStatus(View children, boolean status) {
        for (VoteObserver voteObserver : voteObservers) {
            voteObserver.selectMultipleStatus(children, status);
        }
    }

    /**
     * The InStart variants change highlight and selection only, never counts or totals.
     */
    public void notifyUpdateChildrenInStart(View children, boolean status) {
        for (VoteObserver voteObserver : voteObservers) {
            voteObserver.updateInStart(children, status);
        }
    }

    public void notifyUpdateMultipleChildrenInStart(HashSet<View> children, boolean status) {
        for (VoteObserver voteObserver : voteObservers) {
            voteObserver.updateMultipleInStart(children, status);
        }
    }

    /**
     * Leaves mTotal unchanged; each cell adds one to its own total.
     */
    public void notifyUpdateChildren(View children, boolean status) {
        for (VoteObserver voteObserver : voteObservers) {
            voteObserver.update(children, status);
        }
    }

    /**
     * 多选投票实现
     */
    public void notifyUpdateMultipleChildren(HashSet<View> children, boolean status) {
        // The total becomes mTotal plus the number of items chosen, for example 8 + 2 = 10. mTotal
        // itself is not raised, so each call starts from the same base.
        notifyTotalNumbers(mTotal + children.size());
        for (VoteObserver voteObserver : voteObservers) {
            voteObserver.updateMultiple(children, status);
        }
    }

    public void setVoteListener(VoteListener listener) {
        this.mVoteListener = listener;
    }

    /**
     * Replaces every count in order; for example, [2, 4] sets mTotal to 6. A list of another
     * length throws before anything changes.
     */
    void updateVote(List<Integer> numbers) {
        if (numbers.size() != voteObservers.size()) {
            throw new IllegalArgumentException("Vote size error~!");
        }
        mTotal = 0;
        for (int i = 0; i < numbers.size(); i++) {
            GridVoteSubView view = (GridVoteSubView) voteObservers.get(i);
            mTotal += numbers.get(i);
            view.setNumber(numbers.get(i));
        }
        notifyTotalNumbers(mTotal);
    }

    @Override
    public void onClick(View v) {
        if (mVoteListener != null) {
            // Passes the tag and the inverse of the current selection, which is the state the
            // click asks for.
            mVoteListener.onItemClick(v, (Integer) v.getTag(), !v.isSelected());
        }
    }

    /**
     * 更新总票数
     */
    private void notifyTotalNumbers(int total) {
        for (VoteObserver obs : voteObservers) {
            obs.setTotalNumber(total);
        }
    }

    /**
     * 注册
     */
    private void register(VoteObserver observer) {
        // Skips an observer already in the list, so each cell is notified once per broadcast.
        if (voteObservers.contains(observer)) {
            return;
        }
        voteObservers.add(observer);
    }
}
