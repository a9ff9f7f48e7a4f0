package com.iqiyi.cable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to an IPCInvocation: the returned value, or the failure's message.
 */
public class IPCInvokeResult implements Parcelable {

    public final Object value;
    public final String error;

    public IPCInvokeResult(Object value, String error) {
        this.value = value;
        this.error = error;
    }

    /**
     * Reads value, then error, the order writeToParcel writes them; keep both in step.
     */
    protected IPCInvokeResult(Parcel in) {
        value = in.readValue(IPCInvokeResult.class.getClassLoader());
        error = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // value must be a type Parcel can write, or writing throws.
        dest.writeValue(value);
        dest.writeString(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IPCInvokeResult> CREATOR = new Creator<IPCInvokeResult>() {
        @Override
        public IPCInvokeResult createFromParcel(Parcel in) {
            return new IPCInvokeResult(in);
        }

        @Override
        public IPCInvokeResult[] newArray(int size) {
            return new IPCInvokeResult[size];
        }
    };
}
