package org.velreren.android.bizexception.biz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a report says about the failure, sent as JSON.
 */
public class QYExceptionBizMessage {
    private int mLevel;
    private String mModule;
    private String mTag;
    private QYExceptionBizMessageDetail mDetail;

    public QYExceptionBizMessage setLevel(int level) {
        mLevel = level;
        return this;
    }

    public QYExceptionBizMessage setModule(String module) {
        mModule = module;
        return this;
    }

    public QYExceptionBizMessage setTag(String tag) {
        mTag = tag;
        return this;
    }

    public QYExceptionBizMessage setDetail(QYExceptionBizMessageDetail detail) {
        mDetail = detail;
        return this;
    }

    /**
     * {"level":3,"module":"...","tag":"...","detail":{...}}
     */
    public String serialize() {
        try {
            JSONObject json = new JSONObject();
            json.put("level", mLevel);
            // Null module and tag become "", so these keys are always present. Detail is left out
            // when unset.
            json.put("module", mModule == null ? "" : mModule);
            json.put("tag", mTag == null ? "" : mTag);
            if (mDetail != null) {
                json.put("detail", mDetail.toJson());
            }
            return json.toString();
        } catch (JSONException e) {
            // A JSON error gives null, so callers must handle a null text. Level stays 0 when
            // never set.
            return null;
        }
    }
}
