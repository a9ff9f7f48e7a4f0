package com.ixsatro.mobile.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tab of a tabbed list (a channel of the main page, a coupon or voucher state): its title, the
 * type sent to the server, and what the tab shows beside the title.
 */
public class ChannelEntity implements Parcelable {
    private String name;
    private String type;
    private String ticketNum;
    /**
     * 1 for the tab that is shown first.
     */
    private int defaultTab;
    private UpdateAppEntity.DspAdsConfig dspAdsConfig;

    /**
     * Leaves every field at its default: null strings, defaultTab 0 and no ads config.
     */
    public ChannelEntity() {
    }

    /**
     * Leaves defaultTab at 0 and dspAdsConfig null.
     */
    public ChannelEntity(String name, String type, String ticketNum) {
        this.name = name;
        this.type = type;
        this.ticketNum = ticketNum;
    }

    /**
     * Leaves ticketNum null, so the tab shows no count until setTicketNum is called.
     */
    public ChannelEntity(String name, String type, int defaultTab, UpdateAppEntity.DspAdsConfig dspAdsConfig) {
        this.name = name;
        this.type = type;
        this.defaultTab = defaultTab;
        this.dspAdsConfig = dspAdsConfig;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field must change both methods together, or later fields read the wrong data.
     */
    protected ChannelEntity(Parcel in) {
        name = in.readString();
        type = in.readString();
        ticketNum = in.readString();
        defaultTab = in.readInt();
        // dspAdsConfig is written with writeSerializable, so DspAdsConfig must stay Serializable.
        // A null value round-trips as null.
        dspAdsConfig = (UpdateAppEntity.DspAdsConfig) in.readSerializable();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    /** The count shown on the tab (e.g. the usable coupons). */
    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public int getDefaultTab() {
        return defaultTab;
    }

    public UpdateAppEntity.DspAdsConfig getDspAdsConfig() {
        return dspAdsConfig;
    }

    public void setDspAdsConfig(UpdateAppEntity.DspAdsConfig dspAdsConfig) {
        this.dspAdsConfig = dspAdsConfig;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(ticketNum);
        dest.writeInt(defaultTab);
        dest.writeSerializable(dspAdsConfig);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is the right flag.
        return 0;
    }

    public static final Creator<ChannelEntity> CREATOR = new Creator<ChannelEntity>() {
        @Override
        public ChannelEntity createFromParcel(Parcel in) {
            return new ChannelEntity(in);
        }

        @Override
        public ChannelEntity[] newArray(int size) {
            return new ChannelEntity[size];
        }
    };
}
