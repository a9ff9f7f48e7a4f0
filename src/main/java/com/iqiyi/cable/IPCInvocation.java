package com.iqiyi.cable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One call sent over IPCable: the implementation class, the method and its arguments.
 */
public class IPCInvocation implements Parcelable {

    public final String className;
    public final String methodName;
    public final Object[] args;

    public IPCInvocation(String className, String methodName, Object[] args) {
        this.className = className;
        this.methodName = methodName;
        this.args = args;
    }

    /**
     * Reads in the order writeToParcel writes: class name, method name, arguments. Changing one
     * order without the other breaks every call.
     */
    protected IPCInvocation(Parcel in) {
        className = in.readString();
        methodName = in.readString();
        args = in.readArray(IPCInvocation.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(methodName);
        // Each argument must be a type Parcel can write as a value; any other type throws here.
        dest.writeArray(args);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IPCInvocation> CREATOR = new Creator<IPCInvocation>() {
        @Override
        public IPCInvocation createFromParcel(Parcel in) {
            return new IPCInvocation(in);
        }

        @Override
        public IPCInvocation[] newArray(int size) {
            return new IPCInvocation[size];
        }
    };
}
