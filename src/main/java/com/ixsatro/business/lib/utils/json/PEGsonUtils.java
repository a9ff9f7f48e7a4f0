/*
 * Wraps one shared Gson configured with lenient scalar adapters and a superclass field exclusion,
 * and offers parse, lookup and serialize helpers over it. String inputs go through formatJsonStr
 * first, which turns empty strings and empty objects into null before Gson sees them, so the
 * adapters receive NULL tokens for them. The parse, lookup and serialize helpers catch exceptions,
 * print the stack trace and return a default (null, 0, false, "" or an empty list) instead of
 * throwing. The Gson is built once in the private constructor and never reassigned.
 */
package com.ixsatro.business.lib.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixsatro.base.lib.utils.PEStringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PEGsonUtils {
    /** 空字符串的空json转换 */
    private final static char JSON_EMPTY_REG_DOUBLE_QUOTATION = '"';
    private final static char JSON_EMPTY_REG_LEFT_BRACKET = '{';
    /**
     * formatJsonStr keeps a match up to its first brace (empty-object case) or first quote
     * (empty-string case) and appends this literal, so the leading non-backslash character each
     * alternative consumes is preserved.
     */
    private final static String JSON_EMPTY_REPLACE_TO_VALUE = "null";
    // ([^\\\\](\"\\s*\"))     \"\s*\"     ""或"  "转换成null
    // [^\\\\](\"\\s*:\\s*\\{\\s*\\})     "key": {}     转换成"key": null
    private final static String JSON_EMPTY_REG = "([^\\\\](\"\\s*:\\s*\\{\\s*\\}))|([^\\\\](\"\\s*\"))";

    private final Gson gson;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile PEGsonUtils instance;

    public static PEGsonUtils getInstance() {
        if (instance == null) {
            synchronized (PEGsonUtils.class) {
                if (instance == null) {
                    instance = new PEGsonUtils();
                }
            }
        }
        return instance;
    }

    private PEGsonUtils() {
        // Each adapter is registered for both the primitive and the boxed class, so int and
        // Integer fields read alike; one strategy instance serves both directions.
        SuperclassExclusionStrategy strategy = new SuperclassExclusionStrategy();
        IntegerTypeAdapter integerAdapter = new IntegerTypeAdapter();
        BooleanTypeAdapter booleanAdapter = new BooleanTypeAdapter();
        DoubleTypeAdapter doubleAdapter = new DoubleTypeAdapter();
        FloatTypeAdapter floatAdapter = new FloatTypeAdapter();
        LongTypeAdapter longAdapter = new LongTypeAdapter();
        ShortTypeAdapter shortAdapter = new ShortTypeAdapter();
        gson = new GsonBuilder()
                .registerTypeAdapter(String.class, new StringTypeAdapter())
                .registerTypeAdapter(int.class, integerAdapter)
                .registerTypeAdapter(Integer.class, integerAdapter)
                .registerTypeAdapter(boolean.class, booleanAdapter)
                .registerTypeAdapter(Boolean.class, booleanAdapter)
                .registerTypeAdapter(double.class, doubleAdapter)
                .registerTypeAdapter(Double.class, doubleAdapter)
                .registerTypeAdapter(float.class, floatAdapter)
                .registerTypeAdapter(Float.class, floatAdapter)
                .registerTypeAdapter(long.class, longAdapter)
                .registerTypeAdapter(Long.class, longAdapter)
                .registerTypeAdapter(short.class, shortAdapter)
                .registerTypeAdapter(Short.class, shortAdapter)
                .addDeserializationExclusionStrategy(strategy)
                .addSerializationExclusionStrategy(strategy)
                .create();
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Any failure is printed and gives null, the same result as null text.
     */
    public <T> T fromJson(String text, Class<T> clazz) {
        T t = null;
        try {
            t = gson.fromJson(formatJsonStr(text), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public <T> T fromJson(String text, Type type) {
        T t = null;
        try {
            t = gson.fromJson(formatJsonStr(text), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * The JsonElement overloads skip formatJsonStr, so empty strings and {} inside the tree reach
     * the adapters as they are.
     */
    public <T> T fromJson(JsonElement json, Type type) {
        T t = null;
        try {
            t = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public <T> T fromJson(JsonElement json, Class<T> classOfT) {
        T t = null;
        try {
            t = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public JsonObject parseObject(String text) {
        JsonObject object = null;
        try {
            object = gson.fromJson(formatJsonStr(text), JsonObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * A present object value makes getAsString throw, which is caught and gives null.
     */
    public String getValue2Str(String text, String... key) {
        try {
            JsonElement value = getValue(text, key);
            if (value != null && !value.isJsonNull()) {
                return value.getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Missing, null or non-numeric values all give 0, the same as a real 0.
     */
    public int getValue2Int(String text, String... key) {
        try {
            JsonElement value = getValue(text, key);
            if (value != null && !value.isJsonNull()) {
                return value.getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Walks the keys in order from the root; for {"data":{"id":5}} with keys "data","id" it gives
     * the primitive 5, while a missing key, a null or a non-object on the way gives null. With no
     * keys it returns the whole parsed root.
     */
    public JsonElement getValue(String text, String... key) {
        try {
            JsonElement nodeObj = gson.fromJson(formatJsonStr(text), JsonElement.class);
            for (String keyItem : key) {
                nodeObj = getValue(nodeObj, keyItem);
                if (nodeObj == null || nodeObj.isJsonNull()) {
                    return null;
                }
            }
            return nodeObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private JsonElement getValue(JsonElement jsonElement, String key) {
        // Stops with null when the path passes through an array or primitive instead of throwing.
        if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
            return null;
        }
        return jsonElement.getAsJsonObject().get(key);
    }

    /**
     * Unlike getValue2Str, a null object, missing key or unreadable value yields "" rather than
     * null.
     */
    public String getChild2Str(JsonObject jsonObj, String key) {
        if (jsonObj == null) {
            return "";
        }
        String result = "";
        JsonElement value = jsonObj.get(key);
        if (value != null && !value.isJsonNull()) {
            try {
                result = value.getAsString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public int getChild2Int(JsonObject jsonObj, String key) {
        if (jsonObj == null) {
            return 0;
        }
        int result = 0;
        JsonElement value = jsonObj.get(key);
        if (value != null && !value.isJsonNull()) {
            try {
                result = value.getAsInt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * For a non-boolean primitive Gson parses its string, so "TRUE" reads true but the number 1
     * reads false.
     */
    public boolean getChild2Bool(JsonObject jsonObj, String key) {
        if (jsonObj == null) {
            return false;
        }
        boolean result = false;
        JsonElement value = jsonObj.get(key);
        if (value != null && !value.isJsonNull()) {
            try {
                result = value.getAsBoolean();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public JsonObject getChild2Obj(JsonObject jsonObj, String key) {
        if (jsonObj == null) {
            return null;
        }
        JsonObject result = null;
        try {
            // A missing key gives null; a value of another kind fails the cast, which is caught
            // and also gives null.
            result = jsonObj.getAsJsonObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public JsonArray getChild2Arr(JsonObject jsonObj, String key) {
        if (jsonObj == null) {
            return null;
        }
        JsonArray result = null;
        try {
            result = jsonObj.getAsJsonArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String toJson(Object src) {
        String result = null;
        try {
            // Null fields are left out because the builder never enables serializeNulls.
            result = gson.toJson(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Non-array input, null text or a failure yield an empty list; if one element fails to
     * convert, the elements before it stay in the list.
     */
    public <T> List<T> jsonToArray(String json, Class<T> cls) {
        List<T> mList = new ArrayList<>();
        try {
            JsonElement nodeObj = gson.fromJson(formatJsonStr(json), JsonElement.class);
            if (nodeObj.isJsonArray()) {
                JsonArray jsonArray = nodeObj.getAsJsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    mList.add(gson.fromJson(jsonArray.get(i), cls));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 将json中的空对象 {} 和空字符串 "" 值替换为 null
     * */
    private String formatJsonStr(String text) {
        if (text == null) {
            return null;
        }
        // Example: {"a":"","b":{}} matches :"" which becomes :null and b":{} which becomes
        // b":null, giving {"a":null,"b":null}. A quote preceded by a backslash cannot start a
        // match.
        Pattern pattern = Pattern.compile(JSON_EMPTY_REG);
        Matcher matcher = pattern.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String group = matcher.group();
            int idx = group.indexOf(JSON_EMPTY_REG_LEFT_BRACKET);
            // A brace in the match means the empty-object alternative matched, so cut before the
            // brace; otherwise cut before the first quote.
            if (idx >= 0) {
                matcher.appendReplacement(buffer, group.substring(0, group.indexOf(JSON_EMPTY_REG_LEFT_BRACKET)) + JSON_EMPTY_REPLACE_TO_VALUE);
            } else {
                matcher.appendReplacement(buffer, group.substring(0, group.indexOf(JSON_EMPTY_REG_DOUBLE_QUOTATION)) + JSON_EMPTY_REPLACE_TO_VALUE);
            }
        }
        // Copies the text after the last match; without it the rest of the input would be dropped.
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * Empty input returns null before parsing; the typed fromJson overload already swallows
     * errors, so this catch is a second guard.
     */
    public <T> T fromJsonToTypedMap(String json, TypeToken<T> typeToken) {
        if (PEStringUtils.INSTANCE.isEmpty(json)) {
            return null;
        }

        try {
            return fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
