/*
 * Static helpers shared by the engine module. They cover lenient reading of JSON and boxed values
 * into strings and numbers, LayoutParams builders that optionally convert sizes through
 * RSScreenUtils, text measurement, date and duration formatting, regex checks, asset loading, MD5
 * hex hashing and random session tokens. No instance state exists; the one shared field is the
 * SecureRandom used by getSession. Most methods swallow failures and return a fallback such as "",
 * 0 or null, so callers get a value rather than an exception.
 */
package com.velvirel.base.rsenginemodule.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.screen.RSPoint;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.screen.RSSize;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RSEngine {
    /**
     * With the * quantifier this pattern also matches the empty string, so isNumber("") is true.
     */
    public static final String REGEX_NUM = "^[0-9]*$";
    /**
     * The + quantifier requires at least one ASCII letter or digit, so the empty string does not
     * match.
     */
    public static final String REGEX_NUM_CHAR = "^[A-Za-z0-9]+$";

    /**
     * A single generator is reused across getSession calls instead of being created each time.
     */
    private static final SecureRandom SESSION_RANDOM = new SecureRandom();


    /**
     * Only the listed box types and String are converted; null and any other type, for example a
     * JSONObject, yield "". Booleans become "1" or "0", and numbers use String.valueOf, so 2.0d
     * gives "2.0".
     */
    public static String getString(Object obj) {
        try {
            if (obj instanceof Integer)
                return String.valueOf(obj);
            else if (obj instanceof String)
                return (String) obj;
            else if (obj instanceof Double)
                return String.valueOf(obj);
            else if (obj instanceof Float)
                return String.valueOf(obj);
            else if (obj instanceof Long)
                return String.valueOf(obj);
            else if (obj instanceof Boolean) {
                boolean b = (boolean) obj;
                return b ? "1" : "0";
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The pattern requires exactly eleven digits with nothing else, so "13800000000" passes and a
     * "+86" prefix or spaces fail. A null argument is not guarded.
     */
    public static boolean checkPhoneNum(String str) {
        Pattern p = Pattern.compile("^(\\d{11})$");
        return p.matcher(str).matches();
    }

    /**
     * JSONObject.get throws when the key is missing; the catch turns that into "", the same result
     * as an unsupported value type.
     */
    public static String getString(JSONObject jsonObject, String name) {
        try {
            Object obj = jsonObject.get(name);
            if (obj instanceof Integer)
                return String.valueOf(obj);
            else if (obj instanceof String)
                return (String) obj;
            else if (obj instanceof Double)
                return String.valueOf(obj);
            else if (obj instanceof Float)
                return String.valueOf(obj);
            else if (obj instanceof Long)
                return String.valueOf(obj);
            else if (obj instanceof Boolean) {
                boolean b = (boolean) obj;
                return b ? "1" : "0";
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Strings are parsed with Integer.valueOf, so "12" gives 12, while "12.5" or "abc" throw and
     * end as 0. Doubles and floats truncate toward zero (3.9 gives 3), and a Long keeps only its
     * low 32 bits. Boolean true gives 1; false and unknown types fall through to 0.
     */
    public static int getInt(Object obj) {
        try {
            if (obj instanceof Integer)
                return (int) obj;
            else if (obj instanceof String)
                return Integer.valueOf((String) obj);
            else if (obj instanceof Double)
                return ((Double) obj).intValue();
            else if (obj instanceof Float)
                return ((Float) obj).intValue();
            else if (obj instanceof Long)
                return ((Long) obj).intValue();
            else if (obj instanceof Boolean) {
                boolean b = (boolean) obj;
                if (b) return 1;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * This is the same conversion as getInt(Object), applied to the value under name; a missing
     * key throws inside get and yields 0.
     */
    public static int getInt(JSONObject jsonObject, String name) {
        try {
            Object obj = jsonObject.get(name);
            if (obj instanceof Integer)
                return (int) obj;
            else if (obj instanceof String)
                return Integer.valueOf((String) obj);
            else if (obj instanceof Double)
                return ((Double) obj).intValue();
            else if (obj instanceof Float)
                return ((Float) obj).intValue();
            else if (obj instanceof Long)
                return ((Long) obj).intValue();
            else if (obj instanceof Boolean) {
                boolean b = (boolean) obj;
                if (b) return 1;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A missing key or an unparsable string yields 0. A Double such as 1.7E12 truncates to
     * 1700000000000.
     */
    public static long getLong(JSONObject jsonObject, String name) {
        try {
            Object obj = jsonObject.get(name);
            if (obj instanceof Integer)
                return ((Integer) obj).longValue();
            else if (obj instanceof String)
                return Long.valueOf((String) obj);
            else if (obj instanceof Double)
                return ((Double) obj).longValue();
            else if (obj instanceof Float)
                return ((Float) obj).longValue();
            else if (obj instanceof Long)
                return (Long) obj;
            else if (obj instanceof Boolean) {
                boolean b = (boolean) obj;
                if (b) return 1;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Integers widen without loss, and strings parse with Long.valueOf, so "9007199254740993"
     * stays exact where a double path would not.
     */
    public static long getLong(Object obj) {
        try {
            if (obj instanceof Integer)
                return ((Integer) obj).longValue();
            else if (obj instanceof String)
                return Long.valueOf((String) obj);
            else if (obj instanceof Double)
                return ((Double) obj).longValue();
            else if (obj instanceof Float)
                return ((Float) obj).longValue();
            else if (obj instanceof Long)
                return (Long) obj;
            else if (obj instanceof Boolean) {
                boolean b = (boolean) obj;
                if (b) return 1;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The result is null when the key is absent, the value is not a JSONObject, or jsonObject
     * itself is null, because the null-pointer exception is caught.
     */
    public static JSONObject getJObj(JSONObject jsonObject, String name) {
        try {
            if (jsonObject.has(name)) {
                Object obj = jsonObject.get(name);
                if (obj instanceof JSONObject)
                    return (JSONObject) obj;
                return null;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This returns null in the same three cases as getJObj, but for JSONArray values.
     */
    public static JSONArray getJArr(JSONObject jsonObject, String name) {
        try {
            if (jsonObject.has(name)) {
                Object obj = jsonObject.get(name);
                if (obj instanceof JSONArray)
                    return (JSONArray) obj;
                return null;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pairs are joined as key=value with "&" in HashMap iteration order, which is not insertion
     * order. A map {a=1, b=2} may give "a=1&b=2" or "b=2&a=1". Keys and values are not
     * URL-encoded, and a null value prints as "null".
     */
    public static String mapToString(HashMap<String, String> map) {
        if (map != null) {
            String s = "";
            for (String key : map.keySet()) {
                String value = map.get(key);
                if (s.equals(""))
                    s = key + "=" + value;
                else
                    s = s + "&" + key + "=" + value;
            }
            return s;
        } else {
            return "";
        }
    }


    public static void logObj(HashMap<String, String> map) {
        Log.i("----RSEngine----", "logObj: " + mapToString(map));
    }


    /**
     * The rect's values go in unconverted, as pixels.
     */
    public static FrameLayout.LayoutParams getFrame(RSRect rsRect) {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(rsRect.width, rsRect.height);
        frameLayoutParams.leftMargin = rsRect.left;
        frameLayoutParams.topMargin = rsRect.top;
        return frameLayoutParams;
    }

    /**
     * When s is true, all four values go through RSScreenUtils.SCREEN_VALUE; when false they are
     * used as pixels.
     */
    public static FrameLayout.LayoutParams getFrame(int x, int y, int width, int height, boolean s) {
        if (s) {
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(width), RSScreenUtils.SCREEN_VALUE(height));
            frameLayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(x);
            frameLayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(y);
            return frameLayoutParams;
        } else {
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width, height);
            frameLayoutParams.leftMargin = x;
            frameLayoutParams.topMargin = y;
            return frameLayoutParams;
        }
    }


    /**
     * Width and height are always converted. Margins stay at their default when x or y is 0, which
     * gives the same result as converting 0.
     */
    public static LinearLayout.LayoutParams getLinearFrame(int x, int y, int width, int height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(width), RSScreenUtils.SCREEN_VALUE(height));
        if (x != 0)
            layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(x);
        if (y != 0)
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(y);
        return layoutParams;
    }

    public static LinearLayout.LayoutParams getLinearSize(int width, int height) {
        return new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(width), RSScreenUtils.SCREEN_VALUE(height));
    }

    public static LinearLayout.LayoutParams getLinearParentSize() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public static LinearLayout.LayoutParams getLinearContentSize() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The parameter order is top then left. s chooses between converted and raw-pixel margins.
     */
    public static LinearLayout.LayoutParams getLinearContentSize(int top, int left, boolean s) {
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        if (s) {
            if (left != 0)
                layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(left);
            if (top != 0)
                layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(top);
        } else {
            if (left != 0)
                layoutParams.leftMargin = left;
            if (top != 0)
                layoutParams.topMargin = top;
        }
        return layoutParams;
    }


    public static FrameLayout.LayoutParams getSize(int width, int height) {
        return new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(width), RSScreenUtils.SCREEN_VALUE(height));
    }

    public static FrameLayout.LayoutParams getParentSize() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public static FrameLayout.LayoutParams getContentSize() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * This mirrors getLinearContentSize for a FrameLayout parent, with the same top-then-left
     * order.
     */
    public static FrameLayout.LayoutParams getContentSize(int top, int left, boolean s) {
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
        if (s) {
            if (left != 0)
                layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(left);
            if (top != 0)
                layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(top);
        } else {
            if (left != 0)
                layoutParams.leftMargin = left;
            if (top != 0)
                layoutParams.topMargin = top;
        }
        return layoutParams;
    }


    /**
     * The layout params must be FrameLayout.LayoutParams, or the cast throws. The width and height
     * read are the requested values, not measured sizes, so centering is correct only for explicit
     * pixel sizes. For example, width 100 and point x 300 give leftMargin 250.
     */
    public static void setCenter(FrameLayout frameLayout, RSPoint rsPoint) {
        if (frameLayout == null || rsPoint == null)
            return;

        int w = frameLayout.getLayoutParams().width;
        int h = frameLayout.getLayoutParams().height;

        ((FrameLayout.LayoutParams) frameLayout.getLayoutParams()).leftMargin = rsPoint.x - w / 2;
        ((FrameLayout.LayoutParams) frameLayout.getLayoutParams()).topMargin = rsPoint.y - h / 2;
        // Changing the margins alone is not applied until a new layout pass is requested.
        frameLayout.requestLayout();
    }


    /**
     * This uses the same centering math as setCenter, but with plain coordinates: (x, y) becomes
     * the frame's center.
     */
    public static void refFramePosition(FrameLayout frameLayout, int x, int y) {
        if (frameLayout == null)
            return;

        int w = frameLayout.getLayoutParams().width;
        int h = frameLayout.getLayoutParams().height;

        ((FrameLayout.LayoutParams) frameLayout.getLayoutParams()).leftMargin = x - w / 2;
        ((FrameLayout.LayoutParams) frameLayout.getLayoutParams()).topMargin = y - h / 2;
        frameLayout.requestLayout();
    }


    /**
     * nextInt(max) gives 0 to max-1, and the remainder keeps the result within min to max. For
     * example, min 3 and max 5 give 0..4 % 3, plus 3, so 3..5. A fresh Random is created on every
     * call.
     */
    public static int getRandomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }

    public static long getTimeStameMill() {
        return System.currentTimeMillis();
    }

    /**
     * Null or empty input returns "" without hashing. The string is encoded with the platform
     * default charset before digesting.
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = md5.digest(str.getBytes());
            StringBuilder hexValue = new StringBuilder();
            for (byte b : bs) {
                // Masking with 0xff turns the signed byte into 0 to 255. Values below 16 get a
                // leading "0", so byte 0x0a prints as "0a" and the result is always 32 lowercase
                // hex characters.
                int val = ((int) b) & 0xff;
                if (val < 16)
                    hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Height is estimated as three quarters of the text size, so size 40 gives 30. When raw is
     * false, both measurements pass through RSScreenUtils.DIP_TO_PX.
     */
    public static RSSize getTextSize(String text, int size, boolean raw) {
        if (text == null || text.equals("") || size == 0)
            return new RSSize(0, 0);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(size);
        float width = textPaint.measureText(text);
        float height = (textPaint.getTextSize() * 3) / 4;
        if (raw) {
            return new RSSize(Math.round(width), Math.round(height), false);
        } else {
            return new RSSize(RSScreenUtils.DIP_TO_PX(Math.round(width)), RSScreenUtils.DIP_TO_PX(Math.round(height)), false);
        }
    }

    /**
     * Unlike getTextSize, the size is first converted with RSScreenUtils.SCREEN_VALUE_T before
     * measuring. Null, empty text or size 0 returns 0.
     */
    public static int getTextWidth(String text, int size, boolean raw) {
        if (text == null || text.equals("") || size == 0)
            return 0;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(RSScreenUtils.SCREEN_VALUE_T(size));
        float width = textPaint.measureText(text);
        if (raw)
            return Math.round(width);
        else
            return RSScreenUtils.DIP_TO_PX(Math.round(width));
    }


    /**
     * The list runs oldest first: df days back, then now, then nf days ahead, so df 2 and nf 1
     * give [now-2d, now-1d, now, now+1d]. The 1L factor keeps the arithmetic in long, since 25
     * days is 2,160,000,000 ms and would overflow an int.
     */
    public static ArrayList<Long> getDateList(int df, int nf) {
        ArrayList<Long> longArrayList = new ArrayList<>();
        long cur = System.currentTimeMillis();
        while (df > 0) {
            longArrayList.add(cur - 1L * df * 60 * 60 * 24 * 1000);
            df--;
        }
        longArrayList.add(cur);
        for (int i = 1; i <= nf; i++) {
            longArrayList.add(cur + 1L * i * 60 * 60 * 24 * 1000);
        }
        return longArrayList;
    }

    /**
     * The formatter uses the device's default locale and time zone. An invalid pattern throws
     * inside the try and yields "".
     */
    public static String getDateFormatString(long time, String f) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(f);
            return simpleDateFormat.format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Milliseconds are rounded to whole seconds, then formatted as HH:MM:SS above 3600 seconds and
     * MM:SS otherwise, with each part zero-padded to two digits. For example, 3,725,000 ms gives
     * 3725 s, which prints "01:02:05". Zero or negative input returns "".
     */
    public static String getDurString(long dur) {
        if (dur > 0) {
            long s = Math.round((0.0f + dur) / 1000);
            if (s > 3600) {
                long h = s / 3600;
                long m = s % 3600 / 60;
                long ss = s % 60;
                return "" + (h >= 10 ? h : "0" + h) + ":" + (m >= 10 ? m : "0" + m) + ":" + (ss >= 10 ? ss : "0" + ss);
            } else {
                long m = s % 3600 / 60;
                long ss = s % 60;
                return "" + (m >= 10 ? m : "0" + m) + ":" + (ss >= 10 ? ss : "0" + ss);
            }
        } else {
            return "";
        }
    }


    /**
     * Pattern.matches compiles the regex on each call, and a null argument is not guarded.
     */
    public static boolean isNumber(String str) {
        return Pattern.matches(REGEX_NUM, str);
    }

    public static boolean isNumberAndChar(String str) {
        return Pattern.matches(REGEX_NUM_CHAR, str);
    }


    /**
     * The result is null if the asset cannot be opened or decoded. The exception is only printed.
     */
    public static Bitmap loadAssetImage(Context context, String name) {
        Resources resources = context.getResources();
        AssetManager assetManager = resources.getAssets();
        Bitmap map = null;
        try {
            InputStream inputStream = assetManager.open(name);
            map = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Lines are appended without their line breaks, which is harmless for JSON text. After a read
     * error, whatever was read so far is returned, possibly "". Null context or an empty name
     * returns null.
     */
    public static String loadAssetJson(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name))
            return null;
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(name), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * Sixteen random bytes become 32 hex characters. The current millisecond time is appended, and
     * the MD5 of that string becomes the 32-character token.
     */
    public static String getSession() {
        byte[] bytes = new byte[16];
        SESSION_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return md5(sb.toString() + getTimeStameMill());
    }

}
