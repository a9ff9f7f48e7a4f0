package org.velreren.android.bizexception.biz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of a report: the description and its sampling (seed of range).
 */
public class QYExceptionBizMessageDetail {
    private final String mDesc;
    private int mSeed;
    private int mRange;

    public QYExceptionBizMessageDetail(String desc) {
        mDesc = desc;
    }

    public QYExceptionBizMessageDetail setProportion(int seed, int range) {
        mSeed = seed;
        mRange = range;
        return this;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("desc", mDesc == null ? "" : mDesc);
        // Example: seed 1 and range 100 give "1/100". Without setProportion it is "0/0".
        json.put("proportion", mSeed + "/" + mRange);
        return json;
    }
}
