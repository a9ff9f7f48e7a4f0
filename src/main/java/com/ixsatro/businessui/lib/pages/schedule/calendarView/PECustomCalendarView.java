package com.ixsatro.businessui.lib.pages.schedule.calendarView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixsatro.business.lib.match.entity.PEScheduleFilterRetEntity;
import com.ixsatro.businessui.lib.databinding.PeViewCustomCalendarBinding;
import com.ixsatro.ui.util.PEToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The schedule filter's calendar: one month at a time, paged with the arrows. Only days the filter
 * data lists can be picked; isDisabled "2" is pickable, "1" answers with a toast, "0" with nothing.
 */
public class PECustomCalendarView extends LinearLayout {
    private final PeViewCustomCalendarBinding mBinding;
    /**
     * Locale.US keeps the keys in ASCII digits whatever the device locale, so keys made in
     * different calls match.
     */
    private final SimpleDateFormat mDayKey = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private final SimpleDateFormat mTitle = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    private final Map<String, PEScheduleFilterRetEntity.PEScheduleFilterEntity> mDays = new HashMap<>();
    private final Calendar mMonth = Calendar.getInstance();
    private PECalendarClickListener mListener;
    private final PECalendarDayAdapter mAdapter;

    public PECustomCalendarView(Context context) {
        this(context, null);
    }

    public PECustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mBinding = PeViewCustomCalendarBinding.inflate(LayoutInflater.from(context), this, true);
        // Taps go through onDayPicked, which can answer with a toast instead of telling the
        // listener.
        mAdapter = new PECalendarDayAdapter(this::onDayPicked);
        mBinding.calendarRecyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        mBinding.calendarRecyclerView.setAdapter(mAdapter);
        mBinding.prevBtn.setOnClickListener(v -> showMonth(-1));
        mBinding.nextBtn.setOnClickListener(v -> showMonth(1));
        mBinding.tvBackToday.setOnClickListener(v -> {
            mMonth.setTime(new Date());
            showMonth(0);
        });
        showMonth(0);
    }

    public void setOnDateSelectedListener(PECalendarClickListener listener) {
        mListener = listener;
    }

    /** The days the filter offers; timestamps in milliseconds (or seconds, which are scaled). */
    public void setDataList(List<PEScheduleFilterRetEntity.PEScheduleFilterEntity> list) {
        mDays.clear();
        for (PEScheduleFilterRetEntity.PEScheduleFilterEntity e : list) {
            // Null entries are skipped, and of two entries for one day the later is kept. The list
            // itself must not be null.
            if (e != null) mDays.put(mDayKey.format(toDate(e.timestamp)), e);
        }
        showMonth(0);
    }

    private static Date toDate(long timestamp) {
        // Values below 100,000,000,000 are read as seconds, so 86,400 becomes 86,400,000 ms.
        return new Date(timestamp < 100_000_000_000L ? timestamp * 1000 : timestamp);
    }

    private void showMonth(int delta) {
        // A delta of 0 keeps the month and only redraws it.
        mMonth.add(Calendar.MONTH, delta);
        mBinding.monthYearText.setText(mTitle.format(mMonth.getTime()));
        List<PECalendarDate> days = PECalendarDayAdapter.daysOf(mMonth);
        for (PECalendarDate d : days) {
            if (d == null) continue;
            PEScheduleFilterRetEntity.PEScheduleFilterEntity e = mDays.get(mDayKey.format(d.getDate()));
            // Only listed days not marked "0" are enabled. "1" stays enabled so its tap reaches
            // the toast, and a missing isDisabled also counts as enabled.
            d.setEnabled(e != null && !"0".equals(e.isDisabled));
            d.setLabel(e == null ? null : e.name);
        }
        mAdapter.setDays(days);
        // The first six characters are yyyyMM, so the button hides only while the current month
        // shows.
        mBinding.tvBackToday.setVisibility(mDayKey.format(mMonth.getTime()).substring(0, 6)
                .equals(mDayKey.format(new Date()).substring(0, 6)) ? View.GONE : View.VISIBLE);
    }

    private void onDayPicked(PECalendarDate date) {
        PEScheduleFilterRetEntity.PEScheduleFilterEntity e = mDays.get(mDayKey.format(date.getDate()));
        // A "1" day tells the listener nothing. The toast shows the name, or the fixed text when
        // the name is empty.
        if (e != null && "1".equals(e.isDisabled)) {
            PEToastUtil.INSTANCE.showShortToast(getContext(), TextUtils.isEmpty(e.name) ? "当天暂无比赛" : e.name);
            return;
        }
        if (mListener != null) mListener.onDateSelected(date);
    }
}
