/*
 * Maps string keys to Integer values inside a Parcelable holder. The public map starts empty and
 * can be read or replaced directly or through the getter and setter.
 */
package com.ixsatro.mobile.video.PinchFace.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class PinchFaceTabCacheBean implements Parcelable {
    /**
     * Values are boxed Integers, so a missing key gives null from get; unboxing that into an int
     * throws NullPointerException.
     */
    public Map<String, Integer> pinchFaceTabCacheData = new HashMap<>();

    public PinchFaceTabCacheBean() {}


    public Map<String, Integer> getPinchFaceTabCacheData() {
        return pinchFaceTabCacheData;
    }

    public void setPinchFaceTabCacheData(Map<String, Integer> pinchFaceTabCacheData) {
        this.pinchFaceTabCacheData = pinchFaceTabCacheData;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected PinchFaceTabCacheBean(Parcel in) {

    }

    /**
     * This static factory is the one Android requires to build instances and arrays from a Parcel.
     */
    public static final Creator<PinchFaceTabCacheBean> CREATOR = new Creator<PinchFaceTabCacheBean>() {
        @Override
        public PinchFaceTabCacheBean createFromParcel(Parcel in) {
            return new PinchFaceTabCacheBean(in);
        }

        @Override
        public PinchFaceTabCacheBean[] newArray(int size) {
            return new PinchFaceTabCacheBean[size];
        }
    };

}
