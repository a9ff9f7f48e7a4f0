/*
 * Maps rate codes to display labels and report strings, and compares two PEPlayerRate values.
 * getPlayerRateSimpleDescription switches on getRate() for short labels. getDescByPlayerRate
 * switches on getBid(), and for one bid also on frame rate, for full labels. Both return an empty
 * string for null input or an unmapped code. getReportDr reads a rate from a PEBitRateInfo or a
 * PEVideoRate, converts its code through getRateResId and logs the result under the
 * player_statistic tag. The two comparison methods differ only in whether HDR type must match.
 */
package com.ixsatro.businessui.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;

public class PEPlayerRateUtils {

    private static final String TAG = "{PlayerRateUtils}";

    /**
     * Only static helpers; instances are never created.
     */
    private PEPlayerRateUtils() {

    }

    private static final String DOLBY_5_1 = "DOLBY_5.1";

    /**
     * Several codes share one label: 1, 4, 32 and 128 all give the _simple_js string, and 2 and 8
     * both give _simple_gq. Codes 17, 552 and 1034 give the same _orig resource that
     * getDescByPlayerRate uses for bids 590, 690 and 790.
     */
    public static String getPlayerRateSimpleDescription(Context context , PEPlayerRate playerRate) {
        if (context == null || playerRate == null) return "";
        String description = "";
        if (!TextUtils.isEmpty(description)) {
            return description;
        }
        switch (playerRate.getRate()) {
            case 1:
            case 4:
            case 32:
            case 128:
                description = context.getString(R.string.pe_player_player_rate_simple_js);
                break;
            case 2:
            case 8:
                description = context.getString(R.string.pe_player_player_rate_simple_gq);
                break;
            case 16:
                description = context.getString(R.string.pe_player_player_rate_simple_cq);
                break;
            case 17:
            case 552:
            case 1034:
                description = context.getString(R.string.pe_player_player_rate_orig);
                break;
            case 512:
                description = context.getString(R.string.pe_player_player_rate_simple_1080);
                break;
            case 522:
                description = context.getString(R.string.pe_player_player_rate_simple_1080_60);
                break;
            case 524:
                description = context.getString(R.string.pe_player_player_rate_simple_1080_90);
                break;
            case 526:
                description = context.getString(R.string.pe_player_player_rate_simple_1080_120);
                break;
            case 532:
                description = context.getString(R.string.pe_player_player_rate_simple_1080_6M);
                break;
            case 542:
                description = context.getString(R.string.pe_player_player_rate_simple_1080_8M);
                break;
            case 1024:
                description = context.getString(R.string.pe_player_player_rate_simple_2k);
                break;
            case 2048:
                description = context.getString(R.string.pe_player_player_rate_simple_4k);
                break;
            // An unlisted code, such as 3, leaves the empty string in place.
            default:
                break;
        }

        return description;

    }


    /**
     * Keys on getBid() rather than getRate(), so the same PEPlayerRate can map differently here
     * than in getPlayerRateSimpleDescription.
     */
    public static String getDescByPlayerRate(Context context, PEPlayerRate playerRate) {
        if (context == null || playerRate == null) return "";
        String description = "";
        if (!TextUtils.isEmpty(description)) {
            return description;
        }

        switch (playerRate.getBid()) {
            case 100:
                description = context.getString(R.string.pe_player_player_rate_js);
                break;
            case 300:
                description = context.getString(R.string.pe_player_player_rate_gq);
                break;
            case 500:
                description = context.getString(R.string.pe_player_player_rate_cq);
                break;
            case 590:
            case 690:
            case 790:
                description = context.getString(R.string.pe_player_player_rate_orig);
                break;
            case 600:
                // Bid 600 is split by frame rate: 50, 60, 90 and 120 each have their own resource,
                // and any other value, such as 25 or 30, falls back to the plain _1080 string.
                int rate = playerRate.getFrameRate();
                if (rate == 60) {
                    description = context.getString(R.string.pe_player_player_rate_1080_60);
                } else if (rate == 50) {
                    description = context.getString(R.string.pe_player_player_rate_1080_50);
                } else if (rate == 90) {
                    description = context.getString(R.string.pe_player_player_rate_1080_90);
                } else if (rate == 120) {
                    description = context.getString(R.string.pe_player_player_rate_1080_120);
                } else {
                    description = context.getString(R.string.pe_player_player_rate_1080);
                }
                break;
            case 660:
                description = context.getString(R.string.pe_player_player_rate_1080_6M);
                break;
            case 670:
                description = context.getString(R.string.pe_player_player_rate_1080_8M);
                break;
            case 700:
                description = context.getString(R.string.pe_player_player_rate_2k);
                break;
            case 800:
                description = context.getString(R.string.pe_player_player_rate_4k);
                break;
            default:
                break;
        }

        return description;
    }



