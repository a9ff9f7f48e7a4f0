package com.ixsatro.business.lib.utils.json;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class LongTypeAdapter extends TypeAdapter<Long> {
    public LongTypeAdapter() {
    }

    public void write(JsonWriter out, Long value) throws IOException {
        out.value(value);
    }

    /**
     * Numbers, booleans and numeric strings are all accepted, as in IntegerTypeAdapter; booleans
     * map to 1 and 0.
     */
    public Long read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else if (reader.peek() == JsonToken.NUMBER) {
            return reader.nextLong();
        } else if (reader.peek() == JsonToken.BOOLEAN) {
            return reader.nextBoolean() ? 1L : 0L;
        } else {
            try {
                String v = reader.nextString().trim();
                try {
                    return Long.parseLong(v);
                } catch (NumberFormatException notIntegral) {
                    return (long) Double.parseDouble(v);
                }
            } catch (Exception e) {
                throw new JsonSyntaxException(reader.getPath(), e);
            }
        }
    }
}
