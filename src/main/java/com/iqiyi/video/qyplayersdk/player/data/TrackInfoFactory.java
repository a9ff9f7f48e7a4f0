/*
 * Turns the server's movie-info JSON and the native player's track arrays into the SDK's subtitle
 * and audio-track models, and picks the audio tracks offered for download. The JSON parsers walk
 * the same paths: data → program → audio array for per-track entries, and data → ctl for control
 * blocks. Audio entries are selected by their "cf", "ct", "lid" and "s" fields.
 * createAudioTrackInfo(JSONObject, …) runs the private helpers in turn and stores each result on
 * one AudioTrackInfo, while the other public methods build their results on their own. Every
 * method is static and no mutable state is kept, so calls need no particular order.
 */
package com.iqiyi.video.qyplayersdk.player.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioAuth;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.DownloadAudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.IQHimeroAudioAuth;
import com.iqiyi.video.qyplayersdk.player.data.model.SubTitleGson;
import com.iqiyi.video.qyplayersdk.player.data.model.SubTitleItemGson;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static utility with a private constructor; nothing is cached between calls, so each result
 * depends only on the arguments given.
 */
public final class TrackInfoFactory {

    private static final String TAG = "{TrackInfoFactory}";

    private TrackInfoFactory() {

    }

    /**
     * Returns null when allSubTitle is empty or Gson maps it to null, for example the JSON literal
     * null. currentSubTitle is optional: when it is empty the current subtitle is left unset.
     * Malformed JSON in either string is not caught here, so the Gson exception reaches the
     * caller.
     */
    public static SubtitleInfo createSubtitleInfo(String allSubTitle, String currentSubTitle) {
        if (TextUtils.isEmpty(allSubTitle)) {
            return null;
        }
        Gson gson = new Gson();
        SubTitleGson subTitleGson = gson.fromJson(allSubTitle, SubTitleGson.class);
        if (subTitleGson == null) {
            return null;
        }
        SubtitleInfo subtitleInfo = new SubtitleInfo();
        subtitleInfo.setAllSubTitles(subTitleGson);
        if (!TextUtils.isEmpty(currentSubTitle)) {
            SubTitleItemGson mCurrentSubTitle = new Gson().fromJson(currentSubTitle, SubTitleItemGson.class);
            subtitleInfo.setCurrentSubTitle(mCurrentSubTitle);
        }
        PlayerSdkLog.d("PLAY_SDK", " subtitle: ", subtitleInfo);
        return subtitleInfo;
    }

    /**
     * parse all video audio stream from Json of MovieInfo
     *
     * @param data param data
     * @return audio stream array
     */
    private static int[] parseAudioTrackFromMovieJson(JSONObject data) {

        // A "liveType" key under data marks live content. Live data goes to
        // PlayerRateUtils.parseRateVut4Live; anything else goes to parseAudioTrackFromUnLive,
        // which yields the vut list of the first dolby entry. A missing data object yields null.
        // data itself must not be null, since optJSONObject is called on it directly.
        JSONObject jsonObject = data.optJSONObject("data");
        if (jsonObject != null) {
            if (!jsonObject.has("liveType")) {
                return parseAudioTrackFromUnLive(jsonObject);
            }
            return PlayerRateUtils.parseRateVut4Live(jsonObject);
        }
        return null;
    }

    /**
     * dolby stream s,control value
     *
     * @param data param data
     * @return control value ，control value>=0
     */
    private static int parseAudioTrackDolbySFromMovieJson(JSONObject data) {


        // Unlike the vut lookup, live content gets no value here. -1 covers live content, a
        // missing data object and a dolby entry without "s", so callers cannot tell these cases
        // apart.
        JSONObject jsonObject = data.optJSONObject("data");
        if (jsonObject != null) {
            if (!jsonObject.has("liveType")) {
                return parseAudioTrackDolbySFromUnLive(jsonObject);
            }
        }
        return -1;
    }

    /**
     * @param data param data
     * @return The ctype of dolby stream,control value>=0
     */
    private static int parseAudioTrackCType(JSONObject data) {
        // Same live/non-live split as the dolby s lookup: non-live data yields the "ctype" of the
        // first dolby entry, and live content or a missing data object yields -1.
        JSONObject jsonObject = data.optJSONObject("data");
        if (jsonObject != null) {
            if (jsonObject != null && !jsonObject.has("liveType")) {
                return parseAudioTrackCTypeFromUnLive(jsonObject);
            }
        }
        return -1;
    }

    /**
     * get audio control info from Json of MovieInfo
     *
     * @param data param data
     * @return {@link AudioAuth}
     */
    public static AudioAuth parseAudioAuthFromMovieJson(JSONObject data) {
        // Reads data.ctl.am, and returns null if any level of that path is missing. Absent numeric
        // fields become 0 through optInt, absent "ut"/"vut" arrays stay null, and an absent url
        // becomes the empty string. There is no liveType check, so live and non-live data are read
        // the same way.
        JSONObject jsonObjectData = data.optJSONObject("data");
        if (jsonObjectData == null) {
            return null;
        }

        JSONObject ctl = jsonObjectData.optJSONObject("ctl");
        if (ctl == null) {
            return null;
        }
        JSONObject ret = ctl.optJSONObject("am");
        if (ret == null) {
            return null;
        }

        AudioAuth audioAuth = new AudioAuth();
        audioAuth.setTime(ret.optInt("t"));
        audioAuth.setAuthInfo(ret.optInt("a"));
        audioAuth.setVersion(ret.optInt("e"));

        int[] iuts = readIntArray(ret, "ut");
        audioAuth.setUts(iuts);
        int[] vuts = readIntArray(ret, "vut");
        audioAuth.setVuts(vuts);
        audioAuth.setUrl(ret.optString("url"));

        return audioAuth;
    }

