package com.iqiyi.passportsdk.interflow.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an app of the family answers to a login request: the login token, encrypted with the
 * request's key.
 */
public class InterflowObj implements Parcelable {
    /**
     * Starts as "". A parcel gives back what was written, so it can be null.
     */
    public String interflowToken = "";

    public InterflowObj() {
    }

    /**
     * Must read in the order writeToParcel writes: one string.
     */
    protected InterflowObj(Parcel in) {
        interflowToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(interflowToken);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this to rebuild the object in the asking app.
     */
    public static final Creator<InterflowObj> CREATOR = new Creator<InterflowObj>() {
        @Override
        public InterflowObj createFromParcel(Parcel in) {
            return new InterflowObj(in);
        }

        @Override
        public InterflowObj[] newArray(int size) {
            return new InterflowObj[size];
        }
    };
}
