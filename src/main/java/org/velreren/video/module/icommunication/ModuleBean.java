package org.velreren.video.module.icommunication;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message to a module: the action, with the module's id in the bits above the low 22.
 */
public abstract class ModuleBean implements Parcelable {
    /**
     * The low 22 bits (0x3fffff) hold the action. For example, mAction 0x400005 gives getAction 5.
     */
    public static final int ACTION_MASK = 0x3fffff;

    public int mAction;

    protected ModuleBean() {
    }

    /**
     * Reads the single int that writeToParcel writes. Subclasses read their own fields after this,
     * in the order they write them after super.writeToParcel.
     */
    protected ModuleBean(Parcel in) {
        mAction = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The action without the module bits.
     */
    public int getAction() {
        return mAction & ACTION_MASK;
    }
}
