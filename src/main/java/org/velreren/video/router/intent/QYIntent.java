package org.velreren.video.router.intent;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 跳转和启动服务的意图，封装了启动一个组件的所有参数
 *
 */
public class QYIntent extends BaseIntent {

    /**
     * Stored in mType through setType; nothing in this class checks that a type is one of these
     * two values.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EXTEND = 1;
    private Bundle mExtras;
    private int mRequestCode = 0;
    private boolean mStartForResult = false;
    private int mFlags = 0;
    private Uri mData;

    private int mType = TYPE_NORMAL;

    public QYIntent(String url) {
        super(url);
        // Starts with an empty Bundle so merge, addExtras and the withParams calls can write to it
        // right away.
        mExtras = new Bundle();
    }

    /**
     * merge a intent to this object<br/>
     * all extras of the given intent will be added to the extras of this intent<br/>
     * the request code will be replaced if the request code property be set<br/>
     * the flags will be combined with the | operator <br/>
     * the data property will be replaced if not <code>null</code>
     *
     * @param intent the intent which will be merged
     */
    public QYIntent merge(QYIntent intent) {
        if (null != intent) {
            // Keys already present here are overwritten by the values from the merged intent.
            mExtras.putAll(intent.getExtras());
            // A request code of 0 counts as unset, so merging can never reset a code back to 0.
            if (intent.getRequestCode() != 0) {
                mRequestCode = intent.getRequestCode();
            }
            // Flags are ORed, never cleared: merging flags 0x2 into 0x1 gives 0x3.
            mFlags |= intent.getFlags();
            // A null data Uri keeps the current one, so merging cannot clear the data.
            if (null != intent.getData()) {
                mData = intent.getData();
            }
        }
        return this;
    }

    /**
     * Get bundle's extra data
     */
    public Bundle getExtras() {
        return mExtras;
    }

    /**
     * Set bundle's extra data
     *
     * @param extras Bundle will be set into this Builder
     */
    public void setExtras(Bundle extras) {
        // A null extras here makes merge, addExtras and every withParams call fail.
        this.mExtras = extras;
    }

    /**
     * All key-values will be filled into current intent
     *
     * @param bundle the key-value bundle which will be filled into the built bundle
     */
    public QYIntent addExtras(Bundle bundle) {
        mExtras.putAll(bundle);
        return this;
    }

    /**
     * Get the request code of this QYIntent, 0 if not set
     */
    public int getRequestCode() {
        return mRequestCode;
    }

    /**
     * Set a requestCode to this QYIntent
     *
     * @param requestCode Request code will be set to Intent
     */
    public void setRequestCode(int requestCode) {
        this.mRequestCode = requestCode;
    }

    /**
     * Get if this QYIntent is started and waiting for the response
     */
    public boolean isStartForResult() {
        return mStartForResult;
    }

    /**
     * Set if you will wait response for this QYIntent
     */
    public void setStartForResult(boolean startForResult) {
        this.mStartForResult = startForResult;
    }

    /**
     * Get flags of the Intent
     */
    public int getFlags() {
        return mFlags;
    }

    public QYIntent withParams(String key, Serializable value) {
        mExtras.putSerializable(key, value);
        return this;
    }

    public QYIntent withParams(String key, Parcelable value) {
        mExtras.putParcelable(key, value);
        return this;
    }

    public QYIntent withParams(String key, int value) {
        mExtras.putInt(key, value);
        return this;
    }

    public QYIntent withParams(String key, double value) {
        mExtras.putDouble(key, value);
        return this;
    }

    public QYIntent withParams(String key, float value) {
        mExtras.putFloat(key, value);
        return this;
    }

    public QYIntent withParams(String key, char value) {
        mExtras.putChar(key, value);
        return this;
    }

    public QYIntent withParams(String key, CharSequence value) {
        mExtras.putCharSequence(key, value);
        return this;
    }

    public QYIntent withParams(String key, String value) {
        mExtras.putString(key, value);
        return this;
    }

    public QYIntent withParams(String key, long value) {
        mExtras.putLong(key, value);
        return this;
    }

    public QYIntent withParams(String key, boolean value) {
        mExtras.putBoolean(key, value);
        return this;
    }

    /**
     * Set flags to the Intent
     *
     * @param flags like android.content.Intent#FLAG_ACTIVITY_NEW_TASK
     */
    public QYIntent withFlags(int flags) {
        // Replaces all existing flags instead of ORing them, unlike merge.
        this.mFlags = flags;
        return this;
    }

    /**
     * Get data uri of the Intent
     *
     * @return An URI instance
     */
    public Uri getData() {
        return mData;
    }

    /**
     * Set data uri to the Intent
     *
     * @param data An URI instance
     */
    public QYIntent setData(Uri data) {
        this.mData = data;
        return this;
    }

    /**
     * Get type of the Intent
     *
     * @return {@link #TYPE_NORMAL} or {@link #TYPE_EXTEND}
     */
    public int getType() {
        return mType;
    }

    /**
     * Set type to the Intent
     *
     * @param type {@link #TYPE_NORMAL} or {@link #TYPE_EXTEND}
     */
    public void setType(int type) {
        this.mType = type;
    }
}