    /**
     * 解析IQ Himero杜比全景声s字段，全景声控制信息.
     *
     * @param data 视频信息数据
     * @return {@link IQHimeroAudioAuth}
     */
    public static IQHimeroAudioAuth parseIQHimeroAudioAuthFromMovieJson(JSONObject data) {
        // Reads data.ctl.aoe, shaped like the am block. Only "s" defaults to -1, so an absent s
        // can be told apart from an explicit 0; t, tt and ctype default to 0. Both download
        // pickers treat an aoe block with s == 3 as unusable.
        JSONObject jsonObjectData = data.optJSONObject("data");
        if (jsonObjectData == null) {
            return null;
        }

        JSONObject ctl = jsonObjectData.optJSONObject("ctl");
        if (ctl == null) {
            return null;
        }
        JSONObject ret = ctl.optJSONObject("aoe");
        if (ret == null) {
            return null;
        }

        IQHimeroAudioAuth audioAuth = new IQHimeroAudioAuth();
        audioAuth.setS(ret.optInt("s", -1));
        audioAuth.setTime(ret.optInt("t"));
        audioAuth.setTimeUnit(ret.optInt("tt"));
        audioAuth.setCtype(ret.optInt("ctype"));
        audioAuth.setVut(readIntArray(ret, "vut"));

        return audioAuth;
    }