    /**
     * Two identical references, including two nulls, match; if only one side is null there is no
     * match.
     */
    public static boolean isSamePlayerRate (PEPlayerRate playerRateA, PEPlayerRate playerRateB) {
        if (playerRateA == playerRateB) {
            return true;
        }
        if (playerRateA == null) {
            return false;
        }
        if (playerRateB == null) {
            return false;
        }
        // Frame rates match when they are equal or when both are at most 25. For example, 24 and
        // 25 match, 25 and 30 do not, and 60 and 60 do. Rate code, HDR type and bitrate level must
        // also be equal.
        return playerRateA.getRate() == playerRateB.getRate() &&
                (playerRateA.getFrameRate() == playerRateB.getFrameRate() || (playerRateA.getFrameRate() <= 25 && playerRateB.getFrameRate() <= 25)) &&
                playerRateA.getHdrType() == playerRateB.getHdrType() &&
                playerRateA.getBitrateLevel() == playerRateB.getBitrateLevel();
    }

    /**
     * Same test as isSamePlayerRate without the HDR check, so two rates that differ only in HDR
     * type match here but not there.
     */
    public static boolean isSamePlayerRateExcludeHdrType (PEPlayerRate playerRateA, PEPlayerRate playerRateB) {
        if (playerRateA == playerRateB) {
            return true;
        }
        if (playerRateA == null) {
            return false;
        }
        if (playerRateB == null) {
            return false;
        }
        return playerRateA.getRate() == playerRateB.getRate() &&
                (playerRateA.getFrameRate() == playerRateB.getFrameRate() || (playerRateA.getFrameRate() <= 25 && playerRateB.getFrameRate() <= 25)) &&
                playerRateA.getBitrateLevel() == playerRateB.getBitrateLevel();
    }



    /**
     * Returns null when the info or its current bit rate is null. The two descriptions only go
     * into the log line; the return value comes from the rate code alone.
     */
    public static String getReportDr(PEBitRateInfo bitrateInfo) {
        if (bitrateInfo != null) {
            PEPlayerRate bitRate = bitrateInfo.getCurrentBitRate();
            if (bitRate != null) {
                String drDesc = bitRate.getDescription();
                String drSimDesc = bitRate.getSimpleDesc();
                String dr = getRateResId(bitRate.getRate());
                PELogUtils.INSTANCE.d("player_statistic", "PEPlayerRateUtil getReportDr PEBitRateInfo dr " + dr + "drSimDesc " + drSimDesc + " drDesc " + drDesc);
                return dr;
            }
        }
        PELogUtils.INSTANCE.d("player_statistic", "PEPlayerRateUtil getReportDr PEBitRateInfo dr null");
        return null;
    }

    /**
     * PEVideoRate counterpart of the method above, with the same null rule and the same
     * code-to-string conversion.
     */
    public static String getReportDr(PEVideoRate rate) {
        if (rate != null) {
            String drDesc = rate.getDescription();
            String drSimDesc = rate.getSimpleDesc();
            String dr = getRateResId(rate.getRate());
            PELogUtils.INSTANCE.d("player_statistic", "PEPlayerRateUtil getReportDr PEVideoRate dr " + dr + "drSimDesc " + drSimDesc + " drDesc " + drDesc);
            return dr;
        }
        PELogUtils.INSTANCE.d("player_statistic", "PEPlayerRateUtil getReportDr PEVideoRate dr null");
        return null;
    }


    /**
     * Turns a rate code into the string used in reports.
     */
    public static String getRateResId(int rate) {
        // This is the default for every code that is not listed, including 1, 4, 32 and 128, and
        // also for unknown codes. For example, 7 returns "360" and 16 returns "720".
        String resString = "360";
        switch (rate) {
            case 2:
            case 8:
                resString = "480";
                break;
            case 16:
                resString = "720";
                break;
            case 17:
            case 552:
            case 1034:
                resString = "1080";
                break;
            case 512:
            case 522:
            case 524:
            case 526:
            case 532:
            case 542:
                // All six codes in this group and 1024 go through getString(), so they report the
                // same value. For example, both 522 and 1024 return "108050".
                resString = getString();
                break;
            case 1024:
                resString = getString();
                break;
            case 2048:
                resString = "400000";
                break;
            default:
                break;
        }
        return resString;
    }

    /**
     * Always returns the same constant.
     */
    private static String getString() {
        String resString;

        resString = "108050";
        return resString;
    }
}
