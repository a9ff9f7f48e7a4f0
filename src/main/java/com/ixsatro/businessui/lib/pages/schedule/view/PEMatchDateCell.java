package com.ixsatro.businessui.lib.pages.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.business.lib.match.entity.PEMatchCommonItemEntity;
import com.ixsatro.businessui.lib.databinding.PeLayoutMatchDateBinding;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchDateListAdapter;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEScheduleHDateListener;

import java.util.ArrayList;
import java.util.List;

/** The horizontal day strip above a match list; a tap on a day asks the listener for its matches. */
public class PEMatchDateCell extends FrameLayout {
    private final PeLayoutMatchDateBinding mBinding;
    private final PEMatchDateListAdapter mAdapter;

    public PEMatchDateCell(Context context) {
        this(context, null);
    }

    public PEMatchDateCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PEMatchDateCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = PeLayoutMatchDateBinding.inflate(LayoutInflater.from(context), this, true);
        // The adapter starts empty and setData fills it.
        mAdapter = new PEMatchDateListAdapter(context, new ArrayList<>());
        mBinding.rvMatchDateListContent.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mBinding.rvMatchDateListContent.setAdapter(mAdapter);
    }

    /**
     * The adapter holds the listener, so it can be set before or after the data.
     */
    public void setListener(IPEScheduleHDateListener listener) {
        mAdapter.setListener(listener);
    }

    /** Shows the days and scrolls the selected one into view; returns its index, or -1. */
    public int setData(List<PEMatchCommonItemEntity> dates) {
        // A null list becomes an empty one, so the adapter never gets null.
        mAdapter.setData(dates == null ? new ArrayList<>() : dates);
        int selected = -1;
        // The first day marked selected wins, and null entries are skipped. When nothing is
        // selected, the result is -1.
        for (int i = 0; dates != null && i < dates.size(); i++) {
            if (dates.get(i) != null && dates.get(i).isSelect()) {
                selected = i;
                break;
            }
        }
        // The strip scrolls only when a day is selected; otherwise it keeps its position.
        if (selected >= 0) mBinding.rvMatchDateListContent.scrollToPosition(selected);
        return selected;
    }
}
