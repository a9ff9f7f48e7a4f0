/*
 * Gson adapter that reads a Boolean from any JSON scalar and writes it unchanged. read peeks the
 * next token and picks a branch: null stays null, booleans pass through, numbers and digit-only
 * strings give true when nonzero, and other strings go through Boolean.parseBoolean.
 */
package com.ixsatro.business.lib.utils.json;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.regex.Pattern;

class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    /**
     * Matches only unsigned digit runs, so "-1" falls through to parseBoolean and yields false.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d*");

    public BooleanTypeAdapter() {
    }

    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }

    public Boolean read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else if (reader.peek() == JsonToken.BOOLEAN) {
            return reader.nextBoolean();
        } else if (reader.peek() == JsonToken.NUMBER) {
            int i = reader.nextInt();
            // nextInt throws for a fractional number such as 1.5; 0 gives false, 7 gives true.
            return i == 0 ? false : true;
        } else {
            try {
                String v = reader.nextString().trim();
                if (!TextUtils.isEmpty(v)) {
                    if (NUMBER_PATTERN.matcher(v).matches()) {
                        int i = Integer.parseInt(v);
                        return i == 0 ? false : true;
                    } else {
                        return Boolean.parseBoolean(v);
                    }
                } else {
                    // A blank or whitespace-only string reads as false, not null.
                    return false;
                }
            } catch (Exception e) {
                // An object or array token makes nextString fail; that, and digit strings too long
                // for int, surface as JsonSyntaxException with the reader path.
                throw new JsonSyntaxException(reader.getPath(), e);
            }
        }
    }
}
