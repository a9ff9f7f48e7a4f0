package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 站内信
 */
public class SiteMsgData implements Serializable {

    private int count;
    private int pageNext = 1;
    private List<SiteMessageData> informations;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SiteMessageData> getInformations() {
        return informations;
    }

    public void setInformations(List<SiteMessageData> informations) {
        this.informations = informations;
    }

    public int getPageNext() {
        return pageNext;
    }

    public void setPageNext(int pageNext) {
        this.pageNext = pageNext;
    }
}
