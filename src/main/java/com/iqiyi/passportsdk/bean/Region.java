package com.iqiyi.passportsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone area of the area-code list: its name, its code ("86") and the letters it is sorted
 * under.
 */
public class Region implements Parcelable {
    public String regionName;
    public String regionCode;
    public String regionFirstLetters;

    public Region(String regionName, String regionCode, String regionFirstLetters) {
        this.regionName = regionName;
        this.regionCode = regionCode;
        this.regionFirstLetters = regionFirstLetters;
    }

    /**
     * The fields are read in the order writeToParcel writes them (name, code, letters). Changing
     * one order without the other mixes up the fields.
     */
    protected Region(Parcel in) {
        regionName = in.readString();
        regionCode = in.readString();
        regionFirstLetters = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionName);
        dest.writeString(regionCode);
        dest.writeString(regionFirstLetters);
    }

    @Override
    public int describeContents() {
        // 0 because a Region carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this CREATOR to rebuild a Region from a parcel; newArray serves arrays
     * of them.
     */
    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
