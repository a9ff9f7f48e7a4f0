/*
 * Builds the anchor gift danmaku line: it shortens the names, joins name, target, message and two
 * trailing spaces, colours each segment, and puts the drawable over the first trailing space.
 */
package com.ixsatro.mobile.video.danmu;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

public class SpannableUtils {

    /**
     * 主播发送礼物弹幕
     */
    public static SpannableStringBuilder  createAnchorSpannable(boolean isUserFansTag, String sendUserName, String sendTargetName, String sendMsgContent, Drawable drawable ) {
        // A ten-character name becomes its first eight characters plus "...:", 12 characters in
        // all.
        sendUserName = subStringStr(sendUserName, 8) + ":";
        sendTargetName = "送给" + subStringStr(sendTargetName, 5);
        String body = sendUserName + sendTargetName + sendMsgContent + "  ";
        SpannableStringBuilder style = new SpannableStringBuilder(body);
        //设置文字的字体颜色
        setTextSpan(style, isUserFansTag, sendUserName, sendTargetName, sendMsgContent);
        ImageSpan span = new ImageSpan(drawable);//ImageSpan.ALIGN_BOTTOM 底部对齐
        // The index points at the first of the two trailing spaces, so the image replaces that
        // character and the second space pads after it.
        int index = sendUserName.length() + sendTargetName.length() + sendMsgContent.length();
        style.setSpan(span, index, index+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * The name span, including its colon, is gold for fans and translucent white otherwise; the
     * target is white and the message orange. Any exception, such as a null target or message, is
     * swallowed and leaves only the spans set before it.
     */
    public static void setTextSpan(SpannableStringBuilder style, boolean isUserFansTag, String name, String target, String msg) {
        int nameLenth = 0;
        if (!TextUtils.isEmpty(name)) {
            nameLenth = name.length();
        }
        try {
            if (nameLenth > 0) {
                if (isUserFansTag){
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#D99D27")), 0, nameLenth, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#80ffffff")), 0, nameLenth, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), nameLenth, nameLenth + target.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6d00")),
                    nameLenth + target.length(), nameLenth + target.length() + msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {

        }
    }

    /**
     * Keeps the first len characters and adds "...", so ("abcdef", 5) gives "abcde..."; strings of
     * len characters or fewer come back unchanged.
     */
    public static String subStringStr(String str, int len) {
        if (len < str.length()) {
            return str.substring(0, len) + "...";
        }
        return str;
    }

}
