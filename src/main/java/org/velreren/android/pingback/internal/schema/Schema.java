/*
 * Holds a parsed event schema: a code, a version, a map from event type to SchemaEvent, and
 * optional ext values. fromJsonObject builds it from a {code, data:{v, e:[...]}, ext} object and
 * hands each event to SchemaEvent, and dump writes the same shape back. merge folds a later
 * schema's events into this one, and findEvent looks events up by type.
 */
package org.velreren.android.pingback.internal.schema;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.velreren.android.pingback.internal.logger.PingbackLog;

public class Schema {
    String code;
    String version;
    /**
     * Keyed by each event's t value; stays null until parsing or merging fills it.
     */
    Map<String, SchemaEvent> allEvents;

    String bizVersion = "";
    boolean isTest = false;
    String schemaVersion = "";

    public String code() {
        return code == null ? "" : code;
    }

    public String version() {
        return version == null ? "" : version;
    }

    /**
     * Returns null for an empty type or when no events are held; otherwise returns the event whose
     * t matches, or null if there is none.
     */
    public SchemaEvent findEvent(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if (allEvents == null || allEvents.isEmpty()) {
            return null;
        }
        return allEvents.get(type);
    }

    /**
     * Does nothing when diff has no events, so an empty diff keeps the old version. Otherwise the
     * version is taken from diff, and events of the same type are replaced by diff's; code and the
     * ext values are left unchanged.
     */
    void merge(Schema diff) {
        if (diff == null) {
            return;
        }
        if (diff.allEvents == null || diff.allEvents.isEmpty()) {
            return;
        }
        this.version = diff.version;
        if (this.allEvents == null || this.allEvents.isEmpty()) {
            // The diff's map object itself is kept, so later changes to either schema's map show
            // in both.
            this.allEvents = diff.allEvents;
        } else {
            this.allEvents.putAll(diff.allEvents);
        }
    }

    static Schema fromJsonObject(JSONObject self) {
        String code = self.optString("code");
        // An ignore code yields null before anything else is read.
        if (SchemaManager.CODE_IGNORE.equals(code)) {
            PingbackLog.i(SchemaManager.TAG, "Parsing ignored data!");
            return null;
        }
        JSONObject data = self.optJSONObject("data");
        if (data == null) {
            return null;
        }
        JSONArray events = data.optJSONArray("e");
        // A missing or empty event array yields null rather than a schema with no events.
        if (events == null || events.length() <= 0) {
            return null;
        }
        Schema s = new Schema();
        s.code = code;
        s.version = data.optString("v");
        final int length = events.length();
        s.allEvents = new HashMap<>(length);
        for (int i = 0; i < length; i++) {
            SchemaEvent event = SchemaEvent.fromJsonObject(events.optJSONObject(i));
            if (event == null) {
                continue;
            }
            // Events without a type are dropped, and for duplicate types the later array entry
            // wins; e.g. entries t=a, t=a, t="" leave one event under "a", taken from the second
            // entry.
            if (TextUtils.isEmpty(event.t)) {
                continue;
            }
            s.allEvents.put(event.t, event);
        }
        // ext is optional; without it the defaults stay "", false and "".
        JSONObject ext = self.optJSONObject("ext");
        if (ext != null) {
            s.bizVersion = ext.optString("bv", "");
            s.isTest = ext.optBoolean("test", false);
            s.schemaVersion = ext.optString("schema_v", "");
        }
        return s;
    }

    /**
     * Events are written in the map's iteration order, not the order they were parsed in. Returns
     * null if writing fails.
     */
    public String dump() {
        try {
            JSONStringer writer = new JSONStringer();
            JSONStringer stringer = writer
                    .object()
                    .key("code").value(code)
                    .key("data").object()
                    .key("v").value(version)
                    .key("e").array();
            if (allEvents != null && !allEvents.isEmpty()) {
                for (Map.Entry<String, SchemaEvent> eventEntry : allEvents.entrySet()) {
                    SchemaEvent event = eventEntry.getValue();
                    if (event == null) {
                        continue;
                    }
                    event.dump(stringer);
                }
            }
            stringer.endArray()
                    .endObject()
                    .key("ext").object()
                    .key("bv").value(bizVersion == null ? "" : bizVersion)
                    .key("test").value(isTest)
                    .key("schema_v").value(schemaVersion == null ? "" : schemaVersion)
                    .endObject()
                    .endObject();
            return stringer.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes a schema with the given code, an empty data object and no schema_v. Parsed back by
     * fromJsonObject, this yields null, since data holds no "e" array.
     */
    static String dumpCode(String code, String bv, boolean test) {
        try {
            JSONStringer writer = new JSONStringer();
            return writer
                    .object()
                    .key("code").value(code)
                    .key("data").object().endObject()
                    .key("ext").object()
                        .key("bv").value(bv == null ? "" : bv)
                        .key("test").value(test)
                    .endObject()
                    .endObject()
                    .toString();
        } catch (JSONException e) {
            PingbackLog.e(SchemaManager.TAG, e);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Schema schema = (Schema) o;
        // Only version and the event map take part; code and the ext values are ignored, which
        // matches hashCode.
        return TextUtils.equals(version, schema.version) &&
                (allEvents == schema.allEvents ||
                    (allEvents != null && allEvents.equals(schema.allEvents)));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{version, allEvents});
    }
}
