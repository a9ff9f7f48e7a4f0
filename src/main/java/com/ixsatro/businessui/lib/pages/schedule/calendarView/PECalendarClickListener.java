package com.ixsatro.businessui.lib.pages.schedule.calendarView;

/** Told the day a user picked in a calendar. */
public interface PECalendarClickListener {
    /**
     * This is called only for enabled day cells, never for the blank ones.
     */
    void onDateSelected(PECalendarDate calendarDate);
}
