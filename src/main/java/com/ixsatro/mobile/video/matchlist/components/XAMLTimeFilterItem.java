/*
 * Shows one selectable date: setItem fills a large title (今天, 明天 or a short weekday) and a
 * month-day sub label from a JSONObject, and setSelect switches between highlighted and plain
 * colors. setItem returns whether the item matched the current-date string, so the caller can tell
 * which item is today. isSelect starts false, which matches the plain colors that init applies.
 */
package com.ixsatro.mobile.video.matchlist.components;

import static com.velvirel.base.rsenginemodule.screen.RSScreenUtils.SCREEN_VALUE;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class XAMLTimeFilterItem extends LinearLayout {
    public TextView titLab = null;
    public TextView subLab = null;

    public JSONObject data = null;
    public boolean isSelect = false;
    public int ind = 0;

    public XAMLTimeFilterItem(Context context) {
        super(context);
        init(context);
    }

    public XAMLTimeFilterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLTimeFilterItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public XAMLTimeFilterItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        // Each item is a fixed 128 by 84 cell; the 6-unit left margin separates it from the
        // previous child in a parent LinearLayout.
        LinearLayout.LayoutParams llp = RSEngine.getLinearSize(128, 84);
        llp.leftMargin = SCREEN_VALUE(6);
        setLayoutParams(llp);
        setOrientation(LinearLayout.VERTICAL);
        setHorizontalGravity(Gravity.CENTER);
        setVerticalGravity(Gravity.CENTER_VERTICAL);
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 28, Color.parseColor("#212121"));
        titLab.setLayoutParams(RSEngine.getLinearContentSize());
        addView(titLab);

        subLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 20, Color.parseColor("#99212121"));
        subLab.setLayoutParams(RSEngine.getLinearContentSize(4, 0, true));
        addView(subLab);
    }

    /**
     * The title comes from the first match among cDate (今天), tDate (明天) and the weekday of
     * "timestamp", compared case-insensitively against "day"; only a cDate match makes the return
     * value true.
     */
    public boolean setItem(JSONObject jo, String cDate, String tDate) {
        boolean isToday = false;
        if(jo != null) {
            data = jo;
            try {
                String day = RSEngine.getString(jo, "day");
                if(cDate != null && cDate != "" && cDate.equalsIgnoreCase(day)) {
                    titLab.setText("今天");
                    isToday = true;
                }else if(tDate != null && tDate != "" && tDate.equalsIgnoreCase(day)) {
                    titLab.setText("明天");
                }
                else {
                    // The timestamp is read as epoch milliseconds, and "EEEE" gives the full
                    // weekday name in the default locale; getXQStr turns either an English name or
                    // a 星期 form into the 周 form.
                    long d1 = RSEngine.getLong(jo, "timestamp");
                    Date currentTime = new Date(d1);
                    SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
                    String dateString = formatter.format(currentTime);
                    titLab.setText(getXQStr(dateString));
                }
                // A day string with three dash-separated parts A-B-C gives the sub text B月C日; any
                // other shape leaves subLab unchanged.
                if(day.contains("-")) {
                    String[] sa = day.split("-");
                    if(sa.length == 3) {
                        subLab.setText(sa[1] + "月" + sa[2] + "日");
                    }
                }
            } catch(Exception e) {}
        }
        return isToday;
    }

    /**
     * Maps English weekday names, ignoring case, to 周一 through 周日, and turns 星期 forms into 周 forms
     * (星期三 becomes 周三). Any other text is returned unchanged, and null or empty input returns an
     * empty string.
     */
    public static String getXQStr(String s) {
        if(s != null && s.length() != 0) {
            if(s.equalsIgnoreCase("monday")) {
                return "周一";
            }
            if(s.equalsIgnoreCase("tuesday")) {
                return "周二";
            }
            if(s.equalsIgnoreCase("wednesday")) {
                return "周三";
            }
            if(s.equalsIgnoreCase("thursday")) {
                return "周四";
            }
            if(s.equalsIgnoreCase("friday")) {
                return "周五";
            }
            if(s.equalsIgnoreCase("Saturday")) {
                return "周六";
            }
            if(s.equalsIgnoreCase("Sunday")) {
                return "周日";
            }
            if(s.contains("星期")) {
                return s.replace("星期", "周");
            }
            return s;
        }
        return "";
    }

    /**
     * Returns early when the state does not change, so repeated calls do not rebuild the
     * background. Selecting applies a tinted background from getColorGradient and green text;
     * deselecting removes the background and restores the colors from init.
     */
    public void setSelect(boolean select) {
        if(select == isSelect)
            return;
        this.isSelect = select;
        if(select) {
            setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#0D212121"), 8.0F));
            titLab.setTextColor(Color.parseColor("#00bf50"));
            subLab.setTextColor(Color.parseColor("#00bf50"));
        }
        else {
            setBackground(null);
            titLab.setTextColor(Color.parseColor("#212121"));
            subLab.setTextColor(Color.parseColor("#99212121"));
        }
    }
}
