/*
 * Carries a module action code plus a Bundle of extras, and can be written to and rebuilt from a
 * Parcel. The constructor tags untagged action codes before storing them.
 */
package org.velreren.video.module.client.exbean;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class ClientExBean extends ModuleBean implements Parcelable {
    public static final Parcelable.Creator<ClientExBean> CREATOR = new Parcelable.Creator<ClientExBean>() {

        @Override
        public ClientExBean createFromParcel(Parcel source) {
            return new ClientExBean(source);
        }

        @Override
        public ClientExBean[] newArray(int size) {
            return new ClientExBean[size];
        }
    };
    public Context mContext;
    public Bundle mBundle = new Bundle(ClientExBean.class.getClassLoader());

    public ClientExBean(int action) {
        // Example: action 5 has no bits above the low 22, so it is stored as 5 | 0x2400000. An
        // action that already has high bits is stored unchanged.
        if (checkHasModule(action)) {
            mAction = action;
        } else {
            // tag the action with the client module id
            mAction = action | 0x2400000;
        }

    }

    /**
     * Reads in the same order writeToParcel writes: base fields first, then the bundle.
     */
    protected ClientExBean(Parcel in) {
        super(in);
        mBundle = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(mBundle);
    }

    private boolean checkHasModule(int action) {
        // A negative action makes the result negative, so it also counts as having no module.
        return (action & ~0x3fffff) > 0;
    }
}
