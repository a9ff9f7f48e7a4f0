/*
 * Holds one field entry of a schema event, identified only by its "k" string. Parsing reads that
 * key and dump writes it back as a one-member object, so a parsed field dumps to the same shape.
 */
package org.velreren.android.pingback.internal.schema;

import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class FieldInfo {

    private String keyName;

    public String key() {
        return keyName;
    }

    static FieldInfo fromJsonObject(JSONObject self) {
        if (self == null) {
            return null;
        }
        FieldInfo f = new FieldInfo();
        // A missing "k" gives an empty string, not null, so such an entry is still stored under
        // "".
        f.keyName = self.optString("k");
        return f;
    }

    void dump(JSONStringer writer) throws JSONException {
        writer.object()
                .key("k").value(keyName)
                .endObject();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FieldInfo fieldInfo = (FieldInfo) o;
        return TextUtils.equals(keyName, fieldInfo.keyName);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{keyName});
    }
}
