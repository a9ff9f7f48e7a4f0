/*
 * Converts arbitrary Java values into org.json structures and provides small parsing and I/O
 * helpers. toJsonValue dispatches on the value's type and recurses through arrayToJson and
 * mapToJson for nested collections, arrays and maps. The other methods hex-encode an MD5 digest,
 * read the non-empty lines of a file, and parse a JSON string array or a comma list of "key:int"
 * pairs, mostly logging and swallowing failures instead of throwing.
 */
package device.info;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FingerprintUtils {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Null and existing JSON values pass through unchanged, and boxed primitives and strings are
     * returned as they are. Other classes from java.* packages become their toString(), and any
     * other class maps to null, as does a JSONException raised while converting a nested array.
     */
    public static Object toJsonValue(Object value) {
        if (value == null || (value instanceof JSONArray) || (value instanceof JSONObject)) {
            return value;
        }
        try {
            if (value instanceof Collection) {
                Collection collection = (Collection) value;
                JSONArray result = new JSONArray();
                for (Object e : collection) {
                    result.put(toJsonValue(e));
                }
                return result;
            } else if (value.getClass().isArray()) {
                return arrayToJson(value);
            } else {
                if (value instanceof Map) {
                    return mapToJson((Map) value);
                }
                if (value instanceof Boolean) {
                    return value;
                }
                if (value instanceof Byte) {
                    return value;
                }
                if (value instanceof Character) {
                    return value;
                }
                if (value instanceof Double) {
                    return value;
                }
                if (value instanceof Float) {
                    return value;
                }
                if (value instanceof Integer) {
                    return value;
                }
                if (value instanceof Long) {
                    return value;
                }
                if (value instanceof Short) {
                    return value;
                }
                if (value instanceof String) {
                    return value;
                }
                if (!value.getClass().getPackage().getName().startsWith("java.")) {
                    return null;
                }
                return value.toString();
            }
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Each digest byte becomes two hex digits, high nibble first: byte 0xAB gives c = 171, 171 >>>
     * 4 = 10 → 'A' and 171 & 15 = 11 → 'B', so the 16-byte digest yields 32 uppercase characters.
     */
    public static String md5Hex(String message) {
        byte[] hash = null;
        try {
            hash = MessageDigest.getInstance("MD5").digest(message.getBytes());
        } catch (Exception e) {
            FpDebugLog.log(e.getMessage());
        }
        char[] buf = new char[(hash.length * 2)];
        for (int i = 0; i < hash.length; i++) {
            int c = hash[i] & 255;
            buf[i * 2] = HEX_DIGITS[c >>> 4];
            buf[(i * 2) + 1] = HEX_DIGITS[c & 15];
        }
        return new String(buf);
    }

    /**
     * Lines come back in file order with empty lines dropped, though whitespace-only lines are
     * kept. An IOException propagates to the caller after the reader is closed.
     */
    public static List<String> readLines(String filePath) throws IOException {
        List<String> resultList = new ArrayList();
        File dataFile = new File(filePath);
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(dataFile));
            while (true) {
                String s = br.readLine();
                if (s == null) {
                    break;
                } else if (!s.isEmpty()) {
                    resultList.add(s);
                }
            }
            return resultList;
        } finally {
            closeQuietly(br);
        }
    }

    /**
     * Any failure, such as malformed JSON, is logged and stops parsing, and the items gathered so
     * far are returned, so bad input gives an empty list rather than an exception.
     */
    public static ArrayList<String> parseStringList(String jsonString) {
        ArrayList<String> resultList = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                resultList.add(jsonArray.getString(i));
            }
        } catch (Throwable th) {
            FpDebugLog.log(th.getMessage());
        }
        return resultList;
    }

    /**
     * Uses java.lang.reflect.Array so that primitive arrays such as int[] work as well as object
     * arrays, and each element goes back through toJsonValue.
     */
    public static JSONArray arrayToJson(Object array) throws JSONException {
        if (array.getClass().isArray()) {
            int length = Array.getLength(array);
            JSONArray result = new JSONArray();
            for (int i = 0; i < length; i++) {
                result.put(toJsonValue(Array.get(array, i)));
            }
            return result;
        }
        throw new JSONException("Not a primitive data: " + array.getClass());
    }

    /**
     * Keys must be non-null Strings: a null key throws NullPointerException and a non-String key
     * fails the cast. An entry whose value org.json rejects, such as a NaN Double, is skipped
     * silently.
     */
    public static JSONObject mapToJson(Map<?, ?> map) {
        JSONObject result = new JSONObject();
        for (Map.Entry<?, ?> field : map.entrySet()) {
            String key = (String) field.getKey();
            if (key == null) {
                throw new NullPointerException("key == null");
            }
            try {
                result.put(key, toJsonValue(field.getValue()));
            } catch (JSONException e) {
            }
        }
        return result;
    }

    /**
     * Ignores null and swallows close failures, so it can be called from finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * "a:1,b:2" gives {a=1, b=2}, and a repeated key keeps its last value. At the first malformed
     * pair the error is logged and earlier pairs are kept, so "a:1,b" gives {a=1}.
     */
    public static Map<String, Integer> parseIntMap(String value) {
        Map<String, Integer> kvMap = new HashMap();
        try {
            for (String keyValue : value.split(",")) {
                kvMap.put(keyValue.split(":")[0], Integer.valueOf(keyValue.split(":")[1]));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            FpDebugLog.log(e.getMessage());
        }
        return kvMap;
    }
}
