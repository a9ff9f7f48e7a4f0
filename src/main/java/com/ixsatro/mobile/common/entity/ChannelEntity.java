package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class ChannelEntity implements Serializable {
    private String ticketNum;
    private String name;
    private DspAdsConfig dspAdsConfig;
    private String type;

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DspAdsConfig getDspAdsConfig() {
        return dspAdsConfig;
    }

    public void setDspAdsConfig(DspAdsConfig dspAdsConfig) {
        this.dspAdsConfig = dspAdsConfig;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class DspAdsConfig implements Serializable {
    }
}
