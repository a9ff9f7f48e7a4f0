package com.ixsatro.businessui.lib.pages.schedule.calendarView;

import java.util.Date;

/** One day cell of the calendars: its date, a label under it, and whether it can be picked. */
public class PECalendarDate {
    private final Date date;
    private String label;
    /**
     * A day is pickable until setEnabled(false).
     */
    private boolean enabled = true;
    /**
     * Selection lives on this object. PECalendarDayAdapter clears it on the other days of its list
     * when one is picked.
     */
    private boolean selected;

    public PECalendarDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
