package com.iqiyi.passportsdk.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * A message to the passport module: the action and its arguments.
 */
public class PassportExBean extends ModuleBean {
    /** module id of the passport module, in the bits above the action */
    public static final int MODULE_PASSPORT = 0x400000;

    public Bundle bundle;
    public Context context;
    public String authcookie;
    public UserInfo.LoginResponse errResponse;

    private PassportExBean(int action) {
        // The module id is ORed into the action; for action 0x12 the stored mAction is 0x400012.
        mAction = action | MODULE_PASSPORT;
    }

    protected PassportExBean(Parcel in) {
        super(in);
        // The bean's class loader lets the bundle unpack the SDK's own Parcelables.
        bundle = in.readBundle(getClass().getClassLoader());
        // Only the bundle and authcookie follow the base fields, so context and errResponse arrive
        // null after a parcel.
        authcookie = in.readString();
    }

    public static PassportExBean obtain() {
        // Action 0: mAction holds only the module id.
        return new PassportExBean(0);
    }

    public static PassportExBean obtain(int action) {
        return new PassportExBean(action);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, matching the order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeBundle(bundle);
        dest.writeString(authcookie);
    }

    public static final Creator<PassportExBean> CREATOR = new Creator<PassportExBean>() {
        @Override
        public PassportExBean createFromParcel(Parcel source) {
            return new PassportExBean(source);
        }

        @Override
        public PassportExBean[] newArray(int size) {
            return new PassportExBean[size];
        }
    };
}