    /**
     * Reads the same fields as the aoe block, but from the first entry in data.program.audio whose
     * cf equals "audiovivid"; unlike the dolby helpers it does not require a vut key. Returns null
     * when the path is missing or no entry matches. An entry that is not a JSON object makes
     * getJSONObject throw; the exception is printed and the loop goes on to later entries.
     */
    public static IQHimeroAudioAuth parseAudioVividAudioAuthFromMovieJson(JSONObject data) {
        JSONObject jsonObjectData = data.optJSONObject("data");
        if (jsonObjectData == null) {
            return null;
        }

        JSONObject program = jsonObjectData.optJSONObject("program");
        if (program == null) {
            return null;
        }
        // 音频相关部分数据
        JSONArray audios = program.optJSONArray("audio");
        if (audios == null || audios.length() <= 0) {
            return null;
        }
        int audioNum = audios.length();
        for (int i = 0; i < audioNum; i++) {
            JSONObject videoJsonObject;
            try {
                videoJsonObject = audios.getJSONObject(i);
                if (videoJsonObject.has("cf")) {
                    // get returns the raw value, so only a string exactly equal to "audiovivid"
                    // matches; a different case or a non-string value does not.
                    if (videoJsonObject.get("cf").equals("audiovivid")) {
                        IQHimeroAudioAuth audioAuth = new IQHimeroAudioAuth();
                        audioAuth.setS(videoJsonObject.optInt("s", -1));
                        audioAuth.setTime(videoJsonObject.optInt("t"));
                        audioAuth.setTimeUnit(videoJsonObject.optInt("tt"));
                        audioAuth.setCtype(videoJsonObject.optInt("ctype"));
                        audioAuth.setVut(readIntArray(videoJsonObject, "vut"));
                        return audioAuth;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Copies json[key] into an int array of the same length. Returns null when json is null or the
     * key does not hold an array. Each element goes through optInt, so non-numeric elements become
     * 0: [1, "x", 3] gives {1, 0, 3}. An empty array gives a zero-length array, not null.
     */
    private static int[] readIntArray(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        final JSONArray array = json.optJSONArray(key);
        int[] ints = null;
        if (array != null) {
            ints = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                ints[i] = array.optInt(i);
            }
        }
        return ints;
    }

    /**
     * get audio info from movie json
     *
     * @param data            param data
     * @param audioTrackInfo  {@link AudioTrackInfo}
     * @param audioSelectedOn if only contains audio has selected state or not
     * @return audio list
     */
    public static List<AudioTrack> parseAudioTraceFromMovieJson(JSONObject data, AudioTrackInfo audioTrackInfo,
                                                                boolean audioSelectedOn) {
        // Always returns a list, empty when data, data.data or data.program is missing. Tracks
        // from the JSON audio array come first. The track taken from audioTrackInfo is appended
        // after them without checking whether the JSON tracks already hold an equal one.
        List<AudioTrack> audioTracks = new ArrayList<AudioTrack>();
        if (data == null) {
            return audioTracks;
        }

        JSONObject dataObj = data.optJSONObject("data");
        if (dataObj == null) {
            return audioTracks;
        }
        JSONObject programObj = dataObj.optJSONObject("program");
        if (programObj == null) {
            return audioTracks;
        }
        // Fills audioTracks in place; audioSelectedOn decides whether entries not marked
        // "_selected" are dropped.
        processAudioJSONObject(audioTracks, programObj, audioSelectedOn);
        if (audioTrackInfo != null && audioTrackInfo.getAllAudioTracks() != null) {
            List<AudioTrack> audioTrackList = audioTrackInfo.getAllAudioTracks();
            // 只加入第一条类型为 0 的音轨.
            for (AudioTrack audioTrack : audioTrackList) {
                if (audioTrack.getType() == AudioTrack.TYPE_NORMAL_AAC) {
                    audioTracks.add(audioTrack);
                    break;
                }
            }
        }
        PlayerSdkLog.d("PLAY_SDK", "parseAudioTraceFromMovieJson:", audioTracks);
        return audioTracks;
    }

    /**
     * Appends one AudioTrack per distinct (type, lid, ct) triple in result.audio, in array order.
     * When entries share a triple, the first one seen supplies the name and sort. Example:
     * {cf:"aac",lid:1,ct:2} followed by {cf:"aac",lid:1,ct:2,name:"B"} yields a single track whose
     * name is the first entry's, here "" because it has none.
     */
    private static void processAudioJSONObject(List<AudioTrack> audioTracks, JSONObject result,
                                               boolean audioSelectedOn) {
        JSONArray audio = result.optJSONArray("audio");

        if (audio != null && audio.length() > 0) {
            int audioNum = audio.length();
            // 在循环外声明：cf 缺失或未知时沿用上一条音轨的类型.
            int type = 0;
            for (int i = 0; i < audioNum; i++) {
                JSONObject videoJsonObject;
                try {
                    // optJSONObject yields null for a non-object entry; the has call below then
                    // throws, and the catch logs it and moves on to the next entry with type
                    // unchanged.
                    videoJsonObject = audio.optJSONObject(i);

                    // cf: "aac","dolby","audiovivid".判断音轨是否是dolby格式，取值"aac"、"dolby"、"audiovivid".
                    if (videoJsonObject.has("cf")) {
                        if (videoJsonObject.get("cf").equals("dolby")) {
                            type = 1;
                        } else if (videoJsonObject.get("cf").equals("aac")) {
                            type = 2;
                        } else if (videoJsonObject.get("cf").equals("audiovivid")) {
                            type = 6;
                        }
                    }

                    // 语言.
                    int lang = videoJsonObject.optInt("lid", 0);
                    // 语言描述： 国语、粤语、韩语、英语、法语、日语、中语.
                    String langDesFromServer = videoJsonObject.optString("name", "");
                    // 音轨状态.
                    boolean isSelected = videoJsonObject.optBoolean("_selected");
                    // 声道类型.
                    int soundChannel = videoJsonObject.optInt("ct");
                    // 排序.
                    int sort = videoJsonObject.optInt("_sort", -1);

                    // 开启选中过滤时只加入选中的音轨，否则全部加入.
                    if (audioSelectedOn) {
                        isSelected = isSelected ? true : false;
                    } else {
                        isSelected = true;
                    }

                    // 将该语音轨道加入队列中，声道类型不同
                    if (isSelected) {
                        // Linear scan over the tracks added so far. Only type, language and
                        // channel are compared; name and sort play no part in deciding a
                        // duplicate.
                        boolean isExist = false;
                        for (AudioTrack audioTrack : audioTracks) {
                            // 判断列表中是否已经存在该音轨，避免音轨重复加入.
                            if (type == audioTrack.getType() && lang == audioTrack.getLanguage()
                                    && soundChannel == audioTrack.getSoundChannel()) {
                                isExist = true;
                                break;
                            }
                        }

                        if (!isExist) {
                            AudioTrack audioTrack = new AudioTrack(lang, type, soundChannel);
                            audioTrack.setLanguageDesFromServer(langDesFromServer);
                            audioTrack.setSort(sort);
                            audioTracks.add(audioTrack);
                        }
                    }

                } catch (Exception e) {
                    // A runtime failure on one entry is logged and skips only that entry.
                    PlayerSdkLog.d("TrackInfoFactory", e);
                }
            }
        }
    }

    /**
     * 用于获取从服务器取回的非直播视频内容中，杜比 所支持的所有码流.
     */
    private static int[] parseAudioTrackFromUnLive(JSONObject jsonObject) {
        // Returns the vut array of the first entry that has a "vut" key and cf equal to "dolby",
        // or null. Elements are cast straight to int; an element that is not an Integer makes the
        // cast throw. The catch logs that failure and the search goes on, so a later dolby entry
        // can still supply the result.
        if (jsonObject == null) {
            return null;
        }
        JSONObject program = jsonObject.optJSONObject("program");
        if (program == null) {
            return null;
        }
        // 音频相关部分数据
        JSONArray audios = program.optJSONArray("audio");
        if (audios == null || audios.length() <= 0) {
            return null;
        }
        int[] vuts = null;
        int audioNum = audios.length();
        for (int i = 0; i < audioNum; i++) {
            try {
                JSONObject videoJsonObject = audios.getJSONObject(i);
                if (videoJsonObject.has("vut") && videoJsonObject.has("cf")) {
                    if (videoJsonObject.get("cf").equals("dolby")) {
                        JSONArray jsonArray = videoJsonObject.getJSONArray("vut");
                        vuts = new int[jsonArray.length()];
                        for (int j = 0; j < jsonArray.length(); j++) {
                            vuts[j] = (int) jsonArray.get(j);
                        }
                        return vuts;
                    }
                }
            } catch (Exception e) {
                PlayerSdkLog.d("TrackInfoFactory", e);
            }
        }
        return null;
    }

    /**
     * 用于获取从服务器取回的非直播视频内容中，杜比音轨的 ctype.
     *
     * @return int 返回 controlCType 的值，没有返回杜比音轨时为 -1
     */
    private static int parseAudioTrackCTypeFromUnLive(JSONObject jsonObject) {
        // Uses the same match as parseAudioTrackFromUnLive (first entry with vut and cf "dolby")
        // but returns that entry's "ctype", or -1 when it is absent.
        // parseAudioTrackDolbySFromUnLive uses this match too, so the s and ctype stored by
        // createAudioTrackInfo come from the same entry.
        if (jsonObject == null) {
            return -1;
        }
        JSONObject program = jsonObject.optJSONObject("program");
        if (program == null) {
            return -1;
        }
        // 音频相关部分数据
        JSONArray audios = program.optJSONArray("audio");
        if (audios == null || audios.length() <= 0) {
            return -1;
        }

        int audioNum = audios.length();
        for (int i = 0; i < audioNum; i++) {
            try {
                JSONObject videoJsonObject = audios.getJSONObject(i);
                if (videoJsonObject.has("vut") && videoJsonObject.has("cf")) {
                    if (videoJsonObject.get("cf").equals("dolby")) {
                        return videoJsonObject.optInt("ctype", -1);
                    }
                }
            } catch (Exception e) {
                PlayerSdkLog.d("TrackInfoFactory", e);
            }
        }
        return -1;
    }


    /**
     * dolby stream s,control value
     *
     * @param jsonObject param data
     * @return control value ，control value>=0
     */
    private static int parseAudioTrackDolbySFromUnLive(JSONObject jsonObject) {
        // Returns the "s" of the first dolby entry that has a vut key. Gives -1 when that entry
        // has no s or no entry matches.
        if (jsonObject == null) {
            return -1;
        }
        JSONObject program = jsonObject.optJSONObject("program");
        if (program == null) {
            return -1;
        }
        // 音频相关部分数据
        JSONArray audios = program.optJSONArray("audio");
        if (audios == null || audios.length() <= 0) {
            return -1;
        }

        int audioNum = audios.length();
        for (int i = 0; i < audioNum; i++) {
            try {
                JSONObject videoJsonObject = audios.getJSONObject(i);
                if (videoJsonObject.has("vut") && videoJsonObject.has("cf")) {
                    if (videoJsonObject.get("cf").equals("dolby")) {
                        return videoJsonObject.optInt("s", -1);
                    }
                }
            } catch (Exception e) {
                PlayerSdkLog.d("TrackInfoFactory", e);
            }
        }
        return -1;
    }


    /**
     * Fills audioTrackInfo, or a new instance when it is null, with values parsed from data. Each
     * setter overwrites the previous value, even with null or -1 when the JSON lacks that value;
     * this method does not set the track list. data must not be null, since every helper calls
     * optJSONObject on it directly.
     */
    public static AudioTrackInfo createAudioTrackInfo(JSONObject data, AudioTrackInfo audioTrackInfo) {

        if (audioTrackInfo == null) {
            audioTrackInfo = new AudioTrackInfo();
        }
        int[] vut = parseAudioTrackFromMovieJson(data);
        audioTrackInfo.setVut(vut);

        int[] ut = parseAudioTrackUTFromMovieJson(data);
        audioTrackInfo.setUt(ut);

        int dolbys = parseAudioTrackDolbySFromMovieJson(data);
        audioTrackInfo.setDolbyS(dolbys);

        int dolbyCtype = parseAudioTrackCType(data);
        audioTrackInfo.setDolbyCType(dolbyCtype);

        AudioAuth audioAuth = parseAudioAuthFromMovieJson(data);
        audioTrackInfo.setAudioAuth(audioAuth);

        IQHimeroAudioAuth iqHimeroAudioAuth = parseIQHimeroAudioAuthFromMovieJson(data);
        audioTrackInfo.setIQHimeroAudioAuth(iqHimeroAudioAuth);

        IQHimeroAudioAuth iqHimeroAudioVividAuth = parseAudioVividAudioAuthFromMovieJson(data);
        audioTrackInfo.setAudioVividAudioAuth(iqHimeroAudioVividAuth);
        return audioTrackInfo;
    }

    /**
     * 获取非直播视频 ctl 中的 ut 列表.
     *
     * @param data 视频信息数据
     * @return ut 数组，直播或没有时为 null
     */
    private static int[] parseAudioTrackUTFromMovieJson(JSONObject data) {

        // Only non-live data is read; live content or a missing data object yields null.
        JSONObject jsonObject = data.optJSONObject("data");
        if (jsonObject != null && !jsonObject.has("liveType")) {
            return parseAudioTrackUt(jsonObject);
        }

        return null;
    }

    /**
     * Reads data.ctl.ut. A missing or empty array gives null, and so does a single-element array
     * holding 0. [0, 5] or [3] are returned unchanged, while ["x"] becomes {0} through optInt and
     * is then turned into null.
     */
    private static int[] parseAudioTrackUt(JSONObject jsonObject) {
        JSONObject ctl = jsonObject.optJSONObject("ctl");
        if (ctl == null) {
            return null;
        }
        JSONArray utJsonArray = ctl.optJSONArray("ut");
        int[] uts = null;

        if (utJsonArray != null && utJsonArray.length() > 0) {
            uts = new int[utJsonArray.length()];
            for (int i = 0; i < utJsonArray.length(); i++) {
                uts[i] = utJsonArray.optInt(i);
            }
        }

        if (uts != null && uts.length == 1 && uts[0] == 0) {
            uts = null;
        }
        return uts;
    }

    /**
     * Replaces the track list with one AudioTrack per non-null element of the player's language
     * array, keeping its order. Null elements are skipped, and a null array gives an empty list.
     * No other field of audioTrackInfo is set here.
     */
    public static AudioTrackInfo createAudioTrackInfo(MctoPlayerAudioTrackLanguage[] languages,
                                                      AudioTrackInfo audioTrackInfo) {

        if (audioTrackInfo == null) {
            audioTrackInfo = new AudioTrackInfo();
        }

        List<AudioTrack> audioTracks = new ArrayList<AudioTrack>();
        if (languages != null) {

            for (int i = 0; i < languages.length; i++) {

                MctoPlayerAudioTrackLanguage audioTrackLanguage = languages[i];
                if (audioTrackLanguage == null) {
                    continue;
                }

                AudioTrack audioTrack = new AudioTrack(audioTrackLanguage.lang, audioTrackLanguage.type,
                        audioTrackLanguage.channel_type, audioTrackLanguage.extend_info);

                audioTracks.add(audioTrack);

            }
        }
        audioTrackInfo.setAllAudioTracks(audioTracks);

        PlayerSdkLog.d("PLAY_SDK", "createAudioTrackInfo:", audioTrackInfo);
        return audioTrackInfo;
    }

    /**
     * Maps the SDK track back to the player's language type field by field. A null track gives an
     * object from the no-argument constructor, so the result is never null.
     */
    public static MctoPlayerAudioTrackLanguage convert(AudioTrack audioTrack) {

        if (audioTrack == null) {
            return new MctoPlayerAudioTrackLanguage();
        }
        return new MctoPlayerAudioTrackLanguage(audioTrack.getLanguage(), audioTrack.getType(),
                audioTrack.getSoundChannel(), audioTrack.getExtendInfo());
    }

    /**
     * Reverse of the method above; a null input gives a track built from fixed fallback values
     * rather than null.
     */
    public static AudioTrack convert(MctoPlayerAudioTrackLanguage audioTrackLanguage) {

        if (audioTrackLanguage == null) {
            return new AudioTrack(0, 0, 2);
        }
        return new AudioTrack(audioTrackLanguage.lang, audioTrackLanguage.type, audioTrackLanguage.channel_type,
                audioTrackLanguage.extend_info);
    }

    /**
     * Copies the server name and "_sort" onto the tracks already held by audioTrackInfo. For each
     * track, the first audio entry whose lid equals the track's language is used and the inner
     * loop stops; tracks with no match keep their values. A missing lid counts as -1 here, unlike
     * the 0 used when parsing tracks, so an entry without lid matches only a track whose language
     * is -1.
     */
    public static void updateAudioTrackLangDes(JSONObject movieJson, AudioTrackInfo audioTrackInfo) {

        if (audioTrackInfo == null) {
            return;
        }

        if (audioTrackInfo.getAllAudioTracks() == null) {
            return;
        }

        List<AudioTrack> audioTracks = audioTrackInfo.getAllAudioTracks();

        if (movieJson == null) {
            return;
        }

        JSONObject dataObj = movieJson.optJSONObject("data");
        if (dataObj == null) {
            return;
        }
        JSONObject programObj = dataObj.optJSONObject("program");
        if (programObj == null) {
            return;
        }
        JSONArray audio = programObj.optJSONArray("audio");

        if (audio != null && audio.length() > 0) {
            // Each track rescans the whole audio array, so the cost grows with tracks times
            // entries.
            for (AudioTrack audioTrack : audioTracks) {
                // 语言.
                int lang = audioTrack.getLanguage();

                int audioNum = audio.length();
                for (int i = 0; i < audioNum; i++) {
                    JSONObject videoJsonObject;
                    try {
                        videoJsonObject = audio.getJSONObject(i);

                        // 语言.
                        int videoLang = videoJsonObject.optInt("lid", -1);
                        // 语言描述： 国语、粤语、韩语、英语、法语、日语、中语.
                        String langDesFromServer = videoJsonObject.optString("name", "");
                        // 排序.
                        int sort = videoJsonObject.optInt("_sort", -1);

                        if (lang == videoLang) {
                            audioTrack.setLanguageDesFromServer(langDesFromServer);
                            audioTrack.setSort(sort);
                            break;
                        }

                    } catch (Exception e) {
                        PlayerSdkLog.d("TrackInfoFactory", e);
                    }
                }
            }
            // Logged only when the audio array was present and non-empty.
            PlayerSdkLog.d("PLAY_SDK", "updateAudioTrackLangDes:", audioTrackInfo);
        }

    }

    /**
     * @param jsonStr DASH mpd
     * @return earphoneAudioTrack 耳机声音模式开启后耳机声 IQ Himero音轨
     * enhanceAudioTrack 增强模式开启后增强类型 IQ Himero音轨
     * 独立IQ Himero音轨
     */
    @Deprecated
    public static DownloadAudioTrack getIQHimeroTrackFromDash(String jsonStr) {
        // Picks one track among the audio entries with ct 5, 6 or 7, for any language. A ct 6
        // entry wins, then ct 5. If neither exists, a usable aoe control block (s other than 3)
        // replaces any ct 7 entry; otherwise the ct 7 entry is returned, or null. Within one ct, a
        // later entry overwrites an earlier one. Returns null for empty input, for missing data or
        // program, and when the JSON cannot be parsed.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject result = new JSONObject(jsonStr);
            JSONObject movie = result.optJSONObject("data");
            if (movie == null) {
                return null;
            }
            JSONObject program = movie.optJSONObject("program");
            if (program == null) {
                return null;
            }

            // 音频相关部分数据
            JSONObject ctl = movie.optJSONObject("ctl");
            JSONArray audio = program.optJSONArray("audio");
            // IQ himero优先级最高, 耳机模式增强模式 耳机声音优先
            DownloadAudioTrack earphoneAudioTrack = null;
            DownloadAudioTrack enhanceAudioTrack = null;
            DownloadAudioTrack iqHimeroTrack = null;

            if (audio != null && audio.length() > 0) {
                int audioNum = audio.length();
                for (int i = 0; i < audioNum; i++) {
                    JSONObject audioJson = audio.optJSONObject(i);
                    int ct = audioJson.optInt("ct");
                    if (ct == 6
                            || ct == 5
                            || ct == 7) {
                        int lang = audioJson.optInt("lid");
                        // cf: "aac","dolby".判断音轨是否是dolby格式，取值"aac"、"dolby".
                        int type = 0;
                        // A missing cf defaults to "aac", giving type 2; any other cf, such as
                        // "dolby", leaves type 0.
                        if ("aac".equals(audioJson.optString("cf", "aac"))) {
                            type = 2;
                        }
                        // s =1：当前码流所在码率默认为免费 ，s=2：当前码流所在码率需要vip权限 ,s=3:当前码流登录不能使用.
                        int s = audioJson.optInt("s");
                        if (s == 3) {
                            // 先判断音轨的可用状态。若为s=3：当前音轨登录不可用，过滤掉不返回
                            continue;
                        }

                        boolean limitFree = s == 2;
                        DownloadAudioTrack downloadAudioTrack = new DownloadAudioTrack(
                                new AudioTrack(lang, type, ct));
                        downloadAudioTrack.setIqHimero(true);
                        downloadAudioTrack.setLimitFree(limitFree);

                        // 权限: 限免字段 vip用户可直接播放.
                        downloadAudioTrack.setS(audioJson.optInt("s"));
                        // vut.
                        int[] vuts = readIntArray(audioJson, "vut");
                        downloadAudioTrack.setVut(vuts);
                        // ut.
                        int[] uts = readIntArray(ctl, "ut");
                        downloadAudioTrack.setUt(uts);
                        if (ct == 6) {
                            // 耳机声音.
                            earphoneAudioTrack = downloadAudioTrack;
                        } else if (ct == 5) {
                            // 增强类型.
                            enhanceAudioTrack = downloadAudioTrack;
                        } else if (ct == 7) {
                            // IQ Himero独立音轨.
                            iqHimeroTrack = downloadAudioTrack;
                        }
                    }
                }
            }
            if (earphoneAudioTrack != null) {
                PlayerSdkLog.i(TAG, " getIQHimeroTrackFromDash. return earphoneAudioTrack:", earphoneAudioTrack, "");
                return earphoneAudioTrack;
            } else if (enhanceAudioTrack != null) {
                PlayerSdkLog.i(TAG, " getIQHimeroTrackFromDash. return enhanceAudioTrack:", enhanceAudioTrack, "");
                return enhanceAudioTrack;
            } else {
                // 有IQHimero杜比全景声控制信息时以它为准.
                IQHimeroAudioAuth audioAuth = parseIQHimeroAudioAuthFromMovieJson(result);
                if (audioAuth != null && audioAuth.getS() != 3) {
                    // Built with the no-argument constructor rather than from an audio entry; its
                    // s and vut come from the aoe block and its ut from ctl.
                    iqHimeroTrack = new DownloadAudioTrack();
                    iqHimeroTrack.setLimitFree(audioAuth.getS() == 2);
                    iqHimeroTrack.setIqHimero(true);
                    iqHimeroTrack.setS(audioAuth.getS());
                    iqHimeroTrack.setVut(audioAuth.getVut());
                    int[] uts = readIntArray(ctl, "ut");
                    iqHimeroTrack.setUt(uts);
                    PlayerSdkLog.i(TAG, " getIQHimeroTrackFromDash. return iqHimeroTrack:", iqHimeroTrack, "");
                }
            }
            // This is the ct 7 entry, the track built from the aoe block, or null.
            return iqHimeroTrack;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取下载的音频列表
     *
     * @param jsonStr DASH mpd
     * @param lid     选中音轨lid 语言
     * @return 杜比、audiovivid、IQ Himero 各取优先级最高的一条，再加上全部符合条件的 aac 音轨；
     * jsonStr 为空或缺少 data、program 时返回 null
     */
    public static List<DownloadAudioTrack> getDownloadAudioTrackList(String jsonStr, int lid) {
        // Builds the list in four passes over the same audio array, always in this order: at most
        // one cf "dolby" track, at most one cf "audiovivid" track, at most one ct 5/6/7 track,
        // then every remaining aac track. Each pass skips entries whose lid differs from lid or
        // whose s is 3. The aoe fallback in the third pass is not filtered by lid.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        List<DownloadAudioTrack> downloadAudioTracks = new ArrayList<>();
        try {
            JSONObject result = new JSONObject(jsonStr);
            JSONObject movie = result.optJSONObject("data");
            if (movie == null) {
                return null;
            }
            JSONObject program = movie.optJSONObject("program");
            if (program == null) {
                return null;
            }

            // 音频相关部分数据
            JSONObject ctl = movie.optJSONObject("ctl");
            JSONArray audio = program.optJSONArray("audio");
            // dolby 杜比音轨
            DownloadAudioTrack ct4DolbyAudioTrack = null;
            DownloadAudioTrack ct3DolbyAudioTrack = null;
            DownloadAudioTrack ct2DolbyAudioTrack = null;
            DownloadAudioTrack dolbyAudioTrack = null;

            if (audio != null && audio.length() > 0) {
                int audioNum = audio.length();
                for (int i = 0; i < audioNum; i++) {
                    JSONObject audioJson = audio.optJSONObject(i);
                    int audioLid = audioJson.optInt("lid");
                    int ct = audioJson.optInt("ct");
                    // s =1：当前码流所在码率默认为免费 ，s=2：当前码流所在码率需要vip权限 ,s=3:当前码流登录不能使用.
                    int s = audioJson.optInt("s");
                    // A missing lid reads 0, so such entries match only when lid is 0; entries in
                    // other languages, entries with s 3 and non-dolby entries are skipped.
                    if (lid == audioLid && s != 3
                            && "dolby".equals(audioJson.optString("cf"))) {
                        boolean limitFree = s == 2;
                        // Type is fixed at 1, the same value processAudioJSONObject gives cf
                        // "dolby".
                        DownloadAudioTrack downloadAudioTrack = new DownloadAudioTrack(
                                new AudioTrack(audioLid, 1, ct));
                        downloadAudioTrack.setDolby(true);
                        downloadAudioTrack.setLimitFree(limitFree);

                        // 权限: 限免字段 vip用户可直接播放.
                        downloadAudioTrack.setS(audioJson.optInt("s"));
                        // vut.
                        int[] vuts = readIntArray(audioJson, "vut");
                        downloadAudioTrack.setVut(vuts);
                        // ut.
                        int[] uts = readIntArray(ctl, "ut");
                        downloadAudioTrack.setUt(uts);
                        if (ct == 4) {
                            ct4DolbyAudioTrack = downloadAudioTrack;
                        } else if (ct == 3) {
                            ct3DolbyAudioTrack = downloadAudioTrack;
                        } else if (ct == 2) {
                            ct2DolbyAudioTrack = downloadAudioTrack;
                        } else {
                            dolbyAudioTrack = downloadAudioTrack;
                        }
                    }
                }
            }
            if (ct4DolbyAudioTrack != null) {
                downloadAudioTracks.add(ct4DolbyAudioTrack);
            } else if (ct3DolbyAudioTrack != null) {
                downloadAudioTracks.add(ct3DolbyAudioTrack);
            } else if (ct2DolbyAudioTrack != null) {
                downloadAudioTracks.add(ct2DolbyAudioTrack);
            } else if (dolbyAudioTrack != null) {
                downloadAudioTracks.add(dolbyAudioTrack);
            }

            // audio vivid
            DownloadAudioTrack ct12DolbyVividAudioTrack = null;
            DownloadAudioTrack ct11DolbyVividAudioTrack = null;
            if (audio != null && audio.length() > 0) {
                int audioNum = audio.length();
                for (int i = 0; i < audioNum; i++) {
                    JSONObject audioJson = audio.optJSONObject(i);
                    int audioLid = audioJson.optInt("lid");
                    int ct = audioJson.optInt("ct");
                    // s =1：当前码流所在码率默认为免费 ，s=2：当前码流所在码率需要vip权限 ,s=3:当前码流登录不能使用.
                    int s = audioJson.optInt("s");
                    if (lid == audioLid && s != 3
                            && "audiovivid".equals(audioJson.optString("cf"))) {
                        boolean limitFree = s == 2;
                        DownloadAudioTrack downloadAudioTrack = new DownloadAudioTrack(
                                new AudioTrack(audioLid, 6, ct));
                        downloadAudioTrack.setAudioVivid(true);
                        downloadAudioTrack.setLimitFree(limitFree);

                        // 权限: 限免字段 vip用户可直接播放.
                        downloadAudioTrack.setS(audioJson.optInt("s"));
                        // vut.
                        int[] vuts = readIntArray(audioJson, "vut");
                        downloadAudioTrack.setVut(vuts);
                        // ut.
                        int[] uts = readIntArray(ctl, "ut");
                        downloadAudioTrack.setUt(uts);
                        if (ct == 12) {
                            ct12DolbyVividAudioTrack = downloadAudioTrack;
                        } else if (ct == 11) {
                            ct11DolbyVividAudioTrack = downloadAudioTrack;
                        }
                    }
                }
            }
            if (ct12DolbyVividAudioTrack != null) {
                downloadAudioTracks.add(ct12DolbyVividAudioTrack);
            } else if (ct11DolbyVividAudioTrack != null) {
                downloadAudioTracks.add(ct11DolbyVividAudioTrack);
            }

            // IQ Himero
            DownloadAudioTrack earphoneAudioTrack = null;
            DownloadAudioTrack enhanceAudioTrack = null;
            DownloadAudioTrack iqHimeroTrack = null;

            if (audio != null && audio.length() > 0) {
                int audioNum = audio.length();
                for (int i = 0; i < audioNum; i++) {
                    JSONObject audioJson = audio.optJSONObject(i);
                    int audioLid = audioJson.optInt("lid");
                    int ct = audioJson.optInt("ct");
                    // Unlike getIQHimeroTrackFromDash, this pass also filters by lid. It does not
                    // check for "dolby", so a dolby entry with ct 5, 6 or 7 can give a track here,
                    // with type 0, as well as one in the first pass.
                    if (lid == audioLid && isChannelSupportIQHimero(ct)) {
                        int lang = audioJson.optInt("lid");
                        // cf: "aac","dolby".判断音轨是否是dolby格式，取值"aac"、"dolby".
                        int type = 0;
                        if ("aac".equals(audioJson.optString("cf", "aac"))) {
                            type = 2;
                        }
                        // s =1：当前码流所在码率默认为免费 ，s=2：当前码流所在码率需要vip权限 ,s=3:当前码流登录不能使用.
                        int s = audioJson.optInt("s");
                        if (s == 3) {
                            // 先判断音轨的可用状态。若为s=3：当前音轨登录不可用，过滤掉不返回
                            continue;
                        }

                        boolean limitFree = s == 2;
                        DownloadAudioTrack downloadAudioTrack = new DownloadAudioTrack(
                                new AudioTrack(lang, type, ct));
                        downloadAudioTrack.setIqHimero(true);
                        downloadAudioTrack.setLimitFree(limitFree);

                        // 权限: 限免字段 vip用户可直接播放.
                        downloadAudioTrack.setS(audioJson.optInt("s"));
                        // vut.
                        int[] vuts = readIntArray(audioJson, "vut");
                        downloadAudioTrack.setVut(vuts);
                        // ut.
                        int[] uts = readIntArray(ctl, "ut");
                        downloadAudioTrack.setUt(uts);
                        if (ct == 6) {
                            // 耳机声音.
                            earphoneAudioTrack = downloadAudioTrack;
                        } else if (ct == 5) {
                            // 增强类型.
                            enhanceAudioTrack = downloadAudioTrack;
                        } else if (ct == 7) {
                            // IQ Himero独立音轨.
                            iqHimeroTrack = downloadAudioTrack;
                        }
                    }
                }
            }
            // ct 6 takes precedence over ct 5, and either one replaces a ct 7 entry.
            if (earphoneAudioTrack != null) {
                PlayerSdkLog.i(TAG, " getIQHimeroTrackFromDash. return earphoneAudioTrack:", earphoneAudioTrack, "");
                iqHimeroTrack = earphoneAudioTrack;
            } else if (enhanceAudioTrack != null) {
                PlayerSdkLog.i(TAG, " getIQHimeroTrackFromDash. return enhanceAudioTrack:", enhanceAudioTrack, "");
                iqHimeroTrack = enhanceAudioTrack;
            }
            // Unlike getIQHimeroTrackFromDash, a qualifying ct 7 entry here takes precedence over
            // the aoe block, which is read only when no ct 5/6/7 entry was found.
            if (iqHimeroTrack == null) {
                // 获取IQHimero杜比全景声控制信息.
                IQHimeroAudioAuth audioAuth = parseIQHimeroAudioAuthFromMovieJson(result);
                if (audioAuth != null && audioAuth.getS() != 3) {
                    iqHimeroTrack = new DownloadAudioTrack();
                    iqHimeroTrack.setLimitFree(audioAuth.getS() == 2);
                    iqHimeroTrack.setIqHimero(true);
                    iqHimeroTrack.setS(audioAuth.getS());
                    iqHimeroTrack.setVut(audioAuth.getVut());
                    int[] uts = readIntArray(ctl, "ut");
                    iqHimeroTrack.setUt(uts);
                    PlayerSdkLog.i(TAG, " getIQHimeroTrackFromDash. return iqHimeroTrack:", iqHimeroTrack, "");
                }
            }
            if (iqHimeroTrack != null) {
                downloadAudioTracks.add(iqHimeroTrack);
            }

            // aac
            if (audio != null && audio.length() > 0) {
                int audioNum = audio.length();
                for (int i = 0; i < audioNum; i++) {
                    JSONObject audioJson = audio.optJSONObject(i);
                    int audioLid = audioJson.optInt("lid");
                    int ct = audioJson.optInt("ct");
                    int s = audioJson.optInt("s");
                    // 选中状态
                    if (lid == audioLid && s != 3 && !isChannelSupportIQHimero(ct)
                            && "aac".equals(audioJson.optString("cf"))) {
                        boolean limitFree = s == 2;
                        DownloadAudioTrack aac = new DownloadAudioTrack(
                                new AudioTrack(audioLid, 2, ct));
                        aac.setLimitFree(limitFree);
                        // The track is added before its s, vut and ut are set; the list holds the
                        // same object, so the later setters still appear in the result.
                        downloadAudioTracks.add(aac);
                        // 权限: 限免字段 vip 单点
                        aac.setS(audioJson.optInt("s"));
                        // vut.
                        int[] vuts = readIntArray(audioJson, "vut");
                        aac.setVut(vuts);
                        // ut.
                        int[] uts = readIntArray(ctl, "ut");
                        aac.setUt(uts);
                    }
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor throws JSONException in this method, so a string
            // that is not valid JSON returns an empty list, not null.
            e.printStackTrace();
        }
        return downloadAudioTracks;
    }

    /**
     * These are the ct values that the comments above label as earphone (6), enhanced (5) and
     * standalone (7) tracks. The aac pass uses the negation so these entries are not added twice.
     */
    private static boolean isChannelSupportIQHimero(int ct) {
        return ct == 5
                || ct == 6
                || ct == 7;
    }

}
