/*
 * Gson adapter that reads an Integer from numbers, booleans or numeric strings, truncating
 * fractions toward zero, and writes it unchanged.
 */
package com.ixsatro.business.lib.utils.json;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class IntegerTypeAdapter extends TypeAdapter<Integer> {
    public IntegerTypeAdapter() {
    }

    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    public Integer read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else if (reader.peek() == JsonToken.NUMBER) {
            // Reading as double turns 3.9 into 3 and -2.7 into -2; values past int range clamp to
            // Integer.MAX_VALUE or MIN_VALUE under Java's narrowing rules.
            return (int) reader.nextDouble();
        } else if (reader.peek() == JsonToken.BOOLEAN) {
            return reader.nextBoolean() ? 1 : 0;
        } else {
            int i = 0;
            try {
                String v = reader.nextString();
                // Trimming lets " 12.5 " parse to 12; empty or non-numeric text, or a token that
                // is not a string, becomes JsonSyntaxException with the reader path.
                i = (int) Double.parseDouble(v.trim());
            } catch (Exception e) {
                throw new JsonSyntaxException(reader.getPath(), e);
            }
            return i;
        }
    }
}
