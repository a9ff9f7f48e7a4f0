/*
 * Provides shared UI helpers for the card groups. They give the top banner color, with a stored
 * preference taking over from a built-in default. They also build colored and sized text spans for
 * labels and content, and turn a block into a Content that carries its article id.
 */
package com.ixsatro.mobile.video.cardgroups.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.utils.ColorUtils;

public class Utils {

    public static String topBgColor = "#F02800";

    public static boolean hasTYPE_NEWS = false;

    public static String transparent = "#00000000";

    public static String getTopBgColor() {
        // A non-empty stored color replaces topBgColor, and the field keeps that value on later
        // calls even if the preference becomes empty.
        if(!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.HOME_BANNER_BG_COLOR)))
            topBgColor = SSPreference.getInstance().getString(SSPreference.PrefID.HOME_BANNER_BG_COLOR);
        return topBgColor;
    }

    public static SpannableStringBuilder createBuilder(String content) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        // INCLUSIVE_INCLUSIVE makes text inserted later at either end take the color too. Empty
        // content gives a zero-length span.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#00B90F")), 0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return stringBuilder;
    }

    public static SpannableStringBuilder forebackground(Context context, String channelName, String content, Integer aColor) {
        // Example: channel "Top" gives the label " Top " (length 5) and the text " Top  " plus
        // content. The 45-pixel size, the white color and the background cover only indices 0 to
        // 5. The background also takes text inserted at the label's end.
        String label = " " + channelName + " ";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder( label + " " + content);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(45), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new BackgroundColorSpan(ColorUtils.getColor(context, aColor)), 0, label.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    public static Content convertBlock2Content(MainContentNewEntity.Block block) {
        Content convertContent = new Content();
        convertContent.setNumarticleid(block.getNumarticleid());
        // The id is stored as text, so a null id becomes the string "null".
        convertContent.setJump_url("" + block.getNumarticleid());
        return convertContent;
    }
}
