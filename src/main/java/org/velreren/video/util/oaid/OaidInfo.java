package org.velreren.video.util.oaid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ids an OAID provider answers: whether the device supports them, and OAID, VAID and AAID.
 */
public class OaidInfo implements Parcelable {
    public boolean isSupport;
    public String oaid;
    public String vaid;
    public String aaid;

    public OaidInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the flag as an int, then oaid, vaid, aaid.
     * Changing one order without the other misreads every later field.
     */
    protected OaidInfo(Parcel in) {
        isSupport = in.readInt() != 0;
        oaid = in.readString();
        vaid = in.readString();
        aaid = in.readString();
    }

    public static final Creator<OaidInfo> CREATOR = new Creator<OaidInfo>() {
        @Override
        public OaidInfo createFromParcel(Parcel in) {
            return new OaidInfo(in);
        }

        @Override
        public OaidInfo[] newArray(int size) {
            return new OaidInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(isSupport ? 1 : 0);
        dest.writeString(oaid);
        dest.writeString(vaid);
        dest.writeString(aaid);
    }
}
