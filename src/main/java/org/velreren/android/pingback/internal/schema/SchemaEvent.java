/*
 * Describes one event type: its t name, a url and a map of FieldInfo keyed by field key.
 * fromJsonObject reads these from t, url and nf, with parseFields turning the nf array into the
 * map. dump writes the same three members back so that Schema can serialize its events.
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

public class SchemaEvent {
    public String t;
    public String url;
    /**
     * Null when the nf array was absent or empty.
     */
    public Map<String, FieldInfo> fields;

    public Map<String, FieldInfo> findFields() {
        return fields;
    }

    static SchemaEvent fromJsonObject(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        SchemaEvent event = new SchemaEvent();
        event.t = obj.optString("t");
        event.url = obj.optString("url");
        event.fields = parseFields(obj.optJSONArray("nf"));
        return event;
    }

    private static Map<String, FieldInfo> parseFields(JSONArray array) {
        if (array == null) {
            return null;
        }
        // An empty array gives null rather than an empty map, so callers see the same result as
        // for a missing nf.
        if (array.length() <= 0) {
            return null;
        }
        final int length = array.length();
        Map<String, FieldInfo> fields = new HashMap<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject fieldObject = array.optJSONObject(i);
            // Non-object elements are skipped, and duplicate keys keep the later field; e.g. k=x
            // followed by k=x leaves one entry under "x".
            if (fieldObject == null) {
                continue;
            }
            FieldInfo info = FieldInfo.fromJsonObject(fieldObject);
            if (info == null) {
                continue;
            }
            fields.put(info.key(), info);
        }
        return fields;
    }

    void dump(JSONStringer writer) throws JSONException {
        JSONStringer s = writer.object()
                .key("t").value(t)
                .key("url").value(url)
                .key("nf").array();
        // Null fields are written as an empty nf array, which parseFields reads back as null
        // again, so the round trip keeps the value.
        if (fields != null && !fields.isEmpty()) {
            for (Map.Entry<String, FieldInfo> entry : fields.entrySet()) {
                entry.getValue().dump(s);
            }
        }
        s.endArray()
                .endObject();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SchemaEvent event = (SchemaEvent) o;
        return TextUtils.equals(t, event.t) &&
                TextUtils.equals(url, event.url) &&
                (fields == event.fields ||
                        (fields != null && fields.equals(event.fields)));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{t, url, fields});
    }

}
