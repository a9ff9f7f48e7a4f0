package com.ixsatro.business.lib.utils.json;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class DoubleTypeAdapter extends TypeAdapter<Double> {
    public DoubleTypeAdapter() {
    }

    public void write(JsonWriter out, Double value) throws IOException {
        // A null value is written as JSON null.
        out.value(value);
    }

    /**
     * Numbers, booleans and numeric strings are all accepted, as in IntegerTypeAdapter; booleans
     * map to 1 and 0.
     */
    public Double read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            // Returns null, not 0, so a boxed field stays empty.
            return null;
        } else if (reader.peek() == JsonToken.NUMBER) {
            return reader.nextDouble();
        } else if (reader.peek() == JsonToken.BOOLEAN) {
            return reader.nextBoolean() ? 1d : 0d;
        } else {
            try {
                // Reached for strings, and also for objects or arrays, whose failure is rethrown
                // with the JSON path.
                String v = reader.nextString();
                // " 3.5 " gives 3.5; an empty string fails.
                return Double.parseDouble(v.trim());
            } catch (Exception e) {
                throw new JsonSyntaxException(reader.getPath(), e);
            }
        }
    }
}
