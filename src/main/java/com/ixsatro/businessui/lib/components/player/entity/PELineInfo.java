package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.Map;

/** One line of a live stream: its names, its address per format and whether it is selected. */
public class PELineInfo implements Serializable {
    private String line_name;
    private String line_name_ch;
    private String url;
    private Map<String, String> urls;
    private boolean iqiyiLine;
    /**
     * selected is the only field callers can change; the rest stay as read.
     */
    private boolean selected;

    public String getLine_name() {
        return line_name;
    }

    /** The line's display name. */
    public String getIne_name_ch() {
        return line_name_ch;
    }

    public String getUrl() {
        return url;
    }

    /** The line's address for a format (e.g. "720"), or null when the line has none. */
    public String getUrl(String format) {
        // A null map and a missing key both give null, so callers cannot tell them apart.
        return urls == null ? null : urls.get(format);
    }

    public boolean isIqiyiLine() {
        return iqiyiLine;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
