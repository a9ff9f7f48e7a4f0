/*
 * Builds score text as a SpannableStringBuilder in which one side's score is drawn in
 * semi-transparent white (#99ffffff) to dim it. Each method joins the two scores around a
 * separator and then puts one ForegroundColorSpan over either the home or the guest substring. The
 * type argument picks the side: 1 dims the home score and any other value dims the guest score.
 */
package com.ixsatro.mobile.video.data.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class DataScoreUtils {


    /**
     * The span offsets assume start is exactly one character. For example, start "(", hScore "3"
     * and gScore "12" give "(3-12"; type 1 dims [1,2), which is "3", and any other type dims
     * [3,5), which is "12".
     */
    public static SpannableStringBuilder handleScore1(String start, String hScore, String gScore,int type) {
        SpannableStringBuilder builder = new SpannableStringBuilder(start+hScore+"-"+gScore);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#99ffffff"));
        if(type == 1){
            //主队比分变暗
            builder.setSpan(greenSpan, 1, hScore.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            //客队比分变暗
            builder.setSpan(greenSpan, hScore.length()+2, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 比分以"-"分隔，其中一方比分变暗
     * @param hScore
     * @param gScore
     * @param type 1是主队比分变暗，其他是客队比分变暗
     */
    public static SpannableStringBuilder handleScore(String hScore, String gScore, int type) {
        SpannableStringBuilder builder = new SpannableStringBuilder(hScore+"-"+gScore);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#99ffffff"));
        if(type == 1){
            //主队比分变暗
            builder.setSpan(greenSpan, 0, hScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
           //客队比分变暗
            builder.setSpan(greenSpan, hScore.length()+1, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Works like the two-score form but takes the separator from the caller. For "2", " - ", "1"
     * with type 2, the text is "2 - 1" and the guest span starts at 1+3, so [4,5), the "1", is
     * dimmed.
     */
    public static SpannableStringBuilder handleScore(String hScore, String gScore,String mstr, int type) {
        SpannableStringBuilder builder = new SpannableStringBuilder(hScore+mstr+gScore);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#99ffffff"));
        if(type == 1){
            //主队比分变暗
            builder.setSpan(greenSpan, 0, hScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            //客队比分变暗
            builder.setSpan(greenSpan, hScore.length()+mstr.length(), builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
