package com.ixsatro.mobile.common.das;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters sent by SSDas: subclasses turn the collected pairs, the action and the
 * common fields into the request text.
 */
public abstract class HttpParams {

    public static class Param {
        public final String key;
        public final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    protected final List<Param> params = new ArrayList<>();
    protected final List<Param> extParams = new ArrayList<>();
    protected final JSONObject jb = new JSONObject();
    protected String action;

    public HttpParams put(String key, String value) {
        // Pairs keep their insertion order. A repeated key is added again rather than replacing
        // the earlier pair.
        params.add(new Param(key, value));
        return this;
    }

    public HttpParams setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * build declares JSONException; newBuild declares no checked exception.
     */
    public abstract String build() throws JSONException;

    public abstract String newBuild();
}
