package com.ixsatro.mobile.video.view.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The vote panel as one column of options (GridVoteView is the two-column one): each option is an
 * observer that is told of selections, of the vote and of the new total.
 */
public class VoteView extends LinearLayout implements View.OnClickListener {

    /** Animation time of the options, in ms (shared by all option views). */
    static long mAnimationRate = 650;
    private VoteListener mVoteListener;
    private int mTotal;
    private final List<VoteObserver> voteObservers = new ArrayList<>();

    public VoteView(Context context) {
        this(context, null);
    }

    public VoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** One option per entry (text to its votes), in the map's order; an option's tag is its index. */
    public void initVote(LinkedHashMap<String, Integer> voteData) {
        if (voteData == null) {
            throw new NullPointerException("Vote data can not be empty~!");
        }
        if (voteData.size() < 1) {
            throw new IllegalArgumentException("Vote size error~!");
        }
        // Old rows and observers are dropped first, so a second initVote does not leave stale
        // options being notified.
        removeAllViews();
        voteObservers.clear();
        mTotal = 0;
        int index = 0;
        for (Map.Entry<String, Integer> entry : voteData.entrySet()) {
            mTotal += entry.getValue();
            GridVoteSubView view = new GridVoteSubView(getContext());
            view.setContent(entry.getKey());
            view.setNumber(entry.getValue());
            // onClick casts this tag back to Integer, so it must stay an Integer index.
            view.setTag(index++);
            view.setOnClickListener(this);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 6, 0, 6);
            voteObservers.add(view);
            addView(view, lp);
        }
        // The total is sent only after every option is an observer, so all of them get it.
        notifyTotalNumbers(mTotal);
    }

    /** Animation time in ms; only values in (100, 5000] are taken. */
    public void setAnimationRate(long rate) {
        // Example: 100 is ignored and 101 is taken. The field is static, so the new rate applies
        // to every VoteView.
        if (rate > 100 && rate <= 5000) {
            mAnimationRate = rate;
        }
    }

    public void selectMultipleStatus(View children, boolean status) {
        for (VoteObserver voteObserver : voteObservers) {
            voteObserver.selectMultipleStatus(children, status);
        }
    }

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

    public void notifyUpdateChildren(View children, boolean status) {
        for (VoteObserver voteObserver : voteObservers) {
            voteObserver.update(children, status);
        }
    }

    /** A vote for each of the children. */
    public void notifyUpdateMultipleChildren(HashSet<View> children, boolean status) {
        // Observers get the total counting these votes, e.g. 10 + 3 chosen = 13. mTotal itself
        // stays 10.
        notifyTotalNumbers(mTotal + children.size());
        for (VoteObserver voteObserver : voteObservers) {
            voteObserver.updateMultiple(children, status);
        }
    }

    public void setVoteListener(VoteListener listener) {
        this.mVoteListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mVoteListener != null) {
            // Sends the state the click leads to: an unselected option reports true.
            mVoteListener.onItemClick(v, (Integer) v.getTag(), !v.isSelected());
        }
    }

    private void notifyTotalNumbers(int total) {
        for (VoteObserver obs : voteObservers) {
            obs.setTotalNumber(total);
        }
    }
}
