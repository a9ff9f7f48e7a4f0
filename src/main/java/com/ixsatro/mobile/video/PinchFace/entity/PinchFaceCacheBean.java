/*
 * Keeps a string-keyed map of VerCacheBean entries, wrapped as a Parcelable object. The map is
 * public and starts empty, so callers can read or replace it directly or through the accessor
 * pair.
 */
package com.ixsatro.mobile.video.PinchFace.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class PinchFaceCacheBean implements Parcelable {

    /**
     * Created as an empty HashMap, so lookups work before any setter call; setPinchFaceCacheData
     * replaces the reference rather than merging entries.
     */
    public Map<String, VerCacheBean> pinchFaceCacheData = new HashMap<>();

    public PinchFaceCacheBean() {}


    public Map<String, VerCacheBean> getPinchFaceCacheData() {
        return pinchFaceCacheData;
    }

    public void setPinchFaceCacheData(Map<String, VerCacheBean> pinchFaceCacheData) {
        this.pinchFaceCacheData = pinchFaceCacheData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected PinchFaceCacheBean(Parcel in) {

    }

    /**
     * Android requires this static factory to rebuild instances and arrays of this type from a
     * Parcel.
     */
    public static final Creator<PinchFaceCacheBean> CREATOR = new Creator<PinchFaceCacheBean>() {
        @Override
        public PinchFaceCacheBean createFromParcel(Parcel in) {
            return new PinchFaceCacheBean(in);
        }

        @Override
        public PinchFaceCacheBean[] newArray(int size) {
            return new PinchFaceCacheBean[size];
        }
    };

}
