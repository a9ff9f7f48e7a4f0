/*
 * Gson adapter that turns any JSON value into a String so String fields never get null on read.
 * Scalars are taken as their text, and objects or arrays are re-parsed and emitted as compact JSON
 * text.
 */
package com.ixsatro.business.lib.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// NULL -> "", BOOLEAN -> "true"/"false", 对象和数组转为json字符串
class StringTypeAdapter extends TypeAdapter<String> {
    private static final String EMPTY_STR = "";
    /**
     * A plain Gson, so nested structures are read without the registered adapters.
     */
    private static final Gson strGson = new Gson();

    @Override
    public String read(JsonReader reader) throws IOException {
        JsonToken peek = reader.peek();
        if (peek == JsonToken.STRING || peek == JsonToken.NUMBER) {
            // nextString on a NUMBER returns its literal text, so 1.50 stays "1.50".
            String stringValue = reader.nextString();
            return stringValue == null ? EMPTY_STR : stringValue;
        } else {
            if (peek == JsonToken.NULL) {
                reader.nextNull();
                return EMPTY_STR;
            } else {
                if (peek == JsonToken.BOOLEAN) {
                    return String.valueOf(reader.nextBoolean());
                } else {
                    try {
                        JsonElement jsonElement = strGson.fromJson(reader, JsonElement.class);
                        // Example: a field value [1, 2] becomes the string "[1,2]".
                        return jsonElement == null || jsonElement.isJsonNull() ? EMPTY_STR : jsonElement.toString();
                    } catch (Exception e) {
                        throw new JsonSyntaxException(reader.getPath(), e);
                    }
                }
            }
        }
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // A null String is written as JSON null, so writing does not mirror the null-to-empty rule
        // of read.
        out.value(value);
    }
}
