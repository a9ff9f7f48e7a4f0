package com.ixsatro.business.lib.schedule;

import java.io.Serializable;
import java.util.List;

/**
 * The schedule filter the user picked: the filter type and the chosen values.
 */
public class PEFilterCallBackBean implements Serializable {
    private String filterType;
    /**
     * Stored without a copy; it must be a serializable list such as ArrayList for the bean to
     * serialize.
     */
    private List<String> filterValue;

    public PEFilterCallBackBean(String filterType, List<String> filterValue) {
        this.filterType = filterType;
        this.filterValue = filterValue;
    }

    public String getFilterType() {
        return filterType;
    }

    public List<String> getFilterValue() {
        return filterValue;
    }
}
