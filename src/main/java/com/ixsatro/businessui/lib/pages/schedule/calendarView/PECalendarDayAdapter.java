package com.ixsatro.businessui.lib.pages.schedule.calendarView;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.businessui.lib.databinding.PeItemCalendarDateBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The day grid of one month (seven columns, Sunday first; null cells pad the first week). A tap on
 * an enabled day selects it and tells the listener.
 */
class PECalendarDayAdapter extends RecyclerView.Adapter<PECalendarDayAdapter.Holder> {
    private final List<PECalendarDate> mDays = new ArrayList<>();
    private final PECalendarClickListener mListener;

    PECalendarDayAdapter(PECalendarClickListener listener) {
        mListener = listener;
    }

    /** The days of the month of `month`, led by blanks up to its first weekday. */
    static List<PECalendarDate> daysOf(Calendar month) {
        List<PECalendarDate> days = new ArrayList<>();
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) days.add(null);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= max; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            days.add(new PECalendarDate(c.getTime()));
        }
        return days;
    }

    void setDays(List<PECalendarDate> days) {
        mDays.clear();
        mDays.addAll(days);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(PeItemCalendarDateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PECalendarDate day = mDays.get(position);
        PeItemCalendarDateBinding b = holder.binding;
        if (day == null) {
            b.dateText.setText("");
            b.labelText.setText("");
            b.llRoot.setBackgroundColor(Color.TRANSPARENT);
            b.getRoot().setOnClickListener(null);
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(day.getDate());
        b.dateText.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
        b.labelText.setText(day.getLabel() == null ? "" : day.getLabel());
        b.dateText.setTextColor(!day.isEnabled() ? Color.LTGRAY : day.isSelected() ? Color.WHITE : Color.BLACK);
        b.llRoot.setBackgroundColor(day.isSelected() ? 0xFF00A55C : Color.TRANSPARENT);
        b.getRoot().setOnClickListener(day.isEnabled() ? v -> select(day) : null);
    }

    private void select(PECalendarDate day) {
        for (PECalendarDate d : mDays) if (d != null) d.setSelected(d == day);
        notifyDataSetChanged();
        if (mListener != null) mListener.onDateSelected(day);
    }

    @Override
    public int getItemCount() {
        return mDays.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final PeItemCalendarDateBinding binding;

        Holder(PeItemCalendarDateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
