/*
 * Pairs an ad type code with an untyped payload object and an optional source string. The
 * constructor sets the type and payload, while mSourceData stays null until setSourceData is
 * called.
 */
package com.iqiyi.video.qyplayersdk.cupid.entity;

public class QYAdDataSource {

    String mSourceData;
    int mAdType;
    Object mObject;

    public QYAdDataSource(int adType, Object object) {
        this.mAdType = adType;
        this.mObject = object;
    }

    public int getAdType() {
        return mAdType;
    }

    public void setAdType(int adType) {
        mAdType = adType;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public String getSourceData() {
        return mSourceData;
    }

    public void setSourceData(String sourceData) {
        this.mSourceData = sourceData;
    }

    @Override
    public String toString() {
        // A null payload or source string prints as the text null.
        return "mAdType:" + mAdType + ", mObject:" + mObject + ", mSourceData:" + mSourceData;
    }
}
