/*
 * Holds one day in a match schedule: its day label and timestamp, the match list URL and the match
 * items themselves, plus a selection flag that starts false and changes only through setSelect. It
 * is Serializable, as is the root entity that holds a list of these.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;

import java.io.Serializable;
import java.util.List;

public class PEMatchCommonItemEntity implements Serializable {
    private boolean isSelect = false;
    public boolean isSelect() {
        return isSelect;
    }
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getDay() {
        return day;
    }
    public void setDay(String day) {
        this.day = day;
    }
    /**
     * Reference fields are null until set, so matchList may be null rather than empty.
     */
    private String matchListUrl;
    private String day;

    public List<PEDemandCommItemBean> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<PEDemandCommItemBean> matchList) {
        this.matchList = matchList;
    }

    private List<PEDemandCommItemBean> matchList;

    public String getMatchListUrl() {
        return matchListUrl;
    }

    public void setMatchListUrl(String matchListUrl) {
        this.matchListUrl = matchListUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private long timestamp;

}
