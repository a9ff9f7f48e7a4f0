package com.ixsatro.businessui.lib.pages.schedule.calendarView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.businessui.lib.databinding.PeItemCustomMonthCalendarBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One page per month from the range's start month to its end month (the current month alone when
 * no range is set). Days outside the range cannot be picked.
 */
public class PECalendarMonthPagerAdapter extends RecyclerView.Adapter<PECalendarMonthPagerAdapter.Holder> {
    private final PECalendarClickListener mListener;
    private final List<Calendar> mMonths = new ArrayList<>();
    private final Map<String, String> mLabels = new HashMap<>();
    private final SimpleDateFormat mDayKey = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private Date mStart;
    private Date mEnd;

    public PECalendarMonthPagerAdapter(Context context, PECalendarClickListener listener) {
        mListener = listener;
        setDateRange(null, null);
    }

    public void setDateRange(Date start, Date end) {
        mStart = start;
        mEnd = end;
        mMonths.clear();
        Calendar from = Calendar.getInstance();
        if (start != null) from.setTime(start);
        // The date is pinned to the first of the month so adding months never clamps or skips a
        // short month.
        from.set(Calendar.DAY_OF_MONTH, 1);
        // Without an end, the range ends in the start month.
        Calendar to = (Calendar) from.clone();
        if (end != null) {
            to.setTime(end);
            to.set(Calendar.DAY_OF_MONTH, 1);
        }
        Calendar m = (Calendar) from.clone();
        // The do-while gives at least one page, even when end lies before start.
        do {
            mMonths.add((Calendar) m.clone());
            m.add(Calendar.MONTH, 1);
        } while (!m.after(to));
        notifyDataSetChanged();
    }

    /**
     * The live list is returned. Changing it without a notify leaves the pages out of step.
     */
    public List<Calendar> getMonthList() {
        return mMonths;
    }

    public void setDateLabel(Date date, String label) {
        // There is one label per day; a later call replaces the earlier label.
        mLabels.put(mDayKey.format(date), label);
        notifyDataSetChanged();
    }

    private boolean inRange(Date day) {
        // yyyyMMdd strings compare in date order and ignore time of day, so a start at noon still
        // enables its whole day.
        String key = mDayKey.format(day);
        return (mStart == null || key.compareTo(mDayKey.format(mStart)) >= 0)
                && (mEnd == null || key.compareTo(mDayKey.format(mEnd)) <= 0);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PeItemCustomMonthCalendarBinding b = PeItemCustomMonthCalendarBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        b.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        b.monthRecycler.setLayoutManager(new GridLayoutManager(parent.getContext(), 7));
        // Each page has its own day adapter, so a pick clears selection only within that month.
        PECalendarDayAdapter days = new PECalendarDayAdapter(mListener);
        b.monthRecycler.setAdapter(days);
        return new Holder(b, days);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Day objects are rebuilt on each bind, so a selection is lost when the page is bound
        // again.
        List<PECalendarDate> days = PECalendarDayAdapter.daysOf(mMonths.get(position));
        for (PECalendarDate d : days) {
            if (d == null) continue;
            d.setEnabled(inRange(d.getDate()));
            d.setLabel(mLabels.get(mDayKey.format(d.getDate())));
        }
        holder.days.setDays(days);
    }

    @Override
    public int getItemCount() {
        return mMonths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final PECalendarDayAdapter days;

        Holder(PeItemCustomMonthCalendarBinding binding, PECalendarDayAdapter days) {
            super(binding.getRoot());
            this.days = days;
        }
    }
}
