/*
 * Holds one package's listing and download details and carries them across Binder calls as a
 * Parcelable. writeToParcel writes the fields in a fixed order ending with the mThirdParams map,
 * and both the Parcel constructor and readFromParcel read them back in that same order. CREATOR
 * lets Stub build a new object from a parcel, while readFromParcel refills an existing one. Any
 * field added or moved must change all three methods alike, or every later field is misread.
 */
package com.velreren.baselib.vivoinstaller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class PackageData implements Parcelable {
    /**
     * These defaults apply only to objects built with the no-argument constructor, since
     * unparcelling overwrites every field.
     */
    public long mId = 0L;
    public String mTitleZh = null;
    public String mTitleEn = null;
    public float mScore = 0.0F;
    public int mRatersCount = 0;
    public String mPackageName = null;
    public int mVersionCode = -1;
    public String mVersionName = null;
    public String mDownloadUrl = null;
    public long mTotalSize = 0L;
    public String mIconUrl = null;
    public String mPatchStr = null;
    public int mOffical = -1;
    /**
     * Starts empty rather than null. The map read from a parcel replaces it, so it is null
     * afterwards if a null map was written.
     */
    public HashMap<String, String> mThirdParams = new HashMap<String, String>();
    /**
     * Fields from here on are written after mOffical and before the map, and they keep Java's
     * default values of null or 0 until set.
     */
    public String mTarget;
    public int mOriginId;
    public String mModuleId;
    public int mIsUpdate;
    public int mNeedKeepStore;
    /**
     * Stub uses this to build a fresh object from the parcel once it has read the non-null marker.
     */
    public static final Creator<PackageData> CREATOR = new Creator<PackageData>() {
        public PackageData createFromParcel(Parcel in) {
            return new PackageData(in);
        }

        public PackageData[] newArray(int size) {
            return new PackageData[size];
        }
    };

    public PackageData() {
    }

    public PackageData(Parcel in) {
        this.mId = in.readLong();
        this.mTitleZh = in.readString();
        this.mTitleEn = in.readString();
        this.mScore = in.readFloat();
        this.mRatersCount = in.readInt();
        this.mPackageName = in.readString();
        this.mVersionCode = in.readInt();
        this.mVersionName = in.readString();
        this.mDownloadUrl = in.readString();
        this.mTotalSize = in.readLong();
        this.mIconUrl = in.readString();
        this.mPatchStr = in.readString();
        this.mOffical = in.readInt();
        this.mTarget = in.readString();
        this.mOriginId = in.readInt();
        this.mModuleId = in.readString();
        this.mIsUpdate = in.readInt();
        this.mNeedKeepStore = in.readInt();
        // Read last, matching writeMap at the end of writeToParcel. The class loader resolves any
        // non-primitive values in the map.
        this.mThirdParams = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Reads in the same order as the Parcel constructor, but into this existing object.
     */
    public void readFromParcel(Parcel in) {
        this.mId = in.readLong();
        this.mTitleZh = in.readString();
        this.mTitleEn = in.readString();
        this.mScore = in.readFloat();
        this.mRatersCount = in.readInt();
        this.mPackageName = in.readString();
        this.mVersionCode = in.readInt();
        this.mVersionName = in.readString();
        this.mDownloadUrl = in.readString();
        this.mTotalSize = in.readLong();
        this.mIconUrl = in.readString();
        this.mPatchStr = in.readString();
        this.mOffical = in.readInt();
        this.mTarget = in.readString();
        this.mOriginId = in.readInt();
        this.mModuleId = in.readString();
        this.mIsUpdate = in.readInt();
        this.mNeedKeepStore = in.readInt();
        this.mThirdParams = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Lists a subset of the fields for logging. A null string field appears as the text null.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" id ").append(this.mId).append(" titleZh ").append(this.mTitleZh).append(" score ").append(this.mScore)
                .append(" ratersCount ").append(this.mRatersCount).append(" packageName ").append(this.mPackageName)
                .append(" versionCode ").append(this.mVersionCode).append(" versionName ").append(this.mVersionName)
                .append(" downloadUrl ").append(this.mDownloadUrl).append(" totalSize ").append(this.mTotalSize)
                .append(" iconUrl ").append(this.mIconUrl).append(" patchStr ").append(this.mPatchStr).append(" offical ")
                .append(this.mOffical).append(" originId ").append(this.mOriginId).append(" modelId ").append(this.mModuleId)
                .append(" isUpdate ").append(this.mIsUpdate);
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the wire layout. flags is not consulted, so return-value writes look
     * the same as argument writes.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.mId);
        out.writeString(this.mTitleZh);
        out.writeString(this.mTitleEn);
        out.writeFloat(this.mScore);
        out.writeInt(this.mRatersCount);
        out.writeString(this.mPackageName);
        out.writeInt(this.mVersionCode);
        out.writeString(this.mVersionName);
        out.writeString(this.mDownloadUrl);
        out.writeLong(this.mTotalSize);
        out.writeString(this.mIconUrl);
        out.writeString(this.mPatchStr);
        out.writeInt(this.mOffical);
        out.writeString(this.mTarget);
        out.writeInt(this.mOriginId);
        out.writeString(this.mModuleId);
        out.writeInt(this.mIsUpdate);
        out.writeInt(this.mNeedKeepStore);
        out.writeMap(this.mThirdParams);
    }
}
