/*
 * A history flow layout that adds its own control view whenever the flow list folds. Each folded
 * state change detaches the control from any parent and re-inserts it at an index chosen by
 * index(). updateView forces that fold-change callback on every refresh. Clicking the control
 * clears mFold and notifies the adapter, so the list lays out again unfolded.
 */
package com.ixsatro.mobile.video.searchmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.view.flowlayout.fold.FlowListView;

/**
 * desc   : 历史记录
 */
public class SearchHistoryFoldLayout extends FlowListView {

    private View upFoldView;

    public SearchHistoryFoldLayout(Context context) {
        this(context, null);
    }

    public SearchHistoryFoldLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryFoldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        upFoldView = LayoutInflater.from(context).inflate(R.layout.view_item_fold_up, this, false);

        // Clearing mFold and then refreshing the adapter goes through updateView, which re-lays
        // out the children with no fold.
        upFoldView.setOnClickListener(v -> {
            mFold = false;
            flowAdapter.notifyDataChanged();
        });

        // Only acts when the list is folded and the fold state has just changed. removeFromParent
        // comes first because addView fails on a view that already has a parent.
        setOnFoldChangedListener((isFoldID, isFoldChangedID, foldIndexID, surplusWidthID) -> {
            if (isFoldID && isFoldChangedID) {
                UIHelper.removeFromParent(upFoldView);
                addView(upFoldView, index(foldIndexID, surplusWidthID));

            }
        });
    }

    @Override
    protected void updateView() {
        // Without this forced change the fold listener could skip a refresh and leave the control
        // view out.
        setForceChangeFoldOnce(true);
        super.updateView();

    }

    /**
     * Walks back from the last visible child, subtracting child widths until the freed width
     * covers the control. For example, with a control 100 wide, 40 surplus, and children of width
     * 30, 50 and 60 at indices 5, 4 and 3: 100-30=70, 70-50=20, 20-60=-40, so the result is 3. If
     * the walk never reaches zero or below, foldIndex is returned unchanged.
     */
    private int index(int foldIndex, int surplusWidth) {
        int upFoldWidth = UIHelper.getViewWidth(upFoldView);
        if (surplusWidth < upFoldWidth) {
            //如果upFoldWidth比surplusWidth 宽，说明upFoldWidth 会占据一个新的一行，所以要向前找一个位置来放置
            for (int i = foldIndex; i >= 0; i--){
                upFoldWidth -= UIHelper.getViewWidth(getChildAt(i));
                //如果删除后的view足够宽包裹upFoldWidth，则正式以此处作为折叠view的索引
                if (upFoldWidth <= 0){
                    foldIndex = i;
                    break;
                }
            }
            return foldIndex;
        } else {
            // The control fits in the remaining width, so it goes straight after the last visible
            // child.
            return foldIndex + 1;
        }
    }
}
