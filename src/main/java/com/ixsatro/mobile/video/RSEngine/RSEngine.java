/*
 * Static helpers for the UI code. They convert JSON and boxed values to String, int and long,
 * build FrameLayout params that place views by margins, measure text, produce MD5 hex digests,
 * list timestamps by whole days and format durations. They also build GradientDrawable fills,
 * borders and corners. The value and JSON readers catch every exception and fall back to "", 0 or
 * null, so callers never see a parse failure. Sizes often pass through ScreenUtils, and an
 * isSetted flag chooses between that call and the raw value.
 */
package com.ixsatro.mobile.video.RSEngine;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RSEngine {
    /**
     * Booleans become "1" or "0", and null or any unlisted type (a JSONObject, say) yields "".
     * Double 2.0 gives "2.0", not "2".
     */
    public static String getString(Object value){
        String string = "";
        try {
            if(value instanceof  Integer){
                string = String.valueOf((Integer) value);
            }else if(value instanceof  String){
                string = (String) value;
            }else if(value instanceof  Double){
                string = String.valueOf((Double) value);
            }else if(value instanceof  Float){
                string = String.valueOf((Float) value);
            }else if(value instanceof  Long){
                string = String.valueOf((Long) value);
            }else if(value instanceof  Boolean){
                boolean bool = (Boolean) value;
                string = bool ? "1" : "0";
            }
        }catch (Exception e){}
        return string;
    }

    /**
     * \d matches only ASCII digits and matches() needs the whole string. Exactly eleven digits
     * pass, while a leading "+", spaces or a twelfth digit fail.
     */
    public static boolean checkPhoneNum(String phone) {
        Pattern pattern = Pattern.compile("^(\\d{11})$");
        Matcher matcher = pattern.matcher(phone);
        return  matcher.matches();
    }


    /**
     * Converts the value at key as getString(Object) does. A missing key or null jsonObj throws
     * inside the try and returns "". JSONObject.NULL falls through every branch to "".
     */
    public static String getString(JSONObject jsonObj, String key){
        String v = "";
        try {
            Object value = jsonObj.get(key);
            if(value instanceof  Integer){
                v = String.valueOf((Integer) value);
            }else if(value instanceof  String){
                v = (String) value;
            }else if(value instanceof  Double){
                v = String.valueOf((Double) value);
            }else if(value instanceof  Float){
                v = String.valueOf((Float) value);
            }else if(value instanceof  Long){
                v = String.valueOf((Long) value);
            }else if(value instanceof  Boolean){
                 boolean bool = (Boolean) value;
                 v = bool ? "1" : "0";
            }
        }catch (Exception e){}
        return v;
    }

    /**
     * Strings go through Integer.valueOf, so "12" gives 12 but "12.5" or "abc" throws and is
     * caught, giving 0. Double and Float truncate toward zero (2.9 gives 2, -2.9 gives -2), and a
     * Long outside int range keeps only its low 32 bits.
     */
    public static int getInt(Object value){
        int integer = 0;
        try {
            if(value instanceof  Integer){
                integer = (Integer) value;
            }else if(value instanceof  String){
                integer = Integer.valueOf((String) value);
            }else if(value instanceof  Double){
                integer = ((Double) value).intValue();
            }else if(value instanceof  Float){
                integer = ((Float) value).intValue();
            }else if(value instanceof  Long){
                integer = ((Long) value).intValue();
            }else if(value instanceof  Boolean){
                boolean bool = (Boolean) value;
                integer = bool ? 1 : 0;
            }
        }catch (Exception e){}
        return integer;
    }


    /**
     * Missing keys, a null object and unparseable strings all end at 0, so a result of 0 cannot
     * tell an absent key from a real zero.
     */
    public static int getInt(JSONObject jsonObj, String key){
        int v = 0;
        try {
            Object value = jsonObj.get(key);
            if(value instanceof  Integer){
                v = (Integer) value;
            }else if(value instanceof  String){
                v = Integer.valueOf((String) value);
            }else if(value instanceof  Double){
                v = ((Double) value).intValue();
            }else if(value instanceof  Float){
                v = ((Float) value).intValue();
            }else if(value instanceof  Long){
                v = ((Long) value).intValue();
            }else if(value instanceof  Boolean){
                boolean bool = (Boolean) value;
                v = bool ? 1 : 0;
            }
        }catch (Exception e){}
        return v;
    }

    /**
     * Integer widens exactly, strings go through Long.valueOf, fractional numbers truncate,
     * booleans give 1 or 0, and every failure leaves 0.
     */
    public static long getLong(JSONObject jsonObj, String key){
        long v = 0;
        try {
            Object value = jsonObj.get(key);
            if(value instanceof  Integer){
                v = ((Integer) value).longValue();
            }else if(value instanceof  String){
                v = Long.valueOf((String) value);
            }else if(value instanceof  Double){
                v = ((Double) value).longValue();
            }else if(value instanceof  Float){
                v = ((Float) value).longValue();
            }else if(value instanceof  Long){
                 v = (Long) value;
            }else if(value instanceof  Boolean){
                boolean bool = (Boolean) value;
                v = bool ? 1 : 0;
            }
        }catch (Exception e){}
        return v;
    }


    /**
     * Unlike getInt, a string such as "5000000000" parses fully here; getInt would throw on it and
     * return 0.
     */
    public static long getLong(Object value){
        long v = 0;
        try {
             if(value instanceof  Integer){
                v = ((Integer) value).longValue();
            }else if(value instanceof  String){
                v = Long.valueOf((String) value);
            }else if(value instanceof  Double){
                v = ((Double) value).longValue();
            }else if(value instanceof  Float){
                v = ((Float) value).longValue();
            }else if(value instanceof  Long){
                v = (Long) value;
            }else if(value instanceof  Boolean){
                boolean bool = (Boolean) value;
                v = bool ? 1 : 0;
            }
        }catch (Exception e){}
        return v;
    }

    /**
     * Returns the nested object only when key exists and holds a JSONObject. A missing key,
     * another value type or a null jsonObj all give null, so callers must null-check.
     */
    public static JSONObject getJObj(JSONObject jsonObj, String key){
        try {
            if(jsonObj.has(key)){
               Object obj = jsonObj.get(key);
               if(obj instanceof  JSONObject){
                   return (JSONObject) obj;
               }
            }
        }catch (Exception e){

        }
        return null;
    }

    /**
     * Same rules as getJObj, but for a JSONArray value.
     */
    public static JSONArray getJArr(JSONObject jsonObj, String key){
        try {
            if(jsonObj.has(key)){
                Object obj = jsonObj.get(key);
                if(obj instanceof  JSONArray){
                    return (JSONArray) obj;
                }
            }
        }catch (Exception e){

        }
        return null;
    }


    /**
     * Joins entries as key=value pairs separated by "&", without URL-encoding, in the HashMap's
     * unspecified order. {a=1, b=2} may give "a=1&b=2" or "b=2&a=1", a null value is written as
     * "null", and a null or empty map gives "".
     */
    public static String mapToString(HashMap<String, String> map){
        String str = "";
        if(map == null){
            return str;
        }
        for (String key: map.keySet()) {
            String value = map.get(key);
            if(str.equals("")){
                str = key + "=" +value;
            }else{
                str = str + "&" +key + "=" +value;
            }
        }
        return str;
    }


    public static void logObj(HashMap<String, String> map){
        String str = mapToString(map);
        Log.i("----RSEngine----", "logObj: " +str);
    }





    /**
     * Takes rect's fields as already computed, without a further ScreenUtils call.
     */
    public static FrameLayout.LayoutParams getFrame(RSRect rect){
        FrameLayout.LayoutParams lv = new FrameLayout.LayoutParams(rect.width, rect.height);
        lv.leftMargin = rect.left;
        lv.topMargin = rect.top;
        return lv;
    }

    /**
     * Both dimensions pass through ScreenUtils.SCREEN_VALUE, whereas getFrame uses its RSRect
     * fields unchanged.
     */
    public static FrameLayout.LayoutParams getSize(int width , int height){
        return new FrameLayout.LayoutParams(ScreenUtils.SCREEN_VALUE(width), ScreenUtils.SCREEN_VALUE(height));
    }

    public static FrameLayout.LayoutParams getParentSize(){
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public static FrameLayout.LayoutParams getContentSize(){
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Parameters come in top-then-left order. A true isSetted converts both margins through
     * ScreenUtils.SCREEN_VALUE, and false uses them as given.
     */
    public static FrameLayout.LayoutParams getContentSize(int top, int left, boolean isSetted){
        FrameLayout.LayoutParams lv = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        if(isSetted){
            lv.leftMargin = ScreenUtils.SCREEN_VALUE(left);
            lv.topMargin = ScreenUtils.SCREEN_VALUE(top);
        }else{
            lv.leftMargin = left;
            lv.topMargin = top;
        }
        return lv;
    }


    /**
     * Subtracts half the layout width and height from center; a 200-wide layout centred at x 500
     * gets left margin 400. The params must be FrameLayout.LayoutParams or the cast throws. With
     * MATCH_PARENT (-1) or WRAP_CONTENT (-2), integer halving gives 0 or -1, so the corner lands
     * at or next to the point.
     */
    public static void setCenter(FrameLayout frameLayout, RSPoint center){
        if(frameLayout != null && center != null){
            int width = frameLayout.getLayoutParams().width;
            int height = frameLayout.getLayoutParams().height;
            ((FrameLayout.LayoutParams) frameLayout.getLayoutParams()).leftMargin = center.x - width/2;
            ((FrameLayout.LayoutParams) frameLayout.getLayoutParams()).topMargin = center.y - height/2;
            frameLayout.requestLayout();
        }
    }

    /**
     * Same centring as setCenter, from raw coordinates: a 100×60 layout at (300, 200) gets margins
     * 250 and 170.
     */
    public static void refFramePosition(FrameLayout frameLayout, int x, int y){
        if(frameLayout != null){
            ((FrameLayout.LayoutParams) frameLayout.getLayoutParams()).leftMargin = x - frameLayout.getLayoutParams().width / 2;
            ((FrameLayout.LayoutParams) frameLayout.getLayoutParams()).topMargin = y - frameLayout.getLayoutParams().height / 2;
            frameLayout.requestLayout();
        }
    }

    /**
     * nextInt(t - f + 1) throws unless t >= f. Values are uniform over f..t inclusive; for
     * example f=5, t=10 gives nextInt in 0..5, plus 5, so 5..10.
     */
    public static int getRandomInt(int f, int t){
        Random random = new Random();
        return random.nextInt(t - f + 1) + f;
    }


    public static long getTimeStameMill(){
        return System.currentTimeMillis();
    }




    /**
     * Hashes the string's bytes in the default charset into 32 lowercase hex characters. Null or
     * empty input returns "" without hashing.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String result = "";
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            for (byte b : bytes) {
                // Masking with 0xff maps the signed byte to 0..255, so -1 prints "ff" rather than
                // "ffffffff". Values below 16 get a leading zero, so 10 becomes "0a".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Height is approximated as three quarters of the text size, so size 40 gives 30. With
     * isSetted true the rounded values are kept; with false each goes through
     * ScreenUtils.DIP_TO_PX. Both paths pass false to RSSize, so no further conversion follows.
     * Null or empty text, or a zero size, uses the two-argument RSSize constructor instead.
     */
    public static RSSize getTextSize(String str, int textSize, boolean isSetted){
        RSSize videoSiz = null;
        if(str != null && !str.equals("") &&  textSize != 0){
            TextPaint FontPaint = new TextPaint();
            FontPaint.setTextSize(textSize);
            float width = FontPaint.measureText(str);
            float height = FontPaint.getTextSize() * 3.0f / 4.0f;
            if(isSetted){
                videoSiz = new RSSize(Math.round(width), Math.round(height),false);
            }else{
                videoSiz = new RSSize(ScreenUtils.DIP_TO_PX(Math.round(width)), ScreenUtils.DIP_TO_PX(Math.round(height)),false);
            }
        }else{
            videoSiz = new RSSize(0,0);
        }
        return videoSiz;
    }

    /**
     * Unlike getTextSize, the paint size goes through ScreenUtils.SCREEN_VALUE_T, as
     * RSUIFactory.textView does for the same size, though with the default typeface. Returns 0 for
     * null or empty text or a zero size.
     */
    public static int getTextWidth(String str, int textSize, boolean isSetted){
        int width = 0;
        if(str != null && !str.equals("") &&  textSize != 0){
            TextPaint FontPaint = new TextPaint();
            FontPaint.setTextSize(ScreenUtils.SCREEN_VALUE_T(textSize));
            int textWidth = Math.round(FontPaint.measureText(str));
            if(isSetted){
               width = textWidth;
            }else{
                width = ScreenUtils.DIP_TO_PX(textWidth);
            }
        }
        return width;
    }



    /**
     * Returns before + nextDay + 1 ascending timestamps spaced exactly 24 hours apart around now.
     * before 2 and nextDay 1 gives [now-2d, now-1d, now, now+1d]. A negative count just skips its
     * loop.
     */
    public static ArrayList<Long> getDateList(int before, int nextDay){
        ArrayList<Long> al =  new ArrayList<Long>();
        long ts = System.currentTimeMillis();
        for(int i = before; i > 0; i--){
            // 24*60*60*i is computed as int before 1000L widens it, so i must stay below 24,856 to
            // avoid overflow.
            long dts = ts - 24*60*60*i*1000L;
            al.add(dts);
        }
        al.add(ts);
        for(int i = 1; i <= nextDay; i++){
            long dts = ts + 24*60*60*i*1000L;
            al.add(dts);
        }
        return al;
    }



    /**
     * Uses the default time zone and locale. An invalid or null pattern throws inside the try and
     * yields "".
     */
    public static String getDateFormatString(long ts , String sinceDate){
         String st = "";
         try{
             SimpleDateFormat sdf = new SimpleDateFormat(sinceDate);
             Date date = new Date(ts);
             st = sdf.format(date);
         }catch (Exception e){

         }
         return st;
    }





    /**
     * Both colour strings go through Color.parseColor, which throws IllegalArgumentException on an
     * unknown form; it is not caught here.
     */
    public static Drawable getGradient(GradientDrawable.Orientation orien, String fColor, String tColor){
        GradientDrawable aDrawable = new GradientDrawable(orien,
                new int[] { Color.parseColor(fColor), Color.parseColor(tColor)
                            });
        return aDrawable;
    }

    public static Drawable getGradient(GradientDrawable.Orientation orien, int fColor, int tColor){
        GradientDrawable aDrawable = new GradientDrawable(orien,
                new int[] { fColor, tColor
                });
        return aDrawable;
    }


    public static Drawable getGradient(GradientDrawable.Orientation orien, String fColor, String tColor, float rad){
        GradientDrawable aDrawable = new GradientDrawable(orien,
                new int[] { Color.parseColor(fColor), Color.parseColor(tColor)
                });
        aDrawable.setCornerRadius(ScreenUtils.SCREEN_VALUE_F(rad));
        return aDrawable;
    }

    /**
     * The stroke width is applied unchanged, while the corner radius goes through
     * ScreenUtils.SCREEN_VALUE_F.
     */
    public static Drawable getGradient(GradientDrawable.Orientation orien, String fColor,
                                       String tColor,String bColor, int width, float rad){
        GradientDrawable aDrawable = new GradientDrawable(orien,
                new int[] { Color.parseColor(fColor), Color.parseColor(tColor)
                });
        aDrawable.setCornerRadius(ScreenUtils.SCREEN_VALUE_F(rad));
        aDrawable.setStroke(width, Color.parseColor(bColor));
        return aDrawable;
    }

    public static Drawable getColorGradient(int color){
        GradientDrawable aDrawable = new GradientDrawable();
        aDrawable.setColor(color);
        return aDrawable;
    }

    /**
     * Only a positive rad rounds the corners; zero or a negative value keeps them square.
     */
    public static Drawable getColorGradient(int color, float rad){
        GradientDrawable aDrawable = new GradientDrawable();
        aDrawable.setColor(color);
        if(rad > 0){
            aDrawable.setCornerRadius(ScreenUtils.SCREEN_VALUE_F(rad));
        }
        return aDrawable;
    }

    public static Drawable getColorGradient(String color, float rad){
        GradientDrawable aDrawable = new GradientDrawable();
        aDrawable.setColor(Color.parseColor(color));
        if(rad > 0){
            aDrawable.setCornerRadius(ScreenUtils.SCREEN_VALUE_F(rad));
        }
        return aDrawable;
    }

    /**
     * Sets no fill, so only the outline is drawn. The stroke width is used as given and a positive
     * radius is converted through ScreenUtils.SCREEN_VALUE_F.
     */
    public static Drawable getBorderGradient(String color, int borderWidth, float rad){
        GradientDrawable aDrawable = new GradientDrawable();
        if(rad > 0){
            aDrawable.setCornerRadius(ScreenUtils.SCREEN_VALUE_F(rad));
        }
        aDrawable.setStroke(borderWidth, Color.parseColor(color));
        return aDrawable;
    }

    public static Drawable getBorderGradient(String mColor, String borderColor, int borderWidth, float rad){
        GradientDrawable aDrawable = new GradientDrawable();
        if(rad > 0){
            aDrawable.setCornerRadius(ScreenUtils.SCREEN_VALUE_F(rad));
        }

        aDrawable.setColor(Color.parseColor(mColor));
        aDrawable.setStroke(borderWidth, Color.parseColor(borderColor));
        return aDrawable;
    }


    /**
     * rads reaches setCornerRadii without ScreenUtils conversion; that method reads eight values,
     * an x and y radius per corner.
     */
    public static Drawable getTagColorGradient(String color, float[] rads){
        GradientDrawable aDrawable = new GradientDrawable();
        aDrawable.setColor(Color.parseColor(color));
        aDrawable.setCornerRadii(rads);
        return aDrawable;
    }



    /**
     * Radial gradient from the centre (0.5, 0.5) with a fixed gradient radius of 30 px, while the
     * 30 corner radius goes through ScreenUtils.SCREEN_VALUE_F. With setUseLevel(false), the
     * drawable level does not scale the gradient.
     */
    public static Drawable getCenterGradient(int[] colors){
            GradientDrawable aDrawable = new GradientDrawable();
            aDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            aDrawable.setUseLevel(false);
            aDrawable.setGradientRadius(30);
            aDrawable.setCornerRadius(ScreenUtils.SCREEN_VALUE_F(30.0f));
            aDrawable.setColors(colors);
            aDrawable.setGradientCenter(0.5f, 0.5f);
            return aDrawable;
    }



    /**
     * Formats milliseconds as "mm:ss", or as "hh:mm:ss" once the rounded seconds exceed 3600.
     * Parts below 10 get a leading zero, and zero or negative input returns "". 3,725,400 ms gives
     * 3725 s, printed 01:02:05.
     */
    public static String getDurString(long duration){
        String str = "";
        int h = 3600;
        int mi = 60;
        if(duration > 0){
            // Float division before Math.round rounds to the nearest second, so 1,500 ms becomes 2
            // s and 59,600 ms becomes 60 s, printed 01:00.
            long secl = Math.round( 0 + duration / (1000 * 1.0f) );
            if(secl > h){
                 long hour  = secl / h;
                 long min   = secl % h / mi;
                 long sec   = secl % mi;
                 str = "" + (hour >= 10 ? hour : ("0" + hour)) + ":" + (min >= 10 ? min : ("0" + min)) + ":" + (sec >= 10 ? sec : ("0" + sec));
            }else{
                 long min   = secl % h / mi;
                 long sec   = secl % mi;
                 str =  "" + (min >= 10 ? min : ("0" + min)) + ":" + (sec >= 10 ? sec : ("0" + sec));
            }
        }

        return str;
    }


    /**
     * The * quantifier lets the empty string match REGEX_NUM, so isNumber("") is true.
     * REGEX_NUM_CHAR uses + and needs at least one ASCII letter or digit.
     */
    public static final String REGEX_NUM = "^[0-9]*$";
    public static final String REGEX_NUM_CHAR = "^[A-Za-z0-9]+$";

    /**
     * Only the digits 0-9 count, with no sign, decimal point or space, so "-1" and "1.5" fail.
     */
    public static boolean isNumber(String str){
        return Pattern.matches(REGEX_NUM, str);
    }

    public static boolean isNumberAndChar(String str){
        return Pattern.matches(REGEX_NUM_CHAR, str);
    }




}
