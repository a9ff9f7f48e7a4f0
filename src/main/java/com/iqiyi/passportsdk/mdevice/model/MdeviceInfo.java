/*
 * Holds mdevice state (device and account states, phone flag, area code) and a nested in-process
 * account record, and converts both to and from a Parcel. Parcel reads are positional, so
 * writeToParcel and the Parcel constructors must keep the same field order and types.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MdeviceInfo implements Parcelable {
    public int device_state;
    public int account_state;
    public boolean has_phone;
    public String area_code;
    public Account_in_process account_in_process;

    public MdeviceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.device_state);
        dest.writeInt(this.account_state);
        // The boolean is stored as byte 1 or 0. On reading, any nonzero byte becomes true.
        dest.writeByte(this.has_phone ? (byte) 1 : (byte) 0);
        dest.writeString(this.area_code);
        // writeParcelable accepts a null nested object. The reader restores it with
        // Account_in_process's class loader.
        dest.writeParcelable(this.account_in_process, flags);
    }

    /**
     * The order here must match writeToParcel exactly: int, int, byte, string, parcelable.
     * Reordering either side shifts every later field.
     */
    protected MdeviceInfo(Parcel in) {
        this.device_state = in.readInt();
        this.account_state = in.readInt();
        this.has_phone = in.readByte() != 0;
        this.area_code = in.readString();
        this.account_in_process = in.readParcelable(Account_in_process.class.getClassLoader());
    }

    /**
     * The Parcelable framework uses CREATOR to rebuild instances. newArray supplies typed arrays
     * of the requested size.
     */
    public static final Creator<MdeviceInfo> CREATOR = new Creator<MdeviceInfo>() {
        @Override
        public MdeviceInfo createFromParcel(Parcel source) {
            return new MdeviceInfo(source);
        }

        @Override
        public MdeviceInfo[] newArray(int size) {
            return new MdeviceInfo[size];
        }
    };

    /**
     * Nested record, parcelled as one byte for ret followed by an int for status.
     */
    public static class Account_in_process implements Parcelable {
        public boolean ret;
        public int status;

        public Account_in_process() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.ret ? (byte) 1 : (byte) 0);
            dest.writeInt(this.status);
        }

        /**
         * Reads ret then status, matching the write order above.
         */
        protected Account_in_process(Parcel in) {
            this.ret = in.readByte() != 0;
            this.status = in.readInt();
        }

        public static final Creator<Account_in_process> CREATOR = new Creator<Account_in_process>() {
            @Override
            public Account_in_process createFromParcel(Parcel source) {
                return new Account_in_process(source);
            }

            @Override
            public Account_in_process[] newArray(int size) {
                return new Account_in_process[size];
            }
        };
    }
}
