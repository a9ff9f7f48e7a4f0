package com.iqiyi.passportsdk.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to authorise another app or device with this account: what it asks (action), its
 * token (data), the text and icon to show, and the agent type of the caller.
 */
public class AuthorizationCall implements Parcelable {
    public int action;
    public String data = "";
    public String msg = "";
    public String agentType = "";
    public String title = "";
    public String iconUrl = "";
    public boolean needCheckIqiyiAuth;

    public AuthorizationCall() {
    }

    /**
     * The fields must be read in the exact order writeToParcel writes them.
     */
    protected AuthorizationCall(Parcel in) {
        action = in.readInt();
        // readString may answer null, even though these fields default to "".
        data = in.readString();
        msg = in.readString();
        agentType = in.readString();
        title = in.readString();
        iconUrl = in.readString();
        needCheckIqiyiAuth = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field.
        dest.writeInt(action);
        dest.writeString(data);
        dest.writeString(msg);
        dest.writeString(agentType);
        dest.writeString(title);
        dest.writeString(iconUrl);
        // The boolean is one byte: 1 for true, and any non-zero byte reads back as true.
        dest.writeByte((byte) (needCheckIqiyiAuth ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthorizationCall> CREATOR = new Creator<AuthorizationCall>() {
        @Override
        public AuthorizationCall createFromParcel(Parcel in) {
            return new AuthorizationCall(in);
        }

        @Override
        public AuthorizationCall[] newArray(int size) {
            return new AuthorizationCall[size];
        }
    };
}
