/*
 * Reads audio track data for the player: the only-play-audio flag from a track's JSON extend info,
 * and the background-play track chosen in the current track's language. It also gives simple
 * checks on track type and on whether any tracks exist. All methods are static and handle a null
 * argument by returning 0, null or false.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioTrackUtils {

    private static final String TAG = "AudioTrackUtils";

    private AudioTrackUtils() {
    }

    /**
     * Returns 0 for a null track, an empty extend string, malformed JSON or a missing key. For
     * example, extend info {"only_play_audio":1} returns 1.
     */
    public static int parseAudioMode(AudioTrack audioTrack) {
        int hasDubFlag = 0;
        if (audioTrack != null) {
            String extstr = audioTrack.getExtendInfo();
            PlayerSdkLog.i("PLAY_SDK", "AudioMode: ", "current audio extstr = ", extstr);
            if (!TextUtils.isEmpty(extstr)) {
                try {
                    JSONObject obj = new JSONObject(extstr);
                    hasDubFlag = obj.optInt("only_play_audio", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return hasDubFlag;
    }

    public static AudioTrack getPlayBackgroundAudioTrack(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null || audioTrackInfo.getAllAudioTracks() == null) {
            return null;
        }

        // A null current track gives null, since there is no language to match.
        AudioTrack curTrack = audioTrackInfo.getCurrentAudioTrack();
        List<AudioTrack> tracks = audioTrackInfo.getAllAudioTracks();
        if (curTrack == null) {
            return null;
        }
        // 优先：相同语言、类型为1的音轨
        AudioTrack backAudioTrack = null;
        // Each pass scans the whole list without breaking, so among several matches the last one
        // in list order is kept. A later pass runs only when every earlier pass found nothing.
        // Example: same-language tracks of type normal AAC and then Dolby return the Dolby track
        // from the first pass.
        for (AudioTrack audioTrack : tracks) {
            if (curTrack.getLanguage() == audioTrack.getLanguage()
                    && audioTrack.getType() == AudioTrack.TYPE_DOLBY) {
                backAudioTrack = audioTrack;
            }
        }
        // 其次：相同语言、类型为2的音轨
        if (backAudioTrack == null) {
            for (AudioTrack audioTrack : tracks) {
                if (curTrack.getLanguage() == audioTrack.getLanguage()
                        && audioTrack.getType() == AudioTrack.TYPE_MULTIPLE_TRACKS_AAC) {
                    backAudioTrack = audioTrack;
                }
            }
        }
        // 再其次：相同语言、类型为6的音轨
        if (backAudioTrack == null) {
            for (AudioTrack audioTrack : tracks) {
                if (curTrack.getLanguage() == audioTrack.getLanguage()
                        && audioTrack.getType() == AudioTrack.TYPE_AUDIO_VIVID) {
                    backAudioTrack = audioTrack;
                }
            }
        }
        // 最后：相同语言、类型为0的音轨
        if (backAudioTrack == null) {
            for (AudioTrack audioTrack : tracks) {
                if (curTrack.getLanguage() == audioTrack.getLanguage()
                        && audioTrack.getType() == AudioTrack.TYPE_NORMAL_AAC) {
                    backAudioTrack = audioTrack;
                }
            }
        }

        // Null when no same-language track has any of the four types.
        return backAudioTrack;
    }

    public static boolean isImaxDts(AudioTrack at) {
        if (at != null) {
            // Only type 3 counts; every other type, and a null track, gives false.
            if (at.getType() == 3) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportAudioMode(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null) {
            return false;
        }

        List<AudioTrack> allAudioTracks = audioTrackInfo.getAllAudioTracks();
        // True as soon as one track exists, whatever its type or language.
        return allAudioTracks != null && !allAudioTracks.isEmpty();
    }
}
