/*
 * Maps the passport UI's numeric font levels to size keys and dp sizes through the shared font
 * utility, and applies them only when the SDK login client asks for big sizes. getKeyString turns
 * a level into a key, getDPFontSizeByKeyValue resolves that key to dp, and the setBigSizeByLevel
 * overloads set the result on a view. getFontType reports the current size type, giving 3 in elder
 * mode and -1 when big sizes are off.
 */
package com.iqiyi.passportsdk.utils;

import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;

import org.velreren.android.corejar.debug.DebugLog;

public class FontUtils {
    /**
     * The view setters, the defaulting lookup and getFontType check this first; the plain key
     * lookups do not.
     */
    public static boolean isNeedBigSize() {
        return PB.client().sdkLogin().matchBigSize();
    }

    public static float getDpFontSizeByKey(String fontSizeKey) {
        return org.velreren.context.font.FontUtils.getDpFontSizeByKey(fontSizeKey);
    }

    public static float getDPFontSizeByKeyValue(int keyValue) {
        return getDpFontSizeByKey(getKeyString(keyValue));
    }

    /**
     * A null view, or big sizes turned off, leaves the size unchanged. Otherwise the level is
     * turned into a key and set in dip units, e.g. level 3 gives base_font_size_3.
     */
    public static void setBigSizeByLevel(TextView textview,int keyValue)
    {
        if (null != textview && isNeedBigSize())
        {
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDPFontSizeByKeyValue(keyValue));
        }
    }

    /**
     * Same rule as the TextView overload. Java picks this overload at compile time for a value
     * typed EditText.
     */
    public static void setBigSizeByLevel(EditText editText,int keyValue)
    {
        if (null == editText){
            return;
        }
        else if (!isNeedBigSize()){
            return;
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDPFontSizeByKeyValue(keyValue));
    }

    /**
     * Returns defaultValue unchanged unless big sizes are on, so callers can pass their normal
     * size.
     */
    public static float getDpFontSizeByKey(float defaultValue,String fontSizeKey)
    {
        if (isNeedBigSize()) {
            return getDpFontSizeByKey(fontSizeKey);
        } else {
            return defaultValue;
        }
    }

    public static float getDpFontSizeByValue(float sdkdef, float max, float min) {
        return org.velreren.context.font.FontUtils.getDpFontSizeByValue(sdkdef, max, min);
    }

    public static boolean isElderModel() {
        // When DebugLog reports debug, a test switch in the login flow can force elder mode on;
        // otherwise the SDK client decides.
        if (DebugLog.isDebug() && PBLoginFlow.get().isTestElderModel()) {
            return true;
        } else {
            return PB.client().sdkLogin().isElderModel();
        }
    }

    /**
     * Returns -1 when the shared font type is null or big sizes are off, and 3 in elder mode.
     * Otherwise it returns the enum's ordinal, so reordering the FontSizeType constants changes
     * the numbers returned.
     */
    public static int getFontType() {
        org.velreren.context.font.FontUtils.FontSizeType fontSizeType = org.velreren.context.font.FontUtils.getFontType();
        if (fontSizeType != null && isNeedBigSize()) {
            if (isElderModel()) {
                return 3;
            } else {
                return fontSizeType.ordinal();
            }
        } else {
            return -1;
        }
    }

    /**
     * Levels with no case, such as 4, 16 or any negative value, keep the default
     * base_font_size_2-2.
     */
    public static String getKeyString(int value)
    {
        String textSize = "base_font_size_2-2";
        switch (value)
        {
            case 0:
                textSize = "base_font_size_8";
                break;
            case 1:
                textSize = "base_font_size_4-2";
                break;
            case 2:
                textSize = "base_font_size_3-2";
                break;
            case 3:
                textSize = "base_font_size_3";
                break;
            case 5:
                textSize = "base_font_size_2";
                break;
            case 6:
                textSize = "base_font_size_1-1";
                break;
            case 7:
                textSize = "base_font_size_5";
                break;
            case 8:
                textSize = "base_font_size_1";
                break;
            case 9:
                textSize = "base_font_size_2-1";
                break;
            case 10:
                textSize = "base_font_size_3-1";
                break;
            case 11:
                textSize = "base_font_size_4";
                break;
            case 12:
                textSize = "base_font_size_6";
                break;
            case 13:
                textSize = "base_font_size_6-1";
                break;
            case 14:
                textSize = "base_font_size_6-2";
                break;
            case 15:
                textSize = "base_font_size_7-2";
                break;
        }
        return textSize;
    }

}
