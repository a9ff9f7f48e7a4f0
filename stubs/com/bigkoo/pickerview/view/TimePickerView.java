package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the picker library's date picker, an outside library that no registry serves:
 * year, month and day wheels within the start and end dates; returnData hands the date shown to
 * the listener.
 */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final String[] labels;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar start, Calendar end,
                          int layoutRes, CustomListener customListener, String[] labels) {
        super(context, layoutRes, customListener, "timepicker");
        this.listener = listener;
        this.start = start != null ? start : rangeDefault(1900);
        this.end = end != null ? end : rangeDefault(2100);
        this.labels = labels;
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        Calendar shown = date != null ? date : Calendar.getInstance();
        setYears();
        yearWheel.setCurrentItem(clamp(shown.get(Calendar.YEAR) - this.start.get(Calendar.YEAR), this.end.get(Calendar.YEAR) - this.start.get(Calendar.YEAR)));
        setMonths();
        monthWheel.setCurrentItem(clamp(shown.get(Calendar.MONTH) - firstMonth(), lastMonth() - firstMonth()));
        setDays();
        dayWheel.setCurrentItem(clamp(shown.get(Calendar.DAY_OF_MONTH) - firstDay(), lastDay() - firstDay()));
        yearWheel.setOnItemSelectedListener(index -> {
            setMonths();
            setDays();
        });
        monthWheel.setOnItemSelectedListener(index -> setDays());
    }

    private static Calendar rangeDefault(int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, 0, 1);
        return c;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    private String label(int i) {
        return labels != null && labels.length > i && labels[i] != null ? labels[i] : "";
    }

    private int year() {
        return start.get(Calendar.YEAR) + yearWheel.getCurrentItem();
    }

    private int firstMonth() {
        return year() == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) : Calendar.JANUARY;
    }

    private int lastMonth() {
        return year() == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : Calendar.DECEMBER;
    }

    private int month() {
        return firstMonth() + monthWheel.getCurrentItem();
    }

    private int firstDay() {
        return year() == start.get(Calendar.YEAR) && month() == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int lastDay() {
        if (year() == end.get(Calendar.YEAR) && month() == end.get(Calendar.MONTH)) {
            return end.get(Calendar.DAY_OF_MONTH);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year(), month(), 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void setYears() {
        yearWheel.setAdapter(range(start.get(Calendar.YEAR), end.get(Calendar.YEAR), label(0)));
    }

    private void setMonths() {
        int keep = monthWheel.getCurrentItem();
        monthWheel.setAdapter(range(firstMonth() + 1, lastMonth() + 1, label(1)));
        monthWheel.setCurrentItem(clamp(keep, lastMonth() - firstMonth()));
    }

    private void setDays() {
        int keep = dayWheel.getCurrentItem();
        dayWheel.setAdapter(range(firstDay(), lastDay(), label(2)));
        dayWheel.setCurrentItem(clamp(keep, lastDay() - firstDay()));
    }

    private static com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String> range(int from, int to, String label) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(i + label);
        }
        return new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(items);
    }

    @Override
    public void returnData() {
        if (listener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year(), month(), firstDay() + dayWheel.getCurrentItem());
        listener.onTimeSelect(c.getTime(), null);
    }
}
