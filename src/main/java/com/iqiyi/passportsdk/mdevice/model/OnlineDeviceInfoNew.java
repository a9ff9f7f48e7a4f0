package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices logged in with the account (or trusted by it), and how many may be. Pages hand it,
 * and a single device, to the next page in their arguments.
 */
public class OnlineDeviceInfoNew implements Parcelable {
    public String code = "";
    public String msg = "";
    public int maxNum;
    public List<Device> device_list = new ArrayList<>();

    public OnlineDeviceInfoNew() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same place in
     * both, or every later value is read wrong.
     */
    protected OnlineDeviceInfoNew(Parcel in) {
        code = in.readString();
        msg = in.readString();
        maxNum = in.readInt();
        // A null list written by writeTypedList comes back null here, not empty.
        device_list = in.createTypedArrayList(Device.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeInt(maxNum);
        dest.writeTypedList(device_list);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    public static final Creator<OnlineDeviceInfoNew> CREATOR = new Creator<OnlineDeviceInfoNew>() {
        @Override
        public OnlineDeviceInfoNew createFromParcel(Parcel in) {
            return new OnlineDeviceInfoNew(in);
        }

        @Override
        public OnlineDeviceInfoNew[] newArray(int size) {
            return new OnlineDeviceInfoNew[size];
        }
    };

    /**
     * One device row; parceled on its own when a page passes a single device.
     */
    public static class Device implements Parcelable {
        /**
         * Strings start as "", but a null written to the parcel reads back as null.
         */
        public String deviceId = "";
        public String deviceName = "";
        public String deviceType = "";
        public String platform = "";
        public int agentType;
        public String picUrl = "";
        public String darkPicUrl = "";
        public int isCurrent;
        public int isMaster;
        public int isOnline;
        public int isPlaying;
        public int isSafe;
        public int showTrust;
        public String lastVisitLocation = "";
        public String lastVisitTime = "";
        /**
         * Each time is kept both as text and as milliseconds, parceled as two separate fields.
         */
        public long lastVisitTimeMillis;
        public String lastLoginLocation = "";
        public String lastLoginTime = "";
        public long lastLoginTimeMillis;

        public Device() {
        }

        /**
         * Same order rule as writeToParcel: 19 values (strings, ints and two longs) read back in
         * the written sequence.
         */
        protected Device(Parcel in) {
            deviceId = in.readString();
            deviceName = in.readString();
            deviceType = in.readString();
            platform = in.readString();
            agentType = in.readInt();
            picUrl = in.readString();
            darkPicUrl = in.readString();
            isCurrent = in.readInt();
            isMaster = in.readInt();
            isOnline = in.readInt();
            isPlaying = in.readInt();
            isSafe = in.readInt();
            showTrust = in.readInt();
            lastVisitLocation = in.readString();
            lastVisitTime = in.readString();
            lastVisitTimeMillis = in.readLong();
            lastLoginLocation = in.readString();
            lastLoginTime = in.readString();
            lastLoginTimeMillis = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(deviceId);
            dest.writeString(deviceName);
            dest.writeString(deviceType);
            dest.writeString(platform);
            dest.writeInt(agentType);
            dest.writeString(picUrl);
            dest.writeString(darkPicUrl);
            dest.writeInt(isCurrent);
            dest.writeInt(isMaster);
            dest.writeInt(isOnline);
            dest.writeInt(isPlaying);
            dest.writeInt(isSafe);
            dest.writeInt(showTrust);
            dest.writeString(lastVisitLocation);
            dest.writeString(lastVisitTime);
            dest.writeLong(lastVisitTimeMillis);
            dest.writeString(lastLoginLocation);
            dest.writeString(lastLoginTime);
            dest.writeLong(lastLoginTimeMillis);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Device> CREATOR = new Creator<Device>() {
            @Override
            public Device createFromParcel(Parcel in) {
                return new Device(in);
            }

            @Override
            public Device[] newArray(int size) {
                return new Device[size];
            }
        };
    }
}
