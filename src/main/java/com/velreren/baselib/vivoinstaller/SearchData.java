/*
 * Carries search parameters, namely an origin id, a module id, a keyword and an int flag, across
 * Binder calls as a Parcelable. It writes and reads its four fields in one fixed order.
 */
package com.velreren.baselib.vivoinstaller;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchData implements Parcelable {
    public int mOriginId;
    public String mModuleId;
    public String mKeyWord;
    public int mNeedKeepStore;
    public static final Creator<SearchData> CREATOR = new Creator<SearchData>() {
        public SearchData createFromParcel(Parcel in) {
            return new SearchData(in);
        }

        public SearchData[] newArray(int size) {
            return new SearchData[size];
        }
    };

    public SearchData() {
    }

    /**
     * Reads in the order writeToParcel writes: int, string, string, int.
     */
    public SearchData(Parcel in) {
        this.mOriginId = in.readInt();
        this.mModuleId = in.readString();
        this.mKeyWord = in.readString();
        this.mNeedKeepStore = in.readInt();
    }

    /**
     * Proxy.searchAppAccordData calls this to copy the returned data from the service into the
     * caller's own object.
     */
    public void readFromParcel(Parcel in) {
        this.mOriginId = in.readInt();
        this.mModuleId = in.readString();
        this.mKeyWord = in.readString();
        this.mNeedKeepStore = in.readInt();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" mOriginId ").append(this.mOriginId).append(" mModuleId ").append(this.mModuleId).append(" mKeyWord ")
                .append(this.mKeyWord).append("mNeedKeepStore ").append(this.mNeedKeepStore);
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, so the reply copy that Stub writes with flag 1 has the same layout as the
     * request.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.mOriginId);
        out.writeString(this.mModuleId);
        out.writeString(this.mKeyWord);
        out.writeInt(this.mNeedKeepStore);
    }
}
