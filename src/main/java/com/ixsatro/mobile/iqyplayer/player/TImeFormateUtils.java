/*
 * Static helpers turn a millisecond count into an hours:minutes:seconds.millis string and map
 * integer player-state and playback-state codes to readable names.
 */
package com.ixsatro.mobile.iqyplayer.player;

public class TImeFormateUtils {
    public static String FormatTime(int time) {
        // Input is treated as milliseconds: 3723456 gives allSec 3723, hour 1, minute 2, sec 3,
        // msec 456, giving "01:02:03.456"; hours are not wrapped at 24.
        int allSec = time / 1000;
        int hour = allSec / 3600;
        int minute = (allSec % 3600) / 60;
        int sec = (allSec % 3600) % 60;
        int msec = time % 1000;
        return FormatNumber(hour) + ":" + FormatNumber(minute) + ":" + FormatNumber(sec) + "." + FormatNumber(msec);
    }

    public static String FormatNumber(int num) {
        // Pads to at least two characters: 7 becomes "07", while 456 stays "456".
        return (num < 10 ? "0" : "") + num;
    }

    /**
     * Gets the string description of MctoPlayerState value.
     */
    public static String MPSToString(int state) {
        // Codes are single bit values from 1 to 128, and only exact matches are named, so a
        // combined value such as 3 falls through to MPS_Idle.
        if (state == 0) {
            return "MPS_Idle";
        } else if (state == 1) {
            return "MPS_Initialized";
        } else if (state == 2) {
            return "MPS_Preparing";
        } else if (state == 4) {
            return "MPS_Prepared";
        } else if (state == 8) {
            return "MPS_ADPlaying";
        } else if (state == 16) {
            return "MPS_MoviePlaying";
        } else if (state == 32) {
            return "MPS_Completed";
        } else if (state == 64) {
            return "MPS_Error";
        } else if (state == 128) {
            return "MPS_End";
        } else {
            return "MPS_Idle";
        }
    }

    /**
     * Gets the string description of PlaybackState value.
     */
    public static String PSToString(int state) {
        // Codes here run 0 to 3, and any other value reads as PS_Idle.
        if (state == 0) {
            return "PS_Idle";
        } else if (state == 1) {
            return "PS_Playing";
        } else if (state == 2) {
            return "PS_Paused";
        } else if (state == 3) {
            return "PS_Stopped";
        } else {
            return "PS_Idle";
        }
    }
}
